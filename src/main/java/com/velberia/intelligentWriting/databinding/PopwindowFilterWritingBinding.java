package com.velberia.intelligentWriting.databinding;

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

/**
 * Binding for R.layout.am9; each view field is a view with an id in that layout.
 */
public abstract class PopwindowFilterWritingBinding extends ViewDataBinding {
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
   * Takes the eight views already found by the subclass and stores each one as given.
   */
  protected PopwindowFilterWritingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnAll, RelativeLayout btnGram, RelativeLayout btnPunc,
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

  @NonNull
  public static PopwindowFilterWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component when the caller passes none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowFilterWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates am9 and returns its binding; with attachToRoot true the inflated layout is added to
    // root.
    return ViewDataBinding.<PopwindowFilterWritingBinding>inflateInternal(inflater, R.layout.am9, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowFilterWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowFilterWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is left unattached and gets no layout params from a parent.
    return ViewDataBinding.<PopwindowFilterWritingBinding>inflateInternal(inflater, R.layout.am9, null, false, component);
  }

  @NonNull
  public static PopwindowFilterWritingBinding bind(@NonNull View view) {
    // Binds an existing view with the default component; the view must come from am9.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowFilterWritingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from am9.
    return (PopwindowFilterWritingBinding)bind(component, view, R.layout.am9);
  }
}
