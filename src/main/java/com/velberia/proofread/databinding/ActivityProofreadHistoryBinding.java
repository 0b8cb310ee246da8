/*
 * Holds typed, final references to the views of one layout, among them a SlideDeleteRecyclerView,
 * a SmartRefreshLayout, an ErrorPage and a TitleBar. ActivityProofreadHistoryBindingImpl finds
 * these views and hands them to the protected constructor, which stores each one once. The class
 * never inflates a layout or binds data itself.
 */
package com.velberia.proofread.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.proofread.view.SlideDeleteRecyclerView;

public abstract class ActivityProofreadHistoryBinding extends ViewDataBinding {
  /**
   * This is typed as AppCompatImageView, so it has no checked state of its own, unlike the
   * AppCompatCheckBox used in the item layout.
   */
  @NonNull
  public final AppCompatImageView cbAllSelect;

  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final LinearLayoutCompat layoutAllSelect;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * This field is a UIButton, although its name matches the layout-style fields around it.
   */
  @NonNull
  public final UIButton layoutDelete;

  @NonNull
  public final SlideDeleteRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Arguments are taken in order. ActivityProofreadHistoryBindingImpl passes them from its
   * bindings array in exactly this order: slots 4, 8, 3, 2, 5, 7, 6 and then 1.
   */
  protected ActivityProofreadHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView cbAllSelect, ErrorPage errorPage,
      LinearLayoutCompat layoutAllSelect, ConstraintLayout layoutBottom, UIButton layoutDelete,
      SlideDeleteRecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAllSelect = cbAllSelect;
    this.errorPage = errorPage;
    this.layoutAllSelect = layoutAllSelect;
    this.layoutBottom = layoutBottom;
    this.layoutDelete = layoutDelete;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }
}
