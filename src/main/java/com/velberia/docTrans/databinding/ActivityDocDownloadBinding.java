/*
 * Abstract binding for the document-download layout. It exposes the empty-state image, the
 * empty-state text and the slide-to-delete list as public final fields for screen code. The
 * generated subclass locates these views once and passes them to this constructor.
 */
package com.velberia.docTrans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.comui.slide_view.SlideDeleteRecyclerView;

public abstract class ActivityDocDownloadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final SlideDeleteRecyclerView rv;

  @NonNull
  public final AppCompatTextView tvEmpty;

  /**
   * Arguments arrive in the order the subclass casts them from its mapped bindings array.
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0.
   */
  protected ActivityDocDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivEmpty, SlideDeleteRecyclerView rv, TitleBar titleBar,
      AppCompatTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.rv = rv;
    this.tvEmpty = tvEmpty;
  }
}
