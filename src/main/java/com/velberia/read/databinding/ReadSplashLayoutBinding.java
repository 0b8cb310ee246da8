/*
 * Holds three view references for a layout: a UIButton, a BaseWebViewDelegate and a TitleBar. They
 * are set once in the constructor after ViewDataBinding receives the root, binding component and
 * local field count.
 */
package com.velberia.read.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.base.view.BaseWebViewDelegate;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ReadSplashLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnSubmit;

  @NonNull
  public final BaseWebViewDelegate contentWebview;

  @NonNull
  public final TitleBar inc;

  protected ReadSplashLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnSubmit, BaseWebViewDelegate contentWebview, TitleBar inc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.contentWebview = contentWebview;
    this.inc = inc;
  }
}
