/*
 * Shows a title and a description in a row whose data-binding layout is inflated in the
 * constructor; setTitleAndDes fills both texts afterwards.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List1lB01LayoutBinding;

public class List1LB01 extends FrameLayout {

    /**
     * Kept after inflation so setTitleAndDes can reach the text views.
     */
    private List1lB01LayoutBinding list1lB01LayoutBinding;

    public List1LB01(Context context) {
        this(context, null);
    }

    public List1LB01(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LB01(Context context, AttributeSet attrs,
                     int defStyleRes) {
        super(context, attrs, defStyleRes);
        initContentView(context);
    }

    private void initContentView(Context context) {
        // attachToRoot true adds the inflated views as children of this FrameLayout.
        list1lB01LayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.list_1l_b_01_layout,
                this, true);
    }

    /**
     * Each text is updated on its own. A value for which Utils.isNull2 returns true leaves that
     * view's current text in place, so this method cannot clear a field.
     */
    public void setTitleAndDes(String title, String des) {
        if(!Utils.isNull2(title)) {
            list1lB01LayoutBinding.titleTv.setText(title);
        }
        if(!Utils.isNull2(des)) {
            list1lB01LayoutBinding.desTv.setText(des);
        }
    }


}
