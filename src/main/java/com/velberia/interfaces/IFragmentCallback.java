package com.velberia.interfaces;

import androidx.fragment.app.Fragment;

/**
 * The host of a fragment: menu events and moving to another fragment.
 */
public interface IFragmentCallback {

    void onMenuButtonClicked();

    void onMenuItemSelected(int dialogId);

    void onMenuResumed();

    /**
     * forward sets the direction of the move; the boolean result reports its outcome.
     */
    boolean transferToNewFragment(Fragment fragment, boolean forward);
}
