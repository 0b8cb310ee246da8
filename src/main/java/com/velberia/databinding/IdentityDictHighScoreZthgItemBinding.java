package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.identity_dict_high_score_zthg_item; each view field is a view with an id in that layout.
 */
public abstract class IdentityDictHighScoreZthgItemBinding extends ViewDataBinding {
  /**
   * All five fields are final TextViews, set once in the constructor from views found by id.
   */
  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView en;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView tvMeaning;

  @NonNull
  public final TextView tvPart;

  /**
   * The text view parameters must arrive in this order; the subclass passes the slot for each one.
   */
  protected IdentityDictHighScoreZthgItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cn, TextView en, TextView from, TextView tvMeaning,
      TextView tvPart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cn = cn;
    this.en = en;
    this.from = from;
    this.tvMeaning = tvMeaning;
    this.tvPart = tvPart;
  }

  @NonNull
  public static IdentityDictHighScoreZthgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component that DataBindingUtil holds for the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictHighScoreZthgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<IdentityDictHighScoreZthgItemBinding>inflateInternal(inflater, R.layout.identity_dict_high_score_zthg_item, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityDictHighScoreZthgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated unattached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictHighScoreZthgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IdentityDictHighScoreZthgItemBinding>inflateInternal(inflater, R.layout.identity_dict_high_score_zthg_item, null, false, component);
  }

  @NonNull
  public static IdentityDictHighScoreZthgItemBinding bind(@NonNull View view) {
    // This binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictHighScoreZthgItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from identity_dict_high_score_zthg_item.
    return (IdentityDictHighScoreZthgItemBinding)bind(component, view, R.layout.identity_dict_high_score_zthg_item);
  }
}
