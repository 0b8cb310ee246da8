/*
 * Gives typed access to the video-play fragment layout. A ratio-sized container holds two player
 * views, DefaultVideoPlayerView and KMediaPlayerVideoView, and below them sit a linear section and
 * a pager. The class declares no bindable variables, so it only exposes views that a subclass
 * resolves and passes in once through the constructor. All inflate and bind paths go through the
 * base class with fragment_course_video_play_layout.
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
import androidx.viewpager.widget.ViewPager;

import com.evromex.media.ui.DefaultVideoPlayerView;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout;
import com.velberia.course.KMediaPlayerVideoView;

public abstract class FragmentCourseVideoPlayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RatioRelativeLayout courseVideoPart;

  /**
   * exoPlayerView and mediaPlayerView are two separate player widgets, and callers can reach each
   * one independently.
   */
  @NonNull
  public final DefaultVideoPlayerView exoPlayerView;

  @NonNull
  public final KMediaPlayerVideoView mediaPlayerView;

  @NonNull
  public final LinearLayout videoBelowPart;

  /**
   * Named viewpager in lower case here, while the purchase layout's binding uses viewPager;
   * callers must use each name as written.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * Parameters are assigned in their declared order to the fields of the same name. Each view has
   * a different type, so a misordered call would fail to compile.
   */
  protected FragmentCourseVideoPlayLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RatioRelativeLayout courseVideoPart,
      DefaultVideoPlayerView exoPlayerView, KMediaPlayerVideoView mediaPlayerView,
      LinearLayout videoBelowPart, ViewPager viewpager) {
    // The base constructor runs before any view field is filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.courseVideoPart = courseVideoPart;
    this.exoPlayerView = exoPlayerView;
    this.mediaPlayerView = mediaPlayerView;
    this.videoBelowPart = videoBelowPart;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentCourseVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload, filling in the global default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_course_video_play_layout. When attachToRoot is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentCourseVideoPlayLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_video_play_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller owns placing the returned
    // root.
    return ViewDataBinding.<FragmentCourseVideoPlayLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_video_play_layout, null, false, component);
  }

  public static FragmentCourseVideoPlayLayoutBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseVideoPlayLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base class's ViewDataBinding result to this binding type.
    return (FragmentCourseVideoPlayLayoutBinding)bind(component, view, R.layout.fragment_course_video_play_layout);
  }
}
