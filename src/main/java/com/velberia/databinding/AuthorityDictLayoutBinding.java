/*
 * Base type for an authority dictionary screen with a pager, a title bar and sliding tabs. The
 * constructor passes only the binding component, root and field count to its superclass and keeps
 * none of the views as fields.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class AuthorityDictLayoutBinding extends ViewDataBinding {

  protected AuthorityDictLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewpager, TitleBar titleBar, SlidingTabs tabs) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
