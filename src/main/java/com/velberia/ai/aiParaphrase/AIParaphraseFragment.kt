/*
 * Shows the AI analysis of one word, passed in through the fragment arguments, as a scrolling list
 * of sections with a matching tab row. initData reads the arguments, then initView binds the
 * header, the wordbook button and the list; initRv asks AIHttpHelper for the analysis, caches it
 * in aIWordAnalyzeBean and calls handleAIWordResult. handleAIWordResult rebuilds the section list,
 * with the paraphrase map first and then one section per enabled custom tag, and passes it to both
 * the adapter and initTab. An "ai_tag_changed" event rebuilds the sections from the cached result
 * without a new request. Tab clicks scroll the list, and scrolling selects the matching tab,
 * through the shared linearLayoutManager.
 */
package com.velberia.ai.aiParaphrase

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.velberia.R
import com.velberia.ai.AIHttpHelper
import com.velberia.ai.bean.AIWordAnalyzeBean
import com.velberia.ai.bean.WordEtymaVoAssist
import com.velberia.ai.bean.WordEtymaVoSource
import com.velberia.ai.databinding.FragmentAiParaphraseBinding
import com.velberia.ai.delegate.AIAppDelegate
import com.velberia.bean.BaseInfoBean
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils

/**
 * AI单词分析结果
 */
class AIParaphraseFragment : BaseCoroutineFragment<FragmentAiParaphraseBinding>() {
    /**
     * Holds the "word" argument, or an empty string when it is absent; initView returns early on
     * an empty word, so no other view state is built.
     */
    private lateinit var word: String // 当前单词
    /**
     * Parsed from the "baseInfo" JSON argument; it stays null when parsing throws or the argument
     * is missing or empty, and the speak-practice and symbol views are then skipped.
     */
    private var baseInfoList: ArrayList<BaseInfoBean>? = null
    private var infoIsLocal: Boolean = false

    /**
     * Rebuilt from scratch by handleAIWordResult; its order sets both the adapter positions and
     * the tab indexes, so tab i always maps to item i.
     */
    private val aiParaphraseList = mutableListOf<IAIParaphraseBean>()
    private lateinit var aiParaphraseAdapter: AIParaphraseAdapter // 分析结果适配器
    /**
     * The RecyclerView, the tab click handlers and the scroll listener all share this manager, so
     * positions it reports are the same indexes used for the tabs.
     */
    val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    /**
     * Bundle.getInt returns 0 for a missing key, so -1 is kept only when there are no arguments at
     * all; the value is handed to the adapter in initRv.
     */
    private var highLightHashCode: Int = -1
    /**
     * Only one callback is kept, and a later call replaces it; it runs at the end of initView,
     * after all views and listeners are bound.
     */
    private var mOnViewCreatedCb: () -> Unit = {}
    fun addViewCreatedCallBack(cb: () -> Unit) {
        mOnViewCreatedCb = cb
    }

    /**
     * The last successful response, kept so a tag change can rebuild the sections without another
     * request; it stays null when offline or when the request fails.
     */
    var aIWordAnalyzeBean: AIWordAnalyzeBean? = null

    override fun getLayout(): Int = R.layout.vh

    override fun getFragmentName(): String = "AIParaphraseFragment"

    override fun initData(bundle: Bundle?) {
        word = arguments?.getString("word") ?: ""
        highLightHashCode = arguments?.getInt("highLightHashCode") ?: -1
        try {
            val baseInfoString = arguments?.getString("baseInfo") ?: ""
            // The TypeToken keeps the generic element type, so Gson builds BaseInfoBean objects
            // rather than plain maps.
            val type =
                object : TypeToken<ArrayList<BaseInfoBean>>() {}.type
            baseInfoList =
                BaseHttpHelper.gson.fromJson(baseInfoString, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        infoIsLocal = arguments?.getBoolean("infoIsLocal") ?: false
        KLog.d("word:$word")
    }

    override fun initView() {
        // An empty word skips everything below, including the view-created callback.
        if (word.isEmpty()) return
        SpUtils.putValue("ai_tab_is_show", true)
        dataBinding.currentWord.text = word
        addWordView()
        initRv()
        dataBinding.rlChangeTags.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            startActivity(Intent(mContext, AICustomTagActivity::class.java))
        }
        // The observer is bound to this fragment as owner; before a response has arrived,
        // handleAIWordResult returns at once because the cached result is null.
        EventBusUtils.observeEvent(
            "ai_tag_changed",
            Boolean::class.java,
            this
        ){
            handleAIWordResult()
        }
        dataBinding.llSpeakPractice.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Only the first base-info entry is passed to speak practice; a null or empty list
            // makes the click do nothing.
            baseInfoList?.let {baseInfoList ->
                if(baseInfoList.isNotEmpty()){
                    if (baseInfoList.size > 0) {
                        AIAppDelegate.mCallback.startSpeakPractice(mContext, baseInfoList[0])
                    }
                }
            }
        }
        baseInfoList?.let {
            AIAppDelegate.mCallback.handleHorizontalSymbolDisplay(
                mContext, dataBinding.topView, it, infoIsLocal
            )
        }
        mOnViewCreatedCb()
    }

