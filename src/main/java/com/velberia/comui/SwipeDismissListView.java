/*
 * Lets list rows be dragged left to uncover a button behind a movable view. On touch down, it
 * finds the row under the finger, looks up the movable view and the button by the ids set through
 * the setters, and records their widths. Once a move passes the touch slop horizontally while
 * staying within it vertically, the list gets a cancel event and the movable view follows the
 * finger. On release, the view animates either fully open or back to zero. mIsMax is one flag for
 * the whole list and records whether the last release left a row open.
 */
package com.velberia.comui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;

import com.velberia.util.Utils;

/**
 * 侧滑listview
 * 设置布局文件后调用
 * setmDelButtonID(R.id.button1)//滑动后出现的button
     setmRemoveViewID(R.id.remove_view);//要执行移动的view
     setmAnimationTime(100);//每次动画执行时间
     setOnDismissCallback(new OnDismissCallback() {
     @Override
     public void onDismiss(int position) {
     Log.e("MainActivity", position + "");
     }
     })
 */

public class SwipeDismissListView extends ListView {
    private boolean mSwiping;
    protected long mAnimationTime = 150;
    private int mDownPosition;
    private View mDownView;
    private OnDismissCallback onDismissCallback;
    private int mDelButtonID;//滑动后出现的button
    private int mRemoveViewID;//要执行移动的view
    private float mDownX, mDownY;
    private int mSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mTXposition;
    private boolean mIsMax = false;
    private int mButtonWidth;
    private int mViewWidth;


    public void setmDelButtonID(int mDelButtonID) {
        this.mDelButtonID = mDelButtonID;
    }

    public void setmRemoveViewID(int mRemoveViewID) {
        this.mRemoveViewID = mRemoveViewID;
    }

    public void setmAnimationTime(long mAnimationTime) {
        this.mAnimationTime = mAnimationTime;
    }

    public void setOnDismissCallback(OnDismissCallback onDismissCallback) {
        this.onDismissCallback = onDismissCallback;
    }

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mSlop is the scaled system touch slop that separates a horizontal swipe from a tap or a
     * vertical scroll.
     */
    public SwipeDismissListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() keeps the pointer-index bits, so only single-pointer DOWN, MOVE and UP match
        // here; every other action goes straight to the ListView. During a swipe, the MOVE result
        // is returned without calling super, so the list does not scroll.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                handleActionDown(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                return handleActionMove(event);
            }
            case MotionEvent.ACTION_UP: {
                handleActionUp(event);
                break;
            }

        }
        return super.onTouchEvent(event);
    }

    private void handleActionDown(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
        // The touch point is converted to an adapter position. A touch outside any row leaves no
        // row to drag.
        mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
        // Touch outside any row: mDownView and the velocity tracker are cleared.
        if (mDownPosition == INVALID_POSITION) {
            mDownView = null;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            return;
        }
        // Converts the adapter position to a child index among the visible rows. For example,
        // position 12 with first visible position 10 is child 2.
        View downChild = getChildAt(mDownPosition - getFirstVisiblePosition());
        mDownView = downChild.findViewById(mRemoveViewID);
        Button buttonView = (Button) downChild.findViewById(mDelButtonID);
        if (buttonView != null) {
            mButtonWidth = buttonView.getWidth();
        }

        if (mDownView != null) {
            mViewWidth = mDownView.getWidth();
        }
        // If a row was left open, the drag starts from that view's current translation, so moving
        // the finger continues from the open offset instead of jumping back to zero.
        if (mIsMax) {
            if (mDownView != null) {
                mTXposition = mDownView.getTranslationX();
            }
        }
        mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
    }

    private boolean handleActionMove(MotionEvent event) {
        // Without a row under the finger there is nothing to drag, so the normal list handling
        // applies.
        if (mVelocityTracker == null || mDownView == null) {
            return super.onTouchEvent(event);
        } else {
            float deltaX = event.getX() - mDownX; //ACTION_DOWN至今手指在x轴上的偏移量，向右为正向左为负
            float deltaY = event.getY() - mDownY;//ACTION_DOWN至今手指在Y轴上的偏移量，
            if (Math.abs(deltaX) > mSlop && Math.abs(deltaY) < mSlop) {//判断手指滑动的距离超过了系统的最小滑动距离，否则不是滑动事件
                mSwiping = true;
                // The copy is sent as ACTION_CANCEL through onTouchEvent, which passes it to the
                // ListView so that pending press and click handling for this gesture is cancelled.
                // Once mSwiping is set, it stays true until the finger lifts.
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                        (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                onTouchEvent(cancelEvent);
            }
            if (mSwiping) {

                if (mIsMax) {//已经滑动到删除按钮处
                    // The translation is clamped at 0, so an open row can close but never move
                    // right of its origin. For example, a start of −150 plus 200 px to the right
                    // gives 50, which is clamped to 0.
                    mDownView.setTranslationX(mTXposition + deltaX);
                    if (mDownView.getTranslationX() >= 0) {//手指向右滑动时的限制
                        mDownView.setTranslationX(0);
                    }
                } else if(deltaX <=0) {
                    // For a closed row, only leftward travel is applied; rightward movement leaves
                    // the view where it is.
                    mDownView.setTranslationX(deltaX);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void handleActionUp(MotionEvent event) {
        if (mVelocityTracker == null || mDownView == null || !mSwiping) {
            return;
        }
        float deltaX = event.getX() - mDownX;
        mVelocityTracker.computeCurrentVelocity(1000);


        // Java evaluates the unary minus before the division, so a 120 px button gives a −60
        // threshold. A release at −70 therefore opens the row, and a release at −50 closes it.
        boolean isBackOrigin = deltaX < -mButtonWidth / 2;//手指抬起后只能有两种停留位置，移动到头或回到最初位置

        if (isBackOrigin) {//移动到头
            AnimatorSet as = new AnimatorSet();
            // The open position is the button width plus 23 dp, converted to pixels by
            // Utils.dip2px, to the left of the origin.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(mDownView, "translationX", -mButtonWidth - Utils.dip2px(getContext(),23.0F));
            as.playTogether(translationX);
            as.setDuration(mAnimationTime).start();
            // The tag stores the open state on the view as the string "true" or "false", for code
            // that reads it from the row.
            mDownView.setTag("true");
            mIsMax = true;
        } else {//回到最初位置
            AnimatorSet as = new AnimatorSet();
            ObjectAnimator translationX = ObjectAnimator.ofFloat(mDownView, "translationX", 0);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mDownView, "alpha", 1);
            as.playTogether(translationX, alpha);
            as.setDuration(mAnimationTime).start();
            mDownView.setTag("false");
            mIsMax = false;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mSwiping = false;
    }

    public interface OnDismissCallback {

        void onDismiss(int position);
    }
}
