/*
 * Holds the progress image view of one layout and inflates that layout, R.layout.q7, into a
 * DialogLoadingBinding through ViewDataBinding.
 */
package com.velberia.proofread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView progress;

  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  /**
   * This overload passes DataBindingUtil.getDefaultComponent(), so callers without their own
   * binding component get the default one.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.q7. If attachToRoot is true it adds the result to root;
    // otherwise root only supplies layout parameters. It then returns the binding built for that
    // layout.
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.q7, root, attachToRoot, component);
  }
}
