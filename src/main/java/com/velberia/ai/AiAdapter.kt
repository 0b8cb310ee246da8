/*
 * Renders an AI chat list and types each AI reply out character by character. A round starts with
 * addMeContent and createThinkingItem. Streamed responses then go to addAIReplyContent, which
 * extends currentTargetContent, while printRunnable redraws a growing prefix as markdown every 25
 * ms. When a finish event has set the reply to state 4 and typing catches up, the reply becomes
 * state 2 and any queued follow-up questions are appended. The typing fields are shared by bind,
 * the stream handlers and the runnable, and resetLastContentState clears them before each new
 * round.
 */
package com.velberia.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.velberia.R
import com.velberia.ai.bean.AIAbilityType
import com.velberia.ai.bean.AIContentBean
import com.velberia.ai.bean.AIResp
import com.velberia.ai.databinding.ItemContentBinding
import com.velberia.ai.databinding.ItemExpandBinding
import com.velberia.ai.databinding.ItemHeadBinding
import com.velberia.ai.databinding.ItemMeBinding
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import io.noties.markwon.Markwon

/**
 * Item types double as view types: 0 is an AI reply that is no longer live, 1 a user message, 2 a
 * suggested question, 3 the header, 4 a row appended after an error or a context clear, and 5 the
 * reply being produced. A type 5 row's loadingState is 3 while waiting, 1 while streaming, 4 after
 * finish while typing continues, 2 when done, and 0 after a timeout or the error ending.
 */
class AiAdapter (val mContext: Context, private val aiFrom: Int) : BaseAdapter<AIContentBean, ViewDataBinding>() {

    // 0 文字  1 语音  2 推荐问题
    private var sendType = 0

    /**
     * Read only by aiEventMessageType, which maps it to the input_type event parameter, so set it
     * before the finished reply is bound.
     */
    fun setSendType(sendType: Int) {
        this.sendType = sendType
    }

    /**
     * Types 0 and 5 share one layout, which bind casts to ItemContentBinding for both. Type 4 has
     * its own layout but no bind branch, and any unknown type falls back to the shared layout.
     */
    override fun getLayoutRes(viewType: Int): Int {
        when (viewType) {
            0 -> return R.layout.a1i
            1 -> return R.layout.a61
            2 -> return R.layout.a2n
            3 -> return R.layout.a3g
            4 -> return R.layout.a1a
            5 -> return R.layout.a1i
        }
        return R.layout.a1i
    }

