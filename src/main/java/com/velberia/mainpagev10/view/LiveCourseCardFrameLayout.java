/*
 * Card view for one course, either live or a replay, that binds an ILiveContentCourse into a
 * data-binding layout and opens the course detail screen when tapped. setData stores the course
 * and the living flag, then calls handleData. handleData binds the bean, loads the cover image,
 * installs the click handler and records a show statistic. A tap notifies the optional card
 * listener with the item's position and records click statistics. It then logs an event and starts
 * CourseDetailActivity with the title, the id and a "living" or "review" state.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.course.CourseDetailActivity;
import com.velberia.databinding.ItemLiveCourseCardV11Binding;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.mainpagev10.interfaces.ILiveContentCourse;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class LiveCourseCardFrameLayout extends AbsBaseFrameLayout<ILiveContentCourse> {

    private final static String TAG = LiveCourseCardFrameLayout.class.getSimpleName();

    private ItemLiveCourseCardV11Binding mBinding;
    protected ILiveContentCourse mData;
    /**
     * Chooses between "living" and "review" for both the intent extra and the logged event type.
     */
    private boolean mIsLiving = false;

    public LiveCourseCardFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveCourseCardFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initBasic() {
        // Inflated with attachToParent true, so the card layout becomes this view's child;
        // handleData relies on mBinding being set here.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.item_live_course_card_v11, this, true);
        // 14dp is converted to pixels for the current screen density, and this replaces any
        // existing padding with bottom-only padding.
        int paddingBottom = Utils.dip2px(getContext(), 14);
        this.setPadding(0,0,0,paddingBottom);
    }

    /**
     * Replaces the shown course and rebinds at once; handleData dereferences mData, so
     * courseContent must not be null.
     */
    public void setData(ILiveContentCourse courseContent, boolean isLiving){
        mData = courseContent;
        mIsLiving = isLiving;
        handleData();
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void handleData() {
        mBinding.setBean(mData);
        ImageLoaderUtils.loadImage(mBinding.ivLittleImage, mData.getImageUrl());
        // The whole root is the tap target. Re-setting it on every bind replaces the previous
        // listener instead of adding another.
        mBinding.getRoot().setOnClickListener(this::onItemClick);
        StatUtilsV10.addShowStat(mData);
        // Applies the bean to the views now rather than waiting for the next frame, so the card
        // shows the new data immediately.
        mBinding.executePendingBindings();
    }

    protected void onItemClick(View view) {
        // The external listener is optional and only receives the position. Navigation and
        // statistics below run whether or not it is set.
        if (mOnLittleCardClickListener != null) {
            mOnLittleCardClickListener.onClick(view, mData.getPosition());
        }

        StatUtilsV10.addClickStat(mData);
        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
        intent.putExtra("title", mData.getTitle());
        // The id is turned into a String by concatenation, so a null id is sent as the text
        // "null".
        intent.putExtra("courseId", "" + mData.getId());
        intent.putExtra("liveState", mIsLiving ? "living" : "review");
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("living_livepage_lessonclick")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("id", mData.getId())
                .eventParam("type", mIsLiving ? "living" : "review")
                .build());
        // The activity is started from this view's context after the click event has been logged.
        getContext().startActivity(intent);
    }

}
