/*
 * Abstract binding for the guide item layout: it holds the layout's two images and its text view,
 * two nullable Boolean variables, and static factories that inflate or bind guide_v11_item_layout
 * and return it typed. The inflate and bind overloads without a component fill in the default
 * data-binding component and delegate to the deprecated overloads.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class GuideV11ItemLayoutBinding extends ViewDataBinding {
  public final ImageView ivGuideV11Bottom;

  public final ImageView ivGuideV11Top;

  public final TextView tvGuideV11Item;

  /**
   * Boxed so the value can be null; getChecked returns null until a subclass setter stores one.
   */
  @Bindable
  protected Boolean mChecked;

  @Bindable
  protected Boolean mIsDefault;

  protected GuideV11ItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGuideV11Bottom, ImageView ivGuideV11Top, TextView tvGuideV11Item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGuideV11Bottom = ivGuideV11Bottom;
    this.ivGuideV11Top = ivGuideV11Top;
    this.tvGuideV11Item = tvGuideV11Item;
  }

  /**
   * Left to the generated subclass, which has to store the value in mChecked for getChecked to
   * return it.
   */
  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return mChecked;
  }

  public abstract void setIsDefault(@Nullable Boolean isDefault);

  @Nullable
  public Boolean getIsDefault() {
    return mIsDefault;
  }

  @NonNull
  public static GuideV11ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideV11ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its matching binding; the type argument only
    // fixes the return type.
    return ViewDataBinding.<GuideV11ItemLayoutBinding>inflateInternal(inflater, R.layout.guide_v11_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GuideV11ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideV11ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view itself.
    return ViewDataBinding.<GuideV11ItemLayoutBinding>inflateInternal(inflater, R.layout.guide_v11_item_layout, null, false, component);
  }

  public static GuideV11ItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideV11ItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from guide_v11_item_layout.
    return (GuideV11ItemLayoutBinding)bind(component, view, R.layout.guide_v11_item_layout);
  }
}
