/*
 * Shows a long Snackbar on the given view with one action button, whose text uses color_11.
 */
package com.velberia.ciba.ui.library.toast;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.velberia.ciba.ui.library.R;

public class KSnackBar {

    /**
     * 显示SnackBar
     */
    public static void showSnackBar(View snackBarView, String snackMessage, String actionMessage, View.OnClickListener listener) {
        // Any exception, such as Snackbar.make finding no suitable parent for the view, is printed
        // and swallowed so the caller goes on.
        try {
            Snackbar snackBar = Snackbar.make(snackBarView, snackMessage, Snackbar.LENGTH_LONG);
            snackBar.setAction(actionMessage, listener);
            snackBar.setActionTextColor(snackBarView.getContext().getResources().getColor(R.color.color_11));
            snackBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
