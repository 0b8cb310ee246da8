/*
 * Exposes the views of the translation-result dictionary screen along with two boolean flags for
 * network and data failures. Two of the referenced views are nested bindings for included no-data
 * layouts, and both are registered with this binding as its children. The flags are read through
 * getters on protected fields, while writing them is left to abstract setters that a subclass must
 * supply. Instances come only from the static inflate and bind factories, all of which target one
 * layout resource.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.R;

public abstract class FragmentTranslateResultIdentityDictBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView currentWord;

  /**
   * A nested binding for an included layout rather than a plain view; it shares its type with
   * netError, so the two are told apart only by field.
   */
  @NonNull
  public final DictNoDataLayoutBinding dataError;

  @NonNull
  public final LinearLayout llResultIconBar;

  @NonNull
  public final LinearLayout llSpeakPractice;

  @NonNull
  public final DictNoDataLayoutBinding netError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout symbolArea;

  @NonNull
  public final LinearLayout symbolSubArea;

  @NonNull
  public final TextView tags;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final LinearLayout topWordArea;

  /**
   * Holds the last value passed to the subclass's setter and stays false until that setter stores
   * one.
   */
  @Bindable
  protected boolean mIsNetError;

  @Bindable
  protected boolean mIsNoNet;

  protected FragmentTranslateResultIdentityDictBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, TextView currentWord,
      DictNoDataLayoutBinding dataError, LinearLayout llResultIconBar,
      LinearLayout llSpeakPractice, DictNoDataLayoutBinding netError, RecyclerView recyclerView,
      RelativeLayout symbolArea, LinearLayout symbolSubArea, TextView tags, LinearLayout topView,
      LinearLayout topWordArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.currentWord = currentWord;
    this.dataError = dataError;
    // Registering the included binding makes this binding its container, so a request to run the
    // child's pending bindings is routed through this parent and both stay in step.
    setContainedBinding(this.dataError);
    this.llResultIconBar = llResultIconBar;
    this.llSpeakPractice = llSpeakPractice;
    this.netError = netError;
    // Same registration as dataError; skipping it would leave this included layout updating
    // separately from the parent.
    setContainedBinding(this.netError);
    this.recyclerView = recyclerView;
    this.symbolArea = symbolArea;
    this.symbolSubArea = symbolSubArea;
    this.tags = tags;
    this.topView = topView;
    this.topWordArea = topWordArea;
  }

  /**
   * Abstract, so the subclass decides how the value is stored and whether observers are notified;
   * the matching getter only reads the field.
   */
  public abstract void setIsNetError(boolean isNetError);

  public boolean getIsNetError() {
    return mIsNetError;
  }

  /**
   * Like setIsNetError, this is the only way the flag changes, because the field is protected and
   * has no concrete setter here.
   */
  public abstract void setIsNoNet(boolean isNoNet);

  public boolean getIsNoNet() {
    return mIsNoNet;
  }

  @NonNull
  public static FragmentTranslateResultIdentityDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTranslateResultIdentityDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTranslateResultIdentityDictBinding>inflateInternal(inflater, R.layout.fragment_translate_result_identity_dict, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTranslateResultIdentityDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTranslateResultIdentityDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns a detached root view that a caller can attach later.
    return ViewDataBinding.<FragmentTranslateResultIdentityDictBinding>inflateInternal(inflater, R.layout.fragment_translate_result_identity_dict, null, false, component);
  }

  public static FragmentTranslateResultIdentityDictBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTranslateResultIdentityDictBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the same layout resource, because the cast assumes the base class
    // built this binding type.
    return (FragmentTranslateResultIdentityDictBinding)bind(component, view, R.layout.fragment_translate_result_identity_dict);
  }
}
