/*
 * Shows the signed-in user's collected example sentences as a paged list, with a sort order, a
 * dictionary filter, a multi-select delete mode and a tap-through to a card screen. Query state
 * (page, order, currentDict) drives loadData, which fills the shared
 * WordMainHttpHelper.sentenceItemList that the adapter is always given whole. Every filter, sort,
 * delete or outside refresh resets page to 1 before loading, so the first page clears that list.
 * Selected tab and empty-list state decide when a one-time tip dialog appears. handleEdit and
 * dataCount depend on initView having run first.
 */
package com.velberia.word_main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA03
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.word_main.adapter.SentenceAdapter
import com.velberia.word_main.databinding.FragmentSentenceMainBinding
import com.velberia.word_main.view.OrderPopWindow
import com.velberia.word_main.view.PopWindowSentenceDict
import com.velberia.word_main.view.SentenceTipDialog

class SentenceMainFragment : BaseCoroutineFragment<FragmentSentenceMainBinding>() {

    /**
     * Set when the unfiltered list is empty and the tip has not been recorded as shown;
     * changeShowDialogState consumes it once the tab is active.
     */
    var isNeedShowTipEmpty = false
    var isClickTab = false
    /**
     * One-based server page; load more raises it and a failed load lowers it back.
     */
    var page = 1
    /**
     * Read from preferences by setOrderText: 1 is newest first, 2 is shuffled, any other value is
     * oldest first.
     */
    var order = 0
    /**
     * An empty string means no dictionary filter.
     */
    var currentDict = ""
    private var isAllSelect: Boolean = false
    private var isEditMode = false
    /**
     * Dictionary choices for the filter popup, rebuilt on each successful load with "" first for
     * all dictionaries.
     */
    val fromList = mutableListOf<String>()
    /**
     * Set at the end of initView; guards calls that touch the lateinit adapter or the binding.
     */
    private var isInit = false

    private val mHandler = Handler(Looper.getMainLooper())

    lateinit var sentenceAdapter: SentenceAdapter

    private var mCancelEditListener: () -> Unit = {}
    var mLoadDataListener: (Boolean) -> Unit = {}
    /**
     * Server-reported count for the current query; used for load-more and to spot a delete that
     * covers every sentence.
     */
    var total = 0

    override fun getLayout(): Int {
        return R.layout.xv
    }

    override fun initView() {
        initRv()

        // The page is advanced before the request; loadData steps it back if the request fails.
        dataBinding.smartRefreshLayout.setOnLoadMoreListener {
            page++
            loadData()
        }

        dataBinding.orderLayout.setOnClickListener {
            if (isEditMode) {
                return@setOnClickListener
            }
            // setOrderText rereads the order from preferences, so the chosen order takes effect
            // only through that stored value.
            OrderPopWindow(mContext).apply {
                setOnClick {
                    setOrderText()
                    page = 1
                    loadData()
                }
            }.showAsDropDown(it)
        }

        dataBinding.dictLayout.setOnClickListener {
            PopWindowSentenceDict(mContext, fromList, currentDict).apply {
                setOnSelectListener {
                    currentDict = it
                    dataBinding.tvDict.text = currentDict.ifEmpty { "全部词典" }
                    page = 1
                    loadData()
                }
            }.showAsDropDown(it)
        }

        initBottomEdit()
        handleLoginState()
        isInit = true
    }

