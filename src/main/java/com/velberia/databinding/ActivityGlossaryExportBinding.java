/*
 * Declares the typed views of the glossary export layout's data binding: the select-all row and
 * checkbox, the next button, the list, and the selected-count text. A subclass maps the inflated
 * views and passes them to the constructor. The root layout and title bar are accepted but not
 * kept as fields.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityGlossaryExportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat btnAllSelect;

  @NonNull
  public final UIButton btnNext;

  @NonNull
  public final CheckBox cbAllSelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Arguments are positional, so a subclass must pass the views in this exact order for each one
   * to land in its matching field.
   */
  protected ActivityGlossaryExportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat btnAllSelect, UIButton btnNext, CheckBox cbAllSelect,
      ConstraintLayout rootView, RecyclerView recyclerView, TitleBar titleBar,
      TextView tvSelectCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAllSelect = btnAllSelect;
    this.btnNext = btnNext;
    this.cbAllSelect = cbAllSelect;
    this.recyclerView = recyclerView;
    this.tvSelectCount = tvSelectCount;
  }
}
