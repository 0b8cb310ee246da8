/*
 * Keeps one process-wide instance holding the application context and an OCR migration callback,
 * created by init and read through the companion. Common parameters and path signatures come
 * instead from the base module's ApplicationDelegate callback, so both yield empty results when
 * that callback is unset.
 */
package com.velberia.ciba.ocr.ocr

import android.content.Context
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback
import com.velberia.ciba.ocr.IOcrModuleMigrationTempCallback

class OcrAppDelegate(context: Context, val migrationTempCallback: IOcrModuleMigrationTempCallback) {

    /**
     * The application context is kept so that an Activity passed to init is not held by the
     * singleton.
     */
    @JvmField
    val applicationContext: Context = context.applicationContext

    companion object {
        var instance: OcrAppDelegate? = null
            private set

        fun init(context: Context, migrationTempCallback: IOcrModuleMigrationTempCallback) {
            // Locking on the class means concurrent init calls create one instance; later calls,
            // even with another callback, are ignored.
            synchronized(OcrAppDelegate::class.java) {
                if (instance == null) {
                    instance = OcrAppDelegate(context,migrationTempCallback)
                }
            }
        }

        fun getApplicationContext(): Context {
            // Throws instead of returning null, so init must run first.
            if (instance == null) {
                throw RuntimeException("TikAppDelegate init is not called")
            }
            return instance!!.applicationContext
        }

        fun getCommonParams(context: Context?): LinkedHashMap<String, String> {
            val params = LinkedHashMap<String, String>()
            val callback: IBaseModuleMigrationTempCallback? = ApplicationDelegate.getInstance().migrationTempCallback
            // No callback gives an empty map; the LinkedHashMap keeps the callback's entry order.
            callback?.let {
                params.putAll(it.getCommonParams())
            }
            return params
        }

        /**
         * 通过迁移回调获取带路径的签名，未设置回调时返回空串
         */
        fun getSignatureWithPath(
            sourceMap: Map<String, String>,
            sourceUrl: String,
            secret: String
        ): String {
            val callback: IBaseModuleMigrationTempCallback? = ApplicationDelegate.getInstance().migrationTempCallback
            return if (callback != null) {
                callback.getSignatureWithPath(sourceMap, sourceUrl, secret)
            } else {
                ""
            }
        }

    }
}
