/*
 * Binds a section-title bean into a title row and routes its view-more tap by block type. setData
 * stores the bean and calls handleData, which binds it, wires the view-more click, applies the
 * binding at once and, for block type -7, hides the top padding. A view-more tap first notifies
 * the inherited card-click listener with position -1. It then opens the high-score screen for
 * block type -8 or the history exam screen for -7; any other type only sends the notification.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.cet.v10.HistoryExamRealActivity;
import com.velberia.cet.v10.SpecialHighScoreActivity;
import com.velberia.cet.v10.bean.ExamType;
import com.velberia.databinding.ItemMainPageTitleBinding;
import com.velberia.mainpagev10.bean.SpecialListeningContentTitleBean;

public class SpecialListeningBigTitleFrameLayout extends AbsBaseFrameLayout<SpecialListeningContentTitleBean> {
    private static final String TAG = SpecialListeningBigTitleFrameLayout.class.getSimpleName();

    private ItemMainPageTitleBinding mBinding;

    protected SpecialListeningContentTitleBean mData;

    public SpecialListeningBigTitleFrameLayout(Context context) {
        this(context, null);
    }

    public SpecialListeningBigTitleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setData(SpecialListeningContentTitleBean data) {
        this.mData = data;
        handleData();
    }

    @Override
    protected void initBasic() {
        // Inflation hook from AbsBaseFrameLayout that sets mBinding before handleData uses it.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_title, this, true);
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void handleData() {
        mBinding.setBean(mData);
        mBinding.llViewMore.setOnClickListener(this::onViewMoreClick);
        // Applies the bean now rather than on the next frame, so the row is filled before the
        // padding toggle below.
        mBinding.executePendingBindings();

        // block type -7: history real exam title
        if (mData.getBlockType() == -7) {
            // Visibility is set both ways because this row can be rebound to a bean of another
            // type.
            mBinding.removablePaddingTop.setVisibility(GONE);
        } else {
            mBinding.removablePaddingTop.setVisibility(VISIBLE);
        }
    }

    private void onViewMoreClick(View view) {
        if (mOnLittleCardClickListener != null) mOnLittleCardClickListener.onClick(view, -1);

        int blockType = mData.getBlockType();

        switch (blockType) {
            case -8:
                SpecialHighScoreActivity.startSpecialHighScoreActivity(getContext(),ExamType.listen.name(),mData.title);
                break;
            case -7:
                // Passes the listen exam type, the fixed value 10 and the bean's total.
                HistoryExamRealActivity.startHistoryExamRealActivity(getContext(),ExamType.listen.name(), 10,mData.total);
                break;
        }
    }

}
