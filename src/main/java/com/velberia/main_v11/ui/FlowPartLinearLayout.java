/*
 * Lays children out left to right like wrapping tags, starting a new row when the next child would
 * pass the usable width. onMeasure and onLayout walk the children with the same rule, so the
 * measured height matches the rows that are actually placed. Rows are separated by a fixed 10dp
 * gap.
 */
package com.velberia.main_v11.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.util.Utils;

public class FlowPartLinearLayout extends LinearLayout {

    public FlowPartLinearLayout(Context context) {
        super(context);
    }

    public FlowPartLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int thisTop, thisLeft;
        int left = getPaddingLeft();
        int right = getPaddingRight();
        // The usable width is the layout's own width minus left and right padding.
        int parentWidth = r - l - left - right;
        int childCount = getChildCount();
        thisTop = 0;
        int rowHeight = 0;
        int thisLeftLeft = left;
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            thisLeft = thisLeftLeft + layoutParams.leftMargin;
            // Example: a 300px usable width, no padding or margins, and three 120px children. They
            // go at 0 and 120; the third would end at 360 > 300, so it wraps to x = 0 on a new
            // row.
            if (child.getMeasuredWidth() + thisLeft > parentWidth) {
                thisLeft = left + layoutParams.leftMargin;
                // Row height comes from the tallest child placed in the previous row.
                thisTop += rowHeight + Utils.dip2px(getContext(), 10);
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            child.layout(thisLeft, thisTop, thisLeft + child.getMeasuredWidth(), thisTop + child.getMeasuredHeight());
            // The next child starts after this child's right margin; its own left margin is added
            // on the next pass.
            thisLeftLeft = thisLeft + child.getMeasuredWidth() + layoutParams.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfHeight = 0;
        int thisHeight = 0;
        int rowHeight = 0;
        int childCount = getChildCount();
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int parentWidth = widthSize - left - right;
        int thisLeftLeft = left;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Each child is measured with this layout's full specs before its width is tested for
            // wrapping.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int thisLeft = thisLeftLeft + layoutParams.leftMargin;
            if (child.getMeasuredWidth() + thisLeft > parentWidth) {
                thisLeft = left + ((LayoutParams) child.getLayoutParams()).leftMargin;
                thisHeight += rowHeight + Utils.dip2px(getContext(), 10);
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            thisLeftLeft = thisLeft + child.getMeasuredWidth() + layoutParams.rightMargin;
            // Height is the running row offset plus the tallest child in the last row; with no
            // children it is 0.
            selfHeight = thisHeight + rowHeight;
        }
        // The width is the spec size resolved against the spec rather than the widest row, and the
        // height is the wrapped total.
        setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec), resolveSize(selfHeight, heightMeasureSpec));
    }

}
