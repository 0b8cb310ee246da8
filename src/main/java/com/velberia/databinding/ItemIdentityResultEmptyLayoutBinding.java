package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;

/**
 * Binding for R.layout.item_identity_result_empty_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemIdentityResultEmptyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TitleAView identityDictTvTitle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView resultTvMore;

  /**
   * The three views come in the order identityDictTvTitle, llContent, resultTvMore. A subclass
   * must match this order, or the assignments land on the wrong fields.
   */
  protected ItemIdentityResultEmptyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleAView identityDictTvTitle, LinearLayout llContent,
      TextView resultTvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.identityDictTvTitle = identityDictTvTitle;
    this.llContent = llContent;
    this.resultTvMore = resultTvMore;
  }

  @NonNull
  public static ItemIdentityResultEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set on DataBindingUtil as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used for the layout params of the inflated root view. The view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemIdentityResultEmptyLayoutBinding>inflateInternal(inflater, R.layout.item_identity_result_empty_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdentityResultEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so nothing is attached and the XML root's params are not resolved
    // against a ViewGroup.
    return ViewDataBinding.<ItemIdentityResultEmptyLayoutBinding>inflateInternal(inflater, R.layout.item_identity_result_empty_layout, null, false, component);
  }

  @NonNull
  public static ItemIdentityResultEmptyLayoutBinding bind(@NonNull View view) {
    // Valid only for a view inflated from item_identity_result_empty_layout. Any other view fails
    // the cast in the overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultEmptyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_identity_result_empty_layout.
    return (ItemIdentityResultEmptyLayoutBinding)bind(component, view, R.layout.item_identity_result_empty_layout);
  }
}
