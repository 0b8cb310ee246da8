/*
 * Declares one callback, bonusSuccess, which receives a message string.
 */
package com.velberia.lockscreen;

public interface ActionInterface {
    void bonusSuccess(String msg);
}
