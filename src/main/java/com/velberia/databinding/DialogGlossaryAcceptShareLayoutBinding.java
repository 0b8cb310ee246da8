/*
 * Holds typed references to the views of one dialog layout so callers do not have to look them up.
 * inflate builds the layout from a resource and hands the new view tree to bind. bind looks up
 * twelve required child views by id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Otherwise it passes all twelve views, with the
 * FrameLayout root, to the private constructor. After that the binding only exposes the fields and
 * getRoot and keeps no other state.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public final class DialogGlossaryAcceptShareLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it receives to FrameLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UIButton btnGlossaryAcceptCodeCancel;

  @NonNull
  public final UIButton btnGlossaryAcceptCodeConfirm;

  @NonNull
  public final EditText etGlossaryConflictInput;

  @NonNull
  public final EditText glossaryShareCodeInput;

  @NonNull
  public final LinearLayout llGlossaryAcceptShareResultComplete;

  @NonNull
  public final LinearLayout llGlossaryAcceptShareResultConflict;

  @NonNull
  public final LinearLayout llGlossaryAcceptShareResultNormal;

  @NonNull
  public final TextView tvGlossaryConflictError;

  @NonNull
  public final TextView tvGlossaryConflictLimit;

  @NonNull
  public final TextView tvGlossaryShareBookName;

  @NonNull
  public final TextView tvGlossaryShareCodeError;

  @NonNull
  public final TextView tvGlossaryShareTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private DialogGlossaryAcceptShareLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull UIButton btnGlossaryAcceptCodeCancel,
      @NonNull UIButton btnGlossaryAcceptCodeConfirm, @NonNull EditText etGlossaryConflictInput,
      @NonNull EditText glossaryShareCodeInput,
      @NonNull LinearLayout llGlossaryAcceptShareResultComplete,
      @NonNull LinearLayout llGlossaryAcceptShareResultConflict,
      @NonNull LinearLayout llGlossaryAcceptShareResultNormal,
      @NonNull TextView tvGlossaryConflictError, @NonNull TextView tvGlossaryConflictLimit,
      @NonNull TextView tvGlossaryShareBookName, @NonNull TextView tvGlossaryShareCodeError,
      @NonNull TextView tvGlossaryShareTitle) {
    this.rootView = rootView;
    this.btnGlossaryAcceptCodeCancel = btnGlossaryAcceptCodeCancel;
    this.btnGlossaryAcceptCodeConfirm = btnGlossaryAcceptCodeConfirm;
    this.etGlossaryConflictInput = etGlossaryConflictInput;
    this.glossaryShareCodeInput = glossaryShareCodeInput;
    this.llGlossaryAcceptShareResultComplete = llGlossaryAcceptShareResultComplete;
    this.llGlossaryAcceptShareResultConflict = llGlossaryAcceptShareResultConflict;
    this.llGlossaryAcceptShareResultNormal = llGlossaryAcceptShareResultNormal;
    this.tvGlossaryConflictError = tvGlossaryConflictError;
    this.tvGlossaryConflictLimit = tvGlossaryConflictLimit;
    this.tvGlossaryShareBookName = tvGlossaryShareBookName;
    this.tvGlossaryShareCodeError = tvGlossaryShareCodeError;
    this.tvGlossaryShareTitle = tvGlossaryShareTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was given to bind, so after inflate it is the freshly inflated
    // layout, whether or not it was attached.
    return rootView;
  }

  @NonNull
  public static DialogGlossaryAcceptShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the add, if requested, happens just below. parent may be null only
    // when attachToParent is false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.q1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree also goes through bind, so a layout lacking any required id fails
    // here with the same missing-view exception.
    return bind(root);
  }

  /**
   * The result is all or nothing: either every field is set or nothing is built. A view found
   * under an id but of another class fails at its cast with ClassCastException rather than the
   * missing-id exception, and a root that is not a FrameLayout fails the same way at the final
   * cast.
   */
  @NonNull
  public static DialogGlossaryAcceptShareLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id that
    // failed. The block itself ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.pa;
      UIButton btnGlossaryAcceptCodeCancel = (UIButton) rootView.findViewById(id);
      if (btnGlossaryAcceptCodeCancel == null) {
        break missingId;
      }

      id = R.id.pc;
      UIButton btnGlossaryAcceptCodeConfirm = (UIButton) rootView.findViewById(id);
      if (btnGlossaryAcceptCodeConfirm == null) {
        break missingId;
      }

      id = R.id.acu;
      EditText etGlossaryConflictInput = (EditText) rootView.findViewById(id);
      if (etGlossaryConflictInput == null) {
        break missingId;
      }

      id = R.id.anp;
      EditText glossaryShareCodeInput = (EditText) rootView.findViewById(id);
      if (glossaryShareCodeInput == null) {
        break missingId;
      }

      id = R.id.bi4;
      LinearLayout llGlossaryAcceptShareResultComplete = (LinearLayout) rootView.findViewById(id);
      if (llGlossaryAcceptShareResultComplete == null) {
        break missingId;
      }

      id = R.id.bi5;
      LinearLayout llGlossaryAcceptShareResultConflict = (LinearLayout) rootView.findViewById(id);
      if (llGlossaryAcceptShareResultConflict == null) {
        break missingId;
      }

      id = R.id.bi6;
      LinearLayout llGlossaryAcceptShareResultNormal = (LinearLayout) rootView.findViewById(id);
      if (llGlossaryAcceptShareResultNormal == null) {
        break missingId;
      }

      id = R.id.dcm;
      TextView tvGlossaryConflictError = (TextView) rootView.findViewById(id);
      if (tvGlossaryConflictError == null) {
        break missingId;
      }

      id = R.id.dcn;
      TextView tvGlossaryConflictLimit = (TextView) rootView.findViewById(id);
      if (tvGlossaryConflictLimit == null) {
        break missingId;
      }

      id = R.id.dd_;
      TextView tvGlossaryShareBookName = (TextView) rootView.findViewById(id);
      if (tvGlossaryShareBookName == null) {
        break missingId;
      }

      id = R.id.ddb;
      TextView tvGlossaryShareCodeError = (TextView) rootView.findViewById(id);
      if (tvGlossaryShareCodeError == null) {
        break missingId;
      }

      id = R.id.ddd;
      TextView tvGlossaryShareTitle = (TextView) rootView.findViewById(id);
      if (tvGlossaryShareTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new DialogGlossaryAcceptShareLayoutBinding((FrameLayout) rootView,
          btnGlossaryAcceptCodeCancel, btnGlossaryAcceptCodeConfirm, etGlossaryConflictInput,
          glossaryShareCodeInput, llGlossaryAcceptShareResultComplete,
          llGlossaryAcceptShareResultConflict, llGlossaryAcceptShareResultNormal,
          tvGlossaryConflictError, tvGlossaryConflictLimit, tvGlossaryShareBookName,
          tvGlossaryShareCodeError, tvGlossaryShareTitle);
    }
    // getResourceName turns the failing numeric id into its full resource name; for example, a
    // missing confirm button reports the name of R.id.pc. If the id has no name, getResourceName
    // itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the failed one are never tried, so the message names only the first absent
    // view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
