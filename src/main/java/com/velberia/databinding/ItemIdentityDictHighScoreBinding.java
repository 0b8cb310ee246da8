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

/**
 * Binding for R.layout.item_identity_dict_high_score; each view field is a view with an id in that layout.
 */
public abstract class ItemIdentityDictHighScoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView cn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView en;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView mean;

  /**
   * This is the view with id root in the layout. The binding's own top view comes from getRoot(),
   * and the inflate methods' root parameter is the parent.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvMeaning;

  @NonNull
  public final TextView tvPart;

  /**
   * The subclass must pass views in this order. Seven of them are TextViews and two are
   * LinearLayouts, so a swap within one type still compiles.
   */
  protected ItemIdentityDictHighScoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cn, LinearLayout content, TextView en, TextView from,
      TextView mean, LinearLayout root, TextView title, TextView tvMeaning, TextView tvPart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cn = cn;
    this.content = content;
    this.en = en;
    this.from = from;
    this.mean = mean;
    this.root = root;
    this.title = title;
    this.tvMeaning = tvMeaning;
    this.tvPart = tvPart;
  }

  @NonNull
  public static ItemIdentityDictHighScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this call behaves like the four-argument overload
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityDictHighScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ItemIdentityDictHighScoreBinding>inflateInternal(inflater, R.layout.item_identity_dict_high_score, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdentityDictHighScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityDictHighScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and is not attached.
    return ViewDataBinding.<ItemIdentityDictHighScoreBinding>inflateInternal(inflater, R.layout.item_identity_dict_high_score, null, false, component);
  }

  @NonNull
  public static ItemIdentityDictHighScoreBinding bind(@NonNull View view) {
    // The view must come from item_identity_dict_high_score.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityDictHighScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_identity_dict_high_score.
    return (ItemIdentityDictHighScoreBinding)bind(component, view, R.layout.item_identity_dict_high_score);
  }
}
