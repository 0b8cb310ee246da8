/*
 * Shows a dialog that reports a paper was sent. Each show first sizes the window to 78 percent of
 * the screen width. The content layout is added on the first show only, and the cancel button is
 * then wired to the caller's callback. Tapping it does not dismiss the dialog, so the callback
 * must do that.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velberia.R;
import com.velberia.util.Utils;

public class PaperSendSuccessDialog extends AlertDialog {
    private OnClickListener mClickListener;

    public PaperSendSuccessDialog(Context context) {
        super(context);
    }

    public PaperSendSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PaperSendSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The base show creates the window and decor first; sizing and lookups below depend on
        // them.
        super.show();
        View v = View.inflate(getContext(), R.layout.paper_send_success_dialog_layout, null);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer percentage, e.g. a 1080px-wide screen gives 1080 * 78 / 100 = 842 pixels.
        params.width = Utils.getScreenMetrics(getContext()).widthPixels * 78 / 100;
        getWindow().setAttributes(params);
        // The content is added only on the first show; later shows reuse it.
        if (findViewById(R.id.cancel_button) == null) {
            addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The listener is set again on each show, replacing the earlier one with one that reads
        // the current callback.
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, the tap does nothing and the dialog stays open.
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
            }
        });
    }

    /**
     * Returns this dialog so the call can be chained before show.
     */
    public PaperSendSuccessDialog setOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    /**
     * Within this class the name refers to this no-argument callback, not the dialog interface's
     * click listener.
     */
    public interface OnClickListener {
        void onClick();
    }
}
