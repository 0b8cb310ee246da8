/*
 * Holds typed references to the twenty-nine widgets of the popwindow_translate_setting layout
 * together with one bindable TranslateSettingBean. The bean is read through getBean and supplied
 * through the abstract setBean, which is left to a subclass. mBean starts as null, so getBean
 * returns null until a value is stored. The inflate overloads build a fresh tree, and bind wraps a
 * tree that already exists. The overloads without a component fill in DataBindingUtil's default
 * one, so every path ends in ViewDataBinding with the same layout id.
 */
package com.velberia.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.bean.TranslateSettingBean;

public abstract class PopwindowTranslateSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView addLabel;

  @NonNull
  public final TextView btnFontBig;

  @NonNull
  public final TextView btnFontSmall;

  @NonNull
  public final TextView btnFontSystem;

  @NonNull
  public final TextView btnStudyCet4;

  @NonNull
  public final TextView btnStudyCet6;

  @NonNull
  public final TextView btnStudyHigh;

  @NonNull
  public final TextView btnStudyKy;

  @NonNull
  public final CheckBox cbAutoAddBook;

  @NonNull
  public final CheckBox cbAutoSpeak;

  @NonNull
  public final LinearLayout fontLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout layoutAutoAddBook;

  @NonNull
  public final RelativeLayout layoutAutoSpeak;

  @NonNull
  public final RelativeLayout layoutChooseBook;

  @NonNull
  public final RelativeLayout layoutDictCustom;

  @NonNull
  public final RelativeLayout layoutErrorReport;

  @NonNull
  public final RelativeLayout layoutOfflineDictManage;

  /**
   * Unlike the other layout fields this one is a LinearLayout, not a RelativeLayout, so the view
   * passed in for it must be of that type.
   */
  @NonNull
  public final LinearLayout layoutSpeakSpeed;

  @NonNull
  public final RelativeLayout layoutSpeakType;

  /**
   * A LinearLayout named root in the layout. It is distinct from the _root view handed to the base
   * constructor and returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvCustomContent;

  @NonNull
  public final TextView tvSpeakSpeedNormal;

  @NonNull
  public final TextView tvSpeakSpeedSlow;

  @NonNull
  public final TextView tvSpeakTipsType;

  @NonNull
  public final TextView tvSpeakTypeAm;

  @NonNull
  public final TextView tvSpeakTypeUs;

  @Bindable
  protected TranslateSettingBean mBean;

  /**
   * The twenty-nine widget parameters, most of them TextView or RelativeLayout, are matched to
   * fields purely by position. A reordered argument list would still compile and wire the wrong
   * widgets.
   */
  protected PopwindowTranslateSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addLabel, TextView btnFontBig, TextView btnFontSmall,
      TextView btnFontSystem, TextView btnStudyCet4, TextView btnStudyCet6, TextView btnStudyHigh,
      TextView btnStudyKy, CheckBox cbAutoAddBook, CheckBox cbAutoSpeak, LinearLayout fontLayout,
      ImageView ivArrow, RelativeLayout layoutAutoAddBook, RelativeLayout layoutAutoSpeak,
      RelativeLayout layoutChooseBook, RelativeLayout layoutDictCustom,
      RelativeLayout layoutErrorReport, RelativeLayout layoutOfflineDictManage,
      LinearLayout layoutSpeakSpeed, RelativeLayout layoutSpeakType, LinearLayout root,
      TextView title, TextView tvBookName, TextView tvCustomContent, TextView tvSpeakSpeedNormal,
      TextView tvSpeakSpeedSlow, TextView tvSpeakTipsType, TextView tvSpeakTypeAm,
      TextView tvSpeakTypeUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLabel = addLabel;
    this.btnFontBig = btnFontBig;
    this.btnFontSmall = btnFontSmall;
    this.btnFontSystem = btnFontSystem;
    this.btnStudyCet4 = btnStudyCet4;
    this.btnStudyCet6 = btnStudyCet6;
    this.btnStudyHigh = btnStudyHigh;
    this.btnStudyKy = btnStudyKy;
    this.cbAutoAddBook = cbAutoAddBook;
    this.cbAutoSpeak = cbAutoSpeak;
    this.fontLayout = fontLayout;
    this.ivArrow = ivArrow;
    this.layoutAutoAddBook = layoutAutoAddBook;
    this.layoutAutoSpeak = layoutAutoSpeak;
    this.layoutChooseBook = layoutChooseBook;
    this.layoutDictCustom = layoutDictCustom;
    this.layoutErrorReport = layoutErrorReport;
    this.layoutOfflineDictManage = layoutOfflineDictManage;
    this.layoutSpeakSpeed = layoutSpeakSpeed;
    this.layoutSpeakType = layoutSpeakType;
    // Assigns the LinearLayout parameter named root, not _root, which the base class already
    // holds.
    this.root = root;
    this.title = title;
    this.tvBookName = tvBookName;
    this.tvCustomContent = tvCustomContent;
    this.tvSpeakSpeedNormal = tvSpeakSpeedNormal;
    this.tvSpeakSpeedSlow = tvSpeakSpeedSlow;
    this.tvSpeakTipsType = tvSpeakTipsType;
    this.tvSpeakTypeAm = tvSpeakTypeAm;
    this.tvSpeakTypeUs = tvSpeakTypeUs;
  }

  /**
   * getBean only returns mBean, so an implementation has to store the argument there for the
   * getter to see it.
   */
  public abstract void setBean(@Nullable TranslateSettingBean Bean);

  @Nullable
  public TranslateSettingBean getBean() {
    return mBean;
  }

  @NonNull
  public static PopwindowTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout parameters for the new tree and, if attachToRoot is
    // true, becomes its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowTranslateSettingBinding>inflateInternal(inflater, R.layout.popwindow_translate_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowTranslateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopwindowTranslateSettingBinding>inflateInternal(inflater, R.layout.popwindow_translate_setting, null, false, component);
  }

  public static PopwindowTranslateSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowTranslateSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The component-first argument order resolves to the inherited static ViewDataBinding.bind.
    // The cast assumes view is the root of this layout.
    return (PopwindowTranslateSettingBinding)bind(component, view, R.layout.popwindow_translate_setting);
  }
}
