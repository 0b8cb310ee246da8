package com.velberia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.BilinguallistBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * Bilingual news articles: title and summary with the article's picture on the right; an ad
 * entry draws its own view instead.
 */
public class BilingualAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final ArrayList<BilinguallistBean> mItems;
    /** Whether ads on screen count as shown, set with each refresh. */
    protected boolean mNeedShowStat = false;

    /**
     * @param type kind of list (0 the news list, 1 the favourites); both are drawn alike
     */
    public BilingualAdapter(Context context, ArrayList<BilinguallistBean> items, int type) {
        mContext = context;
        mItems = items;
    }

    /**
     * The flag is set before the refresh so the rows drawn by it see the new value.
     */
    public void notifyDataSetChanged(boolean needShowStat) {
        mNeedShowStat = needShowStat;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows; the list is the caller's and is read as it stands.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public BilinguallistBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep ad rows and article rows from being handed each other's views for reuse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry counts as an ad whenever adBean is set.
        return getItem(position).adBean != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BilinguallistBean bean = getItem(position);
        if (bean.adBean != null) {
            // The container is emptied on every bind so the ad draws into it alone.
            FrameLayout container = convertView instanceof FrameLayout ? (FrameLayout) convertView : new FrameLayout(mContext);
            container.removeAllViews();
            bean.adBean.getView(mContext, container);
            return container;
        }
        RowHolder holder;
        // A reused view without a RowHolder tag gets a fresh row instead.
        if (convertView == null || !(convertView.getTag() instanceof RowHolder)) {
            holder = new RowHolder(mContext);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        holder.title.setText(bean.getTitle());
        // Description first, else the content; null from both shows an empty summary.
        String summary = TextUtils.isEmpty(bean.getDescription()) ? bean.getContent() : bean.getDescription();
        holder.summary.setText(summary == null ? "" : summary);
        // Visibility is set both ways because a reused row may have had its picture hidden.
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.getInstances().displayImage(bean.getImgUrl(), holder.image);
        }
        return convertView;
    }

    private static class RowHolder {
        final LinearLayout root;
        final TextView title;
        final TextView summary;
        final ImageView image;

        RowHolder(Context context) {
            // 14dp in pixels; the picture is 7 by 5 of these, 98 by 70dp, with one unit of gap on
            // its left.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_3));
            title.setMaxLines(2);
            summary = new TextView(context);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            summary.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_5));
            summary.setMaxLines(2);
            texts.addView(title);
            texts.addView(summary);
            root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(padding * 7, padding * 5);
            imageParams.leftMargin = padding;
            root.addView(image, imageParams);
        }
    }
}
