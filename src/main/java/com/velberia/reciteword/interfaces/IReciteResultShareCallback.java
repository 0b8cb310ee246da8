/*
 * Single callback that asks the implementer to begin sharing the recite result.
 */
package com.velberia.reciteword.interfaces;

public interface IReciteResultShareCallback {

    void startToShare();
}
