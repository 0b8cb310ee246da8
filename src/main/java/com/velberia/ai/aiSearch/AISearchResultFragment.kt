/*
 * Shows one AI search answer, either streamed live from a search request or rebuilt from a saved
 * collection item, and handles the actions under it. Streamed responses reach a helper callback,
 * are queued onto the main looper and are dispatched by event name to steps that reveal keywords,
 * outline, source links and markdown text in a web view. In deep mode source links are held back
 * and revealed one at a time after the outline ends, until answer generation starts. The finished
 * state is applied once, and only after the server reports done and the typing effect has stopped.
 * The collect, vote, copy and refresh buttons keep their own server IDs and report click
 * statistics.
 */
package com.velberia.ai.aiSearch

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.velberia.R
import com.velberia.ai.databinding.FragmentAiSearchResultBinding
import com.velberia.ai.delegate.AIAppDelegate
import com.velberia.ai.view.AIFeedBackDialog
import com.velberia.ai.view.CollectToastPop
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * launch is called on this fragment's own coroutine scope, so the staged link reveal runs as jobs
 * of this fragment; onDestroy cancels the stored one.
 */
class AISearchResultFragment : BaseCoroutineFragment<FragmentAiSearchResultBinding>() {
    /**
     * Source of the page, read from arguments. ksoEvent maps 0, 1, 3 and 4 to statistic names and
     * anything else to "other". Value 2 skips the cancel-collect listener and shows a plain toast
     * after collecting.
     */
    var from = 0
    //是否进入深度检索
    private var isDeep = false

    //搜索内容
    private var queryContent = ""

    //收藏相关
    private var isFromCollect = false

    /**
     * Server ID of this answer's collection record. Any value above zero means collected and
     * drives the star state, the cancel request and the match against cancel events; zero means
     * not collected.
     */
    var collectID = 0
    /**
     * Server ID of the vote record. Zero or below makes the next vote a create request; a positive
     * value makes it an update of that record.
     */
    var voteID = 0

    /**
     * Parsed from the "collectInfo" JSON argument. It stays null if parsing fails, and then
     * initView neither restores an answer nor starts a search.
     */
    private var collectInfo: AISearchSimpleItem? = null

    //控制 相关链接“吸附”自动滚动
    private var isAutoScrollingEnabled = true

    /**
     * Pixel sizes are computed from mContext at first use rather than at construction. dp12 pads
     * the top of each link row, and dp10 adds to the collect popup's vertical offset.
     */
    private val dp12 by lazy { CommonUtils.dp2px(mContext, 12).toInt() }
    private val dp5 by lazy { CommonUtils.dp2px(mContext, 5).toInt() }
    private val dp10 by lazy { CommonUtils.dp2px(mContext, 10).toInt() }

    //距底部20dp以内视为已滚动到底部
    private val dp20 by lazy { CommonUtils.dp2px(mContext, 20).toInt() }

    //搜索结果 链接
    val links = mutableListOf<AISearchLinkInfo>()

    /**
     * Outline text built from every gen_outline chunk, or from all saved outline parts.
     * handleOutlineTv reformats the whole string each time it grows.
     */
    private var allOutline = ""
    /**
     * Whether the outline area is expanded. It starts true and flips on each tap of llDeepControl.
     */
    private var isExpandDeepControl = true

    /**
     * Guard so searchDone() applies its UI changes only once, however many paths call it.
     */
    private var isSearchDone = false

    //页面文字全文
    private var fullContent = ""

    //当前深度检索还没有mock的 link
    var deepMockLinkIndex = 0
    /**
     * Holds the latest delayed reveal step. Each step launches a new job and replaces this
     * reference, so cancelling it stops the chain before its next link.
     */
    private var deepMockLinksJob: Job? = null

    //是否展开 相关链接 列表
    private var isExpandLinkCount = false

    /**
     * True from the moment the web view reports appended content until it reports typing
     * completed. searchDone(response) waits on it before finishing.
     */
    var isPrinting = false

    //是否刷新我的收藏列表
    var isRefreshCollectList = false

    //是否完成搜索
    var searchDoneState = false

    /**
     * Main-looper handler that queues each response for handleResp.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Assigned in setupMarkdownHelper, which initView calls first. Every rendering path and
     * onDestroy need it set.
     */
    private lateinit var markdownHelper: MarkdownWebViewHelper
    /**
     * Counts calls to markdownHelperAppendContent. The saved content is written only from the
     * second call on, which needs both the page load and the saved answer, in either order.
     */
    private var appendContentState = 0
    /**
     * Formatted saved answer waiting for that second call. It stays empty on the live search path.
     */
    private var tailedFormatLineData = ""

