/*
 * Exposes the fragment_practical_examples_detail layout: a network alert button and text, a
 * no-network hint container, a RecyclerView and the binding of an included title layout. It also
 * holds one bindable flag, isNetError. The included title binding is registered as a child in the
 * constructor, so the two rebind together. The setter is abstract: a concrete subclass stores the
 * flag and applies it to the views, while the getter only returns the stored value. Factories
 * route through ViewDataBinding with this layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.NoNetHintLinearLayout;

public abstract class FragmentPracticalExamplesDetailBinding extends ViewDataBinding {
  @NonNull
  public final StylableButton alertNetworkBtn;

  @NonNull
  public final TextView alertNetworkTv;

  /**
   * A binding for the included title layout rather than a view; its own views are reached through
   * this field.
   */
  @NonNull
  public final LayoutPracticalExamplesDetailTitleBinding includeTitle;

  @NonNull
  public final NoNetHintLinearLayout noNetHint;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected boolean mIsNetError;

  protected FragmentPracticalExamplesDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StylableButton alertNetworkBtn, TextView alertNetworkTv,
      LayoutPracticalExamplesDetailTitleBinding includeTitle, NoNetHintLinearLayout noNetHint,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertNetworkBtn = alertNetworkBtn;
    this.alertNetworkTv = alertNetworkTv;
    this.includeTitle = includeTitle;
    // Must follow the assignment above. Registering the included binding as contained routes the
    // title's rebind requests through this binding.
    setContainedBinding(this.includeTitle);
    this.noNetHint = noNetHint;
    this.recyclerView = recyclerView;
  }

  public abstract void setIsNetError(boolean isNetError);

  public boolean getIsNetError() {
    // false until a concrete setter stores true.
    return mIsNetError;
  }

  @NonNull
  public static FragmentPracticalExamplesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPracticalExamplesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticalExamplesDetailBinding>inflateInternal(inflater, R.layout.fragment_practical_examples_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPracticalExamplesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPracticalExamplesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root; add binding.getRoot() to a parent before it can be shown.
    return ViewDataBinding.<FragmentPracticalExamplesDetailBinding>inflateInternal(inflater, R.layout.fragment_practical_examples_detail, null, false, component);
  }

  @NonNull
  public static FragmentPracticalExamplesDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPracticalExamplesDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPracticalExamplesDetailBinding)bind(component, view, R.layout.fragment_practical_examples_detail);
  }
}
