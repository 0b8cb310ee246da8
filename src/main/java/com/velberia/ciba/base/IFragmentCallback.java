/*
 * Lets a host activity receive menu, quit, login, offline-dictionary and menu-state events from
 * its fragments.
 */
package com.velberia.ciba.base;

public interface IFragmentCallback {

    void onMenuButtonClicked();

    void onQuitButtonClicked();

    void refreshLoginState();

    void refreshOfflineDictState();

    void onMenuItemSelected(int position);

    void onMenuResumed();

}
