/*
 * Binds the second guide page layout. It exposes five views as final fields and holds one bindable
 * ObservableBoolean, mIsChecked. Callers supply the ObservableBoolean through setIsChecked, which
 * a concrete subclass implements, and read it back with getIsChecked. Static inflate overloads
 * build layout_guide_page_2 through ViewDataBinding.inflateInternal, and bind wraps a tree that
 * already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutGuidePage2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cbOpenLock;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout llEnterCiba;

  @NonNull
  public final TextView tvStart;

  /**
   * An object reference, so it is null until something assigns it; it is protected so a subclass
   * can store the value passed to setIsChecked.
   */
  @Bindable
  protected ObservableBoolean mIsChecked;

  /**
   * indicator and iv1 are both ImageView, and cbOpenLock and llEnterCiba are both LinearLayout.
   * The argument order must therefore match exactly, since a swap would still compile.
   */
  protected LayoutGuidePage2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cbOpenLock, ImageView indicator, ImageView iv1, LinearLayout llEnterCiba,
      TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbOpenLock = cbOpenLock;
    this.indicator = indicator;
    this.iv1 = iv1;
    this.llEnterCiba = llEnterCiba;
    this.tvStart = tvStart;
  }

  /**
   * Implemented by the concrete subclass, which decides how the given ObservableBoolean is stored
   * and used.
   */
  public abstract void setIsChecked(ObservableBoolean isChecked);

  public ObservableBoolean getIsChecked() {
    // Returns the stored reference as is, which is null if no value has been stored yet.
    return mIsChecked;
  }

  @NonNull
  public static LayoutGuidePage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGuidePage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true the inflated tree is added under it, and the result
    // is cast to this type.
    return ViewDataBinding.<LayoutGuidePage2Binding>inflateInternal(inflater, R.layout.layout_guide_page_2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGuidePage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGuidePage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<LayoutGuidePage2Binding>inflateInternal(inflater, R.layout.layout_guide_page_2, null, false, component);
  }

  public static LayoutGuidePage2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGuidePage2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class for the view, and the outcome is cast to this type.
    return (LayoutGuidePage2Binding)bind(component, view, R.layout.layout_guide_page_2);
  }
}
