/*
 * Abstract binding for the item_tik_author_list layout. It holds the avatar image view and the
 * text view from that layout as final fields, plus a bindable author data object whose setter a
 * concrete subclass supplies. The static inflate overloads all route to
 * ViewDataBinding.inflateInternal with this layout id, filling in the default binding component
 * when none is given. bind wraps a view that was already inflated from the layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.douci.bean.ITikAuthorData;

public abstract class ItemTikAuthorListBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivAvatar;

  @NonNull
  public final TextView tvConcern;

  /**
   * Bound author data; it stays null until setAuthorBean runs, and getAuthorBean returns it as is.
   */
  @Bindable
  protected ITikAuthorData mAuthorBean;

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
  public static ItemTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app has registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTikAuthorListBinding>inflateInternal(inflater, R.layout.item_tik_author_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTikAuthorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTikAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached, so no layout params from a parent are
    // applied to the root.
    return ViewDataBinding.<ItemTikAuthorListBinding>inflateInternal(inflater, R.layout.item_tik_author_list, null, false, component);
  }

  public static ItemTikAuthorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTikAuthorListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed as ViewDataBinding, hence the cast back to this class for the binding
    // found for this layout id.
    return (ItemTikAuthorListBinding)bind(component, view, R.layout.item_tik_author_list);
  }
}
