package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.course.home.CourseIdentityGridLayout;

/**
 * Binding for R.layout.identity_home_pop_layout; each view field is a view with an id in that layout.
 */
public abstract class IdentityHomePopLayoutBinding extends ViewDataBinding {
  /**
   * btnConfirm is a UIButton here; the view with that id in identity_home_pop_layout must be of
   * that type, or the cast fails.
   */
  @NonNull
  public final UIButton btnConfirm;

  /**
   * gridLayout must be a CourseIdentityGridLayout in the layout for the same reason.
   */
  @NonNull
  public final CourseIdentityGridLayout gridLayout;

  /**
   * The _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected IdentityHomePopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnConfirm, CourseIdentityGridLayout gridLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.gridLayout = gridLayout;
  }

  @NonNull
  public static IdentityHomePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component that DataBindingUtil holds for the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityHomePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<IdentityHomePopLayoutBinding>inflateInternal(inflater, R.layout.identity_home_pop_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityHomePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated unattached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityHomePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IdentityHomePopLayoutBinding>inflateInternal(inflater, R.layout.identity_home_pop_layout, null, false, component);
  }

  @NonNull
  public static IdentityHomePopLayoutBinding bind(@NonNull View view) {
    // This binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityHomePopLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from identity_home_pop_layout.
    return (IdentityHomePopLayoutBinding)bind(component, view, R.layout.identity_home_pop_layout);
  }
}
