/*
 * One stored question-and-reply pair, turned into messages for display.
 */
package com.velberia.ai

data class AIHistoryBean(
    private val id: Int = -1,
    private val input: String = "",
    private val reply: String = ""
) {

    /**
     * The input comes first as type 1 and the reply second as type 0.
     */
    fun toAIContentBean(): List<AIContentBean> {
        //type 对话类型，1：用户发送的消息，0：接收的消息
        return mutableListOf(
            AIContentBean(1, input),
            AIContentBean(0, reply)
        )
    }
}
