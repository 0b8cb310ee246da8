package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.RootAffix

/**
 * The "词根词缀" (roots and affixes) section.
 */
class AI_CGCZ(val rootAffix: RootAffix) : IAIParaphraseBean {
    /**
     * Holds one RootAffix rather than a list, unlike most other sections.
     */
    override val type: String = "词根词缀"
}
