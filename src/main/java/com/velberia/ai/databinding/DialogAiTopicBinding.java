package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velberia.R;

/**
 * Binding for R.layout.p6; each view field is a view with an id in that layout.
 */
public abstract class DialogAiTopicBinding extends ViewDataBinding {
  /**
   * btReset is a TextView despite its prefix, so the view with that id in p6 must be a TextView.
   */
  @NonNull
  public final TextView btReset;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vp;

  /**
   * The parameter order must match the order in which the Impl passes its bindings slots.
   */
  protected DialogAiTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btReset, ImageView ivClose, TabLayout tabLayout, TextView tvTitle, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btReset = btReset;
    this.ivClose = ivClose;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.vp = vp;
  }

  /**
   * With attachToRoot true the view is added to root, which must then be non-null.
   */
  @NonNull
  public static DialogAiTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAiTopicBinding>inflateInternal(inflater, R.layout.p6, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAiTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are not applied.
    return ViewDataBinding.<DialogAiTopicBinding>inflateInternal(inflater, R.layout.p6, null, false, component);
  }

  @NonNull
  public static DialogAiTopicBinding bind(@NonNull View view) {
    // view must be the root of a p6 layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from p6.
    return (DialogAiTopicBinding)bind(component, view, R.layout.p6);
  }
}
