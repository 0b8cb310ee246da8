/*
 * Fills the whole frame with a horizontal LinearGradient whose two ends are both the theme color
 * for color_11, so the result is a flat theme fill. The frame's own background and children are
 * then drawn over it.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class GradientFrameLayout extends FrameLayout {

    private Paint mPaint;

    public GradientFrameLayout(Context context) {
        super(context);
        init();
    }

    public GradientFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Without this the ViewGroup's draw pass can be skipped, and the fill would never appear.
        setWillNotDraw(false);
    }

    @Override public void draw(Canvas canvas) {
        // Paint and shader are rebuilt on each draw, so size and theme changes show on the next
        // frame without a size callback.
        mPaint = new Paint();
        mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                ThemeUtil.getThemeColor(getContext(), R.color.color_11),
                ThemeUtil.getThemeColor(getContext(), R.color.color_11),
                LinearGradient.TileMode.CLAMP));
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, mPaint);
        // super.draw comes after the fill, so an opaque background drawable covers the gradient.
        super.draw(canvas);
    }
}
