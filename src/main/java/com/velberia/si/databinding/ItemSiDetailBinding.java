package com.velberia.si.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.si.model.SIDetailItem;

/**
 * Binding for R.layout.a9t; each view field is a view with an id in that layout.
 */
public abstract class ItemSiDetailBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The layout needs a TextView with this id, or the subclass cast
   * fails.
   */
  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvTimePoint;

  @NonNull
  public final TextView tvTranslated;

  /**
   * Holds the last item given to setItem. It is null until set, and null is accepted.
   */
  @Bindable
  protected SIDetailItem mItem;

  /**
   * The concrete subclass passes 0 for _localFieldCount because the layout has no observable
   * fields.
   */
  protected ItemSiDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvOriginal, TextView tvTimePoint, TextView tvTranslated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOriginal = tvOriginal;
    this.tvTimePoint = tvTimePoint;
    this.tvTranslated = tvTranslated;
  }

  /**
   * Implementations store the item, mark flag 0x1 dirty and request a rebind.
   */
  public abstract void setItem(@Nullable SIDetailItem item);

  @Nullable
  public SIDetailItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given and attachToRoot is false, root only supplies layout parameters and the
    // view is not added.
    return ViewDataBinding.<ItemSiDetailBinding>inflateInternal(inflater, R.layout.a9t, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is detached and has no parent layout parameters.
    return ViewDataBinding.<ItemSiDetailBinding>inflateInternal(inflater, R.layout.a9t, null, false, component);
  }

  @NonNull
  public static ItemSiDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a9t.
    return (ItemSiDetailBinding)bind(component, view, R.layout.a9t);
  }
}
