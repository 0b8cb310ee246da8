/*
 * Static helpers for the Weixin contact entry points of the course screens. One shows the group
 * pop-up dialog and logs that it was shown; the other sets up the consult button. Neither keeps
 * state between calls.
 */
package com.velberia.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.course.model.detail.CourseDetailPopData;
import com.velberia.course.view.LaunchWeixinDialog;
import com.velberia.course.view.LaunchWeixinPopDialog;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class CourseTool {

    public static void showLaunchWeixinDialog(FragmentManager fragmentManager, CourseDetailPopData popData) {
        LaunchWeixinPopDialog launchWeixinPopDialog = new LaunchWeixinPopDialog();
        launchWeixinPopDialog.setData(popData);
        launchWeixinPopDialog.show(fragmentManager);
        // Logs a general event named course_group_show each time the pop-up is shown, after show
        // has been called.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_group_show")
                .eventType(EventType.GENERAL)
                .build());
    }

    /**
     * The consult button is shown only when the course names an official account; a click copies
     * the account and offers to open WeChat.
     */
    public static void initLaunchWeixinButton(Context context, TextView button, String weixinOfficialAccount, String courseName, String courseId) {
        if (TextUtils.isEmpty(weixinOfficialAccount)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        // The listener captures the account, course id and course name from this call; calling
        // again replaces it with a listener for the new values.
        button.setOnClickListener(v -> {
            // The account is copied before the dialog opens, so it stays on the clipboard even if
            // the dialog is dismissed.
            BaseUtils.setClipboard(context, weixinOfficialAccount, false);
            LaunchWeixinDialog dialog = new LaunchWeixinDialog(context);
            dialog.setMessage(weixinOfficialAccount);
            dialog.setCourseInfo(courseId, courseName);
            dialog.show();
        });
    }
}
