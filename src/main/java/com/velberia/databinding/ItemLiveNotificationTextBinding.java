/*
 * Ties the item_live_notification_text layout to a CommentBean plus two flags, isFirst and isLast,
 * and exposes its only view, text, as a final field. Each bindable value has an abstract setter
 * and a concrete getter that reads the matching protected field, so reading never changes state.
 * The static inflate and bind factories feed R.layout.item_live_notification_text and a binding
 * component into ViewDataBinding.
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

import com.velberia.R;
import com.velberia.course.livemediaplayer.bean.CommentBean;

public abstract class ItemLiveNotificationTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @Bindable
  protected CommentBean mBean;

  /**
   * Java's default leaves both flags false until setIsFirst or setIsLast is called, so getIsFirst
   * and getIsLast return false on a fresh binding.
   */
  @Bindable
  protected boolean mIsFirst;

  @Bindable
  protected boolean mIsLast;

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
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveNotificationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout parameters to the inflated
    // view.
    return ViewDataBinding.<ItemLiveNotificationTextBinding>inflateInternal(inflater, R.layout.item_live_notification_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveNotificationTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveNotificationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveNotificationTextBinding>inflateInternal(inflater, R.layout.item_live_notification_text, null, false, component);
  }

  public static ItemLiveNotificationTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveNotificationTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant only for views inflated from item_live_notification_text, because the general bind
    // result is cast to this class.
    return (ItemLiveNotificationTextBinding)bind(component, view, R.layout.item_live_notification_text);
  }
}
