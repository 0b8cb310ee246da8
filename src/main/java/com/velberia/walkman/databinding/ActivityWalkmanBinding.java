/*
 * Abstract holder that exposes six views of the walkman activity layout as public final fields, so
 * callers reach them without findViewById. A subclass constructor supplies the already-resolved
 * views.
 */
package com.velberia.walkman.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.walkman.view.WalkmanAudioView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class ActivityWalkmanBinding extends ViewDataBinding {
  /**
   * Each view is stored exactly once and the fields are final, so they cannot be swapped after
   * construction; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityWalkmanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WalkmanAudioView audioView, ImageView btnBack, ImageView ivCountDown, DiscreteScrollView recyclerView,
      StatusBarHolder statusBar, TextView tvCountDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioView = audioView;
    this.btnBack = btnBack;
    this.ivCountDown = ivCountDown;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.tvCountDown = tvCountDown;
  }

  @NonNull
  public final WalkmanAudioView audioView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivCountDown;

  @NonNull
  public final DiscreteScrollView recyclerView;

  @NonNull
  public final StatusBarHolder statusBar;

  @NonNull
  public final TextView tvCountDown;
}
