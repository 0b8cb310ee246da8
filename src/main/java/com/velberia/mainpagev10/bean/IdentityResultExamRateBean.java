/*
 * Holds an exam-rate summary and lays its ExamRateBean entries out in two columns. addView clears
 * both columns, then inflates one row per entry with its title, share text and color swatch.
 */
package com.velberia.mainpagev10.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.databinding.IdentityRateItemLayoutBinding;
import com.velberia.databinding.IdentityRateItemRigthLayoutBindingImpl;
import com.velberia.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class IdentityResultExamRateBean extends MainContentBaseBean implements Serializable {

    public String title;
    public String explanationTitle; // 考试热度
    public String explanation;  // 大纲收录词汇X个，考试真题X个，政策理解
    public ArrayList<ExamRateBean> mExamRateBeans = new ArrayList<>();
    public void addView(Context context, LinearLayout leftLayout, LinearLayout rightLayout, ArrayList<ExamRateBean> examRateBeans) {
        // Clearing first makes repeated calls replace the rows rather than add to them; a null or
        // empty list, or a null context, leaves both columns empty.
        leftLayout.removeAllViews();
        rightLayout.removeAllViews();
        if (examRateBeans != null && examRateBeans.size() > 0 && context != null) {
            for (int i = 0; i < examRateBeans.size(); i++) {
                ExamRateBean bean = examRateBeans.get(i);
                // Even indexes fill the left column and odd ones the right, so five entries put 0,
                // 2 and 4 on the left and 1 and 3 on the right.
                if (i % 2 == 0) {
                    IdentityRateItemLayoutBinding identityRateItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.identity_rate_item_layout, leftLayout, true);
                    identityRateItemLayoutBinding.titleTv.setText(bean.title);
                    identityRateItemLayoutBinding.perTv.setText(bean.per);
                    identityRateItemLayoutBinding.signVw.setBackgroundColor(bean.color);

                    // Index 0 heads the left column, so only later left rows get the 15 dp gap;
                    // the cast works because the row was attached to a LinearLayout.
                    if (i != 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) identityRateItemLayoutBinding.getRoot().getLayoutParams();
                        layoutParams.topMargin = Utils.dip2px(context, 15);
                    }
                } else {
                    IdentityRateItemRigthLayoutBindingImpl identityRateItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.identity_rate_item_rigth_layout, rightLayout, true);
                    identityRateItemLayoutBinding.titleTv.setText(bean.title);
                    identityRateItemLayoutBinding.perTv.setText(bean.per);
                    identityRateItemLayoutBinding.signVw.setBackgroundColor(bean.color);

                    // Index 1 heads the right column, so with five entries only index 3 gets a
                    // margin there.
                    if (i != 1) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) identityRateItemLayoutBinding.getRoot().getLayoutParams();
                        layoutParams.topMargin = Utils.dip2px(context, 15);
                    }
                }

            }
        }
    }

}
