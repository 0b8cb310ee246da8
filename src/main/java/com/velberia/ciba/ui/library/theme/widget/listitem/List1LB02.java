/*
 * A row with a title, a description and a button, inflated through data binding in the
 * constructor. Callers fill the three texts with setTitleAndDes and attach the button's click
 * handler with setBtOnclickListener. Both methods use the binding created during construction.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List1lB02LayoutBinding;

public class List1LB02 extends FrameLayout {

    private List1lB02LayoutBinding list1lB02LayoutBinding;

    public List1LB02(Context context) {
        this(context, null);
    }

    public List1LB02(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LB02(Context context, AttributeSet attrs,
                     int defStyleRes) {
        super(context, attrs, defStyleRes);
        initContentView(context);
    }

    private void initContentView(Context context) {
        list1lB02LayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.list_1l_b_02_layout, this, true);
    }

    /**
     * btn is the button label. Like title and des, it is applied only when Utils.isNull2 returns
     * false; otherwise the old text stays.
     */
    public void setTitleAndDes(String title, String des, String btn) {
        if(!Utils.isNull2(title)) {
            list1lB02LayoutBinding.titleTv.setText(title);
        }
        if(!Utils.isNull2(des)) {
            list1lB02LayoutBinding.desTv.setText(des);
        }
        if(!Utils.isNull2(btn)) {
            list1lB02LayoutBinding.btnView.setText(btn);
        }
    }

    /**
     * The listener goes straight to the button with no null check, so passing null removes any
     * earlier listener.
     */
    public void setBtOnclickListener(View.OnClickListener listener) {
        list1lB02LayoutBinding.btnView.setOnClickListener(listener);
    }

}
