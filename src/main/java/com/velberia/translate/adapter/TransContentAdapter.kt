/*
 * Shows string pairs in one of three row layouts. The type string picks the layout for all rows at
 * once, not for each item. bind chooses what to fill by the binding's class. Text sizes switch
 * between two fixed sets depending on whether scaleFactor is above 1. In two of the layouts a tap
 * passes item.first to the callback set with setOnWordClick.
 */
package com.velberia.translate.adapter

import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.databinding.ItemTransLsitEnBinding
import com.velberia.databinding.ItemTransSimpleChBinding
import com.velberia.databinding.ItemTransSimpleEnBinding

class TransContentAdapter(private var type: String) :
    BaseAdapter<Pair<String, String>, ViewDataBinding>() {

    override fun getLayoutRes(viewType: Int): Int {
        // View type 0 and any unknown type both use the same layout.
        return when (viewType) {
            0 -> R.layout.a_u
            1 -> R.layout.a_t
            2 -> R.layout.a_s
            else -> R.layout.a_u
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Depends only on type and not on position, so every row shares one view type. An unknown
        // type string falls back to 0.
        return when (type) {
            "SIMPLE_EN" -> 0
            "SIMPLE_CH" -> 1
            "LIST_EN" -> 2
            else -> 0
        }
    }

    private var scaleFactor:Float = 1f

    fun setType(type: String) {
        // Only the field changes here. Rows already bound keep their layout until they are bound
        // again.
        this.type = type
    }

    fun changeTextSize(scaleFactor: Float){
        // Only whether the factor is above 1.0 matters. For example, 1.2 gives 19sp and 16sp,
        // while 1.0 or 0.8 give 16sp and 14sp.
        this.scaleFactor = scaleFactor
        notifyDataSetChanged()
    }

    fun setData2(list:List<String>){
        // Each string becomes the second half of a pair with an empty first, so ["a", "b"] turns
        // into ("", "a") and ("", "b").
        val data = ArrayList<Pair<String, String>>()
        list.forEach {
            data.add(Pair("", it))
        }
        setData(data)
    }

    override fun bind(position: Int, binding: ViewDataBinding, item: Pair<String, String>) {
        when (binding) {
            is ItemTransSimpleEnBinding -> {
                binding.tvType.text = item.first
                binding.tvContent.text = item.second
                // An empty first value, as setData2 produces, hides the label row.
                binding.tvType.visibility = if (item.first.isEmpty()) View.GONE else View.VISIBLE
                if (scaleFactor > 1.0f){
                    binding.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f)
                    binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                }else{
                    binding.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                    binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                }
            }

            is ItemTransSimpleChBinding -> {
                setTVSize(binding.tvWord,binding.tvContent)
                binding.tvWord.text = item.first
                // Assigning flags replaces the paint's whole flag set with the underline flag
                // alone.
                binding.tvWord.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                binding.tvContent.text = item.second
                binding.tvWord.setOnClickListener {
                    if (CommonUtils.fastClick()) return@setOnClickListener
                    // The word in item.first is passed out, not its content.
                    onWordClick(item.first)
                }
            }

            is ItemTransLsitEnBinding -> {
                setTVSize(binding.tvWord,binding.tvContent)
                binding.tvWord.text = item.first
                binding.tvContent.text = item.second
                // In this layout the whole row responds to a tap, while SIMPLE_CH responds only on
                // the word.
                binding.root.setOnClickListener {
                    if (CommonUtils.fastClick()) return@setOnClickListener
                    onWordClick(item.first)
                }
            }
        }
    }

    /**
     * Uses the same two size sets as the SIMPLE_EN branch, applied to the word and content views.
     */
    private fun setTVSize(tvWord:TextView,tvContent:TextView){
        if (scaleFactor > 1.0f){
            tvWord.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f)
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        }else{
            tvWord.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        }
    }

    fun setAIContent(ai:Boolean){
    }


    /**
     * Starts as a no-op, so word taps do nothing until setOnWordClick sets a callback.
     */
    private var onWordClick:(String)->Unit ={}

    fun setOnWordClick(callback:(String)-> Unit){
        onWordClick = callback
    }

}
