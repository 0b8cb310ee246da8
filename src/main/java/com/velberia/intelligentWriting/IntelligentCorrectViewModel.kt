/*
 * Holds the state of an essay-correction screen. It sends text to InWritingHttpHelper for
 * correction and stores the returned issues in list, oriList and typeList. resultContent then
 * rebuilds an HTML version of the text from list. Drafts are created or updated according to
 * saveID, and after a correction of a draft the draft is deleted and saveID is reset. Callers
 * learn the outcome through an Int callback: -1 for failure, 0 for no issues, 1 for issues found.
 */
package com.velberia.intelligentWriting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.intelligentWriting.bean.CorrectResultData
import com.velberia.intelligentWriting.bean.CorrectResultList
import com.velberia.intelligentWriting.utils.InWritingHttpHelper
import kotlinx.coroutines.launch

class IntelligentCorrectViewModel : ViewModel() {

    /**
     * list is what resultContent reads, while oriList receives the same result whenever a
     * correction arrives.
     */
    val list: MutableList<CorrectResultData> = arrayListOf()
    val oriList: MutableList<CorrectResultData> = arrayListOf()
    /**
     * Holds each issue type once, lowercased, in the order it first appears.
     */
    val typeList: MutableList<String> = arrayListOf()
    var inputContent: String = ""
    var selectType = "all"
    var isAllReplace = false
    //草稿id
    var saveID = -1
    //纠错id
    private var correctID = -1
    private var modelEssayType = 0
    private var topic = ""

    fun setCorrectID(correctID: Int) {
        this.correctID = correctID
    }

    fun setModelEssayType(modelEssayType: Int) {
        this.modelEssayType = modelEssayType
    }
    fun setTopic(topic: String) {
        this.topic = topic
    }

    //记录未合并前、未替换前的字符串
    var tempCompareContent = ""

    /**
     * Selects the update request once a correction id above zero is known, and otherwise a new
     * correction carrying modelEssayType and topic.
     */
    fun correct(content: String, callBack: ((Int) -> Unit)) {
        tempCompareContent = content
        inputContent = content
        selectType = "all"
        if (correctID > 0) {
            InWritingHttpHelper.getInstance().postInWritingUpdate(content, correctID) { b, resultList ->
                handleCorrectResult(b, resultList, callBack)
            }
        } else {
            InWritingHttpHelper.getInstance().postInCorrect(content, modelEssayType, topic) { b, resultList ->
                handleCorrectResult(b, resultList, callBack)
            }
        }
    }

    /**
     * A null result reports -1 without posting the refresh event. Otherwise the returned id
     * becomes correctID, so the next correct call sends an update rather than a new request.
     */
    fun handleCorrectResult(b: Boolean, resultList: CorrectResultList?, callBack: ((Int) -> Unit)){
        viewModelScope.launch {
            resultList ?: let {
                callBack(-1)
                return@launch
            }
            EventBusUtils.postEvent("refreshCompositionBook" ,3)
            val resultData = resultList.proofreadDetailList
            setCorrectID(resultList.id)
            if (!b || resultData == null) {
                callBack(-1)
            } else if (resultData.isEmpty()) {
                // The draft deletion completes later, so callBack can run while saveID still holds
                // the old id.
                if(isFromDraft){
                    InWritingHttpHelper.getInstance().postInWritingDraftDelete(saveID) {
                        saveID = -1
                        EventBusUtils.postEvent("refreshCompositionBook" ,4)
                    }
                }
                handleCorrectHaveResult(emptyList())
                callBack(0)
            } else {
                if(isFromDraft){
                    InWritingHttpHelper.getInstance().postInWritingDraftDelete(saveID) {
                        saveID = -1
                        EventBusUtils.postEvent("refreshCompositionBook" ,4)
                    }
                }
                handleCorrectHaveResult(resultData)
                callBack(1)
            }
        }
    }

    /**
     * For example, types "Grammar", "grammar" and "Spelling" give a typeList of ["grammar",
     * "spelling"].
     */
    fun handleCorrectHaveResult(result:List<CorrectResultData>){
        typeList.clear()
        for (data in result) {
            val key = data.type.lowercase()
            if (!typeList.contains(key)) {
                typeList.add(key)
            }
        }
        oriList.clear()
        oriList.addAll(result)

        list.clear()
        list.addAll(result)
    }

    /**
     * A negative saveID creates a new draft, and any other value updates that draft. The helper's
     * Int result goes to callBack unchanged.
     */
    fun saveDraft(content: String, callBack: ((Int) -> Unit)) {
        tempCompareContent = content
        if (saveID < 0) {
            InWritingHttpHelper.getInstance().postInWritingDraft(content,modelEssayType,topic) {
                EventBusUtils.postEvent("refreshCompositionBook" ,4)
                callBack(it)
            }
        } else {
            InWritingHttpHelper.getInstance().postInWritingDraftUpdate(content, saveID) {
                EventBusUtils.postEvent("refreshCompositionBook" ,4)
                callBack(it)
            }
        }
    }

    /**
     * A replaced item swaps its start..end range for its candidate, and any other item is wrapped
     * in tags named by its type. For example, "a b" with one unreplaced item of type err spanning
     * 0..1 gives "<err>a</err> b" and then "<html><err>a</err>&nbsp;b</html>". Any exception
     * during this returns an empty string.
     */
    val resultContent: String get() {
        try {
            val stringBuilder = StringBuilder(inputContent)
            KLog.d("000 inputContent = $inputContent")
            // Walk backwards so earlier offsets stay valid after each edit
            for (data in list.indices.reversed()) {
                val bean = list[data]
                if (bean.isReplace) {
                    stringBuilder.replace(bean.start, bean.end, bean.candidate)
                } else {
                    // The closing tag goes in before the opening one, so inserting at end leaves
                    // the start offset unchanged.
                    stringBuilder.insert(bean.end, "</${bean.type}>")
                    stringBuilder.insert(bean.start, "<${bean.type}>")
                }
            }
            KLog.d("getResultContent == $stringBuilder")
            return stringBuilder.toString().toHtmlString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    private fun String.toHtmlString(): String {
        // Non-breaking spaces become plain spaces first, so every space is then written once as
        // &nbsp; and runs of spaces survive as HTML.
        val temp = replace("\u00a0", " ")
            .replace(" ", "&nbsp;")
            .replace("\n", "<br/>")
        return "<html>${temp}</html>"
    }

    var correctCount = 0

    suspend fun countWords(content: String): Pair<Int, Int> {
        return InWritingHttpHelper.countWords2(content)
    }

    var isFromDraft = false


}
