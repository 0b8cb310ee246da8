package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_longman_collobox_collexa; each view field is a view with an id in that layout.
 */
public abstract class ItemLongmanColloboxCollexaBinding extends ViewDataBinding {
  /**
   * The view with id collexaText, fixed for the life of the binding.
   */
  @NonNull
  public final TextView collexaText;

  @NonNull
  public final TextView collexatranText;

  @NonNull
  public final ImageView speakVoice;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ItemLongmanColloboxCollexaBindingImpl passes 0. The view arguments come in the same order as
   * their slots.
   */
  protected ItemLongmanColloboxCollexaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView collexaText, TextView collexatranText, ImageView speakVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collexaText = collexaText;
    this.collexatranText = collexatranText;
    this.speakVoice = speakVoice;
  }

  /**
   * root supplies the layout params; when attachToRoot is true, the inflated view is also added to
   * root.
   */
  @NonNull
  public static ItemLongmanColloboxCollexaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the non-deprecated overloads pass DataBindingUtil's
   * default.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanColloboxCollexaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanColloboxCollexaBinding>inflateInternal(inflater, R.layout.item_longman_collobox_collexa, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes yield no LayoutParams until
   * the view is added somewhere.
   */
  @NonNull
  public static ItemLongmanColloboxCollexaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanColloboxCollexaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanColloboxCollexaBinding>inflateInternal(inflater, R.layout.item_longman_collobox_collexa, null, false, component);
  }

  /**
   * view must be the root of an inflated item_longman_collobox_collexa.
   */
  @NonNull
  public static ItemLongmanColloboxCollexaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanColloboxCollexaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_longman_collobox_collexa.
    return (ItemLongmanColloboxCollexaBinding)bind(component, view, R.layout.item_longman_collobox_collexa);
  }
}
