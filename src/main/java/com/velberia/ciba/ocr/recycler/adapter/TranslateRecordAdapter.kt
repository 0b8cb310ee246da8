/*
 * Displays TranslateRecordData entries from its own public mutable list, one TranslateRecordHolder
 * per entry. Callers fill or change that list directly, and no method here notifies the adapter,
 * so callers must do that themselves.
 */
package com.velberia.ciba.ocr.recycler.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.ciba.ocr.databinding.ItemTranslateRecordBinding
import com.velberia.ciba.ocr.recycler.data.TranslateRecordData
import com.velberia.ciba.ocr.recycler.holder.TranslateRecordHolder

import java.util.ArrayList

class TranslateRecordAdapter(
    private val context: Context
) : RecyclerView.Adapter<TranslateRecordHolder>() {
    /**
     * The capacity of 5 only sizes the backing array; the list starts empty and can grow beyond
     * five entries.
     */
    val list : ArrayList<TranslateRecordData> = ArrayList(5)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranslateRecordHolder {
        return TranslateRecordHolder(
            ItemTranslateRecordBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    /**
     * The holder receives the context together with the record at the same position.
     */
    override fun onBindViewHolder(holder: TranslateRecordHolder, position: Int) {
        holder.onBindViewHolder(context ,list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
