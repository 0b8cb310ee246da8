/*
 * Callback that receives a single boolean result through onHave.
 */
package com.velberia.course.ui.list;

public interface OnHaveTryMedia {

    void onHave(boolean have);

}
