/*
 * Exposes nine child views of ui_card_a_02_layout as typed public fields, including a
 * RoundImageViewV10, a DownloadView, two RelativeLayouts and several TextViews and ImageViews. A
 * subclass fills every field through the protected constructor, whose parameters follow field-name
 * order rather than the order of views in the layout. The static inflate and bind overloads all
 * resolve R.layout.ui_card_a_02_layout and go through ViewDataBinding; the ones without a
 * component argument use the DataBindingUtil default and call the deprecated forms.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.widget.download.DownloadView;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

/**
 * Holds the views of the layout ui_card_a_02_layout.xml.
 *
 * @see DataBindingUtil
 */
public abstract class UiCardA02LayoutBinding extends ViewDataBinding {
    public final LinearLayout downloadView;
    public final TextView ivImageTag;
    public final ImageView ivImageTagSrc;
    public final RoundImageViewV10 ivLittleImage;
    public final TextView progressText;
    public final DownloadView progressView;
    public final RelativeLayout rlImageArea;
    public final RelativeLayout rlTextArea;
    public final TextView tvTitle;

    /**
     * Arguments must arrive in exactly this order: UiCardA02LayoutBindingImpl passes bindings[7]
     * first as downloadView and bindings[9] fifth as progressText. Reordering the parameters here
     * means reordering the casts there; otherwise a cast fails or a field silently receives a
     * different view of the same type.
     */
    protected UiCardA02LayoutBinding(final Object bindingComponent, final View view, final int localFieldCount, final LinearLayout downloadView, final TextView ivImageTag, final ImageView ivImageTagSrc, final RoundImageViewV10 ivLittleImage, final TextView progressText, final DownloadView progressView, final RelativeLayout rlImageArea, final RelativeLayout rlTextArea, final TextView tvTitle) {
        super(bindingComponent, view, localFieldCount);
        this.downloadView = downloadView;
        this.ivImageTag = ivImageTag;
        this.ivImageTagSrc = ivImageTagSrc;
        this.ivLittleImage = ivLittleImage;
        this.progressText = progressText;
        this.progressView = progressView;
        this.rlImageArea = rlImageArea;
        this.rlTextArea = rlTextArea;
        this.tvTitle = tvTitle;
    }

    public static UiCardA02LayoutBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot) {
        // The default component comes from DataBindingUtil, so this behaves like the deprecated
        // overload called with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiCardA02LayoutBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot, final Object bindingComponent) {
        return ((UiCardA02LayoutBinding)ViewDataBinding.<UiCardA02LayoutBinding>inflateInternal(inflater, R.layout.ui_card_a_02_layout, root, attachToRoot, bindingComponent));
    }

    public static UiCardA02LayoutBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiCardA02LayoutBinding inflate(final LayoutInflater inflater, final Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add binding.getRoot() to a
        // container itself.
        return ((UiCardA02LayoutBinding)ViewDataBinding.<UiCardA02LayoutBinding>inflateInternal(inflater, R.layout.ui_card_a_02_layout, null, false, bindingComponent));
    }

    public static UiCardA02LayoutBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiCardA02LayoutBinding bind(final View view, final Object bindingComponent) {
        return (UiCardA02LayoutBinding)bind(bindingComponent, view, R.layout.ui_card_a_02_layout);
    }
}
