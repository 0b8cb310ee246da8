/*
 * Gives typed, non-null access to the two views of the new_translate_lj_item layout, a TextView
 * and an ImageView, and provides the static entry points that create or attach a binding for that
 * layout. Each inflate and bind overload that takes no component forwards to its component-taking
 * twin with DataBindingUtil.getDefaultComponent(). Inflation therefore always ends in
 * ViewDataBinding.inflateInternal, and attachment in ViewDataBinding.bind, with
 * R.layout.new_translate_lj_item.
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

public abstract class NewTranslateLjItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dictNameTv;

  @NonNull
  public final ImageView dictSignIv;

  /**
   * The component, the root and the count of observed local fields go to ViewDataBinding first.
   * The two views are then stored exactly as passed, so the caller decides which view ends up in
   * which field.
   */
  protected NewTranslateLjItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView dictNameTv, ImageView dictSignIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dictNameTv = dictNameTv;
    this.dictSignIv = dictSignIv;
  }

  @NonNull
  public static NewTranslateLjItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewTranslateLjItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewTranslateLjItemBinding>inflateInternal(inflater, R.layout.new_translate_lj_item, root, attachToRoot, component);
  }

  @NonNull
  public static NewTranslateLjItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewTranslateLjItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewTranslateLjItemBinding>inflateInternal(inflater, R.layout.new_translate_lj_item, null, false, component);
  }

  public static NewTranslateLjItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewTranslateLjItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a new_translate_lj_item layout, because the general bind result
    // is cast to this type.
    return (NewTranslateLjItemBinding)bind(component, view, R.layout.new_translate_lj_item);
  }
}
