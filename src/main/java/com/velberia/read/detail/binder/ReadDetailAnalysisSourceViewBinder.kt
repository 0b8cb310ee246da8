/*
 * Binds ReadDetailAnalysisSourceModel items to ReadDetailAnalysisSourceHolder. Creation inflates
 * the row layout and binding is passed on to the holder. Diffing treats two items as the same by
 * equality and as unchanged when their content matches.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemDialogReadDetailAnalysisSourceLayoutBinding
import com.velberia.read.detail.model.ReadDetailAnalysisSourceModel

class ReadDetailAnalysisSourceViewBinder : ReadDetailItemViewBinder<ReadDetailAnalysisSourceModel, ReadDetailAnalysisSourceHolder>(ReadDetailAnalysisSourceModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false; RecyclerView adds the view to the parent itself.
        val binding = ItemDialogReadDetailAnalysisSourceLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReadDetailAnalysisSourceHolder(binding)
    }

    override fun bindViewHolder(model: ReadDetailAnalysisSourceModel, viewHolder: ReadDetailAnalysisSourceHolder) {
        viewHolder.bind(model)
    }

    /**
     * Identity is plain equality, so two equal models count as the same row.
     */
    override fun areItemsTheSame(oldItem: ReadDetailAnalysisSourceModel, newItem: ReadDetailAnalysisSourceModel): Boolean = oldItem == newItem

    /**
     * When the content is unchanged, the holder is not rebound for that row.
     */
    override fun areContentsTheSame(oldItem: ReadDetailAnalysisSourceModel, newItem: ReadDetailAnalysisSourceModel): Boolean = oldItem.content == newItem.content
    /**
     * This layout id is used as the view type, so it has to differ from every other binder's.
     */
    override fun getFeedItemType(): Int = R.layout.a31
}
