/*
 * Declares the abstract holder for the dialog_fragment_error_repot_bitmap_item layout, which has a
 * close image and a content image. The inflate overloads create that layout, and the bind
 * overloads attach the holder to an existing view. Every factory funnels into ViewDataBinding with
 * the same layout id, which decides the concrete subclass returned.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Instances come only from the static inflate and bind factories, since the class is abstract.
 */
public abstract class DialogFragmentErrorRepotBitmapItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivContent;

    /**
     * Both image views are supplied already resolved, and the constructor only assigns them to the
     * final fields.
     */
    protected DialogFragmentErrorRepotBitmapItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivClose, ImageView ivContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivContent = ivContent;
    }

    @NonNull
    public static DialogFragmentErrorRepotBitmapItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component from DataBindingUtil is substituted here so that callers without a
        // custom component need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorRepotBitmapItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params; when it is true, the new
        // view is also added to root.
        return ViewDataBinding.<DialogFragmentErrorRepotBitmapItemBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_repot_bitmap_item, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentErrorRepotBitmapItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // The single-argument form produces a detached view with no parent params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorRepotBitmapItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false flag together skip both attaching and layout-param resolution.
        return ViewDataBinding.<DialogFragmentErrorRepotBitmapItemBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_repot_bitmap_item, null, false, component);
    }

    public static DialogFragmentErrorRepotBitmapItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentErrorRepotBitmapItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is valid only for a view built from dialog_fragment_error_repot_bitmap_item,
        // whose id selects the binding subclass.
        return (DialogFragmentErrorRepotBitmapItemBinding)bind(component, view, R.layout.dialog_fragment_error_repot_bitmap_item);
    }
}
