/*
 * Declares the view holder for the fragment_douci_follow_layout layout. Final fields expose an
 * image, a list, a refresh container with its header, a text view and a placeholder view. It also
 * carries two nullable Boolean variables, hasData and netAvailable. The getters read the protected
 * fields directly, while the setters are abstract so the concrete subclass can record which
 * variable changed and schedule a rebind. Static inflate and bind factories delegate to the base
 * ViewDataBinding, which resolves the layout id to that subclass.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayoutHeader;

public abstract class FragmentDouciFollowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayoutHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewPlaceholder;

  /**
   * Stays null until setHasData is called; the subclass binds null the same as false.
   */
  @Bindable
  protected Boolean mHasData;

  /**
   * Held like mHasData and null until setNetAvailable runs.
   */
  @Bindable
  protected Boolean mNetAvailable;

  protected FragmentDouciFollowLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView appCompatImageView, RecyclerView recyclerView,
      SmartRefreshLayoutHeader refreshHead, SmartRefreshLayout refreshLayout, TextView textView,
      View viewPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.recyclerView = recyclerView;
    this.refreshHead = refreshHead;
    this.refreshLayout = refreshLayout;
    this.textView = textView;
    this.viewPlaceholder = viewPlaceholder;
  }

  /**
   * Implementations must store the value in mHasData and mark it dirty; writing the field directly
   * would skip the rebind.
   */
  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
    // Returns the last value set, possibly null, not a state computed from the views.
    return mHasData;
  }

  public abstract void setNetAvailable(@Nullable Boolean netAvailable);

  @Nullable
  public Boolean getNetAvailable() {
    return mNetAvailable;
  }

  @NonNull
  public static FragmentDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view
    // later.
    return ViewDataBinding.<FragmentDouciFollowLayoutBinding>inflateInternal(inflater, R.layout.fragment_douci_follow_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached tree with no parent.
    return ViewDataBinding.<FragmentDouciFollowLayoutBinding>inflateInternal(inflater, R.layout.fragment_douci_follow_layout, null, false, component);
  }

  public static FragmentDouciFollowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDouciFollowLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (FragmentDouciFollowLayoutBinding)bind(component, view, R.layout.fragment_douci_follow_layout);
  }
}
