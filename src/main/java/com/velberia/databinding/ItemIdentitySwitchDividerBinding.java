/*
 * Gives typed access to the single title text view of the item_identity_switch_divider layout. The
 * static inflate and bind methods pass this layout's id to ViewDataBinding, which creates the
 * concrete subclass, and that subclass supplies the view through the protected constructor. No
 * bindable variable is declared, so callers set the title text on the view directly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemIdentitySwitchDividerBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * The final title field keeps the view passed here for the life of the binding.
   */
  protected ItemIdentitySwitchDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
   * parameters and the caller adds the view.
   */
  @NonNull
  public static ItemIdentitySwitchDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentitySwitchDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdentitySwitchDividerBinding>inflateInternal(inflater, R.layout.item_identity_switch_divider, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters are set when the caller attaches the root.
   */
  @NonNull
  public static ItemIdentitySwitchDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentitySwitchDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIdentitySwitchDividerBinding>inflateInternal(inflater, R.layout.item_identity_switch_divider, null, false, component);
  }

  /**
   * Wraps an already inflated divider view instead of inflating a new one.
   */
  public static ItemIdentitySwitchDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only when view is the root of item_identity_switch_divider, since the layout
   * id picks the binding class.
   */
  @Deprecated
  public static ItemIdentitySwitchDividerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemIdentitySwitchDividerBinding)bind(component, view, R.layout.item_identity_switch_divider);
  }
}
