/*
 * Exposes a vertical scroll offset to code that needs to read it.
 */
package com.velberia.interfaces;

public interface IGetScrollInterface {

    public int getScrollY();
}
