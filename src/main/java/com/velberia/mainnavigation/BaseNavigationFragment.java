/*
 * Fragment base class giving subclasses a public type field and empty visibility hooks.
 */
package com.velberia.mainnavigation;

import com.velberia.ciba.base.BaseFragment;

@Deprecated
public class BaseNavigationFragment extends BaseFragment {

    public int type;

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
