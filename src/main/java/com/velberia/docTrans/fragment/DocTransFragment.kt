/*
 * Shows a translated document as a vertical list of images. initView reads a parcelable
 * DocPreviewData from the "doc" argument, gives the RecyclerView a vertical LinearLayoutManager
 * and fills ImgAdapter with the document's img strings. Each row then hands its string to Glide,
 * which loads it into the row's root view.
 */
package com.velberia.docTrans.fragment

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.docTrans.bean.DocPreviewData
import com.velberia.docTrans.databinding.FragmentDocTransBinding
import com.velberia.docTrans.databinding.ItemDocTransBinding

class DocTransFragment: BaseCoroutineFragment<FragmentDocTransBinding>() {
    override fun getLayout(): Int {
        return R.layout.w3
    }

    override fun initView() {
        val docPreviewData = arguments?.getParcelable<DocPreviewData>("doc")
        dataBinding.rv.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        dataBinding.rv.adapter = ImgAdapter(requireActivity()).apply {
            // If there is no "doc" argument, items is never assigned, so the adapter keeps
            // whatever list it starts with. toMutableList gives the adapter its own list, separate
            // from the one in the parcel.
            docPreviewData?.let {
                items = it.img.toMutableList()
            }
        }
    }

    /**
     * Uses the context passed in, the hosting activity, rather than the outer fragment's context
     * for Glide.
     */
    inner class ImgAdapter(private val context: Context) : BaseAdapter<String, ItemDocTransBinding>() {
        override fun getLayoutRes(position: Int): Int {
            return R.layout.a35
        }

        override fun bind(position: Int, binding: ItemDocTransBinding, item: String) {
            // The item layout's root view must be an AppCompatImageView, or this cast throws a
            // ClassCastException.
            Glide.with(context).load(item).into(binding.root as AppCompatImageView)
        }
    }
}
