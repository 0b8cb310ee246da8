/*
 * Gives typed handles to six views of the fragment_course_video_play_layout layout. These are a
 * TitleBar, a RatioRelativeLayout, a DefaultVideoPlayerView, a KMediaPlayerVideoView, a
 * LinearLayout and a ViewPager. Static inflate and bind factories resolve to ViewDataBinding with
 * that layout id, and the shorter overloads supply DataBindingUtil.getDefaultComponent() as the
 * component. No bindable variables are declared, so a binding only exposes views and callers drive
 * them directly.
 */
package com.velberia.course.databinding;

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
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.KMediaPlayerVideoView;
import com.velberia.course.R;

public abstract class FragmentCourseVideoPlayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RatioRelativeLayout courseVideoPart;

  @NonNull
  public final DefaultVideoPlayerView exoPlayerView;

  @NonNull
  public final KMediaPlayerVideoView mediaPlayerView;

  @NonNull
  public final TitleBar titleLayout;

  @NonNull
  public final LinearLayout videoBelowPart;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Arguments arrive in the order the fields are declared, not the order the views were mapped.
   * FragmentCourseVideoPlayLayoutBindingImpl passes slots 2, 3, 4, 1, 5 and 6 to line them up, so
   * reordering parameters means reordering those casts too.
   */
  protected FragmentCourseVideoPlayLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RatioRelativeLayout courseVideoPart,
      DefaultVideoPlayerView exoPlayerView, KMediaPlayerVideoView mediaPlayerView,
      TitleBar titleLayout, LinearLayout videoBelowPart, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseVideoPart = courseVideoPart;
    this.exoPlayerView = exoPlayerView;
    this.mediaPlayerView = mediaPlayerView;
    this.titleLayout = titleLayout;
    this.videoBelowPart = videoBelowPart;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentCourseVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload for the common case where no custom binding component is needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through ViewDataBinding with the layout id. attachToRoot decides whether the result
    // is added to root or only measured against it.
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
    // Uses a null parent and false, giving a detached tree.
    return ViewDataBinding.<FragmentCourseVideoPlayLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_video_play_layout, null, false, component);
  }

  public static FragmentCourseVideoPlayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseVideoPlayLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by the fragment_course_video_play_layout id and casts it to this type.
    return (FragmentCourseVideoPlayLayoutBinding)bind(component, view, R.layout.fragment_course_video_play_layout);
  }
}
