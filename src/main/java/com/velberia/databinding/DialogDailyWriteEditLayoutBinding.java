/*
 * Exposes the edit dialog's main LinearLayout, its SlidingTabs and its ViewPager as public fields.
 * Each is set once by the constructor.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;

public abstract class DialogDailyWriteEditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mMainView;

  @NonNull
  public final SlidingTabs slideTabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Subclasses pass in the three views they have already resolved from the layout.
   */
  protected DialogDailyWriteEditLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout mMainView, SlidingTabs slideTabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mMainView = mMainView;
    this.slideTabs = slideTabs;
    this.viewPager = viewPager;
  }
}
