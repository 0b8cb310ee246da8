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
import com.velberia.mainpagev10.interfaces.IMainTitle;

/**
 * Binding for R.layout.item_main_page_title; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageTitleBinding extends ViewDataBinding {
  /**
   * Both view fields are filled from their mapped slots by the generated subclass and never change
   * afterwards.
   */
  @NonNull
  public final LinearLayout llViewMore;

  @NonNull
  public final TextView removablePaddingTop;

  /**
   * Holds the last value given to setBean and may be null.
   */
  @Bindable
  protected IMainTitle mBean;

  /**
   * The views arrive in slot order from the subclass's mapped array.
   */
  protected ItemMainPageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llViewMore, TextView removablePaddingTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llViewMore = llViewMore;
    this.removablePaddingTop = removablePaddingTop;
  }

  /**
   * The generated subclass stores the bean, marks it dirty and schedules a rebind.
   */
  public abstract void setBean(@Nullable IMainTitle bean);

  @Nullable
  public IMainTitle getBean() {
    return mBean;
  }

  @NonNull
  public static ItemMainPageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageTitleBinding>inflateInternal(inflater, R.layout.item_main_page_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not resolved against one, and the view
    // comes back unattached.
    return ViewDataBinding.<ItemMainPageTitleBinding>inflateInternal(inflater, R.layout.item_main_page_title, null, false, component);
  }

  @NonNull
  public static ItemMainPageTitleBinding bind(@NonNull View view) {
    // Uses the default component. It wraps a view that already exists instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_title.
    return (ItemMainPageTitleBinding)bind(component, view, R.layout.item_main_page_title);
  }
}
