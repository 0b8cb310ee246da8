/*
 * A single-choice list item that inflates list_1l_a_06_layout through data binding. Its title
 * comes from the CommonTitle ui_title_text attribute or from setTitle. It shows the ivCheck image
 * while the view is selected, and because the mark is driven by overriding setSelected, whatever
 * code selects or deselects the view also controls the mark.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List1lA06LayoutBinding;

/**
 * 单选框列表
 */
public class List1LA06 extends FrameLayout {

    private List1lA06LayoutBinding list1lA06LayoutBinding;

    public List1LA06(Context context) {
        this(context, null);
    }

    public List1LA06(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LA06(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CommonTitle, defStyleAttr, 0);
        String text = typedArray.getString(R.styleable.CommonTitle_ui_title_text);
        initContentView(context, text);
    }

    private void initContentView(Context context, String title) {
        list1lA06LayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_1l_a_06_layout,
                this,
                true);
        if (!Utils.isNull2(title)) {
            setTitle(title);
        }
    }

    /**
     * Text rejected by Utils.isNull2 leaves the current title in place.
     */
    public void setTitle(String title) {
        if (!Utils.isNull2(title)) {
            list1lA06LayoutBinding.titleTv.setText(title);
        }
    }

    /**
     * The superclass call keeps View's selected and drawable state in step. The mark is hidden
     * with INVISIBLE rather than GONE, so it keeps its layout space while unselected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            list1lA06LayoutBinding.ivCheck.setVisibility(VISIBLE);
        } else {
            list1lA06LayoutBinding.ivCheck.setVisibility(INVISIBLE);
        }
    }

}
