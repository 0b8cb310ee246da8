/*
 * Wraps a DiscreteScrollView in the pull-to-refresh base as a horizontal list. Pulling is allowed
 * at the start when the first item is current, and at the end when the last item is current,
 * unless isEnd is set.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velberia.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class PullToRefreshDiscreteScrollView extends PullToRefreshBase<DiscreteScrollView> {

    /**
     * When true, pulling from the end is disabled whatever item is current.
     */
    public boolean isEnd;

    public PullToRefreshDiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected DiscreteScrollView createRefreshableView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The list is inflated from a layout with no parent, so the base class decides where it is
        // attached.
        return (DiscreteScrollView) inflater.inflate(R.layout.rl, null);
    }

    @Override
    protected boolean isReadyForPullStart() {
        DiscreteScrollView discreteScrollView = getRefreshableView();
        // Pulling from the start is possible only while item 0 is centered.
        return discreteScrollView.getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        if(isEnd) {
            return false;
        }
        DiscreteScrollView discreteScrollView = getRefreshableView();
        int currentItem = discreteScrollView.getCurrentItem();
        // This is the last index, so with 5 items a pull from the end is allowed only when item 4
        // is current.
        int itemCount = discreteScrollView.getAdapter().getItemCount() - 1;
        return (currentItem == itemCount);
    }

}
