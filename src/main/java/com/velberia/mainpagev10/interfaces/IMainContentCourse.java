/*
 * A small card for a course, adding an integer id to the shared card data.
 */
package com.velberia.mainpagev10.interfaces;

public interface IMainContentCourse extends ICommonLittleCardContent {
    int getId();
}
