/*
 * One stored question-and-reply exchange, turned into chat messages by toAIContentBean; id is used
 * only by equals, hashCode and toString.
 */
package com.velberia.ai.bean

class AIDailyHistoryBean(
    private val id: String = "",
    // 问题
    private val input: String = "",
    // 回复
    private val reply: String = ""
) {
    /**
     * Always returns exactly two messages: the question first as type 1 (user) and the reply
     * second as type 0 (AI). Every other message field keeps its default, and an empty input or
     * reply still produces its message.
     */
    fun toAIContentBean(): List<AIContentBean> {
        val list = ArrayList<AIContentBean>()
        list.add(
            AIContentBean(
                type = 1,
                content = input,
            )
        )
        list.add(
            AIContentBean(
                type = 0,
                content = reply,
            )
        )
        return list
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIDailyHistoryBean) return false

        if (id != other.id) return false
        if (input != other.input) return false
        if (reply != other.reply) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + input.hashCode()
        result = 31 * result + reply.hashCode()
        return result
    }

    override fun toString(): String {
        return "AIDailyHistoryBean(id=$id, input=$input, reply=$reply)"
    }


}
