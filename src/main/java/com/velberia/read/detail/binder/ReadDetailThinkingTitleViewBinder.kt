/*
 * Connects thinking-title rows to the read-detail list adapter. It inflates the row layout and
 * gives each holder the show-answer callback from the constructor, and binding is left to the
 * holder. The diff checks decide identity by the model's equality and content by title alone.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailThinkingTitleLayoutBinding
import com.velberia.read.detail.model.ReadDetailThinkingTitleModel

class ReadDetailThinkingTitleViewBinder(private val onShowAnswerClicked: (ReadDetailThinkingTitleModel) -> Unit) :
    ReadDetailItemViewBinder<ReadDetailThinkingTitleModel, ReadDetailThinkingTitleHolder>(
        ReadDetailThinkingTitleModel::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailThinkingTitleLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReadDetailThinkingTitleHolder(binding, onShowAnswerClicked)
    }

    override fun bindViewHolder(
        model: ReadDetailThinkingTitleModel,
        viewHolder: ReadDetailThinkingTitleHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: ReadDetailThinkingTitleModel,
        newItem: ReadDetailThinkingTitleModel
    ): Boolean {
        // Identity depends on the model's equals. The content check below compares only title, so
        // a change to showAnswer alone is not reported as changed content.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ReadDetailThinkingTitleModel,
        newItem: ReadDetailThinkingTitleModel
    ): Boolean {
        return oldItem.title == newItem.title
    }

    override fun getFeedItemType(): Int {
        // The layout resource id doubles as the view type, so it stays distinct from other binders
        // that return their own layout ids.
        return R.layout.a92
    }


}
