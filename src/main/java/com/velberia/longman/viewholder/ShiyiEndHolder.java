/*
 * Wraps a static row whose layout is bound once and never updated per position.
 */
package com.velberia.longman.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;

public class ShiyiEndHolder extends BaseHolder {
    public ShiyiEndHolder(View itemView) {
        super(itemView);
        DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(int position) {
    }
}