    /**
     * Reads the page arguments. Missing arguments fall back to source 0, normal mode and an empty
     * query.
     */
    override fun initData(bundle: Bundle?) {
        from = arguments?.getInt("from", 0) ?: 0
        isDeep = getArguments()?.getBoolean("isDeep") ?: false
        queryContent = getArguments()?.getString("queryContent", "") ?: ""

        isFromCollect = getArguments()?.getBoolean("isFromCollect") ?: false
        if (isFromCollect) {
            val infoStr = getArguments()?.getString("collectInfo", "") ?: ""
            try {
                collectInfo =
                    BaseHttpHelper.gson.fromJson(infoStr, AISearchSimpleItem::class.java)
                collectID = collectInfo?.collectID ?: 0
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Normal mode starts with the link list expanded and deep mode with it collapsed;
        // initLinkCountClick applies this state.
        isExpandLinkCount = !isDeep
    }


    override fun initView() {
        // Must run before the restore or search below, since both write to the lateinit
        // markdownHelper.
        setupMarkdownHelper()

        //滑动控制“吸附”滚动
        nsvScrollControl()

        initTopOutlineClick()

        initLinkCountClick()

        initBottomClick()

        // A saved answer is rebuilt without a network search; otherwise the query from the
        // arguments is sent.
        if (isFromCollect) {
            collectInfo?.let { handleFromCollect(it) }
        } else {
            startSearch(queryContent, isDeep)
        }

        ksoEvent()

        cancelCollectFromList()
    }

    private fun cancelCollectFromList() {
        // Source 2 never listens for cancel events.
        if (from == 2) return
        // When another screen cancels the same collection, it posts this event with the
        // collection's ID. A match resets the star here so both views agree.
        EventBusUtils.observeEvent(
            "cancel_ai_search_collect",
            Int::class.java,
            this
        ) { cancelCollectID ->
            cancelCollectID?.let {
                if (it == collectID) {
                    KLog.d("cancelCollectFromList 取消收藏")
                    collectID = 0
                    handleCollectView()
                }
            }
        }
    }

    private fun ksoEvent() {
        // The type name comes from the stored "ai_search_type" preference, not from isDeep. A
        // value of 0 reports "normal" and anything else reports "deep".
        val searchType = SpUtils.getValue("ai_search_type", 0)
        val typeName = if (searchType == 0) "normal" else "deep"

        val sourceName = when (from) {
            0 -> {
                "search"
            }

            1 -> {
                "word"
            }

            3 -> {
                "recommend"
            }

            4 -> {
                "history"
            }

            else -> {
                "other"
            }
        }

        KsoStatic.onEvent(
            EventParcel.newBuilder().eventName("ai_search_result_show")
                .eventType(EventType.GENERAL)
                .eventParam("source", sourceName).eventParam("type", typeName).build()
        )
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun nsvScrollControl() {
        // Any touch hands scrolling control to the user. Returning false lets the scroll view
        // still process the event.
        dataBinding.nsv.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // 禁用自动滚动
                    isAutoScrollingEnabled = false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Posted so the check reads the scroll position after the lift has been
                    // handled. Auto scroll resumes only if the user left the view at the bottom.
                    dataBinding.nsv.post {
                        // 激活自动滚动
                        isAutoScrollingEnabled = isAtBottom(dataBinding.nsv)
                    }
                }
            }
            false
        }
    }

    /**
     * Compares the bottom edge of the visible area with the child's height, allowing dp20 of
     * slack. Example: scrollY 1000, visible height 800, child height 1830 and dp20 of 60 px give
     * 1800 >= 1770, so the result is true. Without a child the result is false.
     */
    private fun isAtBottom(scrollView: YScrollView): Boolean {
        val child = scrollView.getChildAt(0)
        if (child != null) {
            val scrollY = scrollView.scrollY
            val childHeight = child.measuredHeight
            val visibleHeight =
                scrollView.height - scrollView.paddingTop - scrollView.paddingBottom
            KLog.d("isAtBottom scrollY = $scrollY  childHeight = $childHeight  visibleHeight = $visibleHeight")
            return scrollY + visibleHeight >= childHeight - dp20
        }
        return false
    }

