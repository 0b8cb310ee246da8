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

import com.velberia.R;

/**
 * Holds the views of R.layout.change_main_classics; each field is one view in that layout and is
 * never null.
 */
public abstract class ChangeMainClassicsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView tvUse;

  /**
   * Argument order must follow the field order, or bottomArea, topImage and tvUse are bound to the
   * wrong views.
   */
  protected ChangeMainClassicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomArea, ImageView topImage, TextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArea = bottomArea;
    this.topImage = topImage;
    this.tvUse = tvUse;
  }

  @NonNull
  public static ChangeMainClassicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static ChangeMainClassicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout params and the result is not added to
    // it.
    return ViewDataBinding.<ChangeMainClassicsBinding>inflateInternal(inflater, R.layout.change_main_classics, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeMainClassicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static ChangeMainClassicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout params are dropped until the view is
    // attached.
    return ViewDataBinding.<ChangeMainClassicsBinding>inflateInternal(inflater, R.layout.change_main_classics, null, false, component);
  }

  public static ChangeMainClassicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  public static ChangeMainClassicsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of change_main_classics for this cast to hold.
    return (ChangeMainClassicsBinding)bind(component, view, R.layout.change_main_classics);
  }
}
