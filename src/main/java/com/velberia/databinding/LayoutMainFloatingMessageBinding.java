/*
 * Exposes ivImg, tvDes and tvTitle from the layout_main_floating_message layout as final fields.
 * It also provides the static inflate and bind factories for that layout. Each overload without a
 * component uses DataBindingUtil's default component and calls its deprecated counterpart, which
 * passes the layout id to ViewDataBinding. The concrete binding created that way fills the fields
 * through the protected constructor, after which callers set text and images on the views
 * directly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutMainFloatingMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are stored in the order given: ivImg, then tvDes, then tvTitle. The two TextView
   * parameters share a type, so passing them swapped would still compile but would mix up the
   * tvDes and tvTitle fields.
   */
  protected LayoutMainFloatingMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivImg, TextView tvDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutMainFloatingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainFloatingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMainFloatingMessageBinding>inflateInternal(inflater, R.layout.layout_main_floating_message, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainFloatingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainFloatingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a binding whose root has no parent, so the caller must add it to a container.
    return ViewDataBinding.<LayoutMainFloatingMessageBinding>inflateInternal(inflater, R.layout.layout_main_floating_message, null, false, component);
  }

  public static LayoutMainFloatingMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainFloatingMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutMainFloatingMessageBinding)bind(component, view, R.layout.layout_main_floating_message);
  }
}
