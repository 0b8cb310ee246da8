/*
 * Exposes the two RelativeLayout rows and two AppCompatImageView check marks of
 * dialog_camera_select_language. The inflate overloads create the tree and the binding together,
 * while the bind overloads wrap a tree inflated earlier. Each short overload fills in
 * DataBindingUtil's default component and delegates to a deprecated overload taking a component.
 * The fields are final and are set once by the subclass constructor, which reads them from the
 * mapped view array.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogCameraSelectLanguageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCheckCtoE;

  @NonNull
  public final AppCompatImageView ivCheckEtoC;

  @NonNull
  public final RelativeLayout layoutCnToEn;

  @NonNull
  public final RelativeLayout layoutEnToCn;

  /**
   * The parameter order, image views first and row layouts second, must stay in step with the
   * casts in the subclass constructor.
   */
  protected DialogCameraSelectLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCheckCtoE, AppCompatImageView ivCheckEtoC,
      RelativeLayout layoutCnToEn, RelativeLayout layoutEnToCn) {
    // The local field count passed up is 0 from the subclass, so the parent tracks no observable
    // fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheckCtoE = ivCheckCtoE;
    this.ivCheckEtoC = ivCheckEtoC;
    this.layoutCnToEn = layoutCnToEn;
    this.layoutEnToCn = layoutEnToCn;
  }

  @NonNull
  public static DialogCameraSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root for layout parameters; the view is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_camera_select_language and returns the binding the library
    // builds for its root.
    return ViewDataBinding.<DialogCameraSelectLanguageBinding>inflateInternal(inflater, R.layout.dialog_camera_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCameraSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root without container layout
    // parameters, so the caller must attach it.
    return ViewDataBinding.<DialogCameraSelectLanguageBinding>inflateInternal(inflater, R.layout.dialog_camera_select_language, null, false, component);
  }

  public static DialogCameraSelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCameraSelectLanguageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from dialog_camera_select_language, since the
    // binding type is picked by that layout id.
    return (DialogCameraSelectLanguageBinding)bind(component, view, R.layout.dialog_camera_select_language);
  }
}
