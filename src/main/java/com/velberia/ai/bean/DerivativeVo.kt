/*
 * Derivative entry; getType returns the same label getTags adds for derivatives.
 */
package com.velberia.ai.bean

data class DerivativeVo(
    val derivative: String? = ""
) : BaseSynonymVo(), IAIWordAnalyze {
    override fun getType(): String = "派生词"
}
