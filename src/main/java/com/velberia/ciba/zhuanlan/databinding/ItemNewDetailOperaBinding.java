/*
 * Exposes seven views of one layout as final fields assigned once by the constructor: two
 * ImageView and TextView pairs plus three LinearLayout containers.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemNewDetailOperaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final LinearLayout viewCollect;

  @NonNull
  public final LinearLayout viewLike;

  @NonNull
  public final LinearLayout viewShare;

  /**
   * Views must arrive in this parameter order. The ImageView, TextView and LinearLayout parameters
   * come in same-typed groups, so a swapped pair compiles yet binds the wrong view.
   */
  protected ItemNewDetailOperaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCollect, ImageView ivLike, TextView tvCollect, TextView tvLike,
      LinearLayout viewCollect, LinearLayout viewLike, LinearLayout viewShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCollect = ivCollect;
    this.ivLike = ivLike;
    this.tvCollect = tvCollect;
    this.tvLike = tvLike;
    this.viewCollect = viewCollect;
    this.viewLike = viewLike;
    this.viewShare = viewShare;
  }
}
