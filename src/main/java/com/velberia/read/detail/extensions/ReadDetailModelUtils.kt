/*
 * Turns a remote article-detail response into a ReadDetailUiModel whose contentList is one flat,
 * ordered list of mixed row models. convertToUiModel drives the work on Dispatchers.IO. It derives
 * the read state, then hands off to convertContentToUiModel for paragraphs and phrase ranges,
 * convertOptionList for multiple-choice rows, and convertThinkingAnalysisList and
 * convertDifficultToUiModel for text and image analysis rows. The stored JSON answer object is
 * parsed once and shared by every option list, so each list can mark the option picked earlier.
 * Whether skillStatus equals 1 decides which sections reach contentList and whether options stay
 * clickable.
 */
package com.velberia.read.detail.extensions

import android.text.TextUtils
import android.util.Range
import com.velberia.bean.AddWordBookModel
import com.velberia.read.detail.model.ReadDetailAnalysisContentModel
import com.velberia.read.detail.model.ReadDetailAnalysisSourceModel
import com.velberia.read.detail.model.ReadDetailAnalysisTitleModel
import com.velberia.read.detail.model.ReadDetailButtonModel
import com.velberia.read.detail.model.ReadDetailContentModel
import com.velberia.read.detail.model.ReadDetailOptionModel
import com.velberia.read.detail.model.ReadDetailOptionResultModel
import com.velberia.read.detail.model.ReadDetailQuestionTitleModel
import com.velberia.read.detail.model.ReadDetailTagModel
import com.velberia.read.detail.model.ReadDetailThinkImageResultModel
import com.velberia.read.detail.model.ReadDetailThinkTextResultModel
import com.velberia.read.detail.model.ReadDetailThinkingTitleModel
import com.velberia.read.detail.model.ReadDetailUiModel
import com.velberia.read.detail.model.ReadStateModel
import com.velberia.read.detail.model.remote.ReadDetailRemoteContentModel
import com.velberia.read.detail.model.remote.ReadDetailRemoteModel
import com.velberia.read.detail.model.remote.RemoteAnalysisModel
import com.velberia.read.detail.model.remote.RemoteDifficultModel
import com.velberia.read.detail.model.remote.RemoteGlossaryBookModel
import com.velberia.read.detail.model.remote.RemotePhraseModel
import com.velberia.xiaobai.phrase.Phrase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 转化为UI对象
 */
