/*
 * Text view that switches between a selected look and a normal look. Its centred label sits over a
 * rounded outline, and both the outline colour and the text colour depend on the checked flag.
 * setChecked stores the flag and redraws through update, and onMeasure pins the height to 32dp.
 */
package com.velberia.course.home.bean;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.course.R;

public class IdentityItemView extends AppCompatTextView {

    private ShapeDrawable selectDrawable;
    private ShapeDrawable normalDrawable;
    private int selectTextColor;
    private int normalTextColor;
    private boolean checked;

    public IdentityItemView(Context context) {
        super(context);
        init(context);
    }

    public IdentityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IdentityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int strokeWidth = PixelUtils.dpToPx(1, context);
        // 16dp corner radius. The radii array holds eight values because each of the four corners
        // takes an x and a y radius.
        int r = PixelUtils.dpToPx(16, context);
        selectTextColor = ColorUtils.getColor(context, R.color.color_11);
        normalTextColor = ColorUtils.getColor(context, R.color.color_5);
        float[] radii = new float[]{r, r, r, r, r, r, r, r};
        // The inner rect insets the hole by strokeWidth on every side, so only a 1dp ring is
        // filled, not the whole rounded rectangle.
        RoundRectShape roundRectShape = new RoundRectShape(
                radii,
                new RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth),
                radii);

        // Both drawables share one shape and differ only in paint colour; the selected outline
        // uses the selected text colour.
        selectDrawable = new ShapeDrawable(roundRectShape);
        selectDrawable.getPaint().setColor(selectTextColor);

        normalDrawable = new ShapeDrawable(roundRectShape);
        normalDrawable.getPaint().setColor(ColorUtils.getColor(context, R.color.color_8));

        // Called last so that a new view starts in the unchecked look.
        update();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        update();
    }

    private void update() {
        if (checked) {
            setBackgroundDrawable(selectDrawable);
            setTextColor(selectTextColor);
        } else {
            setBackgroundDrawable(normalDrawable);
            setTextColor(normalTextColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 32dp whatever the parent asks, while the width spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(PixelUtils.dpToPx(32, getContext()), View.MeasureSpec.EXACTLY));
    }

    public boolean isChecked() {
        return checked;
    }
}
