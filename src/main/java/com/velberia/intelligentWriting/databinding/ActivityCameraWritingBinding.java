/*
 * Holds final references to the views of a camera writing screen: a CameraX PreviewView, several
 * buttons and image views, a ZoomImageView, a StatusBarHolder, an operation row and two text
 * views. The class is abstract, so a concrete subclass maps the inflated layout and passes the
 * views to this constructor, which only stores them.
 */
package com.velberia.intelligentWriting.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.view.LevelView;
import com.velberia.ciba.ocr.view.ZoomImageView;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class ActivityCameraWritingBinding extends ViewDataBinding {
  @NonNull
  public final StatusBarHolder bar;

  @NonNull
  public final UIButton btCancel;

  @NonNull
  public final ImageButton btCapture;

  @NonNull
  public final UIButton btOK;

  @NonNull
  public final ImageView btnAlbums;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final LinearLayoutCompat llOpera;

  /**
   * pv is the CameraX preview view from androidx.camera.view.
   */
  @NonNull
  public final PreviewView pv;

  @NonNull
  public final TextView tvOnlyEn;

  @NonNull
  public final TextView tvTouchMessage;

  /**
   * zoomIv and the other fields are final, so they are fixed once the constructor returns.
   */
  @NonNull
  public final ZoomImageView zoomIv;

  /**
   * Takes sixteen views but keeps twelve: container, line, levelView and relativeLayout3 are
   * passed in but not stored, so code using this binding cannot reach them through it.
   */
  protected ActivityCameraWritingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatusBarHolder bar, UIButton btCancel, ImageButton btCapture, UIButton btOK,
      ImageView btnAlbums, ConstraintLayout container, AppCompatImageView ivBack, ImageView ivLight,
      ImageView line, LevelView levelView, LinearLayoutCompat llOpera, PreviewView pv,
      RelativeLayout relativeLayout3, TextView tvOnlyEn, TextView tvTouchMessage,
      ZoomImageView zoomIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.btCancel = btCancel;
    this.btCapture = btCapture;
    this.btOK = btOK;
    this.btnAlbums = btnAlbums;
    this.ivBack = ivBack;
    this.ivLight = ivLight;
    this.llOpera = llOpera;
    this.pv = pv;
    this.tvOnlyEn = tvOnlyEn;
    this.tvTouchMessage = tvTouchMessage;
    this.zoomIv = zoomIv;
  }
}
