/*
 * Gives typed access to five views of the identity_result_mean_item_layout layout: a LinearLayout,
 * a ProgressBar, two TextViews and a HyperLinkTextView. Callers get an instance by inflating the
 * layout through an inflate overload, or by wrapping an already inflated root with bind. Each
 * overload without a component argument supplies DataBindingUtil's default component and forwards
 * to a deprecated overload, which passes the layout id to ViewDataBinding. The view references are
 * assigned once in the constructor, in the alphabetical order of its parameters, and never change
 * afterwards.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class IdentityResultMeanItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout showCountLl;

  @NonNull
  public final ProgressBar showCountProgressbar;

  @NonNull
  public final TextView showCountTv;

  @NonNull
  public final TextView xbCixing;

  @NonNull
  public final HyperLinkTextView xbShiyi;

  /**
   * Subclasses pass in views they have already located in the inflated tree. _localFieldCount
   * tells ViewDataBinding how many observable slots to reserve.
   */
  protected IdentityResultMeanItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout showCountLl, ProgressBar showCountProgressbar,
      TextView showCountTv, TextView xbCixing, HyperLinkTextView xbShiyi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showCountLl = showCountLl;
    this.showCountProgressbar = showCountProgressbar;
    this.showCountTv = showCountTv;
    this.xbCixing = xbCixing;
    this.xbShiyi = xbShiyi;
  }

  @NonNull
  public static IdentityResultMeanItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityResultMeanItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated tree, and it also becomes the tree's parent
    // only when attachToRoot is true.
    return ViewDataBinding.<IdentityResultMeanItemLayoutBinding>inflateInternal(inflater, R.layout.identity_result_mean_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityResultMeanItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityResultMeanItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<IdentityResultMeanItemLayoutBinding>inflateInternal(inflater, R.layout.identity_result_mean_item_layout, null, false, component);
  }

  public static IdentityResultMeanItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentityResultMeanItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of a tree inflated from identity_result_mean_item_layout. The cast
    // assumes ViewDataBinding returns the binding registered for that id.
    return (IdentityResultMeanItemLayoutBinding)bind(component, view, R.layout.identity_result_mean_item_layout);
  }
}
