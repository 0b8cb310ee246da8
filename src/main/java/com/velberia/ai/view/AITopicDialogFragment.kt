/*
 * One page of the topic dialog: it reads an AIChatTopicContent list from the "list" argument and
 * shows it in a two-column grid. A cell is highlighted when its code equals the shared
 * AITopicDialog.chooseTopic. Clicking a cell that is not selected writes its code to the
 * preference and the shared field, runs the onChangeClick callback and redraws every cell so the
 * highlight moves. Clicking the already selected cell does nothing.
 */
package com.velberia.ai.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velberia.R
import com.velberia.ai.databinding.FragmentAiDialogTopicBinding
import com.velberia.ai.databinding.ItemAiChatTopicBinding
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils

class AITopicDialogFragment : BaseCoroutineFragment<FragmentAiDialogTopicBinding>() {
    /**
     * Pixel sizes are computed once per fragment instance from dp values.
     */
    private val DP16 = CommonUtils.dp2px(16).toInt()
    private val DP12 = CommonUtils.dp2px(12).toInt()
    private var onChangeClick: (code: AIChatTopicContent) -> Unit = {}
    override fun getLayout(): Int {
        return R.layout.vg
    }

    override fun initView() {
        // A missing argument bundle or list gives an empty grid.
        val list = arguments?.getParcelableArrayList<AIChatTopicContent>("list")
            ?: mutableListOf()
        dataBinding.rv.layoutManager = GridLayoutManager(this.mContext, 2, GridLayoutManager.VERTICAL, false)
        dataBinding.rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Even positions are in the left column and odd positions in the right. Each cell
                // gets half the 12dp gap on its inner side, so the two columns are DP12 apart. For
                // example, position 3 gives pos 1, so left is DP12/2, right is 0 and top is DP16.
                // Only the first row (positions 0 and 1) gets no top gap.
                val position: Int = parent.getChildAdapterPosition(view);
                val pos = position % 2;
                outRect.left = if (pos == 0) 0 else DP12 / 2
                outRect.right = if (pos == 1) 0 else DP12 / 2
                if (position >= 2) {
                    outRect.top = DP16;
                }
            }
        })

        val adapter = SubAdapter()
        adapter.items = list.toMutableList()
        dataBinding.rv.adapter = adapter
    }

    inner class SubAdapter : BaseAdapter<AIChatTopicContent, ItemAiChatTopicBinding>() {
        override fun getLayoutRes(viewType: Int) = R.layout.a1_

        override fun bind(
            position: Int, binding: ItemAiChatTopicBinding,
            item: AIChatTopicContent
        ) {
            // The title shows des and the second line shows code.
            binding.tvTitle.text = item.des
            binding.tvDes.text = item.code
            // Compared against the shared field on every bind, so notifyDataSetChanged is enough
            // to move the highlight.
            if (AITopicDialog.chooseTopic == item.code) {
                binding.tvTitle.setTextColor(resources.getColor(R.color.cq))
                binding.tvDes.setTextColor(resources.getColor(R.color.cq))
                binding.root.setBackgroundResource(R.drawable.rw)
            } else {
                binding.tvTitle.setTextColor(resources.getColor(R.color.de))
                binding.tvDes.setTextColor(resources.getColor(R.color.dk))
                binding.root.setBackgroundResource(R.drawable.rx)
            }
            binding.root.setOnClickListener {
                // Steps run in order: preference, shared field, callback, then redraw. In
                // AITopicDialog the callback dismisses the dialog before the redraw runs.
                if (AITopicDialog.chooseTopic != item.code) {
                    SpUtils.putValue("ai_chat_partner_topic", item.code)
                    AITopicDialog.chooseTopic = item.code
                    onChangeClick.invoke(item)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Registers the callback that runs with the newly chosen item.
     */
    fun onChangeClick(code: (code: AIChatTopicContent) -> Unit) {
        onChangeClick = code
    }
}
