/*
 * Declares the view holder for the fragment_tick_word_recommend_layout layout. Final fields expose
 * a coordinator container, two recycler lists and a tag flow layout. It also carries three
 * nullable Boolean variables: hasTopic, hasVideo and hasTeacher. Getters read the protected fields
 * directly, and the abstract setters leave change tracking to the concrete subclass. The static
 * inflate and bind factories delegate to the base ViewDataBinding, which picks the subclass from
 * the layout id.
 */
package com.velberia.databinding;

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

import com.velberia.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class FragmentTickWordRecommendLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinateLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView teacherScrollView;

  @NonNull
  public final TagFlowLayout topicFlowLayout;

  /**
   * Null until setHasTopic runs; the subclass binds null the same as false.
   */
  @Bindable
  protected Boolean mHasTopic;

  /**
   * Null until setHasVideo runs, and treated as false when binding.
   */
  @Bindable
  protected Boolean mHasVideo;

  /**
   * Null until setHasTeacher runs, and treated as false when binding.
   */
  @Bindable
  protected Boolean mHasTeacher;

  /**
   * The views arrive already looked up by the subclass; this constructor only stores them.
   */
  protected FragmentTickWordRecommendLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout coordinateLayout, RecyclerView recyclerView,
      RecyclerView teacherScrollView, TagFlowLayout topicFlowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinateLayout = coordinateLayout;
    this.recyclerView = recyclerView;
    this.teacherScrollView = teacherScrollView;
    this.topicFlowLayout = topicFlowLayout;
  }

  /**
   * Implementations must both store the value and mark it dirty, or the views will not update.
   */
  public abstract void setHasTopic(@Nullable Boolean hasTopic);

  @Nullable
  public Boolean getHasTopic() {
    return mHasTopic;
  }

  public abstract void setHasVideo(@Nullable Boolean hasVideo);

  @Nullable
  public Boolean getHasVideo() {
    return mHasVideo;
  }

  public abstract void setHasTeacher(@Nullable Boolean hasTeacher);

  @Nullable
  public Boolean getHasTeacher() {
    return mHasTeacher;
  }

  @NonNull
  public static FragmentTickWordRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTickWordRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root before this returns.
    return ViewDataBinding.<FragmentTickWordRecommendLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_recommend_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTickWordRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTickWordRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached view tree with no parent.
    return ViewDataBinding.<FragmentTickWordRecommendLayoutBinding>inflateInternal(inflater, R.layout.fragment_tick_word_recommend_layout, null, false, component);
  }

  public static FragmentTickWordRecommendLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTickWordRecommendLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (FragmentTickWordRecommendLayoutBinding)bind(component, view, R.layout.fragment_tick_word_recommend_layout);
  }
}
