/*
 * Pops up a list of dictionary names and reports which one the user taps. initView builds a
 * vertical RecyclerView with the inner adapter. showAsDropDown shows the window and only then
 * gives the adapter its list. Each row marks the entry equal to current with an arrow, and a tap
 * passes that entry to mSelectListener and closes the window.
 */
package com.velberia.word_main.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.R
import com.velberia.ciba.base.BasePopupWindow
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.word_main.databinding.ItemPopSentenceDictBinding
import com.velberia.word_main.databinding.PopSentenceDictBinding

class PopWindowSentenceDict(
    private val mContext: Context,
    private val list: List<String>,
    val current: String
) :
    BasePopupWindow<PopSentenceDictBinding>(mContext, R.layout.am0) {

    /**
     * Because this is lateinit, initView must run before showAsDropDown, or setData throws.
     */
    private lateinit var popDictAdapter : PopDictAdapter
    var mSelectListener : (String) -> Unit = {}


    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        popDictAdapter = PopDictAdapter()
        binding.recyclerView.adapter = popDictAdapter
    }

    override fun showAsDropDown(view: View) {
        super.showAsDropDown(view)
        popDictAdapter.setData(list)
    }

    inner class PopDictAdapter : BaseAdapter<String, ItemPopSentenceDictBinding>(){
        override fun bind(i: Int, binding: ItemPopSentenceDictBinding, item: String) {
            // An empty entry is shown with a fixed all-dictionaries label, but a tap still passes
            // it on as the empty string.
            binding.tvText.text = if (item.isEmpty()) "全部词典" else item
            if (item == current) {
                binding.ivArrow.visibility = View.VISIBLE
            } else {
                binding.ivArrow.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                // The listener fires before dismiss and receives the raw item, not the displayed
                // label.
                mSelectListener.invoke(item)
                dismiss()
            }
        }

        override fun getLayoutRes(i: Int): Int {
            return R.layout.a8f
        }

    }


    fun setOnSelectListener(listener: (String) -> Unit) {
        mSelectListener = listener
    }


}
