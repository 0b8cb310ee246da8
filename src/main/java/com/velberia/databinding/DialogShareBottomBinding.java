/*
 * Gives typed access to the three views of the dialog_share_bottom layout, one Button and two
 * LinearLayouts. The protected constructor fills them once, in public final fields. Instances come
 * from the static inflate and bind methods. The short overloads add
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated ones, which call
 * ViewDataBinding's inflateInternal or bind with R.layout.dialog_share_bottom. No bindable state
 * is kept.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

@SuppressWarnings("unused")
public abstract class DialogShareBottomBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final LinearLayout shareWechat;
    @NonNull
    public final LinearLayout shareWechatFriend;

    /**
     * The views are assigned in parameter order (cancel, shareWechat, shareWechatFriend), so a
     * subclass must pass them in that order.
     */
    protected DialogShareBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancel,
                                       LinearLayout shareWechat, LinearLayout shareWechatFriend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.shareWechat = shareWechat;
        this.shareWechatFriend = shareWechatFriend;
    }

    @NonNull
    public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        // The inflated root is added to root only when attachToRoot is true.
        return ViewDataBinding.<DialogShareBottomBinding>inflateInternal(inflater, R.layout.dialog_share_bottom, root, attachToRoot, component);
    }

    @NonNull
    public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the caller must place the returned root view itself.
        return ViewDataBinding.<DialogShareBottomBinding>inflateInternal(inflater, R.layout.dialog_share_bottom, null, false, component);
    }

    @NonNull
    public static DialogShareBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogShareBottomBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of this layout.
        return (DialogShareBottomBinding)bind(component, view, R.layout.dialog_share_bottom);
    }
}
