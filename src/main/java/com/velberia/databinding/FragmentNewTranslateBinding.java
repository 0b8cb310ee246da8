/*
 * Holds direct references to twenty-one views of fragment_new_translate. Among them are a
 * StylableEditText, two NewTranslateResultClearImageView instances, several ImageViews and one
 * ImageButton, RelativeLayout and FrameLayout containers, and a RedEnvelopesView. A caller obtains
 * an instance through the static factories, which all route to ViewDataBinding with this layout
 * id, then reads the public final fields to attach listeners and content. No bindable variables
 * are declared, so the binding carries only views and makes no data updates of its own.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableEditText;
import com.velberia.comui.NewTranslateResultClearImageView;
import com.velberia.redenvelopes.RedEnvelopesView;

public abstract class FragmentNewTranslateBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers must cast it to reach any subclass methods.
   */
  @NonNull
  public final View bottomControlNew;

  @NonNull
  public final ImageView cancelImage;

  /**
   * Shares its custom type with ivFloatingClear, but the two are distinct views and each must be
   * set up on its own.
   */
  @NonNull
  public final NewTranslateResultClearImageView clearTextImg;

  @NonNull
  public final RelativeLayout detailTitleBar;

  @NonNull
  public final RelativeLayout editTextBar;

  @NonNull
  public final ImageView ivCloseInput;

  @NonNull
  public final ImageView ivDetailSetting;

  @NonNull
  public final NewTranslateResultClearImageView ivFloatingClear;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout layoutRight;

  @NonNull
  public final FrameLayout llToolsParent;

  /**
   * An ImageButton, while ivSetting and ivDetailSetting are plain ImageViews.
   */
  @NonNull
  public final ImageButton mySetting;

  @NonNull
  public final RedEnvelopesView redEnvelopesView;

  @NonNull
  public final RelativeLayout rlFloatingResultTop;

  /**
   * The only editable text view in this binding.
   */
  @NonNull
  public final StylableEditText siSearchText;

  @NonNull
  public final ImageView statusBarCover;

  @NonNull
  public final LinearLayout statusBarPlaceholder;

  @NonNull
  public final RelativeLayout topPartSub;

  @NonNull
  public final FrameLayout translateResultMainContainer;

  @NonNull
  public final TextView tvFloatingText;

  @NonNull
  public final TextView wordTitle;

  /**
   * The parameters follow the fields in alphabetical order and each is assigned to the field of
   * the same name. Many share a type, such as the ImageViews and the RelativeLayouts, so passing
   * two of them in swapped positions still compiles but points each field at the wrong view.
   */
  protected FragmentNewTranslateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomControlNew, ImageView cancelImage,
      NewTranslateResultClearImageView clearTextImg, RelativeLayout detailTitleBar,
      RelativeLayout editTextBar, ImageView ivCloseInput, ImageView ivDetailSetting,
      NewTranslateResultClearImageView ivFloatingClear, ImageView ivSetting,
      RelativeLayout layoutRight, FrameLayout llToolsParent, ImageButton mySetting,
      RedEnvelopesView redEnvelopesView, RelativeLayout rlFloatingResultTop,
      StylableEditText siSearchText, ImageView statusBarCover, LinearLayout statusBarPlaceholder,
      RelativeLayout topPartSub, FrameLayout translateResultMainContainer, TextView tvFloatingText,
      TextView wordTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControlNew = bottomControlNew;
    this.cancelImage = cancelImage;
    this.clearTextImg = clearTextImg;
    this.detailTitleBar = detailTitleBar;
    this.editTextBar = editTextBar;
    this.ivCloseInput = ivCloseInput;
    this.ivDetailSetting = ivDetailSetting;
    this.ivFloatingClear = ivFloatingClear;
    this.ivSetting = ivSetting;
    this.layoutRight = layoutRight;
    this.llToolsParent = llToolsParent;
    this.mySetting = mySetting;
    this.redEnvelopesView = redEnvelopesView;
    this.rlFloatingResultTop = rlFloatingResultTop;
    this.siSearchText = siSearchText;
    this.statusBarCover = statusBarCover;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.topPartSub = topPartSub;
    this.translateResultMainContainer = translateResultMainContainer;
    this.tvFloatingText = tvFloatingText;
    this.wordTitle = wordTitle;
  }

  @NonNull
  public static FragmentNewTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewTranslateBinding>inflateInternal(inflater, R.layout.fragment_new_translate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root.
    return ViewDataBinding.<FragmentNewTranslateBinding>inflateInternal(inflater, R.layout.fragment_new_translate, null, false, component);
  }

  public static FragmentNewTranslateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewTranslateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_new_translate.
    return (FragmentNewTranslateBinding)bind(component, view, R.layout.fragment_new_translate);
  }
}
