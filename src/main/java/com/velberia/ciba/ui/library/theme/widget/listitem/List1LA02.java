/*
 * A one-line list item that inflates list_1l_a_02_layout through data binding and fills its title
 * from the CommonTitle ui_title_text attribute when it is declared in XML. The constructor reads
 * that attribute through the context theme, then initContentView inflates the binding before it
 * sets the title. That order is needed because setTitle writes through the binding, which does not
 * exist until inflation.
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
import com.velberia.ciba.ui.library.databinding.List1lA02LayoutBinding;

/**
 * 单行列表item
 */
public class List1LA02 extends FrameLayout {

    private List1lA02LayoutBinding list1lA02LayoutBinding;

    public List1LA02(Context context) {
        this(context, null);
    }

    public List1LA02(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LA02(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();
        // Passing defStyleAttr lets a theme style supply the title when the XML leaves it out.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CommonTitle, defStyleAttr, 0);
        String text = typedArray.getString(R.styleable.CommonTitle_ui_title_text);
        initContentView(context,text);
    }

    private void initContentView(Context context, String title) {
        list1lA02LayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_1l_a_02_layout,
                this,
                true);
        // setTitle repeats the same check, so this outer test only skips the call.
        if (!Utils.isNull2(title)){
            setTitle(title);
        }
    }

    public void setTitle(String title){
        // Text rejected by Utils.isNull2 leaves the current title in place.
        if (!Utils.isNull2(title)){
            list1lA02LayoutBinding.titleTv.setText(title);
        }
    }

}
