package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.alp; each view field is a view with an id in that layout.
 */
public abstract class PopAiSettingBinding extends ViewDataBinding {
  /**
   * Every view field below is set once from the constructor and never reassigned. Each one must
   * match an id in alp.
   */
  @NonNull
  public final CheckBox cbAutoSpeak;

  @NonNull
  public final CheckBox cbAutoTranslate;

  @NonNull
  public final ImageView ivClearHistory;

  @NonNull
  public final ImageView ivFeedBack;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final RelativeLayout rlAutoSpeak;

  @NonNull
  public final RelativeLayout rlAutoTranslate;

  @NonNull
  public final TextView tvClearContext;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvNormalSpeed;

  @NonNull
  public final TextView tvQuickSpeed;

  @NonNull
  public final TextView tvSlowSpeed;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Arguments follow id order from cbAutoSpeak to tvSpeed. The subclass passes slots 1 to 14 in
   * that same order, so adding a view means shifting both lists.
   */
  protected PopAiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAutoSpeak, CheckBox cbAutoTranslate, ImageView ivClearHistory,
      ImageView ivFeedBack, LinearLayout llSpeed, RelativeLayout rlAutoSpeak,
      RelativeLayout rlAutoTranslate, TextView tvClearContext, TextView tvClearHistory,
      TextView tvFeedBack, TextView tvNormalSpeed, TextView tvQuickSpeed, TextView tvSlowSpeed,
      TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAutoSpeak = cbAutoSpeak;
    this.cbAutoTranslate = cbAutoTranslate;
    this.ivClearHistory = ivClearHistory;
    this.ivFeedBack = ivFeedBack;
    this.llSpeed = llSpeed;
    this.rlAutoSpeak = rlAutoSpeak;
    this.rlAutoTranslate = rlAutoTranslate;
    this.tvClearContext = tvClearContext;
    this.tvClearHistory = tvClearHistory;
    this.tvFeedBack = tvFeedBack;
    this.tvNormalSpeed = tvNormalSpeed;
    this.tvQuickSpeed = tvQuickSpeed;
    this.tvSlowSpeed = tvSlowSpeed;
    this.tvSpeed = tvSpeed;
  }

  @NonNull
  public static PopAiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopAiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes the binding type, so another layout here fails at the cast.
    return ViewDataBinding.<PopAiSettingBinding>inflateInternal(inflater, R.layout.alp, root, attachToRoot, component);
  }

  @NonNull
  public static PopAiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the root of alp are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopAiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null parent and no attaching.
    return ViewDataBinding.<PopAiSettingBinding>inflateInternal(inflater, R.layout.alp, null, false, component);
  }

  @NonNull
  public static PopAiSettingBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set app-wide.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopAiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from alp.
    return (PopAiSettingBinding)bind(component, view, R.layout.alp);
  }
}
