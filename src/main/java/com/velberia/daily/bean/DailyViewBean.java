package com.velberia.daily.bean;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberia.daily.view.DailyContentView;

/**
 * One page of the daily pager: a container showing either the day view or the night view of the
 * same date.
 */
public class DailyViewBean {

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

    /**
     * The container with the day view (mode 1) or the night view (any other mode) in it.
     */
    public LinearLayout getView(Context context, int mode) {
        LinearLayout layout = getLayout(context);
        // Empties the container first, so it holds only the chosen view; this also detaches the
        // other view from it.
        layout.removeAllViews();
        // Adding a null view throws, so the chosen view must be set before this call and must not
        // be used after destory.
        layout.addView(mode == 1 ? dayView : nightView);
        return layout;
    }

    /**
     * The container, created on first use, with whatever it holds now.
     */
    public LinearLayout getLayout(Context context) {
        // Unlike getView, this leaves the current child in place.
        if (null == linearLayout) {
            linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return linearLayout;
    }

    public void destory() {
        if (null != linearLayout) {
            // Detaches the child views before they are torn down.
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
        // A later getLayout builds a new, empty container, but both content views stay null.
        linearLayout = null;
    }

    /**
     * Reloads both views, including the one not shown.
     */
    public void onRefreshBeiwaiView() {
        if (null != dayView) {
            dayView.reloadBeiwaiContentView();
        }
        if (null != nightView) {
            nightView.reloadBeiwaiContentView();
        }
    }
}
