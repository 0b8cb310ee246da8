/*
 * Holds typed references to the three views of the comment dialog layout, plus a bindable flag for
 * whether input is enabled. It also offers factory methods that inflate the layout or attach to a
 * view that is already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.dialog_comment_layout, and both bind overloads go through the superclass bind with
 * the same id. The returned object is therefore the concrete binding class that the data binding
 * library maps to this layout.
 */
package com.velberia.course.databinding;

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

import com.velberia.course.R;

public abstract class DialogCommentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText etComment;

  @NonNull
  public final RelativeLayout llCommentView;

  @NonNull
  public final TextView tvConfirmComment;

  /**
   * Stays false until the subclass setter assigns it; getIsInputEnable only reads the field, so
   * callers see whatever the subclass last stored.
   */
  @Bindable
  protected boolean mIsInputEnable;

  /**
   * The views arrive already located in the inflated hierarchy; _localFieldCount tells the
   * superclass how many observable fields to track for change listeners.
   */
  protected DialogCommentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etComment, RelativeLayout llCommentView, TextView tvConfirmComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etComment = etComment;
    this.llCommentView = llCommentView;
    this.tvConfirmComment = tvConfirmComment;
  }

  /**
   * Declared abstract, so the concrete subclass decides how the flag is stored and pushed into the
   * views.
   */
  public abstract void setIsInputEnable(boolean isInputEnable);

  public boolean getIsInputEnable() {
    return mIsInputEnable;
  }

  @NonNull
  public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default component from DataBindingUtil, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommentLayoutBinding>inflateInternal(inflater, R.layout.dialog_comment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached view, so the caller must add getRoot()
    // to a parent itself.
    return ViewDataBinding.<DialogCommentLayoutBinding>inflateInternal(inflater, R.layout.dialog_comment_layout, null, false, component);
  }

  public static DialogCommentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_comment_layout; the superclass bind resolves the binding for
    // that id and the cast narrows it to this type.
    return (DialogCommentLayoutBinding)bind(component, view, R.layout.dialog_comment_layout);
  }
}
