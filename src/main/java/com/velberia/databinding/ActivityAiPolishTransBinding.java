/*
 * Base data binding for a layout holding a FrameLayout container and a title bar; neither view is
 * stored, so it only forwards the component, root and field count to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityAiPolishTransBinding extends ViewDataBinding {
  protected ActivityAiPolishTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout aiEntryFragmentContainer, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