    /**
     * The bean's type is the view type, so changing item.type, as resetLastContentState does when
     * turning 5 into 0, switches the layout on the next bind.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Holders are reused, so each branch sets the visibility of the think area explicitly, and
     * each type 5 state also sets the bottom bar and progress bar. Click listeners are set again
     * on every bind so they capture the current item.
     */
    override fun bind(position: Int, binding: ViewDataBinding, item: AIContentBean) {
        when (item.type) {
            0 -> {
                val mBinding = binding as ItemContentBinding
                // A type 0 row whose text is still the createThinkingItem placeholder comes from a
                // reply reset before any chunk arrived, so it is shown as cancelled. Blank text
                // renders empty.
                markdown.setMarkdown(mBinding.tvContent, if (item.content.trim().isNotEmpty()) if (item.content == "正在思考中") "思考已取消" else convertNewlineForMarkdown(item.content) else "")
                // The think area appears only when reasoning was received. Its expanded flag lives
                // on the item, so it survives rebinding.
                if (item.reasoning_content.isNotEmpty()) {
                    mBinding.llThinkTip.visibility = View.VISIBLE
                    mBinding.llThinkContent.visibility = if (item.isExpandThink) View.VISIBLE else View.GONE
                    mBinding.tvThinkContent.text = item.reasoning_content
                    mBinding.tvThinkState.text = if (!item.isThinking) "思考完成${getThinkTimeContent(item.thinkTime)}" else "思考中..."
                    mBinding.ivThinkExpand.setImageResource(getIvThinkExpandSrc(item.isExpandThink))
                    // Flips the stored flag and updates this holder's views in place without
                    // notifying the adapter.
                    mBinding.llThinkTip.setOnClickListener {
                        item.isExpandThink = !item.isExpandThink
                        mBinding.llThinkContent.visibility = if (item.isExpandThink) View.VISIBLE else View.GONE
                        mBinding.ivThinkExpand.setImageResource(getIvThinkExpandSrc(item.isExpandThink))
                    }
                } else {
                    mBinding.llThinkTip.visibility = View.GONE
                    mBinding.llThinkContent.visibility = View.GONE
                }
            }

            1 -> {
                val mBinding = binding as ItemMeBinding
                // replaceBreaks swaps the literal two-character sequence backslash-n; real newline
                // characters pass through unchanged.
                mBinding.tvContent.text = replaceBreaks(item.content)
            }

            2 -> {
                val mBinding = binding as ItemExpandBinding
                mBinding.tvContent.text = item.content
                mBinding.tvContent.setOnClickListener {
                    // After the double-tap guard, the question is sent as if typed. The event is
                    // logged, and the only-head callback fires first when no reply or user message
                    // exists yet. The question is then appended as a user row, which also removes
                    // the trailing suggestion rows including this one, and onExpandClick hands the
                    // text on.
                    if (CommonUtils.fastClick()) return@setOnClickListener
                    aiDailySentenceMessage()
                    if (isOnlyHead()) {
                        onExpandOnlyHeadClick()
                    }
                    addMeContent(item.content)
                    onExpandClick(item.content)
                }
            }

            3 -> {
                // Only the aiFrom 1 header is filled. A non-empty item content is not written, so
                // the layout's own text stays.
                if (aiFrom == 1) {
                    val mBinding = binding as ItemHeadBinding
                    if (item.content.isEmpty()) mBinding.tvContent.text =
                        "我可以帮助你快速分析每日一句，并帮你分析句子的词汇、例句等内容；同时我也可以帮助你更好的学习今天的每日一句，你可以点击下方的按钮对我进行询问。\n注意：为保证体验，每次进入只保留3条数据"
                    mBinding.tvTitle.text = "你好，我是你的AI分析工具"
                }
            }

            5 -> {
                val mBinding = binding as ItemContentBinding
                when (item.loadingState) {
                    // State 0 is static: markdown text with no progress bar or bottom bar, and
                    // reasoning shown only for the DEEPSEEK code.
                    0 -> {
                        mBinding.rlBottom.visibility = View.GONE
                        mBinding.vDivider.visibility = View.GONE
                        mBinding.pbLoading.visibility = View.GONE
                        markdown.setMarkdown(mBinding.tvContent, convertNewlineForMarkdown(item.content))
                        if (item.function_code == AIAbilityType.DEEPSEEK.first && item.reasoning_content.isNotEmpty()) {
                            mBinding.llThinkTip.visibility = View.VISIBLE
                            mBinding.llThinkContent.visibility = if (item.isExpandThink) View.VISIBLE else View.GONE
                            mBinding.ivThinkExpand.setImageResource(getIvThinkExpandSrc(item.isExpandThink))
                            mBinding.tvThinkContent.text = item.reasoning_content
                            mBinding.tvThinkState.text = if (!item.isThinking) "思考完成" + getThinkTimeContent(item.thinkTime) else "思考中..."
                        } else {
                            mBinding.llThinkTip.visibility = View.GONE
                            mBinding.llThinkContent.visibility = View.GONE
                        }
                    }

                    // States 1 and 4 are the streaming phases. printRunnable writes the text for
                    // the live reply; any other row gets its full markdown at once.
                    1, 4 -> {
                        mBinding.rlBottom.visibility = View.GONE
                        mBinding.vDivider.visibility = View.GONE
                        mBinding.pbLoading.visibility = View.GONE
                        if (item.function_code == AIAbilityType.DEEPSEEK.first && item.reasoning_content.isNotEmpty()) {
                            mBinding.llThinkTip.visibility = View.VISIBLE
                            mBinding.llThinkContent.visibility = if (item.isExpandThink) View.VISIBLE else View.GONE
                            mBinding.ivThinkExpand.setImageResource(getIvThinkExpandSrc(item.isExpandThink))
                            mBinding.tvThinkState.text = if (!item.isThinking) "思考完成" + getThinkTimeContent(item.thinkTime) else "思考中..."
                        } else {
                            mBinding.llThinkTip.visibility = View.GONE
                            mBinding.llThinkContent.visibility = View.GONE
                        }
                        // The row is live when its msgID matches the one from createThinkingItem
                        // and its text is at least as long as what was already typed. For example,
                        // right after the first chunk the index is 0, so any length qualifies. The
                        // layout listener then tracks its height.
                        if (item.msgID.isNotEmpty() && item.msgID == currentAIReplyID && item.content.length >= currentAIReplyContentIndex) {
                            currentContentView = mBinding.root
                            mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(onItemChange)
                            // While DeepSeek is still thinking, reasoning is typed into the think
                            // view. The answer view is cleared and remembered together with the
                            // state label, so addAIReplyContent can switch to them once answer
                            // text arrives.
                            if (deepSeekThinkState == 1) {
                                mBinding.tvContent.text = ""
                                currentTvContent2 = mBinding.tvContent
                                currentTvThinkState = mBinding.tvThinkState
                                printContent(true, mBinding.tvThinkContent, item.reasoning_content)
                            } else {
                                printContent(true, mBinding.tvContent, item.content)
                            }
                        } else {
                            // Not the live reply, because it is an older row or the typing state
                            // was reset, so the full text is drawn at once.
                            markdown.setMarkdown(mBinding.tvContent, convertNewlineForMarkdown(item.content))
                        }
                    }

                    2 -> {
                        // State 2 is done: the bottom bar with votes and function keys shows
                        // except in aiFrom 1 mode, and handleFuncCode fills the keys.
                        if (aiFrom == 1) {
                            mBinding.rlBottom.visibility = View.GONE
                            mBinding.vDivider.visibility = View.GONE
                        } else {
                            mBinding.rlBottom.visibility = View.VISIBLE
                            mBinding.vDivider.visibility = View.VISIBLE
                        }
                        mBinding.pbLoading.visibility = View.GONE
                        if (item.function_code == AIAbilityType.DEEPSEEK.first && item.reasoning_content.isNotEmpty()) {
                            mBinding.llThinkTip.visibility = View.VISIBLE
                            mBinding.llThinkContent.visibility = if (item.isExpandThink) View.VISIBLE else View.GONE
                            mBinding.tvThinkContent.text = item.reasoning_content
                            mBinding.tvThinkState.text = if (!item.isThinking) "思考完成" + getThinkTimeContent(item.thinkTime) else "思考中..."
                            mBinding.ivThinkExpand.setImageResource(getIvThinkExpandSrc(item.isExpandThink))
                        } else {
                            mBinding.llThinkTip.visibility = View.GONE
                            mBinding.llThinkContent.visibility = View.GONE
                        }
                        markdown.setMarkdown(mBinding.tvContent, convertNewlineForMarkdown(item.content))
                        handleFuncCode(mBinding, item)
                    }

                    3 -> {
                        // State 3 is the placeholder right after createThinkingItem, showing only
                        // the progress bar and the placeholder text.
                        mBinding.rlBottom.visibility = View.GONE
                        mBinding.vDivider.visibility = View.GONE
                        mBinding.llThinkTip.visibility = View.GONE
                        mBinding.llThinkContent.visibility = View.GONE
                        mBinding.pbLoading.visibility = View.VISIBLE
                        markdown.setMarkdown(mBinding.tvContent, convertNewlineForMarkdown(item.content))
                    }
                }
                // Vote icons are reset to the neutral pair on every bind. praiseState 1 means up
                // and 2 means down, and a tap on the state already held does nothing.
                mBinding.ivUpvote.setImageResource(R.drawable.ah2)
                mBinding.ivDownVote.setImageResource(R.drawable.aad)
                mBinding.ivUpvote.setOnClickListener {
                    if (CommonUtils.fastClick()) return@setOnClickListener
                    if (item.praiseState == 1) return@setOnClickListener
                    item.praiseState = 1
                    mBinding.ivUpvote.setImageResource(R.drawable.ah3)
                    mBinding.ivDownVote.setImageResource(R.drawable.aad)
                    // In this adapter finish_id is set from the finish event, so it holds the id
                    // of the response being voted on.
                    AIHttpHelper.getInstance().postAIVote(item.finish_id)
                }
                mBinding.ivDownVote.setOnClickListener {
                    if (CommonUtils.fastClick()) return@setOnClickListener
                    if (item.praiseState == 2) return@setOnClickListener
                    item.praiseState = 2
                    mBinding.ivUpvote.setImageResource(R.drawable.ah2)
                    mBinding.ivDownVote.setImageResource(R.drawable.aae)
                    AIHttpHelper.getInstance().postAIVote(item.finish_id, false)
                    // A down vote also passes finish_id to onAIFeedBack.
                    onAIFeedBack(item.finish_id)
                }
                mBinding.llThinkTip.setOnClickListener {
                    item.isExpandThink = !item.isExpandThink
                    mBinding.llThinkContent.visibility = if (item.isExpandThink) View.VISIBLE else View.GONE
                    mBinding.ivThinkExpand.setImageResource(getIvThinkExpandSrc(item.isExpandThink))
                }
            }
        }
    }

