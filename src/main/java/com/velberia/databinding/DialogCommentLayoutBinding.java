/*
 * Binds the dialog_comment_layout resource by exposing its comment edit text, the surrounding
 * relative layout and the confirm text view. It also carries one bindable boolean, mIsInputEnable,
 * which the layout's expressions can read. Concrete subclasses supply setIsInputEnable, and
 * getIsInputEnable hands back the stored value. Static inflate and bind overloads create
 * instances. The non-deprecated forms forward with DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogCommentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText etComment;

  @NonNull
  public final RelativeLayout llCommentView;

  @NonNull
  public final TextView tvConfirmComment;

  @Bindable
  protected boolean mIsInputEnable;

  protected DialogCommentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etComment, RelativeLayout llCommentView, TextView tvConfirmComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etComment = etComment;
    this.llCommentView = llCommentView;
    this.tvConfirmComment = tvConfirmComment;
  }

  /**
   * Abstract so the layout-specific subclass decides how a new value marks its bindings dirty.
   * Callers should go through this method rather than writing the field.
   */
  public abstract void setIsInputEnable(boolean isInputEnable);

  /**
   * Returns only the last stored flag, false by default. It does not read the enabled state of the
   * edit text.
   */
  public boolean getIsInputEnable() {
    return this.mIsInputEnable;
  }

  @NonNull
  public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_comment_layout under the given parent. When attachToRoot is true, the
    // inflated tree is added to that parent.
    return ViewDataBinding.<DialogCommentLayoutBinding>inflateInternal(inflater, R.layout.dialog_comment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root comes back detached and without
    // parent layout params.
    return ViewDataBinding.<DialogCommentLayoutBinding>inflateInternal(inflater, R.layout.dialog_comment_layout, null, false, component);
  }

  public static DialogCommentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static DialogCommentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_comment_layout. The returned binding is cast
    // to this type.
    return (DialogCommentLayoutBinding)bind(component, view, R.layout.dialog_comment_layout);
  }
}
