package com.velberia.ciba.ui.library.theme.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Gives a {@link TagFlowLayout} its tags: one view per item of the list.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * The list is kept by reference. Changes to it show only after notifyDataChanged. A null list
     * counts as zero tags.
     */
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * Only one listener is held. Giving this adapter to a second layout leaves the first one
     * without updates.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Rebuilds the tags from the list.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Called when the tag at position becomes the selected one.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called when the tag at position stops being the selected one.
     */
    public void unSelected(int position, View view) {
    }
}
