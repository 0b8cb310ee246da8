/*
 * Routes each AI reply callback to the chat UI and view model by its response code. Code 1 with a
 * parsed chunk handles the chunk: an "error" event stops the latest message, cancels the request
 * and resets the send state. Any other event pushes the delta into the activity's streaming
 * message and appends it to the view model's running reply. On "finish" the message is stored with
 * the full text and recommendations are added. Codes 500, -1, -3 and -4 each show their own
 * notice. Every code other than 1 cancels the delayed send, sets sendState to 0 and resets the
 * recite test state.
 */
package com.velberia.ai

import com.velberia.ai.bean.AIResp
import com.velberia.ciba.ui.library.toast.KToast

/**
 * 处理ai回答正文
 */
fun handleAIRespBody(responseCode: Int, aiResp: AIResp?, aiActivity: AiActivity, sendType: Int) {

    if (responseCode == 1) {
        aiResp?.let { resp ->

            if (resp.event == "error") {
                resp.event = "finish"
                // The second argument is true only when errorCode equals 100009.
                aiActivity.aiWebHelper.stopLatestAIMessage(resp.errorMsg, resp.errorCode == 100009)
                AIHttpHelper.getInstance().cancelPostAiContent()
                aiActivity.vm.sendState.value = 0
                aiActivity.resetReciteTestState()

            } else {
                var finished = false
                if (resp.event == "finish") {
                    aiActivity.vm.setSessionID(resp.session_id)
                    aiActivity.vm.saveFinishID(resp.id)
                    finished = true
                }
                if (resp.wordTestFinish) {
                    //后端测试通知
                    aiActivity.resetReciteTestState()
                }
                aiActivity.streamingMsg?.let { msg ->
                    msg.content = resp.delta
                    msg.end = finished
                    // The tool bar appears only on the finishing chunk, and only when aiFrom is
                    // not 1.
                    msg.showToolBar = if (finished) !(aiActivity.vm.aiFrom.value == 1) else false
                    msg.thinkContent = resp.reasoning_content
                    msg.finishID = resp.id
                    msg.functionCode = resp.function_code
                    // hasText is true for chat type codes above 1; the `!!` throws if no chat type
                    // is set.
                    val hasText = (aiActivity.vm.aiChatType.value!!.code) > 1
                    val isSenseWord = !aiActivity.vm.isReciteTestMode() && aiActivity.vm.aiFrom.value != 1
                    msg.toolBarCode = aiActivity.vm.getToolBarCode(hasText, isSenseWord)
                    aiActivity.aiWebHelper.addStreamingMessage(msg)
                    // Each chunk's delta is appended here, so deltas "Hel" then "lo" leave
                    // completeReply as "Hello".
                    aiActivity.vm.completeReply += resp.delta
                    aiActivity.vm.completeThinkContent += resp.reasoning_content

                    // The web helper received only this chunk's delta above; the content is then
                    // overwritten with the accumulated text, so the list stores the whole reply.
                    if (finished) {
                        msg.content = aiActivity.vm.completeReply
                        msg.thinkContent = aiActivity.vm.completeThinkContent
                        aiActivity.vm.list.add(msg)
                        //ai事件埋点
                        aiActivity.vm.aiEventMessageType(resp.function_code, sendType)
                    }
                }
                //初始化完成一次回答机会
                aiActivity.isInitReply = false
                //推荐问题
                if (finished) {
                    // aiFrom 1 uses the shared daily list; other sources add server
                    // recommendations only when some were returned.
                    if (aiActivity.vm.aiFrom.value == 1) {
                        aiActivity.addRecommendList(AiViewModel.dailyRecommendList)
                    } else {
                        if (resp.recommendList.isNotEmpty()) {
                            aiActivity.addRecommendList(resp.recommendList)
                        }

                    }
                }
            }
            // Any non-null response, error or not, cancels a still-pending delayed send.
            if (aiActivity.sendContentDelayLaunch?.isActive == true) {
                aiActivity.sendContentDelayLaunch?.cancel()
            }

        }

    } else if (responseCode == 500) {//此时api返回500的错误，判定为敏感字，提醒用户输入有误
        aiActivity.vm.aiEventSensitiveWord(sendType)
        aiActivity.aiWebHelper.stopLatestAIMessage("您可以问我一些与语言学习相关的问题，我会尽力为您解答。")
        aiActivity.sendContentDelayLaunch?.cancel()
        aiActivity.vm.sendState.value = 0
        // The id is read before saveFinishID(-1) overwrites it, so the clear-context request gets
        // the previous id.
        val finishID = aiActivity.vm.finishID
        aiActivity.vm.saveFinishID(-1)
        AIHttpHelper.getInstance()
                .postAIClearContext(aiActivity.vm.typeState.sessionId, finishID, aiActivity.vm.aiChatType.value!!.code)
        // The session is cleared only after the clear request was built with the old sessionId.
        aiActivity.vm.setSessionID("")
        aiActivity.resetReciteTestState()


    } else if (responseCode == -1) {//网络异常
        KToast.show(aiActivity, "网络异常")
        aiActivity.aiWebHelper.stopLatestAIMessage("")
        aiActivity.sendContentDelayLaunch?.cancel()
        aiActivity.vm.sendState.value = 0
        aiActivity.resetReciteTestState()
    } else if (responseCode == -3) {//此时，不需要埋点
        KToast.show(aiActivity, "回答中切换应用可能会导致回答遗失哦~")
        // Unlike the other failure codes, this one reinitialises the AI service instead of
        // stopping the latest message.
        aiActivity.initAiService()
        aiActivity.sendContentDelayLaunch?.cancel()
        aiActivity.vm.sendState.value = 0
        aiActivity.resetReciteTestState()
    } else if (responseCode == -4) {//此时，不需要埋点
        aiActivity.aiWebHelper.stopLatestAIMessage("思考已超时，请您稍后重试")
        aiActivity.sendContentDelayLaunch?.cancel()
        aiActivity.vm.sendState.value = 0
        aiActivity.resetReciteTestState()
    } else {
        aiActivity.sendContentDelayLaunch?.cancel()
        aiActivity.vm.sendState.value = 0
        aiActivity.resetReciteTestState()
    }


}
