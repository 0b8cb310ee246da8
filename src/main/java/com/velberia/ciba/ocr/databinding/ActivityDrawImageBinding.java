/*
 * Typed view holder for one layout, built on ViewDataBinding, keeping final references to its
 * bottom sheet, two LinearLayout buttons, translate button, list, seek bar, SelectedAreaImageView
 * and title bar. The class is abstract; inflate asks ViewDataBinding.inflateInternal for the
 * concrete instance, which inflates the layout and passes the views to the constructor.
 */
package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ocr.view.SelectedAreaImageView;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityDrawImageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat bottomSheet;

  @NonNull
  public final LinearLayout btnClean;

  @NonNull
  public final LinearLayout btnRevoke;

  @NonNull
  public final UIButton btnTranslate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SelectedAreaImageView selectedAreaImageView;

  @NonNull
  public final TitleBar titleBar;

  protected ActivityDrawImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat bottomSheet, LinearLayout btnClean, LinearLayout btnRevoke,
      UIButton btnTranslate, AppCompatImageView ivImage, RecyclerView recyclerView,
      CoordinatorLayout rootLayout, AppCompatSeekBar seekBar,
      SelectedAreaImageView selectedAreaImageView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnClean = btnClean;
    this.btnRevoke = btnRevoke;
    this.btnTranslate = btnTranslate;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.selectedAreaImageView = selectedAreaImageView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityDrawImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component from DataBindingUtil, which is null when none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDrawImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach getRoot() to its
    // container.
    return ViewDataBinding.<ActivityDrawImageBinding>inflateInternal(inflater, R.layout.bz, null, false, component);
  }
}
