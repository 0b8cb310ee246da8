package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_new_translate_result_ai_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemNewTranslateResultAiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  /**
   * Only subclasses call this. content must be the view found by its id, and it is assigned once
   * here.
   */
  protected ItemNewTranslateResultAiLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ItemNewTranslateResultAiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewTranslateResultAiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. The binding is returned in both cases.
    return ViewDataBinding.<ItemNewTranslateResultAiLayoutBinding>inflateInternal(inflater, R.layout.item_new_translate_result_ai_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewTranslateResultAiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are not applied, and the view is left
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewTranslateResultAiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNewTranslateResultAiLayoutBinding>inflateInternal(inflater, R.layout.item_new_translate_result_ai_layout, null, false, component);
  }

  @NonNull
  public static ItemNewTranslateResultAiLayoutBinding bind(@NonNull View view) {
    // Looks the binding up by layout id, so the view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewTranslateResultAiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_new_translate_result_ai_layout.
    return (ItemNewTranslateResultAiLayoutBinding)bind(component, view, R.layout.item_new_translate_result_ai_layout);
  }
}
