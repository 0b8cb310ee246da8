/*
 * Reports whether a loaded course list offers any trial-playable item.
 */
package com.velberia.course.list;

public interface OnHaveTryMedia {

    void onHave(boolean hasTry);
}
