package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_main_page_footer; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageFooterBinding extends ViewDataBinding {
  /**
   * Written only by setText and read by getText. It stays null until text is set.
   */
  @Bindable
  protected String mText;

  protected ItemMainPageFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the string, mark it dirty and ask for a rebind.
   */
  public abstract void setText(@Nullable String text);

  /**
   * Returns null until setText has been called. It also returns null after setText(null).
   */
  @Nullable
  public String getText() {
    return mText;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the view is also
   * added to root.
   */
  @NonNull
  public static ItemMainPageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageFooterBinding>inflateInternal(inflater, R.layout.item_main_page_footer, root, attachToRoot, component);
  }

  /**
   * Passes a null root. The view is returned detached, with no parent layout parameters.
   */
  @NonNull
  public static ItemMainPageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageFooterBinding>inflateInternal(inflater, R.layout.item_main_page_footer, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_footer layout.
   */
  @NonNull
  public static ItemMainPageFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_footer.
    return (ItemMainPageFooterBinding)bind(component, view, R.layout.item_main_page_footer);
  }
}
