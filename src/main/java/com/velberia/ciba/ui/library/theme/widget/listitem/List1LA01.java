/*
 * A list item that inflates list_1l_a_01_layout into itself through data binding and offers one
 * title setter. The binding is created in the constructor chain, so setTtitle works once
 * construction has finished.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List1lA01LayoutBinding;

public class List1LA01 extends FrameLayout {

    private List1lA01LayoutBinding list1lA01LayoutBinding;

    public List1LA01(Context context) {
        this(context, null);
    }

    public List1LA01(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LA01(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }

    private void initContentView(Context context) {
        // With attachToParent true, the inflated layout becomes a child of this FrameLayout; the
        // binding is kept so the setter can reach titleTv.
        list1lA01LayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_1l_a_01_layout,
                this,
                true);
    }

    public void setTtitle(String title) {
        // When Utils.isNull2 returns true for the title, the call is ignored and the previous text
        // remains.
        if (!Utils.isNull2(title)) {
            list1lA01LayoutBinding.titleTv.setText(title);
        }
    }


}
