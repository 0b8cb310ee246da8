package com.velberia.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.data.FeedbackBean;

import java.util.ArrayList;

/**
 * The feedback conversation: the user's messages on the right, the developers' replies (type 1)
 * on the left, each with its time.
 */
public class FeedbackAdapter extends BaseAdapter {

    /**
     * Only this type is a developers' reply and goes left; every other type counts as the user's
     * own message and goes right.
     */
    private static final int TYPE_DEV_REPLY = 1;

    private final Context mContext;
    private final ArrayList<FeedbackBean> mList;

    public FeedbackAdapter(Context context, ArrayList<FeedbackBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty conversation instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FeedbackBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // Only rows built here are reused, because the children are read back by index below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            // 10dp in pixels for this screen's density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView time = new TextView(mContext);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            time.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_5));
            row.addView(time, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView content = new TextView(mContext);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            row.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        FeedbackBean bean = getItem(position);
        // Index 0 is the time and 1 the content, in the order they were added; reordering the
        // addView calls breaks these reads.
        TextView time = (TextView) row.getChildAt(0);
        TextView content = (TextView) row.getChildAt(1);
        time.setText(DateFormat.format("yyyy-MM-dd HH:mm", bean.getDate()));
        content.setText(bean.getContent());
        // Set on every bind, since a recycled row may still hold the other side's alignment.
        int gravity = bean.getType() == TYPE_DEV_REPLY ? Gravity.START : Gravity.END;
        row.setGravity(gravity);
        return row;
    }
}
