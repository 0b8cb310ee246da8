/*
 * Stores the send type when built and passes it to the activity's handleAIResp with each code and
 * AIResp received.
 */
package com.velberia.ai

import com.velberia.ai.bean.AIResp

class SendContentResponseHandler(
    private val activity: AiActivity,
    private val sendType: Int
) : (Int, AIResp) -> Unit {

    override fun invoke(code: Int, resp: AIResp) {
        activity.handleAIResp(sendType, code, resp)
    }
}
