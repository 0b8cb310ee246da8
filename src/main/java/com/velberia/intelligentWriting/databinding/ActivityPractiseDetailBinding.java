package com.velberia.intelligentWriting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Binding for R.layout.ed; each view field is a view with an id in that layout.
 */
public abstract class ActivityPractiseDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivTopic;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddBook;

  @NonNull
  public final UIButton tvCopy;

  @NonNull
  public final TextView tvModelEssay;

  @NonNull
  public final TextView tvModelEssayTip;

  @NonNull
  public final TextView tvPractise;

  @NonNull
  public final TextView tvPractise2;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopic1;

  @NonNull
  public final TextView tvTopic2;

  @NonNull
  public final TextView tvTranslateEssay;

  @NonNull
  public final TextView tvTranslateEssayTip;

  /**
   * Each view field is assigned once here from views a subclass found in the layout. The parameter
   * order fixes which view lands in which field.
   */
  protected ActivityPractiseDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivArrow, ImageView ivTopic, TitleBar titleBar,
      TextView tvAddBook, UIButton tvCopy, TextView tvModelEssay, TextView tvModelEssayTip,
      TextView tvPractise, TextView tvPractise2, TextView tvTag, TextView tvTitle,
      TextView tvTopic1, TextView tvTopic2, TextView tvTranslateEssay,
      TextView tvTranslateEssayTip) {
    // _localFieldCount sizes the base class's table of observed fields, and 0 means none.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivTopic = ivTopic;
    this.titleBar = titleBar;
    this.tvAddBook = tvAddBook;
    this.tvCopy = tvCopy;
    this.tvModelEssay = tvModelEssay;
    this.tvModelEssayTip = tvModelEssayTip;
    this.tvPractise = tvPractise;
    this.tvPractise2 = tvPractise2;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvTopic1 = tvTopic1;
    this.tvTopic2 = tvTopic2;
    this.tvTranslateEssay = tvTranslateEssay;
    this.tvTranslateEssayTip = tvTranslateEssayTip;
  }

  @NonNull
  public static ActivityPractiseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil. When attachToRoot is true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPractiseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPractiseDetailBinding>inflateInternal(inflater, R.layout.ed, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPractiseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the layout's root element are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPractiseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPractiseDetailBinding>inflateInternal(inflater, R.layout.ed, null, false, component);
  }

  @NonNull
  public static ActivityPractiseDetailBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPractiseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ed.
    return (ActivityPractiseDetailBinding)bind(component, view, R.layout.ed);
  }
}
