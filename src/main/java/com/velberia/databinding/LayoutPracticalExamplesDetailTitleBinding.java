/*
 * Binds the layout R.layout.layout_practical_examples_detail_title. It pairs a title TextView with
 * a bindable title string. getTitle returns the stored string, and setTitle is abstract.
 * LayoutPracticalExamplesDetailTitleBindingImpl implements setTitle by storing the string, marking
 * it dirty and later copying it into the TextView. The inflate and bind overloads forward
 * DataBindingUtil.getDefaultComponent() when no component is given, then call
 * ViewDataBinding.inflateInternal or the base bind with this layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutPracticalExamplesDetailTitleBinding extends ViewDataBinding {
    /**
     * title is the view. mTitle holds the string that a binding pass writes into it.
     */
    @NonNull
    public final TextView title;
    /**
     * Stays null until setTitle runs.
     */
    @Bindable
    protected String mTitle;

    /**
     * The TextView must be passed in. LayoutPracticalExamplesDetailTitleBindingImpl takes it from
     * view slot 1.
     */
    protected LayoutPracticalExamplesDetailTitleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    /**
     * Implementations must store the value in mTitle and request a rebind, or the TextView will
     * not update.
     */
    public abstract void setTitle(String title);

    /**
     * Returns the last stored string, which may not yet be shown if a rebind is pending.
     */
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static LayoutPracticalExamplesDetailTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutPracticalExamplesDetailTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // root and attachToRoot keep the same meaning as in LayoutInflater.inflate.
        return ViewDataBinding.<LayoutPracticalExamplesDetailTitleBinding>inflateInternal(inflater, R.layout.layout_practical_examples_detail_title, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPracticalExamplesDetailTitleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Forwards with the default component and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutPracticalExamplesDetailTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the inflated tree detached.
        return ViewDataBinding.<LayoutPracticalExamplesDetailTitleBinding>inflateInternal(inflater, R.layout.layout_practical_examples_detail_title, null, false, component);
    }

    public static LayoutPracticalExamplesDetailTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPracticalExamplesDetailTitleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast expects the view to have been inflated from
        // layout_practical_examples_detail_title.
        return (LayoutPracticalExamplesDetailTitleBinding)bind(component, view, R.layout.layout_practical_examples_detail_title);
    }
}
