/*
 * Listener for the recite controller's mark-already-known click and for the unknown click, which
 * also receives the clicked view.
 */
package com.velberia.reciteword.interfaces;

import android.view.View;

public interface IReciteControllerClickListener {

    void onClickMarkAlreadyKnow();

    void onUnknownClick(View view);
}
