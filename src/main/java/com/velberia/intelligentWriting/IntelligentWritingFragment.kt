/*
 * Shows one paginated list whose data source is picked by the integer type argument. Types 1 and 2
 * call getInWritingEssayList, 3 getInWritingCorrect, 4 getInWritingDraft and 5
 * getInWritingUserEssay, all through InWritingHttpHelper. initView builds a CustomAdapter, wires
 * load-more to advance mPage and fetch again, and starts the first load. Every response goes to
 * handleLoadData, which replaces or appends rows and sets the load-more and empty-view state.
 * CustomAdapter binds the rows, opens a detail or correction screen on tap, and deletes a row on
 * the server before removing it locally.
 */
package com.velberia.intelligentWriting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.intelligentWriting.activity.PractiseDetailActivity
import com.velberia.intelligentWriting.bean.CorrectResultData
import com.velberia.intelligentWriting.bean.CorrectResultWrapData
import com.velberia.intelligentWriting.bean.DraftBean
import com.velberia.intelligentWriting.bean.EssayBean
import com.velberia.intelligentWriting.databinding.FragmentListBinding
import com.velberia.intelligentWriting.databinding.ItemCompostionBookBinding
import com.velberia.intelligentWriting.databinding.ItemWriteMainBinding
import com.velberia.intelligentWriting.utils.InWritingHttpHelper
import com.velberia.intelligentWriting.view.DeleteWriteDialog

class IntelligentWritingFragment : BaseCoroutineFragment<FragmentListBinding>() {
    /**
     * Picks the data source, the row layout and the row behaviour. It is read once in initData and
     * falls back to 0 when the argument is absent; 0 matches no branch in loadData, so nothing is
     * fetched.
     */
    private var type = 0
    /**
     * Current page, counted from 1. It is advanced before each load-more request, rolled back when
     * that request fails, and reset to 1 by the refresh event.
     */
    private var mPage = 1

    override fun initData(bundle: Bundle?) {
        type = arguments?.getInt("type") ?: 0
    }

    override fun initView() {
        var customAdapter = CustomAdapter(requireActivity(), type)
        // The adapter calls this when a deletion leaves its list empty, because handleLoadData
        // does not run after a local removal.
        customAdapter.addEmptyCallBack {
            dataBinding.ivEmpty.visibility = View.VISIBLE
            dataBinding.tvEmpty.visibility = View.VISIBLE
        }
        dataBinding.rv.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        dataBinding.rv.adapter = customAdapter
        // Pull-to-refresh is off, so page 1 is reloaded only by the event bus handler below, and
        // only for types 3 to 5.
        dataBinding.smartRefreshLayout.setEnableRefresh(false)
        dataBinding.smartRefreshLayout.setOnLoadMoreListener {
            // The page is incremented before the request so handleLoadData sees the new page
            // number; a failed request decrements it again.
            mPage++
            loadData(customAdapter)
        }
        loadData(customAdapter)

        when (type) {
            3, 4, 5 -> {
                EventBusUtils.observeEvent(
                    "refreshCompositionBook",
                    Int::class.java,
                    this
                ) {
                    // Only events whose Int payload equals this fragment's type trigger a reload.
                    // Instances with different types can therefore share one event name.
                    if (it != null && this.type == it) {
                        mPage = 1
                        loadData(customAdapter)
                    }
                }
            }
        }
    }

    /**
     * Sends one request chosen by type, and every branch passes its result to handleLoadData.
     * Types outside 1 to 5 issue no request at all.
     */
    private fun loadData(customAdapter: CustomAdapter) {
        when (type) {
            in 1..2 -> {
                InWritingHttpHelper.getInstance().getInWritingEssayList(
                    type,
                    mPage
                ) { isSuccess, data ->
                    handleLoadData(customAdapter, isSuccess, data)
                }
            }

            3 -> {
                // The empty-state text is set before the request so it is already in place if the
                // list comes back empty. Types 1, 2 and 5 keep whatever text tvEmpty already has.
                dataBinding.tvEmpty.setText("当前没有内容，快去批改吧！")
                InWritingHttpHelper.getInstance().getInWritingCorrect(
                    mPage
                ) { isSuccess, data ->
                    handleLoadData(customAdapter, isSuccess, data)
                }
            }

            4 -> {
                dataBinding.tvEmpty.setText("草稿箱当前没有内容")
                InWritingHttpHelper.getInstance().getInWritingDraft(
                    mPage
                ) { isSuccess, data ->
                    handleLoadData(customAdapter, isSuccess, data)
                }
            }

            5 -> {
                InWritingHttpHelper.getInstance().getInWritingUserEssay(
                    mPage
                ) { isSuccess, data ->
                    handleLoadData(customAdapter, isSuccess, data)
                }
            }
        }
    }

