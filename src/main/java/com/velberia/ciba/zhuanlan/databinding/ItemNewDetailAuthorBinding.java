/*
 * Exposes six views of one layout as final fields assigned once by the constructor: an ImageView,
 * two TextViews, two UIButtons and a LinearLayout.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class ItemNewDetailAuthorBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnAlreadySubscript;

  @NonNull
  public final UIButton btnSubscript;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAuthorDes;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Subclasses must pass the views in this exact order, since each parameter is copied into the
   * field of the same name. The two UIButtons and the two TextViews sit side by side, so a swapped
   * pair would compile yet bind the wrong view.
   */
  protected ItemNewDetailAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnAlreadySubscript, UIButton btnSubscript, ImageView ivAvatar,
      RelativeLayout rootLayout, TextView tvAuthorDes, TextView tvAuthorName,
      LinearLayout viewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlreadySubscript = btnAlreadySubscript;
    this.btnSubscript = btnSubscript;
    this.ivAvatar = ivAvatar;
    this.tvAuthorDes = tvAuthorDes;
    this.tvAuthorName = tvAuthorName;
    this.viewContent = viewContent;
  }
}
