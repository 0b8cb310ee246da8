/*
 * A row with a title, a description and a switch. The constructor takes the title from the
 * CommonTitle XML attribute and inflates the layout. The title and description can be changed
 * later. Callers set the switch with setChecked and observe it through setOnCheckedChangeListener.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List2lA04LayoutBinding;

/**
 * 适合：一级文字+开关
 */
public class List2LA04 extends FrameLayout {

    private List2lA04LayoutBinding list2lA04LayoutBinding;

    public List2LA04(Context context) {
        this(context, null);
    }

    public List2LA04(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List2LA04(Context context, AttributeSet attrs,
                     int defStyleRes) {
        super(context, attrs, defStyleRes);
        // Unlike the other rows, this uses the CommonTitle styleable, and only its title attribute
        // is read.
        TypedArray tintTypedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.CommonTitle, defStyleRes, 0);
        String titleText = tintTypedArray.getString(R.styleable.CommonTitle_ui_title_text);
        initContentView(context, titleText);
    }

    private void initContentView(Context context, String title) {
        list2lA04LayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.list_2l_a_04_layout,
                this,true);
        if(!Utils.isNull2(title)) {
            setTtitle(title);
        }
    }

    public void setTtitle(String title) {
        if(!Utils.isNull2(title)) {
            list2lA04LayoutBinding.titleTv.setText(title);
        }
    }

    public void setDes(CharSequence des) {
        // String.valueOf turns a null argument into the text "null", so the check runs on that
        // string rather than on null. The original CharSequence, including any styling spans, is
        // what gets displayed.
        if(!Utils.isNull2(String.valueOf(des))) {
            list2lA04LayoutBinding.desTv.setText(des);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // A null listener is ignored, so this method cannot remove one that is already set.
        if(listener != null) {
            list2lA04LayoutBinding.switchCk.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * When the new state differs from the current one, the switch notifies the listener set above,
     * just as a user toggle would.
     */
    public void setChecked(boolean change){
        list2lA04LayoutBinding.switchCk.setChecked(change);
    }
}