    /**
     * Page 1 replaces the adapter contents and later pages append to them. For example, a first
     * page of 20 rows leaves load-more on, and a second page of 7 rows is appended and turns
     * load-more off.
     */
    fun handleLoadData(customAdapter: CustomAdapter, isSuccess: Boolean, list: List<Any>) {
        // A page with fewer than 20 items is the last one
        if (mPage == 1) {
            // A failed first page leaves the rows and the load-more state untouched and shows no
            // toast; only the empty views are updated below.
            if (isSuccess) {
                customAdapter.setData(list)
                if (list.size < 20) {
                    dataBinding.smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    dataBinding.smartRefreshLayout.setEnableLoadMore(true)
                }
            }
        } else {
            // Only pages after the first come from the load-more listener, so only they end its
            // spinner, whether the request succeeded or failed.
            dataBinding.smartRefreshLayout.finishLoadMore()
            if (isSuccess) {
                if (list.isEmpty()) {
                    dataBinding.smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    customAdapter.addData(list)
                    if (list.size < 20) {
                        dataBinding.smartRefreshLayout.setEnableLoadMore(false)
                    }
                }
            } else {
                KToast.show(mContext, "加载数据异常，请稍后再试")
                // Steps back one page so the next load-more asks for the same page again.
                mPage--
            }
        }
        // Runs for every page and every outcome, so the empty views always match the adapter's
        // rows after a response.
        if (customAdapter.items.isNullOrEmpty()) {
            dataBinding.ivEmpty.visibility = View.VISIBLE
            dataBinding.tvEmpty.visibility = View.VISIBLE
        } else {
            dataBinding.ivEmpty.visibility = View.GONE
            dataBinding.tvEmpty.visibility = View.GONE
        }
    }

    override fun getLayout(): Int {
        return R.layout.wj
    }


