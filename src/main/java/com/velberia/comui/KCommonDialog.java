/*
 * Static helper that shows a centered dialog built from common_dialog with a title, a message and
 * two buttons. Each shorter overload fills in defaults and forwards to the next longer one, ending
 * at the version with an onCancelRunnable. Along that chain both buttons are shown and unselected,
 * outside touches do not cancel, the dialog is cancelable, and there is no cancel callback. Any
 * failure while building the dialog is logged and not passed to the caller.
 */
package com.velberia.comui;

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

import com.velberia.R;

public class KCommonDialog {

    private static final String TAG = "KCommonDialog";

    /**
     * 弹出一个默认的dialog
     */
    public static void showDialog(Context context) {
        // With every argument null, the title and message fall back to string resources, the
        // buttons keep their layout text, and either button only dismisses.
        showDialog(context, null, null, null, null);
    }

    public static void showDialog(Context context, String title, String message, Runnable confirm, Runnable cancel) {
        showDialog(context, title, message, confirm, cancel, null, null);
    }

    public static void showDialog(Context context, String title, String message, Runnable confirm, Runnable cancel, String confirmString, String cancelString) {
        showDialog(context, title, message, confirm, cancel, confirmString, cancelString, true, true);
    }

    public static void showDialog(Context context, String title, String message, Runnable confirm, Runnable cancel, String confirmString, String cancelString, boolean showConfirm, boolean showCancel) {
        // Defaults: neither button is selected, outside touch does not cancel, and the back key
        // still cancels.
        showDialog(context, title, message, confirm, cancel, confirmString, cancelString, showConfirm, showCancel, false, false, true);
    }

    public static void showDialog(Context context, String title, String message, Runnable confirm, Runnable cancel,
                                  String confirmString, String cancelString, boolean showConfirm, boolean showCancel, boolean notNeedClick)
    {
        showDialog(context, title, message, confirm, cancel, confirmString, cancelString, showConfirm, showCancel, false, false, notNeedClick);
    }

    public static void showDialog(Context context, String title, String message, Runnable confirm, Runnable cancel,
                                  String confirmString, String cancelString, boolean showConfirm, boolean showCancel,
                                  boolean confirmSelected, boolean cancelSelected, boolean notNeedClick)
    {
        // Outside touch is fixed to not cancel here.
        showDialog(context, title, message, confirm, cancel, confirmString, cancelString, showConfirm, showCancel,
                confirmSelected, cancelSelected, false, notNeedClick);
    }

    public static void showDialog(Context context, String title, String message, Runnable confirm, Runnable cancel,
            String confirmString, String cancelString, boolean showConfirm, boolean showCancel, boolean confirmSelected,
            boolean cancelSelected, boolean canceledOnTouchOutside, boolean notNeedClick)
    {
        // No callback is attached for cancel by back key or outside touch.
        showDialog(context, title, message, confirm, cancel, confirmString, cancelString, showConfirm, showCancel,
                confirmSelected, cancelSelected, canceledOnTouchOutside, notNeedClick, null);
    }

    /**
     * 默认的dialog
     * @param confirm 确定的时候需要执行
     * @param cancel 取消的时候需要执行
     * @param confirmString 确定按钮的显示内容
     * @param cancelString 取消按钮的显示内容
     * @param showConfirm 是否显示确定
     * @param showCancel 是否显示取消
     * @param confirmSelected 确定是否设置selected
     * @param canceledOnTouchOutside 点击外部是否取消
     */
    public static void showDialog(final Context context, final String title, final String message, final Runnable confirm, final Runnable cancel,
                                  final String confirmString, final String cancelString, final boolean showConfirm, final boolean showCancel,
                                  final boolean confirmSelected, final boolean cancelSelected, final boolean canceledOnTouchOutside, final boolean notNeedClick, final Runnable onCancelRunnable)
    {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style
                    .KCommonDialogStyle)
                    .create();

            // Showing first lets the dialog build its own content; the window content set below
            // then replaces it, and the button lookups depend on that order.
            dialog.show();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // This runs after setCanceledOnTouchOutside, so a false here also stops outside
            // touches from cancelling, because the platform dialog checks cancelable before it
            // closes on touch.
            dialog.setCancelable(notNeedClick);    //设置点击确定、取消之外是否隐藏对话框,当notNeedClick为false的时候,按确定或取消才能隐藏对话框
            // Fires only on a real cancel (back key or outside touch); the button handlers call
            // dismiss, which does not reach this listener.
            if (onCancelRunnable != null) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (onCancelRunnable != null) {
                            onCancelRunnable.run();
                        }
                    }
                });
            }

            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.CENTER);
            mWindow.setContentView(R.layout.common_dialog);
            // Full screen width with height wrapping the content; passing 0 as the animation style
            // turns off the window animation.
            mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mWindow.setWindowAnimations(0);

            TextView text = mWindow.findViewById(R.id.dialog_title);
            // A null or empty title shows the third_clear_title string instead.
            if(!TextUtils.isEmpty(title)){
                text.setText(title);
            }else {
                text.setText(context.getString(R.string.third_clear_title));
            }

            text = mWindow.findViewById(R.id.dialog_message);
            if(!TextUtils.isEmpty(message)){
                // The message is parsed as HTML so its tags render; null or empty falls back to
                // another string resource.
                text.setText(Html.fromHtml(message));
            }else {
                text.setText(context.getString(R.string.ebook_try_reading_over_please_pay_for_book));
            }

            Button button = mWindow.findViewById(R.id.cancel_button);
            // Empty text leaves the label from the layout.
            if(!TextUtils.isEmpty(cancelString)){
                button.setText(cancelString);
            }
            // Hidden with GONE, so the button no longer occupies space in the layout.
            if (!showCancel) {
                button.setVisibility(View.GONE);
            }
            // 设置按钮选中状态
            if (cancelSelected) {
                button.setSelected(true);
            }
            // Dismisses before running the callback, so the callback runs with this dialog already
            // closed.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();

                    if(cancel != null)
                        cancel.run();
                }
            });

            button = mWindow.findViewById(R.id.confirm_button);
            if(!TextUtils.isEmpty(confirmString)){
                button.setText(confirmString);
            }
            if (!showConfirm) {
                button.setVisibility(View.GONE);
            }
            // 设置按钮选中状态
            if (confirmSelected) {
                button.setSelected(true);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();

                    if (confirm != null)
                        confirm.run();
                }
            });

        } catch (Exception e) {
            // Exceptions are swallowed, so a caller cannot tell whether the dialog appeared.
            Log.e(TAG, "Show Dialog failed", e);
        }
    }
}
