/*
 * Dictionary section for a word's AI analysis. It renders aiWordAnalyzeBean through
 * dUtils.layoutAIParse only once that bean is set, and its visibility follows the stored enable_ai
 * flag. The five-argument getView passes true to layoutAIParse and returns whether the flag equals
 * 1. The two-argument overload passes false and returns nothing.
 */
package com.velberia.bean.dict

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import com.velberia.ai.bean.AIWordAnalyzeBean
import com.velberia.ciba.base.utils.SpUtils

class AIAnalyze: DictFatherBean() {

    /**
     * The word's AI analysis, once it has been loaded.
     */
    var aiWordAnalyzeBean: AIWordAnalyzeBean? = null

    /**
     * Any nonzero enable_ai value shows the section by default, while getView's result requires
     * exactly 1.
     */
    override fun getDefaultShowStatus(): Boolean {
        // 默认隐藏
        return SpUtils.getValue("enable_ai", 0) != 0
    }

    override fun getNetDictId(): String {
        return "-1"
    }

    override fun getId(): Int {
        return -1
    }

    override fun getName(): String {
        return "AI解析"
    }

    override fun getTag(): String {
        return "ai_analyze";
    }

    override fun getView(
        context: Context?,
        wordName: String?,
        vista: ViewGroup?,
        audioHandler: Handler?,
        isOpen: Int
    ): Boolean {
        // Layout exceptions are printed and swallowed; the flag-based result is still returned.
        try {
            if (aiWordAnalyzeBean != null) {
                dUtils.layoutAIParse(vista, context, aiWordAnalyzeBean, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return SpUtils.getValue("enable_ai", 0) == 1
    }

    fun getView(context: Context, parentView: ViewGroup) {
        try {
            if (aiWordAnalyzeBean != null) {
                dUtils.layoutAIParse(parentView, context, aiWordAnalyzeBean, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