    private fun setupMarkdownHelper() {
        // 创建回调监听器
        val listener = object : MarkdownWebViewHelper.OnWebViewListener {
            override fun onContentLoaded(success: Boolean) {
            }

            override fun onHeightChanged(height: Int) {
                // 处理高度变化的事件
                dataBinding.webSearchContent.post {
                    scrollToBottomIfAllowed()
                }
            }

            override fun onLinkClicked(url: String) {
                // 处理链接点击事件
                KLog.d("onLinkClicked $url")
                // Links the page resolves against its asset base arrive with the asset prefix.
                // Stripping it leaves the link text from the markdown, which startWeb then opens.
                var realUrl = if (url.startsWith("file:///android_asset/")) {
                    val mBeforeUrl = "file:///android_asset/"
                    url.substring(mBeforeUrl.length)
                        .also { KLog.d("Processed URL: $it") } // 记录处理后的 URL
                } else {
                    KLog.d("URL does not start with the asset prefix, using as is.")
                    url
                }
                startWeb(realUrl)
            }

            // Counts as one of the two calls that markdownHelperAppendContent needs before the
            // saved answer is shown.
            override fun onPageFinished() {
                // 开始打字机效果
                markdownHelperAppendContent()
            }

            // isPrinting marks the typing effect: it is set here and cleared in onTypingCompleted.
            // onTypingCompleted also finishes the page if the server had already reported done.
            override fun onContentAppended(success: Boolean) {
                // 处理追加内容完成的事件
                isPrinting = true
            }

            override fun onTypingCompleted() {
                // 处理打字机效果完成的事件
                isPrinting = false
                if (searchDoneState) {
                    searchDone()
                }
            }
        }

        // 初始化 MarkdownWebViewHelper 实例
        markdownHelper = MarkdownWebViewHelper(
            activity = requireActivity(),
            webView = dataBinding.webSearchContent,
            defaultIsDark = BaseUtils.getDarkMode(mContext),
            listener = listener
        )

    }

    /**
     * The first call only counts. The second and later calls write the saved answer into the web
     * view at once, add it to fullContent for copying, and show the full content instead of typing
     * it out.
     */
    fun markdownHelperAppendContent() {
        appendContentState++
        if (appendContentState > 1) {
            dataBinding.webSearchContent.visibility = View.VISIBLE
            KLog.d("tailedFormatLineData = $tailedFormatLineData")
            markdownHelper.appendContent(tailedFormatLineData)
            fullContent += tailedFormatLineData
            markdownHelper.showFullContent()
        }
    }


    /**
     * 来自收藏
     *
     */
    private fun handleFromCollect(collectInfo: AISearchSimpleItem) {
        // Gives the shared helper the saved reply list and input before the page is rebuilt from
        // them.
        AISearchHttpHelper.getInstance()
            .setCurrentReplyListAndInput(collectInfo.oriReplyList, collectInfo.input)

        // Links must be filled before tailedFormat below, which looks up citation URLs in this
        // list.
        links.clear()
        links.addAll(collectInfo.linkInfo)

        if (collectInfo.deepSearch) {
            dataBinding.llDeepThinking.visibility = View.VISIBLE
            dataBinding.tvKeyTip.visibility = View.VISIBLE
            dataBinding.clKeyTip.visibility = View.VISIBLE
            dataBinding.tvKeyContent.text = collectInfo.keyWords
            dataBinding.tvOutlineTip.visibility = View.VISIBLE
            dataBinding.tvOutlineTip.text = "搜索大纲："
            dataBinding.tvOutlineContent.visibility = View.VISIBLE
            // Outline parts are joined without separators and then formatted once.
            collectInfo.outlineList.forEach {
                allOutline += it
            }
            handleOutlineTv()
        } else {
            dataBinding.llDeepThinking.visibility = View.GONE
        }

        // Shows every saved link at once, with no staged reveal.
        handleFullLinks(collectInfo.linkInfo)

        tailedFormatLineData = tailedFormat(collectInfo.content)
        markdownHelperAppendContent()

        // A saved answer has no done event, so the finished state is applied directly.
        searchDone()
    }


    /**
     * 跳转网页
     *
     */
    fun startWeb(url: String?) {
        // Null or empty links show a toast and are neither opened nor counted.
        if (url.isNullOrEmpty()) {
            KToast.show(mContext, "网页链接出现了一点问题哦~")
            return
        }

        AIAppDelegate.mCallback.startWeb(mContext, url)
        ksoClickEvent("link")
    }

