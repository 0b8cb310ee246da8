/*
 * Binds each history string to a text view in layout a1d, setting its colour and text. A tap on
 * the text passes that string to the callback from setOnItemClick, which does nothing until it is
 * set.
 */
package com.velberia.ai.aiSearch

import android.content.Context
import com.velberia.R
import com.velberia.ai.databinding.ItemAiSearchHistoryBinding
import com.velberia.ciba.base.adapter.BaseAdapter

class AISearchHistoryAdapter(private val mContext: Context) :
    BaseAdapter<String, ItemAiSearchHistoryBinding>() {
    private var cb: (String) -> Unit = { }
    override fun getLayoutRes(position: Int) = R.layout.a1d

    override fun bind(position: Int, binding: ItemAiSearchHistoryBinding, item: String) {
        binding.apply {
            tv.setTextColor(mContext.resources.getColor(R.color.de))
            tv.setOnClickListener {
                cb.invoke(item)
            }
            tv.text = item
        }
    }

    fun setOnItemClick(cb: (String) -> Unit) {
        this.cb = cb
    }
}
