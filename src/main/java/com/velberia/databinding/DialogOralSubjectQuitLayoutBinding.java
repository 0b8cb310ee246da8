/*
 * Holds the three Button views of the dialog_oral_subject_quit_layout layout: btnDialogSubjectGo,
 * btnDialogSubjectQuit and btnDialogSubjectReset. The layout declares no bindable variables.
 * Instances come only from the static inflate or bind methods. These delegate to ViewDataBinding
 * with that layout id and cast the result. Their shorter overloads supply
 * DataBindingUtil.getDefaultComponent() in place of an explicit component.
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

public abstract class DialogOralSubjectQuitLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDialogSubjectGo;

  @NonNull
  public final Button btnDialogSubjectQuit;

  @NonNull
  public final Button btnDialogSubjectReset;

  /**
   * The three buttons are stored unchanged in final fields, so callers attach listeners to these
   * exact instances.
   */
  protected DialogOralSubjectQuitLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDialogSubjectGo, Button btnDialogSubjectQuit,
      Button btnDialogSubjectReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogSubjectGo = btnDialogSubjectGo;
    this.btnDialogSubjectQuit = btnDialogSubjectQuit;
    this.btnDialogSubjectReset = btnDialogSubjectReset;
  }

  /**
   * With attachToRoot true the inflated view becomes a child of root. With it false, root, if
   * given, only shapes the layout parameters.
   */
  @NonNull
  public static DialogOralSubjectQuitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is valid only because the library maps dialog_oral_subject_quit_layout to a binding
   * that extends this class.
   */
  @Deprecated
  @NonNull
  public static DialogOralSubjectQuitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOralSubjectQuitLayoutBinding>inflateInternal(inflater, R.layout.dialog_oral_subject_quit_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and carries no parent layout parameters.
   */
  @NonNull
  public static DialogOralSubjectQuitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOralSubjectQuitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOralSubjectQuitLayoutBinding>inflateInternal(inflater, R.layout.dialog_oral_subject_quit_layout, null, false, component);
  }

  /**
   * Binds an existing view, which should be the root of dialog_oral_subject_quit_layout, using the
   * default component.
   */
  @NonNull
  public static DialogOralSubjectQuitLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOralSubjectQuitLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogOralSubjectQuitLayoutBinding)bind(component, view, R.layout.dialog_oral_subject_quit_layout);
  }
}
