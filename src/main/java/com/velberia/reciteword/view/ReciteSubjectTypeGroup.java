/*
 * Lays out subject-type items in a two-column grid of fixed-height rows. setSubjectTypes rebuilds
 * the children as ReciteSubjectTypeItemView items tagged with their type and preselected from a
 * set of types. onMeasure counts the rows and stores them in row, which onLayout then reads to
 * place the children row by row. Clicks go to the OnSubjectTypeItemSelected listener with the
 * item's type and its current selected state.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.reciteword.model.ReciteSubjectType;

import java.util.List;
import java.util.Set;

public class ReciteSubjectTypeGroup extends ViewGroup {
    /**
     * The three sizes are dp values converted to pixels once in init.
     */
    private int HORIZONTAL_SPACE;// 子视图之间水平间距(px)
    private int VERTICAL_SPACE;// 子视图之间垂直间距(px)
    private int CHILD_HEIGHT;// 子视图高度(px)
    /**
     * Written by onMeasure and read by onLayout, so layout assumes a measure pass with the same
     * child count has run.
     */
    private int row = 1;// 当前子视图行数

    @Nullable
    public OnSubjectTypeItemSelected onSubjectTypeItemSelected;
    public void setOnSubjectTypeItemSelected(@Nullable OnSubjectTypeItemSelected l) {
        this.onSubjectTypeItemSelected = l;
    }

    public ReciteSubjectTypeGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        HORIZONTAL_SPACE = PixelUtils.dpToPx(5f, context);
        VERTICAL_SPACE = PixelUtils.dpToPx(7f, context);
        CHILD_HEIGHT = PixelUtils.dpToPx(24f, context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int remainWidth = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingStart() - getPaddingEnd());// 剩余可用宽度
        // Two children per row: a 300px width with 10px spacing gives 145px each, and each child
        // uses 155px of the row.
        int childWidth = ((remainWidth - HORIZONTAL_SPACE) / 2);// 子视图宽度
        int childCount = getChildCount();// 子视图数量
        int row = 0;// 行数
        int left = remainWidth;// 当前行剩余宽度
        for (int idx = 0; idx < childCount; idx++) {
            View childView = getChildAt(idx);
            measureChild(childView,
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(CHILD_HEIGHT, MeasureSpec.EXACTLY)
            );
            // The first child of a row leaves 145, the second drives it to -10 and ends the row,
            // so rows always break after every second child.
            left -= (childWidth + HORIZONTAL_SPACE);
            if (left <= 0) {
                row++;// 行数+1
                left = remainWidth;// 重新计算剩余可用宽度
            }
        }
        if (left < remainWidth) {
            row++;// 最后一行未填满也计入行数
        }
        // A partly filled last row is counted as well: three children give row 2.
        this.row = row;
        // With no children, row is 0 and the height comes out as 0.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.row * CHILD_HEIGHT + Math.max(0, this.row - 1) * VERTICAL_SPACE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 剩余可用宽度，用于确定每行的结束位置
        int remainWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        // 子视图宽度，两个选项为一行
        int childWidth = (getWidth() - getPaddingStart() - getPaddingEnd() - HORIZONTAL_SPACE) / 2;
        // 行尾子视图位置
        int endAtChild = getChildCount();
        // 左间距
        int posLeft = getPaddingLeft();
        // 当前行
        int currentRow = 1;
        // 行首子视图位置
        int startAtChild = 0;
        // Walks rows 1 to row, finding each row's last child with the same width subtraction as
        // onMeasure and then placing that run from left to right.
        while (currentRow <= row) {
            // Defaults to the last child, so a final partial row takes every child that is left.
            endAtChild = getChildCount() - 1;
            // 计算本行最后一个子视图
            for (int idx = startAtChild; idx < getChildCount(); idx++) {
                remainWidth -= (childWidth + HORIZONTAL_SPACE);
                if (remainWidth <= 0) {
                    // 行尾最后一个子视图序号
                    endAtChild = idx;
                    break;
                }
            }
            // endAtChild is the last child if the inner loop does not break.
            for (int idx = startAtChild; idx <= endAtChild; idx++) {
                View childView = getChildAt(idx);
                // Row tops step by height plus spacing, so row 2 starts 24dp + 7dp below the top.
                int posTop = (currentRow - 1) * (CHILD_HEIGHT + VERTICAL_SPACE);// 行顶部
                childView.layout(
                        posLeft,
                        posTop,
                        posLeft + childWidth,
                        posTop + CHILD_HEIGHT
                );
                posLeft += (childWidth + HORIZONTAL_SPACE);
            }
            // 准备计算下一行
            posLeft = getPaddingLeft();
            // Resets the x position and the row width before the next row.
            remainWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            currentRow++;
            // 序号从行尾最后一个子视图的下一个子视图开始计算
            startAtChild = endAtChild + 1;
        }
    }

    /**
     * 加载类型
     */
    public void setSubjectTypes(@NonNull List<ReciteSubjectType> types, Set<Integer> typeSet) {
        // Rebuilds from scratch, so a second call replaces every item; an empty list leaves the
        // group empty.
        removeAllViews();
        if (types.isEmpty()) {
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            ReciteSubjectType subjectType = types.get(i);
            ReciteSubjectTypeItemView reciteSubjectTypeItemView = new ReciteSubjectTypeItemView(getContext());
            // The type stored in the tag is read back by onClickListener with an int cast.
            reciteSubjectTypeItemView.setTag(subjectType.getType());
            // typeSet is read only when types is non-empty; items whose type is not in it stay
            // unselected.
            if (typeSet.contains(subjectType.getType())) {
                reciteSubjectTypeItemView.setSelected(true);
            }

            reciteSubjectTypeItemView.setContent(subjectType.getTitle());
            reciteSubjectTypeItemView.setOnClickListener(onClickListener);
            addView(reciteSubjectTypeItemView);
        }
    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the selected state as it is now; this listener does not toggle it, so any
            // change is left to the callback.
            int type = (int) v.getTag();
            if (onSubjectTypeItemSelected != null) {
                onSubjectTypeItemSelected.onItemSelected(v, type, v.isSelected());
            }
        }
    };

    public interface OnSubjectTypeItemSelected {

        /**
         * 选中回调
         */
        void onItemSelected(View view, int type, boolean isSelected);
    }
}
