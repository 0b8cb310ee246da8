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
import com.velberia.read.detail.model.ReadDetailAnalysisTitleModel;

/**
 * Binding for R.layout.a32; each view field is a view with an id in that layout.
 */
public abstract class ItemDialogReadDetailAnalysisTitleLayoutBinding extends ViewDataBinding {
  /**
   * The last model given to setModel, returned by getModel as is; it stays null until the first
   * call.
   */
  @Bindable
  protected ReadDetailAnalysisTitleModel mModel;

  protected ItemDialogReadDetailAnalysisTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The model is stored and marked dirty here, but the title view changes only on the next bind
   * pass, not during this call.
   */
  public abstract void setModel(@Nullable ReadDetailAnalysisTitleModel model);

  @Nullable
  public ReadDetailAnalysisTitleModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemDialogReadDetailAnalysisTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; passing a different one is left to the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogReadDetailAnalysisTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root; with false, root only supplies layout
    // params and the caller adds the view.
    return ViewDataBinding.<ItemDialogReadDetailAnalysisTitleLayoutBinding>inflateInternal(inflater, R.layout.a32, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDialogReadDetailAnalysisTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogReadDetailAnalysisTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ItemDialogReadDetailAnalysisTitleLayoutBinding>inflateInternal(inflater, R.layout.a32, null, false, component);
  }

  @NonNull
  public static ItemDialogReadDetailAnalysisTitleLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from a32 instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogReadDetailAnalysisTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a32.
    return (ItemDialogReadDetailAnalysisTitleLayoutBinding)bind(component, view, R.layout.a32);
  }
}
