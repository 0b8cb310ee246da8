/*
 * A RecyclerView that reports it can scroll up only while its first attached child is missing or
 * still sits partly above the top edge.
 */
package com.velberia.main_v11.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HaveGoneViewRecyclerView extends RecyclerView {
    public HaveGoneViewRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HaveGoneViewRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // For a zero or negative direction, the base result is combined with the first child's
        // position. With the first child's top at 0 or below, it reports false even if the base
        // class says true.
        if (direction < 1) {
            boolean original = super.canScrollVertically(direction);
            return original && (getChildAt(0) == null || getChildAt(0).getTop() < 0);
        }
        return super.canScrollVertically(direction);
    }
}
