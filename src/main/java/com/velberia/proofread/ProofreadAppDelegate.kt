/*
 * Keeps one process-wide ProofreadAppDelegate and forwards requests for common parameters and path
 * signatures to the migration callback of the base module's ApplicationDelegate. getInstance
 * returns null until init has run. The two forwarding functions read the base module's callback
 * directly, so they work whether or not init was called.
 */
package com.velberia.proofread

import android.content.Context
import com.velberia.ciba.base.ApplicationDelegate

class ProofreadAppDelegate(context: Context, iProofreadModuleMigrationTempCallback: IProofreadModuleMigrationTempCallback) {
    companion object {

        @JvmField
        var instance: ProofreadAppDelegate? = null

        fun getInstance() = instance

        /**
         * Locking on the class object makes the null check and the assignment one step, so
         * concurrent callers create at most one instance. Later calls keep the first instance and
         * ignore their arguments.
         */
        fun init(context: Context, iProofreadModuleMigrationTempCallback: IProofreadModuleMigrationTempCallback) = synchronized(ProofreadAppDelegate::class.java) {
            if (getInstance() == null) {
                instance = ProofreadAppDelegate(context, iProofreadModuleMigrationTempCallback)
            }
        }

        fun getCommonParams(): LinkedHashMap<String, String> {
            val hashMap = LinkedHashMap<String, String>()
            // The callback's params are copied into a fresh LinkedHashMap, so the caller gets its
            // own map in the callback's iteration order. With no callback the map is empty.
            val callback = ApplicationDelegate.getInstance().migrationTempCallback?: return hashMap
            return hashMap.apply { putAll(callback.getCommonParams()) }
        }

        // Falls back to an empty signature when the base module has no callback
        fun getSignatureWithPath(sourceMap: Map<String, String>, sourceUrl: String, secret: String): String {
            val callback = ApplicationDelegate.getInstance().migrationTempCallback?: return ""
            return callback.getSignatureWithPath(sourceMap, sourceUrl, secret)
        }
    }

}