    private fun startSearch(queryContent: String, isDeep: Boolean) {
        // Checks the stored query field rather than the argument. An empty query starts no
        // request.
        if (this.queryContent.isEmpty()) {
            return
        }
        KLog.d("开始搜索 $queryContent $isDeep")
        AISearchHttpHelper.getInstance()
            .postAISearch(queryContent, isDeep) { code, aiSearchResponse ->
                launch(Dispatchers.Main) {
                    if (code < 0 || aiSearchResponse == null) {
                        // Only codes -3 and -5 stop the ping job, hide both loading views and show
                        // a network toast. Other negative codes return with no visible change.
                        if (code == -3 || code == -5) {
                            AISearchHttpHelper.getInstance().cancelPingJob()
                            dataBinding.ldvTop.visibility = View.GONE
                            dataBinding.ldvBottom.visibility = View.GONE
                            if (code == -3) {
                                KToast.show(mContext, "网络连接异常，请检查网络后重试")
                            } else {
                                KToast.show(mContext, "网络连接异常，请检查网络后重试")
                            }
                        }
                        return@launch
                    }

                    // Each response is queued again on the main looper, so handleResp runs in a
                    // later message, in arrival order.
                    mHandler.post {
                        handleResp(aiSearchResponse)
                    }
                }
            }
    }

    /**
     * Dispatches by event name. A response without an event is treated as a complete answer: its
     * content is printed and its done state checked at once. Unknown event names do nothing.
     */
    fun handleResp(response: AISearchResponse) {
        val eventStr = response.event
        if (eventStr.isNullOrEmpty()) {
            printSearchContent(response)
            searchDone(response)
        } else {
            when (eventStr) {
                "gen_content_start" -> {
                    // Answer text is about to stream, so any staged link reveal still running is
                    // cut short.
                    handleCancelMockLinks()
                }

                "gen_content" -> {
                    printSearchContent(response)
                }

                "gen_content_end" -> {
                    searchDone(response)
                }

                "search_start" -> {
                    // Deep mode shows the thinking area and the top loader; normal mode shows the
                    // link tip and the bottom loader.
                    if (isDeep) {
                        dataBinding.llDeepThinking.visibility = View.VISIBLE
                        dataBinding.ldvTop.visibility = View.VISIBLE
                    } else {
                        dataBinding.tvSearchLinkTip.visibility = View.VISIBLE
                        dataBinding.ldvBottom.visibility = View.VISIBLE
                    }
                }

                "search" -> {
                    handleSearchEvent(response)
                }

                "gen_outline_start" -> {
                    dataBinding.tvOutlineTip.visibility = View.VISIBLE
                    dataBinding.tvOutlineContent.visibility = View.VISIBLE
                }

                "gen_outline" -> {
                    val data = response.data
                    if (data != null) {
                        if (data.outline.isNullOrEmpty()
                                .not()
                        ) {
                            // Each outline chunk is appended, then the whole outline is
                            // reformatted and shown.
                            allOutline += data.outline
                            handleOutlineTv()
                        }
                    }
                }

                "gen_outline_end" -> {
                    if (isDeep) {
                        dataBinding.tvOutlineTip.text = "搜索大纲："
                        // In deep mode the held-back links start their staged reveal only once the
                        // outline is complete.
                        handleDeepMockLinks()
                        dataBinding.ldvTop.visibility = View.GONE
                    }
                }
            }
        }
    }


    /**
     * 处理全部链接
     *
     * @param links
     */
    private fun handleFullLinks(links: List<AISearchLinkInfo>) {
        // Sets the count from the full list and appends one row per link. llLinks is not cleared
        // here, so a caller that rebuilds must empty it first, as handleCancelMockLinks does.
        dataBinding.ldvBottom.visibility = View.VISIBLE
        dataBinding.tvSearchLinkTip.visibility = View.VISIBLE
        dataBinding.llSearchLink.visibility = View.VISIBLE
        dataBinding.tvLinkCount.text = "找到${links.size}个搜索来源"

        handleSearchLinkIcon(links.toMutableList())

        for (i in links.indices) {
            dataBinding.llLinks.addView(createTvLinkContent(i + 1, links[i]))
        }
        dataBinding.tvDeepControl.text = "深度思考已完成"
        // Posted so the scroll uses the height after the new rows are laid out.
        dataBinding.llLinks.post {
            scrollToBottomIfAllowed()
        }
    }


    /**
     * 模拟 接口未返回的链接 深度思考模式
     *
     */
    fun handleDeepMockLinks() {
        // Recursive reveal step. It waits 200 to 399 ms, adds the link at deepMockLinkIndex as row
        // index+1, advances the index and calls itself again from the new job. With 3 links it
        // adds rows 1, 2 and 3; the call with index 3 then sets the completed text and stops.
        // Nothing happens with no links, outside deep mode, or past the end.
        if (links.isEmpty() || !isDeep || deepMockLinkIndex > links.size) return
        if (deepMockLinkIndex == links.size) {
            dataBinding.tvDeepControl.text = "深度思考已完成"
            return
        }
        dataBinding.ldvBottom.visibility = View.VISIBLE
        deepMockLinksJob = launch {
            delay(Random.nextLong(200, 400))
            queueLinks(deepMockLinkIndex + 1, links[deepMockLinkIndex])
            deepMockLinkIndex++
            handleDeepMockLinks()
        }
    }

