/*
 * A relative layout that paints a rounded, themed fill behind its children on every draw pass.
 */
package com.velberia.mvpfornewlearnword.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class NewWordButtonRelativeLayout extends RelativeLayout {
    private Paint mPaint;

    public NewWordButtonRelativeLayout(Context context) {
        super(context);
        init();
    }

    public NewWordButtonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewWordButtonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clears the flag that lets the framework skip this group's own drawing, so draw() runs
        // and paints the fill even when no background is set.
        setWillNotDraw(false);

    }

    @Override
    public void draw(Canvas canvas) {
        // A new Paint is built on each draw pass and then stored in the field.
        mPaint = new Paint();
        // Both gradient stops use the same themed color, so the shader paints a solid fill across
        // the view's width.
        mPaint.setShader(new LinearGradient(0, 0, this.getWidth(), 0, ThemeUtil.getThemeColor(getContext(), R.color.color_11), ThemeUtil.getThemeColor(getContext(), R.color.color_11), Shader.TileMode.CLAMP));
        // The rectangle covers the whole view, and its corners are rounded by 4 dp converted to
        // pixels.
        canvas.drawRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()), Utils.dip2px(getContext(), 4f), Utils.dip2px(getContext(), 4f), mPaint);
        // Called last, so the background and the children are drawn over the rounded fill.
        super.draw(canvas);
    }
}
