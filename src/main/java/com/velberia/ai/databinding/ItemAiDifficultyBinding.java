package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a1b; each view field is a view with an id in that layout.
 */
public abstract class ItemAiDifficultyBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox ivCheck;

  @NonNull
  public final TextView tvName;

  /**
   * The subclass passes the views already cast, and they are stored once. The local field count
   * goes straight to the base class.
   */
  protected ItemAiDifficultyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox ivCheck, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.tvName = tvName;
  }

  /**
   * Inflates a1b with the default component. When attachToRoot is true the new view is added to
   * root; otherwise root only supplies layout params.
   */
  @NonNull
  public static ItemAiDifficultyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiDifficultyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiDifficultyBinding>inflateInternal(inflater, R.layout.a1b, root, attachToRoot, component);
  }

  /**
   * With no parent the view is left unattached, and the caller adds it to a container.
   */
  @NonNull
  public static ItemAiDifficultyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiDifficultyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiDifficultyBinding>inflateInternal(inflater, R.layout.a1b, null, false, component);
  }

  /**
   * Works on a view already inflated from a1b, using the default component.
   */
  @NonNull
  public static ItemAiDifficultyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiDifficultyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1b.
    return (ItemAiDifficultyBinding)bind(component, view, R.layout.a1b);
  }
}
