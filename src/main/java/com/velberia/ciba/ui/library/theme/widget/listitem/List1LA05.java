/*
 * A switch list item that inflates list_1l_a_05_layout through data binding. Its title comes from
 * the CommonTitle ui_title_text attribute or from setTtitle, and the checked state and listener
 * calls are forwarded to the switchCk CheckBox. The binding is built in the constructor, so each
 * method relies on construction having finished.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List1lA05LayoutBinding;

/**
 * 开关列表
 */
public class List1LA05 extends FrameLayout {

    private List1lA05LayoutBinding list1lA05LayoutBinding;

    public List1LA05(Context context) {
        this(context, null);
    }

    public List1LA05(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LA05(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CommonTitle, defStyleAttr, 0);
        String text = typedArray.getString(R.styleable.CommonTitle_ui_title_text);
        initContentView(context, text);
    }

    private void initContentView(Context context, String title) {
        list1lA05LayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_1l_a_05_layout,
                this,
                true);
        // setTtitle repeats this check, so this outer test only skips the call.
        if (!Utils.isNull2(title)) {
            setTtitle(title);
        }
    }

    public void setTtitle(String title) {
        if (!Utils.isNull2(title)) {
            list1lA05LayoutBinding.titleTv.setText(title);
        }
    }

    /**
     * A null listener is ignored, so this method cannot remove a listener that is already set;
     * getCheckBoxView gives direct access for that.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        if (checkedChangeListener != null) {
            list1lA05LayoutBinding.switchCk.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    /**
     * CompoundButton.setChecked notifies the registered listener when the state actually changes,
     * so calls made here also reach that listener.
     */
    public void setChecked(boolean isChecked) {
        list1lA05LayoutBinding.switchCk.setChecked(isChecked);
    }

    /**
     * Exposes the CheckBox itself for anything the wrapper methods do not cover.
     */
    public CheckBox getCheckBoxView() {
        return list1lA05LayoutBinding.switchCk;
    }

}
