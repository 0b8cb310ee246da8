/*
 * Gives typed access to the two text views of the item_identity_result_one_text_layout resource,
 * tvTitle and tvContent. Callers either inflate the layout with one of the static inflate methods
 * or wrap an already inflated view with bind. Each path reaches ViewDataBinding with this layout's
 * id, and ViewDataBinding creates the concrete subclass, which fills both fields through the
 * protected constructor.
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

public abstract class ItemIdentityResultOneTextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both fields are final, so the views passed in here stay attached to this binding for its whole
   * life.
   */
  protected ItemIdentityResultOneTextLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static ItemIdentityResultOneTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultOneTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdentityResultOneTextLayoutBinding>inflateInternal(inflater, R.layout.item_identity_result_one_text_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdentityResultOneTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the inflated view gets no layout parameters from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  @Deprecated
  public static ItemIdentityResultOneTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIdentityResultOneTextLayoutBinding>inflateInternal(inflater, R.layout.item_identity_result_one_text_layout, null, false, component);
  }

  public static ItemIdentityResultOneTextLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on view being the root of item_identity_result_one_text_layout, because the
   * layout id passed here decides which binding class is built.
   */
  @Deprecated
  public static ItemIdentityResultOneTextLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemIdentityResultOneTextLayoutBinding)bind(component, view, R.layout.item_identity_result_one_text_layout);
  }
}
