/*
 * Declares a single no-argument onDestroy callback for teardown handling.
 */
package com.velberia.interfaces;

public interface IOnDestroy {
    public void onDestroy();
}
