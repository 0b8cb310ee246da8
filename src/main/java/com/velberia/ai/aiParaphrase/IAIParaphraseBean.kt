/*
 * Common contract for paraphrase beans: each one exposes a read-only type string.
 */
package com.velberia.ai.aiParaphrase

interface IAIParaphraseBean {
    val type: String
}
