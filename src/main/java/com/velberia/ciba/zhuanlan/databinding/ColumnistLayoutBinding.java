package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

/**
 * Binding for R.layout.columnist_layout; each view field is a view with an id in that layout.
 */
public abstract class ColumnistLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAlreadySubscript;

  @NonNull
  public final TextView btnSubscript;

  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Filled from slot 5, the view with id recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from slot 6; views are found by id at any depth, so nesting in the layout does not
   * change slot numbers.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubDes;

  /**
   * Arguments arrive in slot order 1 to 9. Five of them are TextViews, so swapping tvDes and
   * tvName in the Impl call would still compile but put each text in the other view.
   */
  protected ColumnistLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAlreadySubscript, TextView btnSubscript, ErrorPage errorPage, ImageView ivAvatar,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvDes, TextView tvName,
      TextView tvSubDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlreadySubscript = btnAlreadySubscript;
    this.btnSubscript = btnSubscript;
    this.errorPage = errorPage;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvSubDes = tvSubDes;
  }

  @NonNull
  public static ColumnistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColumnistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and does not receive the view.
    return ViewDataBinding.<ColumnistLayoutBinding>inflateInternal(inflater, R.layout.columnist_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ColumnistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColumnistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no parent layout params until it is added.
    return ViewDataBinding.<ColumnistLayoutBinding>inflateInternal(inflater, R.layout.columnist_layout, null, false, component);
  }

  @NonNull
  public static ColumnistLayoutBinding bind(@NonNull View view) {
    // A view that already carries a binding yields that binding, not a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColumnistLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from columnist_layout.
    return (ColumnistLayoutBinding)bind(component, view, R.layout.columnist_layout);
  }
}
