/*
 * Holds typed references to the OK button and the list of the feedback style setting layout, and
 * offers the static ways to obtain them. The inflate overloads create the layout through
 * inflateInternal with R.layout.fragment_feed_back_style_setting and fall back to
 * DataBindingUtil's default component. The bind overloads attach to a view inflated earlier. The
 * layout declares no variables, so the binding only gives access to views.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class FragmentFeedBackStyleSettingBinding extends ViewDataBinding {

    @NonNull
    public final UIButton btnOk;
    @NonNull
    public final ListView dialogFeedBackListView;

    /**
     * The subclass calls this with views looked up in the inflated layout; each field is final and
     * is set once here.
     */
    protected FragmentFeedBackStyleSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, UIButton btnOk, ListView dialogFeedBackListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.dialogFeedBackListView = dialogFeedBackListView;
    }

    @NonNull
    public static FragmentFeedBackStyleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedBackStyleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the caller's parent and attachToRoot flag through, with the same meaning as in
        // LayoutInflater.
        return (FragmentFeedBackStyleSettingBinding) inflateInternal(inflater, R.layout.fragment_feed_back_style_setting, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFeedBackStyleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedBackStyleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller adds the returned root itself.
        return (FragmentFeedBackStyleSettingBinding) inflateInternal(inflater, R.layout.fragment_feed_back_style_setting, (ViewGroup)null, false, component);
    }

    public static FragmentFeedBackStyleSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFeedBackStyleSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view whose layout is fragment_feed_back_style_setting.
        return (FragmentFeedBackStyleSettingBinding) bind(component, view, R.layout.fragment_feed_back_style_setting);
    }
}
