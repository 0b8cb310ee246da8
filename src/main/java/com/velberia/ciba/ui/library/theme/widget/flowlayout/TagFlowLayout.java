package com.velberia.ciba.ui.library.theme.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flow of tags from a {@link TagAdapter}. One tag at a time is selected (its view's selected
 * state); a tap selects the tag and tells the listener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * -1 means no tag is selected. A value at or past the tag count is reset to -1 when the data
     * changes.
     */
    private int mSelectedPosition = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        setAdapter(adapter, -1);
    }

    /**
     * @param selectedPosition the tag shown selected at first, -1 for none
     */
    public void setAdapter(TagAdapter adapter, int selectedPosition) {
        mTagAdapter = adapter;
        // The position is not checked here. A value outside the list just leaves every tag
        // unselected until a tap.
        mSelectedPosition = selectedPosition;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    public void onChanged() {
        // A shorter list can leave the old position past the end, e.g. position 5 with 3 tags
        // becomes -1.
        if (mTagAdapter != null && mSelectedPosition >= mTagAdapter.getCount()) {
            mSelectedPosition = -1;
        }
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // When the tags are rebuilt, the adapter gets onSelected for the selected tag with no
            // unSelected before it.
            tagView.setSelected(i == mSelectedPosition);
            if (i == mSelectedPosition) {
                mTagAdapter.onSelected(i, tagView);
            }
            tagView.setOnClickListener(v -> {
                // select runs before the listener, so the listener already sees the new selected
                // state. The listener's return value is ignored.
                select(position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    private void select(int position) {
        int old = mSelectedPosition;
        mSelectedPosition = position;
        // The selected state is reapplied even when the same tag is tapped again, but the adapter
        // callbacks are skipped then.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (mTagAdapter == null || old == position) {
            return;
        }
        if (old >= 0 && old < getChildCount()) {
            mTagAdapter.unSelected(old, getChildAt(old));
        }
        if (position < getChildCount()) {
            mTagAdapter.onSelected(position, getChildAt(position));
        }
    }
}
