/*
 * Defines the selectable chat assistants, each with a numeric code, texts, a drawable icon, tags
 * and a short English name, rebuilt as a fresh list whenever types is read.
 */
package com.velberia.ai.view

import com.velberia.R

/**
 * Equality compares all six fields, including the tag list and the icon resource id.
 */
data class AIChatTypeBean(
    val code: Int,
    val name: String,
    val des: String,
    val icon: Int,
    val tag: List<String>,
    val enName: String,
) {
    companion object {
        /**
         * Codes 0 to 3 currently equal each entry's index in this list; reordering or inserting
         * entries breaks that match unless the codes are renumbered too, and each access allocates
         * four new beans.
         */
        val types: List<AIChatTypeBean> get() {
            return listOf(
                AIChatTypeBean(
                    0,
                    "AI 学习助手-小词",
                    "一位博学多才的英语学习伙伴，能帮你解析单词、翻译文本，还能为你的英文写作提供专业润色，让学习事半功倍。",
                    R.drawable.akx,
                    listOf("学习助手", "深度思考"),
                    "Xiaoci"
                ),
                AIChatTypeBean(
                    1,
                    "背单词达人-Lisa",
                    "一位幽默风趣、认真负责的词汇老师，能详细讲解词汇释义，并辅助记忆单词，能基于你的词汇量为你定制学习计划。",
                    R.drawable.akv,
                    listOf("词汇老师", "背单词陪练"),
                    "Lisa"
                ),
                AIChatTypeBean(
                    2,
                    "英文写作助手-Wren",
                    "一位严谨细致的英文写作指导，擅长根据用户水平提供个性化作文改与写作建议，能巧妙化解中式英语困境。",
                    R.drawable.akw,
                    listOf("写作教练", "语法专家"),
                    "Wren"
                ),
                AIChatTypeBean(
                    3,
                    "英文聊天搭子-Lexi",
                    "一位活泼亲切的英语对话伙伴，擅长营造轻松自然的聊天氛围，能根据用户兴趣智能拓展话题，让英文对话不在困难。",
                    R.drawable.aku,
                    listOf("话题达人", "聊天伙伴"),
                    "Lexi"
                )
            )
        }

        /**
         * Always the first entry of types, so the default changes if the list order
         * changes; a fresh list is built on every call.
         */
        val default: AIChatTypeBean get() {
            return types[0]
        }
    }
}
