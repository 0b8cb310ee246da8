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
import com.velberia.read.detail.model.ReadDetailQuestionTitleModel;

/**
 * Binding for R.layout.a8x; each view field is a view with an id in that layout.
 */
public abstract class ItemReadDetailQuestionTitleLayoutBinding extends ViewDataBinding {
  /**
   * Last model given to setModel, returned as is by getModel, null before any call.
   */
  @Bindable
  protected ReadDetailQuestionTitleModel mModel;

  protected ItemReadDetailQuestionTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The model is stored and flagged here; the title view updates on the next bind pass.
   */
  public abstract void setModel(@Nullable ReadDetailQuestionTitleModel model);

  @Nullable
  public ReadDetailQuestionTitleModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemReadDetailQuestionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailQuestionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. With false, root only lends layout params.
    return ViewDataBinding.<ItemReadDetailQuestionTitleLayoutBinding>inflateInternal(inflater, R.layout.a8x, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadDetailQuestionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailQuestionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; attaching the returned root is the caller's job.
    return ViewDataBinding.<ItemReadDetailQuestionTitleLayoutBinding>inflateInternal(inflater, R.layout.a8x, null, false, component);
  }

  @NonNull
  public static ItemReadDetailQuestionTitleLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from a8x; nothing is inflated here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailQuestionTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a8x.
    return (ItemReadDetailQuestionTitleLayoutBinding)bind(component, view, R.layout.a8x);
  }
}
