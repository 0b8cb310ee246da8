/*
 * Shows a title-less hint strip at the top of the screen that closes itself three seconds after it
 * appears. It is full width and 45dp tall. When the dialog's show listener fires, it posts a
 * dismissal on the Handler field. onDestroy clears that Handler's queue so a pending dismissal
 * cannot run after the fragment is destroyed.
 */
package com.velberia.comui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.util.Utils;

public class GlossaryAutoSyncFragment extends DialogFragment {
    /**
     * Created with the fragment and used only to post the delayed dismissal, so onDestroy can
     * cancel it.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TopDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_auto_sync_hint);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.TopDialogAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The 45dp height is converted to pixels, so the strip keeps the same physical size at any
        // screen density.
        wl.height = Utils.dip2px(getContext(), 45);
        window.setAttributes(wl);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The timer starts on show, not on creation. dismissAllowingStateLoss is used
                // because the three seconds can end after the host has saved its state, when a
                // plain dismiss would throw.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 3*1000);
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this Handler, including the
        // posted dismissal.
        mHandler.removeCallbacksAndMessages(null);
    }
}