suspend fun ReadDetailRemoteModel.convertToUiModel(): ReadDetailUiModel =
    withContext(Dispatchers.IO) {
        // 状态
        val skillStatus: Boolean =
            this@convertToUiModel.skillStatus == 1
        // Each status flag is true only when the remote value is exactly 1; any other number
        // counts as false.
        val readStatus: Boolean = this@convertToUiModel.readStatus == 1
        val difficultStatus: Boolean =
            this@convertToUiModel.hardStatus == 1
        // 构造状态对象
        val readState = ReadStateModel(
            isReadArticle = readStatus,
            isTrained = skillStatus,
            isReadAnalysis = difficultStatus
        )
        // 标记
        val tag: String = this@convertToUiModel.tagName + "·" + this@convertToUiModel.subTagName
        val wordNum: Int = this@convertToUiModel.wordNum
        // 难句
        val difficultList: List<Any> =
            this@convertToUiModel.difficult?.let { convertDifficultToUiModel(it) } ?: emptyList()
        // 结果
        val uiList = mutableListOf<Any>()
        // 标记
        val isLearned = readState.isTrained
        // The tag row is always the first entry of uiList, so rows come in the order tag,
        // paragraphs, then the sections shown only once trained.
        uiList += ReadDetailTagModel(
            source = tag,
            totalWords = wordNum
        )
        // 原文
        if (!this@convertToUiModel.contentList.isNullOrEmpty()) {
            // 原文及翻译
            uiList.addAll(this@convertToUiModel.contentList!!.convertContentToUiModel())
            // 按钮-原文阅读
            if (isLearned) {
                // 已掌握，不显示
            } else {
                // Button type 0 is added only when paragraphs exist and the article is not yet
                // trained; trained articles get button type 1 at the end instead.
                uiList += ReadDetailButtonModel(
                    type = 0
                )
            }
        }

        // 已作答的选项，解析失败时为空
        val answerOptionMap = this@convertToUiModel.answer?.let {
            // The answer is read as a JSON object keyed by subject id, with the selected option
            // index as the value; malformed JSON leaves the map null, so no option shows as
            // selected.
            try {
                JSONObject(it)
            } catch (e: Exception) {
                null
            }
        }

        // 阅读理解
        // 问题列表
        val questionList = mutableListOf<Any>()
        // Only the single real question is converted; its options use parentIndex -1, which marks
        // them as belonging to the question rather than to a thinking item.
        this@convertToUiModel.questions?.real?.let {
            // 问题标题
            questionList += ReadDetailQuestionTitleModel(
                title = it.stem
            )
            // 问题选项集合
            val optionList = it.choiceList?.let { choices ->
                convertOptionList(
                    isQuestion = true,
                    answerString = it.answer,
                    id = it.id,
                    parentIndex = -1,
                    isUnlearned = !isLearned,
                    rawList = choices,
                    answerOptionMap = answerOptionMap
                )
            } ?: emptyList()
            // 判断
            if (optionList.isNotEmpty()) {
                questionList.addAll(optionList)
            }
        }

        // 如果已掌握，则显示
        if (isLearned && questionList.isNotEmpty()) {
            // Questions enter contentList only once trained, but questionList is returned either
            // way, so callers still get the question rows for the untrained view.
            uiList.addAll(questionList)
        }

        // 思维训练
        val thinkingList = mutableListOf<ReadDetailThinkingTitleModel>()
        // Each thinking item keeps its position in the remote list as index, so the title number
        // is index + 1 even when an item of another type is skipped.
        this@convertToUiModel.questions?.thinking?.let { list ->
            // 循环拼接
            for ((index, element) in list.withIndex()) {
                // 解析
                val analysisList: List<Any> =
                    element.analysis?.convertThinkingAnalysisList() ?: emptyList()
                // Type 1 is an open question with no options; its answer is marked visible while
                // untrained. Types other than 1 and 2 produce no entry.
                if (element.type == 1) {
                    thinkingList += ReadDetailThinkingTitleModel(
                        index = index,
                        type = 1,
                        title = "思维训练${index + 1}",
                        desc = element.stem,
                        showAnswer = !isLearned,
                        resultList = analysisList
                    )
                } else if (element.type == 2) {
                    // 选项列表
                    val optionList = element.choiceList?.let { choices ->
                        convertOptionList(
                            isQuestion = false,
                            answerString = element.answer,
                            id = element.id,
                            parentIndex = index,
                            isUnlearned = !isLearned,
                            rawList = choices,
                            answerOptionMap = answerOptionMap
                        )
                    } ?: emptyList()
                    // Type 2 carries its own option rows; showAnswer stays false, and whether a
                    // result row closes optionList depends on isUnlearned.
                    thinkingList += ReadDetailThinkingTitleModel(
                        index = index,
                        type = 2,
                        title = "思维训练${index + 1}",
                        desc = element.stem,
                        showAnswer = false,
                        optionList = optionList,
                        resultList = analysisList
                    )
                }
            }
        }
        // When trained, each thinking title is followed by its rows: only the analysis for type 1,
        // and options then analysis for type 2.
        if (isLearned) {
            thinkingList.forEach {
                uiList += it
                when (it.type) {
                    1 -> {
                        // 直接问答只显示题目和回答
                        uiList.addAll(it.resultList)
                    }
                    2 -> {
                        // 已完全学会，显示选项 + 结果
                        uiList.addAll(it.optionList)
                        uiList.addAll(it.resultList)
                    }
                }
            }
        }
        // 按钮
        if (isLearned) {
            // Button type 1 closes the list, and only for trained articles.
            uiList += ReadDetailButtonModel(
                type = 1
            )
        }

        // 构造结果
        ReadDetailUiModel(
            articleName = this@convertToUiModel.title,
            articleId = this@convertToUiModel.id,
            readStateModel = readState,
            contentList = uiList,
            questionList = questionList,
            thinkingList = thinkingList,
            analysisList = difficultList,
            glossaryList = this@convertToUiModel.scbs
        )
    }

