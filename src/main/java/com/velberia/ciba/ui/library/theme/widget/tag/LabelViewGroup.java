/*
 * Arranges TextView labels left to right and wraps to a new row when the next one would pass the
 * available width. addViews rebuilds the children from strings and hides the group when there are
 * none. onMeasure measures each child at its natural size and counts rows to get a height, and
 * onLayout applies the same wrap rule to place the children. Every child must be a TextView, since
 * both passes cast to it.
 */
package com.velberia.ciba.ui.library.theme.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;

import java.util.ArrayList;

public class LabelViewGroup extends ViewGroup {
    private Context context;
    //边距
    private int SIDE_MARGIN = 10;
    //左右间距
    private int TEXT_WIDTH_MARGIN = 10;
    //上下间距
    private int TEXT_HEIGTH_MARGIN = 10;

    public LabelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Index 0 of the attribute array sets the gap between rows and index 1 the gap between
        // labels, each 10 px when unset; SIDE_MARGIN is never read from XML.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.pj, R.attr.q8});
        TEXT_HEIGTH_MARGIN = typedArray.getDimensionPixelSize(0, 10);
        TEXT_WIDTH_MARGIN = typedArray.getDimensionPixelSize(1, 10);
    }


    //该方法用来排列孩子位置
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = r - l;
        int x = 0;
        //一行一行进行布局
        int row = 1;
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) getChildAt(i);
            int wid = child.getMeasuredWidth();
            int hei = child.getMeasuredHeight();
            //如果剩下的空间不够，则放置在下一行

            x += (wid + TEXT_WIDTH_MARGIN);
            // x is the right edge of the current label plus the gap. With width 300, gap 10 and
            // widths 120, 150, 80, x goes 130, 290, 380, so the third label starts row 2 with x =
            // 90; the first child never adds a row.
            if (x > width) {
                x = wid + TEXT_WIDTH_MARGIN;
                row = i == 0 ? row : row + 1;
            }
            int top;
            int bottom;
            //以左上角为评点，进行布局
            if (row == 1) {
                top = hei;
            } else {
                // Row n ends at (hei + gap) * n - gap. With hei 40 and gap 10, row 2 spans 50 to
                // 90, and row 1 gives 40 by either branch.
                top = (hei + TEXT_HEIGTH_MARGIN) * row - TEXT_HEIGTH_MARGIN;
            }
            bottom = top;
            //如果标签宽度大于父布局的宽度则在后面加省略号。
            /**layout方法参数详解
             * top: 子View左上角距离父View顶部的距离。
             * left: 子View左上角距离父View左侧的距离。
             * bottom: 子View右下角距离父View顶部的距离。
             * right: 子View右下角距离父View左侧的距离。
             * 最重要的是要注意，这四个参数值是相对于父View而言的，即父View的左上角坐标被认为是(0,0)。
             */
            if (wid >= width) {
                // A label as wide as the group or wider keeps its first text line minus three
                // characters, gets an ellipsis and spans the full width.
                int lineEnd = child.getLayout().getLineEnd(0);
                String text = child.getText().subSequence(0, lineEnd - 3) + "...";
                child.setText(text);
                child.layout(0, bottom - hei, width, bottom);
            } else {
                // left = x - wid - gap and right = x - gap, so in the example above the second
                // label sits from 130 to 280.
                child.layout(x - wid - TEXT_WIDTH_MARGIN, bottom - hei, x - TEXT_WIDTH_MARGIN, bottom);

            }

        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * addViews attaches a handler only when this is non-null. The handler reads the field at click
     * time, and labels built while it was null get no handler.
     */
    public ClickListener clickListener;

    public void addViews(ArrayList<String> childViews,int layoutId) {
        removeAllViews();
        if (null != childViews && childViews.size() > 0) {
            setVisibility(View.VISIBLE);
            for (final String s : childViews) {
                // A layoutId of -1 leaves the group emptied but visible.
                if(layoutId==-1)return;
                TextView tv= (TextView) View.inflate(context,layoutId,null);
                tv.setText(s);
                if (null != clickListener) {
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the original string, not the text onLayout may have
                            // shortened.
                            clickListener.onClickListener(s);
                        }
                    });
                }
                addView(tv);
            }
        }else {
            setVisibility(View.GONE);
        }
    }

    //测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        //最大宽度为控件宽度-margin
        int max_width = measureSize - SIDE_MARGIN;
        //孩子的个数
        int mChildCount = getChildCount();
        //当前行的宽度
        int row_witdh = 0;
        //当前行数
        int row = 1;
        int totalHeight = 0;
        for (int i = 0; i < mChildCount; i++) {
            final TextView childAt = (TextView) getChildAt(i);
            //测量孩子的尺寸
            childAt.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            //拿到孩子的宽度
            int childAtMeasuredWidth = childAt.getMeasuredWidth();
            int childAtMeasuredHeight = childAt.getMeasuredHeight();
            //测量完以后将行宽加上已经测试完的孩子的宽度

            row_witdh += childAtMeasuredWidth;
            row_witdh += TEXT_WIDTH_MARGIN;

            // When the row overflows, the row width restarts at this child's width plus its gap,
            // as onLayout does, so the two passes wrap at the same places.
            if (row_witdh > max_width) {
                // Since row starts at 1, a first child that overflows on its own does not open a
                // second row.
                if (i != 0) {
                    row++;
                }
                //重新定义当前宽度
                row_witdh = childAtMeasuredWidth + TEXT_WIDTH_MARGIN;
            }
            //总高度
            totalHeight = row * childAtMeasuredHeight + row * TEXT_HEIGTH_MARGIN;
        }
        // totalHeight is rebuilt for each child from the last child's height: 3 rows of 40 px with
        // a 10 px gap give 150, and no children give 0.
        setMeasuredDimension(max_width, totalHeight);
    }

    public static interface ClickListener {
        void onClickListener(String tag);
    }

}
