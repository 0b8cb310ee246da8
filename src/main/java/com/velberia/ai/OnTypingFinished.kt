/*
 * Completes a typed AI reply: it applies a delayed difficulty change or appends recommendations,
 * sets sending to 0, may auto-translate and auto-play, and then copies the message's flags to the
 * last list item.
 */
package com.velberia.ai

import com.velberia.ai.helper.AIWebMsg
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils

//输出完毕
internal suspend fun onTypingFinished(aiActivity: AiActivity, msg: AIWebMsg) {
    aiActivity.apply {
        if (vm.isDelayRefreshDifficulty) {
            vm.doChangeDifficulty(aiWebHelper, vm.list)
        } else {
            aiWebHelper.addHistoryMessages(currentRecommendList, false)
        }
        vm.sendState.value = 0
        // Auto-play needs the saved setting and a type code other than 0.
        val playing = SpUtils.getValue("ai_speak_auto", false) && vm.aiChatType.value!!.code != 0
        msg.isPlaying = playing
        // Auto-translate runs only for type code 3, a positive finishID and the saved setting.
        if (msg.finishID > 0 && vm.aiChatType.value!!.code == 3 && SpUtils.getValue(
                "ai_translate_auto",
                false
            )
        ) {
            vm.clickToolTranslate(msg, aiWebHelper, TypingCompletedToast(aiActivity))
        }
        if (playing) {
            aiActivity.clickMediaPlay(
                if (CommonUtils.isEnglishSymbol(CommonUtils.cleanPunctuationAndEmoji(vm.completeReply))) {
                    1
                } else {
                    8
                }, msg, vm.completeReply
            )
        }
        //同步最后一条消息的播放和翻译状态
        val list = vm.list
        if (list.isNotEmpty() && list[list.lastIndex].type == 0) {
            list[list.lastIndex].isPlaying = msg.isPlaying
            list[list.lastIndex].isShowTranslate = msg.isShowTranslate
        }
    }
}
