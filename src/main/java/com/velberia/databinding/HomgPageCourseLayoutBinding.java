/*
 * Declares the binding type for R.layout.homg_page_course_layout, which holds no bindable
 * variables. It exposes ten views as final public fields, among them a RecyclerView and a
 * SmartRefreshLayout with its header. The constructor stores each view once. The static inflate
 * and bind overloads all end in ViewDataBinding.inflateInternal or bind with this layout id, using
 * DataBindingUtil's default component when none is given.
 */
package com.velberia.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayoutHeader;

public abstract class HomgPageCourseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCourseMy;

  @NonNull
  public final ImageView btnCourseSearch;

  @NonNull
  public final LinearLayout btnIdentityPop;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView ivIdentity;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View noNetLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayoutHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvIdentity;

  /**
   * Views arrive in alphabetical order of field name. Several share a type, such as the three
   * ImageViews, so a subclass that swaps two of them still compiles but exposes the wrong view
   * under each name.
   */
  protected HomgPageCourseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCourseMy, ImageView btnCourseSearch, LinearLayout btnIdentityPop,
      LinearLayout empty, ImageView ivIdentity, View noNetLayout, RecyclerView recyclerView,
      SmartRefreshLayoutHeader refreshHead, SmartRefreshLayout refreshLayout, TextView tvIdentity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCourseMy = btnCourseMy;
    this.btnCourseSearch = btnCourseSearch;
    this.btnIdentityPop = btnIdentityPop;
    this.empty = empty;
    this.ivIdentity = ivIdentity;
    this.noNetLayout = noNetLayout;
    this.recyclerView = recyclerView;
    this.refreshHead = refreshHead;
    this.refreshLayout = refreshLayout;
    this.tvIdentity = tvIdentity;
  }

  @NonNull
  public static HomgPageCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout parameters and the caller adds the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomgPageCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomgPageCourseLayoutBinding>inflateInternal(inflater, R.layout.homg_page_course_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomgPageCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomgPageCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: layout parameters from the XML root are not resolved against a parent.
    return ViewDataBinding.<HomgPageCourseLayoutBinding>inflateInternal(inflater, R.layout.homg_page_course_layout, null, false, component);
  }

  public static HomgPageCourseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomgPageCourseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the base bind returns.
    return (HomgPageCourseLayoutBinding)bind(component, view, R.layout.homg_page_course_layout);
  }
}
