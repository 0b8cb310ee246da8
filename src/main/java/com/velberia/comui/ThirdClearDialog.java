package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.velberia.R;

/**
 * Notice dialog with an OK and a cancel button, first used to warn that cleaning tools may
 * delete downloaded data. A null title or message shows the default notice text; each button
 * runs its action (if any) after the dialog closes.
 */
public class ThirdClearDialog {

    /** A button action written as clickEnter(); it is a Runnable so either kind can be passed. */
    public static abstract class ButtonCallback implements Runnable {
        public abstract void clickEnter();

        @Override
        public void run() {
            clickEnter();
        }
    }

    private ThirdClearDialog() {
    }

    /**
     * Same as the full form, with cancelable true.
     */
    public static void showDialog(Context context, String title, String message, Runnable okAction, Runnable cancelAction) {
        showDialog(context, title, message, okAction, cancelAction, true);
    }

    public static void showDialog(Context context, String title, String message, final Runnable okAction,
                                  final Runnable cancelAction, boolean cancelable) {
        // With no context, or an activity that is finishing, nothing is shown and neither action
        // ever runs.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // A null or empty title or message falls back to the string resources.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.third_clear_title) : title)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.third_clear_message) : message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (okAction != null) {
                        okAction.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                })
                .setCancelable(cancelable)
                .create();
        // Outside taps follow the same flag. A back press or outside tap runs neither action,
        // since only button clicks call them.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
