/*
 * Abstract binding for the empty high-score layout, exposing its LinearLayout content and
 * TitleAView title, with static factories that inflate or bind
 * identity_dict_high_score_empty_layout. The overloads without a component use DataBindingUtil's
 * default; the deprecated overloads take it explicitly.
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
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;

public abstract class IdentityDictHighScoreEmptyLayoutBinding extends ViewDataBinding {
  public final LinearLayout content;

  public final TitleAView title;

  /**
   * Stores the two views handed in by the subclass, which takes content from slot 2 and title from
   * slot 1 of its bindings array.
   */
  protected IdentityDictHighScoreEmptyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, TitleAView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.title = title;
  }

  @NonNull
  public static IdentityDictHighScoreEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictHighScoreEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding, typed here as this class.
    return ViewDataBinding.<IdentityDictHighScoreEmptyLayoutBinding>inflateInternal(inflater, R.layout.identity_dict_high_score_empty_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IdentityDictHighScoreEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentityDictHighScoreEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent and without attaching it.
    return ViewDataBinding.<IdentityDictHighScoreEmptyLayoutBinding>inflateInternal(inflater, R.layout.identity_dict_high_score_empty_layout, null, false, component);
  }

  public static IdentityDictHighScoreEmptyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentityDictHighScoreEmptyLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of bind; the view must come from identity_dict_high_score_empty_layout.
    return (IdentityDictHighScoreEmptyLayoutBinding)bind(component, view, R.layout.identity_dict_high_score_empty_layout);
  }
}
