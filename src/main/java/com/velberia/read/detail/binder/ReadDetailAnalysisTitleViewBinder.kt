/*
 * Supplies the adapter with title rows. It inflates the title layout, wraps it in
 * ReadDetailAnalysisTitleHolder and lets that holder fill it from ReadDetailAnalysisTitleModel.
 * The diff callbacks compare whole models for identity and only the title for content.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemDialogReadDetailAnalysisTitleLayoutBinding
import com.velberia.read.detail.model.ReadDetailAnalysisTitleModel

class ReadDetailAnalysisTitleViewBinder :
    ReadDetailItemViewBinder<ReadDetailAnalysisTitleModel, ReadDetailAnalysisTitleHolder>(
        ReadDetailAnalysisTitleModel::class.java
    ) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the view to the
        // parent.
        val binding = ItemDialogReadDetailAnalysisTitleLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReadDetailAnalysisTitleHolder(binding)
    }

    override fun bindViewHolder(
        model: ReadDetailAnalysisTitleModel, viewHolder: ReadDetailAnalysisTitleHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: ReadDetailAnalysisTitleModel, newItem: ReadDetailAnalysisTitleModel
    ): Boolean = oldItem == newItem

    /**
     * A change in title is the only difference that marks the row as changed.
     */
    override fun areContentsTheSame(
        oldItem: ReadDetailAnalysisTitleModel, newItem: ReadDetailAnalysisTitleModel
    ): Boolean = oldItem.title == newItem.title
    /**
     * The view type is this layout's resource id.
     */
    override fun getFeedItemType(): Int = R.layout.a32
}
