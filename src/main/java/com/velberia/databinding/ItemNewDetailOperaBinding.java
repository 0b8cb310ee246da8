/*
 * Gives typed access to the views of the item_new_detail_opera layout: two ImageViews, two
 * TextViews and three LinearLayout containers. Static factories either inflate that layout or
 * attach to a view already inflated from it. Each overload without a component argument fetches
 * DataBindingUtil's default component and forwards to the overload that takes one. Only those
 * overloads pass the layout id on to ViewDataBinding, which picks the concrete binding to build.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemNewDetailOperaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final LinearLayout viewCollect;

  @NonNull
  public final LinearLayout viewLike;

  @NonNull
  public final LinearLayout viewShare;

  /**
   * Each view reference is final and assigned once here, so it stays fixed for the binding's
   * lifetime; _localFieldCount is handed to the base class unchanged.
   */
  protected ItemNewDetailOperaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCollect, ImageView ivLike, TextView tvCollect, TextView tvLike,
      LinearLayout viewCollect, LinearLayout viewLike, LinearLayout viewShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCollect = ivCollect;
    this.ivLike = ivLike;
    this.tvCollect = tvCollect;
    this.tvLike = tvLike;
    this.viewCollect = viewCollect;
    this.viewLike = viewLike;
    this.viewShare = viewShare;
  }

  @NonNull
  public static ItemNewDetailOperaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given but attachToRoot is false, root only supplies layout parameters and the
    // inflated view is left unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailOperaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewDetailOperaBinding>inflateInternal(inflater, R.layout.item_new_detail_opera, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewDetailOperaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailOperaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the view comes back without a parent and without
    // layout params from one, and the caller must add it to a hierarchy.
    return ViewDataBinding.<ItemNewDetailOperaBinding>inflateInternal(inflater, R.layout.item_new_detail_opera, null, false, component);
  }

  public static ItemNewDetailOperaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewDetailOperaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for view, so view is expected to be
    // the root of item_new_detail_opera.
    return (ItemNewDetailOperaBinding)bind(component, view, R.layout.item_new_detail_opera);
  }
}
