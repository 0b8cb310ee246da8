package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.read.detail.model.ReadDetailTagModel;

/**
 * Binding for R.layout.a8y; each view field is a view with an id in that layout.
 */
public abstract class ItemReadDetailTagLayoutBinding extends ViewDataBinding {
  /**
   * Holds whatever setModel last received; getModel hands back that reference, null before the
   * first call.
   */
  @Bindable
  protected ReadDetailTagModel mModel;

  protected ItemReadDetailTagLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model and request a rebind, without touching any view during the
   * call.
   */
  public abstract void setModel(@Nullable ReadDetailTagModel model);

  @Nullable
  public ReadDetailTagModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemReadDetailTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root serves only for layout params and the view is not added.
    return ViewDataBinding.<ItemReadDetailTagLayoutBinding>inflateInternal(inflater, R.layout.a8y, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadDetailTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must attach the returned root.
    return ViewDataBinding.<ItemReadDetailTagLayoutBinding>inflateInternal(inflater, R.layout.a8y, null, false, component);
  }

  @NonNull
  public static ItemReadDetailTagLayoutBinding bind(@NonNull View view) {
    // Binds a view already inflated from a8y; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailTagLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a8y.
    return (ItemReadDetailTagLayoutBinding)bind(component, view, R.layout.a8y);
  }
}
