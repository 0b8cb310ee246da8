/*
 * Shows the signed-in user's past glossary exports as a paged list, with a button on each row that
 * copies its download link. onCreate sets up the adapter and listeners, then loadData asks the
 * view model for a page and moves the page counter forward. The LiveData observer either adds the
 * results to the shared list the adapter reads or switches to the error page. Pull-to-refresh and
 * the error page's retry both reset the counter and the list before reloading, while load-more
 * just requests the next page.
 */
package com.velberia.glossary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.databinding.ActivityGlossaryExportHistoryBinding
import com.velberia.databinding.ItemGlossaryExportHistoryBinding
import com.velberia.glossary.viewmodel.GlossaryExportViewModel
import com.velberia.util.Utils

//词汇本导出的列表界面
class GlossaryExportHistoryActivity : BaseActivity() {
    private lateinit var binding: ActivityGlossaryExportHistoryBinding
    private val viewModel by viewModels<GlossaryExportViewModel>()

    /**
     * Number of the next page to request. loadData sets it one past the page it fetches, so it
     * reads 1 while the first page's result is being handled.
     */
    private var page: Int = 0

    companion object {
        fun startActivity(context: Context) {
            // Callers who are not logged in are sent to login, and the screen is not opened.
            if (!BaseUtils.isLogin(context)) {
                BaseUtils.doLogin(context)
                return
            }
            val intent = Intent(context, GlossaryExportHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.cm)

        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = MyAdapter()
        observeData()
        loadData(page)
        binding.smartRefreshLayout.setOnLoadMoreListener {
            loadData(page)
        }
        binding.smartRefreshLayout.setOnRefreshListener {

            // 刷新
            page = 0
            // Clearing and notifying before the reload keeps the adapter's count in step with the
            // list that the observer appends to.
            list.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            loadData(page)
        }

        binding.errorPage.setOnRefreshListener {
            // Retrying from the error page starts again at page 0 with an emptied list.
            page = 0
            list.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            loadData(page)

            // Both views are shown again because the observer hid them on a failure or an empty
            // first page.
            binding.recyclerView.visibility = View.VISIBLE
            binding.tvTips.visibility = View.VISIBLE
        }
    }

    /**
     * Rows read by MyAdapter and MyHolder. Only the observer fills it, and refresh or retry
     * empties it.
     */
    @JvmField
    val list: ArrayList<MyData> = ArrayList()

    data class MyData(
        val wordBook: String,
        val time: Long,
        val downloadUrl: String
    ) {
        fun getTimeLine(): String {
            return Utils.formatTime(time,"yyyy.MM.dd hh:mm")
        }
    }

    private fun observeData() {
        viewModel.getHistoryLiveData.observe(this) {
            dismissProgressDialog()
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
            // A null result from the view model is shown as a network failure.
            if (it == null) {
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
                binding.recyclerView.visibility = View.GONE
                binding.tvTips.visibility = View.GONE
            } else {
                // Because page is already 1 after the first request, this matches only an empty
                // first page. An empty later page falls through and adds nothing.
                if (page == 1 && it.size == 0) {
                    binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                    binding.recyclerView.visibility = View.GONE
                    binding.tvTips.visibility = View.GONE
                } else {
                    list.addAll(it)
                    // Start index is the list size before this page was appended.
                    binding.recyclerView.adapter?.notifyItemRangeInserted(list.size - it.size, it.size)
                    // A page shorter than the view model's page size is taken as the last one, so
                    // load-more is turned off.
                    if (it.size < viewModel.getHistoryPageSize) binding.smartRefreshLayout.setEnableLoadMore(false)
                    binding.smartRefreshLayout.finishRefresh()
                }
            }
        }
    }

    private fun loadData(page: Int) {
        showProgressDialog(false)
        this.page = page + 1
        viewModel.getExportHistory(mContext, page)
    }

    inner class MyHolder(private val itemBinding: ItemGlossaryExportHistoryBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun onBind(index: Int) {
            // index is the adapter position, which matches the list because getItemCount returns
            // list.size.
            val data = list[index]
            itemBinding.tvBookName.text = data.wordBook
            itemBinding.tvTime.text = data.getTimeLine()
            itemBinding.btnCopyLink.setOnClickListener {
                Utils.setClipboard(Utils.getClipboard(mContext), data.downloadUrl, mContext)
            }
        }
    }

    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val binding = ItemGlossaryExportHistoryBinding.inflate(
                layoutInflater, parent, false
            )
            return MyHolder(binding)
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.onBind(position)
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }

}
