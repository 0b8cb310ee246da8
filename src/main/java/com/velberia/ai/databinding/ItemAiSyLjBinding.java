package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a1g; each view field is a view with an id in that layout.
 */
public abstract class ItemAiSyLjBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final AppCompatTextView tvSymbol;

  /**
   * The subclass passes views already cast in slot order, and they are stored once in final
   * fields.
   */
  protected ItemAiSyLjBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ll, TextView tv2, AppCompatTextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ll = ll;
    this.tv2 = tv2;
    this.tvSymbol = tvSymbol;
  }

  /**
   * Uses the default component; with attachToRoot true the new view is added to root.
   */
  @NonNull
  public static ItemAiSyLjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses an explicit component in place of the default; root and attachToRoot act as in the first
   * overload.
   */
  @NonNull
  @Deprecated
  public static ItemAiSyLjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiSyLjBinding>inflateInternal(inflater, R.layout.a1g, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned root is left unattached for the caller to place.
   */
  @NonNull
  public static ItemAiSyLjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyLjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiSyLjBinding>inflateInternal(inflater, R.layout.a1g, null, false, component);
  }

  /**
   * Binds a view already inflated from a1g with the default component.
   */
  @NonNull
  public static ItemAiSyLjBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyLjBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1g.
    return (ItemAiSyLjBinding)bind(component, view, R.layout.a1g);
  }
}
