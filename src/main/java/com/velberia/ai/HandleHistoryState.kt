/*
 * Handles history-loading states: 1 shows the progress dialog and 2 hides it, while 3 clears the
 * context when more than the header exists and fills in jump content; other values do nothing.
 */
package com.velberia.ai

import com.velberia.ciba.base.utils.KLog

//处理历史消息状态
internal suspend fun handleHistoryState(aiActivity: AiActivity, state: Int) {
    try {
        when (state) {
            1 -> aiActivity.showProgressDialog() //显示进度框
            2 -> {
                aiActivity.dismissProgressDialog() //关闭进度框
            }
            3 -> {
                //不是仅有头部时清除上下文
                if (!aiActivity.vm.isOnlyHead()) {
                    aiActivity.clearContextAndPostNet()
                }

                //填入跳转带来的内容，需要时直接发送
                if (aiActivity.vm.wordJumpContent.length > 0) {
                    val str: String = aiActivity.vm.wordJumpContent
                    aiActivity.dataBinding.et.setText(str)
                    aiActivity.vm.wordJumpContent = ""
                    // The flag is reset before sending, so the jumped text is sent only once.
                    if (aiActivity.vm.wordJumpSendContent) {
                        aiActivity.vm.wordJumpSendContent = false
                        aiActivity.sendContent(str, 0)
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        KLog.e("loadHistoryData error $e")
    }
}
