/*
 * Typed holder for the activity_special_listening_v10 layout, exposing a single FrameLayout named
 * container. The inflate methods build the tree from R.layout.activity_special_listening_v10, and
 * the bind methods wrap one that already exists. Overloads without a component pass
 * DataBindingUtil's default component to those that take one. Those overloads end in
 * ViewDataBinding's inflateInternal or bind.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ActivitySpecialListeningV10Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    /**
     * A subclass passes in the FrameLayout it found. The field is final and is set once here.
     */
    protected ActivitySpecialListeningV10Binding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public static ActivitySpecialListeningV10Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new tree is added to root, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySpecialListeningV10Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component is the DataBindingComponent handed to binding adapters; null is accepted.
        return ViewDataBinding.<ActivitySpecialListeningV10Binding>inflateInternal(inflater, R.layout.activity_special_listening_v10, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySpecialListeningV10Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySpecialListeningV10Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the inflated root gets no parent layout parameters.
        return ViewDataBinding.<ActivitySpecialListeningV10Binding>inflateInternal(inflater, R.layout.activity_special_listening_v10, null, false, component);
    }

    public static ActivitySpecialListeningV10Binding bind(@NonNull View view) {
        // Expects a view tree inflated from activity_special_listening_v10.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySpecialListeningV10Binding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the base result to this type.
        return (ActivitySpecialListeningV10Binding)bind(component, view, R.layout.activity_special_listening_v10);
    }
}
