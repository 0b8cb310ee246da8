/*
 * Shows a centred dialog that is sized to its image and does not close on an outside touch. It
 * offers to open the lock screen settings and counts how often it is shown, skipped or accepted.
 * showDailog builds the dialog and keeps it in one static field, which both button listeners and
 * dismiss then use, so a second call replaces the reference to the first dialog.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velberia.LockScreenSettingActivity;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.util.Utils;

public class LockScreenDailog {

    private static AlertDialog dialog;

    public static void showDailog(final Context context, final Main activity) {
        dialog = new AlertDialog.Builder(context,R.style.dialog).create();
        // show() runs first so the dialog has created its window before the custom layout and size
        // are applied to it.
        dialog .show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.lock_screen_dialog);
        //获得window窗口的属性
        ImageView ivImage = (ImageView) window.findViewById(R.id.image);
        // Measuring with zero, that is unspecified, specs gives the image's natural size, which
        // then becomes the window's width and height.
        ivImage.measure(0,0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ivImage.getMeasuredWidth();
        lp.height = ivImage.getMeasuredHeight();
        //设置窗口属性
        window.setAttributes(lp);

        ImageButton btnClose = (ImageButton) window.findViewById(R.id.close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //记录跳过一次
                Utils.addIntegerTimes(context,"newversion-guide-skip",1);
            }
        });

        ImageButton btnStart = (ImageButton) window.findViewById(R.id.start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toFragment(8);
                Intent intent = new Intent(activity, LockScreenSettingActivity.class);
                intent.putExtra("LockScreenSettingActivity", "LockScreenSettingActivity");
                activity.startActivity(intent);
                dismiss();
                //去开启锁屏
                Utils.addIntegerTimes(context,"newversion-guide-click",1);
            }
        });
        //记录出现一次
        Utils.addIntegerTimes(context,"newversion-guide-show",1);
    }

    public static void dismiss(){
        // Guards calls made before any dialog was shown.
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
