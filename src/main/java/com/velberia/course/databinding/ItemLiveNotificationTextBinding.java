/*
 * Gives typed access to the views of the item_live_notification_text layout: one TextView and
 * three bindable values, a CommentBean and two booleans. The setters are abstract, so a concrete
 * subclass decides how each value reaches the view, and the getters only return what was last
 * stored. Every static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind
 * with this layout's id. The overloads without a component use DataBindingUtil's default
 * component.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.R;
import com.velberia.course.livemediaplayer.bean.CommentBean;

public abstract class ItemLiveNotificationTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * Starts null and changes only through a subclass's setBean, so getBean can return null before
   * the first set.
   */
  @Bindable
  protected CommentBean mBean;

  @Bindable
  protected boolean mIsFirst;

  @Bindable
  protected boolean mIsLast;

  /**
   * The TextView has already been found by the caller. The local field count tells the base class
   * how many observable slots to reserve for change listeners.
   */
  protected ItemLiveNotificationTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public abstract void setBean(@Nullable CommentBean bean);

  @Nullable
  public CommentBean getBean() {
    return mBean;
  }

  public abstract void setIsFirst(boolean isFirst);

  public boolean getIsFirst() {
    return mIsFirst;
  }

  public abstract void setIsLast(boolean isLast);

  public boolean getIsLast() {
    return mIsLast;
  }

  @NonNull
  public static ItemLiveNotificationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload and the one-argument inflate both delegate with the default component, so
    // callers normally use these two and not the deprecated component overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveNotificationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveNotificationTextBinding>inflateInternal(inflater, R.layout.item_live_notification_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveNotificationTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveNotificationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root is inflated detached, and
    // LayoutInflater gives it no layout params from a parent.
    return ViewDataBinding.<ItemLiveNotificationTextBinding>inflateInternal(inflater, R.layout.item_live_notification_text, null, false, component);
  }

  public static ItemLiveNotificationTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveNotificationTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view hierarchy that was already inflated from item_wps… wait, from
    // item_live_notification_text, and casts the base result to this type.
    return (ItemLiveNotificationTextBinding)bind(component, view, R.layout.item_live_notification_text);
  }
}
