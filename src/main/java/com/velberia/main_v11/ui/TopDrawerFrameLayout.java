/*
 * Lets the child with id second_floor be dragged down over this layout from above its top edge,
 * like a second floor. A ViewDragHelper built in init handles capture, vertical clamping and
 * release. On release the child snaps fully open (top 0) or closed (top at -height+showRange), and
 * computeScroll drives the settle animation frame by frame. The isSecondFloorOpen flag is set on
 * release and read in onLayout, so a relayout keeps the chosen position. open and close reuse the
 * release logic with a fixed velocity.
 */
package com.velberia.main_v11.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.comui.CustomInsetsTransparentRelativeLayout;
import com.velberia.util.Utils;

/**
 * 从顶部快速上下滑动的layout
 */
public class TopDrawerFrameLayout extends CustomInsetsTransparentRelativeLayout {

    private View secondFloor;
    /**
     * Only the release callback changes this flag, so its value reflects the last snap target, not
     * where a drag is currently held.
     */
    private boolean isSecondFloorOpen=false;
    private ViewDragHelper viewDragHelper;
    private ViewDragHelper.Callback mCb;

    public TopDrawerFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public TopDrawerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void open() {
        // A velocity of ±2000 passes the 1000 threshold in onViewReleased, so the direction alone
        // decides the result. Both methods need secondFloor to have been found after inflation.
        mCb.onViewReleased(secondFloor,(float) 0,(float) 2000);
    }

    public void close() {
        mCb.onViewReleased(secondFloor,(float) 0,(float) -2000);
    }

    /**
     * At 0 dp the closed second floor is hidden completely.
     */
    private int showRange = Utils.dip2px(KApp.getApplication(),0);//二楼露出来的高度

    private void init(){
        mCb = new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                Log.e("TopDrawerFrameLayout", "tryCaptureView --> child="+child);
                // Only the second floor can be dragged; touches on other children are never
                // captured.
                return child == secondFloor;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A positive range lets ViewDragHelper treat vertical movement past the touch slop
                // as a drag. The value also feeds into how long a settle animation takes.
                return 200;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                Log.e("clampViewPositionVerti", "tryCaptureView --> child="+child+"; top="+top);
                // This keeps top between -height+showRange and 0. With a height of 600 and
                // showRange 0, a top of -700 becomes -600 and a top of 50 becomes 0.
                int newTop = Math.max(top,-secondFloor.getHeight()+showRange);
                if (newTop > 0) newTop=0;
                return newTop;
            }


            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                Log.e("wwwww", "onViewReleased top="+releasedChild.getTop()+"; bottom="+releasedChild.getBottom()+"; yvel="+yvel);
                // A slow release snaps by position. With a height of 600, a bottom edge at 350 is
                // past half the height, so the floor opens.
                if (Math.abs(yvel)<1000) {
                    if (releasedChild.getBottom() > secondFloor.getHeight() / 2) {
                        Log.e("wwwww",">600");
                        viewDragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        isSecondFloorOpen = true;
                    } else {
                        Log.e("wwwww","<600");
                        viewDragHelper.smoothSlideViewTo(releasedChild, 0, -secondFloor.getHeight()+showRange);
                        isSecondFloorOpen = false;
                    }
                }else{
                    if (yvel > 0) {
                        viewDragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        isSecondFloorOpen = true;
                    } else {
                        viewDragHelper.smoothSlideViewTo(releasedChild, 0, -secondFloor.getHeight()+showRange);
                        isSecondFloorOpen = false;
                    }
                }
                // The invalidate call makes computeScroll run, which continues the smooth slide
                // until continueSettling reports it is done.
                invalidate();
            }


        };
        viewDragHelper = ViewDragHelper.create(this,mCb);
    }

    @Override
    public void computeScroll() {
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        secondFloor = findViewById(R.id.second_floor);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        secondFloor = findViewById(R.id.second_floor);
        // Each layout pass puts the second floor in the position matching its open state:
        // fully shown when open, otherwise closed with only showRange visible.
        if (isSecondFloorOpen) {
            secondFloor.layout(l,0,r,secondFloor.getHeight());
        } else {
            secondFloor.layout(l,-secondFloor.getHeight()+showRange,r,showRange);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the remaining events of the gesture coming to this layout, so the
        // helper can track the drag.
        return true;
    }

}
