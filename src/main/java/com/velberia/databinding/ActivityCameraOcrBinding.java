/*
 * Gives typed access to every view in the activity_camera_ocr layout, including the app's own
 * Camera2View, LevelView and ZoomImageView widgets, and provides static factories that either
 * inflate that layout or bind to an existing root view. All view fields are final and set once by
 * the protected constructor, which a concrete subclass calls after it has located the views.
 * Factory calls without a component fill in DataBindingUtil's default component and delegate to
 * deprecated overloads. Those overloads name R.layout.activity_camera_ocr when calling the
 * ViewDataBinding helpers and cast the result to this type.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ocr.view.Camera2View;
import com.velberia.ciba.ocr.view.LevelView;
import com.velberia.comui.ZoomImageView;

/**
 * Abstract: callers get instances only from inflate or bind, which cast the ViewDataBinding result
 * to this type, so the binding built for activity_camera_ocr must extend it.
 */
public abstract class ActivityCameraOcrBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnAlbums;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ImageButton btnCapture;

  @NonNull
  public final TextView btnCaptureMode;

  @NonNull
  public final Button btnClick;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TextView btnImageMode;

  @NonNull
  public final ImageView btnLight;

  @NonNull
  public final TextView btnQuickMode;

  @NonNull
  public final Button btnReCapture;

  @NonNull
  public final ImageView ivCaptureModeLine;

  @NonNull
  public final ImageView ivImageModeLine;

  /**
   * Declared as ZoomImageView, so callers reach its own methods without casting.
   */
  @NonNull
  public final ZoomImageView ivImagePreview;

  @NonNull
  public final AppCompatImageView ivPlus;

  @NonNull
  public final AppCompatImageView ivPlusPoint;

  @NonNull
  public final ImageView ivQuickModeLine;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout layoutOpera;

  @NonNull
  public final LinearLayout layoutOpera1;

  @NonNull
  public final LinearLayout layoutSelectLan;

  /**
   * Declared with the LevelView type, so the subclass must pass that exact widget or a subclass of
   * it.
   */
  @NonNull
  public final LevelView levelView;

  /**
   * Typed as Camera2View, not TextView, so a cast of the matching slot to TextView would fail.
   */
  @NonNull
  public final Camera2View tvCameraPreview;

  @NonNull
  public final TextView tvFromLan;

  @NonNull
  public final TextView tvQuickModeTips;

  @NonNull
  public final TextView tvTestTips;

  @NonNull
  public final TextView tvToLan;

  @NonNull
  public final TextView tvTouchMessage;

  @NonNull
  public final RelativeLayout viewCaptureMode;

  @NonNull
  public final RelativeLayout viewImageMode;

  @NonNull
  public final RelativeLayout viewQuickMode;

  /**
   * Takes all thirty views in the same alphabetical order as the fields; since many neighbours
   * share a type, such as the TextViews tvFromLan through tvTouchMessage, a swapped argument still
   * compiles but binds the wrong view. _localFieldCount is forwarded unchanged to ViewDataBinding.
   */
  protected ActivityCameraOcrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnAlbums, AppCompatImageView btnBack, ImageButton btnCapture,
      TextView btnCaptureMode, Button btnClick, AppCompatImageView btnClose, TextView btnImageMode,
      ImageView btnLight, TextView btnQuickMode, Button btnReCapture, ImageView ivCaptureModeLine,
      ImageView ivImageModeLine, ZoomImageView ivImagePreview, AppCompatImageView ivPlus,
      AppCompatImageView ivPlusPoint, ImageView ivQuickModeLine, ImageView ivScan,
      LinearLayout layoutOpera, LinearLayout layoutOpera1, LinearLayout layoutSelectLan,
      LevelView levelView, Camera2View tvCameraPreview, TextView tvFromLan,
      TextView tvQuickModeTips, TextView tvTestTips, TextView tvToLan, TextView tvTouchMessage,
      RelativeLayout viewCaptureMode, RelativeLayout viewImageMode, RelativeLayout viewQuickMode) {
    // Must run first; the final view fields are assigned only afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlbums = btnAlbums;
    this.btnBack = btnBack;
    this.btnCapture = btnCapture;
    this.btnCaptureMode = btnCaptureMode;
    this.btnClick = btnClick;
    this.btnClose = btnClose;
    this.btnImageMode = btnImageMode;
    this.btnLight = btnLight;
    this.btnQuickMode = btnQuickMode;
    this.btnReCapture = btnReCapture;
    this.ivCaptureModeLine = ivCaptureModeLine;
    this.ivImageModeLine = ivImageModeLine;
    this.ivImagePreview = ivImagePreview;
    this.ivPlus = ivPlus;
    this.ivPlusPoint = ivPlusPoint;
    this.ivQuickModeLine = ivQuickModeLine;
    this.ivScan = ivScan;
    this.layoutOpera = layoutOpera;
    this.layoutOpera1 = layoutOpera1;
    this.layoutSelectLan = layoutSelectLan;
    this.levelView = levelView;
    this.tvCameraPreview = tvCameraPreview;
    this.tvFromLan = tvFromLan;
    this.tvQuickModeTips = tvQuickModeTips;
    this.tvTestTips = tvTestTips;
    this.tvToLan = tvToLan;
    this.tvTouchMessage = tvTouchMessage;
    this.viewCaptureMode = viewCaptureMode;
    this.viewImageMode = viewImageMode;
    this.viewQuickMode = viewQuickMode;
  }

  @NonNull
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only provides
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the concrete binding from the layout id, so the returned object can be
    // returned as this type.
    return ViewDataBinding.<ActivityCameraOcrBinding>inflateInternal(inflater, R.layout.activity_camera_ocr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and delegates to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root comes back detached and
    // without container layout parameters.
    return ViewDataBinding.<ActivityCameraOcrBinding>inflateInternal(inflater, R.layout.activity_camera_ocr, null, false, component);
  }

  @NonNull
  public static ActivityCameraOcrBinding bind(@NonNull View view) {
    // Attaches to an existing tree instead of inflating; the default component is filled in first.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraOcrBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of activity_camera_ocr, because the layout id given here decides which
    // binding class ViewDataBinding builds before the cast.
    return (ActivityCameraOcrBinding)bind(component, view, R.layout.activity_camera_ocr);
  }
}
