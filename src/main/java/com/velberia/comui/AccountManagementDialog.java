/*
 * Builds a centered custom alert dialog with a title, a message and two buttons, and lets callers
 * attach button and dismiss handlers. makeDialog must run first. It creates and shows the dialog
 * and caches the button views in fields that the setters, isShowing and setOnDismissListener all
 * read. A cancel click closes the dialog after the caller's handler runs. A confirm click only
 * runs the handler, so the caller decides when to close.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

public class AccountManagementDialog {

    /**
     * Null until makeDialog runs. dismiss tolerates that, while isShowing and setOnDismissListener
     * expect it to be set.
     */
    private AlertDialog dialog;
    private Button cancelButton, confiemButton;


    /**
     * show common dialog
     * @param activity activity
     * @param title title
     * @param message message
     */
    public void makeDialog(final Activity activity, String title, String message) {
        dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置指定的xml布局
        window.setContentView(R.layout.account_management_dialog_layout);// 在非活动中，可以如此设置
        DisplayMetrics dm1 = Utils.getScreenMetrics(activity);
        // The width is the screen width plus one pixel, times a single item. For example, a
        // 1080-pixel-wide screen gives 1081. On tablets the fixed guid_view_width dimension below
        // replaces it.
        int itemLevelWidth = dm1.widthPixels + 1;
        int total = 1;
        WindowManager.LayoutParams p = window.getAttributes();
        boolean isPhonePad = KApp.getApplication().isPad();
        p.width = itemLevelWidth * total;// 宽度
        if (isPhonePad) {
            p.width = activity.getResources().getDimensionPixelSize(R.dimen.guid_view_width);// 宽度
        }

        // The attributes must be written back to the window before the new width takes effect.
        window.setAttributes(p);

        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvMessage = (TextView) window.findViewById(R.id.dialog_message);
        tvMessage.setText(message);
        // The buttons are cached for the setters below. If a setter is called before this point,
        // it finds null and does nothing.
        cancelButton = (Button) window.findViewById(R.id.cancel_button);
        confiemButton = (Button) window.findViewById(R.id.confirm_button);
    }

    public void dismiss() {
        if (dialog == null) return;
        // cancel() also dismisses, so a listener given to setOnDismissListener still fires.
        dialog.cancel();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /**
     *
     * @param cancelBtnText cancel button text
     * @param commonDialogCancelListener cancel button click listener
     */
    public void setCancelButton(String cancelBtnText, CommonDialogCancelListener commonDialogCancelListener) {
        if (cancelButton != null) {
            // Either setter makes both buttons visible, so setting up one also shows the other.
            cancelButton.setVisibility(View.VISIBLE);
            confiemButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelBtnText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commonDialogCancelListener != null) {
                        commonDialogCancelListener.onClick(v);
                    }
                    // The dialog closes after the caller's handler, so the handler runs while the
                    // dialog is still on screen.
                    dialog.cancel();
                }
            });
        }
    }

    public void setEnterButton(String enterBtnText, CommonDialogEnterListener listener) {
        if (confiemButton != null) {
            confiemButton.setText(enterBtnText);
            cancelButton.setVisibility(View.VISIBLE);
            confiemButton.setVisibility(View.VISIBLE);
            // Unlike the cancel button, this handler leaves the dialog open.
            confiemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    public interface CommonDialogCancelListener {
        void onClick(View view);
    }

    public interface CommonDialogEnterListener {
        void onClick(View view);
    }
}
