/*
 * Lets the user edit an English essay of up to 1000 words, save it as a draft and send it for
 * correction, then shows the returned corrections in a bottom-sheet list over the text. Text
 * arrives from the launch intent, from a camera result through onNewIntent, or from typing, and
 * every path counts words with vm.countWords and trims through subEtContent. After a correction,
 * handleCorrectResult locks the editor, fills the adapter from vm.list and renders
 * vm.resultContent as HTML, while item clicks and replace toggles rebuild markup from
 * vm.inputContent. vm.tempCompareContent is the baseline that onBackPressed compares against, and
 * isSlide with editHeight coordinate the scroll view height between keyboard, bottom sheet and
 * item scrolling.
 */
package com.velberia.intelligentWriting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.ciba.ui.library.Utils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.intelligentWriting.activity.CameraWritingActivity
import com.velberia.intelligentWriting.adapter.CorrectAdapter
import com.velberia.intelligentWriting.bean.CorrectResultData
import com.velberia.intelligentWriting.databinding.ActivityIntelligentCorrectBinding
import com.velberia.intelligentWriting.utils.InWritingHttpHelper
import com.velberia.intelligentWriting.view.BottomSheetBehavior
import com.velberia.intelligentWriting.view.FilterPopWindowWriting
import com.velberia.intelligentWriting.view.InWritingTagHandler
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import com.velberia.util.SoftKeyBoardListener
import kotlinx.coroutines.launch

/**
 * Activity whose editor, bottom sheet and result list all read and write the shared state held in
 * vm.
 */
class IntelligentCorrectActivity : BaseCoroutineActivity<ActivityIntelligentCorrectBinding>() {
    val vm by viewModels<IntelligentCorrectViewModel>()
    /**
     * Assigned only in initBehavior, called from initView; onNewIntent, the edit-again button and
     * handleCorrectResult all touch it and need that setup done first.
     */
    private lateinit var behavior: BottomSheetBehavior<ViewGroup>
    var correctAdapter: CorrectAdapter? = null
    /**
     * True while the topic text is expanded to all lines; toggled by tapping llTopic.
     */
    private var isSpread = false
    val screenHeight by lazy {
        Utils.getScreenMetrics(mContext).heightPixels
    }
    /**
     * Pixel sizes used in the scroll view and scroll target arithmetic below; at density 3, dp40,
     * dp91 and dp15 are 120, 273 and 45 px.
     */
    val dp40 by lazy {
        CommonUtils.dp2px(mContext, 40).toInt()
    }
    val dp91 by lazy {
        CommonUtils.dp2px(mContext, 91).toInt()
    }
    val dp15 by lazy {
        CommonUtils.dp2px(mContext, 15).toInt()
    }