    /**
     * Logged in: loads page 1 and makes the error page's retry reload. Logged out: shows the login
     * prompt and retry starts login.
     */
    fun handleLoginState() {
        if (BaseUtils.isLogin()) {
            page = 1
            setOrderText()
            loadData()
            dataBinding.errorPage.setOnRefreshListener {
                page = 1
                loadData()
            }
        } else {
            dataBinding.errorPage.visibility = View.VISIBLE
            dataBinding.errorPage.setErrorMessage("需登录后才能查看例句")
            dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NEED_LOGIN)
            dataBinding.errorPage.setOnRefreshListener {
                BaseUtils.doLogin(mContext)
            }
        }
    }

    private fun initBottomEdit() {
        // 全选
        dataBinding.layoutAllSelect.setOnClickListener {
            // Only loaded items are toggled; pages not yet fetched are not touched.
            isAllSelect = !isAllSelect
            if (isAllSelect) {
                dataBinding.cbAllSelect.setImageResource(R.drawable.an_)
            } else {
                dataBinding.cbAllSelect.setImageResource(R.drawable.an9)
            }
            sentenceAdapter.items.forEach {
                it.isChecked = isAllSelect
            }
            sentenceAdapter.notifyDataSetChanged()
        }
        // 删除
        dataBinding.layoutDelete.setOnClickListener {
            val deleteIdList = mutableListOf<Int>()
            sentenceAdapter.items.forEach {
                if (it.isChecked)
                    deleteIdList.add(it.id)
            }

            if (deleteIdList.size == 0) {
                KToast.show(mContext, "请选择例句")
            } else {
                DialogA03(
                    "删除例句",
                    "确认删除${deleteIdList.size}条例句吗？",
                    "取消",
                    {},
                    "确认",
                    {
                        // an empty id list deletes every sentence of the current dictionary
                        WordMainHttpHelper.instance.deleteSentence(
                            0,
                            if (deleteIdList.size == total) ""
                            else deleteIdList.joinToString(separator = ","),
                            currentDict
                        ) { isSuccess, msg ->
                            handleEdit(false)
                            if (isSuccess) {
                                page = 1
                                loadData()
                            } else {
                                if (msg.isNotEmpty())
                                    KToast.show(mContext, msg)
                            }
                        }
                    }
                ).show(parentFragmentManager, "")
            }
        }
    }

    fun dataCount(): Int {
        // -1 tells callers the view is not set up, distinct from an empty list returning 0.
        if (!isInit) return -1
        return sentenceAdapter.itemCount
    }

    fun handleEdit(state: Boolean) {
        if (!isInit) return
        // With no items the call changes nothing, whether entering or leaving edit mode.
        if (sentenceAdapter.itemCount == 0) return
        // Both entering and leaving clear every selection and reset the all-select icon.
        isAllSelect = false
        isEditMode = state
        sentenceAdapter.items.forEach {
            it.isChecked = false
        }
        dataBinding.cbAllSelect.setImageResource(R.drawable.an9)
        if (state) {
            dataBinding.layoutBottom.visibility = View.VISIBLE
            ksoEvent("edit")
        } else {
            dataBinding.layoutBottom.visibility = View.GONE
            mCancelEditListener()
        }
        sentenceAdapter.setEditMode(state)
    }

    fun addCancelEditListener(listener: () -> Unit) {
        mCancelEditListener = listener
    }

    fun addLoadDataListener(listener: (Boolean) -> Unit) {
        mLoadDataListener = listener
    }

    fun setOrderText() {
        order = SpUtils.getValue("sentence_collect_list_order", 0)
        dataBinding.tvOrder.text = when (order) {
            1 -> "时间倒序"
            2 -> "乱序排列"
            else -> "时间正序"
        }
    }

    private fun initRv() {
        sentenceAdapter = SentenceAdapter(mContext, mHandler)
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL, false
        )
        // After an item is removed and the list becomes empty, a filtered view falls back to all
        // dictionaries and reloads; an unfiltered view shows the empty page.
        sentenceAdapter.setOnDeleteListener {
            if (sentenceAdapter.itemCount == 0) {
                if (currentDict != "") {
                    currentDict = ""
                    dataBinding.tvDict.text = "全部词典"
                    page = 1
                    loadData()
                } else {
                    mLoadDataListener(false)
                    dataBinding.errorPage.setErrorMessage("你还没有收藏例句哦～")
                    dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                }
            }
        }

        sentenceAdapter.setOnStartCardListener {
            // The card screen gets the current query and the tapped position so it can carry on
            // paging the same list.
            val intent = Intent(mContext, SentenceCardActivity::class.java)
            intent.putExtra("total", total)
            intent.putExtra("page", page)
            intent.putExtra("order", order)
            intent.putExtra("currentDict", currentDict)
            intent.putExtra("position", it)
            mContext.startActivity(intent)
        }

        dataBinding.recyclerView.adapter = sentenceAdapter
        refreshDataFromCard()
    }

    fun loadData() {
        WordMainHttpHelper.instance.getSentenceList(page, order, currentDict) { isSuccess, bean ->
            if (isSuccess && bean != null) {
                // A first-page result replaces both the adapter items and the shared list.
                if (page == 1) {
                    sentenceAdapter.items.clear()
                    WordMainHttpHelper.sentenceItemList.clear()
                }

                // If a filtered query comes back empty, the filter is dropped and loading
                // restarts; the recursion ends because currentDict is then empty.
                if(bean.itemList.isEmpty() && sentenceAdapter.items.isEmpty()){
                    if (currentDict != "") {
                        currentDict = ""
                        dataBinding.tvDict.text = "全部词典"
                        page = 1
                        loadData()
                    } else {
                        sentenceAdapter.notifyDataSetChanged()
                        mLoadDataListener(false)
                        dataBinding.errorPage.setErrorMessage("你还没有收藏例句哦～")
                        dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                        // The tip is only considered while the preference is still 0; it shows now
                        // if the tab is active, otherwise it waits for changeShowDialogState.
                        if (SpUtils.getValue("sentence_collect_list_tip_dialog_show", 0) == 0) {
                            isNeedShowTipEmpty = true
                            if (isClickTab) {
                                SentenceTipDialog(requireContext(),true).show()
                            }
                        }
                    }
                } else {
                    total = bean.total
                    mLoadDataListener(total != 0)
                    sentenceAdapter.setTotal(bean.total)
                    WordMainHttpHelper.sentenceItemList.addAll(bean.itemList)
                    // The adapter gets the whole accumulated list, so it holds every page loaded
                    // so far.
                    sentenceAdapter.setData(WordMainHttpHelper.sentenceItemList)
                    if (bean.itemList.isNotEmpty()) {
                        dataBinding.errorPage.visibility = View.GONE
                        // Once any sentence is seen, the tip is recorded as shown and the
                        // empty-list tip will not appear later.
                        SpUtils.putValue("sentence_collect_list_tip_dialog_show", 1)
                    }
                    fromList.clear()
                    fromList.add("")
                    fromList.addAll(bean.fromList)
                    // Example: with 40 of 45 loaded, load more stays on; at 45 of 45 it turns off.
                    if (sentenceAdapter.itemCount < bean.total) {
                        dataBinding.smartRefreshLayout.setEnableLoadMore(true)
                    } else {
                        dataBinding.smartRefreshLayout.setEnableLoadMore(false)
                    }
                    dataBinding.smartRefreshLayout.finishLoadMore()
                }
            } else {
                // A failed later page rolls page back so the next attempt asks for the same page;
                // page 1 is never lowered.
                if (page > 1) page--
                dataBinding.smartRefreshLayout.finishLoadMore()
                dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
            }
        }
    }

    private fun refreshDataFromCard() {
        // The card screen's page number is taken over and the adapter refreshed from the shared
        // list, so load-more here resumes after what was fetched there.
        EventBusUtils.observeEvent("sentence_card_load_more", Int::class.java, this) {
            page = it
            sentenceAdapter.setData(WordMainHttpHelper.sentenceItemList)
            if (sentenceAdapter.itemCount < total) {
                dataBinding.smartRefreshLayout.setEnableLoadMore(true)
            } else {
                dataBinding.smartRefreshLayout.setEnableLoadMore(false)
            }
        }
    }

    companion object {
        /**
         * Static, so any screen can set it without a reference to this fragment; onResume consumes
         * it.
         */
        var needRefreshFromOutside = false
    }

    override fun onResume() {
        super.onResume()
        KLog.d("SentenceMainFragment onResume")
        // Another screen sets this static flag to ask for a reload; it is cleared before reloading
        // so it fires once. The list is reloaded from page 1.
        if (needRefreshFromOutside) {
            needRefreshFromOutside = false
            page = 1
            loadData()
        }
    }

    /**
     * Reports a click event with the given action in the btn parameter; here it is only called
     * with "edit".
     */
    private fun ksoEvent(action: String) {
        KsoStatic.onEvent(
            EventParcel.newBuilder()
                .eventName("wordnote_sentence_click")
                .eventParam("btn", action)
                .eventType(EventType.GENERAL)
                .build()
        )
    }

    /**
     * Called by the host when the tab is selected or deselected; shows a pending empty-list tip at
     * most once.
     */
    fun changeShowDialogState(isClickTab: Boolean) {
        this.isClickTab = isClickTab
        if (isNeedShowTipEmpty && isClickTab) {
            val isShowDialog = SpUtils.getValue("sentence_collect_list_tip_dialog_show", 0) != 0
            // The preference is rechecked because the tip may have been recorded as shown since
            // the flag was set.
            if (isInit && !isShowDialog) {
                isNeedShowTipEmpty = false
                SentenceTipDialog(requireContext(),true).show()
            }
        }
    }
}
