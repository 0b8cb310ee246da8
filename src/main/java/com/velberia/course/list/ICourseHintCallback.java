/*
 * Callback through which list adapters ask their host to prompt a purchase.
 */
package com.velberia.course.list;

public interface ICourseHintCallback {

    void onHintToBuy();
}
