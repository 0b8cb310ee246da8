/*
 * Shows the user's photo-translation history as a paged grid, lets them check records and delete
 * them in batches, and keeps the grid in step with deletions made on a detail screen. Network
 * results from OcrHttpHelper arrive through listLiveData and deleteLiveData, and the observers set
 * up in onCreate append pages, adjust the counters and switch the error page. The title bar swaps
 * between an edit button and a select-all/cancel pair, and the adapter's edit mode and the delete
 * bar follow that swap. The paging state (page, oldDate, total, currentTotal) is shared by the
 * first load, load-more, retry and the reload after a delete.
 */
package com.velberia.ciba.ocr

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ocr.data.TranslateListBaseData
import com.velberia.ciba.ocr.data.TranslateListData
import com.velberia.ciba.ocr.data.TranslateListItemData
import com.velberia.ciba.ocr.databinding.ActivityCameraImageTranslateListBinding
import com.velberia.ciba.ocr.recycler.adapter.TranslateListAdapter
import com.velberia.ciba.ocr.utils.OcrHttpHelper
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class CameraImageTranslateListActivity : BaseActivity() {

    /**
     * Server record count taken from each page response, and lowered by the confirmed count when a
     * batch delete is accepted in the dialog.
     */
    private var total = 0
    /**
     * Sum of currentTotal over all loaded pages, decremented for each item removed locally; for
     * example pages of 10, 10 and 5 against a total of 25 reach equality on the third page.
     */
    private var currentTotal = 0
    /**
     * Starts at 1, is incremented before each load-more request and is reset to 1 when a delete
     * empties the loaded list.
     */
    private var page = 1
    /**
     * lastDate of the most recent page, sent with the next request; it is empty for a first-page
     * request.
     */
    private var oldDate = ""

    private lateinit var binding: ActivityCameraImageTranslateListBinding
    private lateinit var adapter: TranslateListAdapter

    private var isSearchMode = false
    /**
     * Shared by reference with the adapter, so every add or remove here is followed by
     * notifyDataSetChanged.
     */
    val list = ArrayList<TranslateListBaseData>()
    /**
     * A null value marks a failed list request.
     */
    val listLiveData = MutableLiveData<TranslateListData?>()
    /**
     * Carries the success flag of a delete request.
     */
    val deleteLiveData = MutableLiveData<Boolean>()

    /**
     * Stays set while further pages load, so items arriving later are checked too.
     */
    private var isAllSelect = false
    private lateinit var editButton: View
    private lateinit var allSelectButton: View
    private lateinit var cancelButton: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraImageTranslateListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Entering edit mode replaces the title bar actions with select-all and cancel, turns on
        // the adapter's edit mode, shows the delete bar and reports an analytics event.
        editButton = ButtonBuilder(this).apply {
            setText("编辑", resources.getColor(com.velberia.R.color.de))
            setOnItemClickListener {
                binding.titleBar.llOpearLayout.removeAllViews()
                binding.titleBar.addOperaView(allSelectButton, cancelButton)
                adapter.setEditMode(true)
                binding.layoutDelete.visibility = View.VISIBLE
                val builder = EventParcel.newBuilder().apply {
                    eventName("translation2023_scan_historyclick")
                    eventType(EventType.GENERAL)
                    eventParam("btn", "edit")
                }
                KsoStatic.onEvent(builder.build())
            }
        }.build()

        allSelectButton = ButtonBuilder(this).apply {
            setText("全选", resources.getColor(com.velberia.R.color.cq))
            setOnItemClickListener {
                // Unchecking a single item later does not clear this flag; the delete handler
                // re-checks the items itself.
                isAllSelect = true
                list.forEach {
                    if (it is TranslateListItemData) {
                        it.isCheck = true
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }.build()

        cancelButton = ButtonBuilder(this).apply {
            setText("取消", resources.getColor(com.velberia.R.color.de))
            setOnItemClickListener {
                // Leaving edit mode restores the edit button and clears every check, so the next
                // edit session starts with nothing selected.
                binding.titleBar.llOpearLayout.removeAllViews()
                binding.titleBar.addOperaView(editButton)
                isAllSelect = false
                list.forEach {
                    if (it is TranslateListItemData) {
                        it.isCheck = false
                    }
                }
                adapter.setEditMode(false)
                binding.layoutDelete.visibility = View.GONE
            }
        }.build()

        binding.titleBar.addOperaView(editButton)

        binding.btnDelete.setOnClickListener {
            // Select-all is ignored in search mode, because there the list only holds matches and
            // deleting "all" must not reach records outside the search. It is also dropped once any
            // loaded item is unchecked, since the delete-all request carries no exclusions.
            val all = isSearchMode.not() && isAllSelect && list.none { it is TranslateListItemData && !it.isCheck }
            // In select-all mode no loaded item is unchecked, so nothing is collected; otherwise the
            // checked ones are
            val deleteIds = ArrayList<Int>()
            list.forEach {
                if (it is TranslateListItemData) {
                    if (all) {
                        if (!it.isCheck) {
                            deleteIds.add(it.id)
                        }
                    } else {
                        if (it.isCheck) {
                            deleteIds.add(it.id)
                        }
                    }
                }
            }

            // In select-all mode nothing is excluded, so deleteIds is empty and the count is the
            // server total; outside select-all it is just the checked count.
            val deleteCount = if (all) total - deleteIds.size else deleteIds.size
            // Zero means nothing was checked, so the user is asked to pick images instead of
            // seeing the dialog.
            if (deleteCount == 0) {
                KToast.show(mContext, "请选择图片")
            } else {
                DialogA02(
                    "删除记录",
                    "确认删除${deleteCount}条拍照翻译记录？",
                    "否",
                    {},
                    "是",
                    {
                        // "-1" asks for every record, so select-all sends no id list; search mode
                        // or a partial selection sends the explicit comma-joined ids.
                        deleteRecord(0, if (all) "-1" else deleteIds.joinToString(","))
                        // total is lowered when the user confirms, not when the server replies,
                        // and the delete observer reads it to decide whether to reload.
                        total -= deleteCount
                    })
                    .show(supportFragmentManager, "")
            }

            // The batch-delete event is reported on every tap, including taps that only show the
            // toast.
            val builder = EventParcel.newBuilder().apply {
                eventName("translation2023_scan_historyclick")
                eventType(EventType.GENERAL)
                eventParam("btn", "batch_delete")
            }
            KsoStatic.onEvent(builder.build())
        }


        addItemDecoration()
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                override fun getSpanSize(position: Int): Int {
                    // Rows of type 2 take one of the three spans, so they sit three to a row; any
                    // other type fills a whole row.
                    return if (list[position].type == 2) {
                        1
                    } else {
                        3
                    }
                }
            }
        }

        adapter = TranslateListAdapter(mContext, list)
        binding.recyclerView.adapter = adapter

        // The first request uses page 1 and an empty oldDate.
        showProgressDialog(false)
        getList(mContext, page, oldDate)

        listLiveData.observe(this) {
            // On failure the tip and the title bar actions are removed; retry puts the edit button
            // back and re-requests the same page and date.
            if (it == null) {
                KToast.show(mContext, "获取数据失败")
                dismissProgressDialog()
                binding.smartRefreshLayout.finishLoadMore()
                binding.tvTip.visibility = View.GONE
                binding.ivDelete.visibility = View.GONE
                binding.titleBar.llOpearLayout.removeAllViews()
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
                binding.errorPage.setOnRefreshListener {
                    showProgressDialog(false)
                    binding.titleBar.addOperaView(editButton)
                    binding.errorPage.visibility = View.GONE
                    getList(mContext, page, oldDate)
                }
                return@observe
            }
            // An empty first response shows the no-data page and leaves the counters untouched.
            if (list.size == 0 && it.currentTotal == 0) {
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                dismissProgressDialog()
                return@observe
            }
            // While select-all is on, the new page arrives already checked, so it is included in
            // the selection.
            if (isAllSelect) {
                it.data.forEach { item ->
                    if (item is TranslateListItemData) {
                        item.isCheck = true
                    }
                }
            }
            list.addAll(it.data)
            total = it.total
            currentTotal+=it.currentTotal
            oldDate = it.lastDate
            adapter.notifyDataSetChanged()
            binding.smartRefreshLayout.finishLoadMore()
            // Load-more stays enabled only while the loaded count differs from the server total.
            if (total == currentTotal) {
                binding.smartRefreshLayout.setEnableLoadMore(false)
            } else {
                binding.smartRefreshLayout.setEnableLoadMore(true)
            }
            dismissProgressDialog()
        }
        deleteLiveData.observe(this) {
            if (it) {
                isAllSelect = false
                // Only checked items are removed locally, matching what the server was told to
                // delete; pages not yet loaded are never in the list.
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is TranslateListItemData) {
                        if (item.isCheck) {
                            iterator.remove()
                            // currentTotal falls with each removed item, so reaching zero means
                            // the loaded list is empty; the first page is fetched again while the
                            // server still has records, otherwise the no-data page is shown.
                            currentTotal--
                        }
                    }
                }
                // Example: all 10 loaded items of 25 are checked and deleted, so total becomes 15
                // and currentTotal 0; the list is cleared and page 1 is fetched again. With total
                // 0 the no-data page is shown instead.
                val reload = currentTotal == 0 && total > 0
                if (reload) {
                    list.clear()
                    page = 1
                    oldDate = ""
                }
                adapter.notifyDataSetChanged()
                if (reload) {
                    getList(mContext, page, oldDate)
                } else if (currentTotal == 0) {
                    binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                }
                KToast.show(mContext, "删除成功")
            } else {
                KToast.show(mContext, "删除失败")
            }
        }

        // Each load-more increments page and sends the lastDate of the previous page.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            page++
            getList(mContext, page, oldDate)
        }


        // The detail screen posts the id of a record it deleted; the matching item is dropped and
        // currentTotal lowered, while total is left as it was.
        EventBusUtils.observeEvent(
            "TranslateListDetailActivity_delete",
            Int::class.java,
            this
        ) { id ->
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item is TranslateListItemData) {
                    if (id == item.id) {
                        iterator.remove()
                        currentTotal--
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
        // Reports the history-shown event with the source extra passed by startActivity.
        val builder = EventParcel.newBuilder().apply {
            eventName("translation2023_scan_historyshow")
            eventType(EventType.GENERAL)
            eventParam("source", intent.getStringExtra("source"))
        }
        KsoStatic.onEvent(builder.build())

        initTopTip()
    }

    private fun initTopTip() {
        // The preference defaults to true, so the tip appears until the user closes it.
        if (SpUtils.getValue("ocr_history_show_tip", true).not()) {
            binding.tvTip.visibility = View.GONE
            binding.ivDelete.visibility = View.GONE
        }
        binding.ivDelete.setOnClickListener {
            // Closing the tip stores false, so it stays hidden on later visits.
            SpUtils.putValue("ocr_history_show_tip", false)
            binding.tvTip.visibility = View.GONE
            binding.ivDelete.visibility = View.GONE
        }
    }

    private fun addItemDecoration() {
        // 7.5dp converted to pixels and truncated to an int.
        val space = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            7.5f, resources.displayMetrics
        ).toInt()
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every side of each cell gets the same inset, so neighbouring cells end up twice
                // that distance apart.
                outRect.set(space, space, space, space)
            }
        })
    }

    private fun getList(context: Context, page: Int, date: String) {
        // postValue hands the result to listLiveData, whose observer in onCreate does all list
        // handling on the main thread.
        OcrHttpHelper.getInstance().getOcrListV2(page, date) {
            listLiveData.postValue(it)
        }
    }

    private fun deleteRecord(calId: Int, ids: String) {
        // This screen only calls it with calId 0; the result flag goes to deleteLiveData's
        // observer.
        OcrHttpHelper.getInstance().deleteRecordV2(calId, ids) {
            deleteLiveData.postValue(it)
        }
    }


    companion object {
        fun startActivity(context: Context, source: String) {
            // Without a login the login flow is started and the history screen is not opened.
            if (BaseUtils.isLogin(context).not()) {
                BaseUtils.doLogin(context)
                return
            }
            val intent = Intent(context, CameraImageTranslateListActivity::class.java)
            // Read back in onCreate as the analytics source parameter.
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }

}
