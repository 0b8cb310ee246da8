/*
 * Keeps direct references to the views of fragment_splash_step_three_three_layout: back and next
 * controls, a checkbox, two linear containers, a description, a placeholder view, an image and a
 * video player view. It declares no bindable variables, so it serves only to hand those views to
 * callers. The inflate and bind overloads select a data binding component and pass the layout id
 * to ViewDataBinding, which builds the concrete subclass.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evromex.media.ui.DefaultVideoPlayerView;
import com.velberia.R;

/**
 * There are no setters or bindable fields, so nothing here changes any view; callers work with the
 * exposed views directly.
 */
public abstract class FragmentSplashStepThreeThreeLayoutBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout, so it is the container object that callers get, not a Button.
   */
  @NonNull
  public final LinearLayout btnBackToStep2;

  @NonNull
  public final Button btnStepThreeNext;

  @NonNull
  public final CheckBox cbAutoStartLock;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed only as View, so callers get just the base View methods on it.
   */
  @NonNull
  public final View videoEmpty;

  @NonNull
  public final ImageView videoImage;

  /**
   * Exposed as a view reference only; playback is controlled by whoever holds this binding.
   */
  @NonNull
  public final DefaultVideoPlayerView videoPlayer;

  /**
   * Nine views are passed in the same order as the fields and each one is assigned exactly once.
   */
  protected FragmentSplashStepThreeThreeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBackToStep2, Button btnStepThreeNext,
      CheckBox cbAutoStartLock, LinearLayout ll1, LinearLayout ll2, TextView tvDesc,
      View videoEmpty, ImageView videoImage, DefaultVideoPlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToStep2 = btnBackToStep2;
    this.btnStepThreeNext = btnStepThreeNext;
    this.cbAutoStartLock = cbAutoStartLock;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.tvDesc = tvDesc;
    this.videoEmpty = videoEmpty;
    this.videoImage = videoImage;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static FragmentSplashStepThreeThreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashStepThreeThreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot false, root contributes only
    // layout parameters.
    return ViewDataBinding.<FragmentSplashStepThreeThreeLayoutBinding>inflateInternal(inflater, R.layout.fragment_splash_step_three_three_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashStepThreeThreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashStepThreeThreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller attaches the view and gives it layout parameters.
    return ViewDataBinding.<FragmentSplashStepThreeThreeLayoutBinding>inflateInternal(inflater, R.layout.fragment_splash_step_three_three_layout, null, false, component);
  }

  public static FragmentSplashStepThreeThreeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashStepThreeThreeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already stored on the view, or creates one for this layout id; the cast
    // relies on that id.
    return (FragmentSplashStepThreeThreeLayoutBinding)bind(component, view, R.layout.fragment_splash_step_three_three_layout);
  }
}
