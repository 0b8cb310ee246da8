package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.SynonymVo

/**
 * The "近义词" section of a word's analysis.
 */
class AI_JYC(list: List<SynonymVo>) : AI_List<SynonymVo>(list) {
    /**
     * Fixed label for this section, distinct from every other section's type.
     */
    override val type: String = "近义词"
}
