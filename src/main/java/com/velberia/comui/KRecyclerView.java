package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view of the book readers that can show footer views after the adapter's items.
 */
public class KRecyclerView extends RecyclerView {

    private final List<View> mFootViews = new ArrayList<>();
    private FooterAdapter mWrapAdapter;

    public KRecyclerView(Context context) {
        super(context);
    }

    public KRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        // Footers added after setAdapter appear at once; those added before are picked up when the
        // wrapper is built.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getFooterViewsCount() {
        return mFootViews.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The RecyclerView only ever holds the wrapper; a null adapter clears it.
        mWrapAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public Adapter getAdapter() {
        // Returns the caller's adapter, not the wrapper.
        return mWrapAdapter == null ? null : mWrapAdapter.mInner;
    }

    /** View types of the footers count down from here, below any type the inner adapter uses. */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private class FooterAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mInner;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter inner) {
            mInner = inner;
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Ranges pass through unchanged: the footers come after the inner items, so
                    // inner and outer positions agree.
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are reported as a full refresh.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + mFootViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int innerCount = mInner.getItemCount();
            if (position >= innerCount) {
                // The base is -1073741824. With 5 inner items, position 6 is the second footer,
                // type base - 1. The inner adapter must not use types in this range.
                return TYPE_FOOTER_BASE - (position - innerCount);
            }
            return mInner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An inner view type gives an index outside 0..footer count and goes to the inner
            // adapter.
            int footerIndex = TYPE_FOOTER_BASE - viewType;
            if (footerIndex >= 0 && footerIndex < mFootViews.size()) {
                // ViewHolder is abstract, hence the empty subclass.
                return new ViewHolder(mFootViews.get(footerIndex)) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Footers get no binding; they are shown as added.
            if (position < mInner.getItemCount()) {
                mInner.onBindViewHolder(holder, position);
            }
        }
    }
}
