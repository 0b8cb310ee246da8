package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;

/**
 * Binding for R.layout.activity_ocr_download; each view field is a view with an id in that layout.
 */
public abstract class ActivityOcrDownloadBinding extends ViewDataBinding {
  /**
   * The sixteen view fields are set once in the constructor and never change. Their order matches
   * the constructor parameters, which the concrete binding fills slot by slot.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPicLeft;

  @NonNull
  public final ImageView ivPicRight;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llMoments;

  @NonNull
  public final LinearLayout llPicTitle;

  @NonNull
  public final LinearLayout llQQ;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llWeChat;

  @NonNull
  public final LinearLayout rootShare;

  /**
   * The concrete binding passes 0 for _localFieldCount, because this layout observes no fields.
   */
  protected ActivityOcrDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivLeft, ImageView ivLogo, ImageView ivPicLeft,
      ImageView ivPicRight, ImageView ivRight, LinearLayout llContainer, LinearLayout llCopy,
      LinearLayout llDownload, LinearLayout llLeft, LinearLayout llMoments, LinearLayout llPicTitle,
      LinearLayout llQQ, LinearLayout llRight, LinearLayout llWeChat, LinearLayout rootShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivLogo = ivLogo;
    this.ivPicLeft = ivPicLeft;
    this.ivPicRight = ivPicRight;
    this.ivRight = ivRight;
    this.llContainer = llContainer;
    this.llCopy = llCopy;
    this.llDownload = llDownload;
    this.llLeft = llLeft;
    this.llMoments = llMoments;
    this.llPicTitle = llPicTitle;
    this.llQQ = llQQ;
    this.llRight = llRight;
    this.llWeChat = llWeChat;
    this.rootShare = rootShare;
  }

  @NonNull
  public static ActivityOcrDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the default component held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOcrDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must be activity_ocr_download, or the returned binding would not be this
    // type.
    return ViewDataBinding.<ActivityOcrDownloadBinding>inflateInternal(inflater, R.layout.activity_ocr_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOcrDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOcrDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOcrDownloadBinding>inflateInternal(inflater, R.layout.activity_ocr_download, null, false, component);
  }

  /**
   * view must be the root of an activity_ocr_download tree.
   */
  @NonNull
  public static ActivityOcrDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOcrDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_ocr_download.
    return (ActivityOcrDownloadBinding)bind(component, view, R.layout.activity_ocr_download);
  }
}
