/*
 * Shows the "recent learning" marquee card. setData stores the bean and runs handleData, which
 * does nothing unless rlList has entries. Otherwise it sets a confirm-to-close handler, builds one
 * row view per RecentWatching item, hands the rows to animationLayout in a posted task, and
 * reports each row's show URLs as it appears. Operation rows show their tag and jump through their
 * URL. Other rows get a novel, course-plan or course title prefix and open through
 * RecentWatchingManager.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.databinding.ItemMainPageRecentLearningBinding;
import com.velberia.fragment.MainContentFragmentB;
import com.velberia.mainpagev10.bean.MainContentRecentLearningBean;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description： MainPage最近学习，需要跑马灯的view
 */
public class MainPageRecentLearningFrameLayout extends AbsBaseFrameLayout<MainContentRecentLearningBean> {

    private static final String TAG = MainPageRecentLearningFrameLayout.class.getSimpleName();

    protected ItemMainPageRecentLearningBinding mBinding;
    /**
     * Null until setData; handleData reads it without a check.
     */
    protected MainContentRecentLearningBean mData;

    public MainPageRecentLearningFrameLayout(Context context) {
        this(context,null);
    }

    public MainPageRecentLearningFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(MainContentRecentLearningBean datas) {
        mData = datas;
        handleData();
    }

    @Override
    protected void initBasic() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_recent_learning, this, true);
    }


    @Override
    protected void handleData() {
        //设置有课程的需要走马灯数据
        if (mData.rlList != null && mData.rlList.size() > 0) {

            mBinding.ivClose.setOnClickListener(view -> {
                // On confirm, recent data is blocked first, then the card-click listener (not a
                // close listener) gets this card's position. Cancel does nothing.
                KCommonDialog.showDialog(getContext(), "友情提示", "是否确认关闭? 关闭后可在\"我的\"-\"设置\"-\"首页提醒最近学习\"中开启",
                        () -> {
                            // 屏蔽最近学习数据
                            MainContentFragmentB.blockRecentData();
                            if (mOnLittleCardClickListener != null) {
                                mOnLittleCardClickListener.onClick(view, mData.position);
                            }
                        },() -> {
                        }, "关闭", "取消",
                        true, true, true, false, false, true);
            });

            List<View> list = new ArrayList<>();
            for (RecentWatching item : mData.rlList) {
                // Inflated against animationLayout with attachToRoot false, so its layout params
                // fit that parent. The row is added later through addViews.
                View recentView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_recent_list, mBinding.animationLayout, false);
                TextView contentTitle = recentView.findViewById(R.id.content_title);
                String title = "";
                // Operation rows use their tag as the whole prefix. A click jumps and then reports
                // that item's click URLs.
                if (item.isOperation) {
                    title = item.tag;
                    // 如果是运营位，则是跳转
                    recentView.setOnClickListener(v -> {
                        Utils.urlJump(getContext(), item.jumpType, item.jumpUrl, "", 0L);
                        Utils.processClickUrl(item.clickUrlList);
                    });
                } else {
                    if (1 == item.type) {
                        title = "小说: ";
                    } else {
                        // The prefix is "course plan" only when planIds contains the item id; type
                        // 1 is labelled a novel before this check.
                        title = mData.planIds.contains(item.id) ? "课程计划: " : "课程: ";
                    }
                    recentView.setOnClickListener(v -> {
                        // Adds 1 to the "home_learn_click" counter before opening the item.
                        Utils.addIntegerTimes(getContext(), "home_learn_click", 1);
                        RecentWatchingManager.onRecentWatchingClicked(getContext(), item, false);
                    });
                }
                contentTitle.setText(title + item.getTitle());
                list.add(recentView);

            }
            // 延迟添加跑马灯子view
            post(() -> mBinding.animationLayout.addViews(list));
            // The rows are added in the posted task above, after this method returns; the show
            // listener is set right away. It maps position backwards: with 3 items, position 1
            // reports index 2 and position 3 reports index 0.
            mBinding.animationLayout.setOnItemShowListener(position -> {
                Utils.processShowUrl(mData.rlList.get(mData.rlList.size() - position).showUrlList);
            });

        }
    }

    @Override
    protected void initOther() {

    }

    /**
     * 最近学习点击事件
     */
    protected void onItemClick(View view) {

    }

}
