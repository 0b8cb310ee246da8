package com.velberia.net;

import android.content.Context;

/**
 * App-wide data access object, created once by the start screen and kept on the application.
 */
public class Dao {

    private final Context mContext;

    public Dao(Context context) {
        // Keeps the application context, so holding the Dao for the app's life keeps no activity
        // alive.
        mContext = context.getApplicationContext();
    }
}
