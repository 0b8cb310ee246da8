/*
 * A minimal bottom floating layer used for testing: it fills the base layer with the test layout,
 * does no view setup or close handling, and gives a fixed title.
 */
package com.velberia.ciba.ui.library.test;

import android.view.LayoutInflater;
import android.view.View;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;

public class MyBottomFloatingLayer extends BaseBottomFloatingLayer {
    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        // With a null parent, the layout attributes of the root from XML are not applied during
        // this inflate.
        return inflater.inflate(R.layout.fragment_empty_test, null, false);
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void onCloseListener(View rootView) {

    }

    @Override
    protected String getTitle() {
        return "这是测试标题";
    }
}
