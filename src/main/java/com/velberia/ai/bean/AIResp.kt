/*
 * Models one streamed reply event, with a delta text chunk, reasoning text, recommendations and
 * error fields, each with a default.
 */
package com.velberia.ai.bean

data class AIResp(
    val id: Int = -1,
    var event: String = "add",                      // 事件
    val function_code: String = "general",          // 功能code
    val session_id: String = "",                    // 会话id
    val reply_id: String = "",                      // 回复id
    val delta: String = "",                         // 内容
    val recommendList: List<String> = emptyList(),  // 推荐列表
    val word: String = "",
    val errorCode: Int = 0,
    val errorMsg: String = "",
    val reasoning_content: String = "",             // 深度思考内容
    val wordTestFinish: Boolean = false
)
