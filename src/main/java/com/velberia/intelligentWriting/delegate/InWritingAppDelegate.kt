/*
 * Hands common request parameters and path signing to the migration callback held by
 * ApplicationDelegate, when one is set. With no callback, the parameters come back empty and the
 * signature is an empty string.
 */
package com.velberia.intelligentWriting.delegate

import com.velberia.ciba.base.ApplicationDelegate

class InWritingAppDelegate {
    companion object {
        /**
         * 需要生成的公共参数
         */
        val commonParams: LinkedHashMap<String, String>
            get() {
                // A new map is built on every read, so callers can change it without altering the
                // callback's map.
                val map = LinkedHashMap<String, String>()
                ApplicationDelegate.getInstance().migrationTempCallback?.let {
                    map.putAll(it.commonParams)
                }
                return map
            }

        /**
         * 获取带路径的签名
         */
        fun getSignatureWithPath(
            sourceMap: Map<String, String>,
            sourceUrl: String,
            secret: String
        ): String {
            val migrationTempCallback = ApplicationDelegate.getInstance().migrationTempCallback
            return if (migrationTempCallback != null) {
                migrationTempCallback.getSignatureWithPath(sourceMap, sourceUrl, secret)
            } else {
                ""
            }
        }
    }
}
