/*
 * Declares the typed view handles and two nullable Boolean variables for the
 * fragment_douci_follow_layout layout, plus static factories that either inflate that layout or
 * wrap an already inflated view. Callers get an instance from inflate or bind, then push state
 * through setHasData and setNetAvailable. Those setters are abstract here;
 * FragmentDouciFollowLayoutBindingImpl stores the value, marks it dirty and schedules a rebind.
 * The getters only read back the stored field, so they return null until the matching setter has
 * run, and the view fields are assigned once in the constructor.
 */
package com.velberia.ciba.tiktok.databinding;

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

import com.velberia.ciba.tiktok.R;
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
   * Last value passed to setHasData, and null is allowed. The implementation's rebinding treats
   * null as false, which shows the image and text view and hides the list.
   */
  @Bindable
  protected Boolean mHasData;

  /**
   * Null and false both select the second of the two message strings in the implementation's
   * rebinding.
   */
  @Bindable
  protected Boolean mNetAvailable;

  protected FragmentDouciFollowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, RecyclerView recyclerView,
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

  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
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
    // Delegates to the four-argument form, passing the default component returned by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the returned root is not
    // added to it.
    return ViewDataBinding.<FragmentDouciFollowLayoutBinding>inflateInternal(inflater, R.layout.fragment_douci_follow_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentDouciFollowLayoutBinding>inflateInternal(inflater, R.layout.fragment_douci_follow_layout, null, false, component);
  }

  public static FragmentDouciFollowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDouciFollowLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must already be the root of an inflated fragment_douci_follow_layout.
    return (FragmentDouciFollowLayoutBinding)bind(component, view, R.layout.fragment_douci_follow_layout);
  }
}
