/*
 * Exposes the fromGallery and fromTakePhoto views of the new_dialog_choose_touxiang layout and
 * provides static inflate and bind factories for it. The non-deprecated factories look up
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those pass this
 * layout's id to ViewDataBinding, which creates and fills a concrete binding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02;

public abstract class NewDialogChooseTouxiangBinding extends ViewDataBinding {
  @NonNull
  public final List1LA02 fromGallery;

  @NonNull
  public final List1LA02 fromTakePhoto;

  protected NewDialogChooseTouxiangBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull List1LA02 fromGallery, @NonNull List1LA02 fromTakePhoto) {
    // The local field count sizes the base class's array of observable-field listeners;
    // NewDialogChooseTouxiangBindingImpl passes 0, so none are allocated.
    super(_bindingComponent, _root, _localFieldCount);
    this.fromGallery = fromGallery;
    this.fromTakePhoto = fromTakePhoto;
  }

  @NonNull
  public static NewDialogChooseTouxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null default component is allowed and simply passed along to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewDialogChooseTouxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root at once; in either case a
    // non-null root supplies its layout parameters.
    return ViewDataBinding.<NewDialogChooseTouxiangBinding>inflateInternal(inflater, R.layout.new_dialog_choose_touxiang, root, attachToRoot, component);
  }

  @NonNull
  public static NewDialogChooseTouxiangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewDialogChooseTouxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned binding's root view is detached and must be added to a
    // container by the caller.
    return ViewDataBinding.<NewDialogChooseTouxiangBinding>inflateInternal(inflater, R.layout.new_dialog_choose_touxiang, null, false, component);
  }

  public static NewDialogChooseTouxiangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewDialogChooseTouxiangBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class built by the base lookup, and the cast relies on the
    // view having come from this layout.
    return (NewDialogChooseTouxiangBinding)bind(component, view, R.layout.new_dialog_choose_touxiang);
  }
}
