/*
 * Holds typed references to four clickable RelativeLayout rows and four AppCompatImageView views
 * from one layout, and inflates that layout through the data-binding library. A subclass passes
 * the views it finds in the inflated tree to the protected constructor, and callers then reach
 * them through the public final fields.
 */
package com.velberia.proofread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class PopwindowFilterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnAll;

  @NonNull
  public final RelativeLayout btnGram;

  @NonNull
  public final RelativeLayout btnPunc;

  @NonNull
  public final RelativeLayout btnSpell;

  @NonNull
  public final AppCompatImageView ivAll;

  @NonNull
  public final AppCompatImageView ivGram;

  @NonNull
  public final AppCompatImageView ivPunc;

  @NonNull
  public final AppCompatImageView ivSpell;

  /**
   * Each view argument is stored once in a final field; the first three arguments go unchanged to
   * ViewDataBinding.
   */
  protected PopwindowFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnAll, RelativeLayout btnGram, RelativeLayout btnPunc,
      RelativeLayout btnSpell, AppCompatImageView ivAll, AppCompatImageView ivGram,
      AppCompatImageView ivPunc, AppCompatImageView ivSpell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAll = btnAll;
    this.btnGram = btnGram;
    this.btnPunc = btnPunc;
    this.btnSpell = btnSpell;
    this.ivAll = ivAll;
    this.ivGram = ivGram;
    this.ivPunc = ivPunc;
    this.ivSpell = ivSpell;
  }

  /**
   * Uses the default binding component registered with DataBindingUtil, which is null when none
   * has been set.
   */
  @NonNull
  public static PopwindowFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopwindowFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root, adds it there only when attachToRoot is
    // true, and returns the binding created for the inflated view.
    return ViewDataBinding.<PopwindowFilterBinding>inflateInternal(inflater, R.layout.am8, root, attachToRoot, component);
  }
}