/**
 * 转换为选项列表/结果
 * @param isQuestion Boolean 是否为问题
 * @param answerString String 正确答案
 * @param id Int Id
 * @param parentIndex Int 位于思维训练第几项
 * @param rawList List<String> 原始列表
 * @return List<Any> UI模型
 */
fun convertOptionList(
    isQuestion: Boolean,
    answerString: String,
    id: Int,
    parentIndex: Int,
    isUnlearned: Boolean, // 是否未掌握，未掌握时不显示结果
    rawList: List<String>,
    answerOptionMap: JSONObject? // 选项映射关系
): List<Any> {
    // answerString holds a zero-based option index, so "2" becomes "C". An empty string, a
    // non-digit string or an index of 26 or more yields "", and then the whole list is skipped.
    val answer: String = answerString.convertIntIndexToOptionIndex()
    // 校验
    if (answer.isEmpty()) {
        return emptyList()
    }

    // -1 means nothing is selected; it never equals a real option index.
    val currentSelectedId: Int = if (answerOptionMap == null) -1 else {
        getCurrentSelectedIndex(
            id = id,
            answerOptionMap = answerOptionMap
        )
    }

    // 结果
    val result = mutableListOf<Any>()
    // Reaching this line means the digit check passed, and the same string was already parsed
    // during the letter conversion; answerInt is later compared with the stored selection.
    val answerInt = answerString.toInt()
    // 循环拼接
    rawList.forEachIndexed { index, s ->
        // 转为字母
        val indexString: String = index.toAlphabetic()
        // 总结构
        result += ReadDetailOptionModel(
            clickable = isUnlearned,
            content = s,
            correctAnswer = answer,
            index = indexString,
            isSelected = currentSelectedId == index,
            isForQuestionItem = isQuestion,
            thinkingItemIndex = parentIndex,
            subjectId = id,
            optionCorrectIndex = answerInt,
            optionIndex = index
        )
    }
    // The result row is appended only for a trained article with at least one option. Example:
    // answer "1" with stored selection 1 gives isCorrect true and answer "B"; with no stored
    // selection the id is -1, so isCorrect is false.
    if (result.isNotEmpty() && !isUnlearned) {
        result += ReadDetailOptionResultModel(
            isCorrect = currentSelectedId == answerInt,
            answer = answer
        )
    }
    return result
}

/**
 * Looks up the stored option index for a subject, using its id as a string key; a missing key and
 * a non-numeric value both give -1.
 */
private fun getCurrentSelectedIndex(
    id: Int,
    answerOptionMap: JSONObject
): Int {
    val currentId = id.toString()
    return if (answerOptionMap.has(currentId)) {
        val index = answerOptionMap.optInt(currentId, -1)
        index
    } else {
        -1
    }
}

/**
 * 转化思维分析的列表
 */
fun List<RemoteAnalysisModel>.convertThinkingAnalysisList()
        : List<Any> {
    // Keeps only contentType 1 (text) and 2 (image, with its original size); other types are
    // dropped, so the result can be shorter than the input.
    val result = mutableListOf<Any>()
    // 循环拼接
    for (item in this) {
        when (item.contentType) {
            1 -> {
                // 文本
                result += ReadDetailThinkTextResultModel(
                    content = item.content
                )
            }
            2 -> {
                // 图片
                result += ReadDetailThinkImageResultModel(
                    url = item.content,
                    originWidth = item.width,
                    originHeight = item.height
                )
            }
        }
    }
    return result
}

