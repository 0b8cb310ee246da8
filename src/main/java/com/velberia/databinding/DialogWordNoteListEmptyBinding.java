/*
 * Exposes a confirm button from a dialog layout through the data binding base class, and offers
 * static inflate helpers that build the binding from layout rb. The three-argument inflate
 * supplies the default binding component and hands off to the four-argument one, which asks
 * ViewDataBinding to inflate the layout and returns the result cast to this type.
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

public abstract class DialogWordNoteListEmptyBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnConfirm;

  protected DialogWordNoteListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnConfirm, TextView textView33) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static DialogWordNoteListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWordNoteListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the dialog content is created but not added to root.
    return (DialogWordNoteListEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.rb, root, attachToRoot, component);
  }
}
