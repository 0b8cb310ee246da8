/*
 * Holds a separate message state for each chat type: default, recite, partner and write.
 */
package com.velberia.ai

data class AllTypeMsg(
    val default: AllTypeStateMsg = AllTypeStateMsg(), // 默认聊天
    val recite: AllTypeStateMsg = AllTypeStateMsg(),
    val partner: AllTypeStateMsg = AllTypeStateMsg(),
    val write: AllTypeStateMsg = AllTypeStateMsg()
)