    /**
     * 移除 模拟的链接 刷新全部链接
     *
     */
    private fun handleCancelMockLinks() {
        // Rebuilds only when the reveal is at least two links short of the end. Example: with 5
        // links at index 2, the job is cancelled and all 5 rows are recreated; at index 4, the
        // remaining step is left to finish.
        if (deepMockLinkIndex < links.size - 1) {
            deepMockLinksJob?.cancel()
            dataBinding.llLinks.removeAllViews()
            handleFullLinks(links)
        }
    }

    /**
     * 搜索结束
     *
     * @param response
     */
    private fun searchDone(response: AISearchResponse?) {
        // Only responses with data and an extra block matter. "done" finishes now unless typing is
        // still running; otherwise onTypingCompleted finishes it. "error" stops the ping job and
        // either shows the no-result layout or hides the loaders with a failure toast.
        if (response?.data == null) {
            return
        }

        val aiExtra = response.data.extra
        if (aiExtra != null) {
            if (aiExtra.finishReason == "done") {
                searchDoneState = true
                if (!isPrinting) {
                    searchDone()
                }
            } else if (aiExtra.finishReason == "error") {
                AISearchHttpHelper.getInstance().cancelPingJob()
                // Every section except the web view is hidden, and the web view's content is
                // replaced by a fixed message shown in full.
                if (aiExtra.errorCode == 100030) {
                    //并未搜索到内容
                    dataBinding.llDeepThinking.visibility = View.GONE
                    dataBinding.tvSearchLinkTip.visibility = View.GONE
                    dataBinding.llSearchLink.visibility = View.GONE
                    dataBinding.llBottom.visibility = View.GONE
                    dataBinding.vBottomDivider.visibility = View.GONE
                    dataBinding.ldvBottom.visibility = View.GONE
                    dataBinding.tvBottomTip.visibility = View.GONE

                    dataBinding.webSearchContent.visibility = View.VISIBLE
                    markdownHelper.clearContent()
                    markdownHelper.appendContent("当前搜索无结果，请您换个问题试试呢~")
                    markdownHelper.showFullContent()
                } else {
                    dataBinding.ldvBottom.visibility = View.GONE
                    dataBinding.ldvTop.visibility = View.GONE
                    KToast.show(mContext, "搜索失败，请稍后重新提问")
                }
            }
        }
    }

    /**
     * 搜索结束
     *
     */
    fun searchDone() {
        // Later calls, from either the typing callback or the done event, return here. The one
        // real call hides the bottom loader, shows the bottom actions, scrolls after layout and
        // stops the ping job.
        if (isSearchDone) return
        isSearchDone = true
        dataBinding.ldvBottom.visibility = View.GONE
        dataBinding.tvSearchLinkTip.text = "以下是本次提问的回答..."
        dataBinding.vBottomDivider.visibility = View.VISIBLE
        dataBinding.tvBottomTip.visibility = View.VISIBLE
        dataBinding.llBottom.visibility = View.VISIBLE

        dataBinding.llBottom.post {
            scrollToBottomIfAllowed()
        }
        AISearchHttpHelper.getInstance().cancelPingJob()
    }

    /**
     * 适配药丸链接 标准文本打印动画
     *
     * @param response
     */
    private fun printSearchContent(response: AISearchResponse) {
        // Skips responses without data or content. Each chunk is citation-formatted, handed to the
        // helper and kept in fullContent for the copy button.
        if (response.data == null) return
        if (response.data.content.isNullOrEmpty()) return
        dataBinding.webSearchContent.visibility = View.VISIBLE

        val formatLine = tailedFormat(response.data.content)
        markdownHelper.appendContent(formatLine)

        fullContent += formatLine
    }


    /**
     * Turns citation markers such as [^3] or 【^3】 into a markdown link labelled [3] that points to
     * the third entry of links, preceded by a space. If fewer than 3 links are known, the marker
     * is removed. Matching uses the links present at call time, so a chunk that arrives before its
     * link loses the marker.
     */
    private fun tailedFormat(originLine: String): String {
        val regex = Regex("""[\[【]\^(\d+)[\]】]""")
        return originLine.replace(regex) { result ->
            val index = result.groupValues[1]
            if (links.size >= index.toInt()) {
                " [[$index]](${links[index.toInt() - 1].url})"
            } else {
                ""
            }
        }
    }


