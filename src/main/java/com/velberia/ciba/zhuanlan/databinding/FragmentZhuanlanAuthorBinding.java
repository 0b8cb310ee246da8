package com.velberia.ciba.zhuanlan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Binding for R.layout.fragment_zhuanlan_author; each view field is a view with an id in that layout.
 */
public abstract class FragmentZhuanlanAuthorBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAlreadySubscript;

  @NonNull
  public final TextView btnSubscript;

  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Slot 5; because ivBg comes before recyclerView, recyclerView sits at slot 6 here but at slot 5
   * in ColumnistLayoutBinding.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Filled from slot 8, the view with id titleBar.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSkillDesc;

  /**
   * Arguments arrive in slot order 1 to 11. Five are TextViews and two are ImageViews, so swapping
   * ivAvatar and ivBg, or any two TextViews, in the Impl call still compiles but binds the wrong
   * view.
   */
  protected FragmentZhuanlanAuthorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAlreadySubscript, TextView btnSubscript,
      ErrorPage errorPage, ImageView ivAvatar, ImageView ivBg, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, TitleBar titleBar, TextView tvFollowNum,
      TextView tvNickname, TextView tvSkillDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlreadySubscript = btnAlreadySubscript;
    this.btnSubscript = btnSubscript;
    this.errorPage = errorPage;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvFollowNum = tvFollowNum;
    this.tvNickname = tvNickname;
    this.tvSkillDesc = tvSkillDesc;
  }

  @NonNull
  public static FragmentZhuanlanAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZhuanlanAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and does not receive the view.
    return ViewDataBinding.<FragmentZhuanlanAuthorBinding>inflateInternal(inflater, R.layout.fragment_zhuanlan_author, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZhuanlanAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZhuanlanAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no parent layout params until it is added.
    return ViewDataBinding.<FragmentZhuanlanAuthorBinding>inflateInternal(inflater, R.layout.fragment_zhuanlan_author, null, false, component);
  }

  @NonNull
  public static FragmentZhuanlanAuthorBinding bind(@NonNull View view) {
    // A view that already carries a binding yields that binding, not a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZhuanlanAuthorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_zhuanlan_author.
    return (FragmentZhuanlanAuthorBinding)bind(component, view, R.layout.fragment_zhuanlan_author);
  }
}
