package com.velberia.wordPractice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.wordPractice.WordPracticeDetailViewModel;

/**
 * Binding for R.layout.g8; each view field is a view with an id in that layout.
 */
public abstract class ActivityWordPracticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btNext;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCorrect;

  /**
   * This is the binding of the included choose-word layout, not a plain view.
   */
  @NonNull
  public final LayoutChooseWordBinding layoutExam;

  @NonNull
  public final LinearLayout llNext;

  /**
   * Set only through setVm in the subclass, which also raises the vm dirty flag and notifies
   * BR.vm.
   */
  @Bindable
  protected WordPracticeDetailViewModel mVm;

  /**
   * Views and the included binding arrive sorted by field name. The subclass must pass them in
   * this same order.
   */
  protected ActivityWordPracticeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btNext, FrameLayout fl, ImageView ivBack, ImageView ivCorrect,
      LayoutChooseWordBinding layoutExam, LinearLayout llNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.fl = fl;
    this.ivBack = ivBack;
    this.ivCorrect = ivCorrect;
    this.layoutExam = layoutExam;
    this.llNext = llNext;
  }

  /**
   * Accepts null. The subclass decides how the value reaches the views.
   */
  public abstract void setVm(@Nullable WordPracticeDetailViewModel vm);

  /**
   * Returns null until setVm has been called with a value.
   */
  @Nullable
  public WordPracticeDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityWordPracticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates g8 with the default component. root only supplies layout params unless attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordPracticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWordPracticeDetailBinding>inflateInternal(inflater, R.layout.g8, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWordPracticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordPracticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWordPracticeDetailBinding>inflateInternal(inflater, R.layout.g8, null, false, component);
  }

  @NonNull
  public static ActivityWordPracticeDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from g8.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordPracticeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from g8.
    return (ActivityWordPracticeDetailBinding)bind(component, view, R.layout.g8);
  }
}
