/*
 * Abstract data-binding holder for the settings bottom-sheet layout i7. Its tabs, radio groups,
 * radio buttons, checkboxes and OK button are stored as public final fields by a subclass
 * constructor. The static inflate methods inflate i7 through ViewDataBinding.inflateInternal,
 * which passes the root to the binding mapper. In DataBinderMapperImpl, i7 is case 2: a root
 * tagged "layout/bottom_layer_setting_0" becomes a BottomLayerSettingBindingImpl, and any other
 * tag throws IllegalArgumentException.
 */
package com.velberia.walkman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class BottomLayerSettingBinding extends ViewDataBinding {
  /**
   * Arguments must arrive in this exact order from the subclass. Each view is assigned once to a
   * final field, and _localFieldCount is forwarded to ViewDataBinding.
   */
  protected BottomLayerSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btOK, LinearLayoutCompat layoutAdvancedMode, RelativeLayout layoutBase,
      LinearLayoutCompat layoutDictationMode, ConstraintLayout layoutTab, AppCompatRadioButton rbOnce,
      AppCompatRadioButton rbThrice, AppCompatRadioButton rbTime2, AppCompatRadioButton rbTime4,
      AppCompatRadioButton rbTime6, AppCompatRadioButton rbTwice, RadioGroup rgPlayInterval,
      RadioGroup rgPlayTimes, CheckBox switchPlayMean, CheckBox switchPlaySentenceCn,
      CheckBox switchWordSpell, ConstraintLayout tabAdvancedMode, ConstraintLayout tabBaseMode,
      ConstraintLayout tabDictationMode, AppCompatTextView tabPlayMean, AppCompatTextView tabPlayWord,
      TextView tvTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btOK = btOK;
    this.layoutAdvancedMode = layoutAdvancedMode;
    this.layoutBase = layoutBase;
    this.layoutDictationMode = layoutDictationMode;
    this.layoutTab = layoutTab;
    this.rbOnce = rbOnce;
    this.rbThrice = rbThrice;
    this.rbTime2 = rbTime2;
    this.rbTime4 = rbTime4;
    this.rbTime6 = rbTime6;
    this.rbTwice = rbTwice;
    this.rgPlayInterval = rgPlayInterval;
    this.rgPlayTimes = rgPlayTimes;
    this.switchPlayMean = switchPlayMean;
    this.switchPlaySentenceCn = switchPlaySentenceCn;
    this.switchWordSpell = switchWordSpell;
    this.tabAdvancedMode = tabAdvancedMode;
    this.tabBaseMode = tabBaseMode;
    this.tabDictationMode = tabDictationMode;
    this.tabPlayMean = tabPlayMean;
    this.tabPlayWord = tabPlayWord;
  }

  @NonNull
  public final UIButton btOK;

  @NonNull
  public final LinearLayoutCompat layoutAdvancedMode;

  @NonNull
  public final RelativeLayout layoutBase;

  @NonNull
  public final LinearLayoutCompat layoutDictationMode;

  @NonNull
  public final ConstraintLayout layoutTab;

  @NonNull
  public final AppCompatRadioButton rbOnce;

  @NonNull
  public final AppCompatRadioButton rbThrice;

  @NonNull
  public final AppCompatRadioButton rbTime2;

  @NonNull
  public final AppCompatRadioButton rbTime4;

  @NonNull
  public final AppCompatRadioButton rbTime6;

  @NonNull
  public final AppCompatRadioButton rbTwice;

  @NonNull
  public final RadioGroup rgPlayInterval;

  @NonNull
  public final RadioGroup rgPlayTimes;

  @NonNull
  public final CheckBox switchPlayMean;

  @NonNull
  public final CheckBox switchPlaySentenceCn;

  @NonNull
  public final CheckBox switchWordSpell;

  @NonNull
  public final ConstraintLayout tabAdvancedMode;

  @NonNull
  public final ConstraintLayout tabBaseMode;

  @NonNull
  public final ConstraintLayout tabDictationMode;

  @NonNull
  public final AppCompatTextView tabPlayMean;

  @NonNull
  public final AppCompatTextView tabPlayWord;

  @NonNull
  public static BottomLayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the process-wide default DataBindingComponent from DataBindingUtil, which is null
    // unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomLayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and does not attach, so the root gets no layout params from a
    // container, and the caller must add it to one. The result is cast to this abstract type from
    // whatever the mapper returns for i7.
    return ViewDataBinding.<BottomLayerSettingBinding>inflateInternal(inflater, R.layout.i7, null,
        false, component);
  }
}
