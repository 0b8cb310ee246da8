/*
 * List adapter for word search results. Each row shows a word and a shortened meaning from a
 * SearchIndexBean in the caller's list, which is held by reference and read on every call. When
 * the caller changes the list and calls notifyDataSetChanged, a delayed MSG_REFRESH is also posted
 * to uiHandler. getView removes any pending MSG_REFRESH each time a row is bound.
 */
package com.velberia.lockscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.SearchIndexBean;
import com.velberia.interfaces.IMainViewController;

import java.util.ArrayList;

/**
 * 列表查词Adapter
 */
public class LsSearchIndexAdapter extends BaseAdapter {
    private static final int MSG_REFRESH = 1;
    private ArrayList<SearchIndexBean> list;
    private Context context;
    private IMainViewController viewController;
    /**
     * Resource text for a missing meaning. Rows whose meaning matches it, ignoring case and outer
     * spaces, show a blank meaning instead.
     */
    private String noDataString = "";
    private static final int MAX_SHIYI_LENGTH = 30;
    private int originalPaddingTop = 0;
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_REFRESH: {

                    break;
                }
                default:
                    break;
            }
        }

    };

    public LsSearchIndexAdapter(Context context, ArrayList<SearchIndexBean> list,
            IMainViewController controller) {
        super();
        this.context = context;
        this.list = list;
        this.viewController = controller;
        noDataString = this.context.getString(R.string.index_no_shiyi_string);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        uiHandler.removeMessages(MSG_REFRESH);
        View view = convertView;

        if (view == null) {
            // Recycled rows skip inflation, so originalPaddingTop holds the top padding of the
            // most recently inflated row.
            view = LayoutInflater.from(context).inflate(R.layout.ls_search_index_item,
                    null);

            originalPaddingTop = view.getPaddingTop();

        }
        SearchIndexBean indexBean = null;
        // An out-of-range position is caught, and the row is returned unbound, keeping any text
        // from a recycled row.
        try {
            indexBean = list.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (indexBean == null) {
            return view;
        }

        String shiyi = indexBean.getShiyi();

        // Example: a 40-character meaning becomes its first 30 characters, trimmed, plus "...", so
        // 33 characters at most.
        if (shiyi != null && shiyi.length() > MAX_SHIYI_LENGTH) {
            shiyi = shiyi.substring(0, MAX_SHIYI_LENGTH).trim() + "...";

        }
        // The comparison runs after truncation, so it sees the shortened text.
        if(shiyi!=null&&shiyi.trim().equalsIgnoreCase(noDataString)){
            shiyi = "";
        }
        String word = indexBean.getWord();

        ((TextView) view.findViewById(R.id.sii_word)).setText(indexBean.getWord());
        ((TextView) view.findViewById(R.id.sii_word_meaning)).setText(shiyi);

        return view;

    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Any getView call within the next 100 ms cancels this message, so it is handled only if
        // no row is bound in that time.
        uiHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
    }

}
