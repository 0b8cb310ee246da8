/*
 * Exposes typed handles for the coordinator layout, two RecyclerViews and the TagFlowLayout of
 * fragment_tick_word_recommend_layout. It also holds three nullable Boolean variables and provides
 * factories that inflate the layout or wrap an inflated view. The setters are abstract;
 * FragmentTickWordRecommendLayoutBindingImpl stores each value, flags it dirty and rebinds. Each
 * flag controls one section: hasTopic the flow layout, hasTeacher teacherScrollView and hasVideo
 * recyclerView, each shown together with its own TextView and hidden when the flag is false or
 * null.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.tiktok.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class FragmentTickWordRecommendLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinateLayout;

  /**
   * Shown or hidden by hasVideo in the implementation, not by hasTopic.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A RecyclerView whose visibility follows hasTeacher in the implementation.
   */
  @NonNull
  public final RecyclerView teacherScrollView;

  @NonNull
  public final TagFlowLayout topicFlowLayout;

  @Bindable
  protected Boolean mHasTopic;

  /**
   * The implementation treats null as false, which hides teacherScrollView and its TextView.
   */
  @Bindable
  protected Boolean mHasTeacher;

  @Bindable
  protected Boolean mHasVideo;

  protected FragmentTickWordRecommendLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout coordinateLayout, RecyclerView recyclerView,
      RecyclerView teacherScrollView, TagFlowLayout topicFlowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinateLayout = coordinateLayout;
    this.recyclerView = recyclerView;
    this.teacherScrollView = teacherScrollView;
    this.topicFlowLayout = topicFlowLayout;
  }

  public abstract void setHasTopic(@Nullable Boolean hasTopic);

  @Nullable
  public Boolean getHasTopic() {
    return mHasTopic;
  }

  public abstract void setHasTeacher(@Nullable Boolean hasTeacher);

  @Nullable
  public Boolean getHasTeacher() {
    return mHasTeacher;
  }

  public abstract void setHasVideo(@Nullable Boolean hasVideo);

  @Nullable
  public Boolean getHasVideo() {
    return mHasVideo;
  }

  @NonNull
  public static FragmentTickWordRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates against the given parent; with attachToRoot false, the parent only provides layout
    // params.
    return ViewDataBinding.<FragmentTickWordRecommendLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_recommend_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTickWordRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTickWordRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root's layout params are not resolved against any container.
    return ViewDataBinding.<FragmentTickWordRecommendLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_recommend_layout, null, false, component);
  }

  public static FragmentTickWordRecommendLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTickWordRecommendLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an already inflated fragment_tick_word_recommend_layout.
    return (FragmentTickWordRecommendLayoutBinding)bind(component, view, R.layout.fragment_tick_word_recommend_layout);
  }
}
