package com.velberia.course;

import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.course.model.detail.CourseDetailPopData;
import com.velberia.course.view.LaunchWeixinPopDialog;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class CourseTool {

    /**
     * Shows the group pop-up and logs a "course_group_show" event each time it is shown.
     */
    public static void showLaunchWeixinDialog(FragmentManager fragmentManager, CourseDetailPopData popData) {
        LaunchWeixinPopDialog launchWeixinPopDialog = new LaunchWeixinPopDialog();
        launchWeixinPopDialog.setData(popData);
        launchWeixinPopDialog.show(fragmentManager);
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_group_show")
                .eventType(EventType.GENERAL)
                .build());
    }
}
