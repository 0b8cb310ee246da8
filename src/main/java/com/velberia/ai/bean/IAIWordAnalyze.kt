/*
 * Contract for analysis entries that report their type label as a string.
 */
package com.velberia.ai.bean

interface IAIWordAnalyze {
    fun getType(): String
}
