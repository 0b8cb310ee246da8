/*
 * Declares the binding type for R.layout.fragment_course_webview: a web view and two LinearLayouts
 * as final fields, plus a nullable Boolean hasContent whose setter a subclass supplies. Each
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that layout id.
 * Each uses DataBindingUtil's default component when the caller gives none, and returns the result
 * cast to this type.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.BaseWebView;

public abstract class FragmentCourseWebviewBinding extends ViewDataBinding {
  @NonNull
  public final BaseWebView content;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final LinearLayout emptyRoot;

  /**
   * Null is allowed, and the field stays null until the setter runs.
   */
  @Bindable
  protected Boolean mHasContent;

  protected FragmentCourseWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseWebView content, LinearLayout contentRoot, LinearLayout emptyRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.contentRoot = contentRoot;
    this.emptyRoot = emptyRoot;
  }

  /**
   * Implementations must store the value in mHasContent and schedule a rebind, so getHasContent
   * and the views agree.
   */
  public abstract void setHasContent(@Nullable Boolean hasContent);

  @Nullable
  public Boolean getHasContent() {
    return mHasContent;
  }

  @NonNull
  public static FragmentCourseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCourseWebviewBinding>inflateInternal(inflater, R.layout.fragment_course_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<FragmentCourseWebviewBinding>inflateInternal(inflater, R.layout.fragment_course_webview, null, false, component);
  }

  public static FragmentCourseWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (FragmentCourseWebviewBinding)bind(component, view, R.layout.fragment_course_webview);
  }
}
