/*
 * Keeps a process-wide Context and host callback that init sets once, then routes sentence speech
 * through that callback.
 */
package com.velberia.word_main.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.widget.ImageButton
import com.velberia.word_main.bean.SentenceItemData

class WordMainAppDelegate {

    companion object {

        /**
         * Must run before speakWord, because reading a lateinit field that was never set throws
         * UninitializedPropertyAccessException.
         */
        fun init(context: Context, callback: IWordMainModuleCallBack) {
            this.mContext = context
            this.mCallback = callback
        }

        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: Context
        lateinit var mCallback: IWordMainModuleCallBack

        fun speakWord(item: SentenceItemData, button: ImageButton?, mHandler: Handler, onComplete: () -> Unit) {
            val content = item.ttsMps
            // An empty ttsMps falls back to the translate-card call with the English text.
            // Otherwise ttsMps itself goes to the word-card call.
            if (content.isEmpty()) {
                // 无音频时朗读英文原文
                mCallback.speakTranslateCard(item.en, mContext, mHandler, button, onComplete)
            } else {
                mCallback.speakWordCard(content, mContext, mHandler, button, onComplete)
            }
        }


    }
}
