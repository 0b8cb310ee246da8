/*
 * Binds the item_main_page_special_practice_bean_style layout to typed view references and holds a
 * nullable ISpecialPractice bean. It exposes three stacked image views, a tint image view and a
 * title text. Instances come from the inflate overloads, which create the view tree, or from bind,
 * which wraps a root view that already exists. Every path ends in ViewDataBinding with this
 * layout's resource id. setBean is left to a subclass, and getBean reads mBean back.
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
import com.velberia.mainpagev10.interfaces.ISpecialPractice;

public abstract class ItemMainPageSpecialPracticeBeanStyleBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor, so each keeps pointing at the
   * same view for the binding's lifetime.
   */
  @NonNull
  public final ImageView ivLayer1;

  @NonNull
  public final ImageView ivLayer2;

  @NonNull
  public final ImageView ivLayer3;

  @NonNull
  public final ImageView ivLayerTint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stays null until a subclass assigns a bean; getBean returns whatever this field holds at the
   * time of the call.
   */
  @Bindable
  protected ISpecialPractice mBean;

  /**
   * A subclass locates the views in the inflated layout and passes them here; _localFieldCount is
   * handed unchanged to ViewDataBinding.
   */
  protected ItemMainPageSpecialPracticeBeanStyleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLayer1, ImageView ivLayer2, ImageView ivLayer3,
      ImageView ivLayerTint, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLayer1 = ivLayer1;
    this.ivLayer2 = ivLayer2;
    this.ivLayer3 = ivLayer3;
    this.ivLayerTint = ivLayerTint;
    this.tvTitle = tvTitle;
  }

  public abstract void setBean(@Nullable ISpecialPractice bean);

  @Nullable
  public ISpecialPractice getBean() {
    return mBean;
  }

  /**
   * Forwards with the default binding component; root supplies layout parameters and takes the
   * view as a child only when attachToRoot is true.
   */
  @NonNull
  public static ItemMainPageSpecialPracticeBeanStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSpecialPracticeBeanStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageSpecialPracticeBeanStyleBinding>inflateInternal(inflater, R.layout.item_main_page_special_practice_bean_style, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the inflated root is detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ItemMainPageSpecialPracticeBeanStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSpecialPracticeBeanStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageSpecialPracticeBeanStyleBinding>inflateInternal(inflater, R.layout.item_main_page_special_practice_bean_style, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one; the result is
   * cast to this type.
   */
  public static ItemMainPageSpecialPracticeBeanStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageSpecialPracticeBeanStyleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainPageSpecialPracticeBeanStyleBinding)bind(component, view, R.layout.item_main_page_special_practice_bean_style);
  }
}
