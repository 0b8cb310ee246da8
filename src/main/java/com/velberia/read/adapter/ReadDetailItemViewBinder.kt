package com.velberia.read.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * One row kind of the reading detail list: the model class it serves, the view type it uses
 * (getFeedItemType) and how its holder is created, bound and diffed.
 */
abstract class ReadDetailItemViewBinder<M, in VH : RecyclerView.ViewHolder>(
    val modelClass: Class<out M>
) : DiffUtil.ItemCallback<M>() {

    /**
     * The holder is later passed to bindViewHolder as VH, so it must be a VH or binding fails with
     * a cast error.
     */
    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(model: M, viewHolder: VH)

    /**
     * This must be unique among the binders of one adapter, since it is both the view type and the
     * key that finds this binder.
     */
    abstract fun getFeedItemType(): Int
}
