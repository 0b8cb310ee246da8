/*
 * Abstract binding for an intelligent writing screen, exposing a TabLayout and ViewPager2 pair
 * plus three ConstraintLayout areas named vCamera, vCorrect and vWriteBook.
 */
package com.velberia.intelligentWriting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityIntelligentWritingBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout vCamera;

  @NonNull
  public final ConstraintLayout vCorrect;

  @NonNull
  public final ConstraintLayout vWriteBook;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Fifteen views are passed but only five are kept. The three image views, six text views and
   * titleBar are not stored, so they cannot be reached through this binding. vCamera, vCorrect and
   * vWriteBook share a type, so their argument order matters.
   */
  protected ActivityIntelligentWritingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivArticleEssay, ImageView ivCorrect, ImageView ivImageEssay,
      TabLayout tabLayout, TitleBar titleBar, TextView tvAction, TextView tvArticle1,
      TextView tvArticle2, TextView tvArticle3, TextView tvCorrect, TextView tvImage,
      ConstraintLayout vCamera, ConstraintLayout vCorrect, ConstraintLayout vWriteBook,
      ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.vCamera = vCamera;
    this.vCorrect = vCorrect;
    this.vWriteBook = vWriteBook;
    this.vp = vp;
  }
}
