/*
 * Wraps an AlertDialog built from a fixed layout with a title, a message and two buttons, and
 * registers itself with the application so destroySomething can close it. makeDialog must run
 * first: it shows the dialog, sets its width and looks up the buttons, and each other method
 * relies on the fields it sets. setCancelButton and setEnterButton return this for chaining and
 * attach listeners. Only the cancel button closes the dialog itself.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.interfaces.IDestoryable;
import com.velberia.util.Utils;

/**
 * 通用Dilaog，根据内容生产Dialog
 * 
 */

public class CameraCommonDialog implements IDestoryable{
    private AlertDialog dialog;
    private static String TAG="MyDailog";
    private Button confiemButton,cancelButton;
    /**
     * Beginning of the init Dialog Function
     */

    public void makeDialog(Context context, Activity activity , String title, String content) {
        Log.v(TAG, "makeDialog");
        // The window content is replaced after show(), so the custom layout takes the place of the
        // content AlertDialog builds when first shown.
        dialog = new AlertDialog.Builder(context,R.style.dialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Each makeDialog call registers this object with the application again.
        KApp.getApplication().addDestroyable(this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.camera_my_dialog);
        DisplayMetrics dm = Utils.getScreenMetrics(activity);
        // Width is the screen width plus 1 px, multiplied by percent 1; for example, 1080 becomes
        // 1081. On pads a fixed dimension replaces it.
        int dialogWidth = dm.widthPixels + 1;
        WindowManager.LayoutParams lp = window.getAttributes();
        boolean isPad  = KApp.getApplication().isPad();
        int percent = 1;
        lp.width = dialogWidth * percent;
        if(isPad){
            //Pad 上使用固定宽度
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }
        window.setAttributes(lp);

        TextView titleTV = (TextView) window.findViewById(R.id.tv_title);
        titleTV.setText(title);

        TextView dialog_message = (TextView) window.findViewById(R.id.dialog_message);
        dialog_message.setText(content);

        cancelButton = (Button) window.findViewById(R.id.cancel_button);
        confiemButton = (Button) window.findViewById(R.id.confirm_button);
    }
    /**
     * End of the init Dialog Function
     */

    /**
     * Begining of the  Dialog's click Function
     */
    public void dismiss() {
        if (dialog == null)
            return;
        // cancel() also fires any listener set through setOnDismissListener.
        dialog.cancel();
    }

    /**
     * makeDialog must have run, or dialog is null.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /**
     * Shows both buttons, and the cancel button runs the listener and then cancels the dialog. The
     * cancel text argument is not applied to the button.
     */
    public CameraCommonDialog setCancelButton(String cancel, final CommonDialogCancelListener listener) {

        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            confiemButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (listener != null) {
                                                        listener.onClick(v);
                                                    }
                                                    dialog.cancel();
                                                }
                                            }
            );
        }
        return this;
    }

    /**
     * makeDialog must have run, since cancelButton is used directly. Unlike cancel, the confirm
     * click does not close the dialog, so the listener has to do that if needed.
     */
    public CameraCommonDialog setEnterButton(String enter, final CommonDialogEnterListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        confiemButton.setVisibility(View.VISIBLE);
        if (confiemButton != null) {
            confiemButton.setText(enter);
            confiemButton.setOnClickListener(new View.OnClickListener() {
                                                 public void onClick(View v) {
                                                     if (listener != null) {
                                                         listener.onClick(v);
                                                     }
                                                 }
                                             }
            );
        }
        return this;
    }
    /**
     * End of the  Dialog's click Function
     */

    public interface CommonDialogCancelListener {
        public void onClick(View v);
    }

    public interface CommonDialogEnterListener {
        public void onClick(View v);
    }

    @Override
    public void destroySomething() throws Exception {
        // Closes the dialog only if it is still showing; the null check covers an object whose
        // makeDialog never ran.
        if (dialog != null && dialog.isShowing()) {
            dismiss();
        }
    }
}
