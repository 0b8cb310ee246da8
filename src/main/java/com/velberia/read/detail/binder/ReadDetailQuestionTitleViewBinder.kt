/*
 * Supplies the list with the question title row. createViewHolder inflates the title layout into a
 * ReadDetailQuestionTitleHolder, bindViewHolder hands the model to its bind, and the diff
 * callbacks decide whether an existing title row can be kept.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailQuestionTitleLayoutBinding
import com.velberia.read.detail.model.ReadDetailQuestionTitleModel

class ReadDetailQuestionTitleViewBinder : ReadDetailItemViewBinder<ReadDetailQuestionTitleModel, ReadDetailQuestionTitleHolder>(ReadDetailQuestionTitleModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailQuestionTitleLayoutBinding.inflate(
            LayoutInflater.from(parent.context),parent,false
        )
        return ReadDetailQuestionTitleHolder(binding)
    }

    override fun bindViewHolder(
        model: ReadDetailQuestionTitleModel,
        viewHolder: ReadDetailQuestionTitleHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: ReadDetailQuestionTitleModel,
        newItem: ReadDetailQuestionTitleModel
    ): Boolean {
        // Row identity rests entirely on the model's equals.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ReadDetailQuestionTitleModel,
        newItem: ReadDetailQuestionTitleModel
    ): Boolean {
        // Only title is compared, so a new model with the same title keeps the row without a
        // rebind.
        return oldItem.title == newItem.title
    }

    override fun getFeedItemType(): Int {
        // The layout resource id doubles as the item type and must not equal another binder's
        // type.
        return R.layout.a8x
    }
}
