/*
 * Gives typed access to the twelve required views of a second dialog layout, using the same
 * inflate-then-bind flow as the other view bindings here. inflate creates the tree from its layout
 * resource and always delegates to bind. bind checks each id in turn and either builds the binding
 * around a FrameLayout root or throws naming the first absent view. The progress view is a project
 * widget, AuthorityDictDownLoadView, and the guide entries are a LinearLayout and an
 * AppCompatImageView rather than buttons. The instance is immutable once built.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.comui.AuthorityDictDownLoadView;

/**
 * Unlike the data-binding classes below, this binding has no dirty flags or variables; it is only
 * a holder of view references.
 */
public final class DialogGlossaryShareLayoutBinding implements ViewBinding {
  /**
   * Must be a FrameLayout, because bind casts the incoming root view to that type when it builds
   * the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UIButton btnGlossaryShareCancel;

  @NonNull
  public final UIButton btnGlossaryShareConfirm;

  @NonNull
  public final LinearLayout btnGlossaryShareGuide;

  @NonNull
  public final UIButton btnGlossaryShareRetry;

  @NonNull
  public final LinearLayout glossaryShareGuideParent;

  @NonNull
  public final AuthorityDictDownLoadView glossaryShareProgress;

  @NonNull
  public final LinearLayout glossaryShareUploadFinish;

  @NonNull
  public final LinearLayout glossaryShareUploadLoading;

  @NonNull
  public final AppCompatImageView ivGlossaryShareGuideArrow;

  @NonNull
  public final TextView tvGlossaryShareCode;

  @NonNull
  public final TextView tvGlossaryShareStatus;

  @NonNull
  public final TextView tvGlossaryShareTitle;

  /**
   * Only bind calls this constructor, after confirming that every view exists.
   */
  private DialogGlossaryShareLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull UIButton btnGlossaryShareCancel, @NonNull UIButton btnGlossaryShareConfirm,
      @NonNull LinearLayout btnGlossaryShareGuide, @NonNull UIButton btnGlossaryShareRetry,
      @NonNull LinearLayout glossaryShareGuideParent,
      @NonNull AuthorityDictDownLoadView glossaryShareProgress,
      @NonNull LinearLayout glossaryShareUploadFinish,
      @NonNull LinearLayout glossaryShareUploadLoading,
      @NonNull AppCompatImageView ivGlossaryShareGuideArrow, @NonNull TextView tvGlossaryShareCode,
      @NonNull TextView tvGlossaryShareStatus, @NonNull TextView tvGlossaryShareTitle) {
    this.rootView = rootView;
    this.btnGlossaryShareCancel = btnGlossaryShareCancel;
    this.btnGlossaryShareConfirm = btnGlossaryShareConfirm;
    this.btnGlossaryShareGuide = btnGlossaryShareGuide;
    this.btnGlossaryShareRetry = btnGlossaryShareRetry;
    this.glossaryShareGuideParent = glossaryShareGuideParent;
    this.glossaryShareProgress = glossaryShareProgress;
    this.glossaryShareUploadFinish = glossaryShareUploadFinish;
    this.glossaryShareUploadLoading = glossaryShareUploadLoading;
    this.ivGlossaryShareGuideArrow = ivGlossaryShareGuideArrow;
    this.tvGlossaryShareCode = tvGlossaryShareCode;
    this.tvGlossaryShareStatus = tvGlossaryShareStatus;
    this.tvGlossaryShareTitle = tvGlossaryShareTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root given to bind; callers add it to a dialog or container themselves unless
    // inflate already attached it.
    return rootView;
  }

  @NonNull
  public static DialogGlossaryShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps layout params derived from parent. The explicit
    // addView below attaches the view only on request, which means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.q3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind even on a fresh inflation makes an incomplete layout fail immediately with a
    // named id instead of later with a null field.
    return bind(root);
  }

  /**
   * The lookup order fixes which id is reported when several are missing. Each cast assumes the
   * layout declares that exact view class at that id, and a mismatch throws ClassCastException.
   */
  @NonNull
  public static DialogGlossaryShareLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break from this labeled block carries the failing id in id to the exception code after it.
    // Success leaves the block only through its return.
    missingId: {
      id = R.id.ps;
      UIButton btnGlossaryShareCancel = (UIButton) rootView.findViewById(id);
      if (btnGlossaryShareCancel == null) {
        break missingId;
      }

      id = R.id.pt;
      UIButton btnGlossaryShareConfirm = (UIButton) rootView.findViewById(id);
      if (btnGlossaryShareConfirm == null) {
        break missingId;
      }

      id = R.id.pu;
      LinearLayout btnGlossaryShareGuide = (LinearLayout) rootView.findViewById(id);
      if (btnGlossaryShareGuide == null) {
        break missingId;
      }

      id = R.id.pw;
      UIButton btnGlossaryShareRetry = (UIButton) rootView.findViewById(id);
      if (btnGlossaryShareRetry == null) {
        break missingId;
      }

      id = R.id.anq;
      LinearLayout glossaryShareGuideParent = (LinearLayout) rootView.findViewById(id);
      if (glossaryShareGuideParent == null) {
        break missingId;
      }

      id = R.id.anr;
      AuthorityDictDownLoadView glossaryShareProgress =
          (AuthorityDictDownLoadView) rootView.findViewById(id);
      if (glossaryShareProgress == null) {
        break missingId;
      }

      id = R.id.ans;
      LinearLayout glossaryShareUploadFinish = (LinearLayout) rootView.findViewById(id);
      if (glossaryShareUploadFinish == null) {
        break missingId;
      }

      id = R.id.ant;
      LinearLayout glossaryShareUploadLoading = (LinearLayout) rootView.findViewById(id);
      if (glossaryShareUploadLoading == null) {
        break missingId;
      }

      id = R.id.b2p;
      AppCompatImageView ivGlossaryShareGuideArrow = (AppCompatImageView) rootView.findViewById(id);
      if (ivGlossaryShareGuideArrow == null) {
        break missingId;
      }

      id = R.id.dda;
      TextView tvGlossaryShareCode = (TextView) rootView.findViewById(id);
      if (tvGlossaryShareCode == null) {
        break missingId;
      }

      id = R.id.ddc;
      TextView tvGlossaryShareStatus = (TextView) rootView.findViewById(id);
      if (tvGlossaryShareStatus == null) {
        break missingId;
      }

      // R.id.ddd is the same id the accept-share binding uses for its title field; ids are
      // resolved per tree, so sharing it is fine as long as each layout declares it once.
      id = R.id.ddd;
      TextView tvGlossaryShareTitle = (TextView) rootView.findViewById(id);
      if (tvGlossaryShareTitle == null) {
        break missingId;
      }

      // Reached only when all twelve views were found.
      return new DialogGlossaryShareLayoutBinding((FrameLayout) rootView, btnGlossaryShareCancel,
          btnGlossaryShareConfirm, btnGlossaryShareGuide, btnGlossaryShareRetry,
          glossaryShareGuideParent, glossaryShareProgress, glossaryShareUploadFinish,
          glossaryShareUploadLoading, ivGlossaryShareGuideArrow, tvGlossaryShareCode,
          tvGlossaryShareStatus, tvGlossaryShareTitle);
    }
    // Converts the failing id to its resource name so the message is readable. getResourceName
    // throws Resources.NotFoundException for an id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
