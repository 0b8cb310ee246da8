/*
 * Binds the daily_today_content_item2 layout, holding a frame, a length label, a seek bar and an
 * image. Inflation and binding both go through ViewDataBinding using that layout id; the overloads
 * without a component substitute DataBindingUtil.getDefaultComponent(). A concrete subclass hands
 * the four views to the protected constructor, which fixes them in final fields for the binding's
 * lifetime.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.TouchableSeekBar;

public abstract class DailyTodayContentItem2Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final TextView mediaLengthTv;

  /**
   * Typed as TouchableSeekBar rather than the platform SeekBar, so callers get that class's
   * methods without casting.
   */
  @NonNull
  public final TouchableSeekBar seekBar;

  @NonNull
  public final ImageView todayContentPalyIv;

  /**
   * Arguments are matched to fields by position: flTitle, mediaLengthTv, seekBar,
   * todayContentPalyIv. A subclass that swaps two same-typed arguments would bind them silently to
   * the wrong fields.
   */
  protected DailyTodayContentItem2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flTitle, TextView mediaLengthTv, TouchableSeekBar seekBar,
      ImageView todayContentPalyIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTitle = flTitle;
    this.mediaLengthTv = mediaLengthTv;
    this.seekBar = seekBar;
    this.todayContentPalyIv = todayContentPalyIv;
  }

  @NonNull
  public static DailyTodayContentItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the four-argument form does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyTodayContentItem2Binding>inflateInternal(inflater, R.layout.daily_today_content_item2, root, attachToRoot, component);
  }

  @NonNull
  public static DailyTodayContentItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false here, so the caller must add the returned root
    // view to a parent itself.
    return ViewDataBinding.<DailyTodayContentItem2Binding>inflateInternal(inflater, R.layout.daily_today_content_item2, null, false, component);
  }

  @NonNull
  public static DailyTodayContentItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyTodayContentItem2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is looked up by R.layout.daily_today_content_item2, and its result is cast to
    // this subclass.
    return (DailyTodayContentItem2Binding)bind(component, view, R.layout.daily_today_content_item2);
  }
}
