package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;

/**
 * Binding for R.layout.fragment_special_high_score; each view field is a view with an id in that layout.
 */
public abstract class FragmentSpecialHighScoreBinding extends ViewDataBinding {
  /**
   * This view fills slot 1; recyclerView fills slot 2.
   */
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The value is boxed, so it has three states: null before any set, TRUE and FALSE.
   */
  @Bindable
  protected Boolean mIsNetError;

  protected FragmentSpecialHighScoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorPage errorPage, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPage = errorPage;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the value and raise bit 0x1. Null is accepted.
   */
  public abstract void setIsNetError(@Nullable Boolean isNetError);

  @Nullable
  public Boolean getIsNetError() {
    // This returns the last value stored, with no default applied.
    return mIsNetError;
  }

  @NonNull
  public static FragmentSpecialHighScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and inflation accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpecialHighScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpecialHighScoreBinding>inflateInternal(inflater, R.layout.fragment_special_high_score, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpecialHighScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned unattached. With no parent, the root's layout_ attributes are not
    // resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpecialHighScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpecialHighScoreBinding>inflateInternal(inflater, R.layout.fragment_special_high_score, null, false, component);
  }

  @NonNull
  public static FragmentSpecialHighScoreBinding bind(@NonNull View view) {
    // This holds only for a view tree built from fragment_special_high_score.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpecialHighScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_special_high_score.
    return (FragmentSpecialHighScoreBinding)bind(component, view, R.layout.fragment_special_high_score);
  }
}
