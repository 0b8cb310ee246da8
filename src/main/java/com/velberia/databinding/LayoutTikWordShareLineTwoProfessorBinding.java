/*
 * Abstract binding for the layout_tik_word_share_line_two_professor layout, exposing three
 * LinearLayout rows as final fields and no bindable variables. Compared with the normal variant it
 * has a delete row and lacks the report and unlike rows. The inflate overloads route to
 * ViewDataBinding.inflateInternal with this layout id, adding the default binding component when
 * none is passed, and bind wraps a view already inflated from the layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutTikWordShareLineTwoProfessorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llDownload;

  protected LayoutTikWordShareLineTwoProfessorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCopyLink, LinearLayout llDel,
      LinearLayout llDownload) {
    // super must run first; after it the final row fields can be set only here, once.
    super(_bindingComponent, _root, _localFieldCount);
    this.llCopyLink = llCopyLink;
    this.llDel = llDel;
    this.llDownload = llDownload;
  }

  @NonNull
  public static LayoutTikWordShareLineTwoProfessorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, which is null unless it was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTikWordShareLineTwoProfessorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTikWordShareLineTwoProfessorBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_professor, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTikWordShareLineTwoProfessorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTikWordShareLineTwoProfessorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<LayoutTikWordShareLineTwoProfessorBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_professor, null, false, component);
  }

  public static LayoutTikWordShareLineTwoProfessorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTikWordShareLineTwoProfessorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding found for this layout id to this class.
    return (LayoutTikWordShareLineTwoProfessorBinding)bind(component, view, R.layout.layout_tik_word_share_line_two_professor);
  }
}
