/*
 * Holds typed references to the views of the course audio play screen: an app bar, the audio
 * player view, a background audio controller, sliding tabs, a title bar and a ViewPager. It
 * declares no bindable variables and serves only to look up views. The inflate overloads end in
 * inflateInternal with R.layout.fragment_course_audio_play_layout. bind attaches to a view already
 * inflated from that layout.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evromex.media.ui.DefaultBackgroundAudioView;
import com.google.android.material.appbar.AppBarLayout;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.R;
import com.velberia.course.view.media.CourseAudioPlayerView;

public abstract class FragmentCourseAudioPlayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CourseAudioPlayerView audioPlayer;

  @NonNull
  public final DefaultBackgroundAudioView courseAudioControllerView;

  @NonNull
  public final SlidingTabs tabLayout;

  @NonNull
  public final TitleBar titleLayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The six views are supplied by the concrete subclass once it has located them in the inflated
   * hierarchy; the fields are final, so each reference is fixed for the life of the binding and
   * the parameter order decides which view lands in which field.
   */
  protected FragmentCourseAudioPlayLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CourseAudioPlayerView audioPlayer,
      DefaultBackgroundAudioView courseAudioControllerView, SlidingTabs tabLayout,
      TitleBar titleLayout, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.audioPlayer = audioPlayer;
    this.courseAudioControllerView = courseAudioControllerView;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentCourseAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, which is null unless the app installed
    // one, so callers need not pass a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; otherwise root, if it is not null,
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentCourseAudioPlayLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_audio_play_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds a view with no parent; the caller must add getRoot() to a container before it appears
    // on screen.
    return ViewDataBinding.<FragmentCourseAudioPlayLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_audio_play_layout, null, false, component);
  }

  public static FragmentCourseAudioPlayLayoutBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate shortcuts.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseAudioPlayLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_course_audio_play_layout; the superclass bind resolves the
    // binding for that id, and the cast narrows it to this type.
    return (FragmentCourseAudioPlayLayoutBinding)bind(component, view, R.layout.fragment_course_audio_play_layout);
  }
}
