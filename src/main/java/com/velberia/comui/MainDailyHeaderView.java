package com.velberia.comui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Daily sentence header of the old main page. {@link #init()} shows its rows one after another;
 * {@link #stopViewShowOneByOne()} shows the rest at once.
 */
public class MainDailyHeaderView extends LinearLayout {

    private static final long SHOW_INTERVAL = 200;
    /**
     * Main-looper handler, so the reveal steps run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mNextIndex;

    private final Runnable mShowNext = new Runnable() {
        @Override
        public void run() {
            // Each run reveals one child and reschedules itself, stopping when the index reaches
            // the child count. The fade lasts as long as the interval, so each row finishes as the
            // next starts.
            if (mNextIndex < getChildCount()) {
                View child = getChildAt(mNextIndex++);
                child.setAlpha(0f);
                child.setVisibility(VISIBLE);
                child.animate().alpha(1f).setDuration(SHOW_INTERVAL).start();
                mHandler.postDelayed(this, SHOW_INTERVAL);
            }
        }
    };

    public MainDailyHeaderView(Context context) {
        this(context, null);
    }

    public MainDailyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainDailyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void init() {
        // Removes any pending step first, so a second init does not run two chains at double pace.
        mHandler.removeCallbacks(mShowNext);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
        mNextIndex = 0;
        mHandler.post(mShowNext);
    }

    public void stopViewShowOneByOne() {
        mHandler.removeCallbacks(mShowNext);
        // Starts at mNextIndex, so rows already revealed keep their fade, including one still
        // running.
        for (int i = mNextIndex; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.setAlpha(1f);
            child.setVisibility(VISIBLE);
        }
        // Marks every row as shown, so a later step does nothing.
        mNextIndex = getChildCount();
    }

    public void destroy() {
        // A null token removes every callback and message of this handler.
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
