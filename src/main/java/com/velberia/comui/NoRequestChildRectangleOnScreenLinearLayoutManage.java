/*
 * A LinearLayoutManager that ignores requests to scroll a child rectangle into view. For example,
 * a child gaining focus does not make the list jump to it.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NoRequestChildRectangleOnScreenLinearLayoutManage extends LinearLayoutManager {
    public NoRequestChildRectangleOnScreenLinearLayoutManage(Context context) {
        super(context);
    }

    public NoRequestChildRectangleOnScreenLinearLayoutManage(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoRequestChildRectangleOnScreenLinearLayoutManage(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Returning false reports that no scroll was done and leaves the scroll position as it is.
        return false;
    }
}
