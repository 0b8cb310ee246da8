package com.velberia.course.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.R;
import com.velberia.course.databinding.ItemLiveCourseCardV11Binding;
import com.velberia.course.livemediaplayer.interfaces.ILiveContentCourse;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

/**
 * Card of the course recommended in a live lesson. A tap opens the course detail page in living
 * or review state.
 */
public class LiveCourseCardFrameLayout extends FrameLayout {

    private ItemLiveCourseCardV11Binding mBinding;
    private ILiveContentCourse mData;
    private boolean mIsLiving = false;

    public LiveCourseCardFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveCourseCardFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the card layout becomes this frame's child and the binding's
        // root is this frame.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.item_live_course_card_v11, this, true);
        // 14 dp of bottom padding under the card, converted to pixels for this screen.
        setPadding(0, 0, 0, PixelUtils.dip2px(getContext(), 14));
    }

    /**
     * courseContent must not be null: its image URL is read at once. The click listener is set
     * here, so the card is not tappable before the first setData.
     */
    public void setData(ILiveContentCourse courseContent, boolean isLiving) {
        mData = courseContent;
        mIsLiving = isLiving;
        mBinding.setBean(mData);
        ImageLoaderUtils.loadImage(mBinding.ivLittleImage, mData.getImageUrl());
        mBinding.getRoot().setOnClickListener(this::onItemClick);
        // Binds at once instead of on the next frame, so the card is filled before it is next
        // drawn.
        mBinding.executePendingBindings();
    }

    private void onItemClick(View view) {
        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
        intent.putExtra("title", mData.getTitle());
        // The id goes into the intent as a String, while the stat event below takes it
        // unconverted.
        intent.putExtra("courseId", "" + mData.getId());
        // Same living or review value as the stat event's type parameter.
        intent.putExtra("liveState", mIsLiving ? "living" : "review");
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("living_livepage_lessonclick")
                .eventType(EventType.GENERAL)
                .eventParam("id", mData.getId())
                .eventParam("type", mIsLiving ? "living" : "review")
                .build());
        getContext().startActivity(intent);
    }
}
