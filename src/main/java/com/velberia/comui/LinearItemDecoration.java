/*
 * Adds horizontal gaps between the items of a RecyclerView, keeping the first item's left edge and
 * the last item's right edge flush.
 */
package com.velberia.comui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public LinearItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        int itemPostion = parent.getChildAdapterPosition(view);
        setHorizontalOffsets(outRect, itemPostion, itemCount);

    }

    private void setHorizontalOffsets(Rect outRect, int itemPostion, int itemCount) {
        outRect.top = 0;
        outRect.bottom = 0;
        if (itemPostion == 0) {
            outRect.left = 0;
        } else {
            // Each neighbour contributes half, so the visible gap is twice spacing / 2. With
            // spacing 10 that is 5 + 5 = 10; with an odd value such as 9 it is 4 + 4 = 8, because
            // of integer division.
            outRect.left = spacing / 2;
        }
        if (itemPostion == itemCount - 1) {
            outRect.right = 0;
        } else {
            outRect.right = spacing / 2;
        }
    }
}
