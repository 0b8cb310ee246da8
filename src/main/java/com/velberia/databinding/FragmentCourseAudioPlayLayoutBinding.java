/*
 * Gives typed access to the views of the audio-play fragment layout: an audio player, a tab strip
 * and a pager. Every static entry point ends in the data-binding base class with this layout's
 * resource id, fragment_course_audio_play_layout. The two-argument forms supply the process-wide
 * default component. The constructor only receives views that a subclass has already resolved, and
 * it stores them in final fields that never change afterwards.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.course.view.media.CourseAudioPlayerView;

public abstract class FragmentCourseAudioPlayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CourseAudioPlayerView audioPlayer;

  @NonNull
  public final SlidingTabs tabLayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * _localFieldCount goes straight to the base class, which uses it to size its tracking of
   * observed fields. A subclass that watches no fields passes 0.
   */
  protected FragmentCourseAudioPlayLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CourseAudioPlayerView audioPlayer, SlidingTabs tabLayout,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioPlayer = audioPlayer;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentCourseAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, filling the component from
    // DataBindingUtil.getDefaultComponent(). Callers therefore get whatever component was
    // registered globally, or none if nothing was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters, and the inflated tree is
    // returned without being added to it.
    return ViewDataBinding.<FragmentCourseAudioPlayLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_audio_play_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so the root view gets no parent layout parameters and stays
    // detached until the caller adds it somewhere.
    return ViewDataBinding.<FragmentCourseAudioPlayLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_audio_play_layout, null, false, component);
  }

  public static FragmentCourseAudioPlayLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one, again using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseAudioPlayLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base call returns a plain ViewDataBinding, so the result is narrowed here to this
    // layout's binding type.
    return (FragmentCourseAudioPlayLayoutBinding)bind(component, view, R.layout.fragment_course_audio_play_layout);
  }
}
