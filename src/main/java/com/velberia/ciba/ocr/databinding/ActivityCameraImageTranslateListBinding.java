/*
 * Typed view holder for one layout, built on ViewDataBinding: it keeps final references to the
 * delete controls, error page, list, refresh layout, title bar and tip text so callers need no
 * findViewById. The class is abstract; inflate obtains the concrete instance from
 * ViewDataBinding.inflateInternal, which inflates the layout and fills these fields through the
 * constructor.
 */
package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityCameraImageTranslateListBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final FrameLayout layoutDelete;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTip;

  /**
   * _localFieldCount goes to the base class, which uses it to size its table of observed fields;
   * each view argument is stored as given.
   */
  protected ActivityCameraImageTranslateListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnDelete, ErrorPage errorPage, AppCompatImageView ivDelete,
      FrameLayout layoutDelete, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
      TitleBar titleBar, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.errorPage = errorPage;
    this.ivDelete = ivDelete;
    this.layoutDelete = layoutDelete;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ActivityCameraImageTranslateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraImageTranslateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ActivityCameraImageTranslateListBinding>inflateInternal(inflater, R.layout.aw, null, false, component);
  }
}
