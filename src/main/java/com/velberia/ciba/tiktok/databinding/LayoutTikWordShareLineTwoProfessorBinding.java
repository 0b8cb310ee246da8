/*
 * Gives typed access to three LinearLayout rows of the layout_tik_word_share_line_two_professor
 * layout, either by inflating that layout or by wrapping a view already inflated from it. The
 * inflate and bind overloads without a component argument pass DataBindingUtil's default component
 * to the deprecated overloads that take one. Those call the ViewDataBinding runtime with the fixed
 * layout id. The class is abstract, so the returned instance is a subclass made by that runtime,
 * which hands the views to the protected constructor.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;

public abstract class LayoutTikWordShareLineTwoProfessorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llDownload;

  /**
   * Each row reference is assigned once here and never changes, so a binding stays tied to the
   * views it was built with; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected LayoutTikWordShareLineTwoProfessorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCopyLink, LinearLayout llDel, LinearLayout llDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCopyLink = llCopyLink;
    this.llDel = llDel;
    this.llDownload = llDownload;
  }

  @NonNull
  public static LayoutTikWordShareLineTwoProfessorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, the parent only supplies layout params and the
    // new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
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

  @NonNull
  @Deprecated
  public static LayoutTikWordShareLineTwoProfessorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view has no parent layout
    // params until a caller adds it somewhere.
    return ViewDataBinding.<LayoutTikWordShareLineTwoProfessorBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_professor, null, false, component);
  }

  public static LayoutTikWordShareLineTwoProfessorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTikWordShareLineTwoProfessorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is sound only when the view came from layout_tik_word_share_line_two_professor, the
    // id passed alongside it here.
    return (LayoutTikWordShareLineTwoProfessorBinding)bind(component, view, R.layout.layout_tik_word_share_line_two_professor);
  }
}
