/*
 * Turns one list row into a horizontally sliding panel. The first content child is stretched to a
 * screen-derived width, and the visible children after it form a hidden strip that scrolling left
 * reveals. onMeasure adds up the strip width into mMaxMove. Releases and flings snap the scroll to
 * either 0 or mMaxMove, and mIsMax records which end was targeted. The row layouts and
 * SlideDeleteListView read mIsMax to decide whether a touch should close the row instead of acting
 * on it.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velberia.Main;
import com.velberia.util.Utils;

public class SlideDeleteHorizontalScrollView extends HorizontalScrollView {


    private static final String TAG = "MyHorizontalScrollView";

    /**
     * True while the row is open or opening. It is set before the smooth scroll to the strip
     * starts and cleared by the collapse methods, and the item layouts and the list read it
     * directly.
     */
    public boolean mIsMax = false;
    private GestureDetector mGestureDetector;

    private int mEachItemWidth;
    private int mMinFlingVelocity;

    private Button mBtnDel;
    private Button mBtnClear;

    private int mMaxMove; // 顶部布局向左滚动至完全显示所需要移动的距离
    private int mScreenWidth;
    private boolean mScrollEnable = true;

    public SlideDeleteHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public SlideDeleteHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideDeleteHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setScrollEnable(boolean enable) {
        this.mScrollEnable = enable;
    }

    public void setBtnDel(Button btnDel) {
        this.mBtnDel = btnDel;
    }

    public void setBtnClear(Button btnClear) {
        this.mBtnClear = btnClear;
    }

    public void setMaxMove(int maxMove) {
        this.mMaxMove = maxMove;
    }

    public int getMaxMove() {
        return mMaxMove;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) return super.dispatchTouchEvent(ev);
        // In the Main activity, a down within the leftmost 48 dp returns false, so this row takes
        // no part in that gesture and its later events are not sent here.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && getContext() instanceof Main){
            int dp48_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            if(ev.getX() <= dp48_px){
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release without a qualifying fling snaps to the nearer end, using the
                // Utils.dip2px value for 3 as a margin. With mMaxMove 200 and a 9 px margin, an
                // open row stays open only if scrollX is at least 191, while a closed row opens
                // once it has been dragged 9 px.
                if (!mGestureDetector.onTouchEvent(ev)) {
                    if (mIsMax) {
                        if (getScrollX() >= mMaxMove - Utils.dip2px(getContext(), 3)) {
                            smoothScrollToMax();
                        } else {
                            smoothScrollToZero();
                        }
                    } else {
                        if (getScrollX() >= Utils.dip2px(getContext(), 3)) {
                            smoothScrollToMax();
                        } else {
                            smoothScrollToZero();
                        }
                    }
                }
                return true;
            // Falls through so the gesture detector and the base scroll view still see the cancel.
            case MotionEvent.ACTION_CANCEL:
                Log.e(TAG, "ACTION_CANCEL");
            default:
                mGestureDetector.onTouchEvent(ev);
                return super.onTouchEvent(ev);
        }
    }

    private void setViewScaleX(View v ,float f){
        if(v == null){
            return;
        }
        float s = Math.abs(f) / mMaxMove;
        v.setScaleX(s);
    }

    private void setViewWidth(View v , int w){
        if(v == null){
            return;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = w;
        v.setLayoutParams(layoutParams);
    }
    private void init() {
        // In landscape inside Main, the content width is 719/1024 of the screen width, so 1024 px
        // gives 719 px; otherwise it is the full screen width.
        if(getContext() instanceof Main && Utils.isLandScape((Activity)getContext())) {
            mScreenWidth = Utils.getScreenMetrics(getContext()).widthPixels*719/1024;
        }else{
            mScreenWidth = Utils.getScreenMetrics(getContext()).widthPixels;
        }
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // A positive velocity is a rightward swipe, which closes the row, and a leftward
                // swipe past the threshold opens it. Returning true makes onTouchEvent skip the
                // drag-distance snap.
                if (velocityX > mMinFlingVelocity) {
                    smoothScrollToZero();
                    return true;
                } else if (velocityX < -mMinFlingVelocity) {
                    smoothScrollToMax();
                    return true;
                }
                return false;
            }
        });
        // The threshold is fifteen times the system minimum, so a system minimum of 50 px/s gives
        // a threshold of 750 px/s.
        mMinFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 15;
    }

    /**
     * 重写onMeasure方法，用来取得最大滚动范围。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires child 0 to be a LinearLayout whose first child is a ViewGroup. Each visible
        // trailing child is measured with an unspecified width so that fixed widths are kept, and
        // the widths add up: buttons of 80 and 120 px give mMaxMove 200, replacing any value from
        // setMaxMove. Hidden children add nothing.
        mMaxMove = 0;
        LinearLayout layout = (LinearLayout) getChildAt(0);
        ViewGroup firstLayout = ((ViewGroup) layout.getChildAt(0));
        ViewGroup.LayoutParams lp = firstLayout.getLayoutParams();
        lp.width = mScreenWidth;
        for (int i = 1; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                int childWidthSpec = ViewGroup.getChildMeasureSpec(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                        view.getLayoutParams().width);
                view.measure(childWidthSpec, heightMeasureSpec);
                mMaxMove += view.getMeasuredWidth();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void smoothScrollToMax() {
        // With no visible strip the row cannot open, so mIsMax stays false.
        if(mMaxMove > 0) {
            mIsMax = true;
            smoothScrollTo(mMaxMove, 0);
        }
    }

    public void smoothScrollToZero() {
        smoothScrollTo(0, 0);
        mIsMax = false;
    }

    public void fastToZero() {
        scrollTo(0, 0);
        mIsMax = false;
    }
}
