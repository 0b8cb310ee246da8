/*
 * Base RecyclerView holder that keeps the view type it was created for and binds a bean at a given
 * position through initLayout.
 */
package com.velberia.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class KViewHolder extends RecyclerView.ViewHolder{

    /** The view type the holder was created for. */
    public int mType;

    public KViewHolder(View itemView) {
        super(itemView);
    }

    public KViewHolder(View itemView, int type) {
        super(itemView);
        mType = type;
    }
    public abstract void initLayout(Object bean,int position);
}
