/*
 * A row with a title, a description and a right-side text. The constructor reads all three from
 * CommonList XML attributes, recycles the array, inflates the layout and writes the values without
 * filtering. Each setter later replaces one text and ignores null or empty input.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.databinding.List2lA06LayoutBinding;

/**
 * 适合：一级文字、二级文字、三级文字
 */
public class List2LA06 extends FrameLayout {

    private List2lA06LayoutBinding list2lA06LayoutBinding;

    public List2LA06(Context context) {
        this(context, null);
    }

    public List2LA06(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List2LA06(Context context, AttributeSet attrs,
                     int defStyleRes) {
        super(context, attrs, defStyleRes);
        TypedArray tintTypedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.CommonList, defStyleRes, 0);
        String titleText = tintTypedArray.getString(R.styleable.CommonList_ui_title_text);
        String desText = tintTypedArray.getString(R.styleable.CommonList_ui_sub_title_text);
        String rightText = tintTypedArray.getString(R.styleable.CommonList_ui_right_text);
        tintTypedArray.recycle();
        // getContext() returns the context given to super, so this matches passing context
        // directly.
        initContentView(getContext(), titleText, desText, rightText);
    }

    private void initContentView(Context context, String title, String des, String rightText) {
        list2lA06LayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.list_2l_a_06_layout,
                this,true);
        // There are no checks here: an attribute missing from XML yields null, which the text
        // views show as empty text.
        list2lA06LayoutBinding.titleTv.setText(title);
        list2lA06LayoutBinding.desTv.setText(des);
        list2lA06LayoutBinding.rightTextTv.setText(rightText);
    }

    public void setTitle(String title) {
        // Null or empty input is ignored, so after construction a text can be replaced but not
        // cleared through these setters.
        if(!TextUtils.isEmpty(title)) {
            list2lA06LayoutBinding.titleTv.setText(title);
        }
    }

    public void setDes(String des) {
        if(!TextUtils.isEmpty(des)) {
            list2lA06LayoutBinding.desTv.setText(des);
        }
    }

    public void setRightText(String rightText) {
        if(!TextUtils.isEmpty(rightText)) {
            list2lA06LayoutBinding.rightTextTv.setText(rightText);
        }
    }




}
