/*
 * Holds the two views a layout binding exposes, a DragSortListView and a TitleBar, as non-null
 * final fields that a subclass fills once through the protected constructor, together with the
 * root and its observed-field count.
 */
package com.velberia.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.draglistview.DragSortListView;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityAiCustomTagBinding extends ViewDataBinding {

    @NonNull
    public final DragSortListView dslv;

    @NonNull
    public final TitleBar titleBar;

  protected ActivityAiCustomTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DragSortListView dslv, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dslv = dslv;
    this.titleBar = titleBar;
  }
}
