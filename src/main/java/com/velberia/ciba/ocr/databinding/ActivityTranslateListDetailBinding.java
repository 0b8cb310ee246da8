package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ocr.view.ZoomImageView;
import com.velberia.ciba.ocr.viewmodel.CameraImageTranslateListViewModel;

/**
 * Binding for R.layout.activity_translate_list_detail; each view field is a view with an id in that layout.
 */
public abstract class ActivityTranslateListDetailBinding extends ViewDataBinding {
  /**
   * The twelve view fields are set once in the constructor. Their order matches its parameters,
   * which the concrete binding fills from slots 1 to 12.
   */
  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnTransDelete;

  @NonNull
  public final TextView btnTransDetail;

  @NonNull
  public final TextView btnTransSelect;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivSplit is typed as AppCompatImageView, while ivBack is a plain ImageView.
   */
  @NonNull
  public final AppCompatImageView ivSplit;

  @NonNull
  public final LinearLayout llOpera;

  @NonNull
  public final TextView tvFromLan;

  @NonNull
  public final TextView tvToLan;

  @NonNull
  public final TextView tvTransDetail;

  /**
   * zoomIv and zoomIvAI are both ZoomImageView, at slots 11 and 12.
   */
  @NonNull
  public final ZoomImageView zoomIv;

  @NonNull
  public final ZoomImageView zoomIvAI;

  /**
   * Holds the last value passed to setVm. It may be null, and getVm returns it unchanged.
   */
  @Bindable
  protected CameraImageTranslateListViewModel mVm;

  /**
   * The concrete binding passes 0 for _localFieldCount, because this layout observes no fields.
   */
  protected ActivityTranslateListDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnDownload, TextView btnTransDelete, TextView btnTransDetail,
      TextView btnTransSelect, ImageView ivBack, AppCompatImageView ivSplit, LinearLayout llOpera,
      TextView tvFromLan, TextView tvToLan, TextView tvTransDetail, ZoomImageView zoomIv,
      ZoomImageView zoomIvAI) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownload = btnDownload;
    this.btnTransDelete = btnTransDelete;
    this.btnTransDetail = btnTransDetail;
    this.btnTransSelect = btnTransSelect;
    this.ivBack = ivBack;
    this.ivSplit = ivSplit;
    this.llOpera = llOpera;
    this.tvFromLan = tvFromLan;
    this.tvToLan = tvToLan;
    this.tvTransDetail = tvTransDetail;
    this.zoomIv = zoomIv;
    this.zoomIvAI = zoomIvAI;
  }

  /**
   * The concrete binding stores vm, marks it dirty and schedules a rebind.
   */
  public abstract void setVm(@Nullable CameraImageTranslateListViewModel vm);

  @Nullable
  public CameraImageTranslateListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTranslateListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must be activity_translate_list_detail, or the returned binding would not
    // be this type.
    return ViewDataBinding.<ActivityTranslateListDetailBinding>inflateInternal(inflater, R.layout.activity_translate_list_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTranslateListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTranslateListDetailBinding>inflateInternal(inflater, R.layout.activity_translate_list_detail, null, false, component);
  }

  @NonNull
  public static ActivityTranslateListDetailBinding bind(@NonNull View view) {
    // view must be the root of an activity_translate_list_detail tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateListDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_translate_list_detail.
    return (ActivityTranslateListDetailBinding)bind(component, view, R.layout.activity_translate_list_detail);
  }
}
