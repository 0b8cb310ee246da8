/*
 * Exposes the views of the item_practical_examples_list layout as typed fields and holds one
 * bindable PracticalExamplesBean, while setBean is left to a subclass that pushes the bean into
 * those views. Callers either inflate the layout through one of the static inflate overloads or
 * attach to an already inflated view with bind. The overloads without a component argument forward
 * to the ones that take DataBindingUtil's default component. The view fields are final and set
 * once in the constructor, so they point at the same views for the whole life of the binding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.practicalexamples.bean.PracticalExamplesBean;

public abstract class ItemPracticalExamplesListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView scenetalkImage2;

  @NonNull
  public final TextView title;

  /**
   * Holds the last bean given to setBean, which getBean and the subclass's rebinding pass read
   * back; it may be null.
   */
  @Bindable
  protected PracticalExamplesBean mBean;

  /**
   * The subclass passes in the views it located in the inflated layout, and _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected ItemPracticalExamplesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView count, TextView description, ImageView scenetalkImage2,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.count = count;
    this.description = description;
    this.scenetalkImage2 = scenetalkImage2;
    this.title = title;
  }

  public abstract void setBean(@Nullable PracticalExamplesBean bean);

  @Nullable
  public PracticalExamplesBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemPracticalExamplesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so both inflate paths reach inflateInternal with the same
    // layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPracticalExamplesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent as in LayoutInflater.inflate, and the new view is added to it only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemPracticalExamplesListBinding>inflateInternal(inflater, R.layout.item_practical_examples_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPracticalExamplesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPracticalExamplesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ItemPracticalExamplesListBinding>inflateInternal(inflater, R.layout.item_practical_examples_list, null, false, component);
  }

  public static ItemPracticalExamplesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemPracticalExamplesListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view passed in must come from
    // item_practical_examples_list.
    return (ItemPracticalExamplesListBinding)bind(component, view, R.layout.item_practical_examples_list);
  }
}