    /**
     * Holds rows of several bean types as Any. mType decides the layout, the cast in bind and
     * which delete request is sent.
     */
    class CustomAdapter(private val mContext: Context, private val mType: Int) :
        BaseAdapter<Any, ViewDataBinding>() {
        /**
         * Created on the first confirmation and reused for later ones.
         */
        private var deleteWriteDialog: DeleteWriteDialog? = null
        /**
         * Does nothing until addEmptyCallBack replaces it.
         */
        private var emptyCallBack: () -> Unit = {}

        override fun getLayoutRes(position: Int): Int {
            // Types 1 and 2 share one row layout, and every other type uses the second layout.
            return when (mType) {
                1, 2 -> {
                    R.layout.aae
                }

                else -> {
                    R.layout.a23
                }
            }
        }

        override fun bind(position: Int, binding: ViewDataBinding, data: Any) {
            // Chooses a branch by the generated binding class rather than by mType, then casts
            // data to the bean that mType implies. A bean of another class makes the cast throw
            // ClassCastException.
            when (binding) {
                is ItemWriteMainBinding -> {
                    (data as EssayBean).let {
                        binding.tvTitle.text = it.title
                        binding.tvContent.text = it.tag
                        binding.root.setOnClickListener {
                            goPractiseDetail(data)
                        }
                    }
                }

                is ItemCompostionBookBinding -> {
                    // The shadow colour setters exist only from API 28 (P). Failures are caught
                    // and printed so the rest of the row still binds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        try {
                            binding.vRoot.outlineAmbientShadowColor =
                                mContext.resources.getColor(R.color.de)
                            binding.vRoot.outlineSpotShadowColor =
                                mContext.resources.getColor(R.color.de)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    when (mType) {
                        5 -> {
                            (data as EssayBean).apply {
                                binding.tvTitle.text = title
                                binding.tvContent.text = "$time   $tag   "
                                binding.root.setOnClickListener {
                                    goPractiseDetail(data)
                                }
                                binding.ivDelete.setOnClickListener {
                                    // Captures the row's position at bind time; deleteResult later
                                    // removes that index from items.
                                    showDeleteDialog(mType, id, position)
                                }
                            }
                        }

                        4 -> {
                            (data as DraftBean).apply {
                                binding.tvTitle.text = content
                                setContent(binding, type, time, wordCount)
                                binding.root.setOnClickListener {
                                    goCorrect(data, true)
                                }
                                binding.ivDelete.setOnClickListener {
                                    showDeleteDialog(mType, id, position)
                                }
                            }
                        }

                        3 -> {
                            (data as CorrectResultWrapData).apply {
                                binding.tvTitle.text = content
                                setContent(binding, type, time, wordCount)
                                binding.root.setOnClickListener {
                                    // Sends the row's proofreadDetailList to the correction
                                    // screen. The draft path uses the empty default list instead.
                                    goCorrect(data, false, data.proofreadDetailList)
                                }
                                binding.ivDelete.setOnClickListener {
                                    showDeleteDialog(mType, id, position)
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        private fun showDeleteDialog(type: Int, id: Int, position: Int) {
            // Ignores the tap when CommonUtils.fastClick() returns true.
            if (CommonUtils.fastClick()) {
                return
            }
            // Skip the confirmation when the user has turned the tip off
            if (SpUtils.getValue("delete_composition_tip", false)) {
                deleteById(type, id, position)
            } else {
                if (deleteWriteDialog == null) {
                    deleteWriteDialog = DeleteWriteDialog(mContext)
                }
                // The listener is replaced on every call, so the reused dialog acts on the latest
                // row's id and position. Nothing is deleted unless the callback's flag is true.
                deleteWriteDialog?.setOnClick { isChecked ->
                    if (isChecked) {
                        deleteById(type, id, position)
                    }
                }
                deleteWriteDialog?.show()
            }

        }

        /**
         * Routes the deletion to the request that matches the list type. Any type other than 3, 4
         * or 5 sends nothing and never reaches deleteResult.
         */
        fun deleteById(type: Int, id: Int, position: Int) {
            when (type) {
                5 -> {
                    InWritingHttpHelper.getInstance().postInWritingDeleteEssay(
                        id
                    ) {
                        deleteResult(it, position)
                    }
                }

                4 -> {
                    InWritingHttpHelper.getInstance().postInWritingDraftDelete(id) {
                        deleteResult(it, position)
                    }
                }

                3 -> {
                    InWritingHttpHelper.getInstance().postInWritingDelete(id) {
                        deleteResult(it, position)
                    }
                }
            }
        }

        fun addEmptyCallBack(callback: () -> Unit) {
            emptyCallBack = callback
        }

        /**
         * Called from the delete request's callback with the success flag and the position
         * captured at bind time. On failure it only shows a toast and keeps the row.
         */
        fun deleteResult(isSuccess: Boolean, position: Int) {
            KLog.d("deleteResult 000 " + items.toString())
            KLog.d("deleteResult  " + isSuccess + "    " + position)
            if (isSuccess) {
                KToast.show(mContext, "删除成功")
                items.removeAt(position)
                KLog.d("deleteResult 111 " + items.toString())
                // Rebinds every row, not just the removed one, so each remaining row captures its
                // new position for later deletions.
                notifyDataSetChanged()
                // Shows the fragment's empty views, because handleLoadData does not run after a
                // local removal.
                if (items.isEmpty()) {
                    emptyCallBack()
                }
            } else {
                KToast.show(mContext, "删除失败")
            }
        }

        /**
         * The parameter is a DraftBean, and the type 3 path passes a CorrectResultWrapData, so
         * that class must be assignable to DraftBean. Content and type are always sent. isDraft
         * chooses between a saveID extra and a correctID extra that comes with the correction
         * list.
         */
        private fun goCorrect(
            correctResultWrapData: DraftBean,
            isDraft: Boolean,
            proofreadDetailList: ArrayList<CorrectResultData> = arrayListOf()
        ) {
            if (CommonUtils.fastClick()) {
                return
            }
            val intent = Intent(mContext, IntelligentCorrectActivity::class.java)
            intent.putExtra("content", correctResultWrapData.content)
            intent.putExtra("modelEssayType", correctResultWrapData.type)
            if (isDraft) {
                intent.putExtra("saveID", correctResultWrapData.id)
            } else {
                intent.putExtra("correctID", correctResultWrapData.id)
                intent.putParcelableArrayListExtra("correctList", proofreadDetailList)
            }
            // When type is 0, no topic extra is put on the intent.
            if (correctResultWrapData.type != 0) {
                intent.putExtra("topic", correctResultWrapData.topic)
            }
            mContext.startActivity(intent)
        }

        private fun goPractiseDetail(essayBean: EssayBean) {
            if (CommonUtils.fastClick()) {
                return
            }
            // A negative id shows a toast and stops here instead of opening the detail screen.
            if (essayBean.id < 0) {
                KToast.show(mContext, "网络异常，请稍后再试")
                return
            }
            val intent = Intent(mContext, PractiseDetailActivity::class.java)
            intent.putExtra("id", essayBean.id)
            // Passes the adapter's list type, which is 1, 2 or 5 on the paths that call this
            // method.
            intent.putExtra("type", mType)
            mContext.startActivity(intent)
        }

        private fun setContent(
            binding: ItemCompostionBookBinding,
            type: Int,
            time: String,
            wordCount: Int
        ) {
            // For types 1 and 2, colours the four-character label at the end of the text. For
            // example, time T and wordCount 150 give a string ending in 150词, two spaces and the
            // label, and the span from length − 4 to length covers just the label. Every other
            // type shows the time and word count with no colour and no label.
            when (type) {
                1 -> {
                    val suffix = "$time   $wordCount" + "词  " + "真题练习"
                    val colorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.df))
                    val spannableString = SpannableString(suffix)
                    spannableString.setSpan(
                        colorSpan,
                        suffix.length - 4,
                        suffix.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvContent.text = spannableString
                }

                2 -> {
                    val suffix = "$time   $wordCount" + "词  " + "范文练习"
                    val colorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.cq))
                    val spannableString = SpannableString(suffix)
                    spannableString.setSpan(
                        colorSpan,
                        suffix.length - 4,
                        suffix.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvContent.text = spannableString
                }

                else -> {
                    binding.tvContent.text = "$time   $wordCount" + "词  "
                }
            }
        }
    }
}
