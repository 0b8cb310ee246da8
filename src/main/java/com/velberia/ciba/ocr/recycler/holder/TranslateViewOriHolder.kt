package com.velberia.ciba.ocr.recycler.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.velberia.ciba.ocr.databinding.ItemTranslateViewOriBinding

/**
 * One paragraph of the recognised original text.
 */
class TranslateViewOriHolder(private val binding: ItemTranslateViewOriBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows the text as given, with no trimming or splitting.
     */
    fun onBind(text: String, context: Context) {
        binding.tvOri.text = text
    }
}