    private fun handleSearchEvent(response: AISearchResponse) {
        // Shows keywords when present. Only the first link of each search event is kept, and it is
        // appended to links.
        if (response.data == null) return
        val data = response.data
        val keyWords = data.keyWords
        if (keyWords.isNullOrEmpty().not()) {
            dataBinding.tvKeyTip.visibility = View.VISIBLE
            dataBinding.clKeyTip.visibility = View.VISIBLE
            dataBinding.tvKeyContent.text = data.keyWords
        }

        if (data.linkInfo.isNullOrEmpty().not()) {
            val link = data.linkInfo!![0]
            links.add(link)
            if (isDeep) {
                //do nothing 省略链接 逻辑移动到 gen_outline_end 时候
            } else {
                // Normal mode shows the link at once, numbered by its position in links; deep mode
                // only stores it for the later reveal.
                queueLinks(links.size, link)
            }
        }
    }

    /**
     * 加入搜索link 列表
     *
     * @param position
     * @param link
     */
    fun queueLinks(position: Int, link: AISearchLinkInfo) {
        // position is both the row number and the shown source count. Icons come from the first
        // position links, so during a staged reveal only revealed links show icons.
        if (links.isEmpty()) return
        dataBinding.llSearchLink.visibility = View.VISIBLE
        dataBinding.tvLinkCount.text = "找到${position}个搜索来源"

        if (links.size >= position) {
            handleSearchLinkIcon(links.subList(0, position))
        }

        dataBinding.llLinks.addView(createTvLinkContent(position, link))
        dataBinding.llLinks.post {
            scrollToBottomIfAllowed()
        }
    }


