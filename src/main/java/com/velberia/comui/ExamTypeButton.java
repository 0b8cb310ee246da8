package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Button for one exam question type; the selected one is shown in the highlight color.
 */
public class ExamTypeButton extends AppCompatTextView {

    public ExamTypeButton(Context context) {
        this(context, null);
    }

    public ExamTypeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        int horizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(horizontal, vertical, horizontal, vertical);
        // Sets the unselected color at creation; after that, every setSelected call recolors the
        // text.
        updateColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateColor();
    }

    private void updateColor() {
        // color_11 is used when selected and color_3 otherwise, both looked up through ThemeUtil.
        setTextColor(ThemeUtil.getThemeColor(getContext(), isSelected() ? R.color.color_11 : R.color.color_3));
    }
}
