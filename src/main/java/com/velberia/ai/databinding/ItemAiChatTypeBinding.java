package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a1a; each view field is a view with an id in that layout.
 */
public abstract class ItemAiChatTypeBinding extends ViewDataBinding {
  /**
   * Declared as CheckBox, so the view with id ivCheck in a1a must be a CheckBox or a subclass of
   * it.
   */
  @NonNull
  public final CheckBox ivCheck;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  /**
   * Parameters are in field order. The binding that extends this class must pass each view from
   * the slot its id maps to.
   */
  protected ItemAiChatTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox ivCheck, ImageView ivHead, TextView tvDes, TextView tvName, TextView tvTag1,
      TextView tvTag2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivHead = ivHead;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated root is added to the given
   * parent.
   */
  @NonNull
  public static ItemAiChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed as Object, so no type check is made on it here.
   */
  @NonNull
  @Deprecated
  public static ItemAiChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiChatTypeBinding>inflateInternal(inflater, R.layout.a1a, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, so the caller must add the returned root.
   */
  @NonNull
  public static ItemAiChatTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiChatTypeBinding>inflateInternal(inflater, R.layout.a1a, null, false, component);
  }

  /**
   * Binds a view already inflated from a1a, using the default component.
   */
  @NonNull
  public static ItemAiChatTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiChatTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1a.
    return (ItemAiChatTypeBinding)bind(component, view, R.layout.a1a);
  }
}
