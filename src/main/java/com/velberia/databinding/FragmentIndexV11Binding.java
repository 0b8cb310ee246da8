/*
 * Holds direct references to the views of one layout, together with two boolean properties,
 * isSimple and showRefreshLayout. Instances come from the static inflate and bind factories, which
 * hand the layout resource to the data binding library. Because the class is abstract, the object
 * they return is a subclass instance that the library selects for this layout. Property setters
 * are abstract, so how a value reaches the views is left to that subclass, while the getters only
 * read the stored fields.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.ui.FloatingAudioView;
import com.google.android.material.appbar.AppBarLayout;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.MainClassicsHeader;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.main_v11.ui.MainIndexFloatingFrameLayout;

public abstract class FragmentIndexV11Binding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final MainIndexFloatingFrameLayout flSubscriptContainer;
    @NonNull
    public final FrameLayout flTranslation;
    @NonNull
    public final ImageView ivBigFakeCamera;
    @NonNull
    public final ImageView ivBigFakeSearch;
    @NonNull
    public final ImageView ivBigFakeSpeech;
    @NonNull
    public final ImageView ivFakeCamera;
    @NonNull
    public final ImageView ivFakeSearch;
    @NonNull
    public final ImageView ivFakeSpeech;
    @NonNull
    public final ImageView ivRefreshBg;
    @NonNull
    public final LinearLayout llChooseIdentity;
    @NonNull
    public final LinearLayout llSimpleParent;
    @NonNull
    public final LinearLayout mainHeadView;
    @Bindable
    protected boolean mIsSimple;
    @Bindable
    protected boolean mShowRefreshLayout;
    @NonNull
    public final BaseStatusBarHolder placeHolder;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MainClassicsHeader refreshHead;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout rlBigFakeInput;
    @NonNull
    public final RelativeLayout rlFakeInput;
    @NonNull
    public final FloatingAudioView ssPlayer;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final TextView tvBigFakeSearch;
    @NonNull
    public final TextView tvChooseIdentity;
    @NonNull
    public final TextView tvFakeSearch;
    @NonNull
    public final TextView tvIdentityDescription;
    @NonNull
    public final TextView tvSimpleListen;
    @NonNull
    public final TextView tvSimpleRead;
    @NonNull
    public final TextView tvSimpleRecite;
    @NonNull
    public final TextView tvSimpleSpeak;

    /**
     * Stores each view reference once. The fields are final, so the binding always points at the
     * views captured at construction. _localFieldCount is passed unchanged to the superclass,
     * which uses it for its tracking of observable fields.
     */
    protected FragmentIndexV11Binding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, CoordinatorLayout coordinator, MainIndexFloatingFrameLayout flSubscriptContainer,
        FrameLayout flTranslation, ImageView ivBigFakeCamera, ImageView ivBigFakeSearch,
        ImageView ivBigFakeSpeech, ImageView ivFakeCamera, ImageView ivFakeSearch,
        ImageView ivFakeSpeech, ImageView ivRefreshBg, LinearLayout llChooseIdentity,
        LinearLayout llSimpleParent, LinearLayout mainHeadView, BaseStatusBarHolder placeHolder,
        RecyclerView recyclerView, MainClassicsHeader refreshHead, SmartRefreshLayout refreshLayout,
        RelativeLayout rlBigFakeInput, RelativeLayout rlFakeInput, FloatingAudioView ssPlayer,
        Toolbar toolBar, TextView tvBigFakeSearch, TextView tvChooseIdentity, TextView tvFakeSearch,
        TextView tvIdentityDescription, TextView tvSimpleListen, TextView tvSimpleRead,
        TextView tvSimpleRecite, TextView tvSimpleSpeak) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.flSubscriptContainer = flSubscriptContainer;
        this.flTranslation = flTranslation;
        this.ivBigFakeCamera = ivBigFakeCamera;
        this.ivBigFakeSearch = ivBigFakeSearch;
        this.ivBigFakeSpeech = ivBigFakeSpeech;
        this.ivFakeCamera = ivFakeCamera;
        this.ivFakeSearch = ivFakeSearch;
        this.ivFakeSpeech = ivFakeSpeech;
        this.ivRefreshBg = ivRefreshBg;
        this.llChooseIdentity = llChooseIdentity;
        this.llSimpleParent = llSimpleParent;
        this.mainHeadView = mainHeadView;
        this.placeHolder = placeHolder;
        this.recyclerView = recyclerView;
        this.refreshHead = refreshHead;
        this.refreshLayout = refreshLayout;
        this.rlBigFakeInput = rlBigFakeInput;
        this.rlFakeInput = rlFakeInput;
        this.ssPlayer = ssPlayer;
        this.toolBar = toolBar;
        this.tvBigFakeSearch = tvBigFakeSearch;
        this.tvChooseIdentity = tvChooseIdentity;
        this.tvFakeSearch = tvFakeSearch;
        this.tvIdentityDescription = tvIdentityDescription;
        this.tvSimpleListen = tvSimpleListen;
        this.tvSimpleRead = tvSimpleRead;
        this.tvSimpleRecite = tvSimpleRecite;
        this.tvSimpleSpeak = tvSimpleSpeak;
    }

    /**
     * Abstract: the concrete binding decides how the new value reaches the views.
     */
    public abstract void setIsSimple(boolean isSimple);

    /**
     * Returns mIsSimple, so it reflects a new value only if the setter implementation writes that
     * field; before any write it is false.
     */
    public boolean getIsSimple() {
        return mIsSimple;
    }

    public abstract void setShowRefreshLayout(boolean showRefreshLayout);

    /**
     * Same rule as getIsSimple: it returns whatever the setter implementation last stored in
     * mShowRefreshLayout, false by default.
     */
    public boolean getShowRefreshLayout() {
        return mShowRefreshLayout;
    }

    /**
     * Uses the default component registered with DataBindingUtil. With attachToRoot true and a
     * non-null root, the new view is added to root; otherwise root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentIndexV11Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends in one of the two deprecated ones, which pass
     * R.layout.fragment_index_v11 to inflateInternal to build the view tree and its binding.
     */
    @NonNull
    @Deprecated
    public static FragmentIndexV11Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentIndexV11Binding>inflateInternal(inflater, R.layout.fragment_index_v11, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view is not attached, and its layout_ attributes are not
     * resolved against a parent until the caller adds it to a container.
     */
    @NonNull
    public static FragmentIndexV11Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIndexV11Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentIndexV11Binding>inflateInternal(inflater, R.layout.fragment_index_v11, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new tree; the view
     * should be that layout's root.
     */
    @NonNull
    public static FragmentIndexV11Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIndexV11Binding bind(@NonNull View view, @Nullable Object component) {
        // The library's result is cast to this type, so the view must come from fragment_index_v11
        // for the cast to hold.
        return (FragmentIndexV11Binding)bind(component, view, R.layout.fragment_index_v11);
    }
}