    /**
     * 滚动到最后
     *
     */
    fun scrollToBottomIfAllowed() {
        if (isAutoScrollingEnabled) {
            // 将内容滚动到底部
            dataBinding.nsv.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    /**
     * 更新 link icon
     *
     * @param links
     */
    private fun handleSearchLinkIcon(links: MutableList<AISearchLinkInfo>) {
        // Fills the icon slots from the end of the list: ivLink3 gets the newest link, ivLink2 the
        // one before and ivLink1 the one before that. With 5 links they get entries 4, 3 and 2;
        // with 1 or 2 links the unused slots are hidden.
        if (links.size <= 0) return
        when (links.size) {
            1 -> {
                glideLinkIcon(dataBinding.ivLink3, links[0].icon)
                dataBinding.ivLink3.visibility = View.VISIBLE
                dataBinding.ivLink2.visibility = View.GONE
                dataBinding.ivLink1.visibility = View.GONE
            }

            2 -> {
                glideLinkIcon(dataBinding.ivLink3, links[1].icon)
                glideLinkIcon(dataBinding.ivLink2, links[0].icon)
                dataBinding.ivLink3.visibility = View.VISIBLE
                dataBinding.ivLink2.visibility = View.VISIBLE
                dataBinding.ivLink1.visibility = View.GONE
            }

            else -> {
                glideLinkIcon(dataBinding.ivLink3, links[links.size - 1].icon)
                glideLinkIcon(dataBinding.ivLink2, links[links.size - 2].icon)
                glideLinkIcon(dataBinding.ivLink1, links[links.size - 3].icon)

                dataBinding.ivLink3.visibility = View.VISIBLE
                dataBinding.ivLink2.visibility = View.VISIBLE
                dataBinding.ivLink1.visibility = View.VISIBLE
            }
        }
    }

    private fun glideLinkIcon(
        imageView: ImageView, dailyImage: String?
    ) {
        // An empty URL leaves the view's previous image. Glide errors are printed instead of
        // thrown.
        if (dailyImage.isNullOrEmpty()) return
        try {
            Glide.with(mContext).load(dailyImage).circleCrop().into(imageView)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 生成相关链接列表item view
     *
     * @param index
     * @param link
     * @return
     */
    private fun createTvLinkContent(
        index: Int, link: AISearchLinkInfo
    ): TextView {
        val tv = TextView(mContext)
        val linkName = link.name
        // Builds "index.name", falling back to a fixed label when the name is empty. For example,
        // row 1 becomes "1." followed by the name.
        val linkTitle = "$index." + (if (linkName.isNullOrEmpty()) {
            "网页来源"
        } else {
            link.name
        })
        val spannableStr = SpannableString(linkTitle)
        // 添加点击事件
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startWeb(link.url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

        }
        // 应用点击事件
        spannableStr.setSpan(
            clickableSpan, 2, linkTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The colour span covers the whole title, including the number. The click span set above
        // starts at offset 2, which is just after "1." on single-digit rows.
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.a9))
        // 应用颜色
        spannableStr.setSpan(
            colorSpan, 0, linkTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        tv.setPadding(0, dp12, 0, 0)
        tv.isClickable = true
        // LinkMovementMethod routes taps to the ClickableSpan. The transparent highlight hides the
        // selection colour on tap.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = Color.TRANSPARENT
        tv.text = spannableStr
        return tv
    }

    /**
     * 显示大纲
     *
     */
    private fun handleOutlineTv() {
        // Collapses double newlines, indents third-level headings by four spaces and drops
        // second-level markers. For example, "## A\n\n### B" shows as "A" followed by "    B".
        val outlineContent = allOutline.replace("\n\n", "\n").replace("### ", "    ")
            .replace("## ", "")
        dataBinding.tvOutlineContent.text = outlineContent
    }


    /**
     * 控制 大纲是否展开 点击事件
     *
     */
    private fun initTopOutlineClick() {
        // Toggles the outline's visibility and swaps between the two indicator drawables.
        dataBinding.llDeepControl.setOnClickListener {
            isExpandDeepControl = !isExpandDeepControl
            dataBinding.llOutlineArea.visibility =
                if (isExpandDeepControl) View.VISIBLE else View.GONE
            dataBinding.ivDeepControl.setImageResource(
                if (isExpandDeepControl) (R.drawable.at6) else R.drawable.at2
            )
        }
    }

    /**
     *  控制 相关链接是否展开 点击事件
     *
     */
    private fun initLinkCountClick() {
        // Same toggle for the link list, bound to both the count text and its icon.
        val linkClick = View.OnClickListener {
            isExpandLinkCount = !isExpandLinkCount
            dataBinding.llLinks.visibility =
                if (isExpandLinkCount) View.VISIBLE else View.GONE
            dataBinding.ivLinkCount.setImageResource(
                if (isExpandLinkCount) (R.drawable.at6) else R.drawable.at2
            )
        }
        // Applies the initial state chosen in initData before any tap.
        dataBinding.llLinks.visibility =
            if (isExpandLinkCount) View.VISIBLE else View.GONE
        dataBinding.ivLinkCount.setImageResource(if (isExpandLinkCount) (R.drawable.at6) else R.drawable.at2)
        dataBinding.tvLinkCount.setOnClickListener(linkClick)
        dataBinding.ivLinkCount.setOnClickListener(linkClick)
    }

    /**
     *
     * 刷新、复制、收藏、点赞、点踩
     *
     */
    private fun initBottomClick() {
        // Shows the star state for the restored collectID before any listeners are set.
        handleCollectView()
        //全新检索
        dataBinding.tvRefresh.setOnClickListener {
            val activity = activity
            if (activity is AISearchActivity) {
                // Refresh is handled only when the host is AISearchActivity.
                activity.reloadResult()
            }
            ksoClickEvent("fresh")
        }

        //收藏、取消收藏
        dataBinding.tvCollect.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // A positive collectID means this tap cancels the collection; otherwise it creates
            // one.
            if (collectID > 0) {

                ksoClickEvent("cancel")
                AISearchHttpHelper.getInstance()
                    .postAISearchCollectCancel(collectID) { isSuccess ->
                        if (isSuccess.not()) {
                            KToast.show(mContext, "取消收藏失败,请检查网络后重试哦~")
                            return@postAISearchCollectCancel
                        }
                        // isRefreshCollectList makes onDestroy post a list refresh. The cancel
                        // event lets other views holding the same ID reset.
                        isRefreshCollectList = true
                        EventBusUtils.postEvent(
                            "cancel_ai_search_collect", collectID
                        )
                        collectID = 0
                        KToast.show(mContext, "已取消收藏")
                        handleCollectView()
                    }

            } else {
                ksoClickEvent("collect")
                AISearchHttpHelper.getInstance()
                    .postAISearchCollect(isDeep) { newCollectID, errorTips ->
                        if (newCollectID <= 0) {
                            if (newCollectID < 0) {
                                KToast.show(mContext, "收藏失败,请检查网络后重试哦~")
                            } else {
                                KToast.show(mContext, errorTips)
                            }
                            return@postAISearchCollect
                        }
                        isRefreshCollectList = true
                        collectID = newCollectID

                        handleCollectView()

                        if (from == 2) {
                            KToast.show(mContext, "收藏成功")
                        } else {

                            val collectToastPop = CollectToastPop(mContext)
                            // The popup is anchored top-centre, pushed down by its own height plus
                            // dp10, and shown for 2000 ms.
                            collectToastPop.showAtLocation(
                                dataBinding.root,
                                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                                0,
                                collectToastPop.popHeight + dp10,
                                2 * 1000L
                            )
                        }
                    }
            }
        }

        //复制
        dataBinding.tvCopy.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // Copies fullContent, which holds the citation-formatted markdown text rather than the
            // rendered page.
            BaseUtils.setClipboard(mContext, fullContent, true)
            ksoClickEvent("copy")
        }

        dataBinding.ivUpvote.setOnClickListener { clickVote(true) }
        dataBinding.ivDownvote.setOnClickListener { clickVote(false) }
    }

    /**
     * 更新收藏状态
     *
     */
    fun handleCollectView() {
        if (collectID > 0) {
            val starIcon = ContextCompat.getDrawable(mContext, R.drawable.anw);
            dataBinding.tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                starIcon, null, null, null
            )
            dataBinding.tvCollect.text = "已收藏"
        } else {
            val starIcon = ContextCompat.getDrawable(mContext, R.drawable.anx);
            dataBinding.tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                starIcon, null, null, null
            )
            dataBinding.tvCollect.text = "收藏"
        }
    }


