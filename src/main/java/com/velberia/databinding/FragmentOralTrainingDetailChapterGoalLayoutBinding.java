/*
 * Gives typed access to the two id-bearing views of the
 * fragment_oral_training_detail_chapter_goal_layout layout, a LinearLayout and a RecyclerView. It
 * declares no bindable variables, so it carries no state beyond those two references. The static
 * inflate and bind methods all resolve to ViewDataBinding with this layout id, and the overloads
 * without a component fill in DataBindingUtil's default.
 * FragmentOralTrainingDetailChapterGoalLayoutBindingImpl supplies the constructor arguments from
 * its mapped view array.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public abstract class FragmentOralTrainingDetailChapterGoalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnScrollLeft;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the Impl passes 0.
   */
  protected FragmentOralTrainingDetailChapterGoalLayoutBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LinearLayout btnScrollLeft, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScrollLeft = btnScrollLeft;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentOralTrainingDetailChapterGoalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralTrainingDetailChapterGoalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOralTrainingDetailChapterGoalLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_training_detail_chapter_goal_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOralTrainingDetailChapterGoalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralTrainingDetailChapterGoalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and returns the view unattached, so the caller must add
    // binding.getRoot() to a container.
    return ViewDataBinding.<FragmentOralTrainingDetailChapterGoalLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_training_detail_chapter_goal_layout, null, false, component);
  }

  @NonNull
  public static FragmentOralTrainingDetailChapterGoalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralTrainingDetailChapterGoalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because its binding tag is matched against the
    // layout id given here.
    return (FragmentOralTrainingDetailChapterGoalLayoutBinding)bind(component, view, R.layout.fragment_oral_training_detail_chapter_goal_layout);
  }
}
