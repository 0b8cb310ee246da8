package com.velberia.ai.helper

/**
 * Web回调数据对象
 * @property id 消息ID
 * @property cb 回调函数
 */
class CBBean(
    val id: String,
    val cb: OnCb
)
