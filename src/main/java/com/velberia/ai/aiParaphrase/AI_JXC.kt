package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.SimilarVo

/**
 * The "近形词" section of a word's analysis.
 */
class AI_JXC(list: List<SimilarVo>) : AI_List<SimilarVo>(list) {
    /**
     * Fixed label for this section, distinct from every other section's type.
     */
    override val type: String = "近形词"
}
