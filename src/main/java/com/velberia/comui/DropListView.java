package com.velberia.comui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List view with a pull-down refresh header: pulling the list down from its top past the
 * header's height and letting go calls {@link OnListViewListener#onRefresh()}; the owner calls
 * {@link #stopRefresh()} when the data is back.
 */
public class DropListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Called once when a release starts a refresh; pulls are ignored until the owner calls
     * stopRefresh().
     */
    public interface OnListViewListener {
        void onRefresh();
    }

    /** A scroll listener that is also told about every scroll step. */
    public interface OnKScrollListener extends AbsListView.OnScrollListener {
        void onKScrolling(View view);
    }

    /**
     * A drag is divided by this before it grows the header: a 90px finger move opens it by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private OnListViewListener mListViewListener;
    private OnScrollListener mScrollListener;
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContent;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mRefreshing = false;
    /**
     * -1 means no gesture is being tracked; onTouchEvent seeds it from the next event and resets
     * it on every action other than down and move.
     */
    private float mLastY = -1;

    public DropListView(Context context) {
        this(context, null);
    }

    public DropListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader(context);
        // Calls super directly, because the public setOnScrollListener is overridden to store the
        // caller's listener, and this view passes each scroll callback on to it.
        super.setOnScrollListener(this);
    }

    private void initHeader(Context context) {
        int padding = dp(10);
        // A release must pass this height to start a refresh, and the header holds this height
        // while refreshing.
        mHeaderHeight = dp(60);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderContent.setPadding(padding, padding, padding, padding);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(GONE);
        mHeaderContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderHint = new TextView(context);
        mHeaderHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mHeaderTime.setVisibility(GONE);
        texts.addView(mHeaderHint);
        texts.addView(mHeaderTime);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        mHeaderContent.addView(texts, textParams);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // The header starts at height 0. Its content keeps its full height and sits at the bottom,
        // so growing the header reveals the content from its lower edge.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so the header never gives an item click.
        addHeaderView(mHeaderView, null, false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setListViewListener(OnListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * Turning pull-to-refresh off folds the header but leaves mRefreshing as it is; stopRefresh()
     * still ends a running refresh.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows when the list was last refreshed; null or empty hides the line. */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
        mHeaderTime.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
    }

    /**
     * Can be called with no refresh running; it then only folds the header to 0.
     */
    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderProgress.setVisibility(GONE);
            mHeaderHint.setText("下拉刷新");
        }
        setHeaderHeight(0);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the listener instead of registering it, since this view is itself the list's
        // scroll listener.
        mScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            if (mScrollListener instanceof OnKScrollListener) {
                ((OnKScrollListener) mScrollListener).onKScrolling(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move can arrive with no down seen since the last reset; seeding here keeps the first
        // delta from being measured against -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int visible = mHeaderView.getLayoutParams().height;
                // Only at the top of the list, with pull enabled and no refresh running. Once the
                // header is open, upward moves shrink it instead of scrolling the list.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (visible > 0 || deltaY > 0)) {
                    // For example, a header at 30px and a finger move of 18px down give 30 + 18 /
                    // 1.8 = 40. setHeaderHeight raises negative heights to 0.
                    setHeaderHeight((int) (visible + deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(mHeaderView.getLayoutParams().height > mHeaderHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the list at its top while the header grows; returning true keeps
                    // ListView from scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                // A release past the full height starts a refresh; a shorter pull drops the header
                // to 0 with no animation.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0) {
                    if (mHeaderView.getLayoutParams().height > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        mRefreshing = true;
        // Snaps the header to exactly its content height, however far it was pulled.
        setHeaderHeight(mHeaderHeight);
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderHint.setText("正在刷新...");
        if (mListViewListener != null) {
            // Runs after the header and hint are updated.
            mListViewListener.onRefresh();
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // An upward drag can give a negative height; it becomes 0.
        params.height = Math.max(0, height);
        mHeaderView.setLayoutParams(params);
    }
}
