package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagFlowLayout;

/**
 * Binding for R.layout.a1f; each view field is a view with an id in that layout.
 */
public abstract class ItemAiSyEeBinding extends ViewDataBinding {
  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTag;

  /**
   * Parameter order matches slots 1 to 5 in the subclass. tvKey, tvMore and tvTag share a type, so
   * a swap among them still compiles.
   */
  protected ItemAiSyEeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TagFlowLayout flowLayout, RecyclerView rv, TextView tvKey, TextView tvMore, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.rv = rv;
    this.tvKey = tvKey;
    this.tvMore = tvMore;
    this.tvTag = tvTag;
  }

  /**
   * Uses the default component. attachToRoot true adds the view to root; false uses root only for
   * layout params.
   */
  @NonNull
  public static ItemAiSyEeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses an explicit component instead of the default; otherwise as the overload above.
   */
  @NonNull
  @Deprecated
  public static ItemAiSyEeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiSyEeBinding>inflateInternal(inflater, R.layout.a1f, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the returned root is not attached anywhere.
   */
  @NonNull
  public static ItemAiSyEeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyEeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiSyEeBinding>inflateInternal(inflater, R.layout.a1f, null, false, component);
  }

  /**
   * Binds a view already inflated from a1f with the default component.
   */
  @NonNull
  public static ItemAiSyEeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSyEeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1f.
    return (ItemAiSyEeBinding)bind(component, view, R.layout.a1f);
  }
}
