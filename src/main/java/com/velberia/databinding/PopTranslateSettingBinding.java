package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.pop_translate_setting; each view field is a view with an id in that layout.
 */
public abstract class PopTranslateSettingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAutoRead;

  @NonNull
  public final CheckBox cbShowKeyWord;

  @NonNull
  public final RelativeLayout rlShowKeyWord;

  @NonNull
  public final TextView tvFontBig;

  @NonNull
  public final TextView tvFontStandard;

  @NonNull
  public final TextView tvFontSystem;

  @NonNull
  public final TextView tvSpeakSpeedNormal;

  @NonNull
  public final TextView tvSpeakSpeedSlow;

  /**
   * The views arrive in the concrete binding's cast order. There are five TextViews in a row, and
   * swapping two of them would still compile but bind the wrong view to a field.
   */
  protected PopTranslateSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAutoRead, CheckBox cbShowKeyWord, RelativeLayout rlShowKeyWord, TextView tvFontBig,
      TextView tvFontStandard, TextView tvFontSystem, TextView tvSpeakSpeedNormal,
      TextView tvSpeakSpeedSlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAutoRead = cbAutoRead;
    this.cbShowKeyWord = cbShowKeyWord;
    this.rlShowKeyWord = rlShowKeyWord;
    this.tvFontBig = tvFontBig;
    this.tvFontStandard = tvFontStandard;
    this.tvFontSystem = tvFontSystem;
    this.tvSpeakSpeedNormal = tvSpeakSpeedNormal;
    this.tvSpeakSpeedSlow = tvSpeakSpeedSlow;
  }

  @NonNull
  public static PopTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component. With attachToRoot true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopTranslateSettingBinding>inflateInternal(inflater, R.layout.pop_translate_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PopTranslateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root's layout_ attributes are not resolved against one.
    return ViewDataBinding.<PopTranslateSettingBinding>inflateInternal(inflater, R.layout.pop_translate_setting, null, false, component);
  }

  @NonNull
  public static PopTranslateSettingBinding bind(@NonNull View view) {
    // The view must be the root of a pop_translate_setting inflation, or the cast in the overload
    // below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopTranslateSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pop_translate_setting.
    return (PopTranslateSettingBinding)bind(component, view, R.layout.pop_translate_setting);
  }
}
