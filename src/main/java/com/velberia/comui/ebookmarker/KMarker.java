package com.velberia.comui.ebookmarker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Balloon marker showing a short value, such as the count of words looked up; it pops open with
 * animateOpen and closes again with animateClose.
 */
public class KMarker extends FrameLayout {

    private static final int ANIMATION_DURATION = 250;

    private final TextView mNumber;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mBalloon = new Path();
    private final RectF mOval = new RectF();
    private int mStartColor = Color.GRAY;
    private int mEndColor = Color.GRAY;

    public KMarker(Context context) {
        this(context, null);
    }

    public KMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw unless this is turned off, and the balloon is drawn there.
        setWillNotDraw(false);
        mNumber = new TextView(context);
        mNumber.setTextColor(Color.WHITE);
        mNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumber.setGravity(Gravity.CENTER);
        addView(mNumber, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Closed until the first animateOpen.
        setScaleX(0f);
        setScaleY(0f);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sizes the balloon so that maxValue, the widest value it will show, fits.
     */
    public void resetSizes(String maxValue) {
        int padding = dp(6);
        // Example at density 1: text 20px wide gives 20 + 12 = 32, above the 24 minimum. The
        // balloon is 32px wide and 40px tall.
        int textWidth = (int) Math.ceil(mNumber.getPaint().measureText(maxValue));
        int size = Math.max(textWidth + padding * 2, dp(24));
        setMinimumWidth(size);
        // The extra quarter of the height holds the point below the circle.
        setMinimumHeight(size + size / 4);
        mNumber.setMinWidth(size);
        mNumber.setMinHeight(size);
        requestLayout();
    }

    public void setValue(CharSequence value) {
        mNumber.setText(value);
    }

    /**
     * The balloon is drawn in startColor while closed and endColor once open.
     */
    public void setColors(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    public void animateOpen() {
        // The pivot is at the bottom centre, so the balloon grows out of and shrinks into its
        // point.
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight());
        // The running animation is cancelled so the new one starts from the current scale. An open
        // during a close reverses smoothly.
        animate().cancel();
        animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start();
    }

    public void animateClose() {
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight());
        animate().cancel();
        animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_DURATION).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // A circle on top of a point that rests on the bottom centre.
        float radius = Math.min(width, height) / 2f;
        // Example 32×40: radius 16, circle 0–32. The point runs from y 28.8 inside the circle down
        // to 40.
        mOval.set(width / 2f - radius, 0, width / 2f + radius, radius * 2);
        mBalloon.reset();
        mBalloon.addOval(mOval, Path.Direction.CW);
        mBalloon.moveTo(width / 2f - radius / 2f, radius * 1.8f);
        mBalloon.lineTo(width / 2f, height);
        mBalloon.lineTo(width / 2f + radius / 2f, radius * 1.8f);
        mBalloon.close();
        // startColor is used at any scale below 1, including while opening. endColor is used only
        // at full size.
        mPaint.setColor(getScaleX() < 1f ? mStartColor : mEndColor);
        canvas.drawPath(mBalloon, mPaint);
    }
}
