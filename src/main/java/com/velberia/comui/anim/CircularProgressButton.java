package com.velberia.comui.anim;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

/**
 * Button with a progress state. progress 0 is idle (its own text), 1..99 shows a ring in place of
 * the text (spinning when in indeterminate mode, else filled to the value), 100 is complete: the
 * text comes back and the background takes the complete colours; -1 is error (text back, no
 * ring).
 */
public class CircularProgressButton extends AppCompatButton {

    public static final int IDLE_STATE_PROGRESS = 0;
    public static final int ERROR_STATE_PROGRESS = -1;
    public static final int SUCCESS_STATE_PROGRESS = 100;

    private static final float RING_STROKE_DP = 2.5f;
    private static final float INDETERMINATE_SWEEP = 270f;
    private static final float DEGREES_PER_FRAME = 6f;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();

    private int mProgress = IDLE_STATE_PROGRESS;
    private boolean mIndeterminateProgressMode;
    private ColorStateList mCompleteColorState;
    private CharSequence mSavedText;
    private float mStartAngle;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        // Falls back to the platform button style.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        // Converts 2.5 dp to pixels.
        mRingPaint.setStrokeWidth(RING_STROKE_DP * getResources().getDisplayMetrics().density);
    }

    public void setCompleteColorStateList(ColorStateList colorStateList) {
        mCompleteColorState = colorStateList;
        if (isComplete()) {
            ViewCompat.setBackgroundTintList(this, colorStateList);
        }
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        mIndeterminateProgressMode = indeterminateProgressMode;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public boolean isComplete() {
        return mProgress == SUCCESS_STATE_PROGRESS;
    }

    public void setProgress(int progress) {
        // Progress is kept within -1..100.
        if (progress < ERROR_STATE_PROGRESS) {
            progress = ERROR_STATE_PROGRESS;
        } else if (progress > SUCCESS_STATE_PROGRESS) {
            progress = SUCCESS_STATE_PROGRESS;
        }
        boolean wasInProgress = isInProgress();
        mProgress = progress;
        if (isInProgress()) {
            if (!wasInProgress) {
                // Text is saved only on entering progress, so moving between progress values does
                // not overwrite it with the cleared text.
                mSavedText = getText();
                setText(null);
            }
        } else {
            if (wasInProgress) {
                setText(mSavedText);
                mSavedText = null;
            }
            // The complete colours are applied on reaching 100, if they were set.
            if (progress == SUCCESS_STATE_PROGRESS && mCompleteColorState != null) {
                ViewCompat.setBackgroundTintList(this, mCompleteColorState);
            }
        }
        invalidate();
    }

    private boolean isInProgress() {
        return mProgress > IDLE_STATE_PROGRESS && mProgress < SUCCESS_STATE_PROGRESS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInProgress()) {
            return;
        }
        float stroke = mRingPaint.getStrokeWidth();
        // The ring fits the padded area minus one stroke, so the stroke stays inside. Height 48,
        // padding 8 + 8 and stroke 5 give a size of 27.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRingRect.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        // The ring follows the current text colour.
        mRingPaint.setColor(getCurrentTextColor());
        if (mIndeterminateProgressMode) {
            canvas.drawArc(mRingRect, mStartAngle, INDETERMINATE_SWEEP, false, mRingPaint);
            // Each drawn frame advances the arc 6 degrees, so at 60 frames a second it turns once
            // a second. It keeps redrawing while in progress.
            mStartAngle = (mStartAngle + DEGREES_PER_FRAME) % 360f;
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // The arc starts at the top; progress 25 sweeps 90 degrees.
            canvas.drawArc(mRingRect, -90f, 360f * mProgress / SUCCESS_STATE_PROGRESS, false, mRingPaint);
        }
    }
}
