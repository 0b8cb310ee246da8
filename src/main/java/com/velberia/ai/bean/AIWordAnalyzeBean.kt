/*
 * Holds an AI word analysis result whose sections are all optional, and derives the tabs to show
 * from it. getTags adds one label for each section that has content, in a fixed order.
 * getSelectTab looks up the label saved under "ai_analyze_tab" in a given list and falls back to
 * the first tab.
 */
package com.velberia.ai.bean

import com.velberia.ciba.base.utils.SpUtils

data class AIWordAnalyzeBean(
    val wordSentenceVoList: List<WordSentenceVo>? = emptyList(),
    val wordEtymaVo: WordEtymaVo? = WordEtymaVo(),
    val wordSynonymAntonymVo: WordSynonymAntonymVo? = WordSynonymAntonymVo(),
    val aiSearchWordSentenceVo: SearchWordSentenceVo? = SearchWordSentenceVo(),
    val aiSearchWordEEVo: SearchWordEEVo? = SearchWordEEVo(),
    val aiSearchWordPronunciationVo: SearchWordPronunciationVo? = SearchWordPronunciationVo(),
) {
    fun getSelectTab(tabList: List<String>): Int {
        // The default "例句" is used when nothing is saved.
        var tabPosition = tabList.indexOf(
            SpUtils.getValue(
                "ai_analyze_tab", "例句"
            )
        )
        // indexOf returns -1 when the saved label is not in tabList, for example when that tab's
        // section is empty and was never added by getTags, so the index falls back to 0.
        tabPosition = if (tabPosition < 0) 0 else tabPosition
        return tabPosition
    }

    /**
     * The order of the add calls sets the tab order. A null section, or a null or empty list, adds
     * no label, so an all-empty bean yields an empty list.
     */
    fun getTags(): List<String> {
        val tags = ArrayList<String>()

        // 例句标签
        if (!wordSentenceVoList.isNullOrEmpty()) {
            tags.add("例句")
        }

        // 词汇分析模块
        wordEtymaVo?.let { etyma ->
            if (etyma.assist?.isNotEmpty() == true) tags.add("助记")
            if (etyma.phraseVoList?.isNotEmpty() == true) tags.add("词组搭配")
        }

        wordSynonymAntonymVo?.let {
            if (it.derivativeVoList?.isNotEmpty() == true) tags.add("派生词")
        }

        wordEtymaVo?.let {
            if (it.source?.isNotEmpty() == true) tags.add("词源")
        }

        // 同义词模块

        wordSynonymAntonymVo?.let { synonym ->
            // 根据不同情况添加具体标签
            if (synonym.similarVoList?.isNotEmpty() == true) {
                tags.add("近义词")
            }
            if (synonym.antonymVoList?.isNotEmpty() == true) {
                tags.add("反义词")
            }
            synonym.synonymVoList?.let { synonymNear ->
                if (synonymNear.isNotEmpty()) {
                    tags.add("近形词")
                }
            }
        }

        // 词根词缀模块
        if (wordEtymaVo?.rootAffix != null) {
            tags.add("词根词缀")
        }

        return tags.toList()
    }
}
