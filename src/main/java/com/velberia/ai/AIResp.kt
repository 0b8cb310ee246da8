/*
 * Holds one chunk of an AI reply, tagged with its session and function code, plus suggested
 * follow-up questions; the reply id and error fields are private.
 */
package com.velberia.ai

data class AIResp(
    val id: Int = -1,
    var event: String = "add", //常量，固定为add
    val function_code: String = "general", //功能编码
    val session_id: String = "",//会话号
    private val reply_id: String = "", //答案号
    val delta: String = "", //指当前收到的答案内容
    val recommendList: List<String> = emptyList(), //推荐问题列表
    val word: String = "", //单词，英译中结束时返回
    private val errorCode: Int = 0,
    private val errorMsg: String = ""
)
