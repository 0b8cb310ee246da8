/*
 * Abstract binding for the document-history layout. It exposes the empty-state views, the title
 * bar, and a tab strip with a ViewPager2 pager as public final fields. A generated subclass
 * resolves these views and hands them to the constructor.
 */
package com.velberia.docTrans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityDocHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final ViewPager2 vp;

  /**
   * The parameter order must match the casts in the subclass constructor. Here every view argument
   * is stored, including titleBar.
   */
  protected ActivityDocHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivEmpty, TabLayout tabLayout, TitleBar titleBar,
      AppCompatTextView tvEmpty, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
    this.vp = vp;
  }
}
