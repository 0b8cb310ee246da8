package com.velberia.ai.databinding;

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

/**
 * Binding for R.layout.a17; each view field is a view with an id in that layout.
 */
public abstract class ItemAiAbilityBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id ivHead.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  /**
   * Child views arrive in field order. The subclass passes each one from the slot its id maps to.
   */
  protected ItemAiAbilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, TextView tvDes, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated root is added to the given
   * parent.
   */
  @NonNull
  public static ItemAiAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiAbilityBinding>inflateInternal(inflater, R.layout.a17, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the root has no container layout params until something adds it.
   */
  @NonNull
  public static ItemAiAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiAbilityBinding>inflateInternal(inflater, R.layout.a17, null, false, component);
  }

  /**
   * Binds a view already inflated from a17, using the default component.
   */
  @NonNull
  public static ItemAiAbilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAbilityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a17.
    return (ItemAiAbilityBinding)bind(component, view, R.layout.a17);
  }
}
