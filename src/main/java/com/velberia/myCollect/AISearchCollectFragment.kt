/*
 * Shows the user's saved AI search entries as a paged list, where the page counter is shared state
 * that every load path sets before it calls loadData. loadData fetches one page, and its callback
 * replaces the rows for page 1, appends them for later pages, or shows the empty page or the
 * network alert. Pull-to-refresh, load-more, the refresh_ai_search_collect_list event and the
 * network retry button all reset or advance page and then call loadData. Each row opens
 * AISearchActivity with the item as JSON, or cancels the collect and removes itself from the list.
 */
package com.velberia.myCollect

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.velberia.R
import com.velberia.ai.aiSearch.AISearchActivity
import com.velberia.ai.aiSearch.AISearchHttpHelper
import com.velberia.ai.aiSearch.AISearchSimpleItem
import com.velberia.ai.databinding.ItemAiSearchCollectBinding
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.FragmentTopicBinding
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.Utils
import com.scwang.smart.refresh.layout.api.RefreshLayout

import io.noties.markwon.Markwon

class AISearchCollectFragment : BaseCoroutineFragment<FragmentTopicBinding>() {
    /**
     * One-based page number. Load-more increments it before loading, and the callback decrements
     * it when a later page comes back empty or fails, so the next load-more asks for the same page
     * again. For example, if page 3 returns nothing, page goes back to 2.
     */
    var page = 1
    /**
     * When true, a successful cancel also posts the collect ID on the event bus.
     */
    var isFromAISearchResult = false
    val collectAdapter = CollectAdapter()
    /**
     * Created on first use, because requireContext throws before the fragment is attached. It only
     * renders row previews.
     */
    val markwon by lazy {
        return@lazy Markwon.create(requireContext())
    }

    /**
     * Assigned in initView's call to initNet; showNetFailed reads both views.
     */
    private lateinit var btNet: Button
    private lateinit var tvNet: TextView

    override fun getLayout(): Int {
        return R.layout.yd
    }

