/*
 * Shows the fixed spoken_subscribe_layout in a dialog that closes from its close button, with the
 * view inflated in onCreate on first display.
 */
package com.velberia.oraltraining.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velberia.R;

public class SpokenSubscribeDialog extends Dialog {
    private View mView;

    public SpokenSubscribeDialog(Context context) {
        super(context);
    }

    public SpokenSubscribeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpokenSubscribeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once and kept in mView, so it is reused if onCreate runs again.
        if (mView == null){
            mView = LayoutInflater.from(getContext()).inflate(R.layout.spoken_subscribe_layout,null);
        }
        setContentView(mView);
        // The close button only dismisses the dialog and reports nothing to the caller.
        findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
    }
}
