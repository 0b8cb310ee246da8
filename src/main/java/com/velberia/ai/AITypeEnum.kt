/*
 * Maps the integer codes 101 to 105 of its five entries to each entry's content text and to a
 * fixed English label. Any other code gives an empty string.
 */
package com.velberia.ai

enum class AITypeEnum(val type: Int, val content: String) {
    RS_ZS(101, "更正式"),
    RS_ZY(102, "专业化"),
    RS_KY(103, "口语化"),
    RS_HP(104, "更活泼"),
    RS_SM(105, "书面信函"),
    ;

    companion object {
        @JvmStatic
        fun getRsContentFromType(type: Int): String {
            // Checks each entry's type in order, so 103 matches RS_KY and yields its content,
            // while 100 matches none and yields "".
            return if (type == RS_ZS.type) {
                RS_ZS.content
            } else if (type == RS_ZY.type) {
                RS_ZY.content
            } else if (type == RS_KY.type) {
                RS_KY.content
            } else if (type == RS_HP.type) {
                RS_HP.content
            } else if (type == RS_SM.type) {
                RS_SM.content
            } else {
                ""
            }
        }

        @JvmStatic
        fun getKsoEventContentFromType(type: Int): String {
            // Uses the same order of checks with fixed labels, so 103 yields "spoken" and an
            // unknown code yields "".
            return if (type == RS_ZS.type) {
                "formal"
            } else if (type == RS_ZY.type) {
                "profession"
            } else if (type == RS_KY.type) {
                "spoken"
            } else if (type == RS_HP.type) {
                "active"
            } else if (type == RS_SM.type) {
                "letter"
            } else {
                ""
            }
        }
    }

}
