/*
 * Shows the analysis source row. The model's content is parsed as HTML, and a fresh
 * AnalysisTagHandler handles the custom tags.
 */
package com.velberia.read.detail.binder

import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemDialogReadDetailAnalysisSourceLayoutBinding
import com.velberia.read.detail.model.ReadDetailAnalysisSourceModel
import com.velberia.read.detail.span.AnalysisTagHandler

class ReadDetailAnalysisSourceHolder(private val binding: ItemDialogReadDetailAnalysisSourceLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ReadDetailAnalysisSourceModel) {
        // Here content goes straight to the parser, without the toString call that the content
        // holder makes.
        binding.tvReadDetailAnalysisSource.text = Html.fromHtml(
            model.content, null, AnalysisTagHandler(itemView.context)
        )
    }
}
