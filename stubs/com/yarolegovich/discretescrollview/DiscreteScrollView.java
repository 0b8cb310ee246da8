// Replacement for DiscreteScrollView: a horizontal RecyclerView that snaps one item to the centre, reports the current item and scales the others.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    /** Set by callers while they drive the scrolling themselves (auto-play, deleting a card). */
    public boolean mStopOnlyScroll;

    private final List<OnItemChangedListener<ViewHolder>> mItemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener<ViewHolder>> mScrollStateListeners = new ArrayList<>();
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private ScaleTransformer mTransformer;
    private int mTransitionTimeMillis = 150;
    private int mCurrentItem = NO_POSITION;
    private boolean mScrolling;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Always horizontal here; the library's setOrientation can make it vertical.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        int width = Math.max(1, getWidth());
                        return mTransitionTimeMillis / (float) width;
                    }

                    @Override
                    public int calculateDxToMakeVisible(View view, int snapPreference) {
                        int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
                        int childCenter = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
                        return center - childCenter;
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        });
        mSnapHelper.attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = state.getItemCount();
                if (position != 0 && position != count - 1) {
                    return;
                }
                int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                if (width <= 0) {
                    return;
                }
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (view.getMeasuredWidth() == 0 && lp != null) {
                    int wSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(width, lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                    view.measure(wSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                }
                int side = Math.max(0, (width - view.getMeasuredWidth()) / 2);
                if (position == 0) {
                    outRect.left = side;
                }
                if (position == count - 1) {
                    outRect.right = side;
                }
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE && !mScrolling) {
                    mScrolling = true;
                    ViewHolder holder = findViewHolderForAdapterPosition(mCurrentItem);
                    if (holder != null) {
                        for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(mScrollStateListeners)) {
                            l.onScrollStart(holder, mCurrentItem);
                        }
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    mScrolling = false;
                    updateCurrentItem();
                    ViewHolder holder = findViewHolderForAdapterPosition(mCurrentItem);
                    if (holder != null) {
                        for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(mScrollStateListeners)) {
                            l.onScrollEnd(holder, mCurrentItem);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyTransformation();
                if (dx == 0 || mScrollStateListeners.isEmpty()) {
                    return;
                }
                View snap = mSnapHelper.findSnapView(getLayoutManager());
                if (snap == null) {
                    return;
                }
                int newPosition = getChildAdapterPosition(snap);
                float fraction = distanceFromCenter(snap);
                ViewHolder current = findViewHolderForAdapterPosition(mCurrentItem);
                ViewHolder next = findViewHolderForAdapterPosition(newPosition);
                for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(mScrollStateListeners)) {
                    l.onScroll(fraction, mCurrentItem, newPosition, current, next);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<? extends ViewHolder> listener) {
        mItemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<? extends ViewHolder> listener) {
        mScrollStateListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        mTransformer = transformer;
        applyTransformation();
    }

    /** How long moving by one item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        mTransitionTimeMillis = millis;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(this::updateCurrentItem);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformation();
        if (mCurrentItem == NO_POSITION || (getAdapter() != null && mCurrentItem >= getAdapter().getItemCount())) {
            post(this::updateCurrentItem);
        }
    }

    /** Re-reads the centred item and tells the listeners when it changed. */
    private void updateCurrentItem() {
        if (getLayoutManager() == null || getAdapter() == null || getAdapter().getItemCount() == 0) {
            mCurrentItem = NO_POSITION;
            return;
        }
        View snap = mSnapHelper.findSnapView(getLayoutManager());
        if (snap == null) {
            return;
        }
        int position = getChildAdapterPosition(snap);
        if (position == NO_POSITION || position == mCurrentItem) {
            return;
        }
        mCurrentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> l : new ArrayList<>(mItemChangedListeners)) {
            l.onCurrentItemChanged(holder, position);
        }
    }

    private float distanceFromCenter(View child) {
        float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        float width = Math.max(1, child.getWidth());
        return (childCenter - center) / width;
    }

    private void applyTransformation() {
        if (mTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mTransformer.transformItem(child, distanceFromCenter(child));
        }
    }
}
