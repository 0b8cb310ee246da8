/*
 * Base binding for a dialog title layout: it holds a close icon and a title text as final fields,
 * which a subclass constructor supplies.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialogTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive already resolved, and the int is passed on unchanged as the local field
   * count.
   */
  protected BaseDialogTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }
}
