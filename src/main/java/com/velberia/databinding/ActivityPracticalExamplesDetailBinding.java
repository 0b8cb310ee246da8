/*
 * Declares the binding type for the practical-examples detail layout. It exposes public handles to
 * the root, no-network hint, status-bar placeholder, alert text and button, tab strip and pager,
 * along with one bindable network-error flag. Instances come from the static inflate and bind
 * factories, which go through the data binding library and return the concrete subclass for this
 * layout. That subclass implements setIsNetError and turns the flag into view visibility.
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
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.comui.SlidingTabView;

@SuppressWarnings("unchecked")
public abstract class ActivityPracticalExamplesDetailBinding extends ViewDataBinding {

    @NonNull
    public final StylableButton alertNetworkBtn;
    @NonNull
    public final TextView alertNetworkTv;
    @NonNull
    public final CustomInsetsLinearLayout main;
    @NonNull
    public final NoNetHintLinearLayout noNetHint;
    @NonNull
    public final GradientLinearLayout statusBarPlaceholder;
    @NonNull
    public final SlidingTabView tabs;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Holds the last value passed to setIsNetError and stays false until a setter runs. Because it
     * is bindable, observers of the getter are notified under the same id that the setter reports.
     */
    @Bindable
    protected boolean mIsNetError;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
     * already cast from the subclass's bindings array, and each is stored once and never
     * reassigned.
     */
    protected ActivityPracticalExamplesDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StylableButton alertNetworkBtn
        , TextView alertNetworkTv
        , CustomInsetsLinearLayout main
        , NoNetHintLinearLayout noNetHint
        , GradientLinearLayout statusBarPlaceholder
        , SlidingTabView tabs
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertNetworkBtn = alertNetworkBtn;
        this.alertNetworkTv = alertNetworkTv;
        this.main = main;
        this.noNetHint = noNetHint;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public abstract void setIsNetError(boolean isNetError);
    public boolean getIsNetError() {
        return mIsNetError;
    }
    @NonNull
    public static ActivityPracticalExamplesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPracticalExamplesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters for the inflated view;
        // when it is true, the new view is also added to root.
        return inflateInternal(inflater, R.layout.activity_practical_examples_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPracticalExamplesDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPracticalExamplesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the inflated root takes no layout parameters from a container and is not
        // attached anywhere.
        return inflateInternal(inflater, R.layout.activity_practical_examples_detail, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityPracticalExamplesDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPracticalExamplesDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The library uses this layout id to choose and build the concrete binding over a view
        // that is already inflated, and that choice is what makes the cast hold.
        return (ActivityPracticalExamplesDetailBinding)bind(bindingComponent, view, R.layout.activity_practical_examples_detail);
    }
}
