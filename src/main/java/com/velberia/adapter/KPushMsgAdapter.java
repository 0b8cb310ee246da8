package com.velberia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.data.PushMsgBean;

import java.util.ArrayList;

/**
 * Received push messages, one per row; unread ones (iread other than 1) are shown in bold.
 */
public class KPushMsgAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<PushMsgBean> mList;

    public KPushMsgAdapter(Context context, ArrayList<PushMsgBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PushMsgBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only TextView rows built here are reused; any other view gets a new row.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            // 14dp in pixels for this screen's density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
            textView = new TextView(mContext);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // A long message is cut to two lines.
            textView.setMaxLines(2);
        }
        PushMsgBean bean = getItem(position);
        // Any iread other than 1, including 0, counts as unread.
        boolean unread = bean.getIread() != 1;
        textView.setText(bean.getValue());
        // Style and color are set both ways on every bind, since a recycled row may carry another
        // message's state.
        textView.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        textView.setTextColor(ThemeUtil.getThemeColor(mContext, unread ? R.color.color_3 : R.color.color_5));
        return textView;
    }
}
