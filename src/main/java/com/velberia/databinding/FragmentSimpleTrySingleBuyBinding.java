package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.main_v11.bean.SimpleTryBean;

/**
 * Binding for R.layout.fragment_simple_try_single_buy; each view field is a view with an id in that layout.
 */
public abstract class FragmentSimpleTrySingleBuyBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the view map built in the subclass. It is final, so it stays the same
   * view for the binding's whole life.
   */
  @NonNull
  public final ImageView ivBg;

  /**
   * Only the subclass setter writes this field, so it stays null until setBean is called.
   */
  @Bindable
  protected SimpleTryBean mBean;

  protected FragmentSimpleTrySingleBuyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
  }

  /**
   * Implementations store the bean and raise its dirty bit. A null bean is accepted.
   */
  public abstract void setBean(@Nullable SimpleTryBean bean);

  @Nullable
  public SimpleTryBean getBean() {
    return mBean;
  }

  @NonNull
  public static FragmentSimpleTrySingleBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The process-wide default component may be null, and the binding accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleTrySingleBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSimpleTrySingleBuyBinding>inflateInternal(inflater, R.layout.fragment_simple_try_single_buy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSimpleTrySingleBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleTrySingleBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because there is no parent, the root's layout_ attributes have nothing to resolve against.
    return ViewDataBinding.<FragmentSimpleTrySingleBuyBinding>inflateInternal(inflater, R.layout.fragment_simple_try_single_buy, null, false, component);
  }

  @NonNull
  public static FragmentSimpleTrySingleBuyBinding bind(@NonNull View view) {
    // This only succeeds for a view tree whose root came from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleTrySingleBuyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_simple_try_single_buy.
    return (FragmentSimpleTrySingleBuyBinding)bind(component, view, R.layout.fragment_simple_try_single_buy);
  }
}
