/*
 * Shows one of two small overlay windows, a score notice or a next-step notice, directly through
 * WindowManager and removes it on request or when the user touches outside it. Each show method
 * builds fresh LayoutParams positioned from the top-left, inflates its layout and adds it. It then
 * posts two tasks: one attaches an animation style, and the other sizes a connecting line from the
 * arrow's measured width. The three fields hold only the most recently shown window, so
 * closeWindow removes just that one, and it should be called before showing another.
 */
package com.velberia.dailyfollow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;

public class DailyShowWindow {
    /**
     * These are null until a show method runs; each show call overwrites them, and closeWindow and
     * the posted tasks read them.
     */
    private WindowManager mWindowManager = null;
    private LayoutParams mWindowParams = null;
    private View mMainView = null;

    public void showScoreWindow(Context context, int positionX, int positionY,
                                int width, int height) {
        mWindowParams = new LayoutParams();
        // LEFT|TOP makes x and y pixel offsets from the top-left corner.
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowParams.x = positionX;
        mWindowParams.y = positionY;
        mWindowParams.width = width;
        mWindowParams.height = height;
        // NOT_FOCUSABLE leaves key input with the window behind, WATCH_OUTSIDE_TOUCH is what
        // delivers ACTION_OUTSIDE to the listener below, and LAYOUT_IN_SCREEN measures the
        // position against the whole screen.
        mWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Context finalContext = context;
        // The view is inflated with no parent because the window manager becomes its root.
        mMainView = LayoutInflater.from(context).inflate(
                R.layout.daily_score_notice_layout, null);
        mWindowManager.addView(mMainView, mWindowParams);
        mMainView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches inside the window do not close it, and returning false lets every touch
                // continue to other handlers.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeWindow();
                }
                return false;
            }
        });
        // This is posted so it runs after the view is attached; the initial addView uses params
        // without the animation style.
        mMainView.post(new Runnable() {
            @Override
            public void run() {
                mWindowParams.windowAnimations = R.style.dailyScoreWindowAnimation;
                mWindowManager.updateViewLayout(mMainView, mWindowParams);
            }
        });
        final View arrow = mMainView.findViewById(R.id.arrow_view);
        final View line = mMainView.findViewById(R.id.add_line_view);
        // The arrow's width is zero until layout, so sizing waits for a post on the arrow.
        arrow.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
                int offset = finalContext.getResources().getDimensionPixelOffset
                        (R.dimen.daily_follow_reading_score_color_notice_stroke_width);
                // The line spans the diagonal of a square whose side is the arrow width less the
                // stroke on both edges; for example, width 40 and offset 2 give (40-4)*1.414,
                // which is about 50.9 and truncates to 50.
                params.width = (int)((arrow.getWidth() - 2 * offset) * Math.sqrt(2));
                line.requestLayout();
            }
        });
    }

    public void showNextWindow(Context context, int positionX, int positionY,
                                int width, int height, String noticeText) {
        mWindowParams = new LayoutParams();
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowParams.x = positionX;
        mWindowParams.y = positionY;
        mWindowParams.width = width;
        mWindowParams.height = height;
        mWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Context finalContext = context;
        mMainView = LayoutInflater.from(context).inflate(
                R.layout.daily_next_notice_layout, null);
        mWindowManager.addView(mMainView, mWindowParams);
        mMainView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeWindow();
                }
                return false;
            }
        });
        mMainView.post(new Runnable() {
            @Override
            public void run() {
                mWindowParams.windowAnimations = R.style.dailyNextWindowAnimation;
                mWindowManager.updateViewLayout(mMainView, mWindowParams);
            }
        });
        TextView noticeView = (TextView) mMainView.findViewById(R.id.notice_content);
        // Null or empty text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(noticeText)) {
            noticeView.setText(noticeText);
        }
        final View arrow = mMainView.findViewById(R.id.arrow_view);
        final View line = mMainView.findViewById(R.id.add_line_view);
        arrow.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
                int offset = finalContext.getResources().getDimensionPixelOffset
                        (R.dimen.daily_follow_reading_score_color_notice_stroke_width);
                params.width = (int)((arrow.getWidth() - 2 * offset) * Math.sqrt(2));
                line.requestLayout();
            }
        });
    }

    public void closeWindow() {
        try {
            // removeView throws if the view is no longer attached, for example on a second close
            // after an outside touch already closed it, and a close before any show fails on the
            // null mWindowManager; both cases are caught and logged.
            mWindowManager.removeView(mMainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
