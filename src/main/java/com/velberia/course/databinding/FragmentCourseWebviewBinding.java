/*
 * Typed handles for the fragment_course_webview layout: a BaseWebViewDelegate, a content
 * LinearLayout and an empty-state LinearLayout. A nullable bindable hasContent flag is turned into
 * their visibility by FragmentCourseWebviewBindingImpl. Static inflate and bind factories pass the
 * layout id to ViewDataBinding, with shorter overloads filling in
 * DataBindingUtil.getDefaultComponent(). Set the flag through setHasContent, since assigning
 * mHasContent directly marks nothing dirty and schedules no rebind.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.base.view.BaseWebViewDelegate;
import com.velberia.course.R;

public abstract class FragmentCourseWebviewBinding extends ViewDataBinding {
  @NonNull
  public final BaseWebViewDelegate content;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final LinearLayout emptyRoot;

  /**
   * Boxed, so it can be null. A null value is treated as false when visibility is computed.
   */
  @Bindable
  protected Boolean mHasContent;

  protected FragmentCourseWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseWebViewDelegate content, LinearLayout contentRoot,
      LinearLayout emptyRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.contentRoot = contentRoot;
    this.emptyRoot = emptyRoot;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind.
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
    // Inflates with the layout id, adding the tree to root only when attachToRoot is true.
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
    // Null parent and false yield a detached tree.
    return ViewDataBinding.<FragmentCourseWebviewBinding>inflateInternal(inflater, R.layout.fragment_course_webview, null, false, component);
  }

  public static FragmentCourseWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding found for the fragment_course_webview id, cast to this type.
    return (FragmentCourseWebviewBinding)bind(component, view, R.layout.fragment_course_webview);
  }
}
