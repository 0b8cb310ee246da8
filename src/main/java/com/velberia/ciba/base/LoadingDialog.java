/*
 * Builds loading dialogs from the loading_dialog layout in the loading_dialog style, showing the
 * given message. When a cancel callback is given, the dialog becomes cancelable and runs it on
 * cancel; otherwise the content only receives an empty click listener. The static no-op callback
 * and listener serve callers that need a non-null value.
 */
package com.velberia.ciba.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.ciba.base.media.ICancelCalllback;

import java.lang.ref.WeakReference;

public class LoadingDialog {

    /**
     * Passing this to the three-argument factory gives a dialog that can be cancelled without any
     * action.
     */
    public static ICancelCalllback doNothingCancelCb=new ICancelCalllback() {
        @Override
        public void OnCancelListener() {

        }
    };

    public static DialogInterface.OnCancelListener doNothingCancelListener=new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {

        }
    };

    /**
     * 得到自定义的progressDialog
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
       // A null callback installs no cancel listener, so cancelability stays at the Dialog default
       // unless the caller changes it, as BaseFragment does.
       return createLoadingDialog(context,msg,null);
    }
    public static Dialog createLoadingDialog(Context context,String msg,ICancelCalllback cancelCallback){
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);
        // The cancel listener holds the context only weakly, so it does not keep an activity
        // reachable.
        WeakReference<Context> contextWeakReference=new WeakReference<>(context);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        if(cancelCallback!=null){
            setCancelListener(loadingDialog,contextWeakReference,cancelCallback);
        }else{
            // Setting a listener makes the layout clickable, so touches on the content are
            // consumed there.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    private static void setCancelListener(Dialog loadingDialog, WeakReference<Context> contextWeakReference, ICancelCalllback cancelListener) {
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The supplied callback runs if present; otherwise, if the context is still
                // reachable and is an Activity, it is logged and finished.
                if (cancelListener != null) {
                    cancelListener.OnCancelListener();
                } else if (contextWeakReference != null && contextWeakReference.get() != null) {
                    if (contextWeakReference.get() instanceof Activity) {
                        Log.d("LoadingDialog", "FINISH activity:" + contextWeakReference.get());
                        ((Activity) contextWeakReference.get()).finish();
                    }
                }
            }
        });
    }
}
