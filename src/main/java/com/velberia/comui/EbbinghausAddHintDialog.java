/*
 * Wraps an AlertDialog that shows a title, a message and two buttons from a fixed layout.
 * makeDialog must run first: it creates, shows and sizes the dialog and keeps the button
 * references the setters use. setCancelButton and setEnterButton label the buttons and attach
 * listeners. A cancel click always closes the dialog after its listener runs, while an enter click
 * leaves closing to the caller.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

public class EbbinghausAddHintDialog {

    /**
     * Each button has its own listener type, so callers pass the matching type to setEnterButton
     * or setCancelButton.
     */
    public interface CommonDialogEnterListener {
        public void onClick(View v);
    }

    public interface CommonDialogCancelListener {
        public void onClick(View v);
    }

    private Button cancelButton;
    private Button confiemButton;
    private AlertDialog dialog;

    public void makeDialog(Activity context, String title, String text) {
        if (context == null) {
            return;
        }
        // The dialog is shown before setContentView, so the custom layout replaces the default
        // AlertDialog content instead of being overwritten when the dialog is first created.
        dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false); // 点击Dialog以外部分，不取消Dialog
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.ebbinghaus_add_hint_dialog_layout);
        DisplayMetrics displayMetrics = Utils.getScreenMetrics(context);
        // On phones the width is the screen width plus one pixel; on a pad a fixed dimension
        // replaces it.
        final int width = displayMetrics.widthPixels + 1;
        WindowManager.LayoutParams lp = window.getAttributes();
        KApp app = KApp.getApplication();
        boolean isPad = app.isPad();
        lp.width = width * 1;
        if (isPad) {
            lp.width = context.getResources().getDimensionPixelSize(
                    R.dimen.guid_view_width);
        }
        window.setAttributes(lp);

        TextView titleText = (TextView) window.findViewById(R.id.tv_title);
        titleText.setText(title);

        TextView textView = (TextView) window.findViewById(R.id.dialog_message);
        textView.setText(text);
        cancelButton = (Button) window.findViewById(R.id.cancel_button);
        confiemButton = (Button) window.findViewById(R.id.confirm_button);
    }

    /**
     * Does nothing if makeDialog never created the dialog.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.cancel();
    }

    /**
     * Needs makeDialog to have run, because dialog is null before that.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setCancelButton(String name,
                                final CommonDialogCancelListener listener) {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            // Each setter makes both buttons visible, so calling either one reveals the pair.
            confiemButton.setVisibility(View.VISIBLE);
            cancelButton.setText(name);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.cancel();
                }
            });
        }
    }

    public void setEnterButton(String name,
                               final CommonDialogEnterListener listener) {
        if (confiemButton != null) {
            confiemButton.setText(name);
            cancelButton.setVisibility(View.VISIBLE);
            confiemButton.setVisibility(View.VISIBLE);
            // Unlike cancel, this click doesn't close the dialog; the listener must call dismiss
            // if the dialog should go away.
            confiemButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
