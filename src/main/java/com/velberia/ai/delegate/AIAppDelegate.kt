/*
 * Keeps one process-wide Context and AIModuleCallback in companion fields; init must run before
 * either field is read.
 */
package com.velberia.ai.delegate

import android.annotation.SuppressLint
import android.content.Context

class AIAppDelegate {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var  mContext:Context
        lateinit var  mCallback:AIModuleCallback

        fun init(context: Context, callback:AIModuleCallback){
            mContext = context
            mCallback = callback
        }
    }

}
