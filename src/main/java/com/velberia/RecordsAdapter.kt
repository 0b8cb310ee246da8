/*
 * Shows paged EmailNetModel download records in a RecyclerView. The paging library diffs each page
 * with the comparator below. onCreateViewHolder inflates the row through data binding, and
 * onBindViewHolder passes each item to RecordsViewHolder; that item may be null while its page is
 * still a placeholder.
 */
package com.velberia

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.velberia.databinding.ItemPersonInfoDownloadRecordLayoutBinding

class RecordsAdapter(private val context: Context)
    : PagingDataAdapter<EmailNetModel, RecordsViewHolder>(REPO_COMPARATOR) {
    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<EmailNetModel>() {
            // Rows match when their createTime strings are equal, so two records with the same
            // creation time are treated as one item when changes and moves are detected.
            override fun areItemsTheSame(oldItem: EmailNetModel, newItem: EmailNetModel): Boolean {
                return oldItem.createTime == newItem.createTime
            }

            override fun areContentsTheSame(oldItem: EmailNetModel, newItem: EmailNetModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordsViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.a8c, parent, false) as ItemPersonInfoDownloadRecordLayoutBinding
        return RecordsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordsViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

}
