/*
 * Declares the typed views of the glossary list layout's data binding, and
 * ActivityAddGlossaryListBindingImpl supplies them from the inflated layout. The button,
 * select-all checkbox, list and two text views are kept as fields for the screen's code to use.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityAddGlossaryListBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btNext;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCount;

  /**
   * Of the seven views passed in, rootLayout and titleBar are not stored; arguments are
   * positional, so the order must match what the subclass passes.
   */
  protected ActivityAddGlossaryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat rootLayout, UIButton btNext, CheckBox cbAll,
      RecyclerView rv, TitleBar titleBar, TextView tvAllSelect, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.cbAll = cbAll;
    this.rv = rv;
    this.tvAllSelect = tvAllSelect;
    this.tvCount = tvCount;
  }
}
