package com.velberia.event;

import android.content.Context;

import com.velberia.struct.AbsEvent;

/**
 * An event that does nothing, for buttons that only close their dialog.
 */
public class DoNothingEvent extends AbsEvent {

    public DoNothingEvent() {
        super(null);
    }

    public DoNothingEvent(Context context) {
        super(context);
    }

    @Override
    public void ok() {
    }
}
