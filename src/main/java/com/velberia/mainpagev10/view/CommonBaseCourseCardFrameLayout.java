/*
 * Course card that adds navigation to the base card's click handling. A tap opens the course
 * detail screen for the card's IMainContentCourse and records buy path "28".
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.course.CourseDetailActivity;
import com.velberia.mainpagev10.interfaces.IMainContentCourse;

/**
 * @description: 公共-课程-卡片
 */
public class CommonBaseCourseCardFrameLayout extends BaseCourseCardFrameLayout<IMainContentCourse> {

    public CommonBaseCourseCardFrameLayout(Context context) {
        super(context);
    }

    public CommonBaseCourseCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View view) {
        // Runs the base click handling first, then starts the detail activity.
        super.onItemClick(view);
        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
        intent.putExtra("title", mData.getTitle());
        // Appending "" sends the id as a string extra whatever type getId returns.
        intent.putExtra("courseId", mData.getId() + "");
        getContext().startActivity(intent);
        KApp.getApplication().addBuyPath("28");
    }
}
