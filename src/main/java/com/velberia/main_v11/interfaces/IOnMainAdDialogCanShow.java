/*
 * Callback with no arguments, run when the main ad dialog may show.
 */
package com.velberia.main_v11.interfaces;

public interface IOnMainAdDialogCanShow {
    void canShow();
}
