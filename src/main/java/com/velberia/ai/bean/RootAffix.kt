/*
 * Holds a tip with etyma and affix parts, each defaulting to an empty instance rather than null.
 */
package com.velberia.ai.bean

data class RootAffix(
    val tip: String? = "",
    val etymaVo: EtymaVo?= EtymaVo(),
    val affixVo: AffixVo?= AffixVo()
) :IAIWordAnalyze{
    override fun getType() = "词根词缀"
}
