package com.velberia.wordPractice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.aa6; each view field is a view with an id in that layout.
 */
public abstract class ItemWordExamBinding extends ViewDataBinding {
  /**
   * Each field is final and is set once in the constructor.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tv;

  /**
   * Views arrive sorted by field name. The subclass must pass them in this same order.
   */
  protected ItemWordExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, LinearLayout ll, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ll = ll;
    this.tv = tv;
  }

  /**
   * Inflates aa6 with the default component. root only supplies layout params unless attachToRoot
   * is true.
   */
  @NonNull
  public static ItemWordExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWordExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWordExamBinding>inflateInternal(inflater, R.layout.aa6, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached.
   */
  @NonNull
  public static ItemWordExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWordExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWordExamBinding>inflateInternal(inflater, R.layout.aa6, null, false, component);
  }

  /**
   * Wraps a view already inflated from aa6.
   */
  @NonNull
  public static ItemWordExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWordExamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from aa6.
    return (ItemWordExamBinding)bind(component, view, R.layout.aa6);
  }
}
