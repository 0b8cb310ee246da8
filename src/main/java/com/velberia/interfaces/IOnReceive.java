package com.velberia.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * A broadcast forwarded to the page.
 */
public interface IOnReceive {
    /**
     * Gets the context and intent exactly as the receiver got them.
     */
    public void onReceive(Context context, Intent intent);
}
