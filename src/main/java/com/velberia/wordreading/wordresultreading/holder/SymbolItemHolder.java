/*
 * Holds a symbol grid cell binding as a public field, so the code binding the cell can set its
 * views directly.
 */
package com.velberia.wordreading.wordresultreading.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.databinding.ItemReadingWordSymbolItemBinding;

public class SymbolItemHolder extends RecyclerView.ViewHolder {
    public ItemReadingWordSymbolItemBinding binding;

    public SymbolItemHolder(ItemReadingWordSymbolItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
