/*
 * Wraps a daily history response: a private list of question strings, read only by equals,
 * hashCode and toString, and the public historyMsgs list of exchanges. Equality compares both
 * lists element by element and in order.
 */
package com.velberia.ai.bean

class AIDailyHistoryResp(
    private val questions: List<String> = ArrayList(),
    val historyMsgs: List<AIDailyHistoryBean> = emptyList()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIDailyHistoryResp) return false

        if (questions != other.questions) return false
        if (historyMsgs != other.historyMsgs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = questions.hashCode()
        result = 31 * result + historyMsgs.hashCode()
        return result
    }

    override fun toString(): String {
        return "AIDailyHistoryResp(questions=$questions, historyMsgs=$historyMsgs)"
    }


}
