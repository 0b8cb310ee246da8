/*
 * Holds typed references to seven views of a list item layout, including two MarkTextView labels
 * and a UIButton, as final fields. They are set once in the constructor after ViewDataBinding
 * receives the root, binding component and local field count.
 */
package com.velberia.read.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView;

public abstract class ReadListItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView articleFinishStateIv;

  @NonNull
  public final MarkTextView articleLabel1;

  @NonNull
  public final MarkTextView articleLabel2;

  @NonNull
  public final UIButton btnStartRead;

  @NonNull
  public final ImageView imArticle;

  @NonNull
  public final TextView tvArticleDes;

  @NonNull
  public final TextView tvArticleTitle;

  /**
   * Fields are assigned by position, and several parameters share a type (the two MarkTextViews,
   * the two ImageViews, the two TextViews). A swapped argument therefore compiles, so callers must
   * pass views in exactly this order.
   */
  protected ReadListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView articleFinishStateIv, MarkTextView articleLabel1, MarkTextView articleLabel2,
      LinearLayout lineLayout, UIButton btnStartRead, ImageView imArticle, TextView tvArticleDes,
      TextView tvArticleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleFinishStateIv = articleFinishStateIv;
    this.articleLabel1 = articleLabel1;
    this.articleLabel2 = articleLabel2;
    this.btnStartRead = btnStartRead;
    this.imArticle = imArticle;
    this.tvArticleDes = tvArticleDes;
    this.tvArticleTitle = tvArticleTitle;
  }
}
