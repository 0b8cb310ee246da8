/*
 * Switches the assistant role picked in the type dialog: it saves the new code, closes the dialog,
 * cancels pending requests, updates the ability list and its scroll position, and clears the chat.
 */
package com.velberia.ai

import com.velberia.ai.bean.AIAbilityType
import com.velberia.ai.view.AIChatTypeBean
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast

//选择角色
internal class ChatTypeItemSelected(private val aiActivity: AiActivity) : ((AIChatTypeBean) -> Unit) {

    override fun invoke(item: AIChatTypeBean) {
        aiActivity.apply {
            // Returns early when the dialog is gone or when the tapped code is already the current
            // one.
            val typeDialog = aiChatTypeDialog ?: return@invoke
            if (typeDialog.aiChatType == item.code) {
                return@invoke
            }
            // In recite-test mode, a send state of 1 blocks the switch and shows a toast instead.
            if (vm.isReciteTestMode()) {
                val value = vm.sendState.value
                if (value != null && value == 1) {
                    KToast.show(this, "回答过程中，请不要切换学习助手")
                    return@invoke
                }
            }
            // Playback is stopped under the old code, before vm.aiChatType is replaced below.
            stopPlayMedia(vm.aiChatType.value!!.code)
            typeDialog.aiChatType = item.code
            SpUtils.putValue("ai_chat_type", item.code)
            typeDialog.dismiss()
            AIHttpHelper.getInstance().cancelChatRecommendCall()
            cancelPostAiContent()
            vm.aiChatType.value = item
            aiTypeAdapter.setData(vm.aiChatType.value!!.code)

            //找到当前选中类型的位置 判断是否要滚动
            var pos: Int = -1
            // Finds the adapter's chosen function code in the new role's list; if nothing matches,
            // pos stays -1 and the list does not scroll.
            for (i in AIAbilityType.getChatList(vm.aiChatType.value!!.code).indices) {
                val bean = AIAbilityType.getChatList(vm.aiChatType.value!!.code).get(i)
                if (aiTypeAdapter.chooseType == bean.functionCode) {
                    pos = i
                    break
                }
            }
            if (pos >= 0) {
                dataBinding.rvAIType.smoothScrollToPosition(pos)
            }

            aiWebHelper.stopLatestAIMessage("")
            aiWebHelper.clearMessages(InitTitleBarClearCallback(aiActivity))
            // Retouch is shown only for the RS ability under type code 0.
            vm.isShowAIRetouch.value =
                aiTypeAdapter.chooseType == AIAbilityType.RS.first && vm.aiChatType.value!!.code == 0
            vm.aiEventShow(false)
        }
    }
}
