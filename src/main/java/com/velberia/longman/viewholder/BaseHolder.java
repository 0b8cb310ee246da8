/*
 * Abstract RecyclerView holder that keeps the LongmanBean its subclasses read in onBind.
 * setLongmanBean must run before onBind, because getLongmanBean returns null until it does.
 */
package com.velberia.longman.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.bean.dict.LongmanBean;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    private LongmanBean longmanBean;

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public LongmanBean getLongmanBean() {
        return longmanBean;
    }

    public void setLongmanBean(LongmanBean longmanBean) {
        this.longmanBean = longmanBean;
    }

    /**
     * RunOnHolder uses position as an index into the LongmanBean's bean list.
     */
    public abstract void onBind(int position);
}
