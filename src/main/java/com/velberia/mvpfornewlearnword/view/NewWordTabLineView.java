package com.velberia.mvpfornewlearnword.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The short rounded line under the selected tab of the word plan word lists.
 */
public class NewWordTabLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public NewWordTabLineView(Context context) {
        this(context, null);
    }

    public NewWordTabLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewWordTabLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue value = new TypedValue();
        int color = 0xFF3B7CFF;
        // The theme accent is used only when it resolves to a plain color int. Anything else, such
        // as a color state list, keeps the fixed blue.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = value.data;
        }
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // Padding insets the line inside the view's bounds.
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), height - getPaddingBottom());
        // A radius of half the height makes fully round ends: a 4px line gets radius 2.
        float radius = mRect.height() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
