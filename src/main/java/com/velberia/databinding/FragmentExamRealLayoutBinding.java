/*
 * Declares typed handles for the views of the exam list layout, two boolean variables and the
 * static ways to inflate or attach that layout. Each inflate overload ends in inflateInternal with
 * R.layout.fragment_exam_real_layout, using the caller's component or DataBindingUtil's default
 * one. The bind overloads wrap a view that is already inflated. The concrete subclass implements
 * the setters, so callers set isNetError or isLoading through the abstract methods and read them
 * back through getters over the protected fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.NoNetHintLinearLayout;

public abstract class FragmentExamRealLayoutBinding extends ViewDataBinding {

    @NonNull
    public final StylableButton alertNetworkBtn;
    @NonNull
    public final TextView alertNetworkTv;
    @NonNull
    public final NoNetHintLinearLayout noNetHint;
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentExamRealLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, StylableButton alertNetworkBtn, TextView alertNetworkTv, NoNetHintLinearLayout noNetHint, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertNetworkBtn = alertNetworkBtn;
        this.alertNetworkTv = alertNetworkTv;
        this.noNetHint = noNetHint;
        this.recyclerView = recyclerView;
    }

    /**
     * Implemented by the subclass, which stores the value in mIsNetError and schedules a rebind
     * that switches which of noNetHint and recyclerView is shown.
     */
    public abstract void setIsNetError(boolean isNetError);

    public boolean getIsNetError() {
        return mIsNetError;
    }

    @Bindable
    protected boolean mIsNetError;
    public abstract void setIsLoading(boolean isLoading);

    public boolean getIsLoading() {
        return mIsLoading;
    }

    @Bindable
    protected boolean mIsLoading;

    @NonNull
    public static FragmentExamRealLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentExamRealLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding created for R.layout.fragment_exam_real_layout; the cast narrows the
        // library's ViewDataBinding result to this type.
        return (FragmentExamRealLayoutBinding) inflateInternal(inflater, R.layout.fragment_exam_real_layout, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentExamRealLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentExamRealLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a root that belongs to no container, so
        // the caller must add it.
        return (FragmentExamRealLayoutBinding) inflateInternal(inflater, R.layout.fragment_exam_real_layout, (ViewGroup)null, false, component);
    }

    public static FragmentExamRealLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExamRealLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (FragmentExamRealLayoutBinding) bind(component, view, R.layout.fragment_exam_real_layout);
    }
}
