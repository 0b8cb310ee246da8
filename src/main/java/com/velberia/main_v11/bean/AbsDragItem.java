/*
 * Base type for rows in the card grid; getType picks each row's layout.
 */
package com.velberia.main_v11.bean;

public abstract class AbsDragItem {
    public static int TYPE_CAN_DRAG = 1;
    public static int TYPE_NO_DRAG = 2;
    public static int TYPE_TITLE = 3;

    public abstract int getType();
}
