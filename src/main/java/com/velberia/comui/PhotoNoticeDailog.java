/*
 * Shows a notice dialog with cancel and confirm buttons and a checkbox, kept in a static field so
 * the static dismiss closes the dialog shown last. Confirming closes the dialog, runs the caller's
 * listener, and if the box is ticked stores 1 under "menu-icon-first" through Utils.saveInteger.
 * Width is the screen width plus one pixel, or the guid_view_width dimension when KApp reports a
 * pad.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

public class PhotoNoticeDailog {
    /**
     * Static, so each showDailog call replaces the previous reference, and dismiss only reaches
     * the newest dialog.
     */
    private static AlertDialog noticeDialog;
    public static void showDailog(final Activity context,final View.OnClickListener okListener) {
        noticeDialog = new AlertDialog.Builder(context, R.style.dialog)
                .create();

        noticeDialog.show();
        // An outside touch closes the dialog without running okListener or saving the checkbox.
        noticeDialog.setCanceledOnTouchOutside(true);
        Window window = noticeDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = context.getWindowManager();
        window.setContentView(R.layout.photo_notice_dailog);

        WindowManager.LayoutParams params = window.getAttributes();
        int outWidth = Utils.getScreenMetrics(context).widthPixels + 1;
        boolean isPortrait = KApp.getApplication().isPad();
        params.width = (int) ((isPortrait ? 1 : 1) * (float) outWidth);
        if (isPortrait) {
            params.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }
        window.setAttributes(params);
        Button cancel = (Button) window.findViewById(R.id.cancel_score);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noticeDialog != null){
                    noticeDialog.dismiss();
                }
            }
        });
        final CheckBox cbNext = (CheckBox) window.findViewById(R.id.auto_next);
        final Button next = (Button) window.findViewById(R.id.confirm_score);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first so the dialog closes even if the listener throws; an
                // exception from the listener is caught and printed, and the checkbox value is
                // then not saved.
                try {
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                    if(okListener != null){
                        okListener.onClick(v);
                    }
                    if (cbNext.isChecked()) {
                        Utils.saveInteger(context,
                                "menu-icon-first", 1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    public static void dismiss() {
        if (noticeDialog == null) {
            return;
        }
        noticeDialog.dismiss();
    }
}
