package com.velberia.net

import com.google.gson.Gson
import com.velberia.SearchEngineDelegate
import com.velberia.bean.BaseInfoBean
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.net.BaseResult
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.countdown.CountDownInfo
import com.velberia.glossary.AddGlossaryEditData
import com.velberia.topicAssistant.TopicAssistantMsg
import com.velberia.util.BaseInfoUtils
import com.zhy.http.okhttp.OkHttpUtils
import org.json.JSONObject
import java.io.File

/**
 * 主工程网络请求帮助类
 *
 */
class HttpHelper : BaseHttpHelper() {

    /**
     * 获取翻译内容的标注词释义
     */
    fun postContentInfo(
        content: String,
        callBack: (type: String, data: List<Pair<String, String>>) -> Unit
    ) {
        val url = UrlConst.DICT_URL + "/dictionary/translate/contentInfo"
        val params = getCommonParams()
        params["content"] = content
        params["signature"] = getSignatureWithPath(params, url)
        OkHttpUtils.post()
            .url(url)
            .params(params)
            .build()
            .execute(PostContentInfoCallback(callBack, this))
    }

    /**
     * 同步从网络查词（不可在主线程调用），first 为是否成功，second 为基本释义
     */
    fun loadWordFromNetSync(word: String): Pair<Boolean, BaseInfoBean?> {
        try {
            val response = SearchEngineDelegate.getSearchEngineBoundary()
                .createPostRequest(word, 0)
                .execute()
            if (response.code != 200) {
                return Pair(false, null)
            }
            val body = response.body?.string() ?: return Pair(false, null)
            val baesInfo = JSONObject(body).getJSONObject("message").getJSONObject("baesInfo")
            val list = BaseInfoUtils.getBaseInfo(baesInfo)
            if (list.isNotEmpty()) {
                return Pair(true, list[0])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(false, null)
    }

    /**
     * 生词本批量添加：校验单词拼写
     */
    fun postGlossaryEditSpelling(
        words: List<String>,
        callback: (Boolean, AddGlossaryEditData) -> Unit
    ) {
        val url = UrlConst.DICT_URL + "/dictionary/glossary/checkSpelling"
        val params = getCommonParams()
        params["words"] = HttpHelper.gson.toJson(words)
        params["signature"] = getSignatureWithPath(params, url)
        OkHttpUtils.post()
            .url(url)
            .params(params)
            .build()
            .execute(GlossaryEditSpellingCallback(callback, this))
    }

    /**
     * 修改远端选中的倒计时卡片
     */
    fun editCountDownInfo(
        type: Int,
        item: String = "",
        specificDate: String = "",
        callBack: (Boolean) -> Unit = EditCountDownInfoNoOp
    ) {
        val url = UrlConst.SERVICE_URL + "/countdown/info/edit"
        val params = getCommonParams()
        params["type"] = type.toString()
        params["item"] = item
        params["specificDate"] = specificDate
        params["signature"] = getSignatureWithPath(params, url)
        OkHttpUtils.post()
            .url(url)
            .params(params)
            .build()
            .execute(EditCountDownInfoCallback(callBack, this))
    }

    /**
     * 获取倒计时卡片，和本地缓存（"CountDownInfo"、"CountDownSelect"）合并后回调
     */
    fun getCountDownInfo(
        isLogin: Boolean,
        callBack: (CountDownInfo?, List<CountDownInfo>) -> Unit
    ) {
        var localSelect: CountDownInfo? = null
        var localList: List<CountDownInfo> = listOf()
        try {
            val selectJson = SpUtils.getValue("CountDownSelect", "")
            if (selectJson.isNotEmpty()) {
                localSelect = HttpHelper.gson.fromJson(selectJson, CountDownInfo::class.java)
            }
            val listJson = SpUtils.getValue("CountDownInfo", "")
            if (listJson.isNotEmpty()) {
                localList = HttpHelper.gson.fromJson(listJson, CountDownListType().type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val url = UrlConst.SERVICE_URL + "/countdown/info/list"
        val params = getCommonParams()
        params["signature"] = getSignatureWithPath(params, url)
        OkHttpUtils.get()
            .url(url)
            .params(params)
            .build()
            .execute(GetCountDownInfoCallback(callBack, localSelect, localList, this, isLogin))
    }

    /**
     * 分页获取题目助手试卷
     */
    fun getTopicPaper(page: Int, type: Int, callBack: (Boolean, TopicAssistantMsg?) -> Unit) {
        val url = UrlConst.EXAM_URL + "/topic/assistant/paper/list"
        val params = getCommonParams()
        params["page"] = page.toString()
        params["type"] = type.toString()
        params["signature"] = getSignatureWithPath(params, url)
        OkHttpUtils.get()
            .url(url)
            .params(params)
            .build()
            .execute(TopicPaperCallback(callBack))
    }

    /**
     * 上传录音（[Const.AUDIO_SPEAK_CACHE] 下的 audio_speak.mp3）识别为文本
     *
     * @param isEnglish 录音语言是否为英文
     */
    fun postAudioTextV1(isEnglish: Boolean, cb: (BaseResult<String>) -> Unit) {
        val url = UrlConst.ORAL_UPLOAD_AUDIO_URL + "/audio/text/v1"
        val params = getCommonParams()
        params["lang"] = if (isEnglish) "en" else "zh"
        params["signature"] = getSignatureWithPath(params, url)
        val file = File(Const.AUDIO_SPEAK_CACHE + "audio_speak.mp3")
        KLog.d("postAudioTextV1 file = ${file.absolutePath}  exists = ${file.exists()}")
        OkHttpUtils.post()
            .url(url)
            .params(params)
            .addFile("file", file.name, file)
            .build()
            .execute(PostAudioTextV1Callback(cb, this))
    }

    /**
     * 从服务器中删除笔记
     */
    fun postDeleteNote(words: List<String>, callBack: (Boolean, msg: String) -> Unit) {
        val url = UrlConst.DICT_URL + "/dictionary/note/delete"
        val params = getCommonParams()
        params["wordListStr"] = words.joinToString("\$\$")
        params["type"] = "0"
        params["signature"] = getSignatureWithPath(params, url)
        OkHttpUtils.post()
            .url(url)
            .params(params)
            .build()
            .execute(PostDeleteNoteCallback(callBack, words, params))
    }

    companion object {
        @JvmStatic
        val instance: HttpHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, HttpHelperInstanceProvider)

        val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED, HttpHelperGsonProvider)

        /**
         * The same instance as [instance], for callers written in the getter form.
         */
        @JvmName("instanceOf")
        fun getInstance(): HttpHelper = instance

        /**
         * The same Gson as [gson], for callers written in the getter form.
         */
        @JvmName("gsonOf")
        fun getGson(): Gson = gson
    }
}
