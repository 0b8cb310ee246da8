package com.velberia.course;

import android.content.Intent;
import android.os.IBinder;

import com.velberia.bbcplayer.BBCMediaPlayerService;

/**
 * The course player's media service: BBCMediaPlayerService's playback under its own name, with its
 * own busy flag and a binder that hands out this service.
 */
public class KMediaPlayerService extends BBCMediaPlayerService {

    // false:未播放，未暂停 true:正在播放或正在暂停
    public static boolean mIsBusy = false;

    /**
     * One binder per service. Bound clients get this subclass's binder, not the base one.
     */
    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Narrows getService's return type, so callers get a KMediaPlayerService without a cast.
     */
    public class LocalBinder extends BBCMediaPlayerService.LocalBinder {
        @Override
        public KMediaPlayerService getService() {
            return (KMediaPlayerService) super.getService();
        }
    }
}
