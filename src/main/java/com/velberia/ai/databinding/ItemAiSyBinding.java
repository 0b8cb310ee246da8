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
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;

/**
 * Binding for R.layout.a1e; each view field is a view with an id in that layout.
 */
public abstract class ItemAiSyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TitleAView tvType;

  /**
   * The subclass passes views in slot order: ll, rv, tvMore and tvType at slots 1 to 4.
   */
  protected ItemAiSyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ll, RecyclerView rv, TextView tvMore, TitleAView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ll = ll;
    this.rv = rv;
    this.tvMore = tvMore;
    this.tvType = tvType;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static ItemAiSyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * An explicit component replaces the default one; everything else matches the three-argument
   * overload.
   */
  @NonNull
  @Deprecated
  public static ItemAiSyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiSyBinding>inflateInternal(inflater, R.layout.a1e, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned root is unattached and the caller adds it.
   */
  @NonNull
  public static ItemAiSyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiSyBinding>inflateInternal(inflater, R.layout.a1e, null, false, component);
  }

  /**
   * Binds a view already inflated from a1e; the default component is used.
   */
  @NonNull
  public static ItemAiSyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1e.
    return (ItemAiSyBinding)bind(component, view, R.layout.a1e);
  }
}
