/*
 * Holds the three Button views of dialog_oral_subject_quit_layout_for_video, with the same field
 * names and order as the binding for dialog_oral_subject_quit_layout. The two are still separate
 * types with no shared parent besides ViewDataBinding, so one cannot be used where the other is
 * expected. The static methods inflate or bind that layout id through the data binding library and
 * cast the result. The overloads without a component use the default one.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogOralSubjectQuitLayoutForVideoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDialogSubjectGo;

  @NonNull
  public final Button btnDialogSubjectQuit;

  @NonNull
  public final Button btnDialogSubjectReset;

  /**
   * Takes the Go, Quit and Reset buttons in that order and keeps them in final fields for the life
   * of the binding.
   */
  protected DialogOralSubjectQuitLayoutForVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDialogSubjectGo, Button btnDialogSubjectQuit,
      Button btnDialogSubjectReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogSubjectGo = btnDialogSubjectGo;
    this.btnDialogSubjectQuit = btnDialogSubjectQuit;
    this.btnDialogSubjectReset = btnDialogSubjectReset;
  }

  /**
   * Inflates with the default component. When attachToRoot is false, a non-null root is used only
   * for layout parameters.
   */
  @NonNull
  public static DialogOralSubjectQuitLayoutForVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects which binding the library builds, and the cast assumes it extends this
   * class.
   */
  @Deprecated
  @NonNull
  public static DialogOralSubjectQuitLayoutForVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOralSubjectQuitLayoutForVideoBinding>inflateInternal(inflater, R.layout.dialog_oral_subject_quit_layout_for_video, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view comes back detached.
   */
  @NonNull
  public static DialogOralSubjectQuitLayoutForVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOralSubjectQuitLayoutForVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOralSubjectQuitLayoutForVideoBinding>inflateInternal(inflater, R.layout.dialog_oral_subject_quit_layout_for_video, null, false, component);
  }

  /**
   * The view passed in is expected to be the root of dialog_oral_subject_quit_layout_for_video,
   * because the binding is chosen by that layout id.
   */
  @NonNull
  public static DialogOralSubjectQuitLayoutForVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOralSubjectQuitLayoutForVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogOralSubjectQuitLayoutForVideoBinding)bind(component, view, R.layout.dialog_oral_subject_quit_layout_for_video);
  }
}
