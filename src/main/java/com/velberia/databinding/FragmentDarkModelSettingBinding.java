/*
 * Abstract binding for fragment_dark_model_setting. It exposes a UIButton btnOk, three List1LA06
 * rows and the LinearLayout llList, and declares no variables, so callers work with these fields
 * directly. As in the other bindings, the overloads without a component pass the default component
 * to deprecated overloads that inflate the layout or wrap an existing view.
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
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06;

public abstract class FragmentDarkModelSettingBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnOk;

  @NonNull
  public final List1LA06 itemDayModel;

  @NonNull
  public final List1LA06 itemFollowSystem;

  @NonNull
  public final List1LA06 itemNightModel;

  @NonNull
  public final LinearLayout llList;

  /**
   * The three rows share the List1LA06 type, so the day, follow-system and night arguments must
   * stay in this order. A swap would compile but attach each field to the wrong row.
   */
  protected FragmentDarkModelSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnOk, List1LA06 itemDayModel, List1LA06 itemFollowSystem,
      List1LA06 itemNightModel, LinearLayout llList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.itemDayModel = itemDayModel;
    this.itemFollowSystem = itemFollowSystem;
    this.itemNightModel = itemNightModel;
    this.llList = llList;
  }

  @NonNull
  public static FragmentDarkModelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDarkModelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<FragmentDarkModelSettingBinding>inflateInternal(inflater, R.layout.fragment_dark_model_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDarkModelSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDarkModelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached.
    return ViewDataBinding.<FragmentDarkModelSettingBinding>inflateInternal(inflater, R.layout.fragment_dark_model_setting, null, false, component);
  }

  @NonNull
  public static FragmentDarkModelSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDarkModelSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_dark_model_setting layout.
    return (FragmentDarkModelSettingBinding)bind(component, view, R.layout.fragment_dark_model_setting);
  }
}
