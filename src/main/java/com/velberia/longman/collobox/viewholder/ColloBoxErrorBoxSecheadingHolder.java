/*
 * Binds a collocation-error subheading row. onBind casts the bean at the bound position and sets
 * its secheadingText on the view unchanged.
 */
package com.velberia.longman.collobox.viewholder;

import android.content.Context;

import com.velberia.databinding.ItemLongmanColloboxErrorboxSecheadingBinding;
import com.velberia.longman.collobox.bean.LongmanColloBoxErrorBoxSecheadingBean;
import com.velberia.longman.viewholder.BaseHolder;

public class ColloBoxErrorBoxSecheadingHolder extends BaseHolder {
    private ItemLongmanColloboxErrorboxSecheadingBinding errorboxBinding;
    private Context context;

    public ColloBoxErrorBoxSecheadingHolder(ItemLongmanColloboxErrorboxSecheadingBinding errorboxBinding, Context context) {
        super(errorboxBinding.getRoot());
        this.errorboxBinding = errorboxBinding;
        this.context = context;
    }

    @Override
    public void onBind(int position) {
        // If the item at this position is another bean type, the cast throws ClassCastException,
        // so this holder must only be bound to positions holding this type.
        LongmanColloBoxErrorBoxSecheadingBean bean = (LongmanColloBoxErrorBoxSecheadingBean) getLongmanBean().getBeanList().get(position);
        errorboxBinding.secheadingText.setText(bean.secheadingText);
    }
}
