/*
 * A process-wide delegate for the walkman module. init stores the application context and the host
 * callback once, and the companion exposes that context along with request helpers. Common
 * parameters and path signatures are forwarded to the base module's migration callback from
 * ApplicationDelegate. When that callback is null, the helpers return an empty map or an empty
 * string.
 */
package com.velberia.walkman

import android.content.Context
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback
import java.util.LinkedHashMap

class WalkmanAppDelegate(context: Context, val migrationTempCallback: IWalkmanModuleMigrationTempCallback) {
    @JvmField
    val applicationContext: Context =  context.applicationContext

    companion object {
        var instance: WalkmanAppDelegate? = null
            private set

        fun init(context: Context, iWalkmanModuleMigrationTempCallback: IWalkmanModuleMigrationTempCallback) {
            // Locking on the class makes concurrent init calls create only one instance; later
            // calls with other arguments are ignored.
            synchronized(WalkmanAppDelegate::class.java) {
                if (instance == null) {
                    instance = WalkmanAppDelegate(context, iWalkmanModuleMigrationTempCallback)
                }
            }
        }

        val applicationContext: Context
            get() = (instance ?: throw RuntimeException("TikAppDelegate init is not called")).applicationContext

        fun getCommonParams(): LinkedHashMap<String, String> {
            val map = LinkedHashMap<String, String>()
            val migrationTempCallback: IBaseModuleMigrationTempCallback? =
                ApplicationDelegate.getInstance().getMigrationTempCallback()
            migrationTempCallback?.run {
                map.putAll(getCommonParams())
            }
            return map;
        }

        fun getSignatureWithPath(sourceMap: Map<String, String>, sourceUrl: String, secret: String): String {
            return ApplicationDelegate.getInstance().getMigrationTempCallback()?.run {
                getSignatureWithPath(sourceMap, sourceUrl, secret)
            } ?: ""
        }
    }
}
