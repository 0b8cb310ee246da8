package com.velberia.daily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.bean.DailyBean;
import com.velberia.fragment.DayFavFragment;

import java.util.ArrayList;

/**
 * The user's favourite daily sentences (of the given fragment): the sentence on the first line,
 * its Chinese note on the second. The list is the fragment's own, so notifyDataSetChanged shows
 * its changes.
 */
public class DailyfavAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<DailyBean> mList;

    public DailyfavAdapter(Context context, ArrayList<DailyBean> list, DayFavFragment fragment) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DailyBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; both of its texts are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DailyBean bean = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getNote());
        return convertView;
    }
}
