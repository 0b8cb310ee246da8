/*
 * Binds layout item_tik_author_list to an ITikAuthorData author and exposes its avatar and its
 * tvConcern text view as public final fields. The inflate overloads all go through
 * ViewDataBinding.inflateInternal and the bind overloads through ViewDataBinding.bind, with this
 * layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The author is held in mAuthorBean, written by the
 * subclass's setAuthorBean and read through getAuthorBean.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.douci.bean.ITikAuthorData;

public abstract class ItemTikAuthorListBinding extends ViewDataBinding {
  /**
   * Typed as the ITikAuthorData interface, so any implementation can be bound. It stays null until
   * setAuthorBean is called with a value.
   */
  @Bindable
  protected ITikAuthorData mAuthorBean;

  public final RoundImageViewV10 ivAvatar;

  public final TextView tvConcern;

  /**
   * Both views come already located by the subclass. _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected ItemTikAuthorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageViewV10 ivAvatar, TextView tvConcern) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvConcern = tvConcern;
  }

  public abstract void setAuthorBean(@Nullable ITikAuthorData authorBean);

  @Nullable
  public ITikAuthorData getAuthorBean() {
    return mAuthorBean;
  }

  @NonNull
  public static ItemTikAuthorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root view for the caller to place.
    return ViewDataBinding.<ItemTikAuthorListBinding>inflateInternal(inflater, R.layout.item_tik_author_list, null, false, component);
  }

  @NonNull
  public static ItemTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the inflated view is added to that parent.
    return ViewDataBinding.<ItemTikAuthorListBinding>inflateInternal(inflater, R.layout.item_tik_author_list, root, attachToRoot, component);
  }

  public static ItemTikAuthorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTikAuthorListBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view that is the root of item_tik_author_list, or the cast fails.
    return (ItemTikAuthorListBinding)bind(component, view, R.layout.item_tik_author_list);
  }
}
