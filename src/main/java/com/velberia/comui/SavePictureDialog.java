/*
 * Shows a dialog that offers to save a bitmap as a PNG. show builds the dialog, sets its width,
 * wires the save and cancel buttons, and registers this object with the application so
 * destroySomething can dismiss it later. Saving runs on a separate thread, and its result toast is
 * posted back to the UI thread. The dialog closes as soon as saving starts, without waiting for
 * the result.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.file.SDFile;
import com.velberia.interfaces.IDestoryable;
import com.velberia.util.Utils;

public class SavePictureDialog implements IDestoryable{

    /**
     * Called only after a successful write, and on the worker thread rather than the UI thread.
     */
    public interface OnSaveSuccessListener{

        public void onSaveSuccessListener();

    }


    /**
     * Replaced on every show, so dismiss acts only on the most recent dialog.
     */
    private AlertDialog savePicDialog;

    private Activity activity;

    public SavePictureDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Safe to call before show or after the dialog has closed; it then does nothing.
     */
    public void dismiss() {
        if (null != savePicDialog && savePicDialog.isShowing()) {
            savePicDialog.dismiss();
        }
    }

    public void show(final Bitmap bitmap, final String fileName, final OnSaveSuccessListener onSaveSuccessListener) {
        savePicDialog = new AlertDialog.Builder(activity).create();
        savePicDialog.show();
        // The layout is set on the window after show(), because the dialog installs its own
        // content when first shown.
        savePicDialog.getWindow().setContentView(R.layout.dialog_save_pic);
        Window window = savePicDialog.getWindow();
        // The width is the screen width plus 1 px; the later "* 1" leaves it unchanged, and
        // tablets use the guid_view_width dimension instead.
        int maxLength = Utils.getScreenMetrics(activity).widthPixels + 1;
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        boolean pad = KApp.getApplication().isPad();
        layoutParams.width = maxLength * 1;
        if (pad) {
            layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }
        LinearLayout save = (LinearLayout) window.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(){
                    @Override
                    public void run() {
                        // Built only for the success toast; a fileName of "word" gives
                        // SAVE_IMAGE_PATH + "word.png", the same name passed to the write.
                        final String thisFilePath = Const.SAVE_IMAGE_PATH + fileName + ".png";
                        final String toastMsg;
                        if(SDFile.WriteImageFileToSDCard(activity, Const.SAVE_IMAGE_PATH, (fileName + ".png"), bitmap)) {
                            toastMsg = activity.getResources().getString(R.string.save_to_mobile_success) + thisFilePath;
                            if (null != onSaveSuccessListener) {
                                onSaveSuccessListener.onSaveSuccessListener();
                            }
                        }else {
                            toastMsg = activity.getResources().getString(R.string.save_to_mobile_fail);
                        }
                        // Toasts are shown through runOnUiThread because this code runs on the
                        // worker thread.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                KToast.show(activity, toastMsg);
                            }
                        });
                    }
                }.start();
                // Shown right after the thread starts, so it normally appears before the result
                // toast.
                KToast.show(activity, R.string.saveing_to_mobile);
                if(null != savePicDialog){
                    savePicDialog.dismiss();
                }
            }
        });

        window.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != savePicDialog){
                    savePicDialog.dismiss();
                }
            }
        });

        // Registration lets the application tear this dialog down through destroySomething.
        KApp.getApplication().addDestroyable(this);
    }


    @Override
    public void destroySomething() throws Exception {
        dismiss();
    }
}
