package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Container of the spot-image page: the image grows out of the point it was tapped at (the
 * location given) to its full size when the container is laid out.
 */
public class SIRelativeLayout extends RelativeLayout {

    private static final long DURATION = 250;
    /**
     * A value of -1 means no location has been set.
     */
    private int mLocationX = -1;
    private int mLocationY = -1;
    private ImageView mScaleTarget;
    private boolean mAnimated = false;

    public SIRelativeLayout(Context context) {
        super(context);
    }

    public SIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The screen point the image grows from. */
    public void setLocation(int x, int y) {
        mLocationX = x;
        mLocationY = y;
    }

    public void setScaleTarget(ImageView target) {
        mScaleTarget = target;
        mAnimated = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Waits until the target has been laid out (width above 0) and runs once per target;
        // setScaleTarget re-arms it.
        if (mScaleTarget == null || mAnimated || mScaleTarget.getWidth() == 0) {
            return;
        }
        mAnimated = true;
        // Without a location the pivot stays at its default, the view's centre.
        if (mLocationX >= 0 && mLocationY >= 0) {
            int[] own = new int[2];
            mScaleTarget.getLocationOnScreen(own);
            // The pivot is in view coordinates, so the screen point is taken relative to the
            // view's screen position: a tap at x 300 with the image at x 100 gives pivot 200.
            mScaleTarget.setPivotX(mLocationX - own[0]);
            mScaleTarget.setPivotY(mLocationY - own[1]);
        }
        // Starts at 10% size before growing to full size.
        mScaleTarget.setScaleX(0.1f);
        mScaleTarget.setScaleY(0.1f);
        mScaleTarget.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}
