/*
 * A row with a title, a description and an optional mark label next to the title. Setting the
 * title or the mark text recomputes the widest the title may be, so a long title leaves room for
 * the mark. The limit comes from the screen width, not from the row's own measured width.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List2lA01LayoutBinding;

/**
 * 一级文字，二级文字的列表item
 */
public class List2LA01 extends FrameLayout {

    private List2lA01LayoutBinding list2lA01LayoutBinding;

    public List2LA01(Context context) {
        this(context, null);
    }

    public List2LA01(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List2LA01(Context context, AttributeSet attrs,
                     int defStyleRes) {
        super(context, attrs, defStyleRes);
        initContentView(context);
    }

    private void initContentView(Context context) {
        list2lA01LayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.list_2l_a_01_layout,
                this,true);
    }

    public void setTitleAndDes(String title, String des) {
        if (!Utils.isNull2(title)) {
            list2lA01LayoutBinding.titleTv.setText(title);
            // The title width limit is refreshed only when a title is set; changing just the
            // description leaves it as it was.
            measureTextWidth();
        }
        if(!Utils.isNull2(des)) {
            list2lA01LayoutBinding.desTv.setText(des);
        }
    }

    public void setMarkText(String text) {
        // Null or empty text hides the mark with GONE; any other text shows it.
        if (!TextUtils.isEmpty(text)) {
            list2lA01LayoutBinding.markView.setText(text);
            list2lA01LayoutBinding.markView.setVisibility(VISIBLE);
        } else {
            list2lA01LayoutBinding.markView.setVisibility(GONE);
        }
        // Runs in both branches so the title limit follows the current mark.
        measureTextWidth();
    }

    private void measureTextWidth() {
        // Both measure specs of 0 mean UNSPECIFIED with size 0, so the mark is measured at its
        // natural width even before layout.
        list2lA01LayoutBinding.markView.measure(0, 0);
        int screenWidth = Utils.getScreenMetrics(getContext()).widthPixels;
        // Example: a 1080px screen, a 150px mark and 120dp giving 360px at density 3 leave a title
        // limit of 570px.
        int totalWidth = screenWidth - list2lA01LayoutBinding.markView.getMeasuredWidth() - Utils.dpToPx(120.0F, getContext());
        list2lA01LayoutBinding.titleTv.setMaxWidth(totalWidth);
        list2lA01LayoutBinding.titleTv.requestLayout();
    }
}
