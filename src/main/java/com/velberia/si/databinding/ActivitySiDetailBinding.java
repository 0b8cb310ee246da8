/*
 * Abstract data-binding holder for a detail layout. It exposes playback buttons, a seek bar, a
 * title bar, a RecyclerView and several text views as public final fields, and it holds one
 * bindable SIHistoryItem variable. The generated subclass supplies the views to the protected
 * constructor and implements setHistoryItem. That method stores the item and schedules a rebind
 * that writes the item's strings into the text views. getHistoryItem returns whatever was last
 * set, or null if nothing has been set yet.
 */
package com.velberia.si.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.si.model.SIHistoryItem;

public abstract class ActivitySiDetailBinding extends ViewDataBinding {

    @Bindable
    protected SIHistoryItem mHistoryItem;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final ImageView ivPrev;

    @NonNull
    public final ImageView ivSwitchDisplay;

    @NonNull
    public final RecyclerView rvDetail;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotalTime;

    protected ActivitySiDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCopy, ImageView ivNext, ImageView ivPlayPause, ImageView ivPrev,
        ImageView ivSwitchDisplay, RecyclerView rvDetail, SeekBar seekBar, TitleBar titleBar,
        TextView tvCurrentTime, TextView tvDuration, TextView tvTag, TextView tvTime,
        TextView tvTitle, TextView tvTotalTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCopy = ivCopy;
        this.ivNext = ivNext;
        this.ivPlayPause = ivPlayPause;
        this.ivPrev = ivPrev;
        this.ivSwitchDisplay = ivSwitchDisplay;
        this.rvDetail = rvDetail;
        this.seekBar = seekBar;
        this.titleBar = titleBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvTag = tvTag;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvTotalTime = tvTotalTime;
    }

    /**
     * Implementations store the item and mark it dirty so the next executeBindings rewrites the
     * text views. Null is accepted, and the following rebind leaves the four bound text views
     * empty.
     */
    public abstract void setHistoryItem(@Nullable SIHistoryItem historyItem);

    @Nullable
    public SIHistoryItem getHistoryItem() {
      return mHistoryItem;
    }

}
