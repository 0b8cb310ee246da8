/*
 * A two-line list item that inflates list_1l_a_03_layout through data binding and sets a title and
 * a description. The binding field is public, so callers can reach its views directly. The two
 * setTitleAndDes overloads check the title differently: a plain String goes through Utils.isNull2,
 * while a Spanned only has to be non-null.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List1lA03LayoutBinding;

/**
 * 双行列表item
 */
public class List1LA03 extends FrameLayout {

    public List1lA03LayoutBinding list1lA03LayoutBinding;

    public List1LA03(Context context) {
        this(context, null);
    }

    public List1LA03(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LA03(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }

    private void initContentView(Context context) {
        list1lA03LayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_1l_a_03_layout,
                this,
                true);
    }

    /**
     * Each half is applied on its own; a skipped title or description keeps its old text.
     */
    public void setTitleAndDes(String title, String des) {
        if (!Utils.isNull2(title)) {
            list1lA03LayoutBinding.titleTv.setText(title);
        }
        if (!Utils.isNull2(des)) {
            list1lA03LayoutBinding.desTv.setText(des);
        }
    }

    /**
     * A Spanned keeps its styling spans when passed to setText. An empty Spanned is still applied,
     * because only null is rejected.
     */
    public void setTitleAndDes(Spanned title, String des) {
        if (title != null) {
            list1lA03LayoutBinding.titleTv.setText(title);
        }
        if (!Utils.isNull2(des)) {
            list1lA03LayoutBinding.desTv.setText(des);
        }
    }


}
