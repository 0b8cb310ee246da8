package com.velberia.ciba.ocr.recycler.holder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.velberia.ciba.ocr.TranslateListDetailActivity
import com.velberia.ciba.ocr.data.TranslateListItemData
import com.velberia.ciba.ocr.databinding.ItemTranslateListItemBinding

/**
 * One saved photo translation in the history list: picture, title and text. In edit mode a tap
 * ticks or unticks the row; otherwise it opens the record.
 */
class TranslateListItemHolder(private val binding: ItemTranslateListItemBinding) :
    BaseHolder(binding.root) {

    private var isEditMode = false

    /**
     * Takes effect at the next onBind for checkbox visibility. A tap on an already bound row
     * checks the new mode at once.
     */
    fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
    }

    override fun onBind(data: Any, context: Context) {
        // Data of any other type is ignored and leaves the previous row on screen.
        if (data !is TranslateListItemData) return
        binding.tvTitle.text = data.title
        // v3 records keep the text per recognised block; older ones one content string.
        binding.tvContent.text = if (data.isV3) {
            data.contentVoList.joinToString("\n") { it.content }
        } else {
            data.content
        }
        Glide.with(context).load(if (data.isV3) data.imgUrl else data.pictureUrl).into(binding.ivPic)
        binding.cbCheck.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.cbCheck.isChecked = data.isCheck
        // The listener captures this row's data; a rebind replaces it.
        binding.root.setOnClickListener {
            if (isEditMode) {
                // The tick is kept on the data object, so it survives the row being recycled.
                data.isCheck = !data.isCheck
                binding.cbCheck.isChecked = data.isCheck
            } else {
                val bundle = Bundle()
                // The record is passed as a binder in a nested bundle under "data", so the detail
                // page must read it the same way.
                bundle.putBinder("data", data)
                context.startActivity(Intent(context, TranslateListDetailActivity::class.java).apply {
                    putExtra("data", bundle)
                })
            }
        }
    }
}