    /**
     * Root of the live reply row, watched by onItemChange. resetLastContentState unregisters the
     * listener and clears it.
     */
    private var currentContentView: View? = null
    /**
     * Ticks are posted to the main looper, so printRunnable can touch views directly.
     */
    private val mHandle = Handler(Looper.getMainLooper())
    private val markdown = Markwon.create(mContext)
    /**
     * Reports height growth of the live reply while enabled. For example, going from 400 to 460 px
     * calls onPrintContent(60). A shrink, or a jump of 300 px or more, is not reported but still
     * becomes the new baseline.
     */
    private val onItemChange = ViewTreeObserver.OnGlobalLayoutListener {
        currentContentView?.let {
            if (itemHeight != it.height && enableOnItemChange) {
                val currentHeight = it.height - itemHeight
                if (currentHeight in 1..299) onPrintContent(currentHeight)
                itemHeight = it.height
            }

        }
    }
    /**
     * Turned on by add events and by addRespErrorItem. It is turned off before each full
     * notifyDataSetChanged in printRunnable, so the relayout of the whole list is signalled as -1
     * rather than as growth.
     */
    private var enableOnItemChange = false
    /**
     * Last seen height of the live row. After a reset it is 0, so a first layout under 300 px
     * reports the row's full height as growth.
     */
    private var itemHeight = 0

