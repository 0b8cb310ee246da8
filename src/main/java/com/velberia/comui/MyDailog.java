/*
 * Static helpers for two dialogs: a confirm/cancel one from my_dialog and a one-button notice from
 * my_dialog_one_button. Both show first and then replace the window content, cannot be cancelled
 * by an outside touch, and take the screen width or a fixed width on a pad. Only makeDialog stores
 * its dialog, in a static weak reference that getDialog and dismiss read, so those two act on the
 * latest such dialog while it has not been collected.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import com.velberia.util.Utils;

import java.lang.ref.WeakReference;

public class MyDailog {
    private static String TAG = "MyDailog";
    /**
     * Weak, so this static field does not by itself keep a dialog and its window's context
     * reachable.
     */
    private static WeakReference<AlertDialog> dialogRef;

    /**
     * Returns null when makeDialog never succeeded or the dialog has been collected.
     */
    public static AlertDialog getDialog() {
        if (dialogRef != null&& dialogRef.get()!=null) {
            return dialogRef.get();
        }

        return null;
    }

    public static void makeDialog(Context context, String msg, final Runnable confirm, final Runnable cancel) {
        // Null button labels leave the layout's default text.
        makeDialog(context, msg, confirm, null, cancel, null);
    }

    public static void makeDialog(Context context, String msg, final Runnable confirm,final String confirmButtonText, final Runnable cancel, String cancelButtonText){
        try {
            Log.v(TAG, "makeDialog");
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog)
                    .create();

            dialog.show();
            // The back key can still cancel the dialog, since cancelable is left at its default.
            dialog.setCanceledOnTouchOutside(false);
            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.CENTER);
            mWindow.setContentView(R.layout.my_dialog);

            DisplayMetrics dm = Utils.getScreenMetrics(KApp.getApplication().getApplicationContext());
            // For a 1080-pixel-wide screen this gives 1081, and the multiplication by 1 below
            // leaves it unchanged.
            final int screenWidth = dm.widthPixels+1;
            WindowManager.LayoutParams layoutParams= mWindow.getAttributes();

            boolean isPad = KApp.getApplication().isPad();
            layoutParams.width= screenWidth * 1;
            // On a pad the guid_view_width dimension replaces the screen-based width.
            if (isPad) {
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
            }
            mWindow.setAttributes(layoutParams);

            TextView text = mWindow.findViewById(R.id.dialog_message);
            // Set as plain text, while the one-button variant parses its message as HTML.
            text.setText(msg);

            Button button = mWindow.findViewById(R.id.cancel_button);
            if(!TextUtils.isEmpty(cancelButtonText)){
                button.setText(cancelButtonText);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then runs the callback.
                    if (dialog != null)
                        dialog.dismiss();

                    if(cancel != null)
                        cancel.run();
                }
            });

            button = mWindow.findViewById(R.id.confirm_button);
            if(!TextUtils.isEmpty(confirmButtonText)){
                button.setText(confirmButtonText);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();

                    if(confirm != null)
                        confirm.run();
                }
            });
            // Stored only after all setup succeeded; an exception earlier leaves the previous
            // reference in place.
            dialogRef = new WeakReference<AlertDialog>(dialog);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "exception", e);
        }
    }

    /**
     * Not stored in dialogRef, so dismiss() and getDialog() do not see this dialog.
     */
    public static void makeDialogOneButton(Context context, String title, CharSequence msg, final Runnable confirm, final String confirmButtonText) {
        try {
            Log.v(TAG, "makeDialog");
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog)
                    .create();

            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.CENTER);
            mWindow.setContentView(R.layout.my_dialog_one_button);

            DisplayMetrics dm = Utils.getScreenMetrics(KApp.getApplication().getApplicationContext());
            final int screenWidth = dm.widthPixels+1;
            WindowManager.LayoutParams layoutParams= mWindow.getAttributes();

            boolean isPad = KApp.getApplication().isPad();
            layoutParams.width = screenWidth * 1;
            if (isPad) {
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
            }
            mWindow.setAttributes(layoutParams);

            TextView tv = mWindow.findViewById(R.id.tv_title);
            tv.setText(title);

            TextView text = mWindow.findViewById(R.id.dialog_message);
            // toString drops any styling spans in msg before the text is parsed again as HTML.
            text.setText(Html.fromHtml(msg.toString()));

            Button button = mWindow.findViewById(R.id.confirm_button);
            if(!TextUtils.isEmpty(confirmButtonText)){
                button.setText(confirmButtonText);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();

                    if(confirm != null)
                        confirm.run();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "exception", e);
        }
    }

    /**
     * Does nothing when no dialog is stored or it has been collected; errors from dismissing are
     * printed and ignored.
     */
    public static void dismiss() {
        if (dialogRef != null&& dialogRef.get()!=null) {
            try {
                dialogRef.get().dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
