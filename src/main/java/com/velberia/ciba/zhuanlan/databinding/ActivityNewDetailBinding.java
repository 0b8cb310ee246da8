/*
 * Exposes three views of one layout, an audio view, a RecyclerView and a TitleBar, as final fields
 * that subclasses set once through the constructor after locating the views.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.ui.DefaultBackgroundAudioView;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityNewDetailBinding extends ViewDataBinding {
  @NonNull
  public final DefaultBackgroundAudioView audioView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  protected ActivityNewDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefaultBackgroundAudioView audioView, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioView = audioView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }
}
