/*
 * Binds SIDetailItem rows to ItemSiDetailBinding views. Each row forwards clicks to the registered
 * callback. It shows the original and/or translated text according to the current DisplayMode. All
 * three text views switch to one highlight color when the item is highlighted. The display mode is
 * read at bind time, while the click callback is read when the click happens.
 */
package com.velberia.si

import android.view.View
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.si.databinding.ItemSiDetailBinding
import com.velberia.si.model.SIDetailItem

class SIDetailAdapter : BaseAdapter<SIDetailItem, ItemSiDetailBinding>() {
    
    /**
     * Null means clicks do nothing. The listener reads this field at click time, so a later
     * setOnItemClick also affects rows that are already bound.
     */
    private var onItemClick: ((SIDetailItem) -> Unit)? = null
    private var displayMode: DisplayMode = DisplayMode.BOTH

    fun setOnItemClick(onItemClick: ((SIDetailItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    /**
     * Only stores the mode. Rows already bound keep their old visibility until they are bound
     * again.
     */
    fun setDisplayMode(mode: DisplayMode) {
        displayMode = mode
    }
    
    /**
     * Returns the same layout for every position.
     */
    override fun getLayoutRes(position: Int): Int {
        return R.layout.a9t
    }
    
    override fun bind(position: Int, binding: ItemSiDetailBinding, item: SIDetailItem) {
        binding.item = item
        
        // 设置点击事件
        binding.root.setOnClickListener {
            onItemClick?.invoke(item)
        }
        
        // 控制字幕显示
        when (displayMode ) {
            DisplayMode.BOTH -> {
                binding.tvOriginal.visibility = View.VISIBLE
                binding.tvTranslated.visibility = View.VISIBLE
            }
            DisplayMode.ORIGINAL -> {
                binding.tvOriginal.visibility = View.VISIBLE
                binding.tvTranslated.visibility = View.GONE
            }
            DisplayMode.TRANSLATED -> {
                binding.tvOriginal.visibility = View.GONE
                binding.tvTranslated.visibility = View.VISIBLE
            }
            else ->{
            }
        }
        
        // 高亮行使用高亮颜色
        val primaryColor = binding.root.context.resources.getColor(R.color.cq)
        // Every text color is set in both the highlighted and the plain state, so a reused row
        // never keeps a stale highlight.
        val defaultOriginalColor = binding.root.context.resources.getColor(R.color.di)
        val defaultTranslatedColor = binding.root.context.resources.getColor(R.color.de)
        val defaultTimeColor = binding.root.context.resources.getColor(R.color.dk)

        binding.tvOriginal.setTextColor(if (item.isHighlighted) primaryColor else defaultOriginalColor)
        binding.tvTranslated.setTextColor(if (item.isHighlighted) primaryColor else defaultTranslatedColor)
        binding.tvTimePoint.setTextColor(if (item.isHighlighted) primaryColor else defaultTimeColor)
    }
}
