/*
 * Abstract data-binding holder for a list screen with a refreshable slide-delete RecyclerView, an
 * error page, a title bar, an order row, and a bottom bar with select-all and a delete button. The
 * protected constructor stores all ten views in public final fields for activity code to use
 * directly.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.comui.slide_view.SlideDeleteRecyclerView;

public abstract class ActivityWordNoteListBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final AppCompatImageView cbAllSelect;

  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final LinearLayoutCompat layoutAllSelect;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayoutCompat orderLayout;

  /**
   * Declared as SlideDeleteRecyclerView rather than RecyclerView, so callers can use that class's
   * own API without a cast.
   */
  @NonNull
  public final SlideDeleteRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvOrder;

  /**
   * The views follow the three base-class arguments in field order. The two LinearLayoutCompat
   * parameters share a type, so passing them swapped compiles but exchanges layoutAllSelect and
   * orderLayout.
   */
  protected ActivityWordNoteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnDelete, AppCompatImageView cbAllSelect, ErrorPage errorPage,
      LinearLayoutCompat layoutAllSelect, ConstraintLayout layoutBottom,
      LinearLayoutCompat orderLayout, SlideDeleteRecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout, TitleBar titleBar, TextView tvOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.cbAllSelect = cbAllSelect;
    this.errorPage = errorPage;
    this.layoutAllSelect = layoutAllSelect;
    this.layoutBottom = layoutBottom;
    this.orderLayout = orderLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
    this.tvOrder = tvOrder;
  }
}
