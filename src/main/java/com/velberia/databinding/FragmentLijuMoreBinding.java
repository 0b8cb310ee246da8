/*
 * Abstract binding that exposes one view, content, and has no bindable properties. The static
 * inflate and bind factories pass R.layout.fragment_liju_more to the data binding library, which
 * returns the subclass chosen for that layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class FragmentLijuMoreBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;

    /**
     * Stores the content view found by the library; _localFieldCount is passed unchanged to the
     * superclass.
     */
    protected FragmentLijuMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    @NonNull
    public static FragmentLijuMoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLijuMoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLijuMoreBinding>inflateInternal(inflater, R.layout.fragment_liju_more, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the inflated root is unattached and its layout_ attributes stay
     * unresolved until the caller adds it to a container.
     */
    @NonNull
    public static FragmentLijuMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLijuMoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentLijuMoreBinding>inflateInternal(inflater, R.layout.fragment_liju_more, null, false, component);
    }

    /**
     * Reuses a view already inflated from this layout instead of building a new tree.
     */
    @NonNull
    public static FragmentLijuMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLijuMoreBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLijuMoreBinding)bind(component, view, R.layout.fragment_liju_more);
    }
}
