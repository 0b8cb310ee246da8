package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a19; each view field is a view with an id in that layout.
 */
public abstract class ItemAiAnalyzeSentenceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMid;

  /**
   * This is the layout root. Unlike the other fields, it comes from slot 0 rather than from an id
   * entry.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvZj;

  /**
   * Parameters are in field order, not slot order. The subclass maps each to its slot, so llBottom
   * comes from slot 2 and llRoot from slot 0.
   */
  protected ItemAiAnalyzeSentenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottom, LinearLayout llMid, LinearLayout llRoot, TextView tv1, TextView tv2,
      TextView tv3, TextView tv4, TextView tvSymbol, TextView tvZj) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottom = llBottom;
    this.llMid = llMid;
    this.llRoot = llRoot;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvSymbol = tvSymbol;
    this.tvZj = tvZj;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated root is added to the given
   * parent.
   */
  @NonNull
  public static ItemAiAnalyzeSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAnalyzeSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiAnalyzeSentenceBinding>inflateInternal(inflater, R.layout.a19, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, so the caller must add the returned root.
   */
  @NonNull
  public static ItemAiAnalyzeSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAnalyzeSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiAnalyzeSentenceBinding>inflateInternal(inflater, R.layout.a19, null, false, component);
  }

  /**
   * Binds a view already inflated from a19, using the default component.
   */
  @NonNull
  public static ItemAiAnalyzeSentenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiAnalyzeSentenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a19.
    return (ItemAiAnalyzeSentenceBinding)bind(component, view, R.layout.a19);
  }
}
