/*
 * Holds the image and message views of the translate error page and offers static factories that
 * either inflate R.layout.translate_error_page or wrap a tree already inflated from it. Each
 * non-deprecated factory passes DataBindingUtil's default component on to a deprecated overload
 * that takes the component explicitly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class TranslateErrorPageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvMessage;

    /**
     * Stores the two views; _localFieldCount is the number of observable fields a subclass tracks.
     */
    protected TranslateErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivImage, TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public static TranslateErrorPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TranslateErrorPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root, which also supplies layout
        // parameters when non-null.
        return ViewDataBinding.<TranslateErrorPageBinding>inflateInternal(inflater, R.layout.translate_error_page, root, attachToRoot, component);
    }

    @NonNull
    public static TranslateErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TranslateErrorPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent: the tree is returned unattached and without parent layout parameters.
        return ViewDataBinding.<TranslateErrorPageBinding>inflateInternal(inflater, R.layout.translate_error_page, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from translate_error_page.
     */
    public static TranslateErrorPageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TranslateErrorPageBinding bind(@NonNull android.view.View view,
        @Nullable Object component) {
        return (TranslateErrorPageBinding)bind(component, view, R.layout.translate_error_page);
    }
}
