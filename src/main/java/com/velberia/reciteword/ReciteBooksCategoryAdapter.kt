/*
 * Builds tag views for a flow layout, with one inflated category chip per tab item showing that
 * item's title.
 */
package com.velberia.reciteword

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter
import com.velberia.databinding.ItemReciteBooksCategoryBinding
import com.velberia.reciteword.model.ReciteBookTabItem

class ReciteBooksCategoryAdapter(private val context: Context, private val list: List<ReciteBookTabItem>)
    : TagAdapter<ReciteBookTabItem>(list) {

    override fun getView(parent: FlowLayout?, position: Int, t: ReciteBookTabItem): View {
        val binding = ItemReciteBooksCategoryBinding
            .inflate(LayoutInflater.from(context), parent, false)
        // The label is read from the list given to the constructor, by position, instead of from
        // the item parameter t.
        binding.tvReciteBooksCategoryTag.text = list[position].title
        return binding.root
    }

}
