package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

/**
 * Binding for R.layout.item_longman_child_tag; each view field is a view with an id in that layout.
 */
public abstract class ItemLongmanChildTagBinding extends ViewDataBinding {
  /**
   * The view with id tvTag, passed in by the subclass constructor and fixed for the life of the
   * binding.
   */
  @NonNull
  public final HyperLinkTextView tvTag;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ItemLongmanChildTagBindingImpl passes 0.
   */
  protected ItemLongmanChildTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HyperLinkTextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  /**
   * root supplies the layout params; when attachToRoot is true, the inflated view is also added to
   * root.
   */
  @NonNull
  public static ItemLongmanChildTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the non-deprecated overloads pass DataBindingUtil's
   * default.
   */
  @NonNull
  @Deprecated
  public static ItemLongmanChildTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanChildTagBinding>inflateInternal(inflater, R.layout.item_longman_child_tag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes yield no LayoutParams until
   * the view is added somewhere.
   */
  @NonNull
  public static ItemLongmanChildTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanChildTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanChildTagBinding>inflateInternal(inflater, R.layout.item_longman_child_tag, null, false, component);
  }

  /**
   * view must be the root of an inflated item_longman_child_tag.
   */
  @NonNull
  public static ItemLongmanChildTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongmanChildTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_longman_child_tag.
    return (ItemLongmanChildTagBinding)bind(component, view, R.layout.item_longman_child_tag);
  }
}
