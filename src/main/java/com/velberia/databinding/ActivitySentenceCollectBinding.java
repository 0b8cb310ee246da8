/*
 * Abstract data-binding holder for a list screen with selection and deletion controls. It holds a
 * refreshable slide-delete RecyclerView, an error page, a title bar, a bottom bar with select-all
 * and delete areas, and two labeled header rows. The subclass resolves the twelve views, and the
 * constructor keeps every one in a public final field.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.comui.slide_view.SlideDeleteRecyclerView;

public abstract class ActivitySentenceCollectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cbAllSelect;

  @NonNull
  public final LinearLayoutCompat dictLayout;

  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final LinearLayoutCompat layoutAllSelect;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutDelete;

  @NonNull
  public final LinearLayoutCompat orderLayout;

  @NonNull
  public final SlideDeleteRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDict;

  @NonNull
  public final TextView tvOrder;

  /**
   * The three leading arguments go to ViewDataBinding, and the twelve views follow in the same
   * order as the fields. Several share a type (four LinearLayoutCompat, two TextView), so swapping
   * two of them still compiles but binds the wrong view to a field.
   */
  protected ActivitySentenceCollectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView cbAllSelect, LinearLayoutCompat dictLayout,
      ErrorPage errorPage, LinearLayoutCompat layoutAllSelect, ConstraintLayout layoutBottom,
      LinearLayoutCompat layoutDelete, LinearLayoutCompat orderLayout,
      SlideDeleteRecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
      TitleBar titleBar, TextView tvDict, TextView tvOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAllSelect = cbAllSelect;
    this.dictLayout = dictLayout;
    this.errorPage = errorPage;
    this.layoutAllSelect = layoutAllSelect;
    this.layoutBottom = layoutBottom;
    this.layoutDelete = layoutDelete;
    this.orderLayout = orderLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
    this.tvDict = tvDict;
    this.tvOrder = tvOrder;
  }
}