    /**
     * 点赞、点踩
     *
     * @param isLike
     */
    private fun clickVote(isLike: Boolean) {
        if (CommonUtils.fastClick()) return
        val voteContent = if (isLike) "点赞" else "点踩"
        // The first vote creates a record and stores its ID; later votes update that record. A
        // downvote opens the feedback dialog with the vote ID on both paths.
        if (voteID <= 0) {
            //第一次点赞
            AISearchHttpHelper.getInstance().postAISearchPraise(isLike) { newVoteID ->
                if (newVoteID <= 0) {
                    KToast.show(
                        mContext, "${voteContent}失败,请检查网络后重试哦~"
                    )
                    return@postAISearchPraise
                }
                voteID = newVoteID
                handleVoteView(isLike)
                if (isLike.not()) {
                    showFeedBackDialog(voteID)
                }
            }
        } else {
            //更新点赞/点踩
            AISearchHttpHelper.getInstance()
                .postAISearchPraiseUpdate(voteID, isLike) { isSuccess ->
                    if (isSuccess.not()) {
                        KToast.show(mContext, "${voteContent}失败,请检查网络后重试哦~")
                        return@postAISearchPraiseUpdate
                    }
                    handleVoteView(isLike)
                    if (isLike.not()) {
                        showFeedBackDialog(voteID)
                    }
                }
        }
    }

    /**
     * 点赞、点踩
     *
     * @param isLike
     */
    fun handleVoteView(isLike: Boolean) {
        // Each branch sets both icons, so the two vote buttons always show opposite states.
        if (isLike) {
            dataBinding.ivUpvote.setImageResource(R.drawable.ajw)
            dataBinding.ivDownvote.setImageResource(R.drawable.acg)
        } else {
            dataBinding.ivUpvote.setImageResource(R.drawable.ajv)
            dataBinding.ivDownvote.setImageResource(R.drawable.ach)
        }
    }

    /**
     * 显示反馈弹窗
     *
     * @param uploadID
     */
    fun showFeedBackDialog(uploadID: Int) {
        val uploadIDStr = uploadID.toString()
        // The dialog receives the vote ID as text.
        val mAIFeedBackDialog = AIFeedBackDialog(mContext, uploadIDStr, 1)
        mAIFeedBackDialog.setOnClickOK {
            KToast.show(mContext, "上报成功")
        }
        mAIFeedBackDialog.show(parentFragmentManager, "aiFeedBackDialog")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Posts the list refresh only if a collect or cancel succeeded here. It then stops the
        // ping job and the reveal job and releases the web view.
        if (isRefreshCollectList) {
            EventBusUtils.postEvent(
                "refresh_ai_search_collect_list", true
            )
        }
        AISearchHttpHelper.getInstance().cancelPingJob()
        deepMockLinksJob?.cancel()
        markdownHelper.releaseWebView()
    }

    /**
     * 点击各个 events
     *
     * @param btnName
     */
    private fun ksoClickEvent(btnName: String) {
        // Every button click reports the same event name, with the button's name in "btn".
        KsoStatic.onEvent(
            EventParcel.newBuilder().eventName("ai_search_result_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", btnName).build()
        )
    }

    override fun getLayout() = R.layout.vj

}
