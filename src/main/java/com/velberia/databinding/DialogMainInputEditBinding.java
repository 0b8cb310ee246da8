/*
 * Gives typed access to the views of the dialog_main_input_edit layout and to two bindable
 * ObservableBoolean flags. Callers get an instance only through the static inflate or bind
 * methods, which hand that layout id to the data binding library and cast the result to this type.
 * The view fields are final, so each keeps the view found when the binding was built. The flag
 * setters are abstract, while the getters here only return the protected fields, which stay null
 * until something assigns them.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.NewTranslateResultClearImageView;

public abstract class DialogMainInputEditBinding extends ViewDataBinding {
  @NonNull
  public final NewTranslateResultClearImageView clearTextImg;

  @NonNull
  public final LinearLayout flHistory;

  @NonNull
  public final FrameLayout flHistoryControl;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCloseHistory;

  @NonNull
  public final ImageView ivCloseInput;

  @NonNull
  public final ImageView ivSpeech;

  @NonNull
  public final LinearLayout llSearchIndexContainer;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final FrameLayout llToolsParent;

  @NonNull
  public final RelativeLayout rlBigFakeInput;

  @NonNull
  public final EditText tvBigFakeSearch;

  @NonNull
  public final TextView tvClearHistory;

  /**
   * Held as an ObservableBoolean rather than a plain boolean, so later set() calls on the same
   * object can notify registered observers without going through setIsInputMode again.
   */
  @Bindable
  protected ObservableBoolean mIsInputMode;

  @Bindable
  protected ObservableBoolean mIsHistory;

  /**
   * The caller passes views it has already located, and _localFieldCount tells the base class how
   * many observable fields it must watch. Each view is stored exactly once, so replacing a view in
   * the hierarchy later does not update these fields.
   */
  protected DialogMainInputEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewTranslateResultClearImageView clearTextImg, LinearLayout flHistory,
      FrameLayout flHistoryControl, ImageView ivCamera, ImageView ivCloseHistory,
      ImageView ivCloseInput, ImageView ivSpeech, LinearLayout llSearchIndexContainer,
      LinearLayout llTools, FrameLayout llToolsParent, RelativeLayout rlBigFakeInput,
      EditText tvBigFakeSearch, TextView tvClearHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearTextImg = clearTextImg;
    this.flHistory = flHistory;
    this.flHistoryControl = flHistoryControl;
    this.ivCamera = ivCamera;
    this.ivCloseHistory = ivCloseHistory;
    this.ivCloseInput = ivCloseInput;
    this.ivSpeech = ivSpeech;
    this.llSearchIndexContainer = llSearchIndexContainer;
    this.llTools = llTools;
    this.llToolsParent = llToolsParent;
    this.rlBigFakeInput = rlBigFakeInput;
    this.tvBigFakeSearch = tvBigFakeSearch;
    this.tvClearHistory = tvClearHistory;
  }

  /**
   * Abstract: a concrete subclass decides how the new object is stored and whether views are
   * rebound. Null is an accepted value.
   */
  public abstract void setIsInputMode(@Nullable ObservableBoolean isInputMode);

  @Nullable
  public ObservableBoolean getIsInputMode() {
    return mIsInputMode;
  }

  public abstract void setIsHistory(@Nullable ObservableBoolean isHistory);

  @Nullable
  public ObservableBoolean getIsHistory() {
    return mIsHistory;
  }

  /**
   * Uses the library's default component. When root is non-null and attachToRoot is false, root
   * only supplies layout parameters and the new view is not added to it.
   */
  @NonNull
  public static DialogMainInputEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The data binding library inflates dialog_main_input_edit and builds whatever binding is
   * registered for it. The cast to this type depends on that binding extending this class.
   */
  @Deprecated
  @NonNull
  public static DialogMainInputEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMainInputEditBinding>inflateInternal(inflater, R.layout.dialog_main_input_edit, root, attachToRoot, component);
  }

  /**
   * Equivalent to a null parent with attachToRoot false, so the returned root view is detached and
   * has no parent layout parameters.
   */
  @NonNull
  public static DialogMainInputEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMainInputEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMainInputEditBinding>inflateInternal(inflater, R.layout.dialog_main_input_edit, null, false, component);
  }

  /**
   * Wraps a view that was already inflated. The view is expected to be the root of
   * dialog_main_input_edit.
   */
  @NonNull
  public static DialogMainInputEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMainInputEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by layout id and returns ViewDataBinding, which is
    // narrowed here.
    return (DialogMainInputEditBinding)bind(component, view, R.layout.dialog_main_input_edit);
  }
}