    /**
     * msgID of the reply being typed. While it is empty, bind treats no row as live.
     */
    private var currentAIReplyID = ""
    /**
     * Number of characters of currentTargetContent already shown, running from 0 to length + 1. A
     * value above the length means the printer has stopped and the next chunk must restart it.
     */
    private var currentAIReplyContentIndex = 0
    private var currentTargetContent = ""  //文本或者思考内容
    private var currentTvContent: TextView? = null  //当前逐字打印的控件
    private var currentTvContent2: TextView? = null  //思考完成后打印的正文
    private var currentTvThinkState: TextView? = null  //思考状态
    private var deepSeekThinkState = 0 //0:还未开始思考  1:思考中  2:思考完成

    /**
     * Follow-up questions collected at finish and held until typing ends, then appended as type 2
     * rows and cleared.
     */
    private val currentRecommendList = mutableListOf<AIContentBean>()

    /**
     * With z true, the printer is first pointed at a new view and text; with false it keeps both.
     * Each call posts one more tick, and callers restart only after the index has passed the
     * target length, so a single chain of ticks runs.
     */
    private fun printContent(z: Boolean, currentTvContent: TextView?, currentTargetContent: String = "") {
        if (z) {
            this.currentTargetContent = currentTargetContent
            this.currentTvContent = currentTvContent
        }
        mHandle.postDelayed(printRunnable, 25)
    }
    /**
     * Time the first reasoning chunk arrived, used to compute the seconds shown when thinking
     * ends.
     */
    private var startThinkTime = 0L

    /**
     * Each tick renders the first currentAIReplyContentIndex characters as markdown and posts the
     * next tick. For "abc" it draws "", "a", "ab" and "abc" on four ticks about 25 ms apart; the
     * fifth tick finds the index at 4 and stops posting.
     */
    private val printRunnable = Runnable {
        //逐字打印，打印完成后更新最后一项
        if (currentAIReplyContentIndex <= currentTargetContent.length) {

            currentTvContent?.let {
                val substring = currentTargetContent.substring(0, currentAIReplyContentIndex)
                markdown.setMarkdown(it, convertNewlineForMarkdown(substring))
            }

            currentAIReplyContentIndex++
            printContent(false, currentTvContent)
        } else {
            // Once caught up, only a reply already in state 4 is finalized. During streaming the
            // chain simply ends and waits for the next chunk to restart it.
            if (itemCount > 0) {
                val lastItem = items[itemCount - 1]
                if (lastItem.loadingState == 4 && lastItem.type == 5) {
                    // An error reply that set isResp500 ends as a state 0 row followed by a type 4
                    // row instead of follow-up questions.
                    if (isResp500) {
                        isResp500 = false
                        lastItem.loadingState = 0
                        val errorItem = AIContentBean(4)
                        items.add(errorItem)
                        enableOnItemChange = false
                        notifyDataSetChanged()
                        onPrintContent(-1)
                        return@Runnable
                    }

                    // Otherwise the reply becomes state 2 so its bottom bar shows. The callback
                    // gets -2 when only the last row changed and -1 when the list was refreshed
                    // with the appended questions.
                    lastItem.loadingState = 2
                    if (currentRecommendList.isEmpty()) {
                        notifyItemChanged(itemCount - 1)
                        onPrintContent(-2)
                    } else {
                        items.addAll(currentRecommendList)
                        currentRecommendList.clear()
                        enableOnItemChange = false
                        notifyDataSetChanged()
                        onPrintContent(-1)
                    }
                }
            }
        }
    }

    /**
     * Markdown joins single newlines into one paragraph, and two trailing spaces make a hard
     * break, so "a\nb" becomes "a  \nb" and renders on two lines.
     */
    private fun convertNewlineForMarkdown(input: String): String {
        return input.replace("\n", "  \n")
    }

