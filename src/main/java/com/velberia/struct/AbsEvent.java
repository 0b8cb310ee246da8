package com.velberia.struct;

import android.content.Context;

/**
 * A unit of UI work run by the event engine; {@link #ok()} does the work.
 */
public abstract class AbsEvent {

    protected Context context;

    public AbsEvent(Context context) {
        this.context = context;
    }

    public abstract void ok();

    /**
     * Runs the event on the calling thread.
     */
    public void run() {
        // ok() runs directly here, with no thread switch and no error handling.
        ok();
    }
}
