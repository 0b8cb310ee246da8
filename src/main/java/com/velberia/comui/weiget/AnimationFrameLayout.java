/*
 * Cycles a vertical slideshow through the children loaded by addViews. They are stacked in reverse
 * order, and only the first list item starts visible. A looping AnimatorSet slides the current
 * child up and out while the next one slides in from below. After each 1 s delay and 2 s slide,
 * the set's end listener moves both indexes one child lower, wrapping at zero, and calls
 * startAnimation again. The loop runs until cancelAnimation strips that listener, and a thin
 * rounded border is drawn around the bounds.
 */
package com.velberia.comui.weiget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

import java.util.List;

public class AnimationFrameLayout extends FrameLayout {
    /**
     * These are child indexes, not list positions: addViews adds the list backwards, so child
     * index size-1 holds the list's first view.
     */
    public int mCurrentItem = 0;
    public int mNextItem = 1;
    private OnItemShowListener mOnItemShowListener;
    private Paint mPaint;
    private RectF mRectF;

    public OnItemShowListener getOnItemShowListener() {
        return mOnItemShowListener;
    }

    public void setOnItemShowListener(OnItemShowListener mOnItemShowListener) {
        this.mOnItemShowListener = mOnItemShowListener;
    }

    private AnimatorSet mSet;
    /**
     * Guards addViews against a second load while one is running; cancelAnimation clears it.
     */
    private boolean mIsStart=false;
    public AnimationFrameLayout(Context context) {
        this(context, null);
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_7));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mRectF = new RectF();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE stops the slide loop; other visibility values leave it running.
        if(visibility==View.GONE){
            cancelAnimation();
        }
        super.setVisibility(visibility);
    }

    @Override
    public void removeAllViews() {
        // The loop is stopped first because its indexes refer to the children being removed.
        cancelAnimation();
        super.removeAllViews();
    }

    public synchronized void addViews(List<View> views) {
        Log.e("wwwww", "startAnimation(); isStart="+mIsStart);
        if(mIsStart){
            return;
        }
        mIsStart=true;
        cancelAnimation();
        removeAllViews();
        // Example with three views A, B, C: the loop adds C, B, A, giving child indexes C=0, B=1,
        // A=2, and only A (list index 0) stays visible.
        for (int i = views.size() - 1; i >= 0; i--) {
            if(i==0){
                views.get(i).setVisibility(View.VISIBLE);
            }else                {
                views.get(i).setVisibility(View.GONE);
            }
            addView(views.get(i));
        }
        // In the three-view example, current is 2 (A) and next is 1 (B).
        mCurrentItem = views.size() - 1;
        mNextItem = mCurrentItem - 1;
        startAnimation();
    }
    public void cancelAnimation(){
        if(mSet!=null){
            // Listeners are dropped before cancel because cancelling an AnimatorSet also fires
            // onAnimationEnd, which here would advance the indexes and start the next slide.
            mSet.removeAllListeners();
            mSet.cancel();
        }
        mIsStart=false;
        Log.e("wwwww", "cancelAnimation(); isStart="+mIsStart);
    }


    public synchronized void startAnimation() {
        if(mOnItemShowListener!=null){
            // Reports the child index plus one, so in the three-view example A reports 3, then B
            // reports 2 and C reports 1.
            mOnItemShowListener.onItemShow(mCurrentItem+1);
        }
        // With zero or one child there is nothing to slide to, so the loop ends here after the
        // single report.
        if (getChildCount() < 2) {
            return;
        }
           View current = getChildAt(mCurrentItem);
        final View next = getChildAt(mNextItem);
        // Both distances come from the current height; if the layout has not been measured yet,
        // height is 0 and both animators run from 0 to 0 with no visible movement.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(current, "translationY", 0, -getHeight()).setDuration(2000);
        ObjectAnimator objectAnimator2 =  ObjectAnimator.ofFloat(next, "translationY", getHeight(), 0).setDuration(2000);
        objectAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
             current.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The incoming view stays GONE through the 1 s start delay and appears only when
                // its own slide begins.
                next.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
mSet =   new AnimatorSet();
        mSet.playTogether(objectAnimator1,objectAnimator2);
        mSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Steps to the next lower child and wraps: with three children, current/next go
                // 2/1, then 1/0, then 0/2, then back to 2/1, so the views show in the order A, B,
                // C, A.
                mCurrentItem-- ;
                if (mCurrentItem < 0) {

                    mCurrentItem = getChildCount() -1;
                    mNextItem = mCurrentItem - 1;
                } else if (mCurrentItem == 0) {
                    mNextItem = getChildCount() -1;
                } else {
                    mNextItem = mCurrentItem - 1;
                }
                startAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // This delay is how long each view rests fully shown before the next slide.
        mSet.setStartDelay(1000);
        mSet.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is a 1-pixel stroke in theme color_7 over the full bounds, with 3 dp corner
        // radii.
        mRectF.set( 0,0,getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, Utils.dip2pxFloat(getContext(),3), Utils.dip2pxFloat(getContext(),3), mPaint);
    }

    /**
     * Called at the start of every step with the shown child index plus one.
     */
    public interface OnItemShowListener {
      void onItemShow(int ItemPosition);
    }
}
