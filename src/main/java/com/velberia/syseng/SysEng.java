package com.velberia.syseng;

import android.os.Handler;
import android.os.Looper;

import com.velberia.struct.AbsEvent;

/**
 * Runs events on the main thread, now or after a delay.
 */
public class SysEng {

    private static final SysEng INSTANCE = new SysEng();

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public static SysEng getInstance() {
        return INSTANCE;
    }

    public void runEvent(final AbsEvent event) {
        if (event == null) {
            return;
        }
        // On the main thread the event runs before this returns; from any other thread it is
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.ok();
        } else {
            mHandler.post(event::ok);
        }
    }

    public void runDelayEvent(final AbsEvent event, long delayMillis) {
        if (event != null) {
            // Always posted, even from the main thread. A null event is ignored.
            mHandler.postDelayed(event::ok, delayMillis);
        }
    }
}
