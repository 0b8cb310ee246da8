/*
 * Gives the ordered list of custom AI tags. A JSON array stored under the "AI_CUSTOM_TAG"
 * preference is parsed with the shared Gson instance. An empty value or a parse failure falls back
 * to a fixed default order of eleven tags, each with its flag set to true.
 */
package com.velberia.ai.aiParaphrase

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils

object AiParaphraseUtil {
    /**
     * A new list is built on every call, so callers never share one instance.
     */
    private fun getDefaultSort(): List<AICustomTagBean> {
        return listOf(
            AICustomTagBean("\u82f1\u82f1\u91ca\u4e49", true),
            AICustomTagBean("\u53d1\u97f3\u6280\u5de7", true),
            AICustomTagBean("\u52a9\u8bb0", true),
            AICustomTagBean("\u4f8b\u53e5", true),
            AICustomTagBean("\u8bcd\u7ec4\u642d\u914d", true),
            AICustomTagBean("\u8bcd\u6839\u8bcd\u7f00", true),
            AICustomTagBean("\u8fd1\u4e49\u8bcd", true),
            AICustomTagBean("\u53cd\u4e49\u8bcd", true),
            AICustomTagBean("\u6d3e\u751f\u8bcd", true),
            AICustomTagBean("\u8fd1\u5f62\u8bcd", true),
            AICustomTagBean("\u8bcd\u6e90", true)
        )
    }

    fun getCustomTags(): List<AICustomTagBean> {
        val spInfo = SpUtils.getValue("AI_CUSTOM_TAG", "")
        KLog.d("getCustomTags: $spInfo")
        // Empty is the default passed to getValue, so a key that was never written also ends up
        // here.
        if (spInfo.isEmpty()) {
            return getDefaultSort()
        } else {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // AICustomTagBean objects rather than maps.
                val type = object : TypeToken<List<AICustomTagBean>>() {}.type
                // A null parse result fails the non-null return and falls back to the default order
                return BaseHttpHelper.gson.fromJson(spInfo, type)
            } catch (e: Exception) {
                // Malformed JSON is only printed, and control falls through to the default order
                // instead of throwing.
                e.printStackTrace()
            }
            return getDefaultSort()
        }
    }
}
