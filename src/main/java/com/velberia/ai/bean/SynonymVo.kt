/*
 * Holds one nullable synonym string, and getType returns a fixed label, as SimilarVo does.
 */
package com.velberia.ai.bean

data class SynonymVo(
    val synonym: String? = ""
) : BaseSynonymVo(),IAIWordAnalyze{
    override fun getType() = "近义词"
}
