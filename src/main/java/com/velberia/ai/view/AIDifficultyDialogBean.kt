/*
 * Holds the fixed table of difficulty levels, each with a numeric code, a Chinese label and an
 * English label, and provides lookups from a code to either label.
 */
package com.velberia.ai.view

data class AIDifficultyDialogBean(
    //难度code
    val code: Int = 0,
    val describe: String = "",
    val en: String = ""
) {
    companion object {
        /**
         * Builds a new list on every call: codes 1 to 8, then code 0, whose English label is left
         * empty.
         */
        fun getList(): MutableList<AIDifficultyDialogBean> {
            return mutableListOf(
                AIDifficultyDialogBean(1, "小学", "Primary School"),
                AIDifficultyDialogBean(2, "初中", "Junior High School"),
                AIDifficultyDialogBean(3, "高中", "Senior High School"),
                AIDifficultyDialogBean(4, "大学", "College"),
                AIDifficultyDialogBean(5, "四级", "CET-4"),
                AIDifficultyDialogBean(6, "六级", "CET-6"),
                AIDifficultyDialogBean(7, "考研", "Postgraduate Entrance Exam"),
                AIDifficultyDialogBean(8, "高难度", "TOEFL"),
                AIDifficultyDialogBean(0, "暂不选择"),
            )
        }

        /**
         * Code 0 and unknown codes both give the fallback label. So codeToDesc(0) never returns
         * entry 0's own label, while codeToDesc(3) returns entry 3's.
         */
        fun codeToDesc(code: Int): String {
            if (code == 0) {
                return "难度"
            }
            return getList().find { it.code == code }?.describe ?: "难度"
        }

        /**
         * A code with no entry and code 0, whose en is empty, both return an empty string.
         */
        fun codeToEn(code: Int): String {
            return getList().find { it.code == code }?.en ?: ""
        }
    }
}
