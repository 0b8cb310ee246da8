/*
 * Fills a GridLayout from a small Adapter. setAdapter removes all children and, in horizontal
 * orientation only, adds one cell per item with column and row specs of weight 1, so the columns
 * share the width equally. Spacing is fixed in dp at construction and split into half margins on
 * every side of each cell. Vertical orientation adds no cells.
 */
package com.velberia.course.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.gridlayout.widget.GridLayout;

import com.velberia.ciba.base.utils.PixelUtils;

public class CourseIdentityGridLayout extends GridLayout {

    private int horizontalSpacing;
    private int vertialSpacing;

    public CourseIdentityGridLayout(Context context) {
        super(context);
        init(context);
    }

    public CourseIdentityGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseIdentityGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each cell gets half of each gap on every side, so neighbouring cells are 9 dp apart
        // horizontally and 14.37 dp vertically, and the outer edges get half of that.
        horizontalSpacing = PixelUtils.dpToPx(9, context);
        vertialSpacing = PixelUtils.dpToPx(14.37f, context);
    }

    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("adapter can not be null");
        }

        removeAllViews();

        if (adapter.getItemCount() <= 0) {
            return;
        }

        int itemCount = adapter.getItemCount();
        // The column count must be set before this call because it decides where items wrap to the
        // next row.
        int spanCount = getColumnCount();

        if (this.getOrientation() == VERTICAL) {
            //纵向
        } else {
            //横向
            for (int i = 0; i < itemCount; i++) {
                View cellView = adapter.getView(i, this);
                LayoutParams lp = new LayoutParams();
                // Despite the names, i % spanCount is the column and i / spanCount the row; with 3
                // columns, item 4 goes to row 1, column 1.
                int currentRowIndex = i % spanCount;
                int currentColumnIndex = i / spanCount;
                lp.columnSpec = GridLayout.spec(currentRowIndex, 1f);
                lp.rowSpec = GridLayout.spec(currentColumnIndex, 1f);
                lp.rightMargin = horizontalSpacing / 2;
                lp.leftMargin = horizontalSpacing / 2;
                lp.bottomMargin = vertialSpacing / 2;
                lp.topMargin = vertialSpacing / 2;
                // A width of 0 with column weight 1 lets GridLayout hand out the row width evenly.
                lp.width = 0;
                cellView.setLayoutParams(lp);
                addView(cellView, lp);
            }
        }
    }


    /**
     * setAdapter reads getItemCount, then calls getView once for each index from 0 to count - 1.
     */
    public static abstract class Adapter {
        /**
         * 获取Item总数
         */
        public abstract int getItemCount();

        public abstract View getView(int index, ViewGroup parent);
    }
}
