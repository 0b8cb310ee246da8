/*
 * Runs an AI chat screen: a web view, driven through AIWebHelper, shows the conversation, and an
 * input bar switches between typing and hold-to-speak. Typed or transcribed text goes from
 * sendContent through vm.addUserMessage to sendContentAfterAddUser. That step adds a streaming
 * placeholder and posts the request through the view model or a bound service. The answer comes
 * back on a network thread and handleAIResp moves it to Main. The input bar's visibility is driven
 * by AiViewModel LiveData (sendType, isSpeaking, sendState, showSendBt) observed in initView, and
 * sendState 1 marks a reply in progress. Clearing paths share one sequence: stop the streaming
 * message, cancel the request, clear the server context, reset the session. These paths are new
 * chat, type and ability changes, the settings pop and the login broadcast.
 */
package com.velberia.ai

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrevo.FloatWindowManager
import com.iflytek.cloud.SpeechRecognizer
import com.velberia.R
import com.velberia.ai.bean.AIAbilityType
import com.velberia.ai.bean.AIResp
import com.velberia.ai.databinding.ActivityAiBinding
import com.velberia.ai.delegate.AIAppDelegate
import com.velberia.ai.helper.AIChatSpeedMediaPlayer
import com.velberia.ai.helper.AIWebHelper
import com.velberia.ai.helper.AIWebMsg
import com.velberia.ai.helper.OnCb
import com.velberia.ai.helper.ToolClickParam
import com.velberia.ai.view.AIAbilityDialog
import com.velberia.ai.view.AIChatTipPop
import com.velberia.ai.view.AIChatTypeDialog
import com.velberia.ai.view.AIDifficultyDialog
import com.velberia.ai.view.AIFeedBackDialog
import com.velberia.ai.view.AITopicDialog
import com.velberia.ai.view.AiRetouchTypePop
import com.velberia.ai.view.AiSettingPop
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.KLocalReceiverManager
import com.velberia.ciba.base.audio.IAudioCommentRecordListener
import com.velberia.ciba.base.audio.ReadingAudioComment
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.util.PermissionUtils
import com.velberia.util.SoftKeyBoardListener
import com.velberia.util.SpeakUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AiActivity : BaseCoroutineActivity<ActivityAiBinding>() {
    val vm by viewModels<AiViewModel>()
    /**
     * Pixel sizes from CommonUtils.dp2px, computed lazily on first use and truncated to Int. dp5
     * is the unit for the send-type button's padding and width, and dp10 is used for margins and
     * pop offsets.
     */
    private val dp10 by lazy { CommonUtils.dp2px(mContext, 10).toInt() }
    private val dp5 by lazy { CommonUtils.dp2px(mContext, 5).toInt() }

    /**
     * sendTypeOnce and sendContentOnce carry the pending request from sendContent to
     * sendContentAfterAddUser. The user bubble is added asynchronously and the continuation reads
     * these fields later, so they must be set before addUserMessage is called.
     */
    private var sendTypeOnce = 0
    /**
     * Persisted under ai_speak_lan with a default of true. True shows the a_y icon and the 中文
     * toast label, and postAudioText receives the negated value.
     */
    var speakLanCH = true
    private var sendContentOnce = ""
    private var aiSettingPop: AiSettingPop? = null

    /**
     * Registered for the local "fresh" action in initView and unregistered in onDestroy. It runs
     * the same full wipe as the settings pop's clear option: stop playback and any pending
     * request, drop cached messages, cancel recommendations, stop the streaming message and clear
     * the web view.
     */
    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            cancelPostAiContent()
            vm.list.clear()
            AIHttpHelper.getInstance().cancelChatRecommendCall()
            aiWebHelper.stopLatestAIMessage("")
            aiWebHelper.clearMessages(InitTitleBarClearCallback(this@AiActivity))
        }
    }

    /**
     * vm.initIntent runs first because aiFrom, which the receiver flag, title bar, AI type row and
     * hints all read, comes from the intent. initWeb runs before initEdit because aiWebHelper is
     * lateinit and the keyboard listeners post work to it.
     */
    override fun initView() {
        dataBinding.vm = vm
        vm.initIntent(intent)
        vm.aiEventShow()
        KLocalReceiverManager.registerReceiver(mContext, loginReceiver, IntentFilter("fresh"))
        // aiFrom 1 is the entry that shows the title AI分析 and hides the type row. Only other
        // entries set is_in_ai_page, which onDestroy sets back to false.
        if (vm.aiFrom.value != 1){
            SpUtils.putValue("is_in_ai_page", true)
        }
        initTitleBar()
        initWeb()
        handleAIType()
        initEdit()
        // sendType 1 is hold-to-speak mode: the keyboard is hidden, send is disabled and hidden,
        // the switch button shows, and the language picker shows unless a recording is active. Any
        // other value is text mode, where send is enabled only with non-empty text and no pending
        // reply (sendState 0).
        vm.sendType.observe(this) {
            if (it == 1) {
                ControlSoftInput.hideSoftInput(this@AiActivity)//隐藏键盘
                vm.enableSendText.value = false
                vm.showSendBt.value = false
                vm.isShowRlSendType.value = vm.showSendBt.value == false
                vm.isShowIvChooseLan.value = vm.isSpeaking.value == false
            } else {
                vm.enableSendText.value =
                    dataBinding.et.text.toString().isNotEmpty() && vm.sendState.value == 0
                vm.showSendBt.value =
                    dataBinding.et.text.toString().isNotEmpty() && vm.isSpeaking.value == false
                vm.isShowRlSendType.value = vm.showSendBt.value == false
                vm.isShowIvChooseLan.value = false
            }
        }
        // While recording, the language picker, the send button and the mode switch are all
        // hidden, leaving the press-to-speak area as the only control. When recording stops, each
        // of them is recomputed from sendType and the current edit text.
        vm.isSpeaking.observe(this) {
            if (it) {
                vm.isShowIvChooseLan.value = false
                vm.showSendBt.value = false
                vm.isShowRlSendType.value = false
            } else {
                vm.isShowIvChooseLan.value = vm.sendType.value == 1
                vm.showSendBt.value =
                    vm.sendType.value == 0 && dataBinding.et.text.toString().isNotEmpty()
                vm.isShowRlSendType.value = vm.showSendBt.value == false
            }
        }
        // Picker shown: right padding 2*dp5 and width 9*dp5. Picker hidden: right padding 3*dp5
        // and width 10*dp5. With dp5 = 15 px that is 30 px/135 px versus 45 px/150 px. The width
        // is written into the existing params object without reassigning it.
        vm.isShowIvChooseLan.observe(this){
            val layoutParams: ViewGroup.LayoutParams = dataBinding.rlSendType.layoutParams as ViewGroup.LayoutParams
            if (it){
                dataBinding.rlSendType.setPadding(dp5 * 2, dp5 * 3, dp5 * 2, dp5 * 3)
                layoutParams.width = dp5 * 9
            }else{
                dataBinding.rlSendType.setPadding(dp5 * 2, dp5 * 3, dp5 * 3, dp5 * 3)
                layoutParams.width = dp5 * 10
            }
        }

        dataBinding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // This only shows a toast; nothing in this watcher shortens the text. start is the
                // offset where the edit begins, so any change made at offset 2001 or later
                // triggers it again.
                if (start > 2000) {
                    KToast.show(mContext, "超过最大输入长度，已自动截断")
                }
            }

            // Applies the text-mode rules of the sendType observer on every change. Send is
            // enabled only when there is text and sendState is 0. The send button shows only in
            // text mode while not recording, and the switch button shows whenever send is hidden.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    vm.enableSendText.value = false
                } else if (s.isEmpty()) {
                    vm.enableSendText.value = false
                    vm.showSendBt.value = false
                    vm.isShowRlSendType.value = vm.showSendBt.value == false
                } else {
                    vm.enableSendText.value = vm.sendState.value == 0
                    vm.showSendBt.value = vm.sendType.value == 0 && vm.isSpeaking.value == false
                    vm.isShowRlSendType.value = vm.showSendBt.value == false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        initSpeak()
        // The tap itself changes nothing here; what happens next is left to the
        // VoicePermissionResult handed to the permission check.
        dataBinding.rlSendType.setOnClickListener {
            // Switching input mode requires record permission in both directions, including back
            // to text.
            // 在文字输入与按住说话之间切换
            PermissionUtils.checkRecordPermission(this, VoicePermissionResult(this))
        }
        // sendState 1 is set in sendContentAfterAddUser and reset by the 30 s timer or
        // clearContextAndPostNet. While it is 1, sending and press-to-speak touches are both
        // blocked. Null counts as not sending.
        vm.sendState.observe(this) {
            dataBinding.tvPressSpeak.setEnableTouch(!(it != null && it == 1))
            if (it != null && it == 1) {
                vm.enableSendText.value = false
            } else {
                vm.enableSendText.value = dataBinding.et.text.toString().isNotEmpty()
            }
        }
        initAiService()
        vm.initSessionID()
    }

    /**
     * Stays null until onServiceConnected runs, so calls made through it with ?. are skipped until
     * the binding connects.
     */
    private var aiChatService: AIChatService? = null
    private var aiServiceIsBound: Boolean = false
    private var aiConnection: ServiceConnection? = null
    /**
     * Read once from storage in initAiService. When false, no service is bound and every request
     * goes straight through vm.postAiContent.
     */
    private var isAIUseServiceHUAWEI = false

    /**
     * Binds with BIND_AUTO_CREATE only when the stored flag is on. aiServiceIsBound turns true
     * only in onServiceConnected and false on disconnect, and onDestroy unbinds only while it is
     * true.
     */
    fun initAiService() {
        isAIUseServiceHUAWEI = SpUtils.getValue("ai_use_service_huawei", false)
        if (!isAIUseServiceHUAWEI)
            return
        aiConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                val binder = service as AIChatService.LocalBinder
                aiChatService = binder.getService()
                aiServiceIsBound = true
            }

            override fun onServiceDisconnected(arg0: ComponentName) {
                aiServiceIsBound = false
            }
        }
        val aiServiceIntent = Intent(this, AIChatService::class.java)
        aiConnection?.let {
            bindService(aiServiceIntent, it, Context.BIND_AUTO_CREATE)
        }
    }

    private fun initTitleBar() {
        dataBinding.backArea.setOnClickListener {
            KLog.d("setOnBackClickListener")
            ControlSoftInput.hideSoftInput(this)
            finish()
        }
        if (vm.aiFrom.value == 1) {
            dataBinding.tvTitle.text = "AI分析"
            // Index 2 of the relative drawables is the end drawable, so only that one is removed
            // and start, top and bottom are kept.
            dataBinding.tvTitle.compoundDrawablesRelative.let {
                dataBinding.tvTitle.setCompoundDrawablesRelative(it[0], it[1], null, it[3])
            }
        } else {
            dataBinding.ivMore.visibility = View.VISIBLE
            dataBinding.ivMore.setOnClickListener {
                showSettingPop(it)
            }
            dataBinding.tvTitle.setOnClickListener {
                // The dialog and its onClick handler are created on the first tap and reused for
                // later taps, so the handler is registered once.
                if (aiChatTypeDialog == null) {
                    aiChatTypeDialog = AIChatTypeDialog()
                    aiChatTypeDialog?.onClick {
                        clearMsgByChangeType()
                    }
                }
                aiChatTypeDialog?.show(supportFragmentManager, "AIChatTypeDialog")
            }
            dataBinding.tvTitle.text = vm.aiChatType.value!!.name

            // The stored flag is cleared before the pop is built, so the tip appears at most once
            // even if showing it throws. The work is deferred with post on the bar view.
            if (SpUtils.getValue("ai_show_chat_tip", true)) {
                dataBinding.bar.post {
                    try {
                        SpUtils.putValue("ai_show_chat_tip", false)
                        AIChatTipPop(this).apply {
                            // 水平居中显示
                            val offsetY = CommonUtils.dp2px(mContext, 40).toInt()
                            // Centres the pop horizontally: on a 1080 px screen with a 600 px pop,
                            // offsetX = (1080 - 600) / 2 = 240.
                            val offsetX =
                                (CommonUtils.getScreenWidth(mContext).toInt() - popWidth) / 2
                            showAtLocation(dataBinding.bar, Gravity.NO_GRAVITY, offsetX, offsetY)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Called when the chat type dialog reports a change. With no cached messages it loads history
     * through the view model; otherwise it hands the cached list back to the web view. The recite
     * hint takes priority over the default example.
     */
    fun clearMsgByChangeType() {
        if (vm.list.isEmpty()) {
            loadHistoryData()
        } else {
            aiWebHelper.addHistoryMessages(vm.list)
        }
        val reciteHint = vm.reciteEtHint
        if (reciteHint.isNotEmpty()) {
            dataBinding.et.hint = reciteHint
        } else {
            dataBinding.et.hint = vm.initExample
        }
    }

    var aiChatTypeDialog: AIChatTypeDialog? = null

    /**
     * setChatType is a static call made before the pop is constructed, so the new pop reads the
     * current type code. A new pop is created on every tap of the more button.
     */
    private fun showSettingPop(view: View) {
        AiSettingPop.setChatType(vm.aiChatType.value!!.code)
        aiSettingPop = AiSettingPop(mContext)
        aiSettingPop?.onClickListener {
            // true means a full wipe, like the login receiver. false clears only the server
            // context, and is refused with a toast while a reply is pending.
            if (it) {
                cancelPostAiContent()
                vm.list.clear()
                AIHttpHelper.getInstance().cancelChatRecommendCall()
                aiWebHelper.stopLatestAIMessage("")
                aiWebHelper.clearMessages(ShowSettingPopCallback(this@AiActivity))
            } else {
                if (vm.sendState.value != 1) {
                    // finishID is read before saveFinishID(-1), so the clear request still carries
                    // the ID of the last finished reply.
                    val fID = vm.finishID
                    vm.saveFinishID(-1)
                    AIHttpHelper.getInstance().postAIClearContext(vm.typeState.sessionId, fID, vm.aiChatType.value!!.code)
                    // No divider is added while the conversation holds only its head message.
                    if (!vm.isOnlyHead()) {
                        vm.addDividerMessage(aiWebHelper)
                    }
                } else {
                    KToast.show(mContext, "请等待回复结束哦~")
                }
            }
            // Runs for both choices, even when the context clear was refused, so the next message
            // starts under an empty session ID.
            vm.setSessionID("")
            if (dataBinding.et.text.isEmpty()) {
                dataBinding.et.setText("")
            }
            dataBinding.et.hint = vm.initExample
        }
        aiSettingPop?.showAsDropDown(view, 0, dp10)
    }


    /**
     * 清空历史
     */
    fun clearMsg() {
        // The callback acts only on success: paging resets to 1, then chat type 0 reloads history
        // and other types start a new chat. saveFinishID(-1) below runs as soon as the call is
        // issued, without waiting for the response.
        AIHttpHelper.getInstance().postAIClearHistory(vm.aiChatType.value!!.code) { success ->
            if (success) {
                vm.setPage(1)
                if (vm.aiChatType.value!!.code == 0) {
                    loadHistoryData()
                } else {
                    vm.newChat(aiWebHelper)
                }
            }
        }
        vm.saveFinishID(-1)
    }

    lateinit var aiWebHelper: AIWebHelper

    /**
     * The helper gets the dark mode flag. History is first loaded when the page finishes loading,
     * not in initView, and later in the background on the helper's request.
     */
    private fun initWeb() {
        aiWebHelper = AIWebHelper(dataBinding.webAI, BaseUtils.getDarkMode(mContext), object : AIWebHelper.OnWebViewListener {
            override fun onPageFinished() {
                loadHistoryData()
            }

            override fun onClickTool(clickId: ToolClickParam) {
                // Tool IDs: 3 speak, 4 translate, 5 copy, 6 and 2 positive vote, 1 negative vote
                // plus feedback dialog, 7 regenerate, 8 switch formatting. Any other ID is
                // ignored.
                when (clickId.clickId) {
                    3 -> {
                        // Speech type is 1 when the content, stripped of punctuation and emoji,
                        // passes isEnglishSymbol, and 8 otherwise. The type is placed in the speak
                        // URL by speakTranslate.
                        val type = if (CommonUtils.isEnglishSymbol(CommonUtils.cleanPunctuationAndEmoji(clickId.msg.content))) 1 else 8
                        clickMediaPlay(type, clickId.msg, clickId.msg.content)
                        vm.aiEventClick("voice")
                    }

                    4 -> {
                        // When the translation finishes, history is reloaded in the background on
                        // Main so the translated text is drawn.
                        vm.clickToolTranslate(clickId.msg, aiWebHelper) {
                            launch(Dispatchers.Main) {
                                loadHistoryData(true)
                            }
                        }
                        vm.aiEventClick("translate")
                    }

                    5 -> {
                        BaseUtils.setClipboard(mContext, clickId.msg.content, true)
                        vm.aiEventClick("copy")
                    }

                    6 -> {   /* 有用 */
                        launch(Dispatchers.Main) {
                            AIHttpHelper.getInstance().postAIVote(clickId.msg.finishID, true, vm.aiChatType.value!!.code)
                        }
                    }

                    1 -> {
                        // A negative vote is sent first, then the feedback dialog opens for the
                        // same finishID.
                        AIHttpHelper.getInstance().postAIVote(clickId.msg.finishID, false, vm.aiChatType.value!!.code)
                        showFeedBackDialog(clickId.msg.finishID)
                    }

                    2 -> {
                        AIHttpHelper.getInstance().postAIVote(clickId.msg.finishID, true, vm.aiChatType.value!!.code)
                    }

                    7 -> {   /* 重新回答 */
                        launch(Dispatchers.Main) { refreshAfterToolClick(this@AiActivity, clickId) }
                    }

                    8 -> {
                        // Re-enables send, toggles formatting in the view model, then redraws by
                        // reloading history in the background.
                        launch(Dispatchers.Main) {
                            vm.enableSendText.value = true
                            vm.switchFormatContent(aiWebHelper)
                            loadHistoryData(true)
                            vm.aiEventClick("format")
                        }
                    }
                }
            }

            // Runs once a reply finishes typing out.
            override fun onTypingCompleted(msg: AIWebMsg) {
                launch(Dispatchers.Main) {
                    onTypingFinished(this@AiActivity, msg)
                }
            }

            override fun onMessageCompleted(msgId: String) {
            }

            override fun onRecommendClick(result: String) {
                launch(Dispatchers.Main) {
                    sendRecommendContent(this@AiActivity, result)
                }
            }

            override fun onLoadHistory() {
                loadHistoryData(true)
            }
        })
    }

    /**
     * Passes background through to the view model. On Main, the whole cached list goes to the web
     * view only when the reported count is positive, so a count of 0 leaves the view as it was.
     */
    fun loadHistoryData(background: Boolean = false) {
        vm.loadHistoryData(background, mContext, aiWebHelper) {
            launch(Dispatchers.Main) {
                if (it > 0) {
                    aiWebHelper.addHistoryMessages(vm.list)
                }
            }
        }
    }

    private fun initEdit() {
        // The text is trimmed before the empty check, so whitespace-only input does nothing; type
        // 0 marks typed text.
        dataBinding.btSend.setOnClickListener {
            val toString = dataBinding.et.text.trim().toString()
            if (toString.isEmpty()) return@setOnClickListener
            KLog.d("initEdit $toString")
            sendContent(toString, 0)
        }

        SoftKeyBoardListener.setListener(this@AiActivity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // Lifts the input card above the keyboard: bottom margin = keyboard height - bottom
            // tip height + dp10, for example 800 - 60 + 30 = 770 px. An open floating search
            // window is dismissed here and shown again in keyBoardHide.
            override fun keyBoardShow(height: Int) {
                val params = dataBinding.cardInput.layoutParams as LinearLayoutCompat.LayoutParams
                params.bottomMargin = height - dataBinding.tvBottomTip.height + dp10
                dataBinding.cardInput.layoutParams = params
                if (FloatWindowManager.isFloatSearchOpen()) {
                    FloatWindowManager.getInstance().dismissWindow()
                }
                // Posted so the auto-scroll check runs after the new margin has been applied.
                dataBinding.webAI.post {
                    aiWebHelper.shouldAutoScroll(InitEditKeyBoardShowCallback(this@AiActivity))
                }
            }

            override fun keyBoardHide(height: Int) {
                val params = dataBinding.cardInput.layoutParams as LinearLayoutCompat.LayoutParams
                params.bottomMargin = 0
                dataBinding.cardInput.layoutParams = params
                if (FloatWindowManager.isFloatSearchOpen()) {
                    val floatWindowManager = FloatWindowManager.getInstance()
                    floatWindowManager.applyOrShowFloatWindow(this@AiActivity)
                }
                dataBinding.webAI.post {
                    aiWebHelper.shouldAutoScroll(InitEditKeyBoardHideCallback(this@AiActivity))
                }
            }
        })
    }

    /**
     * Set only in handleAIType when aiFrom is not 1. changeEtHint reads chooseType from it but
     * returns early for aiFrom 1, so it never reaches an unset adapter.
     */
    lateinit var aiTypeAdapter: AITypeAdapter
    private fun handleAIType() {
        if (vm.aiFrom.value == 1) {
            dataBinding.layoutAIType.visibility = View.GONE
            return
        }
        // New chat clears the server context, and its callback reloads history; fastClick drops
        // rapid repeat taps.
        dataBinding.tvNewChat.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            AIHttpHelper.getInstance().cancelChatRecommendCall()
            clearContextAndPostNet(block = object : OnCb {
                override fun onCb() {
                    loadHistoryData()
                }
            })
            dataBinding.et.hint = vm.initExample
            vm.eventMoreClick("newchat")
        }

        dataBinding.rvAIType.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        aiTypeAdapter = AITypeAdapter()
        dataBinding.rvAIType.adapter = aiTypeAdapter

        aiTypeAdapter.setOnClick { funcType, preFunc ->
            AIHttpHelper.getInstance().cancelChatRecommendCall()
            // preFunc is passed as sendContentAgain to the divider step. With only the head
            // message present, chat types other than 0 start a new chat, while type 0 just
            // switches function.
            if (!vm.isOnlyHead()) {
                clearContextAndPostNet(preFunc, object : OnCb {
                    override fun onCb() {
                        loadHistoryData()
                    }
                })
            } else {
                if (vm.aiChatType.value!!.code != 0) {
                    vm.newChat(aiWebHelper, false, preFunc)
                }
            }

            // The retouch row shows only for function RS in chat type 0; the same rule is applied
            // once at setup below.
            vm.isShowAIRetouch.value = aiTypeAdapter.chooseType == AIAbilityType.RS.first && vm.aiChatType.value!!.code == 0
            if (dataBinding.et.text.isEmpty()) {
                dataBinding.et.setText("")
            }
            dataBinding.et.hint = vm.initExample
        }

        dataBinding.tvChatTopic.setOnClickListener {
            AITopicDialog().apply {
                show(supportFragmentManager, "AITopicDialog")
                onChangeClick {
                    vm.eventMoreClick("topic")
                    clearContextAndPostNet(block = object : OnCb {
                        override fun onCb() {
                            loadHistoryData()
                        }
                    })
                }
            }
        }
        dataBinding.tvChatDifficult.setOnClickListener {
            AIDifficultyDialog().apply {
                show(supportFragmentManager, "AIDifficultyDialog")
                onChangeClick {
                    clearContextAndPostNet(block = object : OnCb {
                        override fun onCb() {
                            loadHistoryData()
                        }
                    })
                    vm.eventMoreClick("difficult")
                }
            }
        }

        // choosePosition is -1 when the chosen function is not in this chat type's list, and then
        // neither the hint nor the scroll position changes.
        val list = AIAbilityType.getChatList(vm.aiChatType.value!!.code)
        dataBinding.layoutAIType.visibility = View.VISIBLE
        aiTypeAdapter.setData(vm.aiChatType.value!!.code)

        val choosePosition = list.indexOfFirst { aiTypeAdapter.chooseType == it.functionCode }
        if (choosePosition >= 0) {
            val hint = vm.reciteEtHint
            if (hint.isNotEmpty()) {
                dataBinding.et.hint = hint
            } else {
                dataBinding.et.hint = list[choosePosition].example
            }
            dataBinding.rvAIType.scrollToPosition(choosePosition)
        }
        vm.isShowAIRetouch.value = aiTypeAdapter.chooseType == AIAbilityType.RS.first && vm.aiChatType.value!!.code == 0
        dataBinding.ivAITypeArrow.setOnClickListener {
            AIAbilityDialog().apply {
                onChangeClick {
                    vm.eventMoreClick("morefunc")
                    dataBinding.et.hint = vm.initExample
                }
                show(supportFragmentManager, "AIAbilityDialog")
            }
        }

        // Falls back to RS_ZS when no retouch type is stored.
        val retouchType = SpUtils.getValue("ai_choose_retouch_type", AITypeEnum.RS_ZS.type)
        dataBinding.tvRetouchType.text = AITypeEnum.getRsContentFromType(retouchType)
        aiRetouchTypePop = AiRetouchTypePop(mContext)
        // A new retouch type clears the context only when the conversation holds more than its
        // head.
        aiRetouchTypePop.onClickListener {
            if (!vm.isOnlyHead()) {
                clearContextAndPostNet()
            }
            dataBinding.tvRetouchType.text = AITypeEnum.getRsContentFromType(it)
            dataBinding.et.hint = vm.initExample
        }
        // Restores the closed arrow icon and the showing flag when the pop goes away by any route.
        aiRetouchTypePop.setOnDismissListener {
            if (CommonUtils.fastClick(200)) return@setOnDismissListener
            vm.aiRetouchTypePopIsShowing = false
            dataBinding.ivRetouchType.setImageResource(R.drawable.aac)
        }
        dataBinding.ivRetouchType.setOnClickListener {
            onClickRetouchType()
        }
        dataBinding.tvRetouchType.setOnClickListener {
            onClickRetouchType()
        }
    }

    private lateinit var aiRetouchTypePop: AiRetouchTypePop

    /**
     * Toggles the pop using vm.aiRetouchTypePopIsShowing, with the arrow switching to aaa while
     * open. The pop sits above the label: y = label top - popHeight - dp10, so a label at 1500 px
     * with a 400 px pop and dp10 = 30 gives 1070.
     */
    private fun onClickRetouchType() {
        if (CommonUtils.fastClick(200)) return
        dataBinding.ivRetouchType.apply {
            if (!vm.aiRetouchTypePopIsShowing) {
                vm.aiRetouchTypePopIsShowing = true
                dataBinding.ivRetouchType.setImageResource(R.drawable.aaa)
                val location = IntArray(2)
                dataBinding.tvRetouchType.getLocationOnScreen(location)
                aiRetouchTypePop.showAtLocation(
                    dataBinding.tvRetouchType,
                    Gravity.NO_GRAVITY,
                    location[0],
                    location[1] - aiRetouchTypePop.popHeight - dp10
                )


            } else {
                aiRetouchTypePop.dismiss()
                vm.aiRetouchTypePopIsShowing = false
            }
        }

    }

    /**
     * Runs after each send. The recite hint wins; otherwise the next example for the chosen
     * function is used. An empty next hint leaves the current hint.
     */
    private fun changeEtHint() {
        if (vm.aiFrom.value == 1) return
        val reciteHint = vm.reciteEtHint
        if (reciteHint.isNotEmpty()) {
            dataBinding.et.hint = reciteHint
            return
        }
        val hint = AIAbilityType.getNextHint(aiTypeAdapter.chooseType)
        if (hint.isNotEmpty()) {
            if (dataBinding.et.text.isEmpty()) {
                dataBinding.et.setText("")
            }
            dataBinding.et.hint = hint
        }
    }

    /**
     * Order matters. The streaming message and request stop first. finishID is captured before it
     * becomes -1, and the clear request uses the session ID before setSessionID(""). Resetting
     * sendState to 0 re-enables input without waiting for the 30 s timer.
     */
    fun clearContextAndPostNet(sendContentAgain: String = "", block: OnCb? = null) {
        aiWebHelper.stopLatestAIMessage("")
        cancelPostAiContent()
        val finishID = vm.finishID
        vm.saveFinishID(-1)
        AIHttpHelper.getInstance().postAIClearContext(vm.typeState.sessionId, finishID, vm.aiChatType.value!!.code)
        vm.addDividerMessage(aiWebHelper, false, sendContentAgain, block, 8)
        vm.setSessionID("")
        vm.sendState.value = 0 /*重置*/
        stopPlayMedia()
    }

    /**
     * 发送内容
     */
    fun sendContent(sendContentOnce: String, type: Int, isAddMsg: Boolean = true) {
        // Each guard returns without sending: fastClick, a missing login (which opens login),
        // enable_ai equal to 4, and a failed checkSendContent that shows its message.
        if (CommonUtils.fastClick()) return
        stopPlayMedia()
        if (!BaseUtils.isLogin()) {
            BaseUtils.doLogin(mContext)
            return
        }
        val enable: Int = SpUtils.getValue("enable_ai", 0)
        if (enable == 4) {
            KToast.show(mContext, "请先获取AI资格哦")
            return
        }
        // The trimmed text is what gets stored and sent, while checkSendContent gets the parameter
        // as passed.
        val sendText = sendContentOnce.trim().toString()
        val (ok, e_msg) = vm.checkSendContent(sendContentOnce)
        if (!ok) {
            KToast.show(mContext, e_msg)
            return
        }
        vm.aiDailySentenceMessage()
        dataBinding.et.setText("")
        AIHttpHelper.getInstance().cancelChatRecommendCall()
        this.sendContentOnce = sendText
        this.sendTypeOnce = type
        // isAddMsg false skips drawing the user bubble and continues at once on the current
        // thread.
        if (isAddMsg) {
            vm.addUserMessage(aiWebHelper, sendText, true, object : OnCb {
                override fun onCb() {
                    launch(Dispatchers.Main) {
                        sendContentAfterAddUser()
                    }
                }
            })
        } else {
            sendContentAfterAddUser()
        }
    }

    /**
     * currentRecommendList is cleared on every send and refilled by addRecommendList. streamingMsg
     * is the placeholder the answer streams into.
     */
    val currentRecommendList = mutableListOf<AIWebMsg>()
    var streamingMsg: AIWebMsg? = null
    var isInitReply = false
    private var currentReplayID: String = ""
    fun sendContentAfterAddUser() {
        val sendContentOnce = this.sendContentOnce
        val type = this.sendTypeOnce
        //开启加载中状态  发送按钮修改为加载中
        currentReplayID = System.currentTimeMillis().toString()
        streamingMsg = AIWebMsg().apply {
            this.msgID = currentReplayID
            this.type = 0
        }
        aiWebHelper.addStreamingMessage(streamingMsg!!, true)
        vm.completeReply = ""
        vm.completeThinkContent = ""
        vm.sendState.value = 1
        // Resets sendState to 0 after 30 s even if no final answer arrives. The previous timer is
        // cancelled, so only the latest send's timer runs.
        sendContentDelayLaunch?.cancel()
        sendContentDelayLaunch = launch {
            delay(30 * 1000L)/*30秒*/
            vm.sendState.value = 0
        }
        KLog.d("sendContent sessionId = ${vm.typeState.sessionId}")
        currentRecommendList.clear()
        // There are three routes: the bound service for normal chat, the service's daily request
        // (date and sentence from the view model) for aiFrom 1, or the view model directly when
        // the service flag is off. Every route ends in handleAIResp with the stashed type.
        if (isAIUseServiceHUAWEI) {
            if (vm.aiFrom.value != 1) {
                aiChatService?.startHttpRequest {
                    vm.postAiContent(sendContentOnce, vm.typeState.sessionId) { errorCode, aiResult ->
                        handleAIResp(type, errorCode, aiResult)
                    }
                }
            } else {
                aiChatService?.startDailyHttpRequest(sendContentOnce, vm.aiFromDate, vm.aiDailySentence) { errorCode, aiResult ->
                    handleAIResp(type, errorCode, aiResult)
                }
            }
        } else {
            vm.postAiContent(sendContentOnce, vm.typeState.sessionId) { errorCode, aiResult ->
                handleAIResp(type, errorCode, aiResult)
            }
        }
        // Cleared right after dispatch; the callbacks already captured the local copy.
        this.sendContentOnce = ""
        changeEtHint()
    }


    var sendContentDelayLaunch: Job? = null
    fun handleAIResp(type: Int, errorCode: Int, aiResult: AIResp?) {
        // The stream callback runs on a network thread; the answer is handled on Main.
        launch(Dispatchers.Main) {
            handleAIRespBody(errorCode, aiResult, this@AiActivity, type)
        }
    }

    /**
     * IDs join the shared timestamp string with the index, so a timestamp "123" gives "1230",
     * "1231", and so on. Each entry has type 2. A null list adds nothing, but the current list is
     * still appended to vm.list.
     */
    fun addRecommendList(recommendList: List<String>?) {
        val timeTamp = System.currentTimeMillis().toString()
        recommendList?.forEachIndexed { index, content ->
            currentRecommendList.add(AIWebMsg().apply {
                this.msgID = timeTamp + index
                this.content = content
                this.type = 2
            })
        }
        vm.list.addAll(currentRecommendList)
    }

    /**
     * Restores the saved language and sets the matching icon. A tap flips both the stored value
     * and the field, then confirms with a toast.
     */
    private fun initSpeak() {
        speakLanCH = SpUtils.getValue("ai_speak_lan", true)
        if (speakLanCH) {
            dataBinding.ivChooseLan.setImageResource(R.drawable.a_y)
        } else {
            dataBinding.ivChooseLan.setImageResource(R.drawable.a_z)
        }
        dataBinding.ivChooseLan.setOnClickListener {
            SpUtils.putValue("ai_speak_lan", !speakLanCH)
            speakLanCH = !speakLanCH
            if (speakLanCH) {
                dataBinding.ivChooseLan.setImageResource(R.drawable.a_y)
            } else {
                dataBinding.ivChooseLan.setImageResource(R.drawable.a_z)
            }
            val languageName = if (speakLanCH) "中文" else "英文"
            KToast.show(mContext, "切换为${languageName}输入")
        }
        dataBinding.tvPressSpeak.addOnSendStateChanged {
            // 1 is press: start recording and the timer. 2 is release: stop recording so onStop
            // can submit. 3 is cancel: isCancelSend is set before stopping, so onStop returns
            // early.
            when (it) {
                1 -> {
                    vm.isSpeaking.value = true
                    isCancelSend = false
                    downTime = System.currentTimeMillis()
                    startTimingRecorde(true)
                    //开始进行语音转文字的动作
                    startListening()
                }

                2 -> {
                    vm.isSpeaking.value = false
                    stopRecognizing()
                    stopTimingRecorde()
                }

                3 -> {
                    vm.isSpeaking.value = false
                    isCancelSend = true
                    stopTimingRecorde()
                    recognizer?.let {
                        if (it.isListening) {
                            it.cancel()
                        }
                    }
                    readingAudioComment?.stopRecord()
                }
            }
        }
        initAudioRecord()
    }

    private fun initAudioRecord() {
        val config = CommonUtils.initAudioSpeakDir(mContext)
        readingAudioComment = ReadingAudioComment(null, config, mediaEngine, object : IAudioCommentRecordListener {
            override fun onStop() {
                KLog.d("readingAudioComment  onStop ")
                // Cancelled recordings and a finishing activity produce no upload. A failure to
                // show the progress dialog also aborts it.
                if (isCancelSend) {
                    return
                }
                if (isFinishing) {
                    KLog.d("readingAudioComment  onStop  Activity is finishing, skip")
                    return
                }
                try {
                    showProgressDialog(false)
                } catch (e: Exception) {
                    KLog.e("readingAudioComment  showProgressDialog error: ${e.message}")
                    return
                }
                // The language flag is inverted here: it is false when speakLanCH is true.
                AIAppDelegate.mCallback.postAudioText(!speakLanCH, InitAudioRecordOnStopCallback(this@AiActivity))
            }

            override fun onError(p0: Int, p1: String?) {
                KLog.d("readingAudioComment   onError  $p0    $p1 ")
            }

            override fun onStart() {
                KLog.d("readingAudioComment  onStart ")
            }
        })
    }

    var startRecordeTime = 0L

    var downTime = 0L
    var isCancelSend = false

    /* 语音转文字的 */
    var recognizer: SpeechRecognizer? = null
    var readingAudioComment: ReadingAudioComment? = null
    /**
     * Stops any running recording before starting, so a repeated press restarts instead of
     * overlapping.
     */
    fun startListening() {
        readingAudioComment?.let {
            it.stopRecord()
            it.startRecord()
        }
        isCancelSend = false
    }

    fun stopRecognizing() {
        readingAudioComment?.let {
            it.stopRecord()
        }
    }

    /**
     * Each call schedules one tick after 1 s that calls again without recordStart, forming a
     * one-second loop; startRecordeTime 0 ends it at the next tick. At 50 whole seconds a warning
     * shows once; at 60 or more recording stops. Otherwise mm:ss is shown, for example 42 s as
     * 00:42.
     */
    fun startTimingRecorde(recordStart: Boolean = false) {
        if (recordStart) {
            startRecordeTime = System.currentTimeMillis()
            dataBinding.tvTime.text = "00:00"
            dataBinding.ivWave.visibility = View.VISIBLE
            dataBinding.ivWave.post {
                dataBinding.ivWave.startAnim()
            }
        }
        launch {
            delay(1000L)
            if (startRecordeTime == 0L) return@launch
            val currentTime = System.currentTimeMillis()
            val time = (currentTime - startRecordeTime) / 1000
            if (time.toInt() == 50) {
                KToast.show(mContext, "语音已超50S，松手后，语音转文字发送")
            }
            if (time >= 60) {
                KToast.show(mContext, "录音时间超过60s，已自动提交")
                stopTimingRecorde(timeOut = true)
                stopRecognizing()
                return@launch
            }
            dataBinding.tvTime.text = String.format("%02d:%02d", time / 60, time % 60)
            startTimingRecorde()
        }
    }

    /**
     * Zeroing startRecordeTime ends any pending tick. timeOut is passed on to the press button's
     * reset.
     */
    fun stopTimingRecorde(timeOut: Boolean = false) {
        startRecordeTime = 0L
        dataBinding.tvTime.text = "00:00"
        dataBinding.ivWave.stopAnim()
        dataBinding.ivWave.visibility = View.GONE
        vm.isSpeaking.value = false
        dataBinding.tvPressSpeak.resetState(timeOut)
    }

    /** 点击音频 */
    var mediaPlayer: AIChatSpeedMediaPlayer? = null
    /**
     * Tapping the speak tool on the message already tied to the player stops it and clears the
     * player. Tapping a different message stops the current one and plays the new one.
     */
    fun clickMediaPlay(type: Int, msg: AIWebMsg, content: String) {
        launch(Dispatchers.Main) {
            if (mediaPlayer != null) {
                SpeakUtils.stopMediaPlay(mediaPlayer, 11, null)
                vm.stopPlayingStateUI(aiWebHelper)

                if (mediaPlayer == null || msg.finishID != mediaPlayer!!.finishID) {
                    speakTranslate(type, msg, content)
                } else {
                    mediaPlayer = null
                }
            } else {
                speakTranslate(type, msg, content)
            }
        }
    }

    /**
     * The player is keyed by the message's finishID so clickMediaPlay can recognise a second tap.
     * The message is marked playing and redrawn before audio starts, and the completion callback
     * resets the playing UI.
     */
    fun speakTranslate(type: Int, msg: AIWebMsg, content: String) {
        mediaPlayer = AIChatSpeedMediaPlayer(msg.finishID)
        vm.playingMsg = msg
        vm.playingMsg!!.isPlaying = true
        aiWebHelper.refreshAIMessage(vm.playingMsg!!)
        SpeakUtils.speakWord(SpeakUtils.getSpeakTranslateUrl(content, type.toString(), false), mHandler, mContext, mediaPlayer, 10, null) {
            KLog.d("播放结束")
            vm.stopPlayingStateUI(aiWebHelper)
        }
    }


    /**
     * fixTypeState defaults to -1 and goes to stopPlayingStateUI. The work is launched on Main, so
     * the UI reset runs there whichever thread calls this.
     */
    fun stopPlayMedia(fixTypeState: Int = -1) {
        launch(Dispatchers.Main) {
            if (mediaPlayer != null) {
                SpeakUtils.stopMediaPlay(mediaPlayer, 11, null)
                mediaPlayer = null
            }
            vm.stopPlayingStateUI(aiWebHelper, fixTypeState)
        }
    }

    /**
     * Playback stops whenever the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        KLog.d("AI  onStop")
        stopPlayMedia()
    }

    /**
     * Clears the page flag and cancels a pending reply. It unbinds the service only if it
     * connected, then drops the login receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        SpUtils.putValue("is_in_ai_page", false)
        cancelPostAiContent()
        if (aiServiceIsBound) {
            aiConnection?.let {
                unbindService(it)
            }
            aiServiceIsBound = false
        }
        KLocalReceiverManager.unregisterReceiver(mContext, loginReceiver)
    }

    /**
     * Playback is always stopped, but the network call is cancelled only while sendState is 1;
     * sendState itself is not changed here.
     */
    fun cancelPostAiContent() {
        stopPlayMedia()
        if (vm.sendState.value != null && vm.sendState.value == 1) {
            AIHttpHelper.getInstance().cancelPostAiContent()
        }
    }

    /**
     * The finishID goes to the dialog as a string, and confirming shows the 上报成功 toast.
     */
    fun showFeedBackDialog(finishID: Int) {
        val aiFeedBackDialog = AIFeedBackDialog(mContext, finishID.toString())
        aiFeedBackDialog.show(supportFragmentManager, "aiFeedBackDialog")
        aiFeedBackDialog.setOnClickOK {
            KToast.show(mContext, "上报成功")
        }
    }

    /**
     * Applies only in chat type 1 when the stored recite function equals RECITE_CS. It switches
     * the view model to fetching a problem and shows the recite hint if there is one.
     */
    fun resetReciteTestState(){
        if (vm.aiChatType.value!!.code == 1 && SpUtils.getValue("ai_chat_recite_func", "") == AIAbilityType.RECITE_CS.first) {
            vm.setReciteTestGetProblem(true)
            val hint = vm.reciteEtHint
            if (hint.isNotEmpty()) {
                dataBinding.et.hint = hint
            }
        }
    }
    override fun getLayout(): Int {
        return R.layout.ae
    }
}
