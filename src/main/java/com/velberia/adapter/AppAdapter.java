package com.velberia.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.data.AppBean;
import com.velberia.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * Grid cells of recommended apps: the app's icon with its name under it.
 */
public class AppAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<AppBean> mAppList = new ArrayList<>();

    public AppAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list becomes empty; any other list is kept by reference.
     */
    public void setAppList(ArrayList<AppBean> appList) {
        mAppList = appList == null ? new ArrayList<>() : appList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public AppBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // Only cells built here are reused; they hold the icon at child 0 and the name at child 1,
        // which the binding below relies on.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            // 8dp in pixels, truncated; the icon is six of these, e.g. 24px padding gives a 144px
            // icon at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(mContext);
            cell.addView(icon, new LinearLayout.LayoutParams(padding * 6, padding * 6));
            TextView name = new TextView(mContext);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            name.setSingleLine(true);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        AppBean bean = getItem(position);
        ImageLoader.getInstances().displayImage(bean.getAppIconUrl(), (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(bean.getAppname());
        return cell;
    }
}
