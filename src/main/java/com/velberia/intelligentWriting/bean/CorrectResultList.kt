/*
 * Pairs a list of proofreading findings with an integer id.
 */
package com.velberia.intelligentWriting.bean

data class CorrectResultList(
    val proofreadDetailList :List<CorrectResultData>,
    val id :Int
) {
}
