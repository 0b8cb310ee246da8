package com.velberia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.ListeningViewUtils;

import java.util.ArrayList;

/**
 * Articles of a listening list (title, summary, picture, as the common listening row draws
 * them); the one whose audio is playing, {@link #mCurrentPlaying}, has its title highlighted.
 */
public class ListenDetailListAdapter extends BaseAdapter {

    /** Playing id of the audio playing now; empty when none. */
    public String mCurrentPlaying = "";

    private final Context mContext;
    private final ArrayList<VoalistItembean> mItems;

    public ListenDetailListAdapter(Context context, ArrayList<VoalistItembean> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public VoalistItembean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoalistItembean bean = getItem(position);
        // The row helper builds or reuses the row and fills it from bean.
        View view = ListeningViewUtils.getVoaListItemView(mContext, convertView, bean, null);
        // The row may have no such title view, hence the null check.
        TextView title = view.findViewById(R.id.tv_bl_listitem_head);
        // Ad rows are never highlighted, and a null mCurrentPlaying highlights nothing. Other rows
        // keep the color the row helper gave them.
        if (title != null && bean.adBean == null && mCurrentPlaying != null
                && mCurrentPlaying.equals(bean.getPlayingID())) {
            title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        }
        return view;
    }
}
