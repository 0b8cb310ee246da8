/*
 * Holds one nullable similar string, and getType returns a fixed label for it.
 */
package com.velberia.ai.bean

data class SimilarVo(
    val similar: String? = ""
) : BaseSynonymVo(),IAIWordAnalyze{
    override fun getType() = "近形词"
}
