/*
 * Holds typed references to the thirteen widgets of the pop_glossary_settings_item_layout layout
 * plus one bindable flag, mIsEbb. The flag is read through getIsEbb and written by the abstract
 * setIsEbb, which a subclass implements so that storing the value also schedules an update of the
 * views. PopGlossarySettingsItemLayoutBindingImpl implements it that way and hides two containers
 * when the flag is true. Instances come from the inflate overloads, which build a new tree, or
 * from bind, which wraps an existing one. All of them end in ViewDataBinding calls with the same
 * layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class PopGlossarySettingsItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbPopGlossaryCardAutoPlay;

  @NonNull
  public final CheckBox cbPopGlossaryCardAutoVoice;

  @NonNull
  public final CheckBox cbPopGlossaryListShowExplain;

  @NonNull
  public final CheckBox cbPopGlossaryListShowWord;

  @NonNull
  public final LinearLayout llPopGlossaryRecite;

  @NonNull
  public final TextView tvPopGlossaryAm;

  @NonNull
  public final TextView tvPopGlossaryEn;

  @NonNull
  public final TextView tvPopGlossaryRecite10;

  @NonNull
  public final TextView tvPopGlossaryRecite20;

  @NonNull
  public final TextView tvPopGlossaryRecite50;

  @NonNull
  public final TextView tvPopGlossarySpeedFast;

  @NonNull
  public final TextView tvPopGlossarySpeedMedium;

  @NonNull
  public final TextView tvPopGlossarySpeedSlow;

  /**
   * Defaults to false until setIsEbb stores a value; it is protected so the implementing subclass
   * can write and read it directly.
   */
  @Bindable
  protected boolean mIsEbb;

  /**
   * The thirteen widget parameters share only three types, so their order is what ties each
   * argument to its field. A subclass passing views in a different order would compile but wire
   * the wrong widgets.
   */
  protected PopGlossarySettingsItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbPopGlossaryCardAutoPlay, CheckBox cbPopGlossaryCardAutoVoice,
      CheckBox cbPopGlossaryListShowExplain, CheckBox cbPopGlossaryListShowWord,
      LinearLayout llPopGlossaryRecite, TextView tvPopGlossaryAm, TextView tvPopGlossaryEn,
      TextView tvPopGlossaryRecite10, TextView tvPopGlossaryRecite20, TextView tvPopGlossaryRecite50,
      TextView tvPopGlossarySpeedFast, TextView tvPopGlossarySpeedMedium, TextView tvPopGlossarySpeedSlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPopGlossaryCardAutoPlay = cbPopGlossaryCardAutoPlay;
    this.cbPopGlossaryCardAutoVoice = cbPopGlossaryCardAutoVoice;
    this.cbPopGlossaryListShowExplain = cbPopGlossaryListShowExplain;
    this.cbPopGlossaryListShowWord = cbPopGlossaryListShowWord;
    this.llPopGlossaryRecite = llPopGlossaryRecite;
    this.tvPopGlossaryAm = tvPopGlossaryAm;
    this.tvPopGlossaryEn = tvPopGlossaryEn;
    this.tvPopGlossaryRecite10 = tvPopGlossaryRecite10;
    this.tvPopGlossaryRecite20 = tvPopGlossaryRecite20;
    this.tvPopGlossaryRecite50 = tvPopGlossaryRecite50;
    this.tvPopGlossarySpeedFast = tvPopGlossarySpeedFast;
    this.tvPopGlossarySpeedMedium = tvPopGlossarySpeedMedium;
    this.tvPopGlossarySpeedSlow = tvPopGlossarySpeedSlow;
  }

  /**
   * getIsEbb reads only mIsEbb, so an implementation has to store the value there. The Impl
   * subclass also marks itself dirty and requests a rebind.
   */
  public abstract void setIsEbb(boolean isEbb);

  public boolean getIsEbb() {
    return mIsEbb;
  }

  @NonNull
  public static PopGlossarySettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopGlossarySettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopGlossarySettingsItemLayoutBinding>inflateInternal(inflater, R.layout.pop_glossary_settings_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PopGlossarySettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopGlossarySettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null for root and false here, as the one-argument path does, yields a root view with
    // no parent layout parameters.
    return ViewDataBinding.<PopGlossarySettingsItemLayoutBinding>inflateInternal(inflater, R.layout.pop_glossary_settings_item_layout, null, false, component);
  }

  public static PopGlossarySettingsItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopGlossarySettingsItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The component-first argument order makes this resolve to the inherited static
    // ViewDataBinding.bind. The cast to this type assumes view is the root of this layout.
    return (PopGlossarySettingsItemLayoutBinding)bind(component, view, R.layout.pop_glossary_settings_item_layout);
  }
}
