/*
 * Adds horizontal spacing around each cell of a grid list and draws nothing extra. The spacing
 * comes from the page padding dimension, read once when the decoration is built. The grid span
 * values are looked up for each item but are only logged.
 */
package com.velberia.myNovel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public class BookGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = BookGridItemDecoration.class.getSimpleName();
    private final int dimension;

    public BookGridItemDecoration(Context context) {
        dimension = (int) context.getResources().getDimension(R.dimen.ui_page_padding_lr);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires the RecyclerView to use a GridLayoutManager, otherwise this throws.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        RecyclerView.LayoutParams viewLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int layoutPosition = viewLayoutParams.getViewLayoutPosition();

        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(layoutPosition);
        int spanCount = layoutManager.getSpanCount();

        Log.d(TAG, String.format("getItemOffsets: spanCount: %d ;spanSize: %d ; layoutPosition: %d", spanCount, spanSize, layoutPosition));
        // Each cell gets half the padding on both sides, so two neighbouring cells are a full
        // padding apart. For example, a padding of 32px gives 16px per side and a 32px gap. Top
        // and bottom stay zero whatever the span.
        outRect.set(dimension/2, 0, dimension/2, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
