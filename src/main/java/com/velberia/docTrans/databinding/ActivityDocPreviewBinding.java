/*
 * Abstract binding for the document-preview layout. It exposes the pay button, back button,
 * pay-method container, loading bar, tabs, tip text, gradient view and pager. It also holds a
 * bindable DocTransPreviewViewModel that the concrete subclass stores through setVm and that
 * callers read back with getVm. The subclass passes nine views to the constructor, which stores
 * eight of them as fields.
 */
package com.velberia.docTrans.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.docTrans.DocTransPreviewViewModel;

public abstract class ActivityDocPreviewBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btPay;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayoutCompat llPayWay;

  @NonNull
  public final ProgressBar pbPayLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final View vGradient;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Bindable model slot. It starts as null and changes only through setVm in the subclass.
   */
  @Bindable
  protected DocTransPreviewViewModel mVm;

  protected ActivityDocPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btPay, ImageView btnBack, LinearLayoutCompat llPayWay, ProgressBar pbPayLoading,
      StatusBarHolder statusBarHolder, TabLayout tabLayout, AppCompatTextView tvTip, View vGradient,
      ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPay = btPay;
    this.btnBack = btnBack;
    this.llPayWay = llPayWay;
    this.pbPayLoading = pbPayLoading;
    this.tabLayout = tabLayout;
    this.tvTip = tvTip;
    this.vGradient = vGradient;
    this.vp = vp;
  }

  /**
   * The concrete subclass implements the setter. setVariable routes the vm variable id here as
   * well.
   */
  public abstract void setVm(@Nullable DocTransPreviewViewModel vm);

  /**
   * Returns whatever setVm last stored, or null if it has never been called.
   */
  @Nullable
  public DocTransPreviewViewModel getVm() {
    return mVm;
  }
}
