/*
 * Pairs a day and a night DailyContentView behind one lazily built LinearLayout container, showing
 * one of them at a time. getView or getLayout creates the container on first use, and getView then
 * swaps in the view chosen by mod. The media and refresh calls forward to whichever views are set
 * and skip nulls. destory tears both views down and drops the container, so the next getView
 * builds a new one.
 */
package com.velberia.bean;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberia.comui.DailyContentView;

public class DailyViewBean {

    /**
     * Shared container: created by getView or getLayout and set back to null by destory.
     */
    private LinearLayout linearLayout;
    private DailyContentView dayView;
    private DailyContentView nightView;

    public DailyContentView getDayView() {
        return dayView;
    }

    public void setDayView(DailyContentView dayView) {
        this.dayView = dayView;
    }

    public DailyContentView getNightView() {
        return nightView;
    }

    public void setNightView(DailyContentView nightView) {
        this.nightView = nightView;
    }


    public LinearLayout getView(Context context, int mod) {
        if (null == linearLayout) {
            linearLayout = new LinearLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(layoutParams);

        }

        // Removing every child first keeps the container holding a single view. It also lets a
        // view shown earlier be added again, since addView rejects a view that already has a
        // parent.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();

        }
        // mod 1 shows dayView, and any other value, such as 0 or 2, shows nightView. The chosen
        // view must already be set, because a ViewGroup refuses a null child.
        if (mod == 1) {
            linearLayout.removeView(nightView);
            linearLayout.addView(dayView);

        } else {
            linearLayout.removeView(dayView);
            linearLayout.addView(nightView);
        }
        return linearLayout;
    }

    public LinearLayout getLayout(Context context) {

        if (null == linearLayout) {
            linearLayout = new LinearLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(layoutParams);

        }

        return linearLayout;
    }

    /**
     * Views are detached from the container before their own teardown, and all three references
     * are cleared so a later getView starts from a fresh container.
     */
    public void destory() {

        if (null != linearLayout) {
            linearLayout.removeAllViews();
        }

        if (null != nightView) {
            nightView.destoryView();
            nightView = null;
        }
        if (null != dayView) {
            dayView.destoryView();
            dayView = null;
        }
        linearLayout = null;
    }

    public void onPauseMedia() {
        if (null != dayView) {
            dayView.onPauseMedia();
        }
        if (null != nightView) {
            nightView.onPauseMedia();
        }

    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        if (null != dayView)
            dayView.onCompletion(mediaPlayer);
        if (null != nightView)
            nightView.onCompletion(mediaPlayer);
    }

    public void onRefreshBeiwaiView() {
        if (null != dayView) {
            dayView.reloadBeiwaiContentView();
        }
        if (null != nightView) {
            nightView.reloadBeiwaiContentView();
        }

    }
}
