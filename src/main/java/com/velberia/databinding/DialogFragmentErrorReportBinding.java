/*
 * Exposes six views of dialog_fragment_error_report as typed final fields: a submit UIButton, an
 * EditText, two RecyclerViews and two LinearLayouts, one of them the layout's root container. The
 * inflate overloads create the tree and binding in one step; the bind overloads wrap a tree
 * already inflated from the same layout. Each overload without a component uses DataBindingUtil's
 * default component and forwards to a deprecated overload. The concrete subclass sets all fields
 * once, in its constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogFragmentErrorReportBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnSubmit;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final LinearLayout viewGoOld;

  @NonNull
  public final LinearLayout viewRoot;

  /**
   * Parameter order must match the subclass's casts; the two RecyclerViews and the two
   * LinearLayouts share types, so a swapped pair would compile but bind the wrong view.
   */
  protected DialogFragmentErrorReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnSubmit, EditText etDescription, RecyclerView rvImage,
      RecyclerView rvType, LinearLayout viewGoOld, LinearLayout viewRoot) {
    // The parent stores the root view and the number of observed fields before the view fields are
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.rvImage = rvImage;
    this.rvType = rvType;
    this.viewGoOld = viewGoOld;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static DialogFragmentErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout parameters; the tree joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_fragment_error_report and returns the binding created for
    // its root.
    return ViewDataBinding.<DialogFragmentErrorReportBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_report, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree without container layout
    // parameters, so the caller must attach it.
    return ViewDataBinding.<DialogFragmentErrorReportBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_report, null, false, component);
  }

  public static DialogFragmentErrorReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentErrorReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from dialog_fragment_error_report, because the
    // binding is chosen by that layout id.
    return (DialogFragmentErrorReportBinding)bind(component, view, R.layout.dialog_fragment_error_report);
  }
}
