package com.velberia.cet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section title stays pinned on top. The header is a view laid over the list
 * (given by setPinnedHeader); on every scroll the adapter says whether it is gone, shown, or being
 * pushed up by the next section, and fills it for the first visible row.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * States are given for the first visible position. The alpha passed to configurePinnedHeader
     * is 0 to 255; this list always passes 255.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View mHeaderView;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeader(View view) {
        mHeaderView = view;
    }

    /**
     * Called with the first visible position on each scroll. It does nothing without a header or
     * with an adapter that is not a PinnedHeaderAdapter; an unknown state leaves the header
     * unchanged.
     */
    public void controlPinnedHeader(int position) {
        if (mHeaderView == null) {
            return;
        }
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter pinnedAdapter = (PinnedHeaderAdapter) adapter;
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderView.setVisibility(View.GONE);
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                pinnedAdapter.configurePinnedHeader(mHeaderView, position, 255);
                // Clears any push-up offset left over from the previous section.
                mHeaderView.setTranslationY(0);
                mHeaderView.setVisibility(View.VISIBLE);
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                pinnedAdapter.configurePinnedHeader(mHeaderView, position, 255);
                // The next section's first row starts at the bottom of the first visible row;
                // once that edge passes under the header, the header is pushed up with it.
                View firstView = getChildAt(0);
                int headerHeight = mHeaderView.getHeight();
                float offset = 0;
                // A header 60 px high with the first row's bottom at 45 gives an offset of -15.
                // Until the header is measured its height is 0, and it is not moved.
                if (firstView != null && headerHeight > 0 && firstView.getBottom() < headerHeight) {
                    offset = firstView.getBottom() - headerHeight;
                }
                mHeaderView.setTranslationY(offset);
                mHeaderView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
