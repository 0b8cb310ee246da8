// Replacement for SmartRefreshLayout v1 over SwipeRefreshLayout: pull to refresh, and load-more when the content is scrolled to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableLoadmoreWhenContentNotFull = true;
    private boolean mLoadmoreFinished;
    private boolean mLoading;
    private View mWatchedContent;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enabled) {
        mEnableLoadmore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enabled) {
        mEnableAutoLoadmore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enabled) {
        mEnableLoadmoreWhenContentNotFull = enabled;
        return this;
    }

    /** true: no more pages, load-more stops asking. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        mLoading = false;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored in this stub, unlike SmartRefreshLayout, whose header shows
        // a failed refresh differently from a successful one.
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        if (delayed <= 0) {
            setRefreshing(false);
        } else {
            postDelayed(() -> setRefreshing(false), delayed);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        if (delayed <= 0) {
            mLoading = false;
        } else {
            postDelayed(() -> mLoading = false, delayed);
        }
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        watchContent();
    }

    /** Watches the content view's scrolling and asks for more once it cannot scroll further down. */
    private void watchContent() {
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!child.getClass().getName().startsWith("androidx.swiperefreshlayout.")) {
                content = child;
                break;
            }
        }
        if (content == null || content == mWatchedContent) {
            return;
        }
        mWatchedContent = content;
        final View watched = content;
        content.getViewTreeObserver().addOnScrollChangedListener(() -> checkLoadmore(watched));
    }

    private void checkLoadmore(View content) {
        if (!mEnableLoadmore || !mEnableAutoLoadmore || mLoadmoreFinished || mLoading || mLoadmoreListener == null || isRefreshing()) {
            return;
        }
        if (content.canScrollVertically(1)) {
            return;
        }
        boolean contentNotFull = !content.canScrollVertically(-1);
        if (contentNotFull && !mEnableLoadmoreWhenContentNotFull) {
            return;
        }
        // No footer is shown while loading in this stub, unlike SmartRefreshLayout.
        mLoading = true;
        mLoadmoreListener.onLoadmore(this);
    }
}
