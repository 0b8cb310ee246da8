package com.velberia.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an array list; subclasses only build the row views.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mList;
    protected Context context;

    public MyBaseAdapter(ArrayList<T> list, Context context) {
        // A null list becomes an empty one, so callers of getList get a list they can add to.
        this.mList = list == null ? new ArrayList<>() : list;
        this.context = context;
    }

    public ArrayList<T> getList() {
        // Returns the held list itself; changes to it need notifyDataSetChanged to show.
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
