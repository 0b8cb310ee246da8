/*
 * Shows the explanation page for a daily writing exercise passed in through the intent under the
 * "data" key. onCreate sets the content view, wires the back and feedback buttons, then either
 * fills the detail area through showData or switches to the error layout, and finally logs a show
 * event. showData fills the tab area through showTopView and the analysis area through
 * showBottomView. The two tab listeners share the binding field and swap the single contentLl
 * container between the view built by addMyPractice and the list built by addTodayLearn.
 */
package com.velberia.write;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.RouterUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.write.bean.DailyWriteBean;
import com.velberia.write.bean.TodayLearnBean;
import com.velberia.write.databinding.LayoutDailyWriteResultBinding;
import com.velberia.write.databinding.LayoutLearnDetailBinding;
import com.velberia.write.databinding.LayoutMyPracticeDetailBinding;

public class DailyWriteResultActivity extends BaseActivity {

    /**
     * Binding for R.layout.ab5, assigned in onCreate before any other method reads it; every view
     * in this class is reached through it.
     */
    public LayoutDailyWriteResultBinding layoutDailyWriteDetailBinding;
    /**
     * Exercise data read from the intent; it is null when the "data" extra is absent, a case
     * onCreate sends to the error layout.
     */
    private DailyWriteBean dailyWriteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dailyWriteBean = (DailyWriteBean) getIntent().getSerializableExtra("data");
        layoutDailyWriteDetailBinding = DataBindingUtil.setContentView(this, R.layout.ab5);
        // When a translucent status bar is needed, the view cqq gets the status bar height and is
        // made visible; the null check skips this if the layout holds no such view.
        if (ScreenUtils.needTranslucentStatusBar()) {
            View view = this.findViewById(R.id.cqq);
            if (view != null) {
                int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                view.setVisibility(View.VISIBLE);
            }
        }
        layoutDailyWriteDetailBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutDailyWriteDetailBinding.feedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen through the router with feedback_module_id 8 in the
                // bundle.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("feedback_module_id", 8);
                RouterUtils.route(v.getContext(), "/feedback/commit", bundle2);
            }
        });
        // Only a non-null bean whose status is 1 is rendered; a null bean or any other status,
        // such as 0, shows the error layout instead.
        if (dailyWriteBean != null && dailyWriteBean.status == 1) {
            showData(dailyWriteBean);
        }else{
            initErrorLayout();
        }

        // The show event is logged on every onCreate, whether the data or the error layout ended
        // up visible.
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("writing_explanation_show");
        builder.eventType(EventType.GENERAL);
        KsoStatic.onEvent(builder.build());
    }

    /**
     * Makes the detail area visible and hides the error layout, so exactly one of the two is
     * shown, then fills the tab area and the analysis area.
     */
    private void showData(DailyWriteBean dailyWriteBean) {
        layoutDailyWriteDetailBinding.detailRl.setVisibility(View.VISIBLE);
        layoutDailyWriteDetailBinding.errorLayout.setVisibility(View.GONE);
        showTopView(dailyWriteBean);
        showBottomView(dailyWriteBean);
    }

    private void showBottomView(DailyWriteBean dailyWriteBean) {
        layoutDailyWriteDetailBinding.tvContentEn.setText(dailyWriteBean.contentEn);
        layoutDailyWriteDetailBinding.tvAnalysis.setText(dailyWriteBean.analysis);
        // The analysis image is shown only when analysisImg passes BaseUtils.isNull2; otherwise
        // the view keeps the visibility set in the layout.
        if (!BaseUtils.isNull2(dailyWriteBean.analysisImg)) {
            layoutDailyWriteDetailBinding.imAnalysis.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(layoutDailyWriteDetailBinding.imAnalysis, dailyWriteBean.analysisImg);
        }
        // Labels are added only for a non-null, non-empty list, each item inflated from
        // R.layout.ns by addViews.
        if (dailyWriteBean.analysislLabelList != null && dailyWriteBean.analysislLabelList.size() > 0) {
            layoutDailyWriteDetailBinding.analysisLabel.setVisibility(View.VISIBLE);
            layoutDailyWriteDetailBinding.analysisLabel.addViews(dailyWriteBean.analysislLabelList, R.layout.ns);
        }
    }

    /**
     * Installs the two tab listeners and then renders the my-practice content as the starting tab.
     * Both listeners capture the passed bean, so every later tab switch re-renders from the same
     * data.
     */
    private void showTopView(DailyWriteBean dailyWriteBean) {
        layoutDailyWriteDetailBinding.tvMyPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requiring the other tab's indicator to be shown makes a tap on the already
                // active tab do nothing, so the container is rebuilt only on a real switch;
                // isShown is also false when any ancestor is hidden.
                if (layoutDailyWriteDetailBinding.imTodayLearn.isShown()) {
                    layoutDailyWriteDetailBinding.tvMyPractice.setTextColor(ColorUtils.getColor(mContext, R.color.de));
                    layoutDailyWriteDetailBinding.tvTodayLearn.setTextColor(ColorUtils.getColor(mContext, R.color.dk));
                    layoutDailyWriteDetailBinding.imMyPractice.setVisibility(View.VISIBLE);
                    layoutDailyWriteDetailBinding.imTodayLearn.setVisibility(View.GONE);
                    addMyPractice(dailyWriteBean, layoutDailyWriteDetailBinding.contentLl);
                }
            }
        });
        layoutDailyWriteDetailBinding.tvTodayLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutDailyWriteDetailBinding.imMyPractice.isShown()) {
                    layoutDailyWriteDetailBinding.tvMyPractice.setTextColor(ColorUtils.getColor(mContext, R.color.dk));
                    layoutDailyWriteDetailBinding.tvTodayLearn.setTextColor(ColorUtils.getColor(mContext, R.color.de));
                    layoutDailyWriteDetailBinding.imMyPractice.setVisibility(View.GONE);
                    layoutDailyWriteDetailBinding.imTodayLearn.setVisibility(View.VISIBLE);
                    addTodayLearn(dailyWriteBean, layoutDailyWriteDetailBinding.contentLl);
                }
            }
        });
        addMyPractice(dailyWriteBean, layoutDailyWriteDetailBinding.contentLl);
    }

    /**
     * Clears the container and inflates one R.layout.abs child attached to it; removing the old
     * views first keeps tab switches from stacking content. The Chinese text follows a fixed
     * prefix, so a null contentZh is shown as the prefix followed by "null".
     */
    public void addMyPractice(DailyWriteBean data, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        LayoutMyPracticeDetailBinding layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.abs, linearLayout, true);
        layoutBinding.tvMyPracticeEn.setText(data.myPractice);
        layoutBinding.tvMyPracticeZh.setText("原文：" + data.contentZh);
    }

    /**
     * Clears the container and inflates one R.layout.abi child per entry of todayLearnBeans, in
     * list order; an empty list leaves the container empty.
     */
    public void addTodayLearn(DailyWriteBean data, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        for (final TodayLearnBean todayLearnBean : data.todayLearnBeans) {
            LayoutLearnDetailBinding layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.abi, linearLayout, true);
            // Entries with English text show it with an optional Chinese line and a tap that
            // copies the English; entries without English put the Chinese text into the English
            // view, leave the Chinese line as the layout sets it and get no tap handler.
            if (!BaseUtils.isNull2(todayLearnBean.contentEn)) {
                layoutBinding.lernEnTv.setText(todayLearnBean.contentEn);
                if (!BaseUtils.isNull2(todayLearnBean.contentZh)) {
                    layoutBinding.lernZhTv.setText(todayLearnBean.contentZh);
                    layoutBinding.lernZhTv.setVisibility(View.VISIBLE);
                }
                layoutBinding.labelTv.setText(todayLearnBean.label);
                layoutBinding.lernEnTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copy uses the application context, then a toast confirms it.
                        BaseUtils.getClipboard(getApplicationContext()).setText(todayLearnBean.contentEn);
                        KToast.show(getApplicationContext(), "复制成功");
                    }
                });
            } else {
                layoutBinding.lernEnTv.setText(todayLearnBean.contentZh);
                layoutBinding.labelTv.setText(todayLearnBean.label);
            }
        }
    }


    /**
     * Hides the detail area and shows the error layout with a fixed network message; it is also
     * used when the data is only missing or its status is not 1.
     */
    private void initErrorLayout() {
        layoutDailyWriteDetailBinding.detailRl.setVisibility(View.GONE);
        layoutDailyWriteDetailBinding.errorLayout.setVisibility(View.VISIBLE);
        layoutDailyWriteDetailBinding.loadingMsg.setText("小词连不上网啦，检查一下网络嘛");
    }

}
