/*
 * Gives typed access to three custom views of the down_manager_layout layout: two List1LA02 items
 * and a TitleBar. The protected constructor stores them in public final fields. Instances come
 * from the static inflate and bind methods. The short overloads add
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated ones, which hand
 * R.layout.down_manager_layout to ViewDataBinding's inflateInternal or bind. No bindable state is
 * kept.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

@SuppressWarnings("unused")
public abstract class DownManagerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final List1LA02 courseDownLl;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final List1LA02 voaDownLl;

    /**
     * The parameter order (courseDownLl, titleBar, voaDownLl) does not match the order of the ids
     * in the layout, so a subclass must cast each view into its matching slot.
     */
    protected DownManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       List1LA02 courseDownLl, TitleBar titleBar, List1LA02 voaDownLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseDownLl = courseDownLl;
        this.titleBar = titleBar;
        this.voaDownLl = voaDownLl;
    }

    @NonNull
    public static DownManagerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DownManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params.
        return ViewDataBinding.<DownManagerLayoutBinding>inflateInternal(inflater, R.layout.down_manager_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DownManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DownManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // With a null parent and no attach, the caller must place the returned root view itself.
        return ViewDataBinding.<DownManagerLayoutBinding>inflateInternal(inflater, R.layout.down_manager_layout, null, false, component);
    }

    @NonNull
    public static DownManagerLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DownManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only when view is the root of down_manager_layout.
        return (DownManagerLayoutBinding)bind(component, view, R.layout.down_manager_layout);
    }
}
