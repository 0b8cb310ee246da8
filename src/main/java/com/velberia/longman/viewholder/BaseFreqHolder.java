/*
 * Abstract RecyclerView holder whose subclasses bind from a LongmanHeadBean plus a position,
 * rather than from a stored LongmanBean as BaseHolder does.
 */
package com.velberia.longman.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.bean.dict.LongmanHeadBean;

public abstract class BaseFreqHolder extends RecyclerView.ViewHolder {
    public BaseFreqHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(LongmanHeadBean d, int pos);
}
