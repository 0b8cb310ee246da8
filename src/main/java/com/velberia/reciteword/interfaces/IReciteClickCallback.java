/*
 * Click callbacks for a recite screen: close, right click, left click and countdown finished.
 */
package com.velberia.reciteword.interfaces;

public interface IReciteClickCallback {

    void onClose();

    void onClickRight();

    void onClickLeft();

    void onCountDownTimeDone();
}
