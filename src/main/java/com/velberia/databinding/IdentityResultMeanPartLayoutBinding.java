/*
 * Gives typed access to seven views of the identity_result_mean_part_layout layout: two
 * LinearLayouts, four TextViews and a HyperLinkTextView. An instance comes either from inflating
 * the layout through an inflate overload or from wrapping an already inflated root with bind. The
 * overloads without a component argument fill in DataBindingUtil's default component and delegate
 * to deprecated overloads, which pass the layout id to ViewDataBinding to build the concrete
 * binding. The constructor stores each view once, and the final fields keep those references for
 * the binding's lifetime.
 */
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
import com.velberia.comui.HyperLinkTextView;

public abstract class IdentityResultMeanPartLayoutBinding extends ViewDataBinding {
  @NonNull
  public final HyperLinkTextView explanationContantTv;

  @NonNull
  public final LinearLayout explanationLl;

  @NonNull
  public final TextView explanationTitleTv;

  @NonNull
  public final LinearLayout meanPartLl;

  @NonNull
  public final TextView rateTitleTv;

  @NonNull
  public final TextView showCountTv;

  @NonNull
  public final TextView showMoreTv;

  /**
   * Parameters are in alphabetical order of the field names, so a subclass must pass the views in
   * exactly that order or they end up in the wrong fields.
   */
  protected IdentityResultMeanPartLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HyperLinkTextView explanationContantTv, LinearLayout explanationLl,
      TextView explanationTitleTv, LinearLayout meanPartLl, TextView rateTitleTv,
      TextView showCountTv, TextView showMoreTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.explanationContantTv = explanationContantTv;
    this.explanationLl = explanationLl;
    this.explanationTitleTv = explanationTitleTv;
    this.meanPartLl = meanPartLl;
    this.rateTitleTv = rateTitleTv;
    this.showCountTv = showCountTv;
    this.showMoreTv = showMoreTv;
  }

  @NonNull
  public static IdentityResultMeanPartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityResultMeanPartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters for the inflated tree, and it becomes the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<IdentityResultMeanPartLayoutBinding>inflateInternal(inflater, R.layout.identity_result_mean_part_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityResultMeanPartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityResultMeanPartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false. The caller must add the
    // returned root to a container itself.
    return ViewDataBinding.<IdentityResultMeanPartLayoutBinding>inflateInternal(inflater, R.layout.identity_result_mean_part_layout, null, false, component);
  }

  public static IdentityResultMeanPartLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentityResultMeanPartLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of a tree inflated from identity_result_mean_part_layout. The cast
    // relies on ViewDataBinding returning the binding registered for that layout id.
    return (IdentityResultMeanPartLayoutBinding)bind(component, view, R.layout.identity_result_mean_part_layout);
  }
}
