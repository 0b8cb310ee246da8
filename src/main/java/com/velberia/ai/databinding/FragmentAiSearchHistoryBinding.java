package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.vi; each view field is a view with an id in that layout.
 */
public abstract class FragmentAiSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivRefreshRecommend;

  @NonNull
  public final ImageView ivShowAll;

  @NonNull
  public final LinearLayout llHistoryTitle;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final LinearLayout llShowAll;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvShowAll;

  /**
   * Argument order must follow slots 1 to 9 in FragmentAiSearchHistoryBindingImpl. Same-typed
   * neighbours can be swapped without a compile error, and the views would then land in the wrong
   * fields. These are the three ImageViews, the three LinearLayouts, and rvHistory with
   * rvRecommend.
   */
  protected FragmentAiSearchHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDelete, ImageView ivRefreshRecommend, ImageView ivShowAll,
      LinearLayout llHistoryTitle, LinearLayout llRefresh, LinearLayout llShowAll,
      RecyclerView rvHistory, RecyclerView rvRecommend, TextView tvShowAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivRefreshRecommend = ivRefreshRecommend;
    this.ivShowAll = ivShowAll;
    this.llHistoryTitle = llHistoryTitle;
    this.llRefresh = llRefresh;
    this.llShowAll = llShowAll;
    this.rvHistory = rvHistory;
    this.rvRecommend = rvRecommend;
    this.tvShowAll = tvShowAll;
  }

  /**
   * attachToRoot true adds the inflated view to root. False with a non-null root only uses root
   * for layout params.
   */
  @NonNull
  public static FragmentAiSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAiSearchHistoryBinding>inflateInternal(inflater, R.layout.vi, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's layout_ attributes are dropped at inflation.
   */
  @NonNull
  public static FragmentAiSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAiSearchHistoryBinding>inflateInternal(inflater, R.layout.vi, null, false, component);
  }

  @NonNull
  public static FragmentAiSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object here and passed on unchanged.
   */
  @NonNull
  @Deprecated
  public static FragmentAiSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from vi.
    return (FragmentAiSearchHistoryBinding)bind(component, view, R.layout.vi);
  }
}
