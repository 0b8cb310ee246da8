package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.DerivativeVo

/**
 * The "派生词" section of a word's analysis.
 */
class AI_PSC(list: List<DerivativeVo>) : AI_List<DerivativeVo>(list) {
    /**
     * Fixed label for this section, distinct from every other section's type.
     */
    override val type: String = "派生词"
}
