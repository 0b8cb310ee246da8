/*
 * Lists AIAbilityType items by their describe text and passes a tapped item to the block set with
 * onClick. Row spacing depends on whether the list is horizontal.
 */
package com.velberia.translate.adapter

import android.annotation.SuppressLint
import android.content.Context
import com.velberia.R
import com.velberia.ai.bean.AIAbilityType
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.databinding.ItemAiWordRecommendBinding

class AIWordRecommendAdapter(private val mContext:Context) :
    BaseAdapter<AIAbilityType, ItemAiWordRecommendBinding>() {
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.a1l
    }

    /**
     * dp values are turned into pixels once, using the context passed to the constructor.
     */
    private val dp8 = CommonUtils.dp2px(mContext,8).toInt()
    private val dp15 = CommonUtils.dp2px(mContext,15).toInt()
    private var isHorizontal = true

    @SuppressLint("NotifyDataSetChanged")
    fun setHorizontal(isHorizontal:Boolean){
        this.isHorizontal = isHorizontal
        notifyDataSetChanged()
    }

    override fun bind(
        position: Int,
        binding: ItemAiWordRecommendBinding,
        item: AIAbilityType
    ) {
        binding.tv.text = item.describe
        // When horizontal, every row gets the 15dp bottom padding. When vertical, only the last
        // row gets 15dp and the others get 8dp. The end padding is always 8dp.
        if (isHorizontal)
            binding.root.setPadding(0, 0, dp8, dp15)
        else if (position == itemCount - 1)
            binding.root.setPadding(0, 0, dp8, dp15)
        else
            binding.root.setPadding(0, 0, dp8, dp8)
        binding.root.setOnClickListener {
            // Taps that CommonUtils.fastClick flags as quick repeats are dropped.
            if (CommonUtils.fastClick()) return@setOnClickListener
            mOnClick(item)
        }
    }

    private var mOnClick:(AIAbilityType) -> Unit ={}

    fun onClick(o: (AIAbilityType) -> Unit) {
        mOnClick = o
    }

}
