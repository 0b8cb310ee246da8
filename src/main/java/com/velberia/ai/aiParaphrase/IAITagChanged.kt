/*
 * Callback contract called when a custom tag is closed, with that tag passed in.
 */
package com.velberia.ai.aiParaphrase

interface IAITagChanged {
    fun onClose(tag: AICustomTagBean)
}
