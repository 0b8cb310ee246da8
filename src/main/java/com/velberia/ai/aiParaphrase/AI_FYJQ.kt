package com.velberia.ai.aiParaphrase

/**
 * The "发音技巧" (pronunciation tips) section: one tip per line.
 */
class AI_FYJQ(list: List<String>) : AI_List<String>(list) {
    /**
     * Plain strings with no bean around them, one tip each.
     */
    override val type: String = "发音技巧"
}
