package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.AntonymVo

/**
 * The "反义词" section of a word's analysis.
 */
class AI_FYC(list: List<AntonymVo>) : AI_List<AntonymVo>(list) {
    /**
     * Fixed label for this section, distinct from every other section's type.
     */
    override val type: String = "反义词"
}