    /**
     * Any exception from the delegate or from the binding is printed and swallowed, so callers get
     * no error back.
     */
    fun refreshTags(
        symbolList: ArrayList<Int>,
        styleList: ArrayList<Int>,
        baseInfoList: ArrayList<BaseInfoBean>?,
        infoIsLocal: Boolean
    ) {
        try {
            if (mContext!=null){
                AIAppDelegate.mCallback.handleTags(mContext, dataBinding.llTags, symbolList, styleList)
                baseInfoList?.let {
                    AIAppDelegate.mCallback.handleHorizontalSymbolDisplay(
                        mContext, dataBinding.topView, it, infoIsLocal
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 生词本操作
    private fun addWordView() {
        // Sets the starting wordbook state, and the event observer below keeps it updated
        // afterwards.
        AIAppDelegate.mCallback.checkWordInWordbook(
            word, dataBinding.ivAddWord, this@AIParaphraseFragment, dataBinding.tvAddWord
        )
        dataBinding.llAddWord.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            AIAppDelegate.mCallback.addWordBook(
                word,
                this@AIParaphraseFragment,
                dataBinding.ivAddWord,
                dataBinding.tvAddWord
            )
        }
        EventBusUtils.observeEvent(
            "ai_add_word_notification",
            Boolean::class.java, this
        ) { isInWordbook ->
            try {
                // A true payload shows the an8 icon with "已添加" and false shows an3 with "生词本".
                if (isInWordbook) {
                    // 已在生词本中
                    dataBinding.ivAddWord.setImageResource(R.drawable.an8)
                    dataBinding.tvAddWord.text = "已添加"
                } else {
                    // 不在生词本中
                    dataBinding.ivAddWord.setImageResource(R.drawable.an3)
                    dataBinding.tvAddWord.text = "生词本"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initRv() {
        dataBinding.recyclerView.layoutManager = linearLayoutManager
        aiParaphraseAdapter = AIParaphraseAdapter(mContext)
        aiParaphraseAdapter.highLightHashCode = highLightHashCode
        dataBinding.recyclerView.adapter = aiParaphraseAdapter
        dataBinding.recyclerView.addItemDecoration(
            SpacingItemDecoration(CommonUtils.dp2px(mContext, 10).toInt())
        )
        // Offline, no request is sent: the list and the tabs stay empty, and the button only opens
        // the system settings.
        if (!BaseUtils.isNetConnect(mContext)) {
            dataBinding.llNoNet.visibility = View.VISIBLE
            dataBinding.llNoData.visibility = View.GONE
            dataBinding.alertNetworkBtn.setOnClickListener {
                if (CommonUtils.fastClick()) {
                    return@setOnClickListener
                }
                BaseUtils.startSettings(mContext)
            }
            return
        }
        AIHttpHelper.getInstance()
            .getAIWord(word) { success, response ->
                if (!success) {
                    dataBinding.llNoNet.visibility = View.GONE
                    dataBinding.llNoData.visibility = View.VISIBLE
                    // The retry button reads gotoFirstCb when it is clicked, so a callback set
                    // later through addGotoFirstCb still takes effect.
                    dataBinding.btNoData.setOnClickListener {
                        if (CommonUtils.fastClick()) return@setOnClickListener
                        gotoFirstCb()
                    }
                    return@getAIWord
                }
                dataBinding.llNoNet.visibility = View.GONE
                dataBinding.llNoData.visibility = View.GONE
                // The result is cached before building so that a later "ai_tag_changed" event can
                // reuse it.
                aIWordAnalyzeBean = response
                handleAIWordResult()

            }
    }

    fun handleAIWordResult() {
        val analyzeData = aIWordAnalyzeBean ?: return
        aiParaphraseList.clear()
        // 释义
        analyzeData.aiSearchWordSentenceVo?.let {
            // The paraphrase section does not depend on any tag and, when its map is non-empty, is
            // always at index 0.
            if (it.paraphraseMap != null) {
                if (it.paraphraseMap != null && it.paraphraseMap!!.isNotEmpty()) {
                    aiParaphraseList.add(AI_SY(it.paraphraseMap!!))
                }
            }
        }
        val customTags = AiParaphraseUtil.getCustomTags()
        val selectedTagsList = ArrayList<AICustomTagBean>()
        customTags.forEach {
            // A null isOpen counts as closed; enabled tags keep the order of getCustomTags, and
            // that order becomes the section and tab order.
            if (it.isOpen == true) {
                selectedTagsList.add(it)
            }
        }
        selectedTagsList.forEach {
            handleItem(it, analyzeData)
        }
        aiParaphraseAdapter.setData(aiParaphraseList)
        initTab(aiParaphraseList)
    }

    /**
     * Matches the tag by its exact name, and names not listed here add nothing; each section is
     * added only when its source is non-empty, except the "词根词缀" section, which is added whenever
     * rootAffix is non-null.
     */
    private fun handleItem(app: AICustomTagBean, analyzeData: AIWordAnalyzeBean) {
        when (app.name) {
            "例句" -> {
                analyzeData.aiSearchWordSentenceVo?.paraphraseList?.let {
                    if (it.isNotEmpty()) {
                        aiParaphraseList.add(AI_LJ(it))
                    }
                }
            }

            "词源" -> {
                analyzeData.wordEtymaVo?.source?.let {
                    if (it.isNotEmpty()) {
                        // The whole source value is wrapped as a single-element list.
                        val etymologyList = mutableListOf(WordEtymaVoSource(it))
                        aiParaphraseList.add(AI_CY(etymologyList))
                    }
                }
            }

            "助记" -> {
                analyzeData.wordEtymaVo?.assist?.let {
                    if (it.isNotEmpty()) {
                        val assistList = mutableListOf<WordEtymaVoAssist>()
                        // Each assist entry is wrapped on its own, so three entries give three
                        // WordEtymaVoAssist items in one section.
                        it.forEach { t ->
                            assistList.add(WordEtymaVoAssist(t))
                        }
                        if (assistList.isNotEmpty()) {
                            aiParaphraseList.add(AI_ZJ(assistList))
                        }
                    }
                }
            }

            "近义词" -> {
                analyzeData.wordSynonymAntonymVo?.synonymVoList?.let {
                    if (it.isNotEmpty()) {
                        aiParaphraseList.add(AI_JYC(it))
                    }
                }
            }

            "反义词" -> {
                analyzeData.wordSynonymAntonymVo?.antonymVoList?.let {
                    if (it.isNotEmpty()) {
                        aiParaphraseList.add(AI_FYC(it))
                    }
                }
            }

            // 词组搭配
            "词组搭配" -> {
                analyzeData.wordEtymaVo?.phraseVoList?.let {
                    if (it.isNotEmpty()) {
                        aiParaphraseList.add(AI_CZDP(it))
                    }
                }
            }
            // 派生词
            "派生词" -> {
                analyzeData.wordSynonymAntonymVo?.derivativeVoList?.let {
                    if (it.isNotEmpty()) {
                        aiParaphraseList.add(AI_PSC(it))
                    }
                }
            }

            // 词根词缀
            "词根词缀" -> {
                analyzeData.wordEtymaVo?.rootAffix?.let {
                    aiParaphraseList.add(AI_CGCZ(it))
                }
            }

            // 近形词
            "近形词" -> {
                analyzeData.wordSynonymAntonymVo?.similarVoList?.let {
                    if (it.isNotEmpty()) {
                        aiParaphraseList.add(AI_JXC(it))
                    }
                }
            }

            // 发音技巧
            "发音技巧" -> {
                analyzeData.aiSearchWordPronunciationVo?.pronunciation?.let {
                    if (it.isNotEmpty()) {
                        aiParaphraseList.add(AI_FYJQ(it))
                    }
                }
            }
            // 英英释义
            "英英释义" -> {
                analyzeData.aiSearchWordEEVo?.paraphraseList?.let { paraphraseList ->
                    if (paraphraseList.isNotEmpty()) {
                        // 按词性分组
                        val groupedParaphrases = paraphraseList.groupBy { it.partofspeech }
                        aiParaphraseList.add(AI_EE(groupedParaphrases))
                    }
                }
            }
        }
    }

    private fun initTab(list: MutableList<IAIParaphraseBean>) {
        // Old tabs are cleared first, so each rebuild leaves exactly one tab per section.
        dataBinding.xiaobaiTabLayout.removeAllTabs()
        list.forEach { bean ->
            val tab = dataBinding.xiaobaiTabLayout.newTab()
            tab.setText(bean.type)
            tab.view.setOnClickListener {
                // If two sections share a type, every such tab scrolls to the first of them.
                val firstVisibleItem = list.indexOfFirst { it.type == bean.type }
                linearLayoutManager.scrollToPositionWithOffset(firstVisibleItem, 0)
            }
            dataBinding.xiaobaiTabLayout.addTab(tab)
        }
        dataBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                // At the bottom, later sections may never reach the top, so the last tab is chosen
                // unless the first item is still visible; with 5 sections and first visible 2, tab
                // 4 is selected, while first visible 0 selects tab 0.
                if (!recyclerView.canScrollVertically(1)) {// 已滑到底部
                    val last = if (firstVisibleItem == 0) 0 else list.size - 1
                    dataBinding.xiaobaiTabLayout.getTabAt(last)?.select()
                } else {
                    // With no items the position is -1, getTabAt returns null, and no tab is
                    // selected.
                    dataBinding.xiaobaiTabLayout.getTabAt(firstVisibleItem)?.select()
                }
            }
        })
    }
    // 无数据时点击按钮的回调
    var gotoFirstCb: () -> Unit = {}
    /**
     * Replaces any earlier callback; only the latest one runs when the no-data button is clicked.
     */
    fun addGotoFirstCb(cb: () -> Unit) {
        gotoFirstCb = cb
    }
}
