/*
 * Moves values saved under user-suffixed keys to shared keys and then resets the user-suffixed
 * ones, so a second run finds nothing to move.
 */
package com.velberia.ciba.base.constants

import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils

object SpSpecialUtil {
    @JvmStatic
    fun initMoveSimplePageData() {
        val uid = BaseUtils.getUID()
        //1.主翻译方向的临时存储转移
        val originalSource = "default_main_type$uid"
        val intTranslateType = SpUtils.getValue(originalSource, 0)
        // 0 means nothing stored; for example, a stored 3 is copied to default_main_type and the
        // suffixed key is set back to 0.
        if(intTranslateType != 0){
            SpUtils.putValue("default_main_type",intTranslateType)
            SpUtils.putValue(originalSource,0)
        }
        //2.单句翻译数据的转移
        val beforeData: String = SpUtils.getValue("last_simple_data$uid", "")
        KLog.d("initMoveSimplePageData $intTranslateType    $beforeData")
        // The id moves only together with the data, and both suffixed keys return to their empty
        // defaults.
        if (beforeData.isNotEmpty()) {
            SpUtils.putValue("last_simple_data", beforeData)
            val beforeId = SpUtils.getValue("last_simple_id$uid", -1)
            SpUtils.putValue("last_simple_id", beforeId)
            SpUtils.putValue("last_simple_data$uid", "")
            SpUtils.putValue("last_simple_id$uid", -1)
        }
    }
}
