/*
 * Base type for a notes layout holding one text view. The inflate methods create the concrete
 * binding from a fixed layout resource. They use either the default binding component or one given
 * by the caller.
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

public abstract class BijiLayoutBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvBiji;

  protected BijiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBiji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBiji = tvBiji;
  }

  @NonNull
  public static BijiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BijiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through unchanged to inflateInternal.
    return ViewDataBinding.<BijiLayoutBinding>inflateInternal(inflater, R.layout.ha, root, attachToRoot, component);
  }
}
