/*
 * Gives typed access to the fourteen views of activity_daily_sentence_share and carries one
 * bindable variable, the ObservableInt in mSelectedId. ActivityDailySentenceShareBindingImpl fills
 * the view fields from its bindings array and implements setSelectedId: it listens on the
 * ObservableInt and recolors tvData and tvPure whenever its value changes. Callers inflate or bind
 * through the static factories, pass an ObservableInt once, and afterwards change the selection by
 * setting that observable's value.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout;

public abstract class ActivityDailySentenceShareBinding extends ViewDataBinding {
    @NonNull
    public final TextView ivDownload;
    @NonNull
    public final TextView ivMoments;
    @NonNull
    public final TextView ivQq;
    @NonNull
    public final TextView ivWechat;
    @NonNull
    public final TextView ivWeibo;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llShare;
    @NonNull
    public final LinearLayout llTab;
    /**
     * The top-level CustomInsetsTransparentRelativeLayout of the layout, slot 0 in the Impl; not
     * to be confused with the root ViewGroup parameter of the inflate methods.
     */
    @NonNull
    public final CustomInsetsTransparentRelativeLayout root;
    @NonNull
    public final BaseStatusBarHolder statusBar;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvData;
    @NonNull
    public final TextView tvPure;
    @NonNull
    public final ViewPager viewPager;
    /**
     * An ObservableInt rather than an int, so later set calls on it reach the binding without
     * another setSelectedId call; null is allowed and the Impl treats it as 0.
     */
    @Bindable
    protected ObservableInt mSelectedId;

    /**
     * Views arrive in field order; several share the TextView type, so swapping two arguments
     * would compile and put views under the wrong names.
     */
    protected ActivityDailySentenceShareBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView ivDownload, TextView ivMoments, TextView ivQq,
        TextView ivWechat, TextView ivWeibo, View line, LinearLayout llShare,
        LinearLayout llTab, CustomInsetsTransparentRelativeLayout root,
        BaseStatusBarHolder statusBar, TextView tvCancel, TextView tvData, TextView tvPure,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDownload = ivDownload;
        this.ivMoments = ivMoments;
        this.ivQq = ivQq;
        this.ivWechat = ivWechat;
        this.ivWeibo = ivWeibo;
        this.line = line;
        this.llShare = llShare;
        this.llTab = llTab;
        this.root = root;
        this.statusBar = statusBar;
        this.tvCancel = tvCancel;
        this.tvData = tvData;
        this.tvPure = tvPure;
        this.viewPager = viewPager;
    }

    /**
     * The Impl registers a listener on the new ObservableInt, drops the one on the previous value,
     * and requests a rebind.
     */
    public abstract void setSelectedId(@Nullable ObservableInt selectedId);

    @Nullable
    public ObservableInt getSelectedId() {
        return mSelectedId;
    }

    @NonNull
    public static ActivityDailySentenceShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates; root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_daily_sentence_share, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityDailySentenceShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityDailySentenceShareBinding)ViewDataBinding.<ActivityDailySentenceShareBinding>inflateInternal(inflater, R.layout.activity_daily_sentence_share, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDailySentenceShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_daily_sentence_share, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityDailySentenceShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityDailySentenceShareBinding)ViewDataBinding.<ActivityDailySentenceShareBinding>inflateInternal(inflater, R.layout.activity_daily_sentence_share, null, false, component);
    }

    /**
     * For a view already inflated from activity_daily_sentence_share.
     */
    public static ActivityDailySentenceShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityDailySentenceShareBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityDailySentenceShareBinding)bind(component, view, R.layout.activity_daily_sentence_share);
    }
}
