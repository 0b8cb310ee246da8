/*
 * Abstract binding for the item_longman_thes_box layout, holding its heading as a
 * HyperLinkTextView and a LinearLayout named llExpr. Construction takes the views the subclass has
 * already located. The static inflate and bind overloads all resolve to the data binding library
 * with this layout id, using DataBindingUtil's default component unless one is passed.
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
import com.velberia.comui.HyperLinkTextView;

public abstract class ItemLongmanThesBoxBinding extends ViewDataBinding {
  /**
   * Both view fields are final and set only in the constructor, so they stay tied to the one
   * inflated view tree.
   */
  @NonNull
  public final LinearLayout llExpr;

  @NonNull
  public final HyperLinkTextView tvHeading;

  protected ItemLongmanThesBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llExpr, HyperLinkTextView tvHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llExpr = llExpr;
    this.tvHeading = tvHeading;
  }

  @NonNull
  public static ItemLongmanThesBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; attachToRoot true adds the
    // new view to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_longman_thes_box, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemLongmanThesBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongmanThesBoxBinding>inflateInternal(inflater, R.layout.item_longman_thes_box, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongmanThesBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_longman_thes_box, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemLongmanThesBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so no parent supplies layout parameters for the root.
    return ViewDataBinding.<ItemLongmanThesBoxBinding>inflateInternal(inflater, R.layout.item_longman_thes_box, null, false, component);
  }

  public static ItemLongmanThesBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemLongmanThesBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be an item_longman_thes_box root for the cast to succeed.
    return (ItemLongmanThesBoxBinding)bind(component, view, R.layout.item_longman_thes_box);
  }
}
