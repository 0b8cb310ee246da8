package com.velberia.wordPractice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Runs after an answer is scored: the coloured answer stays on screen for a second, then a right
 * answer marks the word known and fetches the next question, while a wrong one opens the word's
 * detail page and sends the word to the end of the queue.
 */
class HandleAnswerResultBlock(
    private val isRight: Boolean,
    private val activity: WordPracticeDetailActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this delay, neither branch runs.
        delay(1000L)
        if (isRight) {
            activity.vm.markWordSuccess()
        } else {
            activity.dealWithUnKnow()
        }
    }
}
