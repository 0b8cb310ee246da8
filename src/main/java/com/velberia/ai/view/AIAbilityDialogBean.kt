/*
 * Builds the rows shown by AIAbilityDialog. For each AIAbilityType entry, it keeps the code and
 * describe text and adds an icon and a one-line description. These are picked by matching the code
 * against each type's first value.
 */
package com.velberia.ai.view

import androidx.annotation.DrawableRes
import com.velberia.R
import com.velberia.ai.bean.AIAbilityType

data class AIAbilityDialogBean(
    val functionCode: String,
    val describe: String,
    @DrawableRes val icon: Int,
    val exDes: String,
) {

    companion object {
        /**
         * Compares the code against each AIAbilityType entry in turn. Any code that matches none
         * of them gets the same icon and text as DEEPSEEK.
         */
        fun getEx(functionCode: String):Pair<Int,String>{
            return if(functionCode == AIAbilityType.CC.first){
                Pair(R.drawable.a_8,"中英文词汇一键查询  ")
            } else if(functionCode == AIAbilityType.DEEPSEEK.first){
                Pair(R.drawable.ac4,"逻辑推理与问题分析")
            } else if(functionCode == AIAbilityType.FY.first){
                Pair(R.drawable.a__,"中英文即时互译")
            } else if(functionCode == AIAbilityType.LJ.first){
                Pair(R.drawable.a_b,"提供语境化用法示例")
            } else if(functionCode == AIAbilityType.XZ.first){
                Pair(R.drawable.a_d,"智能生成英文内容")
            } else if(functionCode == AIAbilityType.RS.first){
                Pair(R.drawable.a_c,"优化英文表达质量")
            } else if(functionCode == AIAbilityType.JD.first){
                Pair(R.drawable.a_a,"自动检测语言错误")
            } else if(functionCode == AIAbilityType.FX.first){
                Pair(R.drawable.a_9,"解析句子结构规则")
            } else if(functionCode == AIAbilityType.BX.first){
                Pair(R.drawable.a_7,"精准区分近义词差异")
            } else if(functionCode == AIAbilityType.BK.first){
                Pair(R.drawable.a_6,"解答语言知识疑问")
            } else {
                Pair(R.drawable.ac4,"逻辑推理与问题分析")
            }
        }


        /**
         * Rows follow the order of AIAbilityType.getList(). getEx supplies the icon (exData.first)
         * and the extra description (exData.second).
         */
        fun getList(): List<AIAbilityDialogBean> = AIAbilityType.getList().map {
            val exData = getEx(it.functionCode)
            AIAbilityDialogBean(
                it.functionCode, it.describe,exData.first,exData.second,
            )
        }
    }
}
