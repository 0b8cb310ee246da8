package com.velberia.main_v11.mainpagev11;

import com.velberia.mainnavigation.BaseNavigationFragment;

/**
 * 自定义基础fragment
 */
@Deprecated
public class MainBaseFragmentV11 extends BaseNavigationFragment {

}
