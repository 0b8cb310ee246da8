/*
 * Binds translation history entries to list rows and forwards row taps to callbacks that the host
 * sets. bind fills the text fields, then uses item.status to choose the end icon with its tint,
 * the file-type head icon and the text colours. A status of 1 uses one icon set and colour pair,
 * and every other status uses a second set. The end icon can be hidden for every row through
 * isShowEndIv. Both callbacks default to no-ops until setOnEndClick or setOnItemClick replaces
 * them.
 */
package com.velberia.docTrans.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.docTrans.bean.DocHistoryData
import com.velberia.docTrans.databinding.ItemDocHistoryBinding
import java.util.Locale

class HistoryAdapter(private val context: Context, private val isShowEndIv: Boolean = true) :
    BaseAdapter<DocHistoryData, ItemDocHistoryBinding>() {

    /**
     * Receives the tapped item and its adapter position from bind.
     */
    private var onEndClick: (DocHistoryData, Int) -> Unit = { _, _ -> }
    private var onItemClick: (DocHistoryData) -> Unit = {}

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.a33
    }

    @SuppressLint("SetTextI18n")
    override fun bind(
        position: Int,
        binding: ItemDocHistoryBinding,
        item: DocHistoryData
    ) {
        binding.tvName.text = item.fileName
        binding.tvDec.text = item.time
        binding.tvFrom.text = item.from
        binding.tvTo.text = item.to

        val resources = context.resources
        // Status 1 means the translation can be previewed: the end icon is shown tinted di, and
        // the head icon comes from the preview-ready set.
        if (item.status == 1) {// 已显示 可以预览了
            binding.ivEnd.visibility = View.VISIBLE
            binding.ivEnd.setColorFilter(resources.getColor(R.color.di))
            binding.ivEnd.setImageResource(R.drawable.ac_)
            binding.tvName.setTextColor(resources.getColor(R.color.de))
            binding.tvDec.setTextColor(resources.getColor(R.color.dk))
            when {
                // Matches on the lowercased name suffix, so "Report.DOC" matches, while "a.docx"
                // does not end with "doc" and falls through to the else icon.
                item.fileName.lowercase(Locale.ROOT).endsWith("doc") -> {
                    binding.ivHead.setImageResource(R.drawable.ac7)
                }

                item.fileName.lowercase(Locale.ROOT).endsWith("pdf") -> {
                    binding.ivHead.setImageResource(R.drawable.ago)
                }

                else -> {
                    binding.ivHead.setImageResource(R.drawable.acd)
                }
            }
        } else {
            // Status 3 hides the end icon, 4 or 0 shows the failure icon tinted dm, and any other
            // value shows icon acc tinted di.
            if (item.status == 3) {//已取消，不显示状态
                binding.ivEnd.visibility = View.GONE
            } else {
                binding.ivEnd.visibility = View.VISIBLE
                if (item.status == 4 || item.status == 0) {//失败
                    binding.ivEnd.setImageResource(R.drawable.acb)
                    binding.ivEnd.setColorFilter(resources.getColor(R.color.dm))
                } else {//未显示
                    binding.ivEnd.setImageResource(R.drawable.acc)
                    binding.ivEnd.setColorFilter(resources.getColor(R.color.di))
                }
            }
            when {
                item.fileName.lowercase(Locale.ROOT).endsWith("doc") -> {
                    binding.ivHead.setImageResource(R.drawable.aca)
                }

                item.fileName.lowercase(Locale.ROOT).endsWith("pdf") -> {
                    binding.ivHead.setImageResource(R.drawable.agp)
                }

                else -> {
                    binding.ivHead.setImageResource(R.drawable.ace)
                }
            }
            binding.tvName.setTextColor(resources.getColor(R.color.dh))
            binding.tvDec.setTextColor(resources.getColor(R.color.dl))
        }
        // Runs after the status branches, so it overrides any visibility they set.
        if (!isShowEndIv) {
            binding.ivEnd.visibility = View.GONE
        }

        // Listeners are set again on every bind, so a recycled row reports the item and position
        // it currently shows.
        binding.ivEnd.setOnClickListener {
            onEndClick(item,position)
        }
        binding.cl.setOnClickListener {
            onItemClick(item)
        }
    }

    /**
     * Only one handler is kept, so each call replaces the one before it.
     */
    fun setOnEndClick(block: (DocHistoryData, Int)-> Unit){
        onEndClick = block
    }
    fun setOnItemClick(block: (DocHistoryData)->Unit){
        onItemClick = block
    }
}
