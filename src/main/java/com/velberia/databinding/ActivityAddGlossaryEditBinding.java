/*
 * Declares the typed views of the glossary edit layout's data binding.
 * ActivityAddGlossaryEditBindingImpl maps the inflated views and passes them to this constructor.
 * Five views are kept as fields; the nested scroll view passed in is not stored, so it can't be
 * reached through this binding.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityAddGlossaryEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomEditLayout;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNumDown;

  /**
   * Arguments are positional, so a subclass must pass each view in this exact order to land in the
   * right field.
   */
  protected ActivityAddGlossaryEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomEditLayout, TextView btNext, AppCompatEditText etContent,
      NestedScrollView nestedScrollView, TitleBar titleBar, TextView tvNumDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomEditLayout = bottomEditLayout;
    this.btNext = btNext;
    this.etContent = etContent;
    this.titleBar = titleBar;
    this.tvNumDown = tvNumDown;
  }
}
