/*
 * Typed view holder for a camera screen layout built on ViewDataBinding, holding final references
 * to its capture and mode controls, a CameraX PreviewView, two ZoomImageView instances, a
 * LevelView and text views. It also carries a bindable OcrViewModel: setVm is left abstract for
 * the concrete subclass, and getVm returns whatever mVm holds.
 */
package com.velberia.ciba.ocr.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.OcrViewModel;
import com.velberia.ciba.ocr.view.LevelView;
import com.velberia.ciba.ocr.view.ZoomImageView;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;

public abstract class ActivityOcrBinding extends ViewDataBinding {
  @NonNull
  public final StatusBarHolder bar;

  @NonNull
  public final ImageButton btCapture;

  @NonNull
  public final Button btChooseWord;

  @NonNull
  public final ImageView btnAlbums;

  @NonNull
  public final Button btnReCapture;

  @NonNull
  public final AppCompatImageView btnRecord;

  @NonNull
  public final ConstraintLayout clImageOpera;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivCaptureModeLine;

  @NonNull
  public final ImageView ivGuideDetail;

  @NonNull
  public final ImageView ivGuideSplitArrow;

  @NonNull
  public final ImageView ivGuideSplitPic;

  @NonNull
  public final ImageView ivImageModeLine;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final AppCompatImageView ivPlus;

  @NonNull
  public final ImageView ivQuickModeLine;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final AppCompatImageView ivSplit;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final AppCompatImageView ivTransDetail;

  /**
   * LevelView and the two ZoomImageView fields are custom views from the ocr view package; their
   * behaviour lives there, not in this binding.
   */
  @NonNull
  public final LevelView levelView;

  @NonNull
  public final LinearLayout llFeedBack;

  @NonNull
  public final LinearLayout llOpera;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llSelectArea;

  @NonNull
  public final LinearLayout llTransDetail;

  /**
   * PreviewView is the CameraX surface for a live camera feed; here it is only a view reference
   * and starts no camera by itself.
   */
  @NonNull
  public final PreviewView pv;

  @NonNull
  public final RelativeLayout rlCaptureMode;

  @NonNull
  public final RelativeLayout rlImageMode;

  @NonNull
  public final RelativeLayout rlQuickMode;

  @NonNull
  public final TextView tvFromLan;

  @NonNull
  public final TextView tvOnlyEn;

  @NonNull
  public final TextView tvQuickModeTips;

  @NonNull
  public final TextView tvToLan;

  @NonNull
  public final View vShade;

  /**
   * Two separate ZoomImageView instances are held; they are distinct views and share no state
   * through this class.
   */
  @NonNull
  public final ZoomImageView zoomIv;

  @NonNull
  public final ZoomImageView zoomIvAI;

  @Bindable
  protected OcrViewModel mVm;

  protected ActivityOcrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatusBarHolder bar, ImageButton btCapture, Button btChooseWord, ImageView btnAlbums,
      TextView btnFullName, TextView btnFullName2, TextView btnLan, Button btnReCapture,
      AppCompatImageView btnRecord, ConstraintLayout clImageOpera, ConstraintLayout clTop,
      FrameLayout flGuide, AppCompatImageView ivBack, ImageView ivCaptureModeLine,
      ImageView ivGuideDetail, ImageView ivGuideSplitArrow, ImageView ivGuideSplitPic,
      ImageView ivImageModeLine, ImageView ivLight, AppCompatImageView ivPlus,
      ImageView ivQuickModeLine, ImageView ivScan, AppCompatImageView ivSplit,
      AppCompatImageView ivSwitch, AppCompatImageView ivTransDetail, LinearLayout ivWord,
      LevelView levelView, LinearLayout llFeedBack, LinearLayout llOpera, LinearLayout llSave,
      LinearLayout llSelectArea, LinearLayout llTransDetail, PreviewView pv,
      RelativeLayout rlCaptureMode, RelativeLayout rlImageMode, RelativeLayout rlQuickMode,
      TextView tvFromLan, TextView tvOnlyEn, TextView tvQuickModeTips, TextView tvToLan, View vShade,
      ZoomImageView zoomIv, ZoomImageView zoomIvAI) {
    // _localFieldCount sizes the base class's table of observed fields; the view arguments are
    // then stored straight into the final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.btCapture = btCapture;
    this.btChooseWord = btChooseWord;
    this.btnAlbums = btnAlbums;
    this.btnReCapture = btnReCapture;
    this.btnRecord = btnRecord;
    this.clImageOpera = clImageOpera;
    this.clTop = clTop;
    this.flGuide = flGuide;
    this.ivBack = ivBack;
    this.ivCaptureModeLine = ivCaptureModeLine;
    this.ivGuideDetail = ivGuideDetail;
    this.ivGuideSplitArrow = ivGuideSplitArrow;
    this.ivGuideSplitPic = ivGuideSplitPic;
    this.ivImageModeLine = ivImageModeLine;
    this.ivLight = ivLight;
    this.ivPlus = ivPlus;
    this.ivQuickModeLine = ivQuickModeLine;
    this.ivScan = ivScan;
    this.ivSplit = ivSplit;
    this.ivSwitch = ivSwitch;
    this.ivTransDetail = ivTransDetail;
    this.levelView = levelView;
    this.llFeedBack = llFeedBack;
    this.llOpera = llOpera;
    this.llSave = llSave;
    this.llSelectArea = llSelectArea;
    this.llTransDetail = llTransDetail;
    this.pv = pv;
    this.rlCaptureMode = rlCaptureMode;
    this.rlImageMode = rlImageMode;
    this.rlQuickMode = rlQuickMode;
    this.tvFromLan = tvFromLan;
    this.tvOnlyEn = tvOnlyEn;
    this.tvQuickModeTips = tvQuickModeTips;
    this.tvToLan = tvToLan;
    this.vShade = vShade;
    this.zoomIv = zoomIv;
    this.zoomIvAI = zoomIvAI;
  }

  public abstract void setVm(@Nullable OcrViewModel vm);

  @Nullable
  public OcrViewModel getVm() {
    // Returns the field directly, so it is null until something assigns mVm.
    return mVm;
  }
}
