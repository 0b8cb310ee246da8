/*
 * Shows a thinking result as text parsed from HTML.
 */
package com.velberia.read.detail.binder

import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemReadDetailThinkingTextResultLayoutBinding
import com.velberia.read.detail.model.ReadDetailThinkTextResultModel
import com.velberia.read.detail.span.AnalysisTagHandler

class ReadDetailThinkTextResultHolder(private val binding:ItemReadDetailThinkingTextResultLayoutBinding) :
    RecyclerView.ViewHolder(binding.root){
    /**
     * No ImageGetter is passed, so img tags are not fetched; other unknown tags go to an
     * AnalysisTagHandler built on the item's context.
     */
    fun bind(model: ReadDetailThinkTextResultModel) {
        // 需要特殊处理HTML
        binding.tvReadDetailThinkingTextResult.text = Html.fromHtml(model.content,null,AnalysisTagHandler(itemView.context))
    }
}
