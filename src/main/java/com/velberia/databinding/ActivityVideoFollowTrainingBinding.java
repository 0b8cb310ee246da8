package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.course.KMediaPlayerVideoView;
import com.velberia.oraltraining.view.OralLoadingLayout;

/**
 * Abstract binding for activity_video_follow_training. It holds the views with ids plus one
 * bindable boolean.
 */
public abstract class ActivityVideoFollowTrainingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flVideoLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVideoCoverView;

  @NonNull
  public final OralLoadingLayout loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final KMediaPlayerVideoView videoPlayer;

  /**
   * Written only through the subclass's setIsContinue. It defaults to false until that setter is
   * called.
   */
  @Bindable
  protected boolean mIsContinue;

  protected ActivityVideoFollowTrainingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, FrameLayout flVideoLayout, ImageView ivClose,
      ImageView ivVideoCoverView, OralLoadingLayout loadingView, RecyclerView recyclerView,
      TextView tvContinue, KMediaPlayerVideoView videoPlayer) {
    // The super constructor runs first, so the final view fields can only be assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.flVideoLayout = flVideoLayout;
    this.ivClose = ivClose;
    this.ivVideoCoverView = ivVideoCoverView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tvContinue = tvContinue;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Implemented by the generated Impl, which stores the value, marks it dirty and requests a
   * rebind.
   */
  public abstract void setIsContinue(boolean isContinue);

  /**
   * Returns the last value that was set, or false if it was never set.
   */
  public boolean getIsContinue() {
    return mIsContinue;
  }

  @NonNull
  public static ActivityVideoFollowTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The root is attached only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoFollowTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the generated Impl for activity_video_follow_training.
    return ViewDataBinding.<ActivityVideoFollowTrainingBinding>inflateInternal(inflater, R.layout.activity_video_follow_training, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoFollowTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is left unparented for the caller to attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoFollowTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoFollowTrainingBinding>inflateInternal(inflater, R.layout.activity_video_follow_training, null, false, component);
  }

  @NonNull
  public static ActivityVideoFollowTrainingBinding bind(@NonNull View view) {
    // The view must be the root of activity_video_follow_training.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use DataBindingUtil#setDefaultComponent to set the default binding component if you
   * want to use one.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoFollowTrainingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing a view from another layout makes the lookup or cast fail.
    return (ActivityVideoFollowTrainingBinding)bind(component, view, R.layout.activity_video_follow_training);
  }
}
