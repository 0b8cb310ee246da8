/*
 * Builds and shows centered custom alert dialogs from static helpers: a two-button confirm/cancel
 * dialog and a one-button notice with a title and an HTML message. Each button dismisses its
 * dialog before running its optional Runnable. Only the two-button dialog is remembered, through a
 * weak reference, so getDialog and dismiss reach the most recent one and do nothing once it is
 * gone. Exceptions thrown while building are logged, not rethrown.
 */
package com.velberia.comui;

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

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Description:通用弹窗
 */
public class NewStyleCommonDailog {

    private static String TAG = "MyDailog";
    /**
     * Weak, so this helper never keeps a closed dialog or its context alive; getDialog returns
     * null once the dialog is collected.
     */
    private static WeakReference<AlertDialog> dialogRef = null;

    public static AlertDialog getDialog(){
        if(dialogRef != null && dialogRef.get() != null){
            return dialogRef.get();
        }
        return null;
    }

    /**
     * Keeps the layout's default button labels, because null texts are left unset.
     */
    public static void makeDialog(final Context context, String msg, final Runnable confirm, final Runnable cancel){
        makeDialog(context, msg, confirm, null, cancel, null);
    }

    /**
     * confirm runs after the confirm button, and cancel runs after either the cancel button or the
     * close icon; either Runnable may be null. An empty btnMsg1 or btnMsg0 keeps the label from
     * the layout.
     */
    public static void makeDialog(final Context context, String msg, final Runnable confirm, String btnMsg1, final Runnable cancel, String btnMsg0){
        try{
            Log.v(TAG, "makeDialog");
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
            // show is called before setContentView, so the custom layout replaces the content the
            // dialog installs when first shown.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_new_style_common);

            int scrWidth = Utils.getScreenMetrics(KApp.getApplication().getApplicationContext()).widthPixels;
            scrWidth = scrWidth + 1;
            WindowManager.LayoutParams lp = window.getAttributes();
            boolean isPad =  KApp.getApplication().isPad();
            lp.width = scrWidth*(isPad ? 1 : 1); // 宽度
            // On tablets the width is replaced by a fixed dimension instead of following the
            // screen width.
            if(isPad){
                lp.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
            }
            window.setAttributes(lp);

            ((TextView)window.findViewById(R.id.dialog_message)).setText(msg);
            TextView tv = (TextView)window.findViewById(R.id.cancel_button);
            if(!TextUtils.isEmpty(btnMsg0)){
                tv.setText(btnMsg0);
            }
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (cancel != null){
                        cancel.run();
                    }
                }
            };
            tv.setOnClickListener(cancelListener);
            // The close icon shares the cancel listener, so it also triggers the cancel callback.
            window.findViewById(R.id.iv_cancel).setOnClickListener(cancelListener);
            tv = (TextView)window.findViewById(R.id.confirm_button);
            if(!TextUtils.isEmpty(btnMsg1)){
                tv.setText(btnMsg1);
            }
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (confirm != null){
                        confirm.run();
                    }
                }
            });
            // Stored only after the dialog is fully wired, so a failure above leaves the previous
            // reference in place.
            dialogRef = new WeakReference<AlertDialog>(dialog);
        }catch(Exception e){
            e.printStackTrace();
            Log.e(TAG, "exception", e);
        }
    }

    /**
     * The message is parsed as HTML, unlike in the two-button dialog, and this dialog is not
     * stored, so dismiss cannot close it.
     */
    public static void makeDialogOneButton(final Context context, String title,String msg,final Runnable confirm,  String btnMsg1){
        try{
            Log.v(TAG, "makeDialog");
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.my_dialog_one_button);

            int scrWidth = Utils.getScreenMetrics(KApp.getApplication().getApplicationContext()).widthPixels;
            scrWidth = scrWidth + 1;
            WindowManager.LayoutParams lp = window.getAttributes();
            boolean isPad =  KApp.getApplication().isPad();
            lp.width = scrWidth*(isPad ? 1 : 1); // 宽度
            if(isPad){
                lp.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
            }
            window.setAttributes(lp);

            ((TextView)window.findViewById(R.id.tv_title)).setText(title);
            ((TextView)window.findViewById(R.id.dialog_message)).setText(Html.fromHtml(msg));

            Button btn = (Button)window.findViewById(R.id.confirm_button);
            if(!TextUtils.isEmpty(btnMsg1)){
                btn.setText(btnMsg1);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (confirm != null){
                        confirm.run();
                    }
                }
            });

        }catch(Exception e){
            e.printStackTrace();
            Log.e(TAG, "exception", e);
        }
    }

    /**
     * 关闭dialog
     * */
    public static void dismiss(){
        // Dismisses only the last two-button dialog that is still referenced; nothing happens if
        // none exists.
        try {
            if(dialogRef!= null && dialogRef.get() != null)
                dialogRef.get().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
