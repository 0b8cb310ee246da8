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
 * Binding for R.layout.identity_dict_high_score_gddp_item; each view field is a view with an id in that layout.
 */
public abstract class IdentityDictHighScoreGddpItemBinding extends ViewDataBinding {
  /**
   * Both fields are final and set once in the constructor from views found by id.
   */
  @NonNull
  public final TextView mean;

  @NonNull
  public final TextView title;

  /**
   * The _localFieldCount is passed on to ViewDataBinding; the subclass passes 0.
   */
  protected IdentityDictHighScoreGddpItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView mean, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mean = mean;
    this.title = title;
  }

  @NonNull
  public static IdentityDictHighScoreGddpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component that DataBindingUtil holds for the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictHighScoreGddpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<IdentityDictHighScoreGddpItemBinding>inflateInternal(inflater, R.layout.identity_dict_high_score_gddp_item, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityDictHighScoreGddpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated unattached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictHighScoreGddpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IdentityDictHighScoreGddpItemBinding>inflateInternal(inflater, R.layout.identity_dict_high_score_gddp_item, null, false, component);
  }

  @NonNull
  public static IdentityDictHighScoreGddpItemBinding bind(@NonNull View view) {
    // This binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictHighScoreGddpItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from identity_dict_high_score_gddp_item.
    return (IdentityDictHighScoreGddpItemBinding)bind(component, view, R.layout.identity_dict_high_score_gddp_item);
  }
}
