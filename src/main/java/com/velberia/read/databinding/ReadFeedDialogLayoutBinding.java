/*
 * Holds the two TextView references of a dialog layout, copyButton and feedButton, as final fields
 * set once in the constructor after ViewDataBinding receives the root view, binding component and
 * local field count.
 */
package com.velberia.read.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReadFeedDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView feedButton;

  protected ReadFeedDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyButton, ImageView copyImage, TextView feedButton,
      ImageView feedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyButton = copyButton;
    this.feedButton = feedButton;
  }
}
