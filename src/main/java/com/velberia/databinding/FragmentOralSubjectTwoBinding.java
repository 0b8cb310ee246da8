/*
 * Exposes the views of the fragment_oral_subject_two layout, including a fill-in-the-blanks view,
 * an option layout and a scroll container. It also holds four bindable values: a correct flag, a
 * has-result flag, the OralSubjectBean being shown and an int wrongTime. A concrete subclass
 * implements the abstract setters and drives the views from them; this class only stores
 * references and returns values through getters. Every factory passes
 * R.layout.fragment_oral_subject_two to ViewDataBinding, and the overloads without a component
 * first look up DataBindingUtil's default one.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.FillInTheBlanksView;
import com.velberia.oraltraining.bean.oral.OralSubjectBean;
import com.velberia.oraltraining.view.OptionLayout;

public abstract class FragmentOralSubjectTwoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckAnswer;

  @NonNull
  public final Button btnFragmentOralSubjectTwoNext;

  @NonNull
  public final RelativeLayout btnFragmentOralSubjectTwoPlay;

  @NonNull
  public final FillInTheBlanksView fillBlankView;

  @NonNull
  public final ImageView ivFragmentOralSubjectTwoPlay;

  @NonNull
  public final OptionLayout optionLayout;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected boolean mCorrect;

  /**
   * Primitive here, unlike the nullable Boolean of the same name in FragmentOralSubjectOneBinding,
   * so getHasResult can only return true or false and starts as false.
   */
  @Bindable
  protected boolean mHasResult;

  /**
   * The only reference-typed bindable value. getData returns null until a setter stores something,
   * and the setter itself accepts null.
   */
  @Bindable
  protected OralSubjectBean mData;

  @Bindable
  protected int mWrongTime;

  protected FragmentOralSubjectTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckAnswer, Button btnFragmentOralSubjectTwoNext,
      RelativeLayout btnFragmentOralSubjectTwoPlay, FillInTheBlanksView fillBlankView,
      ImageView ivFragmentOralSubjectTwoPlay, OptionLayout optionLayout, ScrollView scrollView) {
    // Each view argument is stored once, in the order the caller passes them. Swapping two
    // arguments of the same type, such as the two Buttons, would still compile but would wire the
    // wrong view to each field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckAnswer = btnCheckAnswer;
    this.btnFragmentOralSubjectTwoNext = btnFragmentOralSubjectTwoNext;
    this.btnFragmentOralSubjectTwoPlay = btnFragmentOralSubjectTwoPlay;
    this.fillBlankView = fillBlankView;
    this.ivFragmentOralSubjectTwoPlay = ivFragmentOralSubjectTwoPlay;
    this.optionLayout = optionLayout;
    this.scrollView = scrollView;
  }

  public abstract void setCorrect(boolean correct);

  public boolean getCorrect() {
    return mCorrect;
  }

  public abstract void setHasResult(boolean hasResult);

  public boolean getHasResult() {
    return mHasResult;
  }

  public abstract void setData(@Nullable OralSubjectBean data);

  @Nullable
  public OralSubjectBean getData() {
    return mData;
  }

  public abstract void setWrongTime(int wrongTime);

  public int getWrongTime() {
    return mWrongTime;
  }

  @NonNull
  public static FragmentOralSubjectTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralSubjectTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root before returning; with false, root
    // (if given) only supplies layout params.
    return ViewDataBinding.<FragmentOralSubjectTwoBinding>inflateInternal(inflater, R.layout.fragment_oral_subject_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOralSubjectTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralSubjectTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOralSubjectTwoBinding>inflateInternal(inflater, R.layout.fragment_oral_subject_two, null, false, component);
  }

  @NonNull
  public static FragmentOralSubjectTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralSubjectTwoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOralSubjectTwoBinding)bind(component, view, R.layout.fragment_oral_subject_two);
  }
}
