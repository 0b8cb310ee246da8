package com.velberia.ai.aiParaphrase

/**
 * The "释义" (definitions) section: part of speech to its meaning.
 */
class AI_SY(val map: Map<String, String>) : IAIParaphraseBean {
    /**
     * One meaning string per part of speech; a repeated key keeps only one.
     */
    override val type: String = "释义"
}
