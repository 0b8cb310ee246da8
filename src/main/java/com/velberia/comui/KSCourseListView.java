/*
 * ListView that can skip an item click on the finger-up event when the enclosing scroll view marks
 * the gesture as a scroll.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class KSCourseListView extends ListView {

    static String TAG = KSCourseListView.class.getSimpleName();

    boolean mState = false;
    private OnItemClickListener mOnItemClickListener;

    public KSCourseListView(Context context) {
        super(context);
    }

    public KSCourseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The saved listener is put back at the start of every event, because the previous
        // ACTION_UP may have cleared it.
        setOnItemClickListener(mOnItemClickListener);
        if(mState) {
            if(ev.getAction() == MotionEvent.ACTION_UP){
                // The listener is cleared and then ACTION_UP goes to onTouchEvent, so the list
                // ends its touch state without firing an item click. Returning true skips normal
                // dispatch to the rows.
                setOnItemClickListener(null);
                onTouchEvent(ev);
                return true;
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    // 点击事件由ScrollView还是由ListView处理
    // true ScrollView处理否则ListView处理
    public void setScrollState(boolean state) {
        mState = state;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        // Null is not stored, so the temporary clearing above never loses the saved listener.
        if (l != null) {
            mOnItemClickListener = l;
        }
        super.setOnItemClickListener(l);
    }
}
