/*
 * Lock-screen hooks for picture click events and registering the word-share broadcast.
 */
package com.velberia.interfaces;

public interface ILockScreenStatistic {

    void onPicLongClick();

    void onPicBtnClick();

    void registerWordShareBroadcast();

    void unRegisterWordShareBroadcast();
}
