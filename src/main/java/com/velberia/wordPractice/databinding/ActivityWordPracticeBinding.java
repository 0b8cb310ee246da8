package com.velberia.wordPractice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Binding for R.layout.g7; each view field is a view with an id in that layout.
 */
public abstract class ActivityWordPracticeBinding extends ViewDataBinding {
  /**
   * Every view field is final and is set once in the constructor.
   */
  @NonNull
  public final LinearLayout llNewWord;

  @NonNull
  public final LinearLayout llWordCount;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNewWord;

  @NonNull
  public final TextView tvNewWordCount;

  @NonNull
  public final AppCompatTextView tvWordCount;

  @NonNull
  public final TextView tvWp1;

  @NonNull
  public final TextView tvWp10;

  @NonNull
  public final TextView tvWp11;

  @NonNull
  public final TextView tvWp12;

  @NonNull
  public final TextView tvWp2;

  @NonNull
  public final TextView tvWp3;

  @NonNull
  public final TextView tvWp4;

  @NonNull
  public final TextView tvWp5;

  @NonNull
  public final TextView tvWp6;

  @NonNull
  public final TextView tvWp7;

  @NonNull
  public final TextView tvWp8;

  @NonNull
  public final TextView tvWp9;

  /**
   * Views arrive sorted by id name, so tvWp10 to tvWp12 come before tvWp2. The subclass must pass
   * them in this same order.
   */
  protected ActivityWordPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNewWord, LinearLayout llWordCount, TitleBar titleBar, TextView tvNewWord,
      TextView tvNewWordCount, AppCompatTextView tvWordCount, TextView tvWp1, TextView tvWp10,
      TextView tvWp11, TextView tvWp12, TextView tvWp2, TextView tvWp3, TextView tvWp4,
      TextView tvWp5, TextView tvWp6, TextView tvWp7, TextView tvWp8, TextView tvWp9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNewWord = llNewWord;
    this.llWordCount = llWordCount;
    this.titleBar = titleBar;
    this.tvNewWord = tvNewWord;
    this.tvNewWordCount = tvNewWordCount;
    this.tvWordCount = tvWordCount;
    this.tvWp1 = tvWp1;
    this.tvWp10 = tvWp10;
    this.tvWp11 = tvWp11;
    this.tvWp12 = tvWp12;
    this.tvWp2 = tvWp2;
    this.tvWp3 = tvWp3;
    this.tvWp4 = tvWp4;
    this.tvWp5 = tvWp5;
    this.tvWp6 = tvWp6;
    this.tvWp7 = tvWp7;
    this.tvWp8 = tvWp8;
    this.tvWp9 = tvWp9;
  }

  /**
   * Inflates g7 with the default component. root only supplies layout params unless attachToRoot
   * is true, and then the result is added to it.
   */
  @NonNull
  public static ActivityWordPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with an explicit component, which may be null.
   */
  @NonNull
  @Deprecated
  public static ActivityWordPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWordPracticeBinding>inflateInternal(inflater, R.layout.g7, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityWordPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWordPracticeBinding>inflateInternal(inflater, R.layout.g7, null, false, component);
  }

  /**
   * Wraps a view already inflated from g7 instead of inflating a new one.
   */
  @NonNull
  public static ActivityWordPracticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordPracticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from g7.
    return (ActivityWordPracticeBinding)bind(component, view, R.layout.g7);
  }
}