    override fun getLayout(): Int = R.layout.d1

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        intent?.run {
            getStringExtra("content")?.let {
                // The loaded text becomes the unchanged baseline, so leaving without edits does
                // not open the discard dialog.
                vm.tempCompareContent = replaceHtmlSpace(it)
                dataBinding.etContent.setText(vm.tempCompareContent)

                // countWords returns the word count and an index into the text, and subEtContent
                // uses that index to cut the text when the count passes 1000.
                launch {
                    val pair = vm.countWords(it)
                    val count = pair.first
                    dataBinding.tvNum.text = "$count / 1000 词"
                    dataBinding.tvNumDown.text = "$count / 1000 词"
                    subEtContent(count, it, pair.second)
                }

                // Correct and Save stay disabled for an empty essay.
                dataBinding.btCorrect.isEnabled = it.isNotEmpty()
                dataBinding.btSave.isEnabled = it.isNotEmpty()
            }

            getStringExtra("topic")?.let {
                dataBinding.llTopic.visibility = View.VISIBLE
                dataBinding.tvTopic.text = "【作文题目要求】$it"
                dataBinding.tvTopic.setMaxLines(2)
                vm.setTopic(it)
            }

            // -1 means no draft id; any positive id marks the screen as opened from a draft.
            vm.saveID = getIntExtra("saveID", -1)
            if (vm.saveID > 0) {
                vm.isFromDraft = true
            }
            // -1 and 0 are passed on unchanged to the view model when the extras are absent.
            vm.setCorrectID(getIntExtra("correctID", -1))
            vm.setModelEssayType(getIntExtra("modelEssayType", 0))
        }
        launch {
            val builder = EventParcel.newBuilder()
            builder.eventName("intelligentwriting_intelligentcorrection_show")
            builder.eventType(EventType.GENERAL)
            KsoStatic.onEvent(builder.build())
        }
    }

    /**
     * The camera screen is opened with REORDER_TO_FRONT, so recognized text comes back here; only
     * intents flagged isFromCamera with non-empty content change the screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        KLog.d("onNewIntent ")
        intent?.run {
            if (getBooleanExtra("isFromCamera", false)) {
                val content = getStringExtra("content") ?: ""
                if (content.isNotEmpty()) {
                    // Same reset as the edit-again button: hideable sheet in state 5, editor
                    // re-enabled, finish bar hidden and keyboard shown for the new text.
                    behavior.isHideable = true
                    behavior.state = 5
                    dataBinding.etContent.isEnabled = true
                    dataBinding.etContent.setSelection(dataBinding.etContent.text.toString().length)
                    dataBinding.layoutBottomCorrectFinish.visibility = View.GONE
                    dataBinding.etContent.requestFocus()
                    ControlSoftInput.showSoftInput(mContext, dataBinding.etContent)

                    // The camera text replaces the editor content and becomes the new baseline for
                    // the back-press check.
                    vm.tempCompareContent = replaceHtmlSpace(content)
                    dataBinding.etContent.setText(vm.tempCompareContent)

                    launch {
                        val pair = vm.countWords(content)
                        val count = pair.first
                        dataBinding.tvNum.text = "$count / 1000 词"
                        dataBinding.tvNumDown.text = "$count / 1000 词"
                        subEtContent(count, content, pair.second)
                    }

                    dataBinding.btCorrect.isEnabled = content.isNotEmpty()
                    dataBinding.btSave.isEnabled = content.isNotEmpty()

                }
            }
        }
    }

    override fun initView() {
        //标题栏
        dataBinding.titleBar.setOnBackClickListener { onBackPressed() }
        dataBinding.titleBar.addOperaView(BaseActivity.ButtonBuilder(this@IntelligentCorrectActivity)
            .setIcon(R.drawable.aaw, R.color.de)
            .setOnItemClickListener {
                // fastClick ignores repeated taps in quick succession so the permission check and
                // activity start run once.
                if (CommonUtils.fastClick()) {
                    return@setOnItemClickListener
                }

                PermissionUtils.checkCameraPermission(this, object : OnPermissionResult {
                    override fun onGranted() {
                        val intent = Intent(mContext, CameraWritingActivity::class.java)
                        // Brings an existing CameraWritingActivity forward instead of stacking a
                        // new one; a denied permission does nothing.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        startActivity(intent)
                    }

                    override fun onDenied(forceDenied: Boolean) {
                    }
                })
            }.build()
        )

        //监听键盘弹起收起
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // Resizes the scroll view to fit above the keyboard: screen 2000, title 150, keyboard
            // 800 and dp40 120 give 2000 − 150 − 800 − 120 = 930 px.
            override fun keyBoardShow(height: Int) {
                dataBinding.layoutBottomKeyboardShow.visibility = View.VISIBLE
                dataBinding.layoutBottomKeyboardHide.visibility = View.GONE
                val params = dataBinding.scrollView.layoutParams
                params.height = screenHeight - dataBinding.titleBar.height - height - dp40
                KLog.d("keyBoardShow  =   $height       ${params.height}")

                dataBinding.scrollView.layoutParams = params
                KLog.d("keyBoardShow  =  " + dataBinding.scrollView.height)

                val cursorPosition = dataBinding.etContent.selectionStart
                val textLength = dataBinding.etContent.text.toString().length
                KLog.d("cursorPosition  " + cursorPosition + "     " + textLength)
                // Only when the caret sits at the end of the text is the view scrolled to the
                // bottom, so editing in the middle keeps its scroll position.
                if (cursorPosition == textLength) {
                    dataBinding.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }

            override fun keyBoardHide(height: Int) {
                dataBinding.layoutBottomKeyboardShow.visibility = View.GONE
                dataBinding.layoutBottomKeyboardHide.visibility = View.VISIBLE
                val params = dataBinding.scrollView.layoutParams
                // Resets to the same height 0 that onSlide uses when the sheet would take more
                // than the visible area.
                params.height = 0
                KLog.d("keyBoardHide  =  $height    ${params.height}")
                dataBinding.scrollView.layoutParams = params

                val cursorPosition = dataBinding.etContent.selectionStart
                val textLength = dataBinding.etContent.text.toString().length
                KLog.d("cursorPosition  " + cursorPosition + "     " + textLength)
                if (cursorPosition == textLength) {
                    dataBinding.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        })

        //Editext
        dataBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke starts a new counting coroutine, which updates both counters and
                // trims text beyond 1000 words.
                launch {
                    val pair = vm.countWords(s.toString())
                    val count = pair.first
                    dataBinding.tvNum.text = "$count / 1000 词"
                    dataBinding.tvNumDown.text = "$count / 1000 词"
                    subEtContent(count, s.toString(), pair.second)
                }
                KLog.d("onTextChanged $start   $before   $count")

                // Correct follows the text at once: enabled for any non-empty text.
                dataBinding.btCorrect.isEnabled = !(s == null || s.isEmpty())
                // Save is only re-evaluated when the change alters the length or Save is already
                // on, so a disabled Save stays off when the same characters are set again, for
                // example when highlight spans are re-rendered.
                if (before != count || dataBinding.btSave.isEnabled) {
                    dataBinding.btSave.isEnabled = !(s == null || s.isEmpty())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        //Bottom
        initBehavior()

        //Rv
        initRv()

        //草稿保存
        dataBinding.btSave.setOnClickListener {
            // Non-breaking spaces left by HTML rendering are turned back into spaces before the
            // content is checked and saved.
            val content = replaceHtmlSpace(dataBinding.etContent.text.toString())

            // Text with CJK characters or symbol characters such as emoji is rejected before any
            // request is made.
            if (isHaveChinese(content)) {
                KToast.showCenterView(mContext, layoutInflater, "检测到非英文语言，请修改后重试！")
                return@setOnClickListener
            }

            showProgressDialog()
            // An id of zero or below means the save failed; a positive id is kept as saveID and
            // Save stays disabled until the text changes again.
            vm.saveDraft(content) { id ->
                dismissProgressDialog()
                if (id <= 0) {
                    KToast.show(mContext, "保存失败")
                } else {
                    vm.saveID = id
                    KToast.showCenterView(mContext, layoutInflater, "未批改内容已保存到作文本-草稿箱中")
                    dataBinding.btSave.isEnabled = false
                }
            }
            ksoClick("save")
        }
        dataBinding.btCorrect.setOnClickListener {
            startCorrect()
        }
        //重新批改
        dataBinding.btnCorrectAgain.setOnClickListener {
            startCorrect()
        }
        dataBinding.btnOk.setOnClickListener {
            ControlSoftInput.hideSoftInput(this)
        }
        dataBinding.layoutTypeSelect.setOnClickListener {
            KToast.show(mContext, "选择类型")
        }
        // Leaves the result view for editing: setText with a plain String drops the correction
        // spans, and the caret moves to the end.
        dataBinding.btnEditAgain.setOnClickListener {
            behavior.isHideable = true
            behavior.state = 5
            dataBinding.etContent.isEnabled = true
            dataBinding.etContent.setText(replaceHtmlSpace(dataBinding.etContent.text.toString()))
            dataBinding.etContent.setSelection(dataBinding.etContent.text.toString().length)
            dataBinding.layoutBottomCorrectFinish.visibility = View.GONE
            dataBinding.etContent.requestFocus()
            dataBinding.layoutBottomKeyboardShow.visibility = View.GONE
            dataBinding.layoutBottomKeyboardHide.visibility = View.VISIBLE
        }
        // Copies the editor text with non-breaking spaces mapped back to spaces.
        dataBinding.btnAllCopy.setOnClickListener {
            BaseUtils.setClipboard(
                BaseUtils.getClipboard(mContext),
                replaceHtmlSpace(
                    dataBinding.etContent.text.toString()
                ), mContext
            )
        }
        dataBinding.btnAllReplace.setOnClickListener {
            // With no corrections listed there is nothing to toggle.
            if (vm.list.isEmpty()) {
                return@setOnClickListener
            }

            // Flips every listed correction between replaced and original, with the button label
            // showing the next action.
            vm.isAllReplace = !vm.isAllReplace
            if (vm.isAllReplace) {
                dataBinding.btnAllReplace.text = "全部恢复"
                vm.list.forEach {
                    it.isReplace = true
                }
            } else {
                dataBinding.btnAllReplace.text = "全部替换"
                vm.list.forEach {
                    it.isReplace = false
                }
            }
            // The re-rendered text becomes the new back-press baseline, so toggling alone does not
            // trigger the discard dialog.
            etContentFromHtml(refreshTempCompare = true)
            correctAdapter?.notifyDataSetChanged()
        }

        dataBinding.llTopic.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Collapsed shows two lines; expanded allows unlimited lines, with the arrow icon
            // matching.
            isSpread = !isSpread
            dataBinding.ivArrow.setImageResource(if (isSpread) R.drawable.aac else R.drawable.aaa)

            if (isSpread) {
                dataBinding.tvTopic.maxLines = Int.MAX_VALUE
            } else {
                dataBinding.tvTopic.maxLines = 2
            }
        }

        //选择纠错类型
        dataBinding.layoutTypeSelect.setOnClickListener {
            val popWindow = FilterPopWindowWriting(mContext, vm.typeList)
            popWindow.showAsDropDown(it, vm.selectType) { selectType ->
                if (selectType == "all") {
                    vm.list.clear()
                    vm.list.addAll(vm.oriList)
                } else {
                    val list = ArrayList<CorrectResultData>()
                    vm.oriList.forEach {
                        if (selectType == it.type.lowercase()) list.add(it)
                    }
                    vm.list.clear()
                    vm.list.addAll(list)
                }
                vm.selectType = selectType
                // The label accepts spell, punc and gram; any other value shows the all-types
                // label.
                dataBinding.tvType.text = when (selectType.lowercase()) {
                    "spell" -> {
                        "拼写错误"
                    }
                    "punc" -> {
                        "标点符号错误"
                    }
                    "gram" -> {
                        "语法错误"
                    }
                    else -> "所有类型"
                }

                // The all-replace label is recomputed from the filtered list, and the adapter
                // receives the same list object that itemLight indexes by position.
                changeAllReplaceState()
                etContentFromHtml()
                correctAdapter?.setData(vm.list)
            }
        }

        ControlSoftInput.hideSoftInput(this)

        //展示校对结果
        intent?.run {
            val correctList = getParcelableArrayListExtra<CorrectResultData>("correctList")
            if (correctList != null) {
                // isSlide false makes the first item click set the scroll view height itself and
                // wait for layout before scrolling.
                isSlide = false
                ControlSoftInput.hideSoftInput(this@IntelligentCorrectActivity)
                vm.correctCount = -1
                KLog.d("=====  $correctList")
                // inputContent is the plain text whose offsets the correction start and end values
                // refer to.
                vm.inputContent = replaceHtmlSpace(dataBinding.etContent.text.toString())
                vm.handleCorrectHaveResult(correctList.toList())
                // A non-empty list is passed as count 1 only to pick the has-results layout; an
                // empty one shows the no-result layout.
                handleCorrectResult(if (correctList.isNotEmpty()) 1 else 0)
            }
        }
    }

    /**
     * Syncs isAllReplace and the button label with the list: all replaced, or an empty list, shows
     * restore-all, any unreplaced item shows replace-all.
     */
    fun changeAllReplaceState() {
        val noReplace = vm.list.find { !it.isReplace }
        if (noReplace == null) {
            vm.isAllReplace = true
            dataBinding.btnAllReplace.text = "全部恢复"
        } else {
            vm.isAllReplace = false
            dataBinding.btnAllReplace.text = "全部替换"
        }
    }

    /**
     * Does nothing up to 1000 words; above that, subCountWord cuts the text at the index from
     * countWords, and setText fires the watcher again, which recounts the shortened text.
     */
    fun subEtContent(count: Int, content: String, index: Int) {
        if (count > 1000) {
            KLog.d("subEtContent  = " + InWritingHttpHelper.subCountWord(content, index))
            dataBinding.etContent.setText(InWritingHttpHelper.subCountWord(content, index))
            dataBinding.etContent.setSelection(dataBinding.etContent.text.toString().length)
        }
    }

    /**
     * Last height onSlide applied to the scroll view; -1 makes the first slide always apply.
     */
    var editHeight = -1
    /**
     * True once the sheet has slid or a pending item scroll ran; only the intent-result path sets
     * it to false.
     */
    var isSlide = true
    private fun initBehavior() {
        behavior = BottomSheetBehavior.from(dataBinding.bottomSheet)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            // Sizes the scroll view to the space above the sheet: screen 2000, offset 800, title
            // 150 and dp91 273 give 777 px, kept unless it exceeds the visible area, in which case
            // 0 is used.
            override fun onSlide(bottomSheet: View, slideOffset: Int) {
                isSlide = true
                val bottomSheetHeight = screenHeight - slideOffset - dataBinding.titleBar.height - dp91
                val visibleHeight = screenHeight - dataBinding.titleBar.height - dataBinding.bottomEditLayout.height
                val params = dataBinding.scrollView.layoutParams
                val height = if (bottomSheetHeight > visibleHeight) 0 else bottomSheetHeight
                KLog.d("onSlide  height = $height     editHeight = $editHeight")

                // Layout params are reassigned only when the height changes, avoiding a relayout
                // on every slide event.
                if (height != editHeight) {
                    params.height = height
                    dataBinding.scrollView.layoutParams = params
                    editHeight = height
                }
            }
        })
        // The sheet starts hideable in state 5 and is made non-hideable in state 6 once results
        // arrive.
        behavior.isHideable = true
        behavior.state = 5
        val params = dataBinding.bottomSheet.layoutParams
        // The sheet takes 60% of the screen with a middle height of 40%; a 2000 px screen gives
        // 1200 and 800 px.
        params.height = (screenHeight * 0.6f).toInt()
        dataBinding.bottomSheet.layoutParams = params
        behavior.setMiddleHeight((screenHeight * 0.4f).toInt())
        dataBinding.layoutHide.setOnClickListener {
            behavior.state = 4
        }
    }

    private fun initRv() {
        (dataBinding.resultRecyclerView.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false //item在刷新的时候不闪烁

        dataBinding.resultRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        correctAdapter = CorrectAdapter(mContext)
        correctAdapter?.setOnItemClick { data, position ->
            mHandler.postDelayed({ //200ms 延时让点击效果显示出来
                itemLight(position, data)
            }, 200)

            // Before any slide, the height is written to match a 60% sheet (screen × 0.6 − dp91 −
            // title); the params are mutated in place, so it takes effect on the next layout.
            if (!isSlide) { //快速收起键盘后，等键盘完全隐藏后再执行滑动
                KLog.d("setOnItemClick     " + ((screenHeight * 0.6).toInt() - dp91 - dataBinding.titleBar.height))
                dataBinding.scrollView.layoutParams.height =
                    (screenHeight * 0.6).toInt() - dp91 - dataBinding.titleBar.height
            }

            // Scrolls only when the corrected word's line is outside the visible window.
            if (!isIndexContentShow(data.start)) {
                val lineIndex: Int = dataBinding.etContent.layout.getLineForOffset(data.start)
                // A shown topic block adds its height plus 15 dp padding on each side; a hidden
                // one adds 0.
                val llTopicHeight = if (dataBinding.llTopic.height > 0) {
                    dataBinding.llTopic.height + dp15 * 2
                } else dataBinding.llTopic.height
                if (!isSlide) { //异步等待滑动
                    // Waits for the new scroll view height to be laid out, scrolls only if it
                    // matches the expected value, and removes itself after the first callback
                    // either way.
                    dataBinding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            isSlide = true
                            KLog.d(" scrollView.height = " + dataBinding.scrollView.height)
                            if (dataBinding.scrollView.height == (screenHeight * 0.6).toInt() - dp91 - dataBinding.titleBar.height) {
                                dataBinding.scrollView.smoothScrollTo(
                                    0,
                                    lineIndex * dataBinding.etContent.lineHeight + dp15 + llTopicHeight
                                )
                            }
                            dataBinding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                } else {
                    dataBinding.scrollView.smoothScrollTo(
                        0,
                        lineIndex * dataBinding.etContent.lineHeight + dp15 + llTopicHeight
                    )
                }
            }
        }
        // A single replace toggle updates the all-replace label and makes the re-rendered text the
        // new back-press baseline.
        correctAdapter?.setOnReplace {
            changeAllReplaceState()
            etContentFromHtml(refreshTempCompare = true)
        }
        dataBinding.resultRecyclerView.adapter = correctAdapter
    }

    /////////////////////////////判断当前item是否显示 start/////////////////////////////
    private val restoreRunnable = Runnable { etContentFromHtml() }

    fun isIndexContentShow(start: Int): Boolean {
        val lineIndex = dataBinding.etContent.layout.getLineForOffset(start)
        val offset = dataBinding.etContent.lineHeight * lineIndex + dataBinding.llTopic.height + dp15
        val sCurrentY = dataBinding.scrollView.scrollY
        val sCurrentYEnd = dataBinding.scrollView.scrollY + dataBinding.scrollView.layoutParams.height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics) - dataBinding.etContent.lineHeight
        return (offset > sCurrentY && offset < sCurrentYEnd)
    }
    /////////////////////////////判断当前item是否显示 end/////////////////////////////

    /////////////////////////////item内容处理start/////////////////////////////

    fun itemLight(position: Int, data: CorrectResultData) {
        if (position == -1) { //出错
            return
        }

        // Cancels a pending restore so each click gets its full 400 ms of highlight.
        mHandler.removeCallbacks(restoreRunnable)
        val stringBuilder = StringBuilder(vm.inputContent)
        // Walks the list from last to first so edits at later offsets do not shift the start and
        // end offsets of earlier items; this assumes the items are ordered by offset and do not
        // overlap.
        for (i in vm.list.size - 1 downTo 0) {
            if (i == position) {
                // The clicked item gets tags around its original wording only when it is in
                // replaced state; otherwise it is left as plain text.
                if (data.isReplace) { //点击高亮
                    stringBuilder.insert(data.end, "</${data.type}>")
                    stringBuilder.insert(data.start, "<${data.type}>")
                }
                continue
            }

            val replaceData = vm.list[i]
            if (replaceData.isReplace) {
                // Other items show either their candidate text or their original wording wrapped
                // in a tag named after their type.
                stringBuilder.replace(replaceData.start, replaceData.end, replaceData.candidate)
            } else {
                stringBuilder.insert(replaceData.end, "</${replaceData.type}>")
                stringBuilder.insert(replaceData.start, "<${replaceData.type}>")
            }
        }

        etContentFromHtml(toHtmlString(stringBuilder.toString()))
        mHandler.postDelayed(restoreRunnable, 400) //恢复正常显示
    }

    /**
     * 替换空格和换行
     */
    private fun toHtmlString(content: String): String {
        // Non-breaking spaces are first normalized, then every space becomes &nbsp; so
        // Html.fromHtml keeps runs of spaces, and newlines become <br/>.
        val htmlContent = "<html>" +
                content.replace("\u00A0", " ")
                    .replace(" ", "&nbsp;")
                    .replace("\n", "<br/>") + "</html>"
        return htmlContent
    }

    private fun etContentFromHtml(
        html: String = "",
        refreshTempCompare: Boolean = false
    ) {
        // An empty argument falls back to vm.resultContent; if that is also empty the editor text
        // is left unchanged.
        var resultContent = html
        if (resultContent.isEmpty()) {
            resultContent = vm.resultContent
        }

        KLog.d("etContentFromHtml = $resultContent")
        if (resultContent.isNotEmpty()) {
            // InWritingTagHandler receives the type tags that Html.fromHtml does not handle
            // itself.
            dataBinding.etContent.setText(
                Html.fromHtml(
                    resultContent, null,
                    InWritingTagHandler(mContext)
                )
            )
        }

        if (refreshTempCompare) {
            // Updates the back-press baseline to the rendered plain text when the caller asks.
            vm.tempCompareContent = replaceHtmlSpace(dataBinding.etContent.text.toString())
        }
    }
    /////////////////////////////item内容处理end/////////////////////////////

    /////////////////////////////校对逻辑start/////////////////////////////

    private fun startCorrect() {
        // The click event is sent even when the text is then rejected.
        ksoClick("correct")
        val content = replaceHtmlSpace(dataBinding.etContent.text.toString())
        if (isHaveChinese(content)) {
            KToast.showCenterView(mContext, layoutInflater, "检测到非英文语言，请修改后重试！")
            return
        }

        showProgressDialog()
        // Resets the type label; the filter itself is not changed here.
        dataBinding.tvType.text = "所有类型"
        // The view model reports a result count, with -1 meaning failure, and handleCorrectResult
        // handles both cases.
        vm.correct(content) { resultCount ->
            handleCorrectResult(resultCount)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun handleCorrectResult(resultCount: Int) {
        // Handles a finished correction: -1 shows an error and keeps the screen as it was;
        // otherwise the result view is shown and editing is locked.
        dismissProgressDialog()

        if (resultCount == -1) { //出错
            KToast.show(mContext, "文本校对失败")
            return
        }

        //已批改内容保存到作文本-已批改中
        if (vm.correctCount >= 0) {
            KToast.showCenterView(mContext, layoutInflater, "已批改内容已保存到作文本-已批改中")
        }
        vm.correctCount++

        if (resultCount == 0) {
            dataBinding.layoutNoResult.visibility = View.VISIBLE
            dataBinding.layoutHaveResult.visibility = View.GONE
            dataBinding.btnBottomCopy.visibility = View.VISIBLE
            // With no corrections, a bottom copy button is shown and wired to copy the current
            // text.
            dataBinding.btnBottomCopy.setOnClickListener {
                BaseUtils.setClipboard(
                    BaseUtils.getClipboard(mContext),
                    replaceHtmlSpace(
                        dataBinding.etContent.text.toString()
                    ), mContext
                )
            }
        } else {
            dataBinding.layoutNoResult.visibility = View.GONE
            dataBinding.layoutHaveResult.visibility = View.VISIBLE
            dataBinding.btnBottomCopy.visibility = View.GONE
        }
        dataBinding.layoutBottomKeyboardHide.visibility = View.GONE
        dataBinding.layoutBottomCorrectFinish.visibility = View.VISIBLE
        dataBinding.resultView.visibility = View.VISIBLE
        // The adapter gets vm.list and the editor shows vm.resultContent before the editor is
        // disabled.
        correctAdapter?.setData(vm.list)
        etContentFromHtml()

        dataBinding.etContent.isEnabled = false
        // The sheet can no longer be hidden by the user until edit-again or a camera result makes
        // it hideable again.
        behavior.isHideable = false
        behavior.state = 6
        dataBinding.btnAllReplace.text = "全部替换"
        // Save is turned off after correcting; the watcher re-enables it only for edits that
        // change the text length.
        dataBinding.btSave.isEnabled = false

        ControlSoftInput.hideSoftInput(this)
    }

    /////////////////////////////校对逻辑 end/////////////////////////////

    /////////////////////////////工具方法 start/////////////////////////////

    private fun isHaveChinese(str: String): Boolean {
        // Matches the CJK range U+4E00–U+9FA5 or any character of the Unicode category "Symbol,
        // other", so emoji are rejected too.
        val regex = "([\\u4e00-\\u9fa5]|[\\p{So}])"
        return Regex(regex).containsMatchIn(str)
    }

    /////////////////////////////工具方法 end/////////////////////////////

    private fun replaceHtmlSpace(content: String): String {
        // Html.fromHtml turns &nbsp; into U+00A0. Mapping it back to a space keeps comparisons and
        // copied text the same as what was typed.
        return content.replace("\u00a0", " ")
    }

    override fun onBackPressed() {
        // Leaves at once when the text is empty or equal to the baseline; otherwise it asks before
        // discarding the edits.
        val content = replaceHtmlSpace(dataBinding.etContent.text.toString())
        KLog.d("0000000000 onBackPressed = $content")
        KLog.d("1111111111 onBackPressed = ${vm.tempCompareContent}")

        //如果内容为空或者未做修改
        if (content.isEmpty() || content == vm.tempCompareContent) {
            super.onBackPressed()
        } else {
            val dialog = GlobalDoubleButtonDialog(
                mContext!!, "退出", "退出后将丢失当前编辑内容，是否退出？",
                "取消", "确认"
            )
            dialog.setUseRight2(true)
            // Leaves only when the dialog reports isRight false; the other answer keeps the editor
            // open.
            dialog.setOnClick { isRight ->
                if (!isRight) {
                    //退出
                    super.onBackPressed()
                }
            }
            dialog.show()
        }
    }

    override fun onDestroy() {
        // Posts correct_finish with true before the base class teardown, so subscribers are
        // notified each time this screen is destroyed.
        EventBusUtils.postEvent("correct_finish", true)
        super.onDestroy()
    }

    /**
     * Sends a click event naming the button through KsoStatic from a coroutine, so the caller is
     * not blocked.
     */
    private fun ksoClick(button: String) {
        launch {
            val builder = EventParcel.newBuilder()
            builder.eventName("intelligentwriting_intelligentcorrection_click")
            builder.eventParam("button", button)
            builder.eventType(EventType.GENERAL)
            KsoStatic.onEvent(builder.build())
        }
    }
}
