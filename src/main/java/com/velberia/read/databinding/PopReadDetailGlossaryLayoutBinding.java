/*
 * Gives typed access to the views of one inflated layout whose root is a FrameLayout. inflate
 * builds the view tree and hands it to bind, which looks up four LinearLayouts and four
 * AppCompatImageViews by id and throws if any is absent. The object holds only final references,
 * so it has no state to keep in sync once created. Each LinearLayout field pairs by name with the
 * AppCompatImageView ending in the same word (Core, None, Short, Standards).
 */
package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

public final class PopReadDetailGlossaryLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to FrameLayout, so a root of another
   * type throws ClassCastException instead of the missing-id exception.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnReadDetailPopCore;

  @NonNull
  public final LinearLayout btnReadDetailPopNone;

  @NonNull
  public final LinearLayout btnReadDetailPopShort;

  @NonNull
  public final LinearLayout btnReadDetailPopStandards;

  @NonNull
  public final AppCompatImageView ivReadDetailPopCore;

  @NonNull
  public final AppCompatImageView ivReadDetailPopNone;

  @NonNull
  public final AppCompatImageView ivReadDetailPopShort;

  @NonNull
  public final AppCompatImageView ivReadDetailPopStandards;

  private PopReadDetailGlossaryLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnReadDetailPopCore, @NonNull LinearLayout btnReadDetailPopNone,
      @NonNull LinearLayout btnReadDetailPopShort,
      @NonNull LinearLayout btnReadDetailPopStandards,
      @NonNull AppCompatImageView ivReadDetailPopCore,
      @NonNull AppCompatImageView ivReadDetailPopNone,
      @NonNull AppCompatImageView ivReadDetailPopShort,
      @NonNull AppCompatImageView ivReadDetailPopStandards) {
    this.rootView = rootView;
    this.btnReadDetailPopCore = btnReadDetailPopCore;
    this.btnReadDetailPopNone = btnReadDetailPopNone;
    this.btnReadDetailPopShort = btnReadDetailPopShort;
    this.btnReadDetailPopStandards = btnReadDetailPopStandards;
    this.ivReadDetailPopCore = ivReadDetailPopCore;
    this.ivReadDetailPopNone = ivReadDetailPopNone;
    this.ivReadDetailPopShort = ivReadDetailPopShort;
    this.ivReadDetailPopStandards = ivReadDetailPopStandards;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReadDetailGlossaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params that
    // fit it. Attaching is done by hand afterwards so that bind receives the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.aly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReadDetailGlossaryLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the exception can name the view
    // that was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, and only when all eight are found does
    // the block return, so reaching the lines after it means a view is missing. Example: if the
    // second row is absent, id is still R.id.r0 at the break and the message names that resource.
    missingId: {
      id = R.id.qz;
      LinearLayout btnReadDetailPopCore = rootView.findViewById(R.id.qz);
      if (btnReadDetailPopCore == null) {
        break missingId;
      }

      id = R.id.r0;
      LinearLayout btnReadDetailPopNone = rootView.findViewById(R.id.r0);
      if (btnReadDetailPopNone == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout btnReadDetailPopShort = rootView.findViewById(R.id.r1);
      if (btnReadDetailPopShort == null) {
        break missingId;
      }

      id = R.id.r2;
      LinearLayout btnReadDetailPopStandards = rootView.findViewById(R.id.r2);
      if (btnReadDetailPopStandards == null) {
        break missingId;
      }

      id = R.id.b4j;
      AppCompatImageView ivReadDetailPopCore = rootView.findViewById(R.id.b4j);
      if (ivReadDetailPopCore == null) {
        break missingId;
      }

      id = R.id.b4k;
      AppCompatImageView ivReadDetailPopNone = rootView.findViewById(R.id.b4k);
      if (ivReadDetailPopNone == null) {
        break missingId;
      }

      id = R.id.b4l;
      AppCompatImageView ivReadDetailPopShort = rootView.findViewById(R.id.b4l);
      if (ivReadDetailPopShort == null) {
        break missingId;
      }

      id = R.id.b4m;
      AppCompatImageView ivReadDetailPopStandards = rootView.findViewById(R.id.b4m);
      if (ivReadDetailPopStandards == null) {
        break missingId;
      }

      return new PopReadDetailGlossaryLayoutBinding((FrameLayout) rootView, btnReadDetailPopCore,
          btnReadDetailPopNone, btnReadDetailPopShort, btnReadDetailPopStandards,
          ivReadDetailPopCore, ivReadDetailPopNone, ivReadDetailPopShort, ivReadDetailPopStandards);
    }
    // getResourceName turns the numeric id into its package:type/name form. The lookups run in
    // field order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
