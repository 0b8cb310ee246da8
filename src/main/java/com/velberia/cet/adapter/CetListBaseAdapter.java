/*
 * Base for the RecyclerView adapters in this package: it holds the context used to inflate item
 * views and a list of items of mixed types.
 */
package com.velberia.cet.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CetListBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<Object> mList;

    public CetListBaseAdapter(Context context, List<Object> list) {
        mContext = context;
        mList = list;
    }

}
