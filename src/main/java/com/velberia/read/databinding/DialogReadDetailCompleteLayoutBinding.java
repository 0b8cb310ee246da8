/*
 * Abstract data binding for the reading-complete dialog, exposing its button and three bindable
 * values: an article count, an all-correct flag and a word count.
 * DialogReadDetailCompleteLayoutBindingImpl implements the abstract setters. Its setters store the
 * value, mark it dirty and schedule a rebind, while the getters here only return the stored field,
 * which may be null. Both inflate overloads go through ViewDataBinding.inflateInternal with the
 * dialog layout; the short one uses DataBindingUtil's default component.
 */
package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogReadDetailCompleteLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnDialogReadDetailComplete;

  /**
   * Null until setArticles is called; the implementation shows no text for a null count.
   */
  @Bindable
  protected Integer mArticles;

  /**
   * Null until set; the implementation unboxes null as false.
   */
  @Bindable
  protected Boolean mAllCorrect;

  @Bindable
  protected Integer mWords;

  protected DialogReadDetailCompleteLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnDialogReadDetailComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogReadDetailComplete = btnDialogReadDetailComplete;
  }

  public abstract void setArticles(@Nullable Integer articles);

  @Nullable
  public Integer getArticles() {
    return mArticles;
  }

  public abstract void setAllCorrect(@Nullable Boolean allCorrect);

  @Nullable
  public Boolean getAllCorrect() {
    return mAllCorrect;
  }

  public abstract void setWords(@Nullable Integer words);

  @Nullable
  public Integer getWords() {
    return mWords;
  }

  @NonNull
  public static DialogReadDetailCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that lets a caller pass its own binding component instead of the default.
   */
  @Deprecated
  @NonNull
  public static DialogReadDetailCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogReadDetailCompleteLayoutBinding>inflateInternal(inflater, R.layout.qr, root, attachToRoot, component);
  }
}
