/*
 * Single no-argument callback through which a click on a detail view is reported.
 */
package com.velberia.oraltraining.interfaces;

public interface OnSubjectDetailClickCallback {
    void onClickDetail();
}
