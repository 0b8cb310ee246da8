/*
 * Abstract data-binding holder for a settings layout. It exposes a title bar, a start image, a
 * progress bar, three time text views and six included rows as public final fields. Each row is
 * typed as an ItemSiSettingBinding, so callers reach a row's own views through that nested binding
 * instead of searching the tree. The generated subclass passes the views and nested bindings to
 * the protected constructor, which stores them once.
 */
package com.velberia.si.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivitySiSettingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivStart;

    /**
     * Because this field is typed as ItemSiSettingBinding, it gives access to the included row's
     * views and binding methods rather than to a plain View.
     */
    @NonNull
    public final ItemSiSettingBinding layoutFloatSize;

    @NonNull
    public final ItemSiSettingBinding layoutFloatTransparency;

    @NonNull
    public final ItemSiSettingBinding layoutSoundSource;

    @NonNull
    public final ItemSiSettingBinding layoutSubtitleContent;

    @NonNull
    public final ItemSiSettingBinding layoutSubtitleMode;

    @NonNull
    public final ItemSiSettingBinding layoutTranslateLang;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvTimeControl;

    @NonNull
    public final TextView tvTimeRemaining;

    @NonNull
    public final TextView tvTimeUse;

    /**
     * Each argument is assigned by position, so the subclass must supply the views and nested
     * bindings in exactly this parameter order.
     */
    protected ActivitySiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivStart, ItemSiSettingBinding layoutFloatSize,
        ItemSiSettingBinding layoutFloatTransparency, ItemSiSettingBinding layoutSoundSource,
        ItemSiSettingBinding layoutSubtitleContent, ItemSiSettingBinding layoutSubtitleMode,
        ItemSiSettingBinding layoutTranslateLang, LinearLayout llTranslateMode,
        ProgressBar progressBar, TitleBar titleBar, TextView tvTimeControl,
        TextView tvTimeRemaining, TextView tvTimeUse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStart = ivStart;
        this.layoutFloatSize = layoutFloatSize;
        this.layoutFloatTransparency = layoutFloatTransparency;
        this.layoutSoundSource = layoutSoundSource;
        this.layoutSubtitleContent = layoutSubtitleContent;
        this.layoutSubtitleMode = layoutSubtitleMode;
        this.layoutTranslateLang = layoutTranslateLang;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.tvTimeControl = tvTimeControl;
        this.tvTimeRemaining = tvTimeRemaining;
        this.tvTimeUse = tvTimeUse;
    }

}
