/*
 * Holds the view for a collocation box title row. onBind is empty, so nothing from the bean list
 * reaches this row.
 */
package com.velberia.longman.collobox.viewholder;

import android.content.Context;

import com.velberia.databinding.ItemLongmanColloboxTitleBinding;
import com.velberia.longman.viewholder.BaseHolder;

public class ColloBoxTitleHolder extends BaseHolder {
    private ItemLongmanColloboxTitleBinding titleBinding;
    private Context context;

    public ColloBoxTitleHolder(ItemLongmanColloboxTitleBinding titleBinding, Context context) {
        super(titleBinding.getRoot());
        this.titleBinding = titleBinding;
        this.context = context;
    }

    @Override
    public void onBind(int position) {
    }
}
