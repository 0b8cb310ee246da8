/*
 * Shows one row per string in the supplied list and hands each string, with the context, to a
 * TranslateViewOriHolder for binding. The list's size and order decide the rows shown.
 */
package com.velberia.ciba.ocr.recycler.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.ciba.ocr.databinding.ItemTranslateViewOriBinding
import com.velberia.ciba.ocr.recycler.holder.TranslateViewOriHolder

class TranslateViewOriAdapter(
    private val context: Context,
    private val list: List<String>
) : RecyclerView.Adapter<TranslateViewOriHolder>() {

    /**
     * Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
     * params while leaving the attaching to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranslateViewOriHolder {
        return TranslateViewOriHolder(
            ItemTranslateViewOriBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: TranslateViewOriHolder, position: Int) {
        holder.onBind(list[position], context)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