    override fun initView() {
        // With no arguments, the flag stays false.
        isFromAISearchResult = arguments?.getBoolean("isFromAISearchResult", false) ?: false

        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        dataBinding.rv.layoutManager = linearLayoutManager
        dataBinding.rv.adapter = collectAdapter
        loadData()

        dataBinding.smartRefreshLayout.setEnableRefresh(true)

        // Advances page first, and loadData's callback undoes this on an empty or failed result.
        dataBinding.smartRefreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            page++
            loadData()
        }
        // Resetting to 1 makes the callback replace the adapter data instead of appending.
        dataBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            page = 1
            loadData()
        }

        initNet()
        // Reloads from the first page only when the posted value is true; false is ignored.
        EventBusUtils.observeEvent("refresh_ai_search_collect_list", Boolean::class.java, this) {
            if (it) {
                page = 1
                loadData()
            }
        }
        ksoEvent()
    }

    private fun ksoEvent() {
        val event = EventParcel
            .newBuilder()
            .eventName("ai_search_collect_show")
            .eventType(EventType.GENERAL)
            .build()
        KsoStatic.onEvent(event)
    }

    /**
     * The callback reads page when it runs, not when the request started. The updateNet flag and
     * the list together choose one of five outcomes: replace, empty page, append, roll back, or
     * network alert.
     */
    private fun loadData() {
        AISearchHttpHelper.getInstance().getAISearchCollectList(page) { updateNet, collectList ->
            dataBinding.ydProgressbar.visibility = View.GONE
            dataBinding.smartRefreshLayout.finishLoadMore()
            dataBinding.smartRefreshLayout.finishRefresh()

            if (updateNet) {
                if (page == 1) {
                    if (collectList.isNotEmpty()) {
                        dataBinding.errorPage.visibility = View.GONE
                        collectAdapter.setData(collectList)
                    } else {
                        showEmptyData()
                    }
                } else {
                    if (collectList.isNotEmpty()) {
                        dataBinding.errorPage.visibility = View.GONE
                        collectAdapter.addData(collectList)
                    } else {
                        // Nothing more to append, so the counter returns to the last page that had
                        // rows.
                        page--
                    }
                }
            } else {
                // Only a failed first page shows the network alert. A failed later page keeps the
                // existing rows and rolls back the counter.
                if (page == 1) {
                    showNetFailed()
                } else {
                    page--
                }
            }
        }
    }

    private fun initNet() {
        dataBinding.ydAlertNetwork.visibility = View.GONE
        btNet = dataBinding.ydAlertNetwork.findViewById(R.id.dr)
        tvNet = dataBinding.ydAlertNetwork.findViewById(R.id.ds)
        // The button switches behaviour by its text: when it shows the label that showNetFailed
        // sets, it retries from page 1; otherwise it calls Utils.startSettings.
        btNet.setOnClickListener { view ->
            if (btNet.text.toString() == resources.getString(R.string.b6)) {
                // The retry acts only while the alert is visible, so a click on a hidden alert
                // does not start a second load.
                if (dataBinding.ydAlertNetwork.visibility == View.VISIBLE) {
                    dataBinding.ydAlertNetwork.visibility = View.GONE
                    dataBinding.ydProgressbar.visibility = View.VISIBLE
                    page = 1
                    loadData()
                }
            } else {
                Utils.startSettings(requireActivity())
            }
        }
    }

    /**
     * Hides the empty page so that only the network alert is visible.
     */
    fun showNetFailed() {
        dataBinding.errorPage.visibility = View.GONE
        dataBinding.ydAlertNetwork.visibility = View.VISIBLE
        tvNet.setText(R.string.b5)
        btNet.setText(R.string.b6)
    }

    fun showEmptyData() {
        dataBinding.errorPage.visibility = View.VISIBLE
        dataBinding.errorPage.setErrorMessage("你还没有收藏知识搜索哦～")
        dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
    }

    /**
     * An inner class, so that bind can use markwon, isFromAISearchResult and the fragment's
     * context.
     */
    inner class CollectAdapter : BaseAdapter<AISearchSimpleItem, ItemAiSearchCollectBinding>() {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.a1c
        }

        @SuppressLint("SetTextI18n")
        override fun bind(
            position: Int,
            binding: ItemAiSearchCollectBinding,
            item: AISearchSimpleItem
        ) {
            binding.tvTitle.text = item.input
            // The preview is cut to the first 50 characters before rendering, so content of 120
            // characters shows only characters 0 to 49.
            val content = if (item.content.length > 50) {
                item.content.substring(0, 50)
            } else item.content
            // Calling toString drops the rendered spans, so the row shows plain text with the
            // markdown syntax removed.
            binding.tvContent.text = markwon.toMarkdown(content).toString()
            binding.tvDeep.text = if (item.deepSearch) "深度" else "普通"

            binding.rootContent.setOnClickListener {
                // Ignores the tap when CommonUtils.fastClick reports a repeat.
                if (CommonUtils.fastClick()) {
                    return@setOnClickListener
                }

                val intent = Intent(requireContext(), AISearchActivity::class.java)
                // The item goes over as a JSON string built with the shared gson instance, with
                // from set to 2.
                intent.putExtra("from", 2)
                intent.putExtra("collectInfo", BaseHttpHelper.gson.toJson(item))
                startActivity(intent)
            }
            binding.btnDelete.setOnClickListener {
                // Scrolls the row's scroll view back to zero before the cancel request is sent.
                binding.scrollView.smoothScrollToZero()

                AISearchHttpHelper.getInstance()
                    .postAISearchCollectCancel(item.collectID) {
                        if (it) {
                            // The collect ID is broadcast only when the list was opened from a
                            // search result.
                            if (isFromAISearchResult) {
                                EventBusUtils.postEvent(
                                    "cancel_ai_search_collect",
                                    item.collectID
                                )
                            }
                            // The row is looked up again when the request returns, since earlier
                            // removals can shift it; the range change after removal makes the
                            // rows below rebind with their new positions.
                            val index = items.indexOf(item)
                            if (index >= 0) {
                                items.removeAt(index)
                                notifyItemRemoved(index)
                                notifyItemRangeChanged(index, itemCount - index)
                            }
                            KToast.show(mContext, "已取消收藏")

                            // Removing the last row switches the fragment to the empty page.
                            if (itemCount == 0) {
                                showEmptyData()
                            }
                        } else {
                            // On failure the row stays in the list.
                            KToast.show(mContext, "取消收藏失败,请检查网络后重试哦~")
                        }
                    }
            }
        }
    }
}
