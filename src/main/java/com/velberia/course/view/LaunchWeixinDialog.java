/*
 * Centred dialog that shows a formatted message and a button. The button calls Utils.openWeiXin,
 * records a click event tagged with the course name and ID, and then dismisses the dialog. Course
 * data comes from setCourseInfo; it can be called before or after show, since it is only read on
 * click.
 */
package com.velberia.course.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class LaunchWeixinDialog extends AppCompatDialog {

    private TextView tvMessage;
    private String courseName;
    private String courseId;

    public LaunchWeixinDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public LaunchWeixinDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_launch_weixin_dialog_layout, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(view);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(0);

        // The lookup goes through the window because the view was set on it just above.
        tvMessage = dialogWindow.findViewById(R.id.tv_message);

        dialogWindow.findViewById(R.id.btn_close).setOnClickListener(v -> {
            dismiss();
        });

        dialogWindow.findViewById(R.id.btn_launch_weixin).setOnClickListener(v -> {
            Utils.openWeiXin(context);

            // courseName and courseId are read at click time, so they are null unless
            // setCourseInfo ran first.
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_coursedetail_addwechatclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("coursename",courseName)
                    .eventParam("courseid",courseId)
                    .build());

            dismiss();
        });

        setContentView(view);
    }

    public void setMessage(String message) {
        // The argument is substituted into the course_launch_weixin_message string resource rather
        // than shown raw.
        tvMessage.setText(getContext().getResources().getString(R.string.course_launch_weixin_message, message));
    }

    public void setCourseInfo(String courseId,String courseName){
        this.courseId = courseId;
        this.courseName = courseName;
    }

}