/**
 * 转化为字母
 */
private fun String.convertIntIndexToOptionIndex(): String {
    // Rejects empty or non-digit strings, including ones with a leading minus sign, before toInt
    // runs.
    return if (this.isNotEmpty() && TextUtils.isDigitsOnly(this)) {
        this.toInt().toAlphabetic()
    } else {
        ""
    }
}

/**
 * 转化为字母
 */
fun Int.toAlphabetic(): String {
    val index = this
    // Maps 0..25 to 'A'..'Z'. For 26 and above, index / 26 is not 0, so "" is returned; 27 gives
    // "" rather than a two-letter label.
    val char = ('A'.code + index % 26).toChar() // 将余数 index % 26 转换为对应字母
    val result = if ((index / 26) == 0) {
        "$char"
    } else { "" } // 仅支持单个字母，超出时返回空串
    return result
}

/**
 * 转化难句
 */
fun convertDifficultToUiModel(difficultModel: RemoteDifficultModel)
        : List<Any> {
    val result = mutableListOf<Any>()
    // The sentence is wrapped in html tags and placed under a title; an empty sentence adds
    // neither row.
    if (!TextUtils.isEmpty(difficultModel.sentence)) {
        result += ReadDetailAnalysisTitleModel(
            title = "原文"
        )
        // 拼接原文
        val content = "<html>${difficultModel.sentence}</html>"
        result += ReadDetailAnalysisSourceModel(
            content = content
        )
    }
    // With no analysis items, the result holds at most the sentence rows; the analysis title is
    // added only when items follow it.
    if (difficultModel.analysis.isNullOrEmpty()) {
        return result
    }
    // 拼接标题
    result += ReadDetailAnalysisTitleModel(
        title = "分析"
    )
    // 循环拼接
    difficultModel.analysis?.forEach {
        // Text analysis uses the analysis content row, while images reuse the thinking image row;
        // other content types are skipped.
        when(it.contentType) {
            1 -> {
                result += ReadDetailAnalysisContentModel(
                    content = it.content
                )
            }
            2 -> {
                result += ReadDetailThinkImageResultModel(
                    url = it.content,
                    originWidth = it.width,
                    originHeight = it.height
                )
            }
        }
    }
    return result
}

/**
 * 转化为UI对象
 */
fun List<ReadDetailRemoteContentModel>.convertContentToUiModel(): List<ReadDetailContentModel> =
    map {
        it.convertToUiModel()
    }

/**
 * 转化为UI对象
 */
private fun ReadDetailRemoteContentModel.convertToUiModel(): ReadDetailContentModel {
    // Null English or Chinese text becomes "", so each paragraph row always has both strings.
    return ReadDetailContentModel(
        enContent = this.contentEn ?: "",
        cnContent = this.contentZh ?: "",
        phrases = if (this.phrases.isNullOrEmpty()) {
            emptyList()
        } else {
            convertPhraseToUiModel(
                list = this.phrases!!
            )
        }
    )
}

/**
 * 转化短语
 */
private fun convertPhraseToUiModel(
    list: List<RemotePhraseModel>
): List<Phrase> {
    val result = mutableListOf<Phrase>()
    list.forEach {
        val rangeList = arrayListOf<Range<Int>>()
        // Each index entry is read as a pair whose second number is treated as inclusive; adding 1
        // makes the range end exclusive, so [3, 7] becomes Range(3, 8).
        it.index.forEach { range ->
            rangeList += Range(range[0], range[1] + 1)
        }
        result += Phrase(it.phrase, rangeList)
    }
    return result
}

/**
 * 转化为UI对象
 */
fun RemoteGlossaryBookModel.convertToUiModel(): AddWordBookModel {
    // downLoadUrl fills both the second and third constructor arguments, and the last argument is
    // fixed at 0.
    return AddWordBookModel(name, downLoadUrl, downLoadUrl, wordList, 0)
}
