/*
 * Holds the five views of the new_start_layout resource and static factories that inflate it or
 * attach to an existing view of it. The five views are agreeBtn, logoText, notAgreeBtn,
 * protocolImage and tipsTv. Overloads without a component take DataBindingUtil's default component
 * and forward to the deprecated ones. Those hand the layout id to ViewDataBinding, which builds
 * the concrete binding that passes the views into the protected constructor.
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
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class NewStartLayoutBinding extends ViewDataBinding {
  /**
   * agreeBtn is a UIButton, while notAgreeBtn is a plain TextView, so the two need different
   * handling despite their similar names.
   */
  @NonNull
  public final UIButton agreeBtn;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final TextView notAgreeBtn;

  @NonNull
  public final ImageView protocolImage;

  @NonNull
  public final TextView tipsTv;

  protected NewStartLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull UIButton agreeBtn, @NonNull TextView logoText,
      @NonNull TextView notAgreeBtn, @NonNull ImageView protocolImage, @NonNull TextView tipsTv) {
    // NewStartLayoutBindingImpl passes 0 as the local field count, so no observable-field
    // listeners are allocated.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeBtn = agreeBtn;
    this.logoText = logoText;
    this.notAgreeBtn = notAgreeBtn;
    this.protocolImage = protocolImage;
    this.tipsTv = tipsTv;
  }

  @NonNull
  public static NewStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null and is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; with false, a non-null root only provides
    // layout parameters.
    return ViewDataBinding.<NewStartLayoutBinding>inflateInternal(inflater, R.layout.new_start_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NewStartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must add the returned root view to a container.
    return ViewDataBinding.<NewStartLayoutBinding>inflateInternal(inflater, R.layout.new_start_layout, null, false, component);
  }

  public static NewStartLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewStartLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides the binding class the base lookup creates, so the cast holds only for
    // a view inflated from new_start_layout.
    return (NewStartLayoutBinding)bind(component, view, R.layout.new_start_layout);
  }
}
