package com.velberia.douci;

import android.content.Context;

import com.velberia.api.tiktok.ITikApplication;

/**
 * Entry of the short-video (douci) module, found through the router's service loader: it sets up
 * the module's global state.
 */
public class TikApplicationImpl implements ITikApplication {

    @Override
    public void onInit(Context context, ITikModuleMigrationTempCallback migrationTempCallback) {
        // All set-up is left to TikAppDelegate, and the callback is handed over unchanged.
        TikAppDelegate.init(context, migrationTempCallback);
    }
}
