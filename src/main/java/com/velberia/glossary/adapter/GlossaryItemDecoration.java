/*
 * Draws section headers over a RecyclerView. Rows that the SectionCallback marks as section starts
 * get headerOffset pixels of top space. A single header view, inflated and sized on the first
 * draw, takes each visible row's header text in turn and is drawn just above section rows. In
 * sticky mode the top visible row also gets its header drawn, clamped to y = 0 so the current
 * section stays pinned. The callback must answer for every adapter position the list shows.
 */
package com.velberia.glossary.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.utils.PixelUtils;

public class GlossaryItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = GlossaryItemDecoration.class.getSimpleName();

    /**
     * Top gap in pixels reserved above each section's first row; the header is drawn into this
     * gap.
     */
    private final int headerOffset;
    private final boolean sticky;
    private TextView header;
    private View headerView;
    private final SectionCallback sectionCallback;

    public GlossaryItemDecoration(int headerOffset, boolean sticky, SectionCallback sectionCallback) {
        this.headerOffset = headerOffset;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        if (sectionCallback.isSection(pos)) {
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The header is created on the first draw, when the parent has been laid out and has a
        // width; after that it is reused without being measured again.
        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            header = headerView.findViewById(R.id.glossary_category_title);
            fixLayoutSize(headerView, parent);
        }

        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = parent.getChildAt(i);

            final int position = parent.getChildAdapterPosition(child);
            // Children that are being removed, or not yet bound, report NO_POSITION (-1) and are
            // skipped.
            if (position < 0) {
                continue;
            }
            CharSequence previousHeader = sectionCallback.getSectionHeader(position);
            if (previousHeader != null) {
                // The shared TextView is set for each visible child, and drawn where a section
                // starts, or for the top visible child in sticky mode.
                header.setText(previousHeader);
                if (sectionCallback.isSection(position) || (sticky && i == 0)) {
                    drawHeader(c, child, headerView);
                }
            }
        }
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            // In sticky mode, a section row 30px from the top with a 48px header gives max(0, -18)
            // = 0, so the header pins to the top instead of sliding off. In non-sticky mode it is
            // drawn at -18, partly off-screen.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_glossary_category_header, parent, false);
    }

    private void fixLayoutSize(View view, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);
        // The width comes from the parent's exact width minus its padding, but the layout height
        // is fixed at 48dp whatever the measured height, and drawHeader's offsets use that height.
        view.layout(0, 0, view.getMeasuredWidth(), PixelUtils.dip2px(view.getContext(), 48));
    }

    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }
}
