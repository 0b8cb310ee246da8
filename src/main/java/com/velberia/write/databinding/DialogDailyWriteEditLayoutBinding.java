/*
 * Abstract data-binding base for a dialog layout that exposes its main LinearLayout as mMainView;
 * subclasses supply the views after mapping them from the inflated tree.
 */
package com.velberia.write.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;

public abstract class DialogDailyWriteEditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mMainView;

  protected DialogDailyWriteEditLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout mMainView, SlidingTabs slidingTab,
      ViewPager contentViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mMainView = mMainView;
  }
}
