/*
 * Shows a centered tips dialog from a fixed layout that an outside touch does not close, sized to
 * the screen width, or to a fixed dimension when KApp reports a pad. makeDialog creates the
 * dialog, so isShowing needs it to have run first; dismiss checks for null and is also wired to
 * the layout's cancel button.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

public class PayContrantTipsDialog {
    private AlertDialog dialog;

    public void makeDialog(Context context) {
        dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.pay_contrant_tips_dialog_layout);

        WindowManager.LayoutParams params = window.getAttributes();
        // Phones get the screen width plus one pixel; on a pad this is replaced below by the
        // guid_view_width dimension.
        int outWidth = Utils.getScreenMetrics(context).widthPixels + 1;
        boolean isPortrait = KApp.getApplication().isPad();
        params.width = (int) ((isPortrait ? 1 : 1) * (float) outWidth);
        if (isPortrait) {
            params.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }
        window.setAttributes(params);
        TextView tv = (TextView) window.findViewById(R.id.cancelBt);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Does nothing when makeDialog has not run yet.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.cancel();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
