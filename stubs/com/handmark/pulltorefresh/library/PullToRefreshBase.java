package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container: wraps the view made by {@link #createRefreshableView}, and when that
 * view is at its start (or end) a drag along {@link #getPullToRefreshScrollDirection()} moves it
 * aside; released past the threshold it shows a spinner and calls the refresh listener until
 * {@link #onRefreshComplete()}. The mode comes from the layout's app:ptrMode (flags as in the
 * library: 1 start, 2 end, 3 both), pull from start by default.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;
    private static final int THRESHOLD_DP = 64;
    private static final int RESET_DURATION_MS = 200;

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum Mode {
        DISABLED(0x0),
        PULL_FROM_START(0x1),
        PULL_FROM_END(0x2),
        BOTH(0x3),
        MANUAL_REFRESH_ONLY(0x4);

        private final int intValue;

        Mode(int intValue) {
            this.intValue = intValue;
        }

        static Mode mapIntToValue(int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.intValue) {
                    return value;
                }
            }
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final ProgressBar mHeaderSpinner;
    private final ProgressBar mFooterSpinner;
    private final int mTouchSlop;
    private final int mThreshold;

    private Mode mMode;
    private Mode mCurrentMode;
    private State mState = State.RESET;
    private boolean mIsScrollable = true;
    private boolean mIsBeingDragged;
    private float mInitialMotionX, mInitialMotionY, mLastMotionX, mLastMotionY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        // Only app:ptrMode is read; the library's other ptr attributes, such as
        // ptrHeaderBackground, have no effect here.
        int modeInt = attrs == null ? 0x1
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "ptrMode", 0x1);
        mMode = Mode.mapIntToValue(modeInt);
        mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
        // Bare spinners stand in for the library's loading layouts, so no arrow and no pull or
        // release label are shown.
        mHeaderSpinner = createSpinner(context, horizontal ? Gravity.START | Gravity.CENTER_VERTICAL
                : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mFooterSpinner = createSpinner(context, horizontal ? Gravity.END | Gravity.CENTER_VERTICAL
                : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // addView is not overridden, so children added later land in this LinearLayout beside the
        // wrapper; the library puts them into the refreshable view, or throws if it is not a
        // ViewGroup.
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private ProgressBar createSpinner(Context context, int gravity) {
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(View.GONE);
        int size = mThreshold / 2;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, gravity);
        int margin = mThreshold / 4;
        lp.setMargins(margin, margin, margin, margin);
        mRefreshableViewWrapper.addView(spinner, lp);
        return spinner;
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * False stops pulls from starting until it is set true again.
     */
    public void setIsScrollable(boolean isScrollable) {
        mIsScrollable = isScrollable;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * Shows the spinner and calls the refresh listener, as if the user had pulled.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    private void setState(State state, boolean doScroll) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderSpinner.setVisibility(View.GONE);
                mFooterSpinner.setVisibility(View.GONE);
                if (doScroll) {
                    translateContentAnimated(0);
                } else {
                    translateContent(0);
                }
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                ProgressBar spinner = mCurrentMode == Mode.PULL_FROM_END ? mFooterSpinner : mHeaderSpinner;
                spinner.setVisibility(View.VISIBLE);
                int offset = mCurrentMode == Mode.PULL_FROM_END ? -mThreshold : mThreshold;
                if (doScroll) {
                    translateContentAnimated(offset);
                }
                // Called at once, while the content may still be animating; with doScroll the
                // library calls it only after its scroll has finished.
                callRefreshListener();
                break;
            default:
                break;
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean isHorizontal() {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
    }

    /**
     * Moves only the wrapped view while the spinner stays in place; the library scrolls the whole
     * container, header and footer included.
     */
    private void translateContent(float offset) {
        if (isHorizontal()) {
            mRefreshableView.setTranslationX(offset);
        } else {
            mRefreshableView.setTranslationY(offset);
        }
    }

    private void translateContentAnimated(float offset) {
        if (isHorizontal()) {
            mRefreshableView.animate().translationX(offset).setDuration(RESET_DURATION_MS).start();
        } else {
            mRefreshableView.animate().translationY(offset).setDuration(RESET_DURATION_MS).start();
        }
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || !mIsScrollable) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    final float x = event.getX(), y = event.getY();
                    final float diff, oppositeDiff;
                    if (isHorizontal()) {
                        diff = x - mLastMotionX;
                        oppositeDiff = y - mLastMotionY;
                    } else {
                        diff = y - mLastMotionY;
                        oppositeDiff = x - mLastMotionX;
                    }
                    final float absDiff = Math.abs(diff);
                    if (absDiff > mTouchSlop && absDiff > Math.abs(oppositeDiff)) {
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || !mIsScrollable) {
            return false;
        }
        if (isRefreshing()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    setState(State.RESET, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        final float initialMotionValue = isHorizontal() ? mInitialMotionX : mInitialMotionY;
        final float lastMotionValue = isHorizontal() ? mLastMotionX : mLastMotionY;
        // Positive when the finger moved right/down, which pulls from the start.
        final float pulled = lastMotionValue - initialMotionValue;
        final float translation = mCurrentMode == Mode.PULL_FROM_END
                ? Math.min(pulled, 0) / FRICTION : Math.max(pulled, 0) / FRICTION;
        translateContent(translation);
        State newState = Math.abs(translation) >= mThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (newState != mState) {
            mState = newState;
            if (mOnPullEventListener != null) {
                mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
            }
        }
    }
}
