/*
 * Keeps the state behind an AI chat screen: the active chat type, one message list, page number
 * and session id per type, and LiveData flags for the views. initIntent reads the launch extras
 * and writes preferences that are read back later by postAiContent, getDividerMsg,
 * createWelcomeMsg and initExample. Most list work goes through typeState, which picks one of four
 * AllTypeStateMsg records by the chat type's code, so a type switch swaps list, page and session
 * together. Messages are changed in the local list first and then mirrored to the page through
 * AIWebHelper, mostly in main-dispatcher coroutines, with OnCb objects or lambdas chaining steps
 * such as divider, welcome message and recommendations.
 */
package com.velberia.ai

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velberia.ai.bean.AIAbilityType
import com.velberia.ai.bean.AIContentBean
import com.velberia.ai.bean.AIResp
import com.velberia.ai.helper.AIWebHelper
import com.velberia.ai.helper.AIWebMsg
import com.velberia.ai.helper.OnCb
import com.velberia.ai.helper.ToolClickParam
import com.velberia.ai.view.AIChatTopicBean
import com.velberia.ai.view.AIChatTopicContent
import com.velberia.ai.view.AIChatTypeBean
import com.velberia.ai.view.AIDifficultyDialogBean
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * As a ViewModel, it survives configuration changes, and every coroutine started in viewModelScope
 * here is cancelled when the ViewModel is cleared.
 */
class AiViewModel : ViewModel() {

    //AI类型—陪练，默认是对话智能
    val aiChatType: MutableLiveData<AIChatTypeBean> =
        MutableLiveData(
            AIChatTypeBean.types.find {
                // The starting type is the entry whose code matches the stored "ai_chat_type"
                // value (default 0); if no entry matches, AIChatTypeBean.default is used, so the
                // value is never null at start.
                it.code == SpUtils.getValue(
                    "ai_chat_type",
                    0
                )
            } ?: AIChatTypeBean.default
        )

    val partnerTopic: MutableLiveData<AIChatTopicContent> =
        MutableLiveData(AIChatTopicBean.default)
    /**
     * The display text and the English code below both come from the same stored difficulty, so
     * they start in step; changeDifficulty later updates both together.
     */
    val partnerDifficulty: MutableLiveData<String> =
        MutableLiveData(AIDifficultyDialogBean.codeToDesc(SpUtils.getValue("ai_chat_partner_difficulty", 0)))
    var partnerDifficultyEn =
        AIDifficultyDialogBean.codeToEn(SpUtils.getValue("ai_chat_partner_difficulty", 0))
        private set

    var aiRetouchTypePopIsShowing = false                               //AI改写type弹窗是否展示中
    /**
     * One record per chat type (default, recite, write, partner); it is read only through
     * typeState, initSessionID and stopPlayingStateUI.
     */
    private val allTypeMsg = AllTypeMsg()                                           //所有对话类型的数据记录
    val sendState: MutableLiveData<Int> = MutableLiveData(0)            //发送状态，0：发送，1：停止
    val sendType: MutableLiveData<Int> = MutableLiveData(0)             //对话输入类型，0：文字，1：语音
    val showSendBt: MutableLiveData<Boolean> = MutableLiveData(false)   //是否展示发送按钮，默认不展示
    val enableSendText: MutableLiveData<Boolean> = MutableLiveData(false)   //发送编辑edittext是否可编辑
    val isSpeaking: MutableLiveData<Boolean> = MutableLiveData(false)         //是否正在语音输出
    val isShowAIRetouch: MutableLiveData<Boolean> = MutableLiveData(false)    //是否展示AI改写
    val isShowIvChooseLan: MutableLiveData<Boolean> = MutableLiveData(false)  //是否展示改写语言选择
    val isShowRlSendType: MutableLiveData<Boolean> = MutableLiveData(true)    //是否展示发送输入类型
    val aiFrom: MutableLiveData<Int> = MutableLiveData(0) //AI页面来源：0：首页，1：每日一句对话, 2 : 划句查词, 3 : 划句翻译, 4 : 划句改写
    /**
     * Recomputed whenever either source changes; each source passes its own new value and reads
     * the other's current value.
     */
    val showIvAITypeArrow = MediatorLiveData<Boolean>().apply {
        addSource(aiFrom) { updateShowIvAITypeArrow(it, aiChatType.value) }
        addSource(aiChatType) { updateShowIvAITypeArrow(aiFrom.value, it) }
    }
    val tvTitleContent = MediatorLiveData<String>().apply {
        addSource(aiFrom) { updateTvTitleContent(it, aiChatType.value) }
        addSource(aiChatType) { updateTvTitleContent(aiFrom.value, it) }
    }

    /**
     * The arrow shows only for type code 0 and only when not entered from the daily sentence (from
     * 1): from 2 with code 0 gives true, from 1 gives false for any type, and a null type gives
     * false.
     */
    private fun updateShowIvAITypeArrow(fromValue: Int?, typeValue: AIChatTypeBean?) {
        val typeShow = if (fromValue == 1) {
            false
        } else {
            typeValue != null && typeValue.code == 0
        }
        // postValue queues the update for the main thread, so the new value cannot be read back
        // right after this call.
        showIvAITypeArrow.postValue(typeShow)
    }

    /**
     * A daily-sentence entry gets the fixed title "AI分析"; every other entry uses the type's name,
     * and a null type gives a null title.
     */
    private fun updateTvTitleContent(fromValue: Int?, typeValue: AIChatTypeBean?) {
        val content: String? = if (fromValue != 1) {
            typeValue?.name
        } else {
            "AI分析"
        }
        tvTitleContent.postValue(content)
    }

