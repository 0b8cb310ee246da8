/*
 * Base binding for a topic list screen that exposes an ErrorPage, a SmartRefreshLayout, a
 * SlideDeleteRecyclerView and two plain View references as final public fields. A subclass
 * resolves the views and passes them in. This constructor stores each one and forwards the
 * component, root and local field count to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.comui.slide_view.SlideDeleteRecyclerView;

public abstract class FragmentTopicBinding extends ViewDataBinding {
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final SlideDeleteRecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final View ydAlertNetwork;

  @NonNull
  public final View ydProgressbar;

  protected FragmentTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorPage errorPage, SlideDeleteRecyclerView rv, SmartRefreshLayout smartRefreshLayout,
      View ydAlertNetwork, View ydProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPage = errorPage;
    this.rv = rv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.ydAlertNetwork = ydAlertNetwork;
    this.ydProgressbar = ydProgressbar;
  }
}
