/*
 * Base binding for a document translation dialog layout that keeps only the content LinearLayout
 * as a public field. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DocumentTranslationDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLl;

  protected DocumentTranslationDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton button, LinearLayout contentLl, TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLl = contentLl;
  }
}