    /**
     * Both keys are hidden first because the row may be reused. The function_code from the finish
     * event then picks which shortcut buttons appear and which target setClickFuncKey opens; codes
     * not listed leave both hidden. The message event is logged each time a state 2 row binds.
     */
    private fun handleFuncCode(binding: ItemContentBinding, bean: AIContentBean) {
        binding.tvKey1.visibility = View.GONE
        binding.tvKey2.visibility = View.GONE
        aiEventMessageType(bean.function_code)
        when (bean.function_code) {
            "proofing" -> {  //英文校对
                binding.tvKey2.visibility = View.VISIBLE
                binding.tvKey2.text = "英文校对"
                binding.tvKey2.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.drawable.a8q), null, null, null)
                setClickFuncKey(binding.tvKey2, 7)
            }

            "text_translate_demand", "text_translate_second" -> {  //文本翻译
                binding.tvKey2.visibility = View.VISIBLE
                binding.tvKey2.text = "文本翻译"
                binding.tvKey2.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.drawable.a95), null, null, null)
                setClickFuncKey(binding.tvKey2, 2)
            }

            "word" -> {  //单词
                // With Oxford enabled, lookup goes on the first key and Oxford definitions on the
                // second. Otherwise lookup moves to the second key and the first stays hidden.
                if (BaseUtils.isShowOxford()) {
                    binding.tvKey1.visibility = View.VISIBLE
                    binding.tvKey1.text = "去查词"
                    binding.tvKey1.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.drawable.a8y), null, null, null)
                    setClickFuncKey(binding.tvKey1, 0, bean.keyWord)

                    binding.tvKey2.visibility = View.VISIBLE
                    binding.tvKey2.text = "牛津释义"
                    binding.tvKey2.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.drawable.a8p), null, null, null)
                    setClickFuncKey(binding.tvKey2, 1, bean.keyWord)

                } else {
                    binding.tvKey1.visibility = View.GONE

                    binding.tvKey2.visibility = View.VISIBLE
                    binding.tvKey2.text = "去查词"
                    binding.tvKey2.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.drawable.a8y), null, null, null)
                    setClickFuncKey(binding.tvKey2, 0, bean.keyWord)
                }
            }

            "write" -> {  //智能写作
                binding.tvKey2.visibility = View.VISIBLE
                binding.tvKey2.text = "智能写作"
                binding.tvKey2.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.drawable.a97), null, null, null)
                setClickFuncKey(binding.tvKey2, 6)
            }
        }
    }

    /**
     * i selects the target. 0 and 1 open the word detail route with the keyword and fromAIType 1
     * or 2, 2 starts AITranslateHostActivity, and 3 to 7 route to other modules. The keyboard is
     * hidden first when the context is an Activity, and the button name is logged after routing.
     */
    private fun setClickFuncKey(view: View, i: Int, keyWord: String = "") {
        view.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            if (mContext is Activity) ControlSoftInput.hideSoftInput(mContext)
            var btnName = ""
            when (i) {
                0 -> {  //去查词
                    btnName = "word"
                    val data = Bundle().apply {
                        putString("word", keyWord)
                        putInt("fromAIType", 1)
                    }
                    RouterUtils.route(mContext, "/word/detail/main", data)
                }

                1 -> {  //牛津释义
                    btnName = "Oxford"
                    val data = Bundle().apply {
                        putString("word", keyWord)
                        putInt("fromAIType", 2)
                    }
                    RouterUtils.route(mContext, "/word/detail/main", data)
                }

                2 -> {  //文本翻译
                    btnName = "text_translate"
                    val intent = Intent(mContext, AITranslateHostActivity::class.java)
                    mContext.startActivity(intent)
                }

                3 -> {  //拍照翻译
                    // The camera route needs a FragmentActivity for the permission request, and a
                    // denial does nothing.
                    if (mContext is FragmentActivity) {
                        btnName = "photo_translate"
                        PermissionUtils.checkCameraPermission(mContext, object : OnPermissionResult {
                            override fun onGranted() {
                                RouterUtils.route(mContext, "/ocr/main")
                            }

                            override fun onDenied(isDontAskAgain: Boolean) {

                            }
                        })
                    }

                }

                4 -> {  //文档翻译
                    btnName = "doc_translate"
                    RouterUtils.route(mContext, "/doc_trans/main")
                }

                5 -> {  //每日一句
                    btnName = "sentence"
                    RouterUtils.route(mContext, "/daily/main")
                }

                6 -> {  //智能写作
                    btnName = "write"
                    RouterUtils.route(mContext, "/writing/main")
                }

                7 -> {  //英文校对
                    btnName = "proofing"
                    RouterUtils.route(mContext, "/proofread/main")
                }
            }
            aiEventClick(btnName)
        }
    }

    /**
     * Ends any round in progress before a new message or a context clear. Trailing suggestion rows
     * are removed, and a reply that never finished is demoted. All typewriter fields, the layout
     * listener and pending ticks are cleared, so no tick writes into a recycled view afterwards.
     * An empty list returns at once.
     */
    private fun resetLastContentState() {
        if (itemCount <= 0) return
        while (items[itemCount - 1].type == 2) {  //将上次的expand数据全部删除
            items.removeLast()
        }
        isUseOtherAbility = false
        var lastItem = items[itemCount - 1]
        // Demoting to type 0 changes its view type, and bind's type 0 branch shows a leftover
        // placeholder as cancelled.
        if (lastItem.type == 5) {  //流程没有走完，清除上次数据
            lastItem.type = 0
            lastItem.loadingState = 0
        }

        currentAIReplyID = ""
        currentAIReplyContentIndex = 0
        currentTargetContent = ""
        currentTvContent = null
        currentTvContent2 = null
        currentTvThinkState = null
        deepSeekThinkState = 0
        itemHeight = 0
        currentContentView?.viewTreeObserver?.removeOnGlobalLayoutListener(onItemChange)
        currentContentView = null
        mHandle.removeCallbacks(printRunnable)
    }

    /**
     * True when no item is type 0 or 1, so the header, suggestions, type 4 rows and a live type 5
     * row do not count. An empty list also gives true.
     */
    fun isOnlyHead() : Boolean {
        var flag: Boolean
        return items.none {
            val type = it.type
            type == 0 || type == 1
        }.also { flag = it } || flag
    }

    /**
     * Set by addRespErrorItem when called with false, then read and cleared by printRunnable when
     * typing ends.
     */
    private var isResp500 = false

    /**
     * Does nothing on an empty list or when only the header is shown. Otherwise it ends the
     * current round and appends one type 4 row, skipped when the last row is already type 4 so
     * repeated calls do not stack.
     */
    fun addClearContext() {
        if (itemCount <= 0) return
        if (isOnlyHead()) return
        resetLastContentState()
        var lastItem = items[itemCount - 1]
        if (lastItem.type != 4) {
            val errorItem = AIContentBean(4)
            items.add(errorItem)
            notifyDataSetChanged()
        }

    }

    /**
     * Ends the old round, which also removes suggestions, then appends the user row with a full
     * refresh. It comes before createThinkingItem for a new question.
     */
    fun addMeContent(content: String) {
        resetLastContentState()
        val meItem = AIContentBean(1, content)
        items.add(meItem)
        notifyDataSetChanged()
    }

    /**
     * The current time in milliseconds becomes both the reply's msgID and currentAIReplyID, which
     * bind and addAIReplyContent compare to find the live row. The index restarts at 0, and the
     * row starts in state 3 with the placeholder text.
     */
    fun createThinkingItem() {
        isUseOtherAbility = false
        currentAIReplyID = System.currentTimeMillis().toString()
        currentAIReplyContentIndex = 0
        val aiItem = AIContentBean(5, "正在思考中").apply {
            loadingState = 3
            msgID = currentAIReplyID
        }
        items.add(aiItem)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Example: the text a\nb, written with a real backslash, becomes "a<br>b".
     */
    fun replaceBreaks(stringBuilder: String): String {
        return stringBuilder.replace("\\n", "<br>")
    }

    /**
     * Set at finish when the reply text contains the phrase about other modules, and cleared by
     * createThinkingItem and resetLastContentState.
     */
    private var isUseOtherAbility = false
    /**
     * Handles one streamed response, and only when the last row is a live type 5 row; other calls
     * are ignored. Most updates only move currentTargetContent and let printRunnable catch up,
     * restarting it if it had stopped.
     */
    fun addAIReplyContent(aiResp: AIResp) {
        if (itemCount == 0) return
        val lastItem = items[itemCount - 1]
        if (lastItem.type == 5 && lastItem.msgID.isNotEmpty()) {
            KLog.d("aiResp = $aiResp  lastItem.loadingState = ${lastItem.loadingState}")
            if (aiResp.event == "add") {
                enableOnItemChange = true
                // For the first chunk after the placeholder, the state becomes 1 and the rebind
                // starts the printer from bind. bind picks the think view when this chunk is pure
                // DeepSeek reasoning.
                if (lastItem.loadingState == 3) {
                    lastItem.function_code = aiResp.function_code
                    lastItem.loadingState = 1
                    lastItem.content = aiResp.delta
                    lastItem.reasoning_content = aiResp.reasoning_content
                    if (aiResp.function_code == AIAbilityType.DEEPSEEK.first && aiResp.delta.isEmpty() && aiResp.reasoning_content.isNotEmpty()) {
                        this.startThinkTime = System.currentTimeMillis()
                        lastItem.isThinking = true
                        this.deepSeekThinkState = 1
                        currentTargetContent = aiResp.reasoning_content
                    } else {
                        currentTargetContent = aiResp.delta
                    }
                    notifyItemChanged(itemCount - 1)
                } else if (lastItem.loadingState == 1) {
                    // A DEEPSEEK chunk with reasoning but no answer text counts as thinking.
                    // Reasoning accumulates and becomes the printer's target.
                    if (aiResp.function_code == AIAbilityType.DEEPSEEK.first && aiResp.delta.isEmpty() && aiResp.reasoning_content.isNotEmpty()) {
                        deepSeekThinkState = 1
                        lastItem.isThinking = true
                        lastItem.reasoning_content += aiResp.reasoning_content
                        if (currentAIReplyContentIndex > currentTargetContent.length) {
                            currentTargetContent = lastItem.reasoning_content
                            printContent(false, currentTvContent)
                        } else {
                            currentTargetContent = lastItem.reasoning_content
                        }
                    } else {
                        lastItem.isThinking = false
                        // On the first answer chunk after thinking, thinkTime is measured: a start
                        // 3,500 ms earlier gives 3 seconds and the suffix "（用时：3 秒）", while under
                        // one second leaves no suffix. The think view is filled at once with all
                        // the reasoning, and the printer restarts from index 0 on the answer view
                        // saved by bind.
                        if (deepSeekThinkState == 1) {
                            deepSeekThinkState = 2
                            var content = ""
                            if (startThinkTime != 0L) {
                                val seconds = ((System.currentTimeMillis() - startThinkTime) / 1000).toInt()
                                if (seconds > 0) {
                                    lastItem.thinkTime = seconds
                                    content = "（用时：${seconds} 秒）"
                                }
                            }
                            currentTvThinkState?.text = "思考完成${content}"
                            mHandle.removeCallbacks(printRunnable)
                            currentTvContent?.text = lastItem.reasoning_content + aiResp.reasoning_content.trimEnd()
                            currentAIReplyContentIndex = 0
                            lastItem.content = aiResp.delta
                            printContent(true, currentTvContent2, aiResp.delta)
                        } else {
                            // For a plain answer chunk, the text accumulates and the printer
                            // restarts only if it had caught up.
                            lastItem.content += aiResp.delta
                            KLog.d("addAIReplyContent $currentAIReplyContentIndex  ${currentTargetContent.length}")
                            if (currentAIReplyContentIndex > currentTargetContent.length) {
                                currentTargetContent = lastItem.content
                                printContent(false, currentTvContent)
                            } else {
                                currentTargetContent = lastItem.content
                            }
                        }
                    }
                }
            } else if (aiResp.event == "finish") {
                KLog.d("lastItem.content  = ${lastItem.content}")
                SpUtils.putValue("ai_session_id", aiResp.session_id)
                SpUtils.putValue("ai_finish_id", aiResp.id)

                // The final text is built from the printer's target plus the finish delta rather
                // than from lastItem.content.
                lastItem.content = currentTargetContent + aiResp.delta
                lastItem.finish_id = aiResp.id
                lastItem.keyWord = aiResp.word
                lastItem.function_code = aiResp.function_code
                // State 4 tells printRunnable to finalize the reply once typing reaches the end.
                lastItem.loadingState = 4
                // aiFrom 1 always offers the same three questions. Otherwise the server list
                // replaces the queue only when it is non-empty, and blank entries are dropped.
                if (aiFrom == 1) {
                    currentRecommendList.clear()
                    currentRecommendList.add(AIContentBean(2, "讲解下今天的每日一句"))
                    currentRecommendList.add(AIContentBean(2, "提炼下今天句子的重点词汇，并给出解析"))
                    currentRecommendList.add(AIContentBean(2, "给出一些单词、例句的讲解，帮助我学习"))
                } else {
                    if (aiResp.recommendList.isNotEmpty()) {
                        currentRecommendList.clear()
                        aiResp.recommendList.forEach {
                            if (it.isNotEmpty()) {
                                val bean = AIContentBean(2, it)
                                currentRecommendList.add(bean)
                            }
                        }
                    }
                }
                if (currentAIReplyContentIndex > currentTargetContent.length) {
                    currentTargetContent = lastItem.content
                    printContent(false, currentTvContent)
                } else {
                    currentTargetContent = lastItem.content
                }

                isUseOtherAbility = lastItem.content.contains("或者使用其他模块的功能")
            }
        }
    }

    fun isUseOtherAbility(): Boolean {
        return isUseOtherAbility
    }

    /**
     * Replaces the live reply's text with an error message that is typed like a normal reply. The
     * argument picks the default message and sets isResp500 to its opposite; with false, the end
     * of typing adds a type 4 row instead of questions. function_code is cleared so no shortcut
     * keys show. Without any chunk yet (state 3), the rebind starts the printer; otherwise the
     * printer restarts on the same view from 0.
     */
    fun addRespErrorItem(isResp500Error: Boolean = true, errorMsg: String = "") {
        if (itemCount == 0) return
        isResp500 = !isResp500Error
        val newErrorMsg = if (errorMsg.isEmpty()) {
            if (isResp500Error)
                "小词现在只支持处理中英文问题哦，其他语言翻译需求可以点击下方按钮~"
            else "您可以问我一些与语言学习相关的问题，我会尽力为您解答。"
        } else errorMsg

        val lastItem = items[itemCount - 1]
        if (lastItem.type == 5 && lastItem.msgID.isNotEmpty()) {
            enableOnItemChange = true
            mHandle.removeCallbacks(printRunnable)
            currentTvContent?.text = ""
            currentAIReplyContentIndex = 0
            currentTargetContent = newErrorMsg
            lastItem.content = newErrorMsg
            lastItem.function_code = ""
            if (lastItem.loadingState == 3) {
                lastItem.loadingState = 4
                notifyItemChanged(itemCount - 1)
            } else {
                lastItem.loadingState = 4
                printContent(false, currentTvContent)
            }
        }
    }

    /**
     * Puts the timeout text into the live reply and sets state 0, so the rebind draws it
     * statically without a bottom bar or follow-up questions.
     */
    fun addRespTimeoutErrorItem() {
        if (itemCount == 0) return
        val lastItem = items[itemCount - 1]
        if (lastItem.type == 5 && lastItem.msgID.isNotEmpty()) {
            lastItem.content = "思考已超时，请您稍后重试"
            lastItem.loadingState = 0
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * The callbacks default to no-ops, so the adapter works before the host registers them.
     */
    private var onExpandClick: (String) -> Unit = {}
    private var onExpandOnlyHeadClick: () -> Unit = {}
    /**
     * Receives a positive height growth from onItemChange, -1 after a full refresh, and -2 when
     * only the last row changed.
     */
    private var onPrintContent: (Int) -> Unit = {}
    /**
     * Receives the finish_id of a down-voted reply.
     */
    private var onAIFeedBack: (Int) -> Unit = {}

    fun addExpandClickCallBack(onClick: (String) -> Unit) {
        onExpandClick = onClick
    }

    fun addExpandOnlyHeadClickCallBack(onClick: () -> Unit) {
        onExpandOnlyHeadClick = onClick
    }

    fun addPrintContentCallBack(onClick: (Int) -> Unit) {
        onPrintContent = onClick
    }

    fun addAIFeedBack(onClick: (Int) -> Unit) {
        onAIFeedBack = onClick
    }

    private fun aiEventClick(code: String) {
        val parcel = EventParcel.newBuilder().apply {
            eventName("ai_chat_btnclick")
            eventParam("btn", code)
            eventType(EventType.GENERAL)
        }.build()
        KsoStatic.onEvent(parcel)
    }

    /**
     * Logged only in aiFrom 1 mode, when a suggested question is tapped.
     */
    private fun aiDailySentenceMessage() {
        if (aiFrom == 1) {
            val parcel = EventParcel.newBuilder().apply {
                eventName("ai_dailysentence_message")
                eventType(EventType.GENERAL)
            }.build()
            KsoStatic.onEvent(parcel)
        }
    }

    /**
     * Skipped in aiFrom 1 mode or when there is no function_code. sendType 0, 1 and 2 map to text,
     * voice and recommend, and any other value sends an empty input_type.
     */
    private fun aiEventMessageType(code: String) {
        if (aiFrom == 1) return
        if (code.isEmpty()) return
        var pm = ""
        when (sendType) {
            0 -> {
                pm = "text"
            }

            1 -> {
                pm = "voice"
            }

            2 -> {
                pm = "recommend"
            }
        }
        val parcel = EventParcel.newBuilder().apply {
            eventName("ai_chat_message")
            eventParam("message_type", code)
            eventParam("input_type", pm)
            eventType(EventType.GENERAL)
        }.build()
        KsoStatic.onEvent(parcel)
    }

    private fun getIvThinkExpandSrc(isExpandThink: Boolean) = if (isExpandThink) R.drawable.a8o else R.drawable.a8n

    /**
     * Formats seconds for the think label. A value of 0 or less, meaning it was never measured or
     * took under one second, gives an empty string.
     */
    private fun getThinkTimeContent(time: Int) = if (time > 0) "（用时：${time} 秒）" else ""
}
