/*
 * Renders one analysis-content row. The model's content is turned into a string and parsed as
 * HTML, and AnalysisTagHandler handles any tags the parser does not know.
 */
package com.velberia.read.detail.binder

import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemDialogReadDetailAnalysisContentLayoutBinding
import com.velberia.read.detail.model.ReadDetailAnalysisContentModel
import com.velberia.read.detail.span.AnalysisTagHandler

class ReadDetailAnalysisContentHolder(private val binding: ItemDialogReadDetailAnalysisContentLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailAnalysisContentModel) {
        // A new tag handler is built from the item's context on every bind, so nothing carries
        // over between recycled rows.
        binding.tvDialogAnalysisContent.text =
            Html.fromHtml(
                model.content.toString(), null, AnalysisTagHandler(itemView.context)
            )
    }
}
