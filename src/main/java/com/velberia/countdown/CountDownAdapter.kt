/*
 * Shows countdown entries in a list, each with its text and a highlight style taken from its
 * status. Clicking a non-custom row makes it the selected one, redraws the list, then runs the
 * callback given to setItemCheck.
 */
package com.velberia.countdown

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.databinding.ItemCountdownBinding

class CountDownAdapter(private val mContext: Context): BaseAdapter<CountDownInfo, ViewDataBinding>() {

    /**
     * Starts as a no-op, so clicks before setItemCheck is called only change the selection.
     */
    private var onItemClick : (item: CountDownInfo) -> Unit = {}

    @SuppressLint("UseCompatLoadingForDrawables", "NotifyDataSetChanged")
    override fun bind(position: Int, binding: ViewDataBinding, item: CountDownInfo) {
        if (binding is ItemCountdownBinding){
            binding.tv.text = item.item
            // Status 1 draws the row highlighted at 21sp; any other value, including 0, draws it
            // at 15sp.
            if (item.status == 1){
                binding.tv.setTextColor(ContextCompat.getColor(mContext, R.color.cq))
                binding.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
            }else{
                binding.tv.setTextColor(ContextCompat.getColor(mContext, R.color.dk))
                binding.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }

            binding.root.setOnClickListener{
                // When fastClick returns true the click is dropped, so a rapid repeat neither
                // changes the selection nor calls the callback.
                if (CommonUtils.fastClick()) {
                    return@setOnClickListener
                }
                // Custom items keep every status as it is, but the callback still runs.
                if (!item.custom){
                    item.status = 1
                    items.forEach {
                        if (it != item){
                            it.status = 0
                        }
                    }
                    // The whole list is redrawn because any other row's status may have changed.
                    notifyDataSetChanged()
                }
                onItemClick(item)
            }
        }
    }

    fun setItemCheck(block : (item: CountDownInfo) -> Unit){
        onItemClick = block
    }

    override fun getLayoutRes(position: Int): Int {
        // Every position uses the same layout.
        return R.layout.a28
    }
}
