/*
 * When the callback fires, turns the recommendation strings into type 2 messages whose ids join
 * the current time with the index. It shows them through aiWebHelper with false, then appends them
 * to targetList in the same order.
 */
package com.velberia.ai

import com.velberia.ai.helper.AIWebHelper
import com.velberia.ai.helper.AIWebMsg
import com.velberia.ai.helper.OnCb

class AiViewModelRemoveAndAddRecommendMsgCallback(
    private val recommends: List<String>,
    private val aiWebHelper: AIWebHelper,
    private val targetList: MutableList<AIWebMsg>
) : OnCb {
    override fun onCb() {
        val recommendTimeMills = System.currentTimeMillis().toString()

        val newRecommendList = mutableListOf<AIWebMsg>().apply {
            recommends.mapIndexed { index, s ->
                AIWebMsg(recommendTimeMills + index, s, 2)
            }.let { aiWebHelper.addHistoryMessages(it, false);addAll(it) }
        }

        targetList.addAll(newRecommendList)
    }

}
