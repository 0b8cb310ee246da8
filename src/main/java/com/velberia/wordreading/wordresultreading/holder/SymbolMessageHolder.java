/*
 * Shows the message and symbol text of the SymbolMessageBean at the bound position, taken from the
 * list given at construction.
 */
package com.velberia.wordreading.wordresultreading.holder;

import com.velberia.databinding.ItemReadingWordSymbolMessageBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.SymbolMessageBean;

import java.util.List;

public class SymbolMessageHolder extends KViewHolder {
    private List<BaseBean> list;
    private ItemReadingWordSymbolMessageBinding binding;

    public SymbolMessageHolder(ItemReadingWordSymbolMessageBinding binding, List<BaseBean> list) {
        super(binding.getRoot());
        this.binding = binding;
        this.list = list;
    }

    @Override
    public void initLayout(Object data, final int position) {
        // The cast requires a SymbolMessageBean at this position; any other bean throws
        // ClassCastException.
        SymbolMessageBean symbolMessageBean = (SymbolMessageBean) list.get(position);
        binding.tvMessage.setText(symbolMessageBean.message);
        binding.tvSymbol.setText(symbolMessageBean.symbol);
    }
}
