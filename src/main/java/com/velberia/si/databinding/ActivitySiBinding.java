/*
 * Abstract data-binding holder for a screen layout. It exposes the screen's views as public final
 * fields so callers reach them without searching the tree: a ConstraintLayout, image views for
 * close, float, language, settings, mode change, play/pause and stop, three RecyclerViews, several
 * text views and a divider. The generated subclass maps the inflated tree and hands the views to
 * the protected constructor, which assigns them once. They stay the same for the life of the
 * binding.
 */
package com.velberia.si.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySiBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clSplit;

    @NonNull
    public final ImageView ivChangeMode;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivFloat;

    @NonNull
    public final ImageView ivLanguage;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final ImageView ivStop;

    @NonNull
    public final LinearLayout llChangeMode;

    @NonNull
    public final LinearLayout llPlayPause;

    @NonNull
    public final RecyclerView rvBottom;

    @NonNull
    public final RecyclerView rvMerge;

    @NonNull
    public final RecyclerView rvTop;

    @NonNull
    public final TextView tvChangeMode;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvLangFrom;

    @NonNull
    public final TextView tvLangTo;

    @NonNull
    public final TextView tvPlayTime;

    @NonNull
    public final View vDivider;

    /**
     * Receives the layout's views as positional arguments, and each stored one is assigned to the
     * field of the same name. The subclass must pass them in exactly this parameter order, because
     * a swap of two views of the same type would compile and silently bind the wrong view.
     */
    protected ActivitySiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clSplit, ImageView ivChangeMode, ImageView ivClose, ImageView ivFloat,
        ImageView ivLanguage, ImageView ivPlayPause, ImageView ivSetting, ImageView ivStop,
        LinearLayout llChangeMode, LinearLayout llGuide, LinearLayout llPlayPause,
        RecyclerView rvBottom, RecyclerView rvMerge, RecyclerView rvTop, TextView tvChangeMode,
        TextView tvEmpty, TextView tvLangFrom, TextView tvLangTo, TextView tvPlayFrom,
        TextView tvPlayTime, TextView tvPlayTo, View vDivider) {
        // The base constructor has to run before any field is assigned. It records the binding
        // component, the root and the number of observed fields, which the subclass passes as
        // zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.clSplit = clSplit;
        this.ivChangeMode = ivChangeMode;
        this.ivClose = ivClose;
        this.ivFloat = ivFloat;
        this.ivLanguage = ivLanguage;
        this.ivPlayPause = ivPlayPause;
        this.ivSetting = ivSetting;
        this.ivStop = ivStop;
        this.llChangeMode = llChangeMode;
        this.llPlayPause = llPlayPause;
        this.rvBottom = rvBottom;
        this.rvMerge = rvMerge;
        this.rvTop = rvTop;
        this.tvChangeMode = tvChangeMode;
        this.tvEmpty = tvEmpty;
        this.tvLangFrom = tvLangFrom;
        this.tvLangTo = tvLangTo;
        this.tvPlayTime = tvPlayTime;
        this.vDivider = vDivider;
    }

}
