/*
 * Creates and binds ReadDetailContentViewHolder rows for ReadDetailContentModel. The three
 * functions given to the constructor pass unchanged into each holder, which calls them while
 * binding or when the user acts.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.bean.AddWordBookModel
import com.velberia.interfaces.IAddWordBookResultCallback
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailTextContentLayoutBinding
import com.velberia.read.detail.model.ReadDetailContentModel

class ReadDetailContentViewBinder(
    private val receiveTag: () -> Int,
    private val onAnalysisClicked: () -> Unit,
    private val onAddWordClickCallback: (wordBook: AddWordBookModel, callback: IAddWordBookResultCallback) -> Unit
) : ReadDetailItemViewBinder<ReadDetailContentModel, ReadDetailContentViewHolder>(ReadDetailContentModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailTextContentLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // receiveTag is passed as a function rather than a value, so each bind reads the tag that
        // is current at that moment.
        return ReadDetailContentViewHolder(binding, receiveTag, onAnalysisClicked, onAddWordClickCallback)
    }

    override fun bindViewHolder(model: ReadDetailContentModel, viewHolder: ReadDetailContentViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: ReadDetailContentModel, newItem: ReadDetailContentModel): Boolean = oldItem == newItem

    /**
     * showCnContent is part of the check, so toggling it alone, with both texts unchanged, makes
     * the row count as changed and rebind.
     */
    override fun areContentsTheSame(oldItem: ReadDetailContentModel, newItem: ReadDetailContentModel): Boolean =
        oldItem.enContent == newItem.enContent && oldItem.cnContent == newItem.cnContent && oldItem.showCnContent == newItem.showCnContent
    /**
     * The view type is this layout's resource id.
     */
    override fun getFeedItemType(): Int = R.layout.a8z
}
