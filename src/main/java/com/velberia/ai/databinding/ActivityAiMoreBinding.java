package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Binding for R.layout.ag; each view field is a view with an id in that layout.
 */
public abstract class ActivityAiMoreBinding extends ViewDataBinding {
  /**
   * The non-null view fields require layout ag to keep the ids rv and titleBar.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TitleBar titleBar;

  protected ActivityAiMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, TitleBar titleBar) {
    // _localFieldCount is the number of observable fields the binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAiMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads all use the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ag and returns its binding; attachToRoot works as for LayoutInflater.
    return ViewDataBinding.<ActivityAiMoreBinding>inflateInternal(inflater, R.layout.ag, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached and no parent's layout params apply.
    return ViewDataBinding.<ActivityAiMoreBinding>inflateInternal(inflater, R.layout.ag, null, false, component);
  }

  @NonNull
  public static ActivityAiMoreBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ag.
    return (ActivityAiMoreBinding)bind(component, view, R.layout.ag);
  }
}
