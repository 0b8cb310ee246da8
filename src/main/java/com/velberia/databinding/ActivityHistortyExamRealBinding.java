/*
 * Base binding type for the activity_historty_exam_real layout. It holds public references to four
 * views and two bindable booleans, whose setters are left to a subclass. The static inflate and
 * bind methods go through ViewDataBinding, which builds the concrete subclass for this layout id
 * and casts it to this type.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.NoNetHintLinearLayout;

public abstract class ActivityHistortyExamRealBinding extends ViewDataBinding {

    /**
     * Holds the last value passed to setIsLoading. It is read back through getIsLoading.
     */
    @Nullable
    @Bindable
    protected boolean mIsLoading;
    @Nullable
    @Bindable
    protected boolean mIsNetError;
    /**
     * These view references are final and are set once by the constructor from the views that the
     * subclass maps.
     */
    @NonNull
    public final StylableButton alertNetworkBtn;
    @NonNull
    public final TextView alertNetworkTv;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final NoNetHintLinearLayout noNetHint;

    protected ActivityHistortyExamRealBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StylableButton alertNetworkBtn, TextView alertNetworkTv, FrameLayout container
        , NoNetHintLinearLayout noNetHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertNetworkBtn = alertNetworkBtn;
        this.alertNetworkTv = alertNetworkTv;
        this.container = container;
        this.noNetHint = noNetHint;
    }
    /**
     * Left to the subclass, which decides whether a change marks bindings dirty.
     */
    public abstract void setIsLoading(boolean isLoading);
    @Nullable
    public boolean getIsLoading() {
        return mIsLoading;
    }

    public abstract void setIsNetError(boolean isNetError);
    @Nullable
    public boolean getIsNetError() {
        return mIsNetError;
    }

    /**
     * Inflates with the default binding component. When attachToRoot is true, the layout is added
     * to root.
     */
    @NonNull
    public static ActivityHistortyExamRealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the overload above, but uses the component that is passed in instead of the default
     * one.
     */
    @NonNull
    @Deprecated
    public static ActivityHistortyExamRealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityHistortyExamRealBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_historty_exam_real, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the layout is not attached to anything.
     */
    @NonNull
    public static ActivityHistortyExamRealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHistortyExamRealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityHistortyExamRealBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_historty_exam_real, null, false, bindingComponent);
    }
    /**
     * Wraps an already-inflated view of this layout.
     */
    @NonNull
    public static ActivityHistortyExamRealBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHistortyExamRealBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells ViewDataBinding which binding class to create for the view.
        return (ActivityHistortyExamRealBinding)bind(bindingComponent, view, R.layout.activity_historty_exam_real);
    }
}
