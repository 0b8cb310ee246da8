/*
 * Abstract data-binding holder that exposes the title bar of its layout. The FrameLayout passed to
 * the constructor is not kept in a field.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityTranslateV11Binding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  protected ActivityTranslateV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBar titleBar, FrameLayout translateMenuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }
}
