/*
 * One chat message plus its rating and loading-animation state; every field has a default, so two
 * arguments can build it.
 */
package com.velberia.ai

data class AIContentBean(
    var type: Int = 0, //对话类型，1：用户发送的消息，0：接收的消息
    var content: String = "",
    var praiseState: Int = 0, //0:未评论，1:点赞，-1:点踩
    var loadingState: Int = 0, //0:不显示动画，2:显示动画
    var finish_id: Int = -1,
    var keyWord: String = "",
    var function_code: String = "", //本次对话所使用的功能编码
    val msgID: String = "" //本条信息的索引，用以区分相同文本
)
