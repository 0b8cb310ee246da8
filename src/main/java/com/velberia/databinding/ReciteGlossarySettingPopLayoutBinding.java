package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.recite_glossary_setting_pop_layout; each view field is a view with an id in that layout.
 */
public abstract class ReciteGlossarySettingPopLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbPopReciteGlossaryCardAutoPlay;

  @NonNull
  public final CheckBox cbPopReciteGlossaryCardAutoVoice;

  @NonNull
  public final CheckBox cbPopReciteGlossaryListShowExplain;

  /**
   * The fields are final and are set only here. A subclass must pass the three CheckBoxes in
   * parameter order, and a null passed here stays null despite the NonNull marks.
   */
  protected ReciteGlossarySettingPopLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbPopReciteGlossaryCardAutoPlay,
      CheckBox cbPopReciteGlossaryCardAutoVoice, CheckBox cbPopReciteGlossaryListShowExplain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPopReciteGlossaryCardAutoPlay = cbPopReciteGlossaryCardAutoPlay;
    this.cbPopReciteGlossaryCardAutoVoice = cbPopReciteGlossaryCardAutoVoice;
    this.cbPopReciteGlossaryListShowExplain = cbPopReciteGlossaryListShowExplain;
  }

  @NonNull
  public static ReciteGlossarySettingPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReciteGlossarySettingPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReciteGlossarySettingPopLayoutBinding>inflateInternal(inflater, R.layout.recite_glossary_setting_pop_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ReciteGlossarySettingPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false. The root gets no parent layout params, and
    // the caller must add it to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReciteGlossarySettingPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReciteGlossarySettingPopLayoutBinding>inflateInternal(inflater, R.layout.recite_glossary_setting_pop_layout, null, false, component);
  }

  @NonNull
  public static ReciteGlossarySettingPopLayoutBinding bind(@NonNull View view) {
    // The view must be the root of a recite_glossary_setting_pop_layout inflation, or the cast in
    // the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReciteGlossarySettingPopLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from recite_glossary_setting_pop_layout.
    return (ReciteGlossarySettingPopLayoutBinding)bind(component, view, R.layout.recite_glossary_setting_pop_layout);
  }
}
