package com.velberia.humantranslate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.velberia.comui.KToast;

/**
 * Dialog that asks the translator why an order is given back and hands the reason to the
 * callback set by the host.
 */
public class DeleteOrderDialogFragment extends DialogFragment {

    interface DeleteOrderCallback {
        void deleteOrder(String back_reason);
    }

    /**
     * With no callback set, OK still closes the dialog but reports nothing.
     */
    private DeleteOrderCallback mCallback = null;

    public void setDeleteOrderCallback(DeleteOrderCallback callback) {
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText reasonEt = new EditText(getActivity());
        reasonEt.setHint("请输入退单原因");
        return new AlertDialog.Builder(getActivity())
                .setTitle("退单")
                .setView(reasonEt)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a reason of only spaces counts as empty.
                        String reason = reasonEt.getText().toString().trim();
                        if (TextUtils.isEmpty(reason)) {
                            KToast.show(getActivity(), "请输入退单原因");
                            // AlertDialog buttons dismiss the dialog after onClick returns. An
                            // empty reason therefore shows the toast and closes without a
                            // callback.
                            return;
                        }
                        if (mCallback != null) {
                            mCallback.deleteOrder(reason);
                        }
                    }
                })
                .create();
    }
}
