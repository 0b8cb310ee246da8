/*
 * A row with three levels of text (title, description, sub-description) from a data-binding layout
 * inflated in the constructor; setTitleAndDes fills all three.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List2lA03LayoutBinding;

/**
 * 适合：一级文字、二级文字、三级文字
 */
public class List2LA03 extends FrameLayout {

    /**
     * Assigned during construction, before any setter can run.
     */
    private List2lA03LayoutBinding list2lA03LayoutBinding;

    public List2LA03(Context context) {
        this(context, null);
    }

    public List2LA03(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List2LA03(Context context, AttributeSet attrs,
                     int defStyleRes) {
        super(context, attrs, defStyleRes);
        initContentView(context);
    }

    private void initContentView(Context context) {
        list2lA03LayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.list_2l_a_03_layout,
                this,true);
    }

    /**
     * Each of the three texts is applied separately and only when Utils.isNull2 returns false for
     * it. A caller can update one field by passing a value only for it; the others keep whatever
     * the layout or an earlier call set.
     */
    public void setTitleAndDes(String title, String des, String subDes) {
        if(!Utils.isNull2(title)) {
            list2lA03LayoutBinding.titleTv.setText(title);
        }
        if(!Utils.isNull2(des)) {
            list2lA03LayoutBinding.desTv.setText(des);
        }
        if(!Utils.isNull2(subDes)) {
            list2lA03LayoutBinding.subDesTv.setText(subDes);
        }
    }
}
