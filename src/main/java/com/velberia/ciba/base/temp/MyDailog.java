/*
 * Shows simple message dialogs by placing a custom layout in an AlertDialog's window. There are
 * two kinds: a confirm/cancel dialog and a one-button notice whose message is parsed as HTML. Each
 * dialog is shown before its window is configured, then sized to the screen width or, on a pad, to
 * a fixed dimension. Each button dismisses the dialog before running its optional Runnable. Only
 * the two-button dialog is remembered, through a weak reference that getDialog and dismiss use,
 * and errors while building are logged and swallowed.
 */
package com.velberia.ciba.base.temp;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.R;
import com.velberia.ciba.base.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class MyDailog {

    private static String TAG = "MyDailog";

    /**
     * Returns the most recent two-button dialog while it is still reachable, otherwise null.
     * Dialogs from makeDialogOneButton are never returned here.
     */
    public static AlertDialog getDialog() {
        if(dialogRef != null && dialogRef.get() != null) {
            return dialogRef.get();
        }
        return null;
    }

    /**
     * Being weak, this static field does not by itself keep the last dialog, and the context it
     * holds, from being garbage collected.
     */
    private static WeakReference<AlertDialog> dialogRef;

    /**
     * 消息框
     *
     * @param context
     * @param msg
     * @param confirm
     * @param cancel
     */
    public static void makeDialog(Context context, String msg, final Runnable confirm,
                                  final Runnable cancel) {
        // Passing null texts keeps the layout's default button labels, because TextUtils.isEmpty
        // treats null as empty.
        makeDialog(context, msg, confirm, null, cancel, null);
    }

    public static void makeDialog(Context context, String msg, final Runnable confirm,
                                  String confirmText, final Runnable cancel, String cancelText) {
        try {
            Log.v(TAG, "makeDialog");
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();

            // The dialog is shown first so that AlertDialog has installed its own content. The
            // window's setContentView below then replaces that content with the custom layout.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);

            final Window window = dialog.getWindow();

            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.my_dialog);
            int width = ScreenUtils.getScreenMetrics(context).widthPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            boolean isPad = false;

            // isPad stays false when the app delegate has no migration callback.
            if (ApplicationDelegate.getInstance().getMigrationTempCallback() != null) {
                isPad = ApplicationDelegate.getInstance().getMigrationTempCallback().isPad();
            }

            // The width becomes the screen width plus one pixel, for example 1080 becomes 1081. On
            // a pad it is replaced by the guid_view_width dimension.
            lp.width = 1 * (width + 1);

            if (isPad) {
                lp.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
            }
            window.setAttributes(lp);

            TextView tvMsg = (TextView) window.findViewById(R.id.dialog_message);
            tvMsg.setText(msg);
            Button cancelButton = (Button) window.findViewById(R.id.cancel_button);
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }


            // The dialog is dismissed before the cancel Runnable runs, so the callback may open a
            // new dialog without the old one in the way.
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (cancel != null) {
                        cancel.run();
                    }
                }
            });

            Button confirmButton = (Button) window.findViewById(R.id.confirm_button);
            if (!TextUtils.isEmpty(confirmText)) {
                confirmButton.setText(confirmText);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (confirm != null) {
                        confirm.run();
                    }
                }
            });
            // This is reached only if all setup above succeeded. If an exception is thrown
            // earlier, the previous reference is kept, even though the new dialog may already be
            // showing.
            dialogRef = new WeakReference<>(dialog);
        } catch (Exception e) {

            e.printStackTrace();
            Log.e(TAG, "exception", e);
        }
    }
    public static void makeDialogOneButton(Context context, String title, final String msg,
                                        final Runnable confirm, String confirmText){
        // Defaults to a cancelable dialog.
        makeDialogOneButton(context, title, msg, confirm, confirmText, true);
    }

    public static void makeDialogOneButton(Context context, String title, final String msg,
                                        final Runnable confirm, String confirmText, boolean cancleable) {
        try {
            Log.v(TAG, "makeDialog");
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();

            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            // Passing false stops the back key from cancelling the dialog. Touching outside is
            // already disabled above, so the confirm button becomes the only way to close it.
            dialog.setCancelable(cancleable);

            final Window window = dialog.getWindow();

            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.my_dialog_one_button);
            int width = ScreenUtils.getScreenMetrics(context).widthPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            boolean isPad = false;

            if (ApplicationDelegate.getInstance().getMigrationTempCallback() != null) {
                isPad = ApplicationDelegate.getInstance().getMigrationTempCallback().isPad();
            }

            lp.width = 1 * (width + 1);

            if (isPad) {
                lp.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
            }
            window.setAttributes(lp);
            TextView titleView = (TextView) window.findViewById(R.id.tv_title);
            titleView.setText(title);
            TextView tvMsg = (TextView) window.findViewById(R.id.dialog_message);
            // The message is parsed as HTML, so tags in msg are rendered and literal angle
            // brackets must be escaped by the caller.
            tvMsg.setText(Html.fromHtml(msg));
            Button confirmButton = (Button) window.findViewById(R.id.confirm_button);
            if (!TextUtils.isEmpty(confirmText)) {
                confirmButton.setText(confirmText);
            }
            // No reference to this dialog is stored, so getDialog and dismiss cannot reach it.
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (confirm != null) {
                        confirm.run();
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
            Log.e(TAG, "exception", e);
        }
    }

    /**
     * Does nothing when no two-button dialog is still referenced, and any exception from dismiss
     * is printed. The reference is not cleared, so later calls target the same dialog again.
     */
    public static void dismiss() {
        if(dialogRef != null && dialogRef.get() != null) {
            try {
                dialogRef.get().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
