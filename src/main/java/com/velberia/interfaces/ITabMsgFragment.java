package com.velberia.interfaces;

/**
 * A message tab whose title bar can be shown or hidden.
 */
public interface ITabMsgFragment {

    /**
     * getNoMsgCount reads the count, and clearNoMsgeCount below resets it.
     */
    int getNoMsgCount();

    void clearNoMsgeCount();
}
