/*
 * Builds button rows for the read-detail list. Every holder gets the same click callback that was
 * given to this binder, and binding is passed on to ReadDetailButtonHolder. Diffing uses equality
 * for identity and type for content.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailButtonLayoutBinding
import com.velberia.read.detail.model.ReadDetailButtonModel

/**
 * [ReadDetailButtonHolder] 的 绑定器
 * Holder 可以理解 用于绑定布局对应关系和数据的
 *
 * ViewBinder 是绑定Holder和Model的，实现DiffUtils
 * 通过不同的类型定义修改模式
 *
 * 按钮 的按钮样式
 */
class ReadDetailButtonViewBinder(
    private val callback: (model: ReadDetailButtonModel) -> Unit
) : ReadDetailItemViewBinder<ReadDetailButtonModel, ReadDetailButtonHolder>(ReadDetailButtonModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailButtonLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The callback is handed over once, at creation; the holder reuses it for every model it
        // is later bound to.
        return ReadDetailButtonHolder(binding, callback)
    }

    override fun bindViewHolder(model: ReadDetailButtonModel, viewHolder: ReadDetailButtonHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: ReadDetailButtonModel,
        newItem: ReadDetailButtonModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ReadDetailButtonModel,
        newItem: ReadDetailButtonModel
    ): Boolean {
        // The holder's label depends only on type, so comparing type is enough to decide whether
        // the shown button must be rebound.
        return oldItem.type == newItem.type
    }

    /**
     * The layout resource id is returned as the view type.
     */
    override fun getFeedItemType(): Int = R.layout.a8v
}
