/*
 * Static builder for the library's confirm/cancel dialog. Each shorter showDialog overload fills
 * in defaults and calls a longer one, ending in the full version. That version creates a styled
 * AlertDialog, shows it, replaces its window content with common_dialog, and then sets up the
 * title, message and two buttons. Each button dismisses the dialog before running its callback.
 * The optional close callback runs only when the dialog is cancelled. Any exception during setup
 * is logged and swallowed, so the caller gets neither a dialog nor an error.
 */
package com.velberia.ciba.ui.library.theme.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.ciba.ui.library.R;

public class KCommonDialog {
    private static final String TAG = KCommonDialog.class.getSimpleName();

    public static void showDialog(final Context context) {
        // Default hint title, the layout's own message text, no callbacks.
        showDialog(context,null,null,null,null);
    }

    public static void showDialog(Context context,String title, String message, final Runnable confirm, final Runnable cancel) {
        // Both buttons are shown, with their default labels from the layout.
        showDialog(context,title,message,confirm,cancel,null,null);
    }

    public static void showDialog(Context context,String title, String message, final Runnable confirm, final Runnable cancel,String confirmStr,String cancelStr) {
        showDialog(context,title,message,confirm,cancel,confirmStr,cancelStr,true,true);
    }

    public static void showDialog(Context context,String title, String message, final Runnable confirm, final Runnable cancel,String confirmStr,String cancelStr,boolean showConfirm,boolean showCancel) {
        // Defaults: neither button is selected-styled, touching outside does not cancel, and the
        // dialog is cancelable.
        showDialog(context,title,message,confirm,cancel,confirmStr,cancelStr,showConfirm,showCancel,false, false,true);
    }

    public static void showDialog(Context context,String title, String message, final Runnable confirm, final Runnable cancel,String confirmStr,String cancelStr,boolean showConfirm,boolean showCancel,boolean defauleStyle) {
        // defauleStyle is passed on in the cancelable position, not as a button style.
        showDialog(context,title,message,confirm,cancel,confirmStr,cancelStr,showConfirm,showCancel,false, false,defauleStyle);
    }

    public static void showDialog(Context context,String title, String message, final Runnable confirm, final Runnable cancel, String confirmStr, String cancelStr, boolean showConfirm, boolean showCancel, boolean confirmButtonStyle, boolean cancelButtonStyle, boolean cancelable) {
        // Touching outside never cancels the dialog through this overload.
        showDialog(context,title,message,confirm,cancel,confirmStr,cancelStr,showConfirm,showCancel,confirmButtonStyle, cancelButtonStyle,false,cancelable);
    }

    public static void showDialog(final Context context,String title, String message, final Runnable confirm, final Runnable cancel, String confirmStr, String cancelStr, boolean showConfirm, boolean showCancel, boolean confirmButtonStyle, boolean cancelButtonStyle, boolean canceledOnTouchOutside,boolean cancelable ) {
        // No close callback is set.
        showDialog(context,title,message,confirm, cancel,confirmStr,cancelStr, showConfirm,  showCancel,  confirmButtonStyle,  cancelButtonStyle,  canceledOnTouchOutside, cancelable,null);
    }

    public static void showDialog(final Context context, String title, String message, final Runnable confirm, final Runnable cancel, String confirmStr, String cancelStr, boolean showConfirm, boolean showCancel, boolean confirmButtonStyle, boolean cancelButtonStyle, boolean canceledOnTouchOutside, boolean cancelable, final Runnable close){
        try{
            final AlertDialog dialog = new AlertDialog.Builder(context,R.style.KCommonDialogStyle).create();
            // The dialog is shown first so its own content is in place before the window content
            // is replaced below.
            dialog.show();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // A cancel listener is added only when close is given. It fires on back presses, on
            // outside touches when allowed, and on cancel(). Button dismissals do not trigger it.
            if (close != null) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (close != null) {
                            close.run();
                        }
                    }
                });
            }
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.common_dialog);
            // FILL_PARENT is the older name for MATCH_PARENT: full width, with the height fitting
            // the content.
            window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(0);    //设置窗口弹出动画

            TextView titleTextView = (TextView)window.findViewById(R.id.dialog_title);
            // A null or empty title falls back to the k_common_dialog_hint string.
            if(!TextUtils.isEmpty(title)){
                titleTextView.setText(title);
            }else{
                titleTextView.setText(context.getString(R.string.k_common_dialog_hint));
            }

            TextView messageView = (TextView)window.findViewById(R.id.dialog_message);
            if(!TextUtils.isEmpty(message)){
                // The message is parsed as HTML, so tags like <b> render and a literal < must be
                // escaped. An empty message keeps the layout's text.
                messageView.setText(Html.fromHtml(message));
            }

            Button cancelBtn = (Button)window.findViewById(R.id.cancel_button);
            if(!TextUtils.isEmpty(cancelStr)){
                cancelBtn.setText(cancelStr);
            }

            // GONE also removes the button's space from the layout, unlike INVISIBLE.
            if(!showCancel){
                cancelBtn.setVisibility(View.GONE);
            }

            if(cancelButtonStyle){
                cancelBtn.setSelected(true);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the cancel callback runs, so the callback
                    // runs with the dialog already closing.
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if(cancel != null){
                        cancel.run();
                    }
                }
            });

            Button confirmBtn = (Button)window.findViewById(R.id.confirm_button);
            if(!TextUtils.isEmpty(confirmStr)){
                confirmBtn.setText(confirmStr);
            }

            if(!showConfirm){
                confirmBtn.setVisibility(View.GONE);
            }

            if(confirmButtonStyle){
                confirmBtn.setSelected(true);
            }

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the cancel button: dismiss first, then run confirm if it is
                    // set.
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if(confirm != null){
                        confirm.run();
                    }
                }
            });
        }catch (Exception e){
            // Catches setup failures, such as a BadTokenException when the context is not an
            // active activity.
            Log.e(TAG, "Show Dialog failed", e);
        }
    }
}
