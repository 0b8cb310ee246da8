/*
 * Holds the state of a document translation screen: the chosen source and target languages, the
 * picked file, upload status, a simulated progress value and the returned preview. initData
 * restores cached language lists from SpUtils and resets the screen unless saveData earlier asked
 * for recovery through the shared isNeedRecover flag. postDocUploadFile sends the file, then
 * passes a non-empty tid to postDocPreview, and a failure at either step goes to transFailed.
 * While uploadState stays 2, a self-repeating coroutine advances uploadProgress in small steps.
 * Screen show and button click events go to KsoStatic.
 */
package com.velberia.docTrans

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.docTrans.bean.DocPreviewData
import com.velberia.docTrans.bean.LanguageBean
import com.velberia.docTrans.net.DocHttpHelper
import com.velberia.docTrans.utils.DocUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DocTransViewModel : ViewModel() {
    val languageBeans = arrayListOf<LanguageBean>()
    val fromLanguageBeans = arrayListOf<LanguageBean>()
    /**
     * Unlike the two lists, the position maps are merged with putAll and never cleared, so keys
     * from earlier loads stay until overwritten.
     */
    val fromLanguageBeanPositions = hashMapOf<String, Int>()
    val languageBeanPositions = hashMapOf<String, Int>()
    val fromLanguage: MutableLiveData<LanguageBean> =
        MutableLiveData(LanguageBean()) // 原语言
    val toLanguage: MutableLiveData<LanguageBean> = MutableLiveData(LanguageBean()) //目标语言
    val isLogin = MutableLiveData(false)
    val uploadState = MutableLiveData(0) //0:无数据 2:上传中 3:失败 4:成功
    val uploadProgress = MutableLiveData(0f)
    var docPreview: DocPreviewData? = null
    var mDocFile: File? = null
    var mDocFileName = "" //用于第一次预览是展示标题
    /**
     * Set only through initData and used to pick the "source" value of the show event.
     */
    var isFromTranslation = false
        private set

    @JvmField
    var mTid = ""

    var isDocTransActivityResume = false
    val isEnableClickBack = MutableLiveData(true)

    /**
     * isShow false forces a reset; with isShow true, earlier state is kept only while
     * isNeedRecover is still true from saveData.
     */
    fun initData(isShow: Boolean, isFromTranslation: Boolean) {
        isDocTransActivityResume = true
        this.isFromTranslation = isFromTranslation
        eventUploadDocIndexShow()
        if (!isShow) {
            isNeedRecover = false
        }
        if (!isNeedRecover) {
            resetData()
        }
        viewModelScope.launch {
            // A parse failure stops the remaining steps, so a list cleared above can stay empty;
            // the error is only printed.
            kotlin.runCatching {
                val gson = Gson()
                val fromLanguageBeansStr = SpUtils.getValue("fromLanguageBeans", "")
                val languageBeansStr = SpUtils.getValue("languageBeans", "")
                val fromLanguageBeanPositionsStr =
                    SpUtils.getValue("fromLanguageBeanPositions", "")
                val languageBeanPositionsStr =
                    SpUtils.getValue("languageBeanPositions", "")

                // The view model is shared by every opening of the screen, so the lists are
                // refilled rather than added to.
                languageBeans.clear()
                fromLanguageBeans.clear()
                languageBeans.addAll(
                    gson.fromJson(
                        languageBeansStr,
                        object : TypeToken<ArrayList<LanguageBean>>() {}.type
                    )
                )
                fromLanguageBeans.addAll(
                    gson.fromJson(
                        fromLanguageBeansStr,
                        object : TypeToken<ArrayList<LanguageBean>>() {}.type
                    )
                )
                fromLanguageBeanPositions.putAll(
                    gson.fromJson(
                        fromLanguageBeanPositionsStr,
                        object : TypeToken<HashMap<String, Int>>() {}.type
                    )
                )
                languageBeanPositions.putAll(
                    gson.fromJson(
                        languageBeanPositionsStr,
                        object : TypeToken<HashMap<String, Int>>() {}.type
                    )
                )
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    private fun eventUploadDocIndexShow(
    ) {
        viewModelScope.launch {
            val source = if (isFromTranslation) {
                "translation"
            } else {
                "doudou"
            }
            val event = EventParcel.newBuilder().eventName("translation2023_doc_index_show")
                .eventType(EventType.GENERAL)
                .eventParam("source", source)
            KsoStatic.onEvent(event.build())
        }
    }

    /**
     * Maps 1 to cancel, 2 to loading, 3 to translate and any other value to the default button
     * name; in this class, 3 comes from postDocUploadFile and 2 from saveData.
     */
    fun eventUploadDocIndexClick(type: Int = 0) {
        viewModelScope.launch {
            val click = when (type) {
                1 -> {
                    "cancel"
                }

                2 -> {
                    "loading"
                }

                3 -> {
                    "translate"
                }

                else -> {
                    "shangchuan"
                }
            }
            val event = EventParcel.newBuilder().eventName("translation2023_doc_index_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", click)
            KsoStatic.onEvent(event.build())
        }
    }

    private fun resetData() {
        // The failure count restarts here, so the back-button rule in transFailed applies per
        // fresh session.
        translateFailedCount = 0
        fromLanguage.value = LanguageBean()
        toLanguage.value = LanguageBean()
        uploadState.value = 0
        docPreview = null
        uploadProgress.value = 0f
        mDocFile = null
        mDocFileName = ""
        isEnableClickBack.value = true
    }

    /**
     * Swaps source and target using new LanguageBean objects, so the old beans are never mutated.
     * An "auto" source is not moved into the target; the target becomes an empty bean, e.g.
     * auto→en gives en→(empty).
     */
    fun onClickExchange() {
        val from = fromLanguage.value
        val fromCopy = LanguageBean().apply {
            contant = toLanguage.value!!.contant
            language = toLanguage.value!!.language
            type = toLanguage.value!!.type
        }
        fromLanguage.value = fromCopy
        val toCopy = LanguageBean().apply {
            if (from!!.language == "auto") {
                contant = ""
                language = ""
                type = 0
            } else {
                contant = from.contant
                language = from.language
                type = from.type
            }
        }
        toLanguage.value = toCopy
    }

    /**
     * 上传文件，长度大于0
     */
    fun postDocUploadFile(
        callBack: (result: Boolean) -> Unit
    ) {
        // Returns without calling callBack, so a caller waiting on the result gets nothing when no
        // file is picked.
        if (mDocFile == null || mDocFileName.isEmpty()) return
        uploadState.value = 2
        // Must follow setting uploadState to 2, because the progress loop keeps going only while
        // the state is 2.
        calculateUpProgress(true)
        DocUtils.clickTranslateTime = System.currentTimeMillis()
        eventUploadDocIndexClick(3)
        viewModelScope.launch {
            docPreview = null
            DocHttpHelper.getInstance().postDocUploadFile(
                fromLanguage.value!!.language,
                toLanguage.value!!.language,
                mDocFile!!,
                mDocFileName
            ) { result, tid ->
                if (result && tid.isNotEmpty()) {
                    mTid = tid
                    postDocPreview(tid, mDocFileName, callBack)
                } else {
                    transFailed(callBack)
                }
            }
        }
    }

    /**
     * Success sets uploadState to 4, which ends the progress loop, and fills the bar to 1; the
     * broadcast only goes out when the screen is not marked resumed.
     */
    fun postDocPreview(
        tid: String,
        fileName: String,
        callBack: (result: Boolean) -> Unit
    ) {
        viewModelScope.launch {
            DocHttpHelper.getInstance().postDocPreview(tid, fileName) { result, data ->
                if (result && data != null) {
                    isEnableClickBack.value = true
                    uploadProgress.postValue(1f)
                    docPreview = data
                    uploadState.value = 4
                    if (!isDocTransActivityResume) {
                        DocUtils.sendBroadcast(true, 0, docPreview)
                    }
                    callBack(true)
                } else {
                    transFailed(callBack)
                }
            }
        }
    }

    /**
     * Counts failures since the last resetData; the count is also sent in the failure broadcast.
     */
    var translateFailedCount = 0
    fun transFailed(callBack: (result: Boolean) -> Unit) {
        translateFailedCount++
        if (translateFailedCount > 1) {
            isEnableClickBack.value = true
        }
        uploadProgress.postValue(0f)
        DocUtils.sendBroadcast(false, translateFailedCount)
        uploadState.value = 3
        callBack(false)
    }

    /**
     * Clears the recovery flag so the next initData resets, then asks DocHttpHelper to drop upload
     * callbacks and cancel the job with the last tid.
     */
    fun cancelAcceptCallBack() {
        isNeedRecover = false
        DocHttpHelper.getInstance().setIsAcceptDocUploadCallBackFalse()
        DocHttpHelper.getInstance().postCancelDocTranslate(mTid)
    }

    // 每200ms递增一次进度，直到接近0.99或上传状态改变
    private fun calculateUpProgress(isReset: Boolean = false) {
        // Each call posts one step, waits 200 ms and then starts a new call, instead of looping in
        // place.
        viewModelScope.launch(Dispatchers.IO) {
            if (isReset) {
                uploadProgress.postValue(0f)
            }
            // Reading back from LiveData lets a value set elsewhere, such as 1f after a preview,
            // end the climb.
            var pValue = if (isReset) 0f else uploadProgress.value ?: 0f
            // The step is a fifth of the band's interval: 0.01 per tick up to 0.5 (about 50 ticks,
            // 10 s), then 0.006, 0.002 and finally 0.001 per tick, so the bar slows as it nears
            // 0.99.
            val interval = when {
                (0f <= pValue && pValue <= 0.5f) -> 0.05f
                (0.5f <= pValue && pValue <= 0.8f) -> 0.030000001f
                (0.8f <= pValue && pValue <= 0.9f) -> 0.01f
                (0.9f <= pValue && pValue <= 0.99f) -> 0.0050000004f
                else -> 0f

            }
            pValue += interval / 5
            uploadProgress.postValue(
                pValue
            )
            delay(200)
            // Stops once progress reaches 0.99 or the upload leaves state 2, for success or
            // failure.
            if (pValue < 0.99f && uploadState.value == 2) {
                calculateUpProgress(false)
            }
        }
    }

    /**
     * Recovery is only marked when a file was picked, so leaving an empty screen still resets on
     * the next initData.
     */
    fun saveData() {
        eventUploadDocIndexClick(2)
        if (mDocFile != null) {
            isNeedRecover = true
        }
    }

    companion object {
        /**
         * One object shared across screen openings; isNeedRecover sits beside it so initData can
         * decide whether to keep the last session.
         */
        val instance: DocTransViewModel = DocTransViewModel()
        var isNeedRecover = false
    }

    override fun onCleared() {
        super.onCleared()
    }
}
