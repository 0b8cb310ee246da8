/*
 * Courseware delivery dialog, shown centred at full width without window animations. Its buttons
 * send by email, QQ or WeChat to one ICourseWareClickListener, or close the dialog.
 */
package com.velberia.course.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.velberia.R;
import com.velberia.course.mycourse.interfaces.ICourseWareClickListener;

public class CourseWareDialog extends AppCompatDialog {

    private EditText et_email;
    private View btn_cancel;
    private View btn_commit_email;
    private View btn_send_qq;
    private View btn_send_wx;

    private ICourseWareClickListener sendListener;

    public CourseWareDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public CourseWareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Runs in the constructor before the dialog is shown, so every button is wired before display.
     */
    private void init(Context context){

        View view = LayoutInflater.from(context).inflate(R.layout.course_ware_download_dialog_layout,null);

        et_email = view.findViewById(R.id.et_course_ware_dialog_email);
        btn_cancel = view.findViewById(R.id.btn_course_ware_dialog_cancel);
        btn_commit_email = view.findViewById(R.id.btn_course_ware_dialog_send_commit_email);
        btn_send_qq = view.findViewById(R.id.btn_course_ware_dialog_send_qq);
        btn_send_wx = view.findViewById(R.id.btn_course_ware_dialog_send_wx);

        Window dialogWindow = getWindow();
         // For a dialog, getWindow is non-null after construction, so these calls run before show.
         dialogWindow.setGravity(Gravity.CENTER);
         dialogWindow.setContentView(view);
         dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
         // 0 turns off the enter and exit animations.
         dialogWindow.setWindowAnimations(0);

        btn_commit_email.setOnClickListener(v->{
            if(sendListener!=null){
                // Sends the trimmed address, which may be empty; no format check happens here. The
                // dialog stays open.
                sendListener.onSendEmail(et_email.getText().toString().trim());
            }
        });

        btn_send_wx.setOnClickListener(v->{
            if(sendListener!=null){
                sendListener.onSendWx();
            }
        });

        btn_send_qq.setOnClickListener(v->{
            if(sendListener!=null){
                sendListener.onSendQQ();
            }
        });

        // Cancel is the only button that dismisses the dialog itself.
        btn_cancel.setOnClickListener(v-> dismiss());

        // The view is set on both the window and the dialog; the dialog call replaces the window's
        // content with the same view.
        setContentView(view);

    }

    public void setSendListener(ICourseWareClickListener sendListener) {
        this.sendListener = sendListener;
    }
}
