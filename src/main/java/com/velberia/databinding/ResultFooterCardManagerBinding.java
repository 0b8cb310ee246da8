/*
 * Wraps the result_footer_card_manager layout, holding its clickable LinearLayout and the TextView
 * inside it. Instances come from the static inflate overloads or from bind, and each passes the
 * same layout id to the data binding library. The library then creates the binding and hands both
 * views to the constructor.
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

public abstract class ResultFooterCardManagerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addMoreDicButton;

  @NonNull
  public final TextView addMoreDicButtonTv;

  /**
   * Stores the two views exactly as the library supplies them; there are no bindable variables to
   * set up.
   */
  protected ResultFooterCardManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addMoreDicButton, TextView addMoreDicButtonTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoreDicButton = addMoreDicButton;
    this.addMoreDicButtonTv = addMoreDicButtonTv;
  }

  @NonNull
  public static ResultFooterCardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultFooterCardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is given, the inflated views join root before the binding
    // is returned.
    return ViewDataBinding.<ResultFooterCardManagerBinding>inflateInternal(inflater, R.layout.result_footer_card_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ResultFooterCardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultFooterCardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the footer goes.
    return ViewDataBinding.<ResultFooterCardManagerBinding>inflateInternal(inflater, R.layout.result_footer_card_manager, null, false, component);
  }

  @NonNull
  public static ResultFooterCardManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultFooterCardManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated from this layout; the cast narrows the library's
    // general return type.
    return (ResultFooterCardManagerBinding)bind(component, view, R.layout.result_footer_card_manager);
  }
}
