/*
 * Abstract binding for the hot-word layout that exposes its single text view, with static
 * factories that inflate or bind hot_word_layout. The overloads without a component pass the
 * default component and delegate to the deprecated ones.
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

public abstract class HotWordLayoutBinding extends ViewDataBinding {
  public final TextView hotWordTv;

  protected HotWordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hotWordTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotWordTv = hotWordTv;
  }

  @NonNull
  public static HotWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it.
    return ViewDataBinding.<HotWordLayoutBinding>inflateInternal(inflater, R.layout.hot_word_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HotWordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout parameters are not resolved against one, and the
    // caller attaches the view.
    return ViewDataBinding.<HotWordLayoutBinding>inflateInternal(inflater, R.layout.hot_word_layout, null, false, component);
  }

  public static HotWordLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotWordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from hot_word_layout.
    return (HotWordLayoutBinding)bind(component, view, R.layout.hot_word_layout);
  }
}
