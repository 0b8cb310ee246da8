/*
 * Lists the selectable speech languages, each with a display label, an integer type kept in
 * preferences and a language code.
 */
package com.velberia.speechrecognize.view

enum class SpeechLanguage(val content: String, val type: Int, translateToType: String) {
    DEFAULT("中英互译", 0,""),
    F("法语", 5,"fr"),
    J("日语", 6,"ja"),
    K("韩语", 7,"ko"),
    G("德语", 3,"de"),
    S("西班牙语", 4,"es")
    ;

    companion object {
        /**
         * Maps a stored type back to its label, so any unknown type such as 9 shows the DEFAULT
         * label.
         */
        fun getContentFromType(type: Int): String {
            return when(type) {
                DEFAULT.type -> DEFAULT.content
                F.type -> F.content
                J.type -> J.content
                K.type -> K.content
                G.type -> G.content
                S.type -> S.content
                else -> DEFAULT.content
            }
        }
    }


}
