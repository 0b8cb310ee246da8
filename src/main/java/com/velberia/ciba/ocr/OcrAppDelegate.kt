/*
 * Holds a process-wide instance that keeps the application context and a module callback. Its
 * companion helpers build request parameters and signatures by delegating to the migration
 * callback held by ApplicationDelegate. When that callback is absent, they fall back to an empty
 * map and an empty string.
 */
package com.velberia.ciba.ocr

import android.content.Context
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback
import java.util.LinkedHashMap

class OcrAppDelegate(context: Context, val migrationTempCallback: IOcrModuleMigrationTempCallback) {
    /**
     * The application context is stored instead of the argument, so the singleton never keeps an
     * Activity alive.
     */
    private val applicationContext: Context = context.applicationContext

    companion object {
        var instance: OcrAppDelegate? = null
            private set

        /**
         * Only the first call creates the instance; later calls, even with a different callback,
         * change nothing.
         */
        fun init(context: Context, migrationTempCallback: IOcrModuleMigrationTempCallback) {
            synchronized(OcrAppDelegate::class.java) {
                if (instance == null) {
                    instance = OcrAppDelegate(context, migrationTempCallback)
                }
            }
        }

        /**
         * Throws a RuntimeException until init has been called.
         */
        fun getApplicationContext(): Context {
            if (instance == null) {
                throw RuntimeException("TikAppDelegate init is not called")
            }
            return instance!!.applicationContext
        }

        /**
         * Returns a fresh map on each call, so callers such as uploadBitmap can add entries
         * without affecting other callers.
         */
        fun getCommonParams(context: Context?): LinkedHashMap<String?, String?> {
            val parmaMap = LinkedHashMap<String?, String?>()
            val callback: IBaseModuleMigrationTempCallback? = ApplicationDelegate.getInstance().migrationTempCallback
            if (callback != null) {
                parmaMap.putAll(callback.commonParams)
            }
            return parmaMap
        }

        fun getSignatureWithPath(sourceMap: Map<String?, String?>, sourceUrl: String, secret: String): String {
            val callback: IBaseModuleMigrationTempCallback? = ApplicationDelegate.getInstance().migrationTempCallback
            return if (callback != null) {
                callback.getSignatureWithPath(sourceMap, sourceUrl, secret)
            } else {
                ""
            }
        }
    }
}
