/*
 * Holds module-wide state in a companion object. init must run before mContext or mCallback is
 * read, because both are lateinit and an earlier read throws UninitializedPropertyAccessException.
 * Signing and common parameters are forwarded to the base module's migrationTempCallback, falling
 * back to empty results when it is null.
 */
package com.velberia.wordPractice.delegate

import android.annotation.SuppressLint
import android.content.Context

import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback

import java.util.LinkedHashMap

class WordPracticeAppDelegate {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: Context

        lateinit var mCallback: IWordPracticeModuleCallback

        fun init(context: Context, callback: IWordPracticeModuleCallback) {
            mContext = context
            mCallback = callback
        }

        fun getSignatureWithPath(sourceMap: Map<String, String>, sourceUrl: String, secret: String): String {
            val migrationTempCallback: IBaseModuleMigrationTempCallback? =
                ApplicationDelegate.getInstance().migrationTempCallback
            return if (migrationTempCallback != null) {
                migrationTempCallback.getSignatureWithPath(sourceMap, sourceUrl, secret)
            } else {
                ""
            }
        }

        fun getCommonParams(): LinkedHashMap<String, String> {
            val params = LinkedHashMap<String, String>()
            // The entries are copied into a new map, so callers can add their own keys without
            // touching the callback's map.
            ApplicationDelegate.getInstance().migrationTempCallback?.run { params.putAll(getCommonParams()) }
            return params
        }
    }
}
