/*
 * Abstract binding for the item_longman_thes_section layout with three views: a LinearLayout
 * llExpr, a LinearLayout llSectionRoot and a HyperLinkTextView heading. The concrete subclass in
 * this document passes the layout's root view as llSectionRoot, so callers reach the root through
 * that field. Static inflate overloads hand the layout id to ViewDataBinding.inflateInternal, and
 * bind wraps an inflated view, with DataBindingUtil's default component filled in where none is
 * given.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class ItemLongmanThesSectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llExpr;

  @NonNull
  public final LinearLayout llSectionRoot;

  @NonNull
  public final HyperLinkTextView tvHeading;

  /**
   * Subclasses must pass views in this parameter order; the one here passes slot 2, then slot 0,
   * then slot 1.
   */
  protected ItemLongmanThesSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llExpr, LinearLayout llSectionRoot,
      HyperLinkTextView tvHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llExpr = llExpr;
    this.llSectionRoot = llSectionRoot;
    this.tvHeading = tvHeading;
  }

  @NonNull
  public static ItemLongmanThesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true attaches the inflated view to root immediately; false uses root for layout
    // parameters only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_longman_thes_section, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemLongmanThesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanThesSectionBinding>inflateInternal(inflater, R.layout.item_longman_thes_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanThesSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_longman_thes_section, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemLongmanThesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root must be added to a hierarchy by the caller.
    return ViewDataBinding.<ItemLongmanThesSectionBinding>inflateInternal(inflater, R.layout.item_longman_thes_section, null, false, component);
  }

  public static ItemLongmanThesSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemLongmanThesSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLongmanThesSectionBinding)bind(component, view, R.layout.item_longman_thes_section);
  }
}
