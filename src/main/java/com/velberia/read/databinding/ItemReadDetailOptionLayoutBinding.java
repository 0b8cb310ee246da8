package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.read.detail.model.ReadDetailOptionModel;

/**
 * Binding for R.layout.a8w; each view field is a view with an id in that layout.
 */
public abstract class ItemReadDetailOptionLayoutBinding extends ViewDataBinding {
  /**
   * Set once from the view with this id; final, so a rebind never replaces it.
   */
  @NonNull
  public final ImageView ivReadDetailOptionGood;

  /**
   * Like ivReadDetailOptionGood, fixed at construction and never rebound.
   */
  @NonNull
  public final FrameLayout readDetailOptionContainer;

  /**
   * The last model passed to setModel, null until the first call; no view reads from it during a
   * pass.
   */
  @Bindable
  protected ReadDetailOptionModel mModel;

  protected ItemReadDetailOptionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivReadDetailOptionGood,
      FrameLayout readDetailOptionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReadDetailOptionGood = ivReadDetailOptionGood;
    this.readDetailOptionContainer = readDetailOptionContainer;
  }

  /**
   * Implementations store the model and request a rebind. Neither ImageView nor FrameLayout is set
   * from it.
   */
  public abstract void setModel(@Nullable ReadDetailOptionModel model);

  @Nullable
  public ReadDetailOptionModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemReadDetailOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component for the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params; the caller adds the view.
    return ViewDataBinding.<ItemReadDetailOptionLayoutBinding>inflateInternal(inflater, R.layout.a8w, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadDetailOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached anywhere.
    return ViewDataBinding.<ItemReadDetailOptionLayoutBinding>inflateInternal(inflater, R.layout.a8w, null, false, component);
  }

  @NonNull
  public static ItemReadDetailOptionLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from a8w instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailOptionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a8w.
    return (ItemReadDetailOptionLayoutBinding)bind(component, view, R.layout.a8w);
  }
}
