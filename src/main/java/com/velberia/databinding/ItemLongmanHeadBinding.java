/*
 * Binds item_longman_head to a typed object with nine members: eight views and addWordView, the
 * binding of a nested DictAddWordLayoutBinding layout. Inflate overloads end in
 * ViewDataBinding.inflateInternal and bind overloads in ViewDataBinding.bind, both keyed by
 * R.layout.item_longman_head, with the shorter overloads supplying DataBindingUtil's default
 * component. The constructor links the nested binding to this one before anything else can use it,
 * so rebinds of that part travel through this binding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;

public abstract class ItemLongmanHeadBinding extends ViewDataBinding {
  /**
   * A binding rather than a View; its views are reached through its own fields.
   */
  @NonNull
  public final DictAddWordLayoutBinding addWordView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout llResultIconBar;

  @NonNull
  public final LinearLayout llSpeakPractice;

  @NonNull
  public final RecyclerView recyclerFreq;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout symbolLayout;

  @NonNull
  public final KTagFlowLayout tagLayout;

  @NonNull
  public final TextView tvWord;

  /**
   * The concrete subclass passes every view already looked up from the layout, in the order the
   * fields are declared.
   */
  protected ItemLongmanHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DictAddWordLayoutBinding addWordView, LinearLayout infoLayout,
      LinearLayout llResultIconBar, LinearLayout llSpeakPractice, RecyclerView recyclerFreq,
      LinearLayout rootView, LinearLayout symbolLayout, KTagFlowLayout tagLayout,
      TextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addWordView = addWordView;
    // Makes this binding the container of addWordView, so a rebind the nested binding requests is
    // forwarded here and runs together with this one instead of on its own schedule.
    setContainedBinding(this.addWordView);
    this.infoLayout = infoLayout;
    this.llResultIconBar = llResultIconBar;
    this.llSpeakPractice = llSpeakPractice;
    this.recyclerFreq = recyclerFreq;
    this.rootView = rootView;
    this.symbolLayout = symbolLayout;
    this.tagLayout = tagLayout;
    this.tvWord = tvWord;
  }

  @NonNull
  public static ItemLongmanHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the inflated view takes layout parameters from it; attachToRoot true
    // also adds it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null, which is what the short overloads pass when no default component
    // has been set.
    return ViewDataBinding.<ItemLongmanHeadBinding>inflateInternal(inflater, R.layout.item_longman_head, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view is detached and needs adding to a container
    // before it is shown.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanHeadBinding>inflateInternal(inflater, R.layout.item_longman_head, null, false, component);
  }

  public static ItemLongmanHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLongmanHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view that is the root of item_longman_head; the cast assumes the lookup
    // returns this binding type.
    return (ItemLongmanHeadBinding)bind(component, view, R.layout.item_longman_head);
  }
}
