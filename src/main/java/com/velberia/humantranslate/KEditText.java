/*
 * An EditText that keeps a vertical drag from acting as a tap. It tracks the Y distance of each
 * gesture and consumes ACTION_UP once the finger has moved more than MOVE_DISTANCE pixels, so the
 * field never receives that release. Down and move events still reach it.
 */
package com.velberia.humantranslate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 自定义的EditText用于处理滚动冲突
 */
public class KEditText extends EditText {
    private static final String TAG = "KEditText";
    private static final int MOVE_DISTANCE = 10;
    private float mStartY;
    private float mEndY;
    private boolean mISMoved;

    public KEditText(Context context) {
        super(context);
    }

    public KEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mISMoved=false;
                break;
            case MotionEvent.ACTION_MOVE:
                 mEndY = event.getY();
                 // The flag sticks for the rest of the gesture: a down at y=100 and a move to 115
                 // set it, and an up back at 102 is still consumed.
                 if(Math.abs(mEndY-mStartY)>MOVE_DISTANCE){
                     mISMoved=true;
                 }
                break;
            case MotionEvent.ACTION_UP:
                mEndY = event.getY();
                if(mISMoved ||Math.abs(mEndY-mStartY)>MOVE_DISTANCE){
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
