package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose groups can be opened and closed with an animation: the children of a
 * group opened with {@link #expandGroupWithAnimation(int)} fade in, and the list scrolls so the
 * group (whose top and height the caller passes in) stays in sight. Its adapter must be an
 * {@link AnimatedExpandableListAdapter}. Inside {@link TranslateScrollView} it scrolls like a
 * {@link TranslateListView}.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;

    /**
     * Adapter of the list. Subclasses give their children through getRealChildView and
     * getRealChildrenCount; the list fades the children of a group it has just opened.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group's children are fading.
         */
        private int mAnimatingGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * This is final; subclasses give their children through getRealChildView.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Only the marked group's children fade. The mark is cleared once the last child is
            // bound, so children bound again later show without a fade.
            if (groupPosition == mAnimatingGroup && view != null) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(ANIMATION_DURATION);
                view.startAnimation(fadeIn);
                if (isLastChild) {
                    mAnimatingGroup = -1;
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        private void startExpandAnimation(int groupPosition) {
            mAnimatingGroup = groupPosition;
        }
    }

    private AnimatedExpandableListAdapter mAdapter;
    private int mGroupViewTop;
    private int mGroupViewHeight;
    private TranslateScrollView mScrollView;
    private boolean mScrollState = false;
    private float mLastY;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // super.setAdapter has already taken the adapter before a wrong type throws here. A null
        // adapter only clears the fade adapter.
        if (adapter == null) {
            mAdapter = null;
        } else if (adapter instanceof AnimatedExpandableListAdapter) {
            mAdapter = (AnimatedExpandableListAdapter) adapter;
        } else {
            throw new ClassCastException(adapter + " must be an AnimatedExpandableListAdapter");
        }
    }

    /** Top of the group view that is about to be opened, in this list's coordinates. */
    public void setGroupViewTop(int groupViewTop) {
        mGroupViewTop = groupViewTop;
    }

    public void setGroupViewHeight(int groupViewHeight) {
        mGroupViewHeight = groupViewHeight;
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        if (mAdapter != null) {
            // The group is marked before expandGroup, so the children built by the expansion fade
            // in.
            mAdapter.startExpandAnimation(groupPosition);
        }
        boolean expanded = expandGroup(groupPosition);
        // Keep the opened group at the place it was tapped, with its children below it.
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        // A negative flat position means the group is not in the list. A height of 0 means the
        // caller never set one. Either case skips the repositioning.
        if (flatPosition >= 0 && mGroupViewHeight > 0) {
            setSelectionFromTop(flatPosition, mGroupViewTop);
        }
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        // This is a plain collapseGroup, with no fade.
        return collapseGroup(groupPosition);
    }

    public void setScrollView(TranslateScrollView scrollView) {
        mScrollView = scrollView;
    }

    /** Whether this list, rather than the scroll view around it, scrolls. */
    public void setScrollState(boolean scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a scroll view, touches go straight to the list.
        if (mScrollView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getY();
                    // While mScrollState is true, the outer scroll view is kept from stealing the
                    // gesture.
                    mScrollView.requestDisallowInterceptTouchEvent(mScrollState);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Screen y grows downward, so a larger y than the last event means the finger
                    // moves down.
                    boolean pullingDown = ev.getY() > mLastY;
                    mLastY = ev.getY();
                    // Pulling down with the list already at its top hands scrolling back to the
                    // outer view. mScrollState stays false until setScrollState sets it again.
                    if (mScrollState && pullingDown && !canScrollVertically(-1)) {
                        mScrollState = false;
                    }
                    mScrollView.requestDisallowInterceptTouchEvent(mScrollState);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
