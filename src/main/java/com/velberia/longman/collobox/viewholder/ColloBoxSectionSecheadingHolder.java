/*
 * Binds a collocation section's subheading row by setting the bean's text on the view as plain
 * text.
 */
package com.velberia.longman.collobox.viewholder;

import android.content.Context;

import com.velberia.databinding.ItemLongmanColloboxSectionSecheadingBinding;
import com.velberia.longman.collobox.bean.LongmanColloBoxSectionSecheadingBean;
import com.velberia.longman.viewholder.BaseHolder;

public class ColloBoxSectionSecheadingHolder extends BaseHolder {
    private ItemLongmanColloboxSectionSecheadingBinding secheadingBinding;
    private Context context;

    public ColloBoxSectionSecheadingHolder(ItemLongmanColloboxSectionSecheadingBinding secheadingBinding, Context context) {
        super(secheadingBinding.getRoot());
        this.secheadingBinding = secheadingBinding;
        this.context = context;
    }

    @Override
    public void onBind(int position) {
        // The cast requires a LongmanColloBoxSectionSecheadingBean at this position; otherwise
        // ClassCastException is thrown before anything is shown.
        LongmanColloBoxSectionSecheadingBean bean = (LongmanColloBoxSectionSecheadingBean) getLongmanBean().getBeanList().get(position);
        secheadingBinding.text.setText(bean.text);
    }
}
