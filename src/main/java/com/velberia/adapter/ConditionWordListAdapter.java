package com.velberia.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

import java.util.List;

/**
 * Words of an offline dictionary that match what has been typed so far, one per row. The list is
 * the caller's: it changes it and calls notifyDataSetChanged.
 */
public class ConditionWordListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mWords;

    public ConditionWordListAdapter(Context context, List<String> words) {
        mContext = context;
        mWords = words;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; since the list is shared, changes show only after
        // notifyDataSetChanged.
        return mWords == null ? 0 : mWords.size();
    }

    @Override
    public String getItem(int position) {
        return mWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Any TextView handed back is reused as it is; only new rows get padding, size and colour.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // 16dp on the sides and 12dp top and bottom, each converted to pixels and truncated.
            int horizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
            int vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            textView.setPadding(horizontal, vertical, horizontal, vertical);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
        }
        textView.setText(getItem(position));
        return textView;
    }
}
