/*
 * Pair of callbacks for a dialog's confirm and cancel buttons; each receives the clicked view.
 */
package com.velberia.account.listener;

import android.view.View;

public interface BindDialogListener {
    void onEnterClick(View v);

    void onCancelClick(View v);
}
