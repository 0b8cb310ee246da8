/*
 * Fills the whole layout with a horizontal gradient whose start and end are both the theme color
 * for color_11. The RelativeLayout's background and children are then drawn on top.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class GradientRelativeLayout extends RelativeLayout {

    private Paint mPaint;

    public GradientRelativeLayout(Context context) {
        super(context);
        init();
    }

    public GradientRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the ViewGroup's draw pass from being skipped, so the overridden draw runs.
        setWillNotDraw(false);
    }

    @Override public void draw(Canvas canvas) {
        // A fresh Paint and shader per draw pick up the current width and theme color each frame.
        mPaint = new Paint();
        mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                ThemeUtil.getThemeColor(getContext(), R.color.color_11),
                ThemeUtil.getThemeColor(getContext(), R.color.color_11),
                LinearGradient.TileMode.CLAMP));
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, mPaint);
        // Called last so that children appear above the fill.
        super.draw(canvas);
    }
}
