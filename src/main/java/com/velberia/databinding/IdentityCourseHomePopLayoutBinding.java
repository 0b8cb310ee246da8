/*
 * Abstract binding for the identity pop layout, holding its confirm button, a plain placeholder
 * view and a CourseIdentityGridLayout. It also offers static factories that inflate or bind
 * identity_course_home_pop_layout. Overloads without a component use DataBindingUtil's default
 * component and forward to the deprecated ones.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.course.home.CourseIdentityGridLayout;

public abstract class IdentityCourseHomePopLayoutBinding extends ViewDataBinding {
  public final AppCompatButton btnConfirm;

  public final View emptyHolder;

  public final CourseIdentityGridLayout gridLayout;

  /**
   * Subclasses pass views already looked up from the inflated tree; the fields are final, so these
   * references stay fixed for the binding's life.
   */
  protected IdentityCourseHomePopLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnConfirm, View emptyHolder,
      CourseIdentityGridLayout gridLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.emptyHolder = emptyHolder;
    this.gridLayout = gridLayout;
  }

  @NonNull
  public static IdentityCourseHomePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityCourseHomePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as the parent, and with attachToRoot true the inflated tree is also added to
    // it.
    return ViewDataBinding.<IdentityCourseHomePopLayoutBinding>inflateInternal(inflater, R.layout.identity_course_home_pop_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityCourseHomePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityCourseHomePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root comes back detached, for the caller to place.
    return ViewDataBinding.<IdentityCourseHomePopLayoutBinding>inflateInternal(inflater, R.layout.identity_course_home_pop_layout, null, false, component);
  }

  public static IdentityCourseHomePopLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentityCourseHomePopLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of identity_course_home_pop_layout.
    return (IdentityCourseHomePopLayoutBinding)bind(component, view, R.layout.identity_course_home_pop_layout);
  }
}
