package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view of the word reading page.
 */
public class WordReadingRecyclerView extends RecyclerView {

    /**
     * Behaves as a plain RecyclerView; each constructor only passes its arguments on.
     */
    public WordReadingRecyclerView(Context context) {
        super(context);
    }

    public WordReadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordReadingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
