package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.velberia.data.DialogData;

/**
 * The old pages' common dialog: a title, a message and up to two buttons whose events run when
 * they are pressed.
 */
public class KDialog {

    private final Context mContext;
    private AlertDialog mDialog;

    public KDialog(Context context) {
        mContext = context;
    }

    /**
     * Shows the dialog described by data, closing one this object showed before. A button without
     * text is left out.
     */
    public void showdialog(final DialogData data) {
        if (data == null) {
            return;
        }
        // Only one dialog per KDialog stays on screen; a new call replaces it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(data.title)
                .setMessage(data.content);
        if (!TextUtils.isEmpty(data.leftText)) {
            // The left text becomes the positive button and the right text the negative one.
            // AlertDialog closes itself after either press, so the events only do their own work.
            builder.setPositiveButton(data.leftText, (dialog, which) -> {
                if (data.leftEvent != null) {
                    data.leftEvent.ok();
                }
            });
        }
        if (!TextUtils.isEmpty(data.rightText)) {
            builder.setNegativeButton(data.rightText, (dialog, which) -> {
                if (data.rightEvent != null) {
                    data.rightEvent.ok();
                }
            });
        }
        mDialog = builder.create();
        mDialog.show();
    }
}
