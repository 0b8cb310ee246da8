/*
 * Binds document history rows for a list. Each DocHistoryData supplies the name, time and from/to
 * text. Its status and lowercased file name choose the head icon, the trailing icon and the text
 * colours. The constructor flags then override parts of that: isShowEndIv hides the trailing icon
 * and scrollEnable switches swiping on the slide row. Row clicks and delete clicks go to lambdas
 * that callers install through the setters, and each one does nothing until it is set.
 */
package com.velberia.docTrans.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.docTrans.bean.DocHistoryData
import com.velberia.docTrans.databinding.ItemDocHistoryDelBinding
import java.util.Locale

class HistoryAdapter2(
    private val context: Context,
    private val isShowEndIv: Boolean,
    private val scrollEnable: Boolean
) :
    BaseAdapter<DocHistoryData, ItemDocHistoryDelBinding>() {
    private var onItemClick: (DocHistoryData) -> Unit = {}
    private var onEndClick: (DocHistoryData) -> Unit = {}
    private var onDeleteClick: (DocHistoryData, Int) -> Unit = { _, _ -> }

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, binding: ItemDocHistoryDelBinding, item: DocHistoryData) {
        binding.apply {
            layoutDocItem.tvName.text = item.fileName
            layoutDocItem.tvDec.text = item.time
            layoutDocItem.tvFrom.text = item.from
            layoutDocItem.tvTo.text = item.to
            val temp = context.resources
            // Status 1 gets its own icon set and colours. Every other status falls to the else
            // branch, where only 3 hides the trailing icon.
            if (item.status == 1) {
                layoutDocItem.ivEnd.visibility = View.VISIBLE
                layoutDocItem.ivEnd.setImageResource(R.drawable.ac_)
                layoutDocItem.tvName.setTextColor(temp.getColor(R.color.de))
                layoutDocItem.tvDec.setTextColor(temp.getColor(R.color.dk))
                // Lowercasing with Locale.ROOT makes the suffix test case-insensitive whatever the
                // device locale, so REPORT.PDF picks the pdf icon. A name matching neither suffix
                // gets the fallback icon.
                if (item.fileName.lowercase(Locale.ROOT).endsWith("doc")) {
                    layoutDocItem.ivHead.setImageResource(R.drawable.ac7)
                } else if (item.fileName.lowercase(Locale.ROOT).endsWith("pdf")) {
                    layoutDocItem.ivHead.setImageResource(R.drawable.ago)
                } else {
                    layoutDocItem.ivHead.setImageResource(R.drawable.acd)
                }
            } else {
                if (item.status == 3) {
                    layoutDocItem.ivEnd.visibility = View.GONE
                } else {
                    layoutDocItem.ivEnd.visibility = View.VISIBLE
                    layoutDocItem.ivEnd.setImageResource(R.drawable.acc)
                }
                if (item.fileName.lowercase(Locale.ROOT).endsWith("doc")) {
                    layoutDocItem.ivHead.setImageResource(R.drawable.aca)
                } else if (item.fileName.lowercase(Locale.ROOT).endsWith("pdf")) {
                    layoutDocItem.ivHead.setImageResource(R.drawable.agp)
                } else {
                    layoutDocItem.ivHead.setImageResource(R.drawable.ace)
                }
                layoutDocItem.tvName.setTextColor(temp.getColor(R.color.dh))
                layoutDocItem.tvDec.setTextColor(temp.getColor(R.color.dl))
            }
            // This runs after the status branches, so when isShowEndIv is false the trailing icon
            // stays hidden even for a status that made it visible.
            if (!isShowEndIv) {
                layoutDocItem.ivEnd.visibility = View.GONE
            }

            // Listeners are set again on every bind, so each one captures the item passed to this
            // call.
            layoutDocItem.ivEnd.setOnClickListener {
                onEndClick(item)
            }
            layoutDocItem.cl.setOnClickListener {
                onItemClick(item)
            }
            if (scrollEnable) {
                slideDelete.setScrollEnable(true)
            } else {
                slideDelete.setScrollEnable(false)
            }
            // The position given to the callback is the one captured when this row was bound.
            // fastToZero runs on the slide row before the callback does.
            btDelete.setOnClickListener {
                slideDelete.fastToZero()
                onDeleteClick(item, position)
            }
        }
    }

    fun setOnItemClick(block: (DocHistoryData) -> Unit) {
        onItemClick = block
    }

    fun setOnDeleteClick(block: (DocHistoryData, Int) -> Unit) {
        onDeleteClick = block
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.a34
    }
}
