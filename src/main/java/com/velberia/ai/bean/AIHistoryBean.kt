/*
 * Holds one stored chat exchange and expands it into ordered display items.
 */
package com.velberia.ai.bean

data class AIHistoryBean(
    val id: Int = -1,
    val input: String = "",
    val reply: String = "",
    val recommendList: List<String> = emptyList(),
    val deleteContext: Boolean = false,
    val reasoning_content: String = ""  // 深度思考内容
) {

    /**
     * Emits the input item (code 1), then the reply item (code 0), both with msgID taken from id;
     * appends a code 4 item only if deleteContext is true.
     */
    fun toAIContentBean(): List<AIContentBean> {
        val list = ArrayList<AIContentBean>()
        list.add(AIContentBean(1, input, msgID = "$id"))
        list.add(AIContentBean(0, reply, msgID = "$id", reasoning_content = reasoning_content))

        // 是否断开上下文
        if(deleteContext) list.add(AIContentBean(4))

        return list
    }
}
