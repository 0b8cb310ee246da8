/*
 * Gives the module static access to an application context and a host callback, and forwards
 * parameter and signature requests to the migration callback held by ApplicationDelegate. init
 * must run before mContext or mCallback is read, otherwise the lateinit access throws.
 */
package com.velberia.docTrans.delegate

import android.annotation.SuppressLint
import android.content.Context
import com.velberia.ciba.base.ApplicationDelegate

class DocTransAppDelegate {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: Context
        lateinit var mCallback: IDocTransModuleCallback
        fun init(context: Context, callback :IDocTransModuleCallback){
            mContext = context
            mCallback = callback
        }
        /**
         * Builds a fresh map on every access, so callers may change it freely; it stays empty when
         * no migration callback is registered.
         */
        val commonParams: LinkedHashMap<String, String> get() {
            val paramMap = LinkedHashMap<String, String>()
            val callback = ApplicationDelegate.getInstance().getMigrationTempCallback()
            callback?.let {
                paramMap.putAll(callback.getCommonParams()) // 合并参数
            }
            return paramMap
        }
        /**
         * Returns an empty string instead of a signature when no migration callback is registered.
         */
        fun getSignatureWithPath(sourceMap: Map<String, String>, sourceUrl: String, secret: String): String {
            val migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback()
            return if (migrationTempCallback != null) {
                migrationTempCallback.getSignatureWithPath(sourceMap, sourceUrl, secret)
            } else {
                ""
            }
        }
    }
}
