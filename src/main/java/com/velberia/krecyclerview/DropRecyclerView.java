/*
 * Adds pull-to-refresh and load-more to a RecyclerView by wrapping the caller's adapter in
 * KDropAdapter, which puts the drop head view and added head views before the real items and the
 * added foot views and loading foot view after them. onTouchEvent passes vertical finger movement
 * to the DropHeadView while the list is at its top and calls the refresh listener when the head
 * view's releaseAction returns true on release. Load-more is started from onScrollStateChanged
 * when scrolling goes idle, or from onViewAttachedToWindow in auto mode, and mLoadingState blocks
 * new starts until completeLoadingMore or setNoMore clears it. DataObserver forwards the real
 * adapter's change events to the wrapper, shifted by the header count.
 */
package com.velberia.krecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public class DropRecyclerView extends RecyclerView {

    private static final String TAG = DropRecyclerView.class.getSimpleName();

    private Context mContext;
    private DropHeadView mDropHeadView;
    private LoadingMoreListener mLoadingMoreListener;//加载更多逻辑
    private DropRefreshListener mDropRefreshListener;//下拉刷新逻辑
    private KDropAdapter mKDropAdapter;
    private View mFootView;

    /**
     * When true, getHeadersCount reserves one extra slot for the drop head view, so every real
     * item position is shifted by one.
     */
    private boolean mDropRefreshHeaderState = false;//下拉刷新默认关闭
    /**
     * True puts the drop head view at position 0, before the added head views; false puts it right
     * after them. getItemViewType and isDropHeadView both depend on this layout.
     */
    private boolean mDropRefreshUpHeadViews = true;
    /**
     * Lets finger movement resize the head view even while it is refreshing, in the else branch of
     * ACTION_MOVE.
     */
    private boolean mRefreshingTouch = false;

    //加载更多默认关闭、底部是否可以拖动标志位、自动加载标志位、是否已经到底无数据标志位、是否处于 FootView 加载中的标志位
    private boolean mAutoLoadingMoreState = false;
    /**
     * mLoadingFooterUpFootViews places the loading foot view first among the footers when true and
     * last when false. mLoadingState is true while a load-more is running and stops both repeat
     * load-more starts and refresh on release.
     */
    private boolean mLoadingMoreState = false, mLoadingFooterUpFootViews = false, mLoadingState = false, mNoMoreData = false;

    private ArrayList<View> mHeadViews = new ArrayList<>();
    private ArrayList<View> mFootViews = new ArrayList<>();

    /**
     * The two refresh types are negative so they stay outside the 1000 and 2000 ranges used for
     * head and foot views.
     */
    private static final int TYPE_REFRESH_HEADER = -100;//上部刷新控件默认使用这个类型
    private static final int TYPE_HEADER = 1000;//头部 View 的私有 ViewType
    private static final int TYPE_FOOTER = 2000;
    private static final int TYPE_LOADER_MORE_FOOTER = -200;//底部刷新控件默认使用这个类型

    private final RecyclerView.AdapterDataObserver mDataObserver = new DataObserver();

    /**
     * -1 means no reference point yet; onTouchEvent seeds it from the first event it sees, so a
     * MOVE without a DOWN first gives a delta of 0.
     */
    private float mLastY = -1;

    public DropRecyclerView(Context context) {
        this(context, null);
    }

    public DropRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    //设置下拉刷新（true 表示打开功能，false 关闭功能），isUp 表示是否可以上推隐藏掉 HeadView
    public void setDropRefreshEnable(boolean switcher, boolean isUp) {
        // Both values are read every time positions are computed, so changing them after items are
        // shown needs a full data change notification to keep positions right.
        this.mDropRefreshHeaderState = switcher;
        this.mDropRefreshUpHeadViews = isUp;
    }

    //设置比较特殊使用场景下可设置下拉功能
    public void setRefreshingTouchEnable(boolean switcher) {
        this.mRefreshingTouch = switcher;
    }


    public <T extends DropHeadView> void setDropHeadView(T t) {
        this.mDropHeadView = t;
    }

    //设置头部所有的 View
    public void addHeadView(View view) {
        mHeadViews.add(view);
    }

    //是否开启底部 FooterView 加载更多功能（false 表示禁止使用加载更多）isUp 表示是否可以上推隐藏掉 FooterView
    public void setLoadingMoreEnable(boolean switcher, boolean isUp) {
        this.mLoadingMoreState = switcher;
        this.mLoadingFooterUpFootViews = isUp;
    }

    //设置加载更多支持自动加载状态（默认关闭）
    public void setAutoLoadingMoreEnable(boolean isAuto) {
        this.mAutoLoadingMoreState = isAuto;
    }

    //设置加载更多功能是否已经完毕
    public void setNoMore(boolean state) {
        // Clears the in-progress flag as well, so the next scroll to the bottom can start loading
        // again once state is false. mFootView must already be set before this is called.
        mLoadingState = false;
        mNoMoreData = state;
        mFootView.setVisibility(View.GONE);
    }

    //设置底部的刷新 View
    public void setLoadingFootView(View view) {
        mFootView = view;
    }

    //设置底部所有的 View
    public void addFootView(View view) {
        mFootViews.add(view);
    }

    //设置加载更多监听
    public void setLoadingMoreListener(LoadingMoreListener loadingMoreListener) {
        this.mLoadingMoreListener = loadingMoreListener;
    }
    public void setDropRefreshListener(DropRefreshListener loadingListener) {
        this.mDropRefreshListener = loadingListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {//紧代理加载时的 Adapter
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        // The wrapper is rebuilt on every call; mDataObserver is registered on the real adapter,
        // so its changes are forwarded to whichever wrapper is current.
        mKDropAdapter = new KDropAdapter(adapter);
        super.setAdapter(mKDropAdapter);//走到这的话 KDropAdapter 肯定不为空了，因为它的上面一行初始化的
        adapter.registerAdapterDataObserver(mDataObserver);
        // Forces a full refresh of the wrapper right after it is set.
        mDataObserver.onChanged();
    }

    //用于品味 HeadView 是否是真的隐藏，判断头部的 HeadView 是否在顶部
    private boolean isOnTop() {
        // The head view only has a parent while RecyclerView has it attached, which happens only
        // when its slot is on screen or in the layout.
        if (mDropHeadView != null && mDropHeadView.getParent() != null) {
            return true;
        } else {
            return false;
        }
    }

    //判断真实头部的列表是否是顶部（需要考虑到是否显示还有头部的 HeadViews、隐藏的 HeadView、是否是 Grid 类型、等因素影响）
    private boolean isRealOnTop() {
        // In up mode the drop head view is at position 0, so being attached is enough to count as
        // top.
        if (mDropRefreshUpHeadViews) {
            return isOnTop();//只要判断下拉刷新的 HeadView 没有折叠隐藏就行
        } else {//有些特殊场景不支持折叠效果
            int firstVisibleItemPosition;
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
                // Staggered layouts report one position per span; the smallest is the first
                // completely visible item.
                firstVisibleItemPosition = finMin(lastPositions);
            } else {
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            }
            // Position 0 here is the first added head view, or the drop head view when there are
            // none. With no head views and a fully collapsed drop head (height 0), position 1 is
            // the first real item, so it still counts as top.
            if (firstVisibleItemPosition != 0) {//非一级头部，则看看一级头部是否存在
                if (mHeadViews.size() != 0) {
                    return false;
                }
                //如果下拉刷新完全折叠状态 ＋ 第一个完全可见的是位置 1，应该也认为是 onTop
                if (!(mDropHeadView != null && mDropHeadView.getVisibleHeight() == 0 && firstVisibleItemPosition == 1)) {
                    return false;
                }
            }
            return isOnTop();
        }
    }


    @Override//主要用于处理下拉刷新动作
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();//当没活动的时候，重置 mLastY 为一个点，
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down. mLastY is updated every move so
                // each delta is only the movement since the last event.
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // Enter when pull-to-refresh is on and the list is at its real top, and either
                // nothing is refreshing or the finger is not pushing up.
                if (mDropRefreshHeaderState && isRealOnTop() && (!mDropHeadView.isRefreshing() || !(deltaY < 0))) {//初始状态或正在刷新状态，但没有上推收起 HeadView
                    // For example, with the head view fully collapsed and deltaY -5, the list
                    // scrolls normally; with deltaY +5 the head view grows and returning false
                    // stops RecyclerView scrolling under it.
                    if (mDropHeadView.getVisibleHeight() >= 0 && !mDropHeadView.isRefreshing()) {
                        //非刷新状态下，除非 HeadView 已经完全隐藏且手指继续上推，否则交给 HeadView 处理并屏蔽列表滑动
                        if (mDropHeadView.getVisibleHeight() != 0 || !(deltaY < 0)) {
                            mDropHeadView.onHeightChange(deltaY);
                            return false;
                        }
                    } else if (mRefreshingTouch) {
                        mDropHeadView.onHeightChange(deltaY);
                    }
                }
                break;
            default:
                // UP, CANCEL and every other action except DOWN and MOVE land here and end the
                // gesture.
                mLastY = -1; // reset
                if (mDropHeadView != null && mDropHeadView.releaseAction()) {
                    // A refresh is not started while load-more is running; the head view is told
                    // to stop instead.
                    if (mDropRefreshListener != null && !mLoadingState) {
                        mDropRefreshListener.onRefresh();
                    } else {
                        stopRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is only checked once a scroll comes to rest, not on every scrolled pixel.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            loadingMore(true);
        }
    }

    //加载更多是否滚动到底才触发逻辑; isBottomJudge 为 true 表示当最后一个可见元素是 FooterView 的时候才可以触发加载更多
    private void loadingMore(boolean isBottomJudge) {
        // A load needs a listener, load-more turned on, and no load already running.
        if (mLoadingMoreListener != null && !mLoadingState && mLoadingMoreState) {
            if (isBottomJudge) {
                int lastVisibleItemPosition;
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    // For staggered layouts the largest of the per-span last positions is taken as
                    // the last visible item.
                    lastVisibleItemPosition = findMax(lastPositions);
                } else {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                // The last visible position must be a footer that counts, as decided by
                // isLoadingFootViewShow.
                if (!mKDropAdapter.isLoadingFootViewShow(lastVisibleItemPosition)) {
                    return;//不是在最后一个 Position 则不处理
                }
            }
            if (mNoMoreData) {
                return;
            }
            if (mDropHeadView != null && mDropHeadView.isRefreshing()) {
                return;
            }
            // The flag is set before the listener runs, so a second idle event or attach cannot
            // start another load until completeLoadingMore or setNoMore clears it.
            mLoadingState = true;
            mFootView.setVisibility(View.VISIBLE);
            mLoadingMoreListener.onLoadingMore();
        }
    }

    /**
     * lastPositions holds one entry per span, so it is never empty.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    /**
     * Smallest value across spans; same input rules as findMax.
     */
    private int finMin(int[] lastPositions) {
        int min = lastPositions[0];
        for (int value : lastPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Delegates to the head view; does nothing when no head view is set.
     */
    public void stopRefresh() {
        if (mDropHeadView != null) {
            mDropHeadView.stopRefresh();
        }
    }

    /**
     * Must be called by the listener once its load finishes, or no later load-more will start.
     */
    public void completeLoadingMore() {
        mLoadingState = false;
    }

    public int getFooterViewsCount() {
        return mFootViews.size();
    }

    /**
     * Compares by reference; returns right after removing so the loop never continues over the
     * changed list. The adapter is not notified here.
     */
    public boolean removeFooterView(View v) {
        if (mFootViews.size() > 0) {
            for (View mFootView : mFootViews) {
                if (mFootView == v) {
                    mFootViews.remove(mFootView);
                    return true;
                }
            }
        }
        return false;
    }

    public int getHeaderViewsCount() {
        return mHeadViews.size();
    }

    /**
     * Same reference match and early return as removeFooterView.
     */
    public boolean removeHeaderView(View v) {
        if (mHeadViews.size() > 0) {
            for (View mHeadView : mHeadViews) {
                if (mHeadView == v) {
                    mHeadViews.remove(mHeadView);
                    return true;
                }
            }
        }
        return false;
    }


    //包装真实的 Adapter，在其前后加入头部和底部的 View
    private class KDropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Adapter realAdapter;

        public KDropAdapter(Adapter adapter) {
            this.realAdapter = adapter;
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                if (isHead(holder.getLayoutPosition()) || isFoot(holder.getLayoutPosition())) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            }
            // In auto mode, a load starts as soon as the loading foot view is attached, without
            // waiting for scrolling to stop.
            if (mAutoLoadingMoreState && isLoadingFootView(holder.getLayoutPosition())) {
                loadingMore(false);//自加载时不对是否在最后一个进行判断了
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            final LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                // Replaces any span lookup set on the grid: head and foot rows take every span,
                // and each real item takes one span, whatever lookup the caller set.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isHead(position) || isFoot(position)) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Checks run in this order, so a real view type of -100 or -200, or inside a head or
            // foot range, is handled by these branches before the real adapter sees it.
            if (viewType == TYPE_REFRESH_HEADER && mDropHeadView != null) {
                return new SimpleViewHolder(mDropHeadView);
            } else if (isHeadType(viewType)) {
                return new SimpleViewHolder(getHeaderViewByType(viewType));
            } else if (viewType == TYPE_LOADER_MORE_FOOTER && mFootView != null) {
                return new SimpleViewHolder(mFootView);
            } else if (isFootType(viewType)) {
                return new SimpleViewHolder(getFootViewByType(viewType));
            } else {
                return realAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isHead(position) || isFoot(position)) {
                return;
            }
            // Real position is wrapper position minus headers; for example, with two head views
            // and refresh on, wrapper position 5 binds real item 2.
            realAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }

        @Override
        public int getItemCount() {
            // Total is all header slots, all footer slots and the real items, counting the drop
            // and loading slots when their features are enabled.
            return getHeadersCount() + getFootsCount() + realAdapter.getItemCount();
        }

        @Override
        public long getItemId(int position) {
            if (isHead(position) || isFoot(position)) {
                // Head and foot rows get -1, the same value as RecyclerView.NO_ID.
                return -1;
            }
            return realAdapter.getItemId(position - getHeadersCount());
        }

        @Override
        public int getItemViewType(int position) {
            if (isHead(position)) {
                // In up mode the drop head takes position 0, so 1 is subtracted to get the head
                // view index. For example, with two head views, position 1 gives 1000 and position
                // 2 gives 1001. Without up mode, positions 0 and 1 give 1000 and 1001, and
                // position 2 is the drop head.
                return isDropHeadView(position) ? TYPE_REFRESH_HEADER : TYPE_HEADER + position - ((mDropRefreshUpHeadViews && mDropRefreshHeaderState) ? 1 : 0);
            } else if (isFoot(position)) {
                // Example in up mode with 3 header slots and 10 items: position 13 is the loading
                // foot, and 14 gives 2000+14-1-3-10 = 2000. Without up mode, 13 gives 2000 and the
                // last position is the loading foot.
                return isLoadingFootView(position) ? TYPE_LOADER_MORE_FOOTER : TYPE_FOOTER + position - ((mLoadingFooterUpFootViews && mLoadingMoreState) ? 1 : 0) - getHeadersCount() - realAdapter.getItemCount();
            } else {
                return realAdapter.getItemViewType(position - getHeadersCount());
            }
        }

        private View getHeaderViewByType(int viewType) {
            // Reverses getItemViewType: type 1001 maps to mHeadViews index 1.
            return isHeadType(viewType) ? mHeadViews.get(viewType - TYPE_HEADER) : null;
        }

        private View getFootViewByType(int viewType) {
            return isFootType(viewType) ? mFootViews.get(viewType - TYPE_FOOTER) : null;
        }

        private boolean isHead(int position) {
            return getHeadersCount() > position;
        }

        private boolean isFoot(int position) {
            // Every position at or after the real items is a footer, including the loading slot.
            return position >= getHeadersCount() + realAdapter.getItemCount();
        }

        private boolean isDropHeadView(int position) {
            if (!mDropRefreshHeaderState || mDropHeadView == null) {
                return false;
            } else {
                if (mDropRefreshUpHeadViews) {
                    return position == 0;
                } else {
                    // Without up mode the drop head sits right after the head views, at index
                    // mHeadViews.size(), which is 0 when there are none.
                    if (mHeadViews.size() > 0 && position == mHeadViews.size()) {
                        return true;
                    } else if (mHeadViews.size() == 0 && position == 0) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean isLoadingFootView(int position) {
            if (!mLoadingMoreState || mFootView == null) {
                return false;
            } else {
                if (mLoadingFooterUpFootViews) {
                    // In up mode the loading foot is the first footer slot, directly after the
                    // last real item; otherwise it is the last position of the list.
                    return position == getHeadersCount() + realAdapter.getItemCount();
                } else if (!mLoadingFooterUpFootViews && position == getItemCount() - 1) {
                    return true;
                }
            }
            return false;
        }

        protected boolean isLoadingFootViewShow(int position) {
            if (isFoot(position)) {
                //只要设置了上推 FooterView 的开关，任何 FooterView 可见都算
                if (mLoadingFooterUpFootViews) {
                    return true;
                } else if (isLoadingFootView(position)) {
                    //否则只有 LoadingFooterView 本身可见才算
                    return true;
                }
            }
            return false;
        }

        private boolean isHeadType(int viewsType) {
            // A type counts as a head type only inside 1000 to 1000 plus the head view count minus
            // one, so stale types beyond the list are not matched.
            return mHeadViews.size() > 0 && viewsType >= TYPE_HEADER && viewsType < (TYPE_HEADER + mHeadViews.size());
        }

        private boolean isFootType(int viewsType) {
            return mFootViews.size() > 0 && viewsType >= TYPE_FOOTER && viewsType < (TYPE_FOOTER + mFootViews.size());
        }

        private int getHeadersCount() {
            // The extra slot is counted whenever pull-to-refresh is on, even before a drop head
            // view is set.
            return mHeadViews.size() + ((mDropRefreshHeaderState) ? 1 : 0);
        }

        private int getFootsCount() {
            // The loading slot is counted whenever load-more is on, even before a loading foot
            // view is set.
            return mFootViews.size() + ((mLoadingMoreState) ? 1 : 0);
        }

        /**
         * Holds a head or foot view; onBindViewHolder never binds data to it.
         */
        private class SimpleViewHolder extends ViewHolder {
            public SimpleViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    private class DataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // Null check needed because setAdapter calls onChanged directly right after building
            // the wrapper.
            if (mKDropAdapter != null) {
                mKDropAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Real positions are shifted by the header count to get wrapper positions; for
            // example, inserting at real 0 with 3 header slots notifies wrapper position 3.
            mKDropAdapter.notifyItemRangeInserted(positionStart + mKDropAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mKDropAdapter.notifyItemRangeChanged(positionStart + mKDropAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mKDropAdapter.notifyItemRangeChanged(positionStart + mKDropAdapter.getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mKDropAdapter.notifyItemRangeRemoved(positionStart + mKDropAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only the start positions are shifted and passed on, as a single item move.
            mKDropAdapter.notifyItemMoved(fromPosition + mKDropAdapter.getHeadersCount(), toPosition + mKDropAdapter.getHeadersCount());
        }
    }

}
