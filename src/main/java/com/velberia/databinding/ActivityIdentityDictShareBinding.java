/*
 * Base binding type for the activity_identity_dict_share layout. It exposes three share buttons
 * (QQ, Weixin, Weixin friend), an image with its container, the share area and a TitleBar as
 * public final fields. It declares no bindable variables. The static inflate and bind methods go
 * through ViewDataBinding with this layout id, and the overloads without a component use
 * DataBindingUtil's default one.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityIdentityDictShareBinding extends ViewDataBinding {

    /**
     * The share buttons are LinearLayouts, so click handling sits on the whole row rather than on
     * a Button.
     */
    @NonNull
    public final LinearLayout btnShareQq;
    @NonNull
    public final LinearLayout btnShareWeixin;
    @NonNull
    public final LinearLayout btnShareWeixinFriend;
    @NonNull
    public final ImageView image;
    @NonNull
    public final RelativeLayout imageLayout;
    @NonNull
    public final LinearLayout shareArea;
    /**
     * The field name follows the titile view id in the layout.
     */
    @NonNull
    public final TitleBar titile;

    /**
     * The order of the parameters must match the order of the views that the subclass passes to
     * this constructor.
     */
    protected ActivityIdentityDictShareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout btnShareQq, LinearLayout btnShareWeixin, LinearLayout btnShareWeixinFriend
        , ImageView image, RelativeLayout imageLayout, LinearLayout shareArea
        , TitleBar titile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShareQq = btnShareQq;
        this.btnShareWeixin = btnShareWeixin;
        this.btnShareWeixinFriend = btnShareWeixinFriend;
        this.image = image;
        this.imageLayout = imageLayout;
        this.shareArea = shareArea;
        this.titile = titile;
    }
    /**
     * When attachToRoot is true, the inflated layout is added to root.
     */
    @NonNull
    public static ActivityIdentityDictShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the overload above, but uses the component that is passed in.
     */
    @NonNull
    @Deprecated
    public static ActivityIdentityDictShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityIdentityDictShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_identity_dict_share, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the result is not attached.
     */
    @NonNull
    public static ActivityIdentityDictShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIdentityDictShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityIdentityDictShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_identity_dict_share, null, false, bindingComponent);
    }
    /**
     * Binds a view that has already been inflated from this layout.
     */
    @NonNull
    public static ActivityIdentityDictShareBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIdentityDictShareBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityIdentityDictShareBinding)bind(bindingComponent, view, R.layout.activity_identity_dict_share);
    }
}
