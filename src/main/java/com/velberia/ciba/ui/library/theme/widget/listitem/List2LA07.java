/*
 * A row with a title, a description, an optional mark beside the title, and a check mark for
 * selection. Setting a styled title or the mark recomputes the title's maximum width: the screen
 * width minus the mark and a fixed 120dp margin. The title can be plain text or Spanned.
 * setSelected shows or hides the check mark along with the standard selected state.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List2lA07LayoutBinding;

public class List2LA07 extends FrameLayout {

    private List2lA07LayoutBinding list2lA07LayoutBinding;

    public List2LA07(Context context) {
        this(context, null);
    }

    public List2LA07(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List2LA07(Context context, AttributeSet attrs,
                     int defStyleRes) {
        super(context, attrs, defStyleRes);
        initContentView(context);
    }

    private void initContentView(Context context) {
        list2lA07LayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.list_2l_a_07_layout,
                this,true);
    }

    /**
     * This plain-text overload does not refresh the title width limit; only the Spanned overload
     * and setMarkText do.
     */
    public void setTitleAndDes(String title, String des) {
        if (!Utils.isNull2(title)) {
            list2lA07LayoutBinding.titleTv.setText(title);
        }
        if(!Utils.isNull2(des)) {
            list2lA07LayoutBinding.desTv.setText(des);
        }
    }

    public void setTitleAndDes(Spanned title, String des) {
        // Only null is rejected here; an empty Spanned is still set and still triggers measuring.
        if (title != null) {
            list2lA07LayoutBinding.titleTv.setText(title);
            measureTextWidth();
        }
        if(!Utils.isNull2(des)) {
            list2lA07LayoutBinding.desTv.setText(des);
        }
    }

    public void setMarkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            list2lA07LayoutBinding.markView.setText(text);
            list2lA07LayoutBinding.markView.setVisibility(VISIBLE);
        } else {
            // GONE removes the mark from the layout when there is no text.
            list2lA07LayoutBinding.markView.setVisibility(GONE);
        }
        measureTextWidth();
    }

    private void measureTextWidth() {
        // Measure specs of 0 are UNSPECIFIED, which gives the mark's natural width before layout.
        list2lA07LayoutBinding.markView.measure(0, 0);
        int screenWidth = Utils.getScreenMetrics(getContext()).widthPixels;
        // Example: a 720px screen, a 100px mark and 120dp equal to 240px at density 2 give a title
        // maximum width of 380px.
        int totalWidth = screenWidth - list2lA07LayoutBinding.markView.getMeasuredWidth() - Utils.dpToPx(120.0F, getContext());
        list2lA07LayoutBinding.titleTv.setMaxWidth(totalWidth);
        list2lA07LayoutBinding.titleTv.requestLayout();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE keeps the check mark's space, so the texts do not shift when selection
        // toggles.
        if (selected) {
            list2lA07LayoutBinding.ivCheck.setVisibility(VISIBLE);
        } else {
            list2lA07LayoutBinding.ivCheck.setVisibility(INVISIBLE);
        }
    }
}
