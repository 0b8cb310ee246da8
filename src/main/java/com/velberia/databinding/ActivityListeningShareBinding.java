package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.activity_listening_share; each view field is a view with an id in that layout.
 */
public abstract class ActivityListeningShareBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor, so a binding never points at a
   * different view later.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final ImageView sharePreview;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order must match the order in which the subclass casts views out of its bindings
   * array. Two views of the same type swapped here would still compile.
   */
  protected ActivityListeningShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAvatar, ImageView ivClose, LinearLayout llBottom,
      LinearLayout llTop, TextView shareBtn, ImageView sharePreview, TextView tvContent,
      TextView tvDate, TextView tvSpeed, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.shareBtn = shareBtn;
    this.sharePreview = sharePreview;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component registered with DataBindingUtil, which may be null.
   */
  @NonNull
  public static ActivityListeningShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root, attachToRoot has no effect and the layout_ attributes of the root from XML
   * are not applied, as in LayoutInflater.
   */
  @NonNull
  @Deprecated
  public static ActivityListeningShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityListeningShareBinding>inflateInternal(inflater, R.layout.activity_listening_share, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root to a container
   * itself.
   */
  @NonNull
  public static ActivityListeningShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListeningShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityListeningShareBinding>inflateInternal(inflater, R.layout.activity_listening_share, null, false, component);
  }

  /**
   * Returns the binding for a root view that is already inflated, using the default component.
   */
  @NonNull
  public static ActivityListeningShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListeningShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_listening_share.
    return (ActivityListeningShareBinding)bind(component, view, R.layout.activity_listening_share);
  }
}
