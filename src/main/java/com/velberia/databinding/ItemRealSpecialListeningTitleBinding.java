/*
 * Gives typed access to the item_real_special_listening_title layout and exposes its
 * SpecialListeningBigTitleFrameLayout through the field named root. Inflate builds the layout via
 * ViewDataBinding.inflateInternal, and bind wraps a view tree already inflated from that resource.
 * The overloads without a component argument look up DataBindingUtil.getDefaultComponent() and
 * delegate to their deprecated counterparts.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.SpecialListeningBigTitleFrameLayout;

public abstract class ItemRealSpecialListeningTitleBinding extends ViewDataBinding {
  /**
   * Gives the title layout with its own type, whereas getRoot() returns only a plain View.
   */
  @NonNull
  public final SpecialListeningBigTitleFrameLayout root;

  /**
   * Subclasses pass the resolved title view here; the field is final, so the same view object
   * stays in place for the binding's life.
   */
  protected ItemRealSpecialListeningTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SpecialListeningBigTitleFrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  @NonNull
  public static ItemRealSpecialListeningTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRealSpecialListeningTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the view gets LayoutParams generated by root
    // but is not added to it.
    return ViewDataBinding.<ItemRealSpecialListeningTitleBinding>inflateInternal(inflater, R.layout.item_real_special_listening_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRealSpecialListeningTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRealSpecialListeningTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRealSpecialListeningTitleBinding>inflateInternal(inflater, R.layout.item_real_special_listening_title, null, false, component);
  }

  public static ItemRealSpecialListeningTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRealSpecialListeningTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRealSpecialListeningTitleBinding)bind(component, view, R.layout.item_real_special_listening_title);
  }
}