    /**
     * Set by changeDifficulty when a difficulty change arrives while a reply is still sending;
     * doChangeDifficulty clears it when the refresh runs.
     */
    var isDelayRefreshDifficulty = false
        private set
    var aiDailySentence: String =
        ""          //如果是从每日一句进入，传过来的每日一句
        private set
    var aiFromDate: String = ""                //如果是从每日一句进入，传过来的每日一句的日期
        private set
    var wordJumpFunction: String = ""          //如果是从划句查词等功能调转到聊天，传过来的function类型
        private set
    var wordJumpContent: String = ""           //如果是从划句查词等功能调转到聊天，传过来的翻译内容
    var wordJumpSendContent: Boolean = false   //如果是从划句查词等功能调转到聊天，是否需要自动提交默认内容
    var completeReply: String = ""
    var completeThinkContent: String = ""
    /**
     * Kept in step with its list entry by refreshLastMsgReloadState and
     * refreshAIMessageAndChangeLocalPlayingMsg; stopPlayingStateUI clears it.
     */
    var playingMsg: AIWebMsg? = null                                    //当前正在播放的消息

    /**
     * True means the next send in recite-test mode asks for a new problem. postAiContent turns it
     * off after that send, newChatNext turns it back on, and checkSendContent and reciteEtHint
     * read it to tell the problem phase from the answer phase.
     */
    private var isReciteTestGetProblem = true

    fun setReciteTestGetProblem(b: Boolean) {
        isReciteTestGetProblem = b
    }

    fun initIntent(intent: Intent?) {
        // A null intent gives source 0 and empty strings for every extra below.
        aiFrom.value = intent?.getIntExtra("from", 0) ?: 0
        // Any source other than the home page forces the default type into the LiveData only; the
        // stored "ai_chat_type" preference is not touched here.
        if (aiFrom.value != 0) {
            aiChatType.value = AIChatTypeBean.default
        }

        aiFromDate = intent?.getStringExtra("date") ?: ""
        aiDailySentence = intent?.getStringExtra("sentence") ?: ""
        wordJumpFunction = intent?.getStringExtra("type") ?: ""
        wordJumpContent = intent?.getStringExtra("content") ?: ""
        wordJumpSendContent = intent?.getBooleanExtra("wordJumpSendContent", false) ?: false

        // A jump from a sentence tool stores the chosen function and resets the stored type to 0,
        // so initExample and the next launch read the same ability.
        if (wordJumpFunction.isNotEmpty()) {
            SpUtils.putValue("ai_choose_type_function", wordJumpFunction)
            SpUtils.putValue("ai_chat_type", 0)
            // For the RS function, the retouch type saved for translation jumps is copied into the
            // general retouch key, with AITypeEnum.RS_ZS.type when nothing was saved.
            if (wordJumpFunction == AIAbilityType.RS.first) {
                SpUtils.putValue(
                    "ai_choose_retouch_type",
                    SpUtils.getValue(
                        "ai_choose_retouch_type_trans",
                        AITypeEnum.RS_ZS.type
                    )
                )
            }
        }
    }

    fun getAIHistory(
        page: Int,
        cb: (isHttpSuccess: Boolean, answerList: List<AIContentBean>?, reciteCountInPage: Int, randomWords: List<String>) -> Unit,
    ) {
        // A logged-out user gets an immediate success with empty lists and zero counts, and no
        // request is made.
        if (!BaseUtils.isLogin()) {
            cb.invoke(true, emptyList(), 0, emptyList())
            return
        }
        // A daily-sentence entry loads history by date and ignores page; other entries load by
        // page and type code.
        if (aiFrom.value == 1) {
            AIHttpHelper.getInstance().getAIDailyHistory(aiFromDate, cb)
        } else {
            AIHttpHelper.getInstance().getAIHistory(page, aiChatType.value!!.code, cb)
        }
    }

    /**
     * Picks the endpoint by entry and type: a daily-sentence entry sends the date and sentence,
     * type 0 sends only content and session, and types 1 to 3 go to the assistant endpoint with a
     * function name worked out below.
     */
    fun postAiContent(content: String, sessionID: String, cb: (status: Int, resp: AIResp?) -> Unit) {
        if (aiFrom.value == 1) { //每日一句对话
            AIHttpHelper.getInstance().postAiDailyContent(content, aiFromDate, aiDailySentence, cb)
        } else {
            if (aiChatType.value!!.code == 0) { //智能对话
                AIHttpHelper.getInstance().postAiContent(content, sessionID, cb)
            } else {    //背单词、写作和练习对话
                val function =
                    when (aiChatType.value!!.code) { //0： 对话智能；1：背单词；2：写作；3：练习对话
                        // Recite function: with a stored RECITE_CS value and the flag set, the
                        // first send is "word_test_get_problem" and the flag drops, so the answers
                        // that follow send the RECITE_CS value itself; RECITE_CX passes through
                        // unchanged; any other value, including empty, sends "recite_word_chat".
                        1 -> {
                            SpUtils.getValue("ai_chat_recite_func", "").run {
                                when (this) {
                                    AIAbilityType.RECITE_CS.first -> {
                                        if (isReciteTestGetProblem) {
                                            isReciteTestGetProblem = false
                                            "word_test_get_problem"
                                        } else {
                                            this
                                        }
                                    }

                                    AIAbilityType.RECITE_CX.first -> {
                                        this
                                    }

                                    else -> {
                                        "recite_word_chat"
                                    }
                                }
                            }
                        }

                        // Only the two named writing functions pass through; any other stored
                        // value, including empty, sends "write_chat".
                        2 -> {
                            SpUtils.getValue("ai_chat_write_func", "")
                                .run {
                                    if (this == AIAbilityType.WRITE_TOPIC.first || this == AIAbilityType.WRITE_MH.first) {
                                        this
                                    } else {
                                        "write_chat"
                                    }
                                }
                        }

                        3 -> {
                            "partner_chat"
                        }

                        else -> ""
                    }

                // The topic code and difficulty are sent for every assistant type, not only for
                // type 3; partnerTopic must be non-null here.
                AIHttpHelper.getInstance()
                    .postAIAssistantChat(
                        content,
                        sessionID,
                        function,
                        aiChatType.value!!.code,
                        partnerTopic.value!!.code,
                        partnerDifficultyEn,
                        cb
                    )
            }
        }
    }

