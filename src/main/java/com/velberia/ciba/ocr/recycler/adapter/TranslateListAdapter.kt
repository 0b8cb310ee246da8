/*
 * Shows a mixed list of date headers and entries, choosing the holder type from each element's
 * type value. Entry rows also receive an adapter-wide edit-mode flag on every bind. Changing edit
 * mode rebinds the whole list so every visible entry picks up the new state.
 */
package com.velberia.ciba.ocr.recycler.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.ciba.ocr.data.TranslateListBaseData
import com.velberia.ciba.ocr.databinding.ItemTranslateListDateBinding
import com.velberia.ciba.ocr.databinding.ItemTranslateListItemBinding
import com.velberia.ciba.ocr.recycler.holder.BaseHolder
import com.velberia.ciba.ocr.recycler.holder.TranslateListDateHolder
import com.velberia.ciba.ocr.recycler.holder.TranslateListItemHolder

class TranslateListAdapter(
    private val context: Context,
    private val list: List<TranslateListBaseData>
) : RecyclerView.Adapter<BaseHolder>() {

    private var isEditMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        // Type 1 builds a date header holder and type 2 builds an entry holder; any other value
        // also falls back to a date header holder, so an unexpected type still gets a view.
        val holder = when (viewType) {
            1 -> {
                TranslateListDateHolder(
                    ItemTranslateListDateBinding.inflate(
                        LayoutInflater.from(
                            context
                        )
                    )
                )
            }
            2 -> { // item
                TranslateListItemHolder(
                    ItemTranslateListItemBinding.inflate(
                        LayoutInflater.from(
                            context
                        )
                    )
                )
            }
            else -> {
                TranslateListDateHolder(
                    ItemTranslateListDateBinding.inflate(
                        LayoutInflater.from(
                            context
                        )
                    )
                )
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // Only entry holders receive the edit flag; date headers are bound as they are.
        if (holder is TranslateListItemHolder) {
            holder.setEditMode(isEditMode)
        }
        holder.onBind(list[position], context)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The view type comes straight from the element's type field, so only the values 1 and 2 pick
     * a distinct holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }


    fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        // A full data-set change rebinds every visible row, and onBindViewHolder then passes the
        // new flag to each entry holder.
        notifyDataSetChanged()
    }
}
