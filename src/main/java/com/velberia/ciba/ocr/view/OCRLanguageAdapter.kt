/*
 * Shows OCR languages as rows with name and icon, marking the row whose en matches the current
 * language as selected and bold; tapping another row makes it current, reports it to the callback
 * and redraws every row.
 */
package com.velberia.ciba.ocr.view

import android.graphics.Typeface
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.ocr.databinding.ItemOcrLanBinding
import com.velberia.ciba.ocr.utils.OCRLanguage

class OCRLanguageAdapter(private var lan: OCRLanguage) :
    BaseAdapter<OCRLanguage, ItemOcrLanBinding>() {

    /**
     * A no-op until addLanguageCb replaces it; only the latest callback is kept.
     */
    private var onLanguageCb: (lan: OCRLanguage) -> Unit = {}

    fun addLanguageCb(cb: (lan: OCRLanguage) -> Unit) {
        onLanguageCb = cb
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.a7r
    }

    override fun bind(position: Int, binding: ItemOcrLanBinding, item: OCRLanguage) {
        binding.tv.text = item.zh
        binding.iv.setImageResource(item.resID)
        // Matching is by en value, not object identity.
        binding.root.isSelected = item.en == lan.en
        if (item.en == lan.en) {
            binding.tv.setTypeface(null, Typeface.BOLD)
        } else {
            binding.tv.setTypeface(null, Typeface.NORMAL)
        }
        binding.root.setOnClickListener {
            // Tapping the current language does nothing, so the callback fires only on a change.
            if (item.en == lan.en) return@setOnClickListener
            lan = item
            onLanguageCb(item)
            // A full refresh also clears the bold and selected state of the previously chosen row.
            notifyDataSetChanged()
        }
    }
}
