/*
 * Gives typed access to seven views of the identity_result_rate_layout layout: a
 * CircularStatisticsView, a HyperLinkTextView, a TitleAView, one TextView and three LinearLayouts.
 * Callers either inflate the layout through an inflate overload or wrap an already inflated root
 * with bind. Each overload without a component argument fills in DataBindingUtil's default
 * component and forwards to a deprecated overload, which passes the layout id to ViewDataBinding.
 * The view fields are assigned once in the constructor and stay final.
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
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.comui.CircularStatisticsView;
import com.velberia.comui.HyperLinkTextView;

public abstract class IdentityResultRateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CircularStatisticsView csView;

  @NonNull
  public final HyperLinkTextView explanationContantTv;

  @NonNull
  public final LinearLayout explanationLl;

  @NonNull
  public final TextView explanationTitleTv;

  @NonNull
  public final LinearLayout leftSignLl;

  /**
   * Typed as TitleAView, not TextView, so only TitleAView's own methods are available through this
   * field.
   */
  @NonNull
  public final TitleAView rateTitleTv;

  @NonNull
  public final LinearLayout rigthSignLl;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must supply the
   * views in that order or the fields receive the wrong views.
   */
  protected IdentityResultRateLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularStatisticsView csView, HyperLinkTextView explanationContantTv,
      LinearLayout explanationLl, TextView explanationTitleTv, LinearLayout leftSignLl,
      TitleAView rateTitleTv, LinearLayout rigthSignLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csView = csView;
    this.explanationContantTv = explanationContantTv;
    this.explanationLl = explanationLl;
    this.explanationTitleTv = explanationTitleTv;
    this.leftSignLl = leftSignLl;
    this.rateTitleTv = rateTitleTv;
    this.rigthSignLl = rigthSignLl;
  }

  @NonNull
  public static IdentityResultRateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityResultRateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which tree is built. root supplies layout parameters, and it also
    // becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<IdentityResultRateLayoutBinding>inflateInternal(inflater, R.layout.identity_result_rate_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityResultRateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityResultRateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, which leaves the
    // returned root detached for the caller to place.
    return ViewDataBinding.<IdentityResultRateLayoutBinding>inflateInternal(inflater, R.layout.identity_result_rate_layout, null, false, component);
  }

  public static IdentityResultRateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentityResultRateLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of a tree inflated from identity_result_rate_layout. The cast
    // assumes ViewDataBinding returns the binding registered for that id.
    return (IdentityResultRateLayoutBinding)bind(component, view, R.layout.identity_result_rate_layout);
  }
}
