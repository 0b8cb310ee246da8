/*
 * A draft with default fields plus a mutable findings list, empty by default.
 */
package com.velberia.intelligentWriting.bean

data class CorrectResultWrapData(val proofreadDetailList: ArrayList<CorrectResultData> = ArrayList()) :DraftBean(){

}
