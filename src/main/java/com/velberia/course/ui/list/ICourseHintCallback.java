/*
 * Called by the list adapters when an unbought, non-trial item is tapped.
 */
package com.velberia.course.ui.list;

public interface ICourseHintCallback {

    void onHintToBuy();

}
