package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ocr.view.ZoomImageView;

/**
 * Binding for R.layout.fragment_ocr_segment; each view field is a view with an id in that layout.
 */
public abstract class FragmentOcrSegmentBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout, so only the LinearLayout API applies.
   */
  @NonNull
  public final LinearLayout coordinatorLayout;

  /**
   * Two includes of one layout. layoutOri and layoutTrans are distinct bindings with their own
   * views.
   */
  @NonNull
  public final LayoutOcrTextResultBinding layoutOri;

  @NonNull
  public final LayoutOcrTextResultBinding layoutTrans;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvAllSegments;

  @NonNull
  public final TextView tvNextSegment;

  @NonNull
  public final TextView tvPreviousSegment;

  /**
   * Held as a plain View, so only the base View API is available without a cast.
   */
  @NonNull
  public final View vSpace;

  /**
   * ZoomImageView is this module's own view class.
   */
  @NonNull
  public final ZoomImageView zoomIv;

  /**
   * Parameters run alphabetically by field name. The subclass has to pass its slots in this same
   * order.
   */
  protected FragmentOcrSegmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout coordinatorLayout, LayoutOcrTextResultBinding layoutOri,
      LayoutOcrTextResultBinding layoutTrans, LinearLayout llContent,
      NestedScrollView nestedScrollView, TextView tvAllSegments, TextView tvNextSegment,
      TextView tvPreviousSegment, View vSpace, ZoomImageView zoomIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.layoutOri = layoutOri;
    this.layoutTrans = layoutTrans;
    this.llContent = llContent;
    this.nestedScrollView = nestedScrollView;
    this.tvAllSegments = tvAllSegments;
    this.tvNextSegment = tvNextSegment;
    this.tvPreviousSegment = tvPreviousSegment;
    this.vSpace = vSpace;
    this.zoomIv = zoomIv;
  }

  @NonNull
  public static FragmentOcrSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOcrSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A false attachToRoot means root only supplies layout params and is left unchanged.
    return ViewDataBinding.<FragmentOcrSegmentBinding>inflateInternal(inflater, R.layout.fragment_ocr_segment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOcrSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOcrSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is involved, so layout params come from whatever container adds the view.
    return ViewDataBinding.<FragmentOcrSegmentBinding>inflateInternal(inflater, R.layout.fragment_ocr_segment, null, false, component);
  }

  @NonNull
  public static FragmentOcrSegmentBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_ocr_segment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOcrSegmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_ocr_segment.
    return (FragmentOcrSegmentBinding)bind(component, view, R.layout.fragment_ocr_segment);
  }
}
