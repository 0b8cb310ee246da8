package com.velberia.douci.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Root of a short-video page that reads the gestures on the video: a single tap (play or pause),
 * a double tap (like, with a heart where the finger was) and a swipe to the left (the author's
 * page).
 */
public class TouchControlFrameLayout extends FrameLayout {

    public interface OnFlingListener {
        void onFling();

        void onDoubleTab(float touchX, float touchY);

        void onSingleTab();
    }

    private static final int HEART_SIZE_DP = 80;

    private OnFlingListener mOnFlingListener;
    private final GestureDetector mGestureDetector;

    public TouchControlFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TouchControlFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onDown has to return true. Otherwise the detector gets no further events of the
                // gesture and sees no tap, double tap or fling.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnFlingListener != null) {
                    mOnFlingListener.onSingleTab();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnFlingListener != null) {
                    mOnFlingListener.onDoubleTab(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when this detector did not see the down event of the gesture.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Only a mainly horizontal swipe to the left opens the author; vertical swipes
                // belong to the pager.
                if (dx < 0 && Math.abs(dx) > Math.abs(dy) && mOnFlingListener != null) {
                    mOnFlingListener.onFling();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mOnFlingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector takes the event, the frame's own handling is skipped.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Shows a heart centred on the touch point that grows, rises and fades out.
     */
    public void addPraiseView(float touchX, float touchY) {
        final TextView heart = new TextView(getContext());
        // 80 dp in pixels, e.g. 240 px at density 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEART_SIZE_DP, getResources().getDisplayMetrics());
        heart.setText("\u2764");
        heart.setTextColor(Color.RED);
        heart.setGravity(Gravity.CENTER);
        // The glyph is 80% of the box so that it fits inside it.
        heart.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.8f);
        LayoutParams lp = new LayoutParams(size, size);
        heart.setLayoutParams(lp);
        // Centred on the touch: at size 240, a touch at (500, 800) places the heart at (380, 680).
        heart.setX(touchX - size / 2f);
        heart.setY(touchY - size / 2f);
        addView(heart);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "scaleX", 0.6f, 1.3f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.6f, 1.3f),
                ObjectAnimator.ofFloat(heart, "translationY", heart.getY(), heart.getY() - size),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        // Each double tap adds its own heart, so several can animate at once.
        set.setDuration(700);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removed at the end so that hearts do not pile up as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
