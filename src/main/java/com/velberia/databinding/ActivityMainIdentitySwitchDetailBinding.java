/*
 * Gives typed access to the activity_main_identity_switch_detail layout: a title bar with a
 * StylableButton and a back image, a FrameLayout, and two GradientView backgrounds. It also
 * carries one bindable MainIdentitySwitchBean in mBean. getBean reads it here, and setBean is
 * abstract, so writing it is up to the concrete subclass. Instances come from inflate, which
 * builds the layout, or from bind, which wraps an existing tree. Both go through ViewDataBinding,
 * which creates the subclass and passes the found views to the protected constructor, where they
 * are fixed in final fields.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.layout.GradientView;
import com.velberia.mainpagev10.bean.MainIdentitySwitchBean;

public abstract class ActivityMainIdentitySwitchDetailBinding extends ViewDataBinding {
  @NonNull
  public final StylableButton commonTitleBarLeftButtonNew;

  @NonNull
  public final FrameLayout flOpen;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout realCommonTitleBar;

  @NonNull
  public final GradientView titleBg;

  @NonNull
  public final GradientView viewStatusBarHolder;

  /**
   * Nothing in this class assigns the field, so its value depends entirely on the subclass's
   * setBean.
   */
  @Bindable
  protected MainIdentitySwitchBean mBean;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches.
   */
  protected ActivityMainIdentitySwitchDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StylableButton commonTitleBarLeftButtonNew, FrameLayout flOpen,
      ImageView ivBack, RelativeLayout realCommonTitleBar, GradientView titleBg,
      GradientView viewStatusBarHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonTitleBarLeftButtonNew = commonTitleBarLeftButtonNew;
    this.flOpen = flOpen;
    this.ivBack = ivBack;
    this.realCommonTitleBar = realCommonTitleBar;
    this.titleBg = titleBg;
    this.viewStatusBarHolder = viewStatusBarHolder;
  }

  /**
   * The subclass provides the body. The annotation permits null, which clears the bean.
   */
  public abstract void setBean(@Nullable MainIdentitySwitchBean bean);

  @Nullable
  public MainIdentitySwitchBean getBean() {
    return mBean;
  }

  @NonNull
  public static ActivityMainIdentitySwitchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainIdentitySwitchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainIdentitySwitchDetailBinding>inflateInternal(inflater, R.layout.activity_main_identity_switch_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainIdentitySwitchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainIdentitySwitchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller receives a detached root to
    // install itself.
    return ViewDataBinding.<ActivityMainIdentitySwitchDetailBinding>inflateInternal(inflater, R.layout.activity_main_identity_switch_detail, null, false, component);
  }

  public static ActivityMainIdentitySwitchDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainIdentitySwitchDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_main_identity_switch_detail.
    return (ActivityMainIdentitySwitchDetailBinding)bind(component, view, R.layout.activity_main_identity_switch_detail);
  }
}
