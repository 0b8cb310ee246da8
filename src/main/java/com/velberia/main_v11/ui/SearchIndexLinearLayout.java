/*
 * A plain vertical list that builds one row per adapter item and reports row taps by position. It
 * has no scrolling or view recycling: each refresh throws away every row and asks the adapter to
 * create it again.
 */
package com.velberia.main_v11.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SearchIndexLinearLayout extends LinearLayout {

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;


    public SearchIndexLinearLayout(Context context) {
        this(context, null);
    }

    public SearchIndexLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private BaseAdapter mAdapter;

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Setting an adapter rebuilds the rows at once; notifyDataSetChanged needs an adapter to be
     * set first.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter creates a new view for every row on each
            // refresh.
            View view = mAdapter.getView(i, null, SearchIndexLinearLayout.this);
            // The index is captured per row so a tap reports that row's position, even if no
            // listener was set when the row was built.
            final int position = i;
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            });
            addView(view);
        }
    }

}
