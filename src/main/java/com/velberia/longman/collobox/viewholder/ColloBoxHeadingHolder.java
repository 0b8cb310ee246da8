/*
 * Binds a collocation box's main heading row by setting the bean's text unchanged on the view.
 */
package com.velberia.longman.collobox.viewholder;

import android.content.Context;

import com.velberia.databinding.ItemLongmanColloboxHeadingBinding;
import com.velberia.longman.collobox.bean.LongmanColloBoxHeadingBean;
import com.velberia.longman.viewholder.BaseHolder;

public class ColloBoxHeadingHolder extends BaseHolder {
    private ItemLongmanColloboxHeadingBinding headingBinding;
    private Context context;

    public ColloBoxHeadingHolder(ItemLongmanColloboxHeadingBinding headingBinding, Context context) {
        super(headingBinding.getRoot());
        this.headingBinding = headingBinding;
        this.context = context;
    }

    @Override
    public void onBind(int position) {
        // The cast succeeds only when the item at this position is a LongmanColloBoxHeadingBean;
        // any other type throws ClassCastException.
        LongmanColloBoxHeadingBean bean = (LongmanColloBoxHeadingBean) getLongmanBean().getBeanList().get(position);
        headingBinding.text.setText(bean.text);
    }
}
