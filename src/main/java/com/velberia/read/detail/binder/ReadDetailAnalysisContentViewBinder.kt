/*
 * Connects ReadDetailAnalysisContentModel items to ReadDetailAnalysisContentHolder. The adapter
 * creates holders through createViewHolder and passes binding on to the holder. The two comparison
 * methods drive the diffing.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemDialogReadDetailAnalysisContentLayoutBinding
import com.velberia.read.detail.model.ReadDetailAnalysisContentModel

class ReadDetailAnalysisContentViewBinder : ReadDetailItemViewBinder<ReadDetailAnalysisContentModel, ReadDetailAnalysisContentHolder>(ReadDetailAnalysisContentModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // only supplies layout params.
        val binding = ItemDialogReadDetailAnalysisContentLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReadDetailAnalysisContentHolder(binding)
    }

    override fun bindViewHolder(model: ReadDetailAnalysisContentModel, viewHolder: ReadDetailAnalysisContentHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: ReadDetailAnalysisContentModel, newItem: ReadDetailAnalysisContentModel): Boolean = oldItem == newItem

    /**
     * Only content is compared, so a change elsewhere in the model does not by itself cause a
     * rebind.
     */
    override fun areContentsTheSame(oldItem: ReadDetailAnalysisContentModel, newItem: ReadDetailAnalysisContentModel): Boolean = oldItem.content == newItem.content
    /**
     * The layout resource id also serves as the view type.
     */
    override fun getFeedItemType(): Int  = R.layout.a30
}
