/*
 * Backs a ListView of answer-analysis rows, one for each CetAnalysisBean in the list given to the
 * constructor. Each getView call reuses or creates a vertical LinearLayout, empties it, and
 * rebuilds its children through CetDataUtils.createFullAnalysisView, so no content carries over
 * when a row is recycled. A bean of type "execanalysis" acts as a group: it gets a numbered
 * heading and then one block for each entry in its extra list.
 */
package com.velberia.cet.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

import java.util.List;

public class FullAnalysisAdapter extends BaseAdapter {
    Context context;
    List<CetAnalysisBean> mCetAnalysisBeanList;

    public FullAnalysisAdapter(Context context, List<CetAnalysisBean> cetAnalysisBeanList) {
        this.context = context;
        mCetAnalysisBeanList = cetAnalysisBeanList;
    }

    @Override
    public int getCount() {
        return mCetAnalysisBeanList.size();
    }

    @Override
    public CetAnalysisBean getItem(int position) {
        return mCetAnalysisBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView gets a new layout. A recycled one is cast to LinearLayout
        // without a check, so it must be a view this method built.
        if (convertView == null) {
            convertView = new LinearLayout(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
        ((LinearLayout) convertView).removeAllViews();

        CetAnalysisBean cetAnalysisBean = getItem(position);
        // equals is called on type, so every bean needs a non-null type. A group bean also needs a
        // non-null extra list for the loop below.
        if (cetAnalysisBean.type.equals("execanalysis")) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_3));
            textView.setIncludeFontPadding(false);
            textView.setText("Q." + cetAnalysisBean.sernum);
            // The 15 dp top padding is converted to pixels for the screen density. At density 2.0
            // this gives 30 px.
            textView.setPadding(0, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics())), 0, 0);
            ((LinearLayout) convertView).addView(textView);
            for (CetAnalysisBean cab : cetAnalysisBean.extra) {
                CetDataUtils.createFullAnalysisView(context, ((LinearLayout) convertView), cab, 10);
            }
        } else {
            // Plain beans use the three-argument overload, while each group child above also
            // passes 10.
            CetDataUtils.createFullAnalysisView(context, (LinearLayout) convertView, cetAnalysisBean);
        }
        return convertView;
    }

}
