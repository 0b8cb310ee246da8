/*
 * Renders a main-page section header from an IMainTitle item and routes its view-more tap to a
 * screen chosen by the item's block type. setData stores the item and calls handleData, which
 * binds it into the inflated item_main_page_title layout and re-attaches the view-more click
 * handler. On a tap, onViewMoreClick first notifies the inherited card click listener with index
 * -1, then starts the matching activity. For block types 5, 6 and 7 it also logs a
 * home_recommend_allclick event tagged with the section kind.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.cet.v10.HistoryExamRealActivity;
import com.velberia.cet.v10.SpecialHighScoreActivity;
import com.velberia.cet.v10.bean.ExamType;
import com.velberia.cet.v10.listening.SpecialListeningActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainPageTitleBinding;
import com.velberia.exam.ExamReadingMainActivity;
import com.velberia.mainpagev10.SpeakingActivityV10;
import com.velberia.mainpagev10.interfaces.IMainTitle;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class CommonBigTitleFrameLayout<T extends IMainTitle> extends AbsBaseFrameLayout {
    private static final String TAG = CommonBigTitleFrameLayout.class.getSimpleName();

    private ItemMainPageTitleBinding mBinding;
    protected T mData;

    public CommonBigTitleFrameLayout(Context context) {
        this(context, null);
    }

    public CommonBigTitleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Relies on initBasic having already created mBinding, since handleData dereferences it right
     * away.
     */
    public void setData(T data) {
        mData = data;
        handleData();
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initBasic() {
        // Inflates with attachToParent true, so the title layout becomes a child of this frame
        // without a separate addView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_title, this, true);
    }

    @Override
    protected void handleData() {
        mBinding.setBean(mData);
        // Re-attached on every setData. The method reference reads mData at click time, so a tap
        // acts on the latest bound item.
        mBinding.llViewMore.setOnClickListener(this::onViewMoreClick);
        // Applies the new bean now rather than on the next frame, so the header does not briefly
        // show the previous item's text.
        mBinding.executePendingBindings();
    }

    public void isNeedPaddingTop(boolean isShowPaddingTop) {
        // GONE rather than INVISIBLE, so the spacer stops taking layout space when padding is
        // turned off.
        mBinding.removablePaddingTop.setVisibility(isShowPaddingTop ? VISIBLE : GONE);
    }

    private void onViewMoreClick(View view) {
        if (mOnLittleCardClickListener != null) {
            // Passes -1 as the position argument, where the little cards pass their item's
            // position.
            mOnLittleCardClickListener.onClick(view, -1);
        }
        // Any block type not listed, for example 0, starts nothing and logs nothing; only the
        // listener call above happens. Cases 5 to 7 forward the item's name as the screen title,
        // while -8 and -7 use fixed arguments.
        switch (mData.getBlockType()) {
            case -8:
                SpecialHighScoreActivity.startSpecialHighScoreActivity(getContext(), ExamType.listen.name(), "高分必听");
                break;
            case -7:
                HistoryExamRealActivity.startHistoryExamRealActivity(getContext(), ExamType.listen.name(),10,0);
                break;
            case 5://专项听力
                SpecialListeningActivity.startActivity(getContext(),mData.getName());
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_recommend_allclick").eventType(EventType.GENERAL).eventParam("role","your-value").eventParam("type","listening").build());
                break;
            case 6:
                Intent intent = new Intent(getContext(), SpeakingActivityV10.class);
                intent.putExtra("title",mData.getName());
                getContext().startActivity(intent);
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_recommend_allclick").eventType(EventType.GENERAL).eventParam("role","your-value").eventParam("type","speaking").build());
                break;
            case 7:
                Intent intent1 = new Intent(getContext(), ExamReadingMainActivity.class);
                intent1.putExtra("title",mData.getName());
                getContext().startActivity(intent1);
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_recommend_allclick").eventType(EventType.GENERAL).eventParam("role","your-value").eventParam("type","reading").build());
                break;
        }
    }
}
