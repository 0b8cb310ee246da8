package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberia.R;

/**
 * List of the app recommendation page: pull down to refresh (see {@link DropListView}) and a
 * footer that loads the next page when the list is scrolled to its end. While a page loads,
 * {@link #isDownRefreshable} is false; {@link #onDownRefreshComplete(boolean)} allows the next one.
 */
public class MyListView extends DropListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Whether reaching the end may start loading the next page. */
    public boolean isDownRefreshable = true;

    private final LinearLayout mFooterView;
    private OnRefreshListener mDownRefreshListener;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        // Passing listViewStyle gives the platform list style when inflated without one, as
        // ListView itself does.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.HORIZONTAL);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        // startDownRefresh and onDownRefreshComplete find the progress bar in the footer by this
        // id.
        progressBar.setId(R.id.head_progressBar);
        progressBar.setVisibility(GONE);
        mFooterView.addView(progressBar, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        TextView tips = new TextView(context);
        tips.setId(R.id.foot_tipsTextView);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.leftMargin = padding;
        mFooterView.addView(tips, tipsParams);
        // Added as not selectable, so tapping the footer fires no item click.
        addFooterView(mFooterView, null, false);
        // Registered through super so the end-of-list check is the list's scroll listener.
        super.setOnScrollListener(new OnKScrollListener() {
            @Override
            public void onKScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer: with 20 items plus the footer, 15 first and
                // 6 visible reach 21. onScroll repeats while the end is visible, so
                // isDownRefreshable keeps this to one load at a time.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startDownRefresh();
                }
            }
        });
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setonRefreshListener(final OnRefreshListener listener) {
        // Null clears the pull-down listener; otherwise it is adapted to DropListView's listener
        // type.
        setListViewListener(listener == null ? null : listener::onRefresh);
    }

    public void setOnDownRefreshListener(OnRefreshListener listener) {
        mDownRefreshListener = listener;
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    /**
     * @param failed whether the page failed to load; the footer then keeps its message and the
     *               next scroll to the end tries again
     */
    public void onDownRefreshComplete(boolean failed) {
        // Re-armed even on failure, so the next scroll to the end tries again.
        isDownRefreshable = true;
        if (!failed) {
            // The progress bar is hidden only on success.
            mFooterView.findViewById(R.id.head_progressBar).setVisibility(GONE);
        }
    }

    private void startDownRefresh() {
        // There is no load without a listener, or once the footer has been removed.
        if (!isDownRefreshable || mDownRefreshListener == null || getFooterViewsCount() == 0) {
            return;
        }
        // Cleared before the listener runs, so a scroll during the callback cannot start a second
        // load.
        isDownRefreshable = false;
        mFooterView.findViewById(R.id.head_progressBar).setVisibility(VISIBLE);
        mDownRefreshListener.onRefresh();
    }
}
