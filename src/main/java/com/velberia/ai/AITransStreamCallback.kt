/*
 * Builds up a streamed translation reply in a shared AITransEntity and reports each chunk with a
 * stage code. It uses the same stage scheme as the polishing callback but is fed by
 * AITransStreamResp. replyCount, shared across calls, marks the first successful chunk as stage 0.
 */
package com.velberia.ai

import com.velberia.ai.bean.AITransStreamResp
import com.velberia.ciba.base.room.AITransEntity
import kotlin.jvm.internal.Ref

class AITransStreamCallback(
    private val replyCount: Ref.IntRef,
    private val aiTransEntity: AITransEntity,
    private val callback: (Int, AITransEntity) -> Unit
) : (Int, AITransStreamResp?) -> Unit {

    override fun invoke(status: Int, data: AITransStreamResp?) {
        // 0 = first reply, 1 = further reply, 2 = finished, 3 = error
        var stage = 3
        if (status == 1) {
            stage = 1
            if (replyCount.element == 0) {
                stage = 0
            }

            data?.let {
                // A code other than "Success" replaces mean with the server message and reports
                // stage 3. Only the first choice's text is appended, and a finishReason of "stop"
                // marks stage 2.
                if (it.code != "Success") {
                    aiTransEntity.mean = it.message
                    stage = 3
                } else if (it.choices?.isNotEmpty() == true) {
                    aiTransEntity.mean += it.choices[0].text
                    if (it.choices[0].finishReason == "stop") {
                        stage = 2
                    }
                }
            }
            replyCount.element++

        } else {
            aiTransEntity.mean = "您可以问我一些与语言学习相关的问题，我会尽力为您解答。"
        }
        callback.invoke(stage, aiTransEntity)
    }
}
