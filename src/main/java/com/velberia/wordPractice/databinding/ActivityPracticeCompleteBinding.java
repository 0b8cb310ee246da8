package com.velberia.wordPractice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.ec; each view field is a view with an id in that layout.
 */
public abstract class ActivityPracticeCompleteBinding extends ViewDataBinding {
  /**
   * Each field is final and set once in the constructor from the view found by that id.
   */
  @NonNull
  public final UIButton btOK;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStudyCount;

  @NonNull
  public final TextView tvTimeUnit;

  @NonNull
  public final TextView tvUseTime;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWordsTip;

  protected ActivityPracticeCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btOK, ImageView ivExit, RecyclerView rv, TextView tvContent,
      TextView tvCount, TextView tvProgress, TextView tvStudyCount, TextView tvTimeUnit,
      TextView tvUseTime, TextView tvWord, TextView tvWordsTip) {
    // The local field count tells the base class how many observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btOK = btOK;
    this.ivExit = ivExit;
    this.rv = rv;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvProgress = tvProgress;
    this.tvStudyCount = tvStudyCount;
    this.tvTimeUnit = tvTimeUnit;
    this.tvUseTime = tvUseTime;
    this.tvWord = tvWord;
    this.tvWordsTip = tvWordsTip;
  }

  @NonNull
  public static ActivityPracticeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPracticeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.ec and wraps it in this binding; root and attachToRoot act as in
    // LayoutInflater.
    return ViewDataBinding.<ActivityPracticeCompleteBinding>inflateInternal(inflater, R.layout.ec, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPracticeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPracticeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params.
    return ViewDataBinding.<ActivityPracticeCompleteBinding>inflateInternal(inflater, R.layout.ec, null, false, component);
  }

  @NonNull
  public static ActivityPracticeCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPracticeCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ec.
    return (ActivityPracticeCompleteBinding)bind(component, view, R.layout.ec);
  }
}
