/*
 * Runs the AI search screen. initView first checks the stored "enable_ai" flag and login state,
 * then puts a history fragment in container akd. Depending on the intent extras, it then either
 * restores a collected search or runs a search at once. Any edit or clear of the input calls
 * hideResult, which cancels the running request and removes the result fragment. search adds a new
 * AISearchResultFragment over the history, with the query, mode and source in its arguments. The
 * mode is kept in searchMode and in SpUtils under "ai_search_type". A companion timestamp
 * throttles search calls across instances.
 */
package com.velberia.ai.aiSearch

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.velberia.R
import com.velberia.ai.databinding.ActivityAiSearchBinding
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class AISearchActivity : BaseCoroutineActivity<ActivityAiSearchBinding>() {
    /**
     * Tells whether a result fragment is currently added. search adds one only when this is false,
     * and hideResult removes one only when it is true, so it must change together with those
     * transactions.
     */
    private var isShowResultFragment = false
    private var aiSearchResultFragment: AISearchResultFragment? = null
    private var from = 0
    private var isStartQuery = false

    // 是否初始化展示键盘
    private var isInitShowKeyBorder = true

    //0：普通，1：深度
    var searchMode = 0
    /**
     * Created once and kept under any result fragment. hideResult asks it to reload its history
     * after a result is removed.
     */
    private val aiSearchHistoryFragment by lazy {
        AISearchHistoryFragment()
    }

    /**
     * Returns true after calling finish. That happens when the AI flag is not 1 (a missing value
     * defaults to 0 here, so the screen closes) or when the user is logged out, in which case
     * login is started first. The caller must stop setting up on true.
     */
    private fun checkAIFinish(): Boolean {
        if (SpUtils.getValue("enable_ai", 0) == 1) {
            if (!BaseUtils.isLogin()) {
                BaseUtils.doLogin(mContext)
                finish()
                return true
            }
        } else {
            finish()
            return true
        }
        return false
    }

    override fun initView() {
        if (checkAIFinish()) return
        from = intent?.getIntExtra("from", 0) ?: 0
        isStartQuery = intent?.getBooleanExtra("isStartSearch", false) ?: false
        // Clearing the keyboard flag here and in handleFromCollect only works because both run
        // before handleInput reads it.
        if (isStartQuery) {
            isInitShowKeyBorder = false
        }
        searchMode = SpUtils.getValue("ai_search_type", 0)
        dataBinding.apply {
            ivBack.setOnClickListener {
                if (CommonUtils.fastClick()) return@setOnClickListener
                finish()
            }
        }
        // Order matters. The history fragment goes into akd first, and any result fragment is
        // added above it. handleFromCollect sets the text before handleInput attaches the text
        // watcher, so that setText cannot trigger hideResult.
        supportFragmentManager.run {
            beginTransaction()
                .replace(R.id.akd, aiSearchHistoryFragment)
                .commit()
        }
        handleFromCollect()
        handleInput()
        fromOutStartSearch()
        initMode()
        ksoEvent()
    }

    private fun ksoEvent() {
        val event = EventParcel.newBuilder()
            .eventName("ai_search_show")
            .eventType(EventType.GENERAL).build()
        KsoStatic.onEvent(event)
    }

    private fun fromOutStartSearch() {
        if (isStartQuery) {
            isInitShowKeyBorder = false
            dataBinding.apply {
                val searchContent = intent?.getStringExtra("searchContent") ?: ""
                etInput.setText(searchContent)
                search()
            }
        }
    }

    private fun handleFromCollect() {
        // A source of 2 restores a collected search. The collectInfo JSON gives the query and
        // deepSearch flag, which maps to mode 1 or 0. That mode is stored so that later searches
        // use it too.
        if (from == 2) {
            isInitShowKeyBorder = false
            dataBinding.apply {
                val collectInfo = intent?.getStringExtra("collectInfo")?:""
                val simpleAISearchItem = BaseHttpHelper.gson.fromJson(collectInfo, AISearchSimpleItem::class.java)
                searchMode = if (simpleAISearchItem.deepSearch) {
                    1
                } else {
                    0
                }
                SpUtils.putValue("ai_search_type", searchMode)
                etInput.setText(simpleAISearchItem.input)
                ControlSoftInput.hideSoftInput(this@AISearchActivity)
                // The fragment also gets isFromCollect and the raw collectInfo, so it can work
                // from the stored item rather than only the query text.
                isShowResultFragment = true
                aiSearchResultFragment = AISearchResultFragment()
                aiSearchResultFragment?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("isDeep", simpleAISearchItem.deepSearch)
                    bundle.putString("queryContent", simpleAISearchItem.input)
                    bundle.putBoolean("isFromCollect", true)
                    bundle.putString("collectInfo", collectInfo)
                    bundle.putInt("from", from)
                    aiSearchResultFragment?.arguments = bundle
                }
                supportFragmentManager.beginTransaction().run {
                    add(R.id.akd, aiSearchResultFragment!!).commit()
                }
            }
        }
    }

    private fun initMode() {
        dataBinding.apply {
            tvMode.text = searchMode.aiTypeToContent()
            tvMode.setOnClickListener {
                clickMode()
            }
            ivMode.setOnClickListener {
                clickMode()
            }
        }
    }

    private fun clickMode() {
        if (CommonUtils.fastClick()) return
        ControlSoftInput.hideSoftInput(this@AISearchActivity)
        val dialog = ChangeSearchTypeDialog()
        // After a mode change, the label is updated, and a shown result is re-queried through
        // reloadResult. search reads the mode from SpUtils, not from this field.
        dialog.setOnChangeCB {
            searchMode = it
            dataBinding.apply {
                tvMode.text = searchMode.aiTypeToContent()
                if (isShowResultFragment) {
                    reloadResult()
                }
            }
        }
        dialog.show(supportFragmentManager, "change_search_type")
    }

    private fun handleInput() {
        dataBinding.apply {
            if (isInitShowKeyBorder) {
                // Posting defers focus and the keyboard until the input is attached.
                etInput.post {
                    etInput.requestFocus()
                    ControlSoftInput.showSoftInput(mContext, etInput)
                }
            }
            etInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                    return@OnEditorActionListener true
                }
                false
            })
            tvSearch.setOnClickListener {
                search()
            }
            // Lets long queries wrap onto more lines instead of scrolling sideways.
            etInput.setMaxLines(Int.MAX_VALUE)
            etInput.setHorizontallyScrolling(false)
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Any text change hides the result. search calls setText before it adds its
                // fragment, so its own write does not remove the new result. fromOutStartSearch's
                // setText hits this while no result is shown, so nothing happens.
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        ivClear.visibility = if (isEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        hideResult()
                    }
                }

            })
            ivClear.setOnClickListener {
                etInput.text?.clear()
                ivClear.visibility = View.GONE
                hideResult()
            }
        }
    }

    /**
     * Does nothing unless a result is shown, so repeated calls are harmless. Otherwise it cancels
     * the request, removes the fragment and refreshes the history.
     */
    fun hideResult() {
        if (isShowResultFragment) {
            AISearchHttpHelper.getInstance().cancelAISearch()
            isShowResultFragment = false
            aiSearchResultFragment?.run resultFragment@{
                supportFragmentManager.beginTransaction().run {
                    remove(this@resultFragment).commit()
                    aiSearchHistoryFragment.refreshHistoryData()
                }
            }
        }
    }

    /**
     * Passes -1 as the source so the new fragment gets this activity's own from value.
     */
    fun reloadResult() {
        hideResult()
        dataBinding.apply {
            search(etInput.text.toString(), -1)
        }
    }

    /**
     * An empty argument falls back to the input text. For example, "  cat " becomes "cat" and is
     * written back with the cursor at the end. Blank input only shows a toast. If a result is
     * already shown, no new fragment is added.
     */
    fun search(searchContent: String = "", from: Int = -1) {
        if (fastClick()) return
        dataBinding.apply {
            val contentStr = if (searchContent.isNotEmpty()) {
                searchContent.trim().trimStart()
            } else {
                etInput.text.toString().trim().trimStart()
            }
            if (contentStr.isEmpty()) {
                KToast.show(mContext, "请输入要搜索的内容哦~")
                return
            }
            etInput.setText(contentStr)
            etInput.text?.apply {
                etInput.setSelection(length)
            }
            ControlSoftInput.hideSoftInput(this@AISearchActivity)
            // This local value shadows the searchMode field, so the fragment's isDeep comes from
            // the stored value.
            val searchMode = SpUtils.getValue("ai_search_type", 0)
            if (!isShowResultFragment) {
                isShowResultFragment = true
                aiSearchResultFragment = AISearchResultFragment()
                aiSearchResultFragment?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("isDeep", searchMode == 1)
                    bundle.putString("queryContent", contentStr)
                    // Only a positive source overrides the activity's from value, so 0 and -1 both
                    // fall back to it.
                    if (from > 0) {
                        bundle.putInt("from", from)
                    } else {
                        bundle.putInt("from", this@AISearchActivity.from)
                    }
                    aiSearchResultFragment?.arguments = bundle
                }
                supportFragmentManager.beginTransaction().run {
                    add(R.id.akd, aiSearchResultFragment!!).commit()
                }
            }
        }
    }

    /**
     * Calls within 500 ms of the last accepted one are blocked. For example, after a call is
     * accepted at 1000, a call at 1400 returns true, and one at 1501 returns false and becomes the
     * new reference. lastClickTime sits in the companion, so the window is shared across
     * instances.
     */
    fun fastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 500) {
            lastClickTime = now
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running search request so it does not outlive the screen.
        AISearchHttpHelper.getInstance().cancelAISearch()
    }

    override fun getLayout(): Int = R.layout.ai

    companion object {
        private var lastClickTime: Long = 0L
    }
}

/**
 * Maps mode 1 to the deep label and any other value to the normal label.
 */
fun Int.aiTypeToContent(): String {
    return if (this == 1) {
        "深度"
    } else {
        "普通"
    }
}
