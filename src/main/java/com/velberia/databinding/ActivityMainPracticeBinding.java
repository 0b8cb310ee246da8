/*
 * Binds the activity_main_practice layout to typed view references and exposes its FrameLayout
 * container and TitleBar as final fields. Every inflate and bind overload ends in ViewDataBinding
 * with R.layout.activity_main_practice, which builds the concrete subclass and returns it as this
 * type. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones.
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
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityMainPracticeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TitleBar titleBar;

    /**
     * The subclass passes in views it has already located in the inflated hierarchy, so each field
     * is set once here and not reassigned.
     */
    protected ActivityMainPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityMainPracticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view stays
        // unattached; with true, the view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainPracticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainPracticeBinding>inflateInternal(inflater, R.layout.activity_main_practice, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainPracticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainPracticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and no attach, so the returned root has no parent layout
        // parameters until the caller adds it somewhere.
        return ViewDataBinding.<ActivityMainPracticeBinding>inflateInternal(inflater, R.layout.activity_main_practice, null, false, component);
    }

    @NonNull
    public static ActivityMainPracticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainPracticeBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps a view already inflated from activity_main_practice; the cast holds because the
        // layout id selects this binding's implementation.
        return (ActivityMainPracticeBinding)bind(component, view, R.layout.activity_main_practice);
    }
}
