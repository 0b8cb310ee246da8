/*
 * Base type for every main-page list holder: it keeps the lifecycle owner and two optional
 * little-card listeners, and declares onBind as the one method each subclass must implement to
 * push a bean of its type into the view.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;

public abstract class MainPageBaseViewHolder<E extends MainContentBaseBean> extends RecyclerView.ViewHolder{

    /**
     * Set by subclass constructors or by the setter; callers null-check it before use, because it
     * may never be set.
     */
    protected AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener;
    protected AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClickListener;
    /**
     * Set once in the constructor; inner holders, such as the application row items, receive the
     * outer holder's owner.
     */
    protected LifecycleOwner mLifecycleOwner;

    public void setOnLittleCardClosedClickListener(AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener) {
        this.mOnLittleCardClosedClickListener = mOnLittleCardClosedClickListener;
    }

    public void setOnLittleCardClickListener(AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClickListener) {
        this.mOnLittleCardClickListener = mOnLittleCardClickListener;
    }

    /**
     * Called with the bean to show each time the holder is bound; implementations replace
     * listeners and visible state so that recycled views do not keep old data.
     */
    public abstract void onBind(E bean);

    public MainPageBaseViewHolder(View itemView,LifecycleOwner lifecycleOwner) {
        super(itemView);
        mLifecycleOwner = lifecycleOwner;
    }

    /**
     * Empty hooks for attach and detach that subclasses may override; the base does nothing in
     * either.
     */
    public void onAttach() {

    }

    public void onDetached() {

    }


}
