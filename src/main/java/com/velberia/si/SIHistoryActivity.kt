/*
 * Shows a paged list of history records fetched with SIHttpHelper.queryList, with load-more
 * paging, an error page for empty or failed loads, and an edit mode for selecting and deleting
 * records. initView must build the title-bar buttons and the adapter before the first loadData,
 * because the query callback uses both. Three fields carry shared state. page advances on
 * load-more, is rolled back on failure and is reset to 1 after deletes. isEditMode picks the title
 * button and what back does. isUpdatingSelectAll stops programmatic checkbox updates from changing
 * the selection. Each deletion path ends by recomputing the select-all, delete-button and
 * title-button state.
 */
package com.velberia.si

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.si.databinding.ActivitySiHistoryBinding
import com.velberia.si.utils.SIHttpHelper
import com.velberia.si.view.SIVerticalItemDecoration
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SIHistoryActivity : BaseCoroutineActivity<ActivitySiHistoryBinding>() {

    lateinit var adapter: SIHistoryAdapter
    /**
     * Set true only by the load-more listener and cleared at the end of every query callback.
     */
    var isLoading = false
    private var isEditMode = false
    
    // 保存按钮引用，用于控制显示/隐藏
    private lateinit var editButton: View
    private lateinit var cancelButton: View
    
    /**
     * One-based page passed to queryList; load-more increments it before the request and rolls it
     * back on failure, so a retry asks for the same page again.
     */
    var page = 1
    // 标志位：防止程序更新全选按钮时触发监听器递归
    private var isUpdatingSelectAll = false

    override fun getLayout(): Int = R.layout.ez

    override fun initData(savedInstanceState: Bundle?) {
        EventParcel.newBuilder().apply {
            eventName("translation2023_simultaneous_history_show")
            eventType(EventType.GENERAL)
        }.build().also { KsoStatic.onEvent(it) }
    }

    /**
     * The button names sent from this class are "delete", "detail" and "delete_all".
     */
    fun reportSiHistoryClick(btnName: String) {
        EventParcel.newBuilder().apply {
            eventName("translation2023_simultaneous_history_click")
            eventType(EventType.GENERAL)
            eventParam("btn", btnName)
        }.build().also { KsoStatic.onEvent(it) }
    }

    /**
     * The order matters: loadData's callback calls updateEditButtonVisibility and the adapter,
     * which need editButton, cancelButton and adapter to exist already.
     */
    override fun initView() {
        initTitleBar()
        initErrorPage()
        initRecyclerView()
        initBottomBar()

        // 首次进入，获取当前列表
        loadData()
    }

    private fun initErrorPage() {
        // Retry reloads whatever page currently holds, not necessarily page 1.
        dataBinding.errorPage.setOnRefreshListener {
            dataBinding.errorPage.visibility = View.GONE
            loadData()
        }
    }

    fun showErrorPageNoData() {
        dataBinding.errorPage.errorMessage = "暂无同传记录"
        dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
        dataBinding.errorPage.visibility = View.VISIBLE
    }

    fun showErrorPageNetworkFail() {
        dataBinding.errorPage.errorMessage = ""
        dataBinding.errorPage.btnText = ""
        dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
        dataBinding.errorPage.visibility = View.VISIBLE
    }

    fun hideErrorPage2() {
        dataBinding.errorPage.visibility = View.GONE
    }

    /**
     * With isLoadMore the next page is appended to the adapter. Without it, the adapter's contents
     * are replaced by the current page and a progress dialog covers the request.
     */
    fun loadData(isLoadMore: Boolean = false) {
        if (isLoadMore) {
            page++
        } else {
            hideErrorPage2()
            showProgressDialog(false)
        }
        SIHttpHelper.getInstance().queryList(page) { errno, errmsg, list ->
            if (errno == 1 && list != null) {
                if (isLoadMore) {
                    adapter.addData(list)
                    dataBinding.smartRefreshLayout.finishLoadMore()
                } else {
                    adapter.setData(list)
                    // 数据加载完成
                    if (list.isEmpty()) {
                        // 没有数据时，切换到暂无同传记录页面
                        showErrorPageNoData()
                    } else {
                        hideErrorPage2()
                    }
                }
                // A full page of 20 means more may follow. For example, 20 items keeps load-more
                // enabled and 7 turns it off; with exactly 40 records, a third load-more returns
                // an empty list and then disables it.
                if (list.size == 20) {
                    dataBinding.smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    dataBinding.smartRefreshLayout.setEnableLoadMore(false)
                }
                // The item count may have moved to or from zero, which decides whether the edit
                // button shows.
                updateEditButtonVisibility()
            } else {
                if (isLoadMore) {
                    --page
                    dataBinding.smartRefreshLayout.finishLoadMore()
                } else {
                    showErrorPageNetworkFail()
                    // On a failed first load the adapter keeps its earlier contents, and the title
                    // button follows them.
                    updateEditButtonVisibility()
                }
            }
            // The progress dialog is shown only for non-load-more calls, so it is dismissed only
            // for them.
            if (!isLoadMore) {
                dismissProgressDialog()
            }
            isLoading = false
        }
    }

    /**
     * Both buttons are built once and kept; updateEditButtonVisibility attaches at most one of
     * them at a time.
     */
    private fun initTitleBar() {
        // 创建编辑按钮
        val editBuilder = BaseActivity.ButtonBuilder(this).apply {
            setTextNormal("编辑", resources.getColor(R.color.di))
            setOnItemClickListener {
                enterEditMode()
            }
        }
        editButton = editBuilder.build()

        // 创建取消按钮
        val cancelBuilder = BaseActivity.ButtonBuilder(this).apply {
            setTextNormal("取消", resources.getColor(R.color.di))
            setOnItemClickListener {
                exitEditMode()
            }
        }
        cancelButton = cancelBuilder.build()
    }

    private fun enterEditMode() {
        // isEditMode must be set before updateEditButtonVisibility so that the cancel button is
        // chosen; updateSelectAllState then syncs the checkbox and delete button with any
        // selection left in the adapter.
        isEditMode = true
        updateEditButtonVisibility()
        adapter.setEditMode(true)
        dataBinding.llBottom.visibility = View.VISIBLE
        updateSelectAllState()
    }

    fun exitEditMode() {
        isEditMode = false
        updateEditButtonVisibility()
        adapter.setEditMode(false)
        dataBinding.llBottom.visibility = View.GONE
        // 退出编辑模式后，全选按钮已被隐藏，无需重置状态
    }

    private fun initRecyclerView() {
        // 禁用刷新功能
        dataBinding.smartRefreshLayout.setEnableLoadMore(false)
        dataBinding.smartRefreshLayout.setEnableRefresh(false)
        adapter = SIHistoryAdapter(this).apply {
            setOnSelectionChanged {
                updateSelectAllState()
            }
            setOnDeleteItem {
                reportSiHistoryClick("delete")
                deleteSelectedItems(listOf(it))
            }
            setOnItemClick {
                reportSiHistoryClick("detail")
                // 进入详情页
                val intent = Intent(this@SIHistoryActivity, SIDetailActivity::class.java)
                // The record is passed as Gson JSON; request code 1001 is the one onActivityResult
                // checks.
                intent.putExtra("historyBeanJson", Gson().toJson(it))
                startActivityForResult(intent, 1001)
            }
        }
        dataBinding.rv.layoutManager = LinearLayoutManager(this)
        dataBinding.rv.adapter = adapter
        CommonUtils.dp2px(12)
        // 添加分隔线
        dataBinding.rv.addItemDecoration(
            SIVerticalItemDecoration(
                0,
                this,
                leftMargin = CommonUtils.dp2px(16).toInt(),
                rightMargin = CommonUtils.dp2px(16).toInt(),
                dividerHeight = CommonUtils.dp2px(1).toInt(),
            )
        )

        // 加载更多
        dataBinding.smartRefreshLayout.setOnLoadMoreListener {
            // loadData does not suspend, so the catch only covers exceptions thrown while the
            // request is being started.
            launch(Dispatchers.Main) {
                try {
                    isLoading = true
                    loadData(true)
                } catch (e: Exception) {
                    isLoading = false
                    dataBinding.smartRefreshLayout.finishLoadMore(false)
                }
            }
        }
    }

    private fun initBottomBar() {
        // 全选按钮点击事件
        dataBinding.cbAll.setOnCheckedChangeListener { _, isChecked ->
            // 只有用户手动操作时才触发全选，程序更新时忽略
            if (!isUpdatingSelectAll) {
                // Only the delete button is refreshed here; the checkbox already shows the user's
                // choice.
                adapter.selectAll(isChecked)
                updateDeleteButtonState()
            }
        }

        // 删除按钮点击事件
        dataBinding.btnDelete.setOnClickListener {
            // These ids, captured at click time, are what the confirm callback passes to
            // deleteSelectedItems.
            val selectedIds = adapter.getSelectedItemIds()
            KLog.d("delete =  " + selectedIds)
            if (selectedIds.isEmpty()) {
                KToast.show(mContext, "请选择要删除的项")
                return@setOnClickListener
            }

            // 显示删除确认对话框
            val dialog = DialogA02(
                "提示",
                "删除后不可恢复，是否确认删除",
                "取消",
                null,
                "确认"
            ) {
                reportSiHistoryClick("delete_all")
                deleteSelectedItems(selectedIds)
            }
            dialog.show(supportFragmentManager, "dialog")
        }
    }

    fun updateSelectAllState() {
        val selectedCount = adapter.getSelectedItemIds().size
        val itemCount = adapter.itemCount

        // 设置标志，防止触发监听器
        isUpdatingSelectAll = true
        // Checked only when something is selected and everything is. For example, 0 of 0 and 3 of
        // 5 leave it unchecked, while 5 of 5 checks it.
        dataBinding.cbAll.isChecked = selectedCount > 0 && selectedCount == itemCount
        // 完成更新，恢复监听器响应
        isUpdatingSelectAll = false

        updateDeleteButtonState()
    }

    private fun updateDeleteButtonState() {
        val selectedCount = adapter.getSelectedItemIds().size
        KLog.d("selectedCount =  " + selectedCount)
        dataBinding.btnDelete.isEnabled = selectedCount > 0
    }

    fun updateEditButtonVisibility() {
        // The operation area is rebuilt on each call: edit when there are items outside edit mode,
        // cancel in edit mode, and nothing for an empty list outside edit mode.
        val hasItems = adapter.itemCount > 0
        dataBinding.titleBar.apply {
            llOpearLayout.removeAllViews()
            // Back from the title bar mirrors onBackPressed: it leaves edit mode first and
            // finishes otherwise.
            setOnBackClickListener {
                if (isEditMode) {
                    exitEditMode()
                } else {
                    finish()
                }
            }
            if (hasItems && !isEditMode) {
                addOperaView(editButton)
            } else if (isEditMode) {
                addOperaView(cancelButton)
            }
        }
    }

    /**
     * Whether the delete counts as "all" is decided from the adapter's item count before the
     * request goes out, not from the list after deletion; if every loaded item is selected, the
     * list is reloaded from page 1; otherwise the items are removed locally and page 1 is then
     * reloaded so later pages line up with the server.
     */
    fun deleteSelectedItems(selectedIds: List<Int>) {
        // 判断是否为删除全部
        val deleteCount = selectedIds.size
        // For example, 3 selected of 3 loaded is a full delete, while 3 of 25 removes the items
        // locally first.
        val isFullDelete = deleteCount == adapter.itemCount
        
        SIHttpHelper.getInstance().deleteSIItems(selectedIds) { errno, errmsg ->
            if (errno == 1) {
                KToast.show(mContext, "删除成功")
                // 退出编辑模式
                exitEditMode()

                if (isFullDelete) {
                    // 删除全部，重置page为1并刷新接口
                    page = 1
                    loadData(false)
                } else {
                    // 没有删除全部，直接从列表中移除已删除项
                    adapter.removeItemsByIds(selectedIds)
                    updateSelectAllState()
                    updateEditButtonVisibility()
                    // 服务端分页已前移，重置page为1并刷新接口
                    page = 1
                    // Replaces the adapter contents with page 1, so pages added earlier through
                    // load-more are dropped.
                    loadData(false)
                }
            } else {
                // On failure edit mode and the selection are left as they were, so the user can
                // retry.
                KToast.show(mContext, errmsg)
            }
        }
    }


    // 处理从详情页返回的结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 2001 from the detail screen carries the deleted record's id, and -1 there
        // means no id was sent.
        if (requestCode == 1001 && resultCode == 2001) {
            // 处理删除后的数据刷新
            val deletedId = data?.getIntExtra("deleted_id", -1) ?: -1
            if (deletedId != -1) {
                adapter.removeItemsByIds(listOf(deletedId))
                updateSelectAllState()
                updateEditButtonVisibility()
            }
        }
    }

    override fun onBackPressed() {
        if (isEditMode) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }
}
