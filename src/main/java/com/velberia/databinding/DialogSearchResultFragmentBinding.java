/*
 * Gives typed access to the views of the dialog_search_result_fragment layout and holds one
 * bindable flag, mIsExpand. The static inflate and bind methods use ViewDataBinding's helpers to
 * find the views, and those helpers pass the views to the protected constructor, which stores them
 * in public final fields. setIsExpand has no body here, so a concrete subclass decides how a new
 * value reaches the views. getIsExpand reads the field directly. The overloads without a component
 * fetch DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads that take one,
 * so each path ends in a single inflateInternal or bind call.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.comui.NewTranslateResultClearImageView;

/**
 * The class is abstract because setIsExpand has no body, so callers get a concrete instance only
 * through inflate or bind.
 */
@SuppressWarnings("unused")
public abstract class DialogSearchResultFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView ivBigClear;
    @NonNull
    public final ImageView ivCloseInput;
    @NonNull
    public final NewTranslateResultClearImageView ivFloatingClear;
    @NonNull
    public final LinearLayout llParent;
    @NonNull
    public final FrameLayout llToolsParent;
    @NonNull
    public final FrameLayout resultContainer;
    @NonNull
    public final RelativeLayout rlFloatingResultTop;
    @NonNull
    public final RelativeLayout rlInputArea;
    @NonNull
    public final StatusBarHolder statusBarHolder;
    @NonNull
    public final TextView tvFloatingText;
    @Bindable
    protected boolean mIsExpand;

    protected DialogSearchResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                CoordinatorLayout coordinator, ImageView ivBigClear, ImageView ivCloseInput,
                                                NewTranslateResultClearImageView ivFloatingClear, LinearLayout llParent,
                                                FrameLayout llToolsParent, FrameLayout resultContainer,
                                                RelativeLayout rlFloatingResultTop, RelativeLayout rlInputArea,
                                                StatusBarHolder statusBarHolder, TextView tvFloatingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;
        this.ivBigClear = ivBigClear;
        this.ivCloseInput = ivCloseInput;
        this.ivFloatingClear = ivFloatingClear;
        this.llParent = llParent;
        this.llToolsParent = llToolsParent;
        this.resultContainer = resultContainer;
        this.rlFloatingResultTop = rlFloatingResultTop;
        this.rlInputArea = rlInputArea;
        this.statusBarHolder = statusBarHolder;
        this.tvFloatingText = tvFloatingText;
    }

    /**
     * getIsExpand returns a new value only after the subclass's implementation stores it in
     * mIsExpand.
     */
    public abstract void setIsExpand(boolean isExpand);

    public boolean getIsExpand() {
        return mIsExpand;
    }

    @NonNull
    public static DialogSearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
        // The default component is whatever DataBindingUtil.setDefaultComponent last set, or null
        // if nothing was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot, @Nullable Object component) {
        // root also supplies layout params for the inflated view when attachToRoot is false, so
        // passing the real parent keeps its sizing rules.
        return ViewDataBinding.<DialogSearchResultFragmentBinding>inflateInternal(inflater, R.layout.dialog_search_result_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and no attach mean the returned root view has no parent layout params, and
        // the caller must add it to a parent.
        return ViewDataBinding.<DialogSearchResultFragmentBinding>inflateInternal(inflater, R.layout.dialog_search_result_fragment, null, false, component);
    }

    @NonNull
    public static DialogSearchResultFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSearchResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated dialog_search_result_fragment
        // layout.
        return (DialogSearchResultFragmentBinding)bind(component, view, R.layout.dialog_search_result_fragment);
    }
}