    /**
     * Toggles the input type between 0 and 1; a null value is left unchanged and any non-zero
     * value becomes 0.
     */
    fun onClickIvVoice() {
        if (sendType.value == 0) {
            sendType.value = 1
        } else if (sendType.value != null) {
            sendType.value = 0
        }
    }


    /**
     * 敏感词事件上报
     */
    fun aiEventSensitiveWord(i: Int) {
        // The report runs in viewModelScope, so it is dropped if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch {
            AiEventSensitiveWordAction(i)()
        }
    }

    fun aiEventShow(isNeedSend: Boolean = true) {// 页面停留事件（包括快捷页面）
        // A daily-sentence entry uses its own show event and no source name.
        if (aiFrom.value == 1) {
            viewModelScope.launch {
                AiEventShowAction()()
            }
        } else {
            var curFrom = ""
            if (isNeedSend) {
                // The source name follows aiFrom: 3 gives "ai_translate", 4 gives "ai_polish", and
                // 0, 1 or null give "ai_assistant"; with isNeedSend false the source stays empty.
                curFrom = when (aiFrom.value) {
                    2 -> "word_recommend"
                    3 -> "ai_translate"
                    4 -> "ai_polish"
                    else -> "ai_assistant"
                }
            }
            viewModelScope.launch {
                AiEventShowSourceAction(curFrom, this@AiViewModel)()
            }
        }
    }

    /**
     * isOne true is reported as Chinese and false as English, along with the given time.
     */
    fun aiEventVoice(isOne: Boolean, time: Int) {

        EventParcel.newBuilder()
            .eventName("ai_chat_voice")
            .eventType(EventType.GENERAL)
            .eventParam("language", if (isOne) "Chinese" else "English")
            .eventParam("time", time)
            .let {
                KsoStatic.onEvent(it.build())
            }


    }

    /**
     * 获取聊天的推荐类型
     * 1:背单词 2:词汇串写 3:测测水平
     */
    fun getRecommendType(): Int {
        // Maps type and stored function to a number: type 1 gives 2 for RECITE_CX, 3 for RECITE_CS
        // and 1 otherwise; type 2 gives 5 for WRITE_TOPIC, 6 for WRITE_MH and 4 otherwise; type 3
        // gives 7; type 0 gives 0.
        return when (aiChatType.value!!.code) {
            1 -> {
                val function = SpUtils.getValue("ai_chat_recite_func", "")
                if (function == AIAbilityType.RECITE_CX.first) {
                    2
                } else if (function == AIAbilityType.RECITE_CS.first) {
                    3
                } else {
                    1
                }
            }

            2 -> {
                val function = SpUtils.getValue("ai_chat_write_func", "")
                if (function == AIAbilityType.WRITE_TOPIC.first) {
                    5
                } else if (function == AIAbilityType.WRITE_MH.first) {
                    6
                } else {
                    4
                }
            }

            3 -> 7
            else -> 0
        }
    }

    /**
     * Page and list read through typeState, so they always belong to the current chat type; after
     * a type switch they return the other type's data.
     */
    val page: Int get() {
        return typeState.page
    }

    fun setPage(page0: Int) {
        typeState.page = page0
    }

    val list: MutableList<AIWebMsg> get() {
        return typeState.list
    }

    /**
     * 去除最近的推荐消息
     */
    fun removeRecommendMsg() {
        // Walks back from the end, removing recommendation messages (type 2) until the first
        // message of another type; for types [1, 0, 2, 2] the list becomes [1, 0], and
        // recommendations earlier in the list stay.
        for (i in list.lastIndex downTo 0) {
            if (list[i].type == 2) {
                list.removeAt(i)
            } else {
                return
            }
        }
    }

    /**
     * 撤回最近消息一对(若有)后再回调
     */
    fun removeLastChatMsg(
        aiWebMsg: ToolClickParam,
        aiWebHelper: AIWebHelper,
        cb: () -> Unit
    ) {
        // The page removal is only requested here; the local recommendation removal on the next
        // line runs at once, without waiting for that callback.
        aiWebHelper.removeLastChatMsg(AiViewModelRemoveLastChatMsgCallback(aiWebMsg, this, cb))
        removeRecommendMsg()//移除推荐消息
    }

    /**
     * 撤回页面的回答并还原到输入框
     */
    fun removeLastRemainContent(): String {
        // Drops a trailing AI reply (type 0) from the local list only, then returns the text of
        // the user message (type 1) now at the end without removing it: [..., 1 "hi", 0] becomes
        // [..., 1 "hi"] and returns "hi". An empty list or any other last type returns an empty
        // string.
        var remainContent = ""
        if (list.isEmpty()) return remainContent
        if (list[list.lastIndex].type == 0) {
            list.removeAt(list.lastIndex)
        }
        if (list.isNotEmpty() && list[list.lastIndex].type == 1) {
            remainContent = list[list.lastIndex].content.toString()
        }
        return remainContent
    }

    fun addDividerMessage(
        aiWebHelper: AIWebHelper,
        isForceAdd: Boolean = true,
        preFunc: String = "",
        cb: OnCb? = null,//如果有添加分割线,则回调cb
        from: Int = 0//来源 0:SendContent  1:newChat  2:onBackPressed
    ) {
        // from records the caller (0 send, 1 new chat, 2 back press) and is used only in this log
        // line.
        KLog.d("addDividerMessage preFunc = $preFunc from = $from")
        // A forced add strips trailing recommendations first, so the divider follows the last real
        // message.
        if (isForceAdd) {
            removeRecommendMsg()
        }
        //点击新对话时，先刷新最后一条AI回复按钮为重新生成，不刷新最新对话状态
        refreshLastMsgReloadState(aiWebHelper, AddDividerMessageCallback())
        // Runs as a main-thread coroutine and does not wait for the reload refresh callback above.
        viewModelScope.launch(Dispatchers.Main) {
            //只有不是分割线且list不为空才能添加分割线
            if (list.isNotEmpty() && list[list.lastIndex].type != 3) {
                // The divider text comes from getDividerMsg, so it reflects the current type, the
                // stored function and preFunc.
                val divider = getDividerMsg(preFunc)
                // Added to the local list before the page call, so a second call right after sees
                // type 3 at the end and adds no second divider.
                list.add(
                    AIWebMsg(
                        id = "${System.currentTimeMillis()}",
                        content = divider,
                        type = 3
                    )
                )
                aiWebHelper.addDividerMessage(divider, isForceAdd, cb)
            } else {
                // When no divider is added (empty list, or a divider already at the end), cb is
                // still called, so a caller's next step such as newChatNext always runs.
                cb?.onCb()
            }
        }
    }

    fun addUserMessage(aiWebHelper: AIWebHelper, content: String, isForce: Boolean, cb: OnCb) {
        // AddUserMessageAction runs on the main dispatcher, where page and list are changed
        // together.
        viewModelScope.launch(Dispatchers.Main) {
            AddUserMessageAction(isForce, this@AiViewModel, aiWebHelper, content, cb)()
        }
    }

    /**
     * 如果最后一条message是AI类型，刷新其工具栏状态
     */
    fun refreshLastMsgReloadState(aiWebHelper: AIWebHelper, cb: OnCb?) {
        // With no messages, the callback fires at once so the caller's chain goes on.
        if (list.isEmpty()) {
            cb?.onCb()
            return
        }
        if (list[list.lastIndex].type == 0) {
            val item = list[list.lastIndex]
            // Keeps the answer-translate bit and clears the talk bit: codes 1 or 3 become 1, codes
            // 0 or 2 become 0.
            item.toolBarCode =
                getToolBarCode(item.toolBarCode == 1 || item.toolBarCode == 3, false)
            // The same code is copied onto playingMsg, if one is set, before the page refresh
            // runs.
            playingMsg?.toolBarCode = item.toolBarCode
            aiWebHelper.refreshAIMessage(item, cb)
        } else {
            // A non-AI last message needs no refresh, but cb still fires.
            cb?.onCb()
        }
    }

    /**
     * 获取当前对话方式得数据
     */
    val typeState: AllTypeStateMsg get() {
        // Codes 1, 2 and 3 have their own record; 0 and any other code share the default record.
        return when (aiChatType.value!!.code) {
            1 -> allTypeMsg.recite
            2 -> allTypeMsg.write
            3 -> allTypeMsg.partner
            else -> allTypeMsg.default
        }
    }

    fun isOnlyHead(): Boolean {
        // True only for type 0 when the list holds no AI reply (0) and no user message (1), so
        // welcome, divider and recommendation messages alone still count as only the header.
        return aiChatType.value!!.code == 0 && list.none { it.type == 0 || it.type == 1 }
    }

    /**
     * 获取每种聊天方式保存的session id，没有则为空串
     */
    fun initSessionID() {
        // Each type reads its own stored key; a key never saved gives an empty string, which
        // doChangeDifficulty treats as no session.
        allTypeMsg.default.sessionId = SpUtils.getValue("ai_session_id", "")
        allTypeMsg.recite.sessionId = SpUtils.getValue("ai_session_id_recite", "")
        allTypeMsg.write.sessionId = SpUtils.getValue("ai_session_id_write", "")
        allTypeMsg.partner.sessionId = SpUtils.getValue("ai_session_id_partner", "")
    }

    /**
     * Updates the current type's record and its stored key together, so the id outlives the
     * ViewModel.
     */
    fun setSessionID(id: String) {
        typeState.sessionId = id
        val key = when (aiChatType.value!!.code) {
            1 -> "ai_session_id_recite"
            2 -> "ai_session_id_write"
            3 -> "ai_session_id_partner"

            else -> "ai_session_id"
        }
        SpUtils.putValue(key, id)
    }


    /**
     * Uses the same type-to-key mapping as finishID so each type keeps its own last finish id.
     */
    fun saveFinishID(id: Int) {
        val key = when (aiChatType.value!!.code) {
            1 -> "ai_finish_id_recite"
            2 -> "ai_finish_id_write"
            3 -> "ai_finish_id_partner"
            else -> "ai_finish_id"
        }
        SpUtils.putValue(key, id)
    }

    /**
     * Returns -1 when nothing was saved for the current type; doChangeDifficulty uses a negative
     * value to choose a fresh recommendation request.
     */
    val finishID: Int get() {
        val key = when (aiChatType.value!!.code) {
            1 -> "ai_finish_id_recite"
            2 -> "ai_finish_id_write"
            3 -> "ai_finish_id_partner"
            else -> "ai_finish_id"
        }
        return SpUtils.getValue(key, -1)
    }

    /**
     * The current stored function wins over preFunc; preFunc only picks the "exit" label. Type 1
     * with an empty stored function and preFunc RECITE_CX gives "退出词汇串写", while a stored RECITE_CS
     * gives "进入单词测试" whatever preFunc is; type 0 always gives "已清除上下文".
     */
    fun getDividerMsg(preFunc: String): String {
        return when (aiChatType.value!!.code) {
            1 -> {
                val function = SpUtils.getValue("ai_chat_recite_func", "")
                if (function == AIAbilityType.RECITE_CX.first) {
                    "进入词汇串写"
                } else if (function == AIAbilityType.RECITE_CS.first) {
                    "进入单词测试"
                } else if (preFunc.isNotEmpty()) {
                    if (preFunc == AIAbilityType.RECITE_CX.first) {
                        "退出词汇串写"
                    } else if (preFunc == AIAbilityType.RECITE_CS.first) {
                        "退出单词测试"
                    } else {
                        "进入新对话"
                    }
                } else {
                    "进入新对话"
                }
            }

            2 -> {
                val function = SpUtils.getValue("ai_chat_write_func", "")
                if (function == AIAbilityType.WRITE_TOPIC.first) {
                    "进入主题写作"
                } else if (function == AIAbilityType.WRITE_MH.first) {
                    "进入句子美化"
                } else if (preFunc.isNotEmpty()) {
                    if (preFunc == AIAbilityType.WRITE_TOPIC.first) {
                        "退出主题写作"
                    } else if (preFunc == AIAbilityType.WRITE_MH.first) {
                        "退出句子美化"
                    } else {
                        "进入新对话"
                    }
                } else {
                    "进入新对话"
                }
            }

            3 -> "进入新对话"
            else -> "已清除上下文"
        }
    }

    /**
     * 创建当前对话类型的欢迎消息
     */
    fun createWelcomeMsg(): AIWebMsg {
        // The id is the current time in milliseconds; every welcome message is type 4.
        val id = "${System.currentTimeMillis()}"
        return when (aiChatType.value!!.code) {
            1 -> {
                val function = SpUtils.getValue("ai_chat_recite_func", "")
                AIWebMsg(
                    id = id,
                    content = if (function == AIAbilityType.RECITE_CX.first) {
                        "你可以给我一些单词，我会将他们串写成一篇英文文章，你想学习哪些单词呢？"
                    } else if (function == AIAbilityType.RECITE_CS.first) {
                        "你可以给我一些单词，我帮你测试一下你对这些单词的掌握程度，强化单词记忆，你想学习哪些单词呢？"
                    } else {
                        "我会通过科学的方式帮助你学习单词，我们开始吧！你想学习哪个单词呢？"
                    },
                    type = 4,
                    title = "你好呀，我是背单词达人Lisa"
                )
            }

            2 -> {
                val function = SpUtils.getValue("ai_chat_write_func", "")
                AIWebMsg(
                    id = id,
                    content = if (function == AIAbilityType.WRITE_TOPIC.first) {
                        "我精通英文写作，你可以给我一些关键词或者一个主题，我将按照你的要求完成写作。你想写一篇什么样的文章呢？"
                    } else if (function == AIAbilityType.WRITE_MH.first) {
                        "我擅长语法分析，并能优化英文句子，你可以给我一个英文句子，我将按照你的要求完成美化。你想美化一个什么样的句子呢？"
                    } else {
                        "我精通英文写作，给我一些灵感或者需求，我可以帮你写一篇地道的英语文章！你想写一篇什么样的文章呢？"
                    },
                    type = 4,
                    title = "你好呀，我是你的英文写作助手Wren"
                )
            }

            // A partner topic with a non-empty code is named in both title and content; an empty
            // code gives a general greeting that asks the user to pick a topic.
            3 -> {
                val title: String
                val contentEN: String
                if (partnerTopic.value!!.code.isNotEmpty()) {
                    title = "Let's talk about ${partnerTopic.value!!.code}"
                    contentEN =
                        "Hey there! I'm Lexi, your English chat buddy. I'll be chatting with you in natural, everyday English. Let's talk about ${partnerTopic.value!!.code}"
                } else {
                    title = "Hey there! I'm Lexi, your English chat buddy. "
                    contentEN =
                        "I'll be chatting with you in natural, everyday English. Pick any topic you're interested in, and let's have a fun conversation! "
                }
                AIWebMsg(
                    id = id,
                    content = contentEN,
                    type = 4,
                    title = title
                )
            }

            else -> AIWebMsg(id = id, type = 4)
        }
    }

    /**
     * 开始新对话，按需先添加分割线
     */
    fun newChat(aiWebHelper: AIWebHelper, isNeedAddDivider: Boolean = false, preFunc: String = "") {
        // With a divider, the welcome step waits for the divider callback; addDividerMessage fires
        // that callback whether or not a divider was added.
        KLog.d("newChat isNeedAddDivider = $isNeedAddDivider")
        if (isNeedAddDivider) {
            // The final argument 1 marks the call as coming from a new chat.
            addDividerMessage(aiWebHelper,
                isNeedAddDivider,
                preFunc,
                object : OnCb {
                    override fun onCb() {
                        KLog.d("newChat  oncb")
                        newChatNext(aiWebHelper)
                    }

                },
                1
            )
        } else {
            newChatNext(aiWebHelper)
        }
    }

    fun newChatNext(helper: AIWebHelper) {
        // The welcome message goes into the local list and onto the page before the initial
        // recommendations are requested, with the start time passed to the result handler.
        viewModelScope.launch(Dispatchers.Main) {
            val welcomeMsg = createWelcomeMsg()
            list.add(welcomeMsg)
            helper.addHistoryMessages(listOf(welcomeMsg), false)

            val useTime = System.currentTimeMillis()
            AIHttpHelper.getInstance().getChatInitRecommend(
                getRecommendType(),
                partnerTopic.value!!.code,
                partnerDifficultyEn,
                AiViewModelNewChatNextLambda(helper, this@AiViewModel, useTime)
            )
            // Resets the recite-test flag so the next test send in this chat asks for a new
            // problem.
            setReciteTestGetProblem(true)
        }
    }

    /**
     * 获取默认输入框提示语
     */
    val initExample: String get() {
        // Types 1 to 3 use fixed hints by stored function; type 0 asks AIAbilityType for the hint
        // of the stored ability, defaulting to BK.
        return when (aiChatType.value!!.code) {
            1 -> {
                val function = SpUtils.getValue("ai_chat_recite_func", "")
                if (function == AIAbilityType.RECITE_CX.first || function == AIAbilityType.RECITE_CS.first) {
                    "请输入，单词间用空行或其他标点隔开"
                } else {
                    "请输入文本"
                }
            }

            2 -> {
                val function = SpUtils.getValue("ai_chat_write_func", "")
                if (function == AIAbilityType.WRITE_TOPIC.first) {
                    "请输入你的写作主题"
                } else if (function == AIAbilityType.WRITE_MH.first) {
                    "请输入您需要美化的英文句子"
                } else {
                    "请输入文本"
                }
            }

            3 -> {
                "仅支持英文对话"
            }

            else -> {
                AIAbilityType.getInitExample(
                    SpUtils.getValue(
                        "ai_choose_type_function",
                        AIAbilityType.BK.first
                    )
                )
            }
        }
    }

    /**
     * Trims both ends, rejects empty text, rejects text that CommonUtils.isValidENZH refuses, and
     * in the recite-test answer phase accepts only "1" to "4": " 3 " passes as "3", "5" fails. A
     * pass returns true with an empty message.
     */
    fun checkSendContent(inputContent: String): Pair<Boolean, String> {
        val content = inputContent.trimStart().trimEnd().toString()
        if (content.isEmpty()) {
            return Pair(false, "内容不能为空~")
        }
        if (!CommonUtils.isValidENZH(content)) {
            return Pair(false, "仅支持中英文输入，其他语言可在首页翻译~")
        }
        if (aiChatType.value!!.code == 1 && SpUtils.getValue(
            "ai_chat_recite_func",
            ""
        ) == AIAbilityType.RECITE_CS.first && !isReciteTestGetProblem
        ) {
            if (content != "1" && content != "2" && content != "3" && content != "4") {
                return Pair(false, "请回答1-4中的任一数字哦")
            }
        }
        return Pair(true, "")
    }

    /**
     * 处理点击翻译/取消翻译按钮
     */
    fun clickToolTranslate(
        msg: AIWebMsg,
        aiWebHelper: AIWebHelper,
        cb: (content: String) -> Unit
    ) {
        // Three cases: a shown translation is hidden, a cached translation is shown without a
        // request, and otherwise a translation is fetched and handled by ClickToolTranslateAction
        // on the main dispatcher; a null or empty content does nothing.
        if (msg.content.isNullOrEmpty()) return
        if (msg.isShowTranslate) {//如果当前已是翻译模式
            msg.isShowTranslate = false
            viewModelScope.launch(Dispatchers.Main) {
                refreshAIMessageAndChangeLocalPlayingMsg(msg, aiWebHelper)
            }
        } else {
            if (msg.translateContent.isNotEmpty()) {//如已有翻译内容
                msg.isShowTranslate = true
                viewModelScope.launch(Dispatchers.Main) {
                    refreshAIMessageAndChangeLocalPlayingMsg(msg, aiWebHelper)
                }
            } else {
                AIHttpHelper.getInstance().translate(msg.content) { isSuccess, content ->//更新翻译模式状态
                    viewModelScope.launch(Dispatchers.Main) {
                        ClickToolTranslateAction(isSuccess, content, msg, this@AiViewModel, aiWebHelper)()
                    }
                }
            }
        }
    }

    /**
     * 刷新聊天ai消息内容
     */
    fun refreshAIMessageAndChangeLocalPlayingMsg(msg: AIWebMsg, helper: AIWebHelper) {
        // Copies the translation fields onto playingMsg and onto the first list entry with the
        // same finishID and type, so those objects, if separate from msg, match what the page
        // shows.
        playingMsg.let {
            if (it != null && it.finishID == msg.finishID && it.type == msg.type) {
                it.isShowTranslate = msg.isShowTranslate
                it.translateContent = msg.translateContent
            }
        }

        if (list.isNotEmpty()) {
            list.firstOrNull { it.finishID == msg.finishID && it.type == msg.type }
                ?.let {
                    it.isShowTranslate = msg.isShowTranslate
                    it.translateContent = msg.translateContent
                }
        }
        helper.refreshAIMessage(msg)
    }

    /**
     * 加载历史记录
     */
    fun loadHistoryData(
        isRefresh: Boolean, mContext: Context, aiWebHelper: AIWebHelper,
        cb: (answerListSize: Int) -> Unit,
    ) {
        // A pull-to-refresh moves to the next page and stores it before the request; a
        // daily-sentence entry has no paging, so it only hands the page an empty list and returns
        // without calling cb.
        var finalPage = page
        val insertOldPos = list
        if (isRefresh) { //下拉加载更多历史消息
            if (aiFrom.value == 1) {
                aiWebHelper.addHistoryMessages(emptyList())
                return
            } else {
                finalPage++
                setPage(finalPage)
            }
        } else {    //默认第一次加载
            // On the first load cb gets 1 before the request starts; the result lambda gets the
            // page held in a Ref.IntRef.
            cb(1)
        }

        getAIHistory(finalPage,
            AiViewModelLoadHistoryDataLambda(
                cb,
                this,
                Ref.IntRef().apply { element = finalPage },
                insertOldPos,
                aiWebHelper,
                mContext
            )
        )
    }

    fun isReciteTestMode(): Boolean {
        // True only for type 1 with RECITE_CS stored as the recite function.
        return aiChatType.value!!.code == 1 && SpUtils.getValue(
            "ai_chat_recite_func",
            ""
        ) == AIAbilityType.RECITE_CS.first
    }

    /**
     * 上报消息类型
     * @param inputType 0:输入,1:语音,2:猜你想问
     */
    fun aiEventMessageType(function_code: String, inputType: Int) {
        // Nothing is reported for a daily-sentence entry or an empty function code.
        if (aiFrom.value == 1) return
        if (function_code.length == 0) return
        val input_type = when (inputType) {
            0 -> "text"
            1 -> "voice"
            2 -> "recommend"
            else -> ""
        }
        // Type 0 reports the function code as it is; other types map known functions, so
        // "word_test_get_problem" and RECITE_CS both report "word_test" and unknown codes report
        // an empty string.
        val message_type = if (aiChatType.value!!.code == 0) {
            function_code
        } else {
            when (function_code) {
                "word_test_get_problem", AIAbilityType.RECITE_CS.first -> "word_test"
                AIAbilityType.RECITE_CX.first -> "word_writing"
                AIAbilityType.WRITE_TOPIC.first -> "topic_writing"
                AIAbilityType.WRITE_MH.first -> "sentence_polish"
                else -> ""
            }
        }

        val difficulty: String
        val topic: String
        val auto_pronunciation: Boolean
        val auto_translate: Boolean
        // Difficulty and topic are reported only for type 3; types 1 and 2 report the stored
        // auto-speak setting with auto-translate false, and type 0 reports both settings as false.
        when (aiChatType.value!!.code) {
            1, 2 -> {
                difficulty = ""
                topic = ""
                auto_pronunciation = SpUtils.getValue("ai_speak_auto", false)
                auto_translate = false
            }

            3 -> {
                difficulty = partnerDifficultyEn
                topic = partnerTopic.value?.code ?: ""
                auto_translate = SpUtils.getValue("ai_translate_auto", false)
                auto_pronunciation = SpUtils.getValue("ai_speak_auto", false)
            }

            else -> {
                difficulty = ""
                topic = ""
                auto_pronunciation = false
                auto_translate = false
            }
        }

        // The actor is the current type's English name, or an empty string when the type is null.
        EventParcel.newBuilder()
            .eventName("ai_chat_message")
            .eventParam("message_type", message_type)
            .eventParam("input_type", input_type)
            .eventParam("actor", aiChatType.value?.enName ?: "")
            .eventParam("auto_pronunciation", auto_pronunciation)
            .eventParam("auto_translate", auto_translate)
            .eventParam("difficulty", difficulty)
            .eventParam("topic", topic)
            .eventType(EventType.GENERAL)
            .let {
                KsoStatic.onEvent(it.build())
            }

    }

    fun eventMoreClick(btn: String) {
        // Reports one "more" menu click with the given button name.
        EventParcel.newBuilder()
            .eventName("ai_chat_moreclick")
            .eventParam("btn", btn)
            .eventType(EventType.GENERAL)
            .let {
                KsoStatic.onEvent(it.build())
            }

    }

    /**
     * 页面按钮点击
     */
    fun aiEventClick(btn: String) {
        // Reports one page button click with the given button name.
        EventParcel.newBuilder()
            .eventName("ai_chat_btnclick")
            .eventParam("btn", btn)
            .eventType(EventType.GENERAL)
            .let {
                KsoStatic.onEvent(it.build())
            }

    }

    /**
     * 从每日一句进入时的消息上报
     */
    fun aiDailySentenceMessage() {
        // Only a daily-sentence entry sends this event.
        if (aiFrom.value == 1) {
            EventParcel.newBuilder()
                .eventName("ai_dailysentence_message")
                .eventType(EventType.GENERAL)
                .let {
                    KsoStatic.onEvent(it.build())
                }
        }
    }

    /**
     * 选完难度后更新难度并刷新推荐提问
     */
    fun changeDifficulty(difficulty: AIDifficultyDialogBean, aiWebHelper: AIWebHelper) {
        // Difficulty code 0 shows the placeholder "难度"; other codes show their description, and
        // the English code is kept for requests either way.
        partnerDifficultyEn = difficulty.en
        if (difficulty.code == 0) {
            partnerDifficulty.value = "难度"
        } else {
            partnerDifficulty.value = difficulty.describe
        }
        //没有聊天记录则不刷新推荐提问
        if (list.isNullOrEmpty()) return
        // While a reply is still sending (state 1), the refresh is only marked with
        // isDelayRefreshDifficulty.
        if (sendState.value == 1) {
            isDelayRefreshDifficulty = true
            return
        }

        val list = this.list
        // Recommendations are refreshed only when the last message is a recommendation (type 2).
        if (list.last().type == 2) {
            doChangeDifficulty(aiWebHelper, list)
        }
    }

    fun doChangeDifficulty(aiWebHelper: AIWebHelper, list: MutableList<AIWebMsg>) {
        isDelayRefreshDifficulty = false
        // With no session id or no saved finish id, fresh initial recommendations are fetched;
        // otherwise they are refreshed against that finish id and session. Both results go to
        // removeAndAddRecommendMsg with the list passed in.
        if (typeState.sessionId.isNullOrEmpty() || finishID < 0) {//获取新的推荐语句
            AIHttpHelper.getInstance().getChatInitRecommend(
                getRecommendType(),
                partnerTopic.value!!.code,
                partnerDifficultyEn
            ) { recommendList ->
                removeAndAddRecommendMsg(aiWebHelper, recommendList, list)
            }
        } else {//刷新推荐语句
            AIHttpHelper.getInstance().postRefreshRecommend(
                finishID,
                typeState.sessionId, partnerTopic.value!!.code,
                partnerDifficultyEn
            ) { recommendList ->
                removeAndAddRecommendMsg(aiWebHelper, recommendList, list)
            }
        }
    }

    fun removeAndAddRecommendMsg(
        helper: AIWebHelper,
        recommendList: List<String>,
        list: MutableList<AIWebMsg>
    ) {
        // An empty result keeps the current recommendations.
        if (recommendList.isNullOrEmpty()) return
        //移除上下文末尾的推荐类型消息
        removeRecommendMsg()
        // Local trailing recommendations are removed first; the page removal runs next, and its
        // callback adds the new ones.
        helper.removeLatestRecommends(AiViewModelRemoveAndAddRecommendMsgCallback(recommendList, helper, list))
    }

    /**
     * 停止最新AI回答的逐字输出，改为以完整的markdown格式显示其内容
     * (an empty text keeps what the page has received, as every other stop does)
     */
    fun switchFormatContent(aiWebHelper: AIWebHelper) {
        // Only the page is asked to stop; no local list or LiveData state changes here.
        aiWebHelper.stopLatestAIMessage("")
    }

    /**
     * 停止播放时UI的恢复
     */
    fun stopPlayingStateUI(aiWebHelper: AIWebHelper, from: Int = -1) {
        KLog.d("stopPlayingStateUI 000   ")
        // Does nothing when no message is playing.
        playingMsg?.let {
            it.isPlaying = false
            // A positive from picks a type's list by its code (1 recite, 2 write, 3 partner,
            // others default); zero or negative uses the current type's list.
            val list = if (from > 0) {
                when (from) {
                    1 -> allTypeMsg.recite.list
                    2 -> allTypeMsg.write.list
                    3 -> allTypeMsg.partner.list
                    else -> allTypeMsg.default.list
                }
            } else {
                list
            }
            // Only an AI reply (type 0) with the same finishID has its playing flag cleared.
            list.firstOrNull { item ->
                item.finishID == it.finishID && item.type == 0
            }?.let { item ->
                item.isPlaying = false
            }
            aiWebHelper.refreshAIMessage(it)
            // Cleared only after the page refresh, which is passed the stopped message.
            playingMsg = null
        }
    }

    val reciteEtHint: String get() {
        // A hint is given only in recite-test mode: the problem phase asks for separated words,
        // the answer phase asks for the option number; every other case gives an empty string.
        return if (aiChatType.value!!.code == 1 && SpUtils.getValue(
            "ai_chat_recite_func",
            ""
        ) == AIAbilityType.RECITE_CS.first
        ) {
            if (isReciteTestGetProblem) "请输入，单词间用空行或其他标点隔开" else {
                "仅回复编号即可"
            }
        } else {
            ""
        }
    }

    companion object {
        /**
         * Three fixed prompts held in the companion object, shared by every instance.
         */
        val dailyRecommendList = listOf(
            "讲解下今天的每日一句",
            "提炼下今天句子的重点词汇，并给出解析",
            "给出一些单词、例句的讲解，帮助我学习"
        )
    }

    //按回答和对话是否翻译组合出工具栏状态码：0、1、2、3
    fun getToolBarCode(isAnswersTranslate: Boolean, isTalkTranslate: Boolean): Int {
        // Answer translation adds 1 and talk translation adds 2: (false, false) gives 0, (true,
        // false) gives 1, (false, true) gives 2 and (true, true) gives 3.
        return if (isAnswersTranslate) {
            if (isTalkTranslate) 3 else 1
        } else {
            if (isTalkTranslate) 2 else 0
        }
    }
}
