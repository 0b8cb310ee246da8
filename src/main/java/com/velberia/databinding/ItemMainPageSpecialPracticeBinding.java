/*
 * Binds the item_main_page_special_practice layout and holds a nullable ISpecialPractice bean. It
 * exposes a progress container, title and description texts, and two DINSchriftTextView number
 * fields. Instances come from the inflate overloads or from bind on an existing root. Each path
 * passes this layout's resource id to ViewDataBinding, which creates the concrete
 * ItemMainPageSpecialPracticeBindingImpl. That class implements setBean, stores the bean in mBean
 * and pushes its values into these views.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.DINSchriftTextView;
import com.velberia.mainpagev10.interfaces.ISpecialPractice;

public abstract class ItemMainPageSpecialPracticeBinding extends ViewDataBinding {
  /**
   * Container whose visibility follows whether the bean's count is empty.
   */
  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final TextView tvDescription;

  /**
   * tvProgressCurrent shows the bean's currentNumber and tvProgressTotal shows its count.
   */
  @NonNull
  public final DINSchriftTextView tvProgressCurrent;

  @NonNull
  public final DINSchriftTextView tvProgressTotal;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by setBean in the implementing class; it is null until a bean is set or after
   * setBean(null).
   */
  @Bindable
  protected ISpecialPractice mBean;

  /**
   * The implementing class pulls these views out of its bindings array and passes them in this
   * order.
   */
  protected ItemMainPageSpecialPracticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llProgress, TextView tvDescription,
      DINSchriftTextView tvProgressCurrent, DINSchriftTextView tvProgressTotal,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llProgress = llProgress;
    this.tvDescription = tvDescription;
    this.tvProgressCurrent = tvProgressCurrent;
    this.tvProgressTotal = tvProgressTotal;
    this.tvTitle = tvTitle;
  }

  public abstract void setBean(@Nullable ISpecialPractice bean);

  @Nullable
  public ISpecialPractice getBean() {
    return mBean;
  }

  /**
   * Uses the default component; attachToRoot decides whether the new view is added to root or only
   * uses root for layout parameters.
   */
  @NonNull
  public static ItemMainPageSpecialPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSpecialPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageSpecialPracticeBinding>inflateInternal(inflater, R.layout.item_main_page_special_practice, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no container layout parameters.
   */
  @NonNull
  public static ItemMainPageSpecialPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSpecialPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageSpecialPracticeBinding>inflateInternal(inflater, R.layout.item_main_page_special_practice, null, false, component);
  }

  /**
   * Reuses a view inflated from this layout rather than inflating again.
   */
  public static ItemMainPageSpecialPracticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageSpecialPracticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainPageSpecialPracticeBinding)bind(component, view, R.layout.item_main_page_special_practice);
  }
}
