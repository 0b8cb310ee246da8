/*
 * Exposes five views of one layout (a tag flow area, a list, two labels and a plain view) as final
 * fields on a data-binding base type. Its concrete subclass finds the views, and the constructor
 * stores them once so callers can read them after binding.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;

public abstract class AiParseDetailLayoutBinding extends ViewDataBinding {

  @NonNull
  public final KTagFlowLayout flowLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvUnlockAI;

  @NonNull
  public final View vUnlockAI;

  /**
   * The LinearLayout argument is accepted but not stored, so it cannot be reached through this
   * type.
   */
  protected AiParseDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KTagFlowLayout flowLayout, LinearLayout linearLayout,
      RecyclerView rv, TextView tvMore, TextView tvUnlockAI, View vUnlockAI) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.rv = rv;
    this.tvMore = tvMore;
    this.tvUnlockAI = tvUnlockAI;
    this.vUnlockAI = vUnlockAI;
  }
}
