/*
 * Abstract data-binding base for a layout with a single exposed button, btnConfirm. Its static
 * inflate methods let callers create the binding without knowing the generated subclass.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogSentenceCollectListEmptyBinding extends ViewDataBinding {

  @NonNull
  public final UIButton btnConfirm;

  /**
   * Receives two views from the subclass but stores only btnConfirm as a field.
   */
  protected DialogSentenceCollectListEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnConfirm, TextView tvEmptyHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static DialogSentenceCollectListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the data binding library's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSentenceCollectListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.qx through the data binding library and returns the binding the library
    // creates for it, typed as this class. root and attachToRoot behave as they do for
    // LayoutInflater.inflate.
    return ViewDataBinding.<DialogSentenceCollectListEmptyBinding>inflateInternal(inflater, R.layout.qx, root, attachToRoot, component);
  }
}
