/*
 * Binds layout item_tick_word_recommend_teacher_layout to a TeacherData item and exposes the
 * teacher avatar ImageView as a public field. The inflate overloads all end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, with this layout
 * id. The overloads without a component argument supply DataBindingUtil.getDefaultComponent(). The
 * item is kept in mData, written by the subclass's setData and returned by getData.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;
import com.velberia.douci.bean.TeacherData;

public abstract class ItemTickWordRecommendTeacherLayoutBinding extends ViewDataBinding {
  /**
   * Holds the last TeacherData passed to setData, possibly null. getData returns it as is.
   */
  @Bindable
  protected TeacherData mData;

  public final ImageView ivTeacherAvatar;

  /**
   * _localFieldCount is the number of observable fields the base class watches for this binding.
   * The avatar view arrives already located by the subclass.
   */
  protected ItemTickWordRecommendTeacherLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTeacherAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTeacherAvatar = ivTeacherAvatar;
  }

  public abstract void setData(@Nullable TeacherData data);

  @Nullable
  public TeacherData getData() {
    return mData;
  }

  @NonNull
  public static ItemTickWordRecommendTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTickWordRecommendTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a root view attached nowhere, which the caller
    // must add itself.
    return ViewDataBinding.<ItemTickWordRecommendTeacherLayoutBinding>inflateInternal(inflater, R.layout.item_tick_word_recommend_teacher_layout, null, false, component);
  }

  @NonNull
  public static ItemTickWordRecommendTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTickWordRecommendTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the inflated view is added to that parent.
    return ViewDataBinding.<ItemTickWordRecommendTeacherLayoutBinding>inflateInternal(inflater, R.layout.item_tick_word_recommend_teacher_layout, root, attachToRoot, component);
  }

  public static ItemTickWordRecommendTeacherLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTickWordRecommendTeacherLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of item_tick_word_recommend_teacher_layout for the cast to this
    // binding type to hold.
    return (ItemTickWordRecommendTeacherLayoutBinding)bind(component, view, R.layout.item_tick_word_recommend_teacher_layout);
  }
}
