package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a8e; each view field is a view with an id in that layout.
 */
public abstract class ItemPopAiPolishingBinding extends ViewDataBinding {
  /**
   * iv, tv and tvEmpty are set once in the constructor from the views with those ids in a8e.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  /**
   * Typed as AppCompatTextView, so the view with id tvEmpty in a8e must be one, or the cast when
   * binding fails.
   */
  @NonNull
  public final AppCompatTextView tvEmpty;

  protected ItemPopAiPolishingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tv, AppCompatTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tv = tv;
    this.tvEmpty = tvEmpty;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. A non-null root also supplies the
   * layout params.
   */
  @NonNull
  public static ItemPopAiPolishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopAiPolishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopAiPolishingBinding>inflateInternal(inflater, R.layout.a8e, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopAiPolishingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopAiPolishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated without layout params from any container.
    return ViewDataBinding.<ItemPopAiPolishingBinding>inflateInternal(inflater, R.layout.a8e, null, false, component);
  }

  /**
   * The view must be the root of an a8e layout. The default component is used.
   */
  @NonNull
  public static ItemPopAiPolishingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopAiPolishingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a8e.
    return (ItemPopAiPolishingBinding)bind(component, view, R.layout.a8e);
  }
}
