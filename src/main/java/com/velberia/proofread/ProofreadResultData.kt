/*
 * One proofreading finding: the start and end positions, the flagged word, a suggested candidate,
 * its type, type name and explanation, and a mutable isReplace flag.
 */
package com.velberia.proofread

data class ProofreadResultData(val start: Int,
                               val end: Int,
                               val errorWord: String,
                               val candidate: String,
                               val type: String,
                               val typeName: String,
                               val explain: String,
                               var isReplace: Boolean = false)
