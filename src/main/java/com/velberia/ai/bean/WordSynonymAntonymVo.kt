/*
 * Holds four lists of words related to one word; each defaults to empty but may still be passed as
 * null.
 */
package com.velberia.ai.bean

data class WordSynonymAntonymVo(
        /**近义词*/
        val synonymVoList: List<SynonymVo>? = emptyList(),
        /**反义词*/
        val antonymVoList: List<AntonymVo>? = emptyList(),
        /**同根词*/
        val similarVoList: List<SimilarVo>? = emptyList(),
        /**词源*/
        val derivativeVoList: List<DerivativeVo>? = emptyList(),
)
