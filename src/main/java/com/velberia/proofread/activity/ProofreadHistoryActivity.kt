/*
 * Shows the signed-in user's proofreading history as a paged list with swipe-to-delete rows and a
 * multi-select batch delete. Pages are requested from ProofreadViewModel and come back through its
 * list, total and delete LiveData, which the observers in onCreate merge into the shared `list`
 * that MyAdapter displays. The title bar swaps between an edit and a cancel button to switch edit
 * mode, and the bottom bar then offers select-all and delete. Any delete result either removes one
 * row or reloads from page 1, depending on `updatePosition`.
 */
package com.velberia.proofread.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA03
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.proofread.data.ProofreadHistoryItemData
import com.velberia.proofread.databinding.ActivityProofreadHistoryBinding
import com.velberia.proofread.databinding.ItemProofreadHistoryBinding
import com.velberia.proofread.viewmodel.ProofreadViewModel
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class ProofreadHistoryActivity : BaseActivity() {
    companion object {
        /**
         * If the user is not logged in, the login flow is started instead and the history screen
         * is not opened.
         */
        fun startActivity(context: Context) {
            if (!BaseUtils.isLogin(context)) {
                BaseUtils.doLogin(context)
                return
            }
            val intent = Intent(context, ProofreadHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityProofreadHistoryBinding
    private var isEditMode = false
    /**
     * The same list instance is handed to MyAdapter, so every change here must be followed by a
     * notify call to reach the RecyclerView.
     */
    private val list = arrayListOf<ProofreadHistoryItemData>()
    private lateinit var myAdapter: MyAdapter
    private lateinit var editButton: View
    private lateinit var cancelButton: View
    private var isAllSelect = false
    /**
     * Server-side record count from totalLiveData; it decides whether load-more stays enabled and
     * how many records a select-all delete covers.
     */
    private var total = 0
    val viewModel by viewModels<ProofreadViewModel>()

    /**
     * Row index of a pending single-row delete, or -1 when no single-row delete is pending, which
     * covers a batch delete from the dialog.
     */
    var updatePosition: Int = -1

    /**
     * 1-based page requested next; page 1 replaces the list and higher pages append to it.
     */
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.eg)
        initTitleBar()
        myAdapter = MyAdapter(baseContext, list)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = myAdapter

        binding.smartRefreshLayout.setOnLoadMoreListener {
            page++
            loadData()
        }
        binding.errorPage.setOnRefreshListener {
            page = 1
            loadData()
        }

        viewModel.listLiveData.observe(this) {
            dismissProgressDialog()
            // A null result marks a failed fetch. The footer is finished and a failed load-more
            // steps the page back so it can be retried.
            if (it == null) {
                binding.smartRefreshLayout.finishLoadMore()
                if (page > 1) page--
                KToast.show(mContext, "数据获取失败")
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
                return@observe
            }
            // An empty first page clears stale rows and shows the no-data page; an empty later
            // page falls through and just appends nothing.
            if (page == 1 && it.isEmpty()) {
                list.clear()
                myAdapter.notifyDataSetChanged()
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                return@observe
            }
            if (page == 1) {
                list.clear()
            }
            list.addAll(it)
            myAdapter.notifyDataSetChanged()
            // Load-more stays on only while fewer rows are loaded than the last total received,
            // e.g. 20 loaded of 35 keeps it on.
            if (list.size < total) {
                binding.smartRefreshLayout.setEnableLoadMore(true)
            } else {
                binding.smartRefreshLayout.setEnableLoadMore(false)
            }
            binding.smartRefreshLayout.finishLoadMore()
        }
        viewModel.totalLiveData.observe(this) {
            total = it
        }
        viewModel.deleteLiveData.observe(this) {
            dismissProgressDialog()
            KToast.show(mContext, it.message)
            // A batch delete may remove rows that were never loaded, so the first page is reloaded
            // rather than patching the list.
            if (updatePosition == -1) {
                page = 1
                loadData()
            } else {
                // A failed single delete leaves the row in place; only the toast reports the
                // failure.
                if (it.isSuccess) {
                    list.removeAt(updatePosition)
                    if (list.size == 0) {
                        myAdapter.notifyItemRemoved(updatePosition)
                        binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                    } else {
                        myAdapter.notifyItemRemoved(updatePosition)
                    }
                }
            }
            // Reset after every result so the next result is not applied to an old row position.
            updatePosition = -1
        }
    }

    private fun loadData() {
        viewModel.getList(page)
    }

    /**
     * Runs on first display and on each return to this screen, so the first page is always
     * refetched and the load in onCreate is not needed.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadData()
    }


    inner class MyHolder(private val itemBinding: ItemProofreadHistoryBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun onBind(data: ProofreadHistoryItemData, isEditMode: Boolean) {
            // Shows at most the first 40 characters. For a 55-char input the range is 0..39, which
            // gives 40 chars; for a 10-char input it is 0..9, the whole text; an empty input gives
            // the range 0..-1 and an empty title.
            val endIndex: Int = if (data.input.length > 40) 39 else data.input.length - 1
            itemBinding.tvTitle.text = data.input.substring(0..endIndex)
            itemBinding.tvDate.text = data.date
            itemBinding.btnDelete.setOnClickListener {
                showProgressDialog(false)
                viewModel.deleteRecord(data.id.toString(), 0)
                // Records the row so the delete observer can remove just this item on success.
                updatePosition = bindingAdapterPosition
                // Scrolls the row back so the revealed delete button is hidden again.
                itemBinding.scrollView.smoothScrollToZero()
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("proofread_history_click")
                    .eventType(EventType.GENERAL).eventParam("btn", "delete").build())
            }
            // A long press scrolls the row fully open to reveal its delete button.
            itemBinding.deleteLinearLayout.setOnLongClickListener {
                itemBinding.scrollView.smoothScrollToMax()
                return@setOnLongClickListener true
            }
            if (isEditMode) {
                itemBinding.checkBox.visibility = View.VISIBLE
                // Horizontal scrolling is locked in edit mode so a delete button cannot be
                // revealed while rows are being selected.
                itemBinding.scrollView.setScrollEnable(false)
            } else {
                itemBinding.checkBox.visibility = View.GONE
                itemBinding.scrollView.setScrollEnable(true)
            }
            // The listener is replaced before `isChecked` is set below; otherwise a recycled
            // holder would write the new item's state into the previous item's data.
            itemBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                data.isChecked = isChecked
            }
            if (isEditMode)
                itemBinding.checkBox.isChecked = data.isChecked
            itemBinding.deleteLinearLayout.setOnClickListener {
                if (isEditMode) {
                    itemBinding.checkBox.isChecked = !itemBinding.checkBox.isChecked
                } else {
                    val bundle = Bundle()
                    bundle.putString("input", data.input)
                    RouterUtils.route(mContext, "/proofread/main", bundle)
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("proofread_history_click")
                        .eventType(EventType.GENERAL).eventParam("btn", "check").build())
                }
            }
        }
    }

    /**
     * Keeps its own edit flag apart from the activity's; setEditMode rebinds every visible row so
     * the checkbox and scroll lock update at once.
     */
    inner class MyAdapter(
        private val context: Context,
        private val list: ArrayList<ProofreadHistoryItemData>
    ) : RecyclerView.Adapter<MyHolder>() {
        private var isEditMode = false
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            return MyHolder(
                ItemProofreadHistoryBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.onBind(list[position], isEditMode)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        fun setEditMode(isEditMode: Boolean) {
            this.isEditMode = isEditMode
            notifyDataSetChanged()
        }
    }

    private fun initTitleBar() {
        val builder = ButtonBuilder(this)
        // Entering edit mode puts the cancel button in the title bar, shows the bottom bar and
        // rebinds rows with checkboxes. `cancelButton` is assigned further down, before any click
        // can happen.
        builder.setText("编辑", resources.getColor(R.color.de)).setOnItemClickListener(View.OnClickListener {
            binding.titleBar.llOpearLayout.removeAllViews()
            binding.titleBar.addOperaView(cancelButton)
            binding.layoutBottom.visibility = View.VISIBLE
            isEditMode = true
            myAdapter.setEditMode(true)
            val event = EventParcel.newBuilder().eventName("proofread_history_click")
                .eventType(EventType.GENERAL).eventParam("btn", "edit")
            KsoStatic.onEvent(event.build())
        })
        editButton = builder.build()
        // Select-all marks only the loaded rows checked; `isAllSelect` makes the delete request
        // cover records on unloaded pages too. Unchecking a row afterwards marks it to keep.
        binding.layoutAllSelect.setOnClickListener {
            binding.cbAllSelect.setImageResource(R.drawable.an_)
            isAllSelect = true
            list.forEach {
                it.isChecked = true
            }
            myAdapter.notifyDataSetChanged()
        }
        val builder3 = ButtonBuilder(this)
        // Cancel restores the edit button, clears every selection and the select-all state, and
        // hides the bottom bar.
        builder3.setText("取消", resources.getColor(R.color.de)).setOnItemClickListener(View.OnClickListener {
            binding.titleBar.llOpearLayout.removeAllViews()
            binding.titleBar.addOperaView(editButton)
            isAllSelect = false
            isEditMode = false
            myAdapter.setEditMode(false)
            list.forEach {
                it.isChecked = false
            }
            binding.cbAllSelect.setImageResource(R.drawable.an9)
            binding.layoutBottom.visibility = View.GONE
        })
        cancelButton = builder3.build()
        binding.titleBar.addOperaView(editButton)
        binding.layoutDelete.setOnClickListener {
            // In select-all mode the list holds the unchecked ids to keep; otherwise the checked ids to delete
            val deleteList = arrayListOf<Int>()
            list.forEach {
                if (isAllSelect) {
                    if (!it.isChecked) {
                        deleteList.add(it.id)
                    }
                } else {
                    if (it.isChecked) {
                        deleteList.add(it.id)
                    }
                }
            }
            // With select-all, the count is total minus the kept rows, e.g. total 30 with 2
            // unchecked gives 28; otherwise it is the number of checked ids.
            val count = if (isAllSelect) total - deleteList.size else deleteList.size
            if (count == 0) {
                KToast.show(baseContext, "请选择校对记录")
                return@setOnClickListener
            }
            DialogA03(
                "删除校对记录", "确认删除" + count + "条校对记录吗？", "取消", { _ ->
                }, "确认", {
                    // The second argument is 1 when the ids are exclusions under select-all and 0
                    // when they are the ids to delete. `updatePosition` stays -1, so the result
                    // reloads from page 1.
                    viewModel.deleteRecord(
                        deleteList.joinToString(","),
                        if (isAllSelect) 1 else 0
                    )
                }
            ).show(supportFragmentManager, "")
        }
    }
}
