/*
 * Typed holder for the item_main_index_voa layout, whose only exposed view is a
 * CommonListeningCardFrameLayout; it declares no bindable variables. Static inflate and bind
 * factories pass the layout id to the data binding library, which constructs the concrete
 * subclass.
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
import com.velberia.mainpagev10.view.CommonListeningCardFrameLayout;

public abstract class ItemMainIndexVoaBinding extends ViewDataBinding {
  @NonNull
  public final CommonListeningCardFrameLayout littleCard;

  /**
   * In the concrete subclass littleCard is the layout's root view, so this field and the root
   * passed to super point at the same view.
   */
  protected ItemMainIndexVoaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListeningCardFrameLayout littleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleCard = littleCard;
  }

  @NonNull
  public static ItemMainIndexVoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexVoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainIndexVoaBinding>inflateInternal(inflater, R.layout.item_main_index_voa, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainIndexVoaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainIndexVoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with a false attach flag returns an unattached card, leaving placement to the
    // caller.
    return ViewDataBinding.<ItemMainIndexVoaBinding>inflateInternal(inflater, R.layout.item_main_index_voa, null, false, component);
  }

  public static ItemMainIndexVoaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainIndexVoaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from item_main_index_voa.
    return (ItemMainIndexVoaBinding)bind(component, view, R.layout.item_main_index_voa);
  }
}
