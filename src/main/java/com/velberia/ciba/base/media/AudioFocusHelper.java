package com.velberia.ciba.base.media;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and abandons music audio focus for a {@link MusicFocusable} and remembers the state:
 * 0 lost (no ducking), 1 lost but may duck, 2 focused.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    public static final int NO_FOCUS_NO_DUCK = 0;
    public static final int NO_FOCUS_CAN_DUCK = 1;
    public static final int FOCUSED = 2;

    private final AudioManager mAudioManager;
    private final MusicFocusable mFocusable;
    /**
     * Starts as lost, so the first tryToGetAudioFocus always asks the system.
     */
    private int mAudioFocus = NO_FOCUS_NO_DUCK;

    public AudioFocusHelper(Context context, MusicFocusable focusable) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    public boolean tryToGetAudioFocus() {
        // Without an AudioManager the state never changes and this returns false. A refused
        // request also leaves the state as it was.
        if (mAudioFocus != FOCUSED && mAudioManager != null
                && mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = FOCUSED;
        }
        // Also true when focus was already held, without asking again.
        return mAudioFocus == FOCUSED;
    }

    public boolean giveUpAudioFocus() {
        // If abandoning is refused the state stays FOCUSED and this returns false.
        if (mAudioFocus == FOCUSED && mAudioManager != null
                && mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = NO_FOCUS_NO_DUCK;
        }
        return mAudioFocus != FOCUSED;
    }

    public int getAudioFocus() {
        return mAudioFocus;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mAudioFocus = FOCUSED;
                mFocusable.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A transient loss is treated as a full loss.
                mAudioFocus = NO_FOCUS_NO_DUCK;
                mFocusable.onLostAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // The focusable hears the same onLostAudioFocus as for a full loss; getAudioFocus
                // tells it that it may keep playing quietly.
                mAudioFocus = NO_FOCUS_CAN_DUCK;
                mFocusable.onLostAudioFocus();
                break;
            // Other changes leave the state and the focusable alone.
            default:
                break;
        }
    }
}
