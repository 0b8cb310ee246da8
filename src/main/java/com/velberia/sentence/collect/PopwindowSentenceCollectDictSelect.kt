/*
 * Shows a drop-down list of dictionary names below an anchor view and reports the one the user
 * taps. The content is inflated once at construction. Each showAsDropDown call positions the
 * popup, sets a new adapter over list and stores the callback. A tap passes the raw name on and
 * dismisses the popup.
 */
package com.velberia.sentence.collect

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velberia.databinding.ItemPopwindowSentenceCollectDictSelectBinding
import com.velberia.databinding.PopwindowSentenceCollectDictSelectBinding

class PopwindowSentenceCollectDictSelect(
    val context: Context,
    val list: List<String>,
    val current: String
) : PopupWindow() {

    private val binding = PopwindowSentenceCollectDictSelectBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * lateinit because it is only assigned in showAsDropDown; the click handler checks
     * isInitialized before calling it.
     */
    lateinit var callback: (String) -> Unit

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = binding.root
    }

    fun showAsDropDown(anchor: View, callback: (String) -> Unit) {
        // Offsets are converted from dp to pixels: x is 0 and y is 10dp, so at density 2.0 the
        // popup sits 20px below the anchor, aligned to its start edge.
        super.showAsDropDown(
            anchor,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt(),
            Gravity.START
        )
        // Runs after the popup is shown and builds a fresh adapter on every call.
        initView()
        this.callback = callback
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = MyAdapter()
    }

    inner class MyHolder(private val itemBinding: ItemPopwindowSentenceCollectDictSelectBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun onBind(text: String) {
            // An empty name is shown with a fixed label, but a click still passes the empty string
            // to the callback; the entry equal to current gets the arrow.
            itemBinding.tvText.text = if (text.isEmpty()) "全部词典" else text
            if (text == current) {
                itemBinding.ivArrow.visibility = View.VISIBLE
            } else {
                itemBinding.ivArrow.visibility = View.GONE
            }
            itemBinding.root.setOnClickListener {
                if (this@PopwindowSentenceCollectDictSelect::callback.isInitialized) {
                    callback(text)
                }
                dismiss()
            }
        }
    }

    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val binding = ItemPopwindowSentenceCollectDictSelectBinding.inflate(LayoutInflater.from(context), parent, false)
            return MyHolder(binding)
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.onBind(list[position])
        }

        override fun getItemCount() = list.size
    }
}
