/*
 * Paging adapter for the writing-task list. Every row gets a WriteHolder that shares the single
 * click block. getItem can return null for placeholders, and onBind skips those.
 */
package com.velberia.write

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.velberia.write.databinding.ItemWriteMainLayoutBinding
import com.velberia.write.model.WriteRemoteModel

class WritePageAdapter(private val block : (WriteRemoteModel)-> Unit) :
    PagingDataAdapter<WriteRemoteModel, WriteHolder>(REPO_COMPARATOR) {


    override fun onBindViewHolder(holder: WriteHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WriteHolder {
        val binding =
            ItemWriteMainLayoutBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        return WriteHolder(binding,block)
    }

    companion object {
        /**
         * Two rows count as the same item when their transId matches. Whether a matching row is
         * redrawn then depends on equals over the whole WriteRemoteModel.
         */
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<WriteRemoteModel>() {
            override fun areItemsTheSame(oldItem: WriteRemoteModel, newItem: WriteRemoteModel): Boolean =
                oldItem.transId == newItem.transId

            override fun areContentsTheSame(oldItem: WriteRemoteModel, newItem: WriteRemoteModel): Boolean =
                oldItem == newItem
        }
    }
}
