/*
 * Builds up a streamed polishing reply in a shared AITransEntity and reports each chunk with a
 * stage code. The caller keeps replyCount across calls, so the first successful chunk can be told
 * apart from later ones.
 */
package com.velberia.ai

import com.velberia.ai.bean.AIResp
import com.velberia.ciba.base.room.AITransEntity
import kotlin.jvm.internal.Ref

class AIPolishingCallback(
    private val replyCount: Ref.IntRef,
    private val aiTransEntity: AITransEntity,
    private val callback: (Int, AITransEntity) -> Unit
) : (Int, AIResp?) -> Unit {

    override fun invoke(status: Int, data: AIResp?) {
        // 0 = first reply, 1 = further reply, 2 = finished, 3 = error
        var stage = 3
        if (status == 1) {
            stage = 1
            if (replyCount.element == 0) {
                stage = 0
            }

            data?.let {
                aiTransEntity.mean += it.delta
                // A finish or error event overrides stage 0 or 1. On error, the text gathered so
                // far is thrown away and errorMsg takes its place.
                if (it.event == "finish") {
                    stage = 2
                } else if (it.event == "error") {
                    aiTransEntity.mean = it.errorMsg
                    stage = 3
                }
            }
            // The count goes up even when data is null, so the next call reports stage 1.
            replyCount.element++

        } else {
            aiTransEntity.mean = "您可以问我一些与语言学习相关的问题，我会尽力为您解答。"
        }
        callback.invoke(stage, aiTransEntity)
    }
}
