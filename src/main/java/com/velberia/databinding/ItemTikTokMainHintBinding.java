/*
 * Binds the item_tik_tok_main_hint layout to a typed object with a hint icon, two layered images,
 * a movable container, a title text and one ISpecialPractice value. Inflation goes through the
 * four-argument or two-argument inflate, which call ViewDataBinding.inflateInternal with this
 * layout id. The shorter overloads fill in DataBindingUtil's default component first. bind wraps
 * an existing view instead of inflating one. A subclass implements setBean, and getBean returns
 * the stored field unchanged.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.interfaces.ISpecialPractice;

public abstract class ItemTikTokMainHintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivLayer1;

  @NonNull
  public final ImageView ivLayer2;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the ISpecialPractice interface, so any implementation can be bound; the field is null
   * until a setter assigns it.
   */
  @Bindable
  protected ISpecialPractice mBean;

  protected ItemTikTokMainHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHint, ImageView ivLayer1, ImageView ivLayer2, LinearLayout llMove,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHint = ivHint;
    this.ivLayer1 = ivLayer1;
    this.ivLayer2 = ivLayer2;
    this.llMove = llMove;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract here, so whether the views refresh on a new bean is decided by the implementing
   * subclass.
   */
  public abstract void setBean(@Nullable ISpecialPractice bean);

  @Nullable
  public ISpecialPractice getBean() {
    return mBean;
  }

  @NonNull
  public static ItemTikTokMainHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, then the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTikTokMainHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_tik_tok_main_hint and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemTikTokMainHintBinding>inflateInternal(inflater, R.layout.item_tik_tok_main_hint, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTikTokMainHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTikTokMainHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back unattached and without parent layout params.
    return ViewDataBinding.<ItemTikTokMainHintBinding>inflateInternal(inflater, R.layout.item_tik_tok_main_hint, null, false, component);
  }

  public static ItemTikTokMainHintBinding bind(@NonNull View view) {
    // Uses the default component, so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTikTokMainHintBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view whose layout is item_tik_tok_main_hint; the cast relies on bind
    // resolving the binding by that layout id.
    return (ItemTikTokMainHintBinding)bind(component, view, R.layout.item_tik_tok_main_hint);
  }
}
