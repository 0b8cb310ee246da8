package com.velberia.util;

import com.velberia.Application.KApp;

/**
 * The pages the user went through before a purchase, which the order is sent with.
 */
public final class BuyPathManager {

    private BuyPathManager() {
    }

    public static String getBuyPath() {
        // Read from the application object on every call, never cached here.
        return KApp.getApplication().getBuyPath();
    }
}
