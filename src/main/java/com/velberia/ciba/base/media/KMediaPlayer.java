/*
 * Wraps the platform media player with a tracked playback state so each control call runs only in
 * states where the native player accepts it, and so reads return cached or zero values instead of
 * throwing. The overridden listener setters wrap caller callbacks with internal ones that update
 * that state, hand back audio focus and report how long a non-default source was listened to.
 * Video players can defer a pause or release while a seek or buffering is in progress; the
 * seek-complete and info callbacks carry out the deferred action later. A process-wide current
 * player is kept through the application's migration callback, so starting one player first stops
 * or resets the registered one.
 */
package com.velberia.ciba.base.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;

import java.io.IOException;

/**
 * The tracked state drives every guard: reset() moves to RESET, prepare or prepareAsync move on to
 * PREPARED, start() to PLAYING, and pause() to PAUSE. A freshly built player is in DEFAULT, so
 * reset() must be called before either prepare method does anything.
 */
@Deprecated
public class KMediaPlayer extends MediaPlayer implements MusicFocusable {
    private static final String TAG = KMediaPlayer.class.getSimpleName();
    /**
     * Gates showDebugLog; nothing shown here changes it, so debug output stays off.
     */
    private static boolean DEBUG_LOG = false;

    /**
     * Lifecycle states tracked beside the native player; most public methods compare against
     * PREPARED, PLAYING and PAUSE before touching the native player.
     */
    public enum MediaState {
        MEDIA_PLAYER_STATE_ERR,
        MEDIA_PLAYER_STATE_DEFAULT,
        MEDIA_PLAYER_STATE_PREPARING,
        MEDIA_PLAYER_STATE_PREPARED,
        MEDIA_PLAYER_STATE_PLAYING,
        MEDIA_PLAYER_STATE_PAUSE,
        MEDIA_PLAYER_STATE_STOP,
        MEDIA_PLAYER_STATE_RESET,
        MEDIA_PLAYER_STATE_RELEASE
    }

    /**
     * Only VIDEO changes behaviour here: the constructor then sets the video sub-state to LIVE,
     * which turns on deferred pause and release.
     */
    public enum MediaType {
        MEDIA_PLAYER_TYPE_DEFAULT,
        MEDIA_PLAYER_TYPE_AUDIO,
        MEDIA_PLAYER_TYPE_VOICE,
        MEDIA_PLAYER_TYPE_MUSIC,
        MEDIA_PLAYER_TYPE_VIDEO
    }

    /**
     * The wrapper last installed by setOnCompletionListener; addCompletionListener chains new
     * listeners onto it.
     */
    private OnCompletionListener mOnCompletionListener;

    public int mMediaPlayerState = 0;
    /**
     * Cached duration; 0 means not yet read, and reset() sets it back to 0.
     */
    private int mMediaDuration = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Holds the seek target while a seek is running and otherwise the last position read; -1 after
     * reset until a position is read or a seek starts.
     */
    private int mVideoSeekToPosition = -1;
    /**
     * True from seekTo until the seek-complete callback; while true, further seeks are ignored and
     * pause or release requests on a video player are deferred.
     */
    private boolean mVideoSeeking = false;
    /**
     * Set by the BUFFERING_START info event and cleared by BUFFERING_END; while true,
     * getCurrentPosition returns the cached position.
     */
    private boolean mVideoBuffing = false;

    /**
     * Set only by the String overload of setDataSource.
     */
    private String mDataSourceUrl = "";

    /**
     * DEAD marks a non-video player, for which pauseVideo and releaseVideo act at once. LIVE means
     * no deferred action is pending, and PAUSE or RELEASE records an action waiting for a seek or
     * buffering to end.
     */
    private enum VideoMediaState {
        MEDIA_VIDEO_STATE_DEAD,
        MEDIA_VIDEO_STATE_LIVE,
        MEDIA_VIDEO_STATE_PAUSE,
        MEDIA_VIDEO_STATE_RELEASE
    }

    /**
     * While this is RELEASE, getMediaPlayerCurrentState reports RELEASE, so guarded calls do
     * nothing until the deferred release runs.
     */
    private VideoMediaState mVideoMediaState = VideoMediaState.MEDIA_VIDEO_STATE_DEAD;

    private MediaType mMediaPlayerType = MediaType.MEDIA_PLAYER_TYPE_DEFAULT;
    /**
     * Read through getMediaPlayerCurrentState in most guards; pause() and release() read the field
     * directly, so a pending video release does not block them.
     */
    private MediaState mMediaPlayerCurrentState = MediaState.MEDIA_PLAYER_STATE_DEFAULT;

    /**
     * Volume for focused playback, and the lowered volume used while another app holds focus but
     * allows ducking.
     */
    private static final float NORMAL_VOLUME = 1.0f;
    private static final float SMALL_VOLUME = .1f;

    private AudioFocusHelper mAudioFocusHelper = null;
    /**
     * True when the last setVolume call was 0 and 0; focus changes then leave the volume alone so
     * a mute survives them.
     */
    private boolean mVolumeMute = false;

    /**
     * Passes null to each overridden listener setter so the internal state, focus and timing
     * handlers are installed even if a caller never sets listeners. The prepared listener is not
     * installed here, so after prepareAsync the state reaches PREPARED only if
     * setOnPreparedListener has been called, null included.
     */
    public KMediaPlayer(MediaType mediaType) {
        super();
        mAudioFocusHelper = new AudioFocusHelper(ApplicationDelegate.getApplicationContext(), KMediaPlayer.this);
        setOnCompletionListener(null);
        setOnErrorListener(null);
        setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_DEFAULT);
        setMediaPlayerType(mediaType);
        setOnSeekCompleteListener(null);
        setOnInfoListener(null);
        if (mediaType == MediaType.MEDIA_PLAYER_TYPE_VIDEO) {
            mVideoMediaState = VideoMediaState.MEDIA_VIDEO_STATE_LIVE;
        }
    }

    /**
     * Any value other than DEFAULT turns on listen-time reporting in start, pause, stop and
     * completion, and picks the label used in that report.
     */
    public enum MediaSourceType {
        MEDIA_SOURCE_DEFAULT,
        MEDIA_SOURCE_BBC_VOICE,
        MEDIA_SOURCE_NOVEL_VOICE,
        MEDIA_SOURCE_DAKA_VOICE,
        MEDIA_SOURCE_DAILY_VOICE,
        MEDIA_SOURCE_LISTENING_VOICE,
        MEDIA_SOURCE_CET_VOICE,
        MEDIA_SOURCE_DAKA_VIDEO
    }

    private MediaSourceType mMediaSourceType = MediaSourceType.MEDIA_SOURCE_DEFAULT;

    /**
     * Set this before start() for the start time to be recorded; getMediaSourceTypeString maps it
     * to the report label.
     */
    public void setMediaSourceType(MediaSourceType mediaPlayerType) {
        this.mMediaSourceType = mediaPlayerType;
    }

    private MediaSourceType getMediaSourceType() {
        return mMediaSourceType;
    }

    /**
     * A video release deferred by releaseVideo takes precedence, so callers see RELEASE before the
     * native release has happened.
     */
    public MediaState getMediaPlayerCurrentState() {
        if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_RELEASE) {
            return MediaState.MEDIA_PLAYER_STATE_RELEASE;
        }
        return mMediaPlayerCurrentState;
    }

    private void setMediaPlayerCurrentState(MediaState currentState) {
        this.mMediaPlayerCurrentState = currentState;
    }

    /**
     * Same as passing DEFAULT, which leaves the video sub-state DEAD.
     */
    public KMediaPlayer() {
        this(MediaType.MEDIA_PLAYER_TYPE_DEFAULT);
    }

    public void setMediaPlayerType(MediaType mediaType) {
        mMediaPlayerType = mediaType;
    }

    public MediaType getMediaPlayerType() {
        return mMediaPlayerType;
    }

    /**
     * The internal handler runs before the caller's, so a caller that calls start() from
     * onPrepared already finds the state PREPARED and the call goes through.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        final OnPreparedListener listenerA = listener;
        final OnPreparedListener listenerB = new OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_PREPARED);
            }
        };
        if (listenerA != null) {
            listener = new OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    listenerB.onPrepared(player);
                    listenerA.onPrepared(player);
                }
            };
        } else {
            listener = new OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    listenerB.onPrepared(player);
                }
            };
        }
        super.setOnPreparedListener(listener);
    }

    /**
     * Right after construction mOnCompletionListener is always set, so the first branch runs: the
     * new listener fires before the stored wrapper. The field itself is not updated here, so each
     * call pairs the new listener with the last wrapper from setOnCompletionListener and replaces
     * any listener added earlier. A null listener reinstalls that wrapper alone.
     */
    public void addCompletionListener(final OnCompletionListener listener) {
        if (mOnCompletionListener != null) {
            if (listener != null) {
                super.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        listener.onCompletion(player);
                        mOnCompletionListener.onCompletion(player);
                    }
                });
            } else {
                super.setOnCompletionListener(mOnCompletionListener);
            }
        } else {
            setOnCompletionListener(listener);
        }

    }

    /**
     * Both branches do the same bookkeeping, and a non-null caller listener runs after the state
     * moves from PLAYING to PAUSE but before focus is given up. The wrapper is stored so
     * addCompletionListener can chain onto it.
     */
    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (listener == null) {
            OnCompletionListener listenerOne = new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (mMediaPlayerCurrentState == MediaState.MEDIA_PLAYER_STATE_PLAYING) {
                        setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_PAUSE);
                    }
                    mAudioFocusHelper.giveUpAudioFocus();
                    // mStartTime above 0 marks an interval begun by start() and not yet reported,
                    // so pause, stop and completion together report each interval at most once.
                    if (mMediaSourceType != MediaSourceType.MEDIA_SOURCE_DEFAULT &&
                            mStartTime > 0) {
                        long duration = System.currentTimeMillis() - mStartTime;
                        if (duration > 0) {
                            // For example, a start at 10000 ms and completion at 70000 ms reports
                            // 60000 as both the text figure and the end time, with a start time of
                            // 0.
                            addListenAndSayShow(getMediaSourceTypeString() + " Listen: " + duration, 0, duration);
                            mStartTime = 0;
                        }
                    }
                }
            };
            mOnCompletionListener = listenerOne;
            super.setOnCompletionListener(listenerOne);
        } else {
            OnCompletionListener listenerOne = new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (mMediaPlayerCurrentState == MediaState.MEDIA_PLAYER_STATE_PLAYING) {
                        setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_PAUSE);
                    }
                    listener.onCompletion(player);
                    mAudioFocusHelper.giveUpAudioFocus();
                    if (mMediaSourceType != MediaSourceType.MEDIA_SOURCE_DEFAULT &&
                            mStartTime > 0) {
                        long duration = System.currentTimeMillis() - mStartTime;
                        if (duration > 0) {
                            addListenAndSayShow(getMediaSourceTypeString() + " Listen: " + duration, 0, duration);
                            mStartTime = 0;
                        }
                    }
                }
            };
            mOnCompletionListener = listenerOne;
            super.setOnCompletionListener(listenerOne);
        }
    }

    /**
     * Either way the player gives up focus and enters ERR, which no guard accepts, so only reset()
     * makes it usable again.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (listener == null) {
            OnErrorListener listenerB = new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    mAudioFocusHelper.giveUpAudioFocus();
                    setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_ERR);
                    // Returning false makes the platform call the completion listener after the
                    // error, so the completion bookkeeping also runs.
                    return false;
                }
            };
            super.setOnErrorListener(listenerB);
        } else {
            final OnErrorListener listenerA = listener;
            final OnErrorListener listenerOne = new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    mAudioFocusHelper.giveUpAudioFocus();
                    setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_ERR);
                    return listenerA.onError(player, what, extra);
                }
            };
            super.setOnErrorListener(listenerOne);
        }

    }

    /**
     * The seeking flag is cleared before the deferred action is checked, so a pause or release
     * recorded during the seek goes through pauseVideo or releaseVideo and now takes effect.
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (listener == null) {
            OnSeekCompleteListener listenerB = new OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer player) {
                    mVideoSeeking = false;
                    // Acts only on video players that recorded an action while seeking; for a DEAD
                    // sub-state neither branch matches.
                    if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_PAUSE) {
                        pauseVideo();
                    } else if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_RELEASE) {
                        releaseVideo();
                    }
                    showDebugLog("onSeekComplete");
                }
            };
            super.setOnSeekCompleteListener(listenerB);
        } else {
            final OnSeekCompleteListener listenerA = listener;
            listener = new OnSeekCompleteListener() {

                @Override
                public void onSeekComplete(MediaPlayer player) {
                    listenerA.onSeekComplete(player);
                    mVideoSeeking = false;
                    if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_PAUSE) {
                        pauseVideo();
                    } else if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_RELEASE) {
                        releaseVideo();
                    }
                    showDebugLog("onSeekComplete");
                }
            };
            super.setOnSeekCompleteListener(listener);
        }
    }

    /**
     * Tracks buffering and replays deferred video pauses or releases once playback can act on
     * them; the result is always false whatever the caller's listener returns.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        if (listener == null) {
            OnInfoListener listenerB = new OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer player, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            mVideoBuffing = true;
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            mVideoBuffing = false;
                            if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_PAUSE) {
                                pauseVideo();
                            } else if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_RELEASE) {
                                releaseVideo();
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                            break;
                        // Rendering start does not clear the buffering flag, so if buffering is
                        // still marked, pauseVideo or releaseVideo records the action again
                        // instead of running it.
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_PAUSE) {
                                pauseVideo();
                            } else if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_RELEASE) {
                                releaseVideo();
                            }
                            break;
                    }
                    showDebugLog("onInfo " + " " + mVideoBuffing);
                    // False lets the platform treat the info event as unhandled.
                    return false;
                }
            };
            super.setOnInfoListener(listenerB);
        } else {
            final OnInfoListener listenerA = listener;
            final OnInfoListener listenerB = new OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer player, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            mVideoBuffing = true;
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            mVideoBuffing = false;
                            if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_PAUSE) {
                                pauseVideo();
                            } else if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_RELEASE) {
                                releaseVideo();
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_PAUSE) {
                                pauseVideo();
                            } else if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_RELEASE) {
                                releaseVideo();
                            }
                            break;
                    }
                    // The caller sees each info event after the flags and deferred actions have
                    // been updated; its return value is discarded.
                    listenerA.onInfo(player, what, extra);
                    showDebugLog("onInfo " + " " + mVideoBuffing);
                    return false;
                }
            };
            super.setOnInfoListener(listenerB);
        }
    }

    /**
     * Runs only from RESET and ends in PREPARED; on failure the state stays RESET and the error is
     * only logged.
     */
    @Override
    public void prepare() {
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_RESET) {
            try {
                super.prepare();
                setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_PREPARING);
                setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_PREPARED);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Prepare media player failed", e);
            }
        }
    }

    /**
     * Resets the registered player if it is a different instance, then registers this one, so the
     * earlier player is handled before this one becomes current. The 50 ms sleep gives that player
     * time to act before this one continues.
     */
    public void resetLastMedia() {
        if ((getMediaPlayer() != null)) {
            if (getMediaPlayer().hashCode() != hashCode()) {
                KMediaPlayer mediaPlayer = getMediaPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.resetMediaPlayer();
                    SystemClock.sleep(50);
                }
            }
        }
        saveKMediaPlayer(KMediaPlayer.this);
    }

    /**
     * PREPARED is set later by the wrapper from setOnPreparedListener; until then start(), seekTo
     * and the getters treat the player as not ready.
     */
    @Override
    public void prepareAsync() {
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_RESET) {
            try {
                super.prepareAsync();
                setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_PREPARING);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Prepare async media player failed", e);
            }
        }
    }

    /**
     * Wall-clock time at the last start() of a non-default source; 0 means no interval is being
     * timed.
     */
    private long mStartTime = 0;

    /**
     * Runs even when this player's state will not allow a start, so a call here always pauses the
     * other registered player if it is playing.
     */
    @Override
    public void start() {
        // Compares hashCode values to decide whether the registered player is a different
        // instance.
        if ((getMediaPlayer() != null)) {
            if (getMediaPlayer().hashCode() != hashCode()) {
                KMediaPlayer mediaPlayer = getMediaPlayer();
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pauseMediaPlayer();
                        SystemClock.sleep(50);
                    }
                }
            }
        }
        // Only PREPARED or PAUSE can start; this player is registered and focus is requested
        // before the native start, so changeMediaPlayerState can already adjust volume.
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            saveKMediaPlayer(KMediaPlayer.this);
            mAudioFocusHelper.tryToGetAudioFocus();
            try {
                super.start();
                setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_PLAYING);
                // Warns the user with a short toast when the music stream volume is 0, since
                // playback would be silent.
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    Toast.makeText(getApplicationContext(), "当前音量过低，请调整手机音量", Toast.LENGTH_SHORT).show();
                }

                if (mMediaSourceType != MediaSourceType.MEDIA_SOURCE_DEFAULT) {
                    mStartTime = System.currentTimeMillis();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "Start media player failed", e);
            }
        }
        // Clears any pending deferred pause or release on a video player, so a start after
        // pauseVideo during a seek cancels that pause.
        if (mVideoMediaState != VideoMediaState.MEDIA_VIDEO_STATE_DEAD) {
            mVideoMediaState = VideoMediaState.MEDIA_VIDEO_STATE_LIVE;
        }
        showDebugLog("start");
    }

    private Context getApplicationContext() {
        return ApplicationDelegate.getApplicationContext();
    }

    /**
     * Returns null when the application has no migration callback, in which case no cross-player
     * handling takes place.
     */
    private KMediaPlayer getMediaPlayer() {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback == null) {
            return null;
        }
        return migrationTempCallback.getMediaPlayer();
    }

    /**
     * Passing null clears the registration, as release() does for the registered player.
     */
    private void saveKMediaPlayer(KMediaPlayer mediaPlayer) {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            migrationTempCallback.saveKMediaPlayer(mediaPlayer);
        }
    }

    /**
     * Focus is given up even when nothing is playing. A PREPARING player is reset instead of
     * paused, which abandons the pending async prepare.
     */
    @Override
    public void pause() {
        mAudioFocusHelper.giveUpAudioFocus();
        if (mMediaPlayerCurrentState == MediaState.MEDIA_PLAYER_STATE_PLAYING) {
            try {
                super.pause();
                setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_PAUSE);
                showDebugLog("pause");

                if (mMediaSourceType != MediaSourceType.MEDIA_SOURCE_DEFAULT &&
                        mStartTime > 0) {
                    long duration = System.currentTimeMillis() - mStartTime;
                    if (duration > 0) {
                        addListenAndSayShow(getMediaSourceTypeString() + " Listen: " + duration, 0, duration);
                        mStartTime = 0;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "Pause media player failed", e);
                e.printStackTrace();
            }
        } else if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARING) {
            reset();
        }
    }

    /**
     * Pauses at once unless a video player is seeking or buffering, in which case the request is
     * stored and the seek-complete or info callback calls this again.
     */
    public void pauseVideo() {
        if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_DEAD) {
            pause();
        } else {
            if (!mVideoBuffing && !mVideoSeeking) {
                mVideoMediaState = VideoMediaState.MEDIA_VIDEO_STATE_LIVE;
                pause();
            } else {
                mVideoMediaState = VideoMediaState.MEDIA_VIDEO_STATE_PAUSE;
            }
        }

    }

    /**
     * Only PREPARED, PLAYING or PAUSE can stop, and stopping reports any open listen interval just
     * as pause does.
     */
    @Override
    public void stop() {
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            try {
                mAudioFocusHelper.giveUpAudioFocus();
                super.stop();
                setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_STOP);
                showDebugLog("stop");

                if (mMediaSourceType != MediaSourceType.MEDIA_SOURCE_DEFAULT &&
                        mStartTime > 0) {
                    long duration = System.currentTimeMillis() - mStartTime;
                    if (duration > 0) {
                        addListenAndSayShow(getMediaSourceTypeString() + " Listen: " + duration, 0, duration);
                        mStartTime = 0;
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "Stop media player failed", e);
            }
        } else {
            reset();
        }
    }

    /**
     * Forwards the listen report through the migration callback; without a callback the report is
     * dropped.
     */
    private void addListenAndSayShow(String content, long startTime, long endTime) {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            migrationTempCallback.addListenAndSayShowToDevTool(content, startTime, endTime);
        }
    }

    /**
     * Clears all cached media values so the next media reads fresh duration, size and position; it
     * is skipped once the player reports RELEASE.
     */
    @Override
    public void reset() {
        if (getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_RELEASE) {
            try {
                mAudioFocusHelper.giveUpAudioFocus();
                super.reset();
                setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_RESET);
                mMediaDuration = 0;
                mVideoWidth = 0;
                mVideoHeight = 0;
                mVideoSeekToPosition = -1;
                mVideoSeeking = false;
                mVideoBuffing = false;
                showDebugLog("reset");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Reset media player failed", e);
            }
        }
    }

    /**
     * pause, stop and reset run first so focus is given up and any open listen interval is
     * reported before the native player is freed.
     */
    @Override
    public void release() {
        if (mMediaPlayerCurrentState != MediaState.MEDIA_PLAYER_STATE_RELEASE) {
            pause();
            stop();
            reset();
            // Calls the superclass setters directly, because the overrides replace null with
            // internal handlers that would keep references to this player.
            super.setOnPreparedListener(null);
            super.setOnInfoListener(null);
            super.setOnErrorListener(null);
            super.setOnSeekCompleteListener(null);
            super.setOnCompletionListener(null);
            setMediaPlayerPauseInterface(null);
            setMediaPlayerInterface(null);
            setMediaPlayerResetInterface(null);
            super.release();
            setMediaPlayerCurrentState(MediaState.MEDIA_PLAYER_STATE_RELEASE);
            // Clears the registration only if it still points at this player, so another player's
            // registration is not removed.
            if ((getMediaPlayer() != null)) {
                if (getMediaPlayer().hashCode() == hashCode()) {
                    saveKMediaPlayer(null);
                }
            }
            showDebugLog("release");
        }
    }

    /**
     * Same deferral as pauseVideo: while seeking or buffering a video player only records RELEASE,
     * which makes the state read as RELEASE at once, and the later callback calls this again to do
     * the actual release.
     */
    public void releaseVideo() {
        if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_DEAD) {
            release();
        } else {
            if (!mVideoBuffing && !mVideoSeeking) {
                mVideoMediaState = VideoMediaState.MEDIA_VIDEO_STATE_LIVE;
                release();
            } else {
                mVideoMediaState = VideoMediaState.MEDIA_VIDEO_STATE_RELEASE;
            }
        }
    }

    /**
     * Only one seek runs at a time: calls made while a seek is in progress are dropped, not
     * queued.
     */
    @Override
    public void seekTo(int location) {
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            try {
                // The target is cached so getCurrentPosition reports it during the seek; for
                // example seekTo(30000) makes it return 30000 until the seek completes.
                if (!mVideoSeeking) {
                    super.seekTo(location);
                    this.mVideoSeekToPosition = location;
                    mVideoSeeking = true;
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "SeekTo media player failed", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the native duration once and caches it while it is positive; outside PREPARED, PLAYING
     * or PAUSE, or if the native call throws, the result is 0.
     */
    @Override
    public int getDuration() {
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            try {
                if (mMediaDuration <= 0) {
                    mMediaDuration = super.getDuration();
                }
            } catch (Exception e) {
                Log.e(TAG, "Get media duration failed", e);
                e.printStackTrace();
                return 0;
            }
            return mMediaDuration;

        } else {
            return 0;
        }
    }

    /**
     * Returns the seek target or last read value while seeking or buffering, so a position bar
     * does not jump back during a seek. If buffering begins before any read since reset, the
     * cached -1 is returned.
     */
    @Override
    public int getCurrentPosition() {
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            try {
                if (!mVideoSeeking && !mVideoBuffing) {
                    mVideoSeekToPosition = super.getCurrentPosition();
                }
            } catch (Exception e) {
                Log.e(TAG, "Get current play position failed", e);
                e.printStackTrace();
                return 0;
            }
            return mVideoSeekToPosition;
        } else {
            return 0;
        }
    }

    /**
     * Cached like the duration, but outside the ready states the cached value (0 after reset) is
     * returned rather than a fresh read.
     */
    @Override
    public int getVideoWidth() {
        if ((getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE)) {
            if (mVideoWidth <= 0) {
                mVideoWidth = super.getVideoWidth();
            }
            return mVideoWidth;
        } else {
            return mVideoWidth;
        }
    }

    /**
     * Same caching and fallback as getVideoWidth.
     */
    @Override
    public int getVideoHeight() {
        if ((getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE)) {
            if (mVideoHeight <= 0) {
                mVideoHeight = super.getVideoHeight();
            }
            return mVideoHeight;
        } else {
            return mVideoHeight;
        }
    }

    /**
     * A non-video player asks the native player; a LIVE video player answers from the tracked
     * state. A video player with a pending pause or release reports false.
     */
    @Override
    public boolean isPlaying() {
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            try {
                if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_DEAD) {
                    return super.isPlaying();
                } else if (mVideoMediaState == VideoMediaState.MEDIA_VIDEO_STATE_LIVE) {
                    return getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Get media player playing state failed", e);
            }
        }
        return false;
    }

    /**
     * The mute flag is recorded even when the state does not allow applying the volume, and a
     * muted player keeps its volume through focus changes.
     */
    @Override
    public void setVolume(float left, float right) {
        if (left == 0.0f && right == 0.0f) {
            mVolumeMute = true;
        } else {
            mVolumeMute = false;
        }
        if (getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARED || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING || getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            try {
                super.setVolume(left, right);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Media Player set volume failed", e);
            }
        }
    }

    /**
     * Callbacks set by the owner and used by pauseMediaPlayer and resetMediaPlayer; release()
     * clears all three.
     */
    public interface IMediaPlayerInterface {
        void onPauseMedia();
    }

    public interface IMediaPlayerResetInterface {
        void onResetMedia(KMediaPlayer kMediaPlayer);
    }

    public interface IMediaPlayerPauseInterface {
        void onPauseMedia(KMediaPlayer kMediaPlayer);
    }

    private IMediaPlayerInterface iMediaPlayerInterface;
    private IMediaPlayerPauseInterface mIMediaPlayerPauseInterface;
    private IMediaPlayerResetInterface mIMediaPlayerResetInterface;

    /**
     * The no-argument interface wins over the pause interface. With neither set, the player is
     * stopped, reset and released, so the fallback fully tears it down.
     */
    public void pauseMediaPlayer() {
        if (iMediaPlayerInterface != null) {
            try {
                iMediaPlayerInterface.onPauseMedia();
            } catch (Exception e) {
                Log.e(TAG, "pauseMediaPlayer err", e);
            }
        } else {
            if (mIMediaPlayerPauseInterface != null) {
                try {
                    mIMediaPlayerPauseInterface.onPauseMedia(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "pauseMediaPlayer err", e);
                }
            } else {
                // pauseVideo may only record a deferred pause while seeking; the stop, reset and
                // releaseVideo calls that follow still run.
                if (isPlaying()) {
                    pauseVideo();
                    stop();
                }
                reset();
                releaseVideo();
            }
        }
    }

    /**
     * Without a reset callback this falls back to pauseMediaPlayer, which may tear the player
     * down.
     */
    public void resetMediaPlayer() {
        if (mIMediaPlayerResetInterface != null) {
            try {
                mIMediaPlayerResetInterface.onResetMedia(this);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Reset media player failed", e);
            }
        } else {
            pauseMediaPlayer();
        }
    }

    public void setMediaPlayerInterface(IMediaPlayerInterface iMediaPlayerInterface) {
        this.iMediaPlayerInterface = iMediaPlayerInterface;
    }

    public void setMediaPlayerResetInterface(IMediaPlayerResetInterface iMediaPlayerInterface) {
        this.mIMediaPlayerResetInterface = iMediaPlayerInterface;
    }

    public void setMediaPlayerPauseInterface(IMediaPlayerPauseInterface iMediaPlayerInterface) {
        this.mIMediaPlayerPauseInterface = iMediaPlayerInterface;
    }


    /**
     * Focus gain and loss both go through changeMediaPlayerState, which reads the helper's current
     * focus value instead of relying on which callback fired.
     */
    @Override
    public void onGainedAudioFocus() {
        changeMediaPlayerState();
    }

    @Override
    public void onLostAudioFocus() {
        changeMediaPlayerState();
    }

    // focus 0: lost, no ducking; 1: lost, may duck; 2: focused
    private void changeMediaPlayerState() {
        // Losing focus without ducking pauses through pauseMediaPlayer, so the owner's callbacks
        // decide what pausing means. Ducking lowers volume to 0.1, and any other value restores
        // 1.0 unless muted.
        switch (mAudioFocusHelper.getAudioFocus()) {
            case AudioFocusHelper.NO_FOCUS_NO_DUCK:
                if (isPlaying()) {
                    pauseMediaPlayer();
                }
                break;
            // setVolume only applies in PREPARED, PLAYING or PAUSE and clears the mute flag, since
            // 0.1 is not zero.
            case AudioFocusHelper.NO_FOCUS_CAN_DUCK:
                try {
                    if (!mVolumeMute) {
                        setVolume(SMALL_VOLUME, SMALL_VOLUME);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Set Volume Small Failed ", e);
                }
                break;
            case AudioFocusHelper.FOCUSED:
                try {
                    if (!mVolumeMute) {
                        setVolume(NORMAL_VOLUME, NORMAL_VOLUME);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Set Volume Normal Failed ", e);
                }
                break;
            default:
                try {
                    if (!mVolumeMute) {
                        setVolume(NORMAL_VOLUME, NORMAL_VOLUME);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Set Volume Normal Failed ", e);
                }
        }
    }

    /**
     * Any Throwable from the superclass finalizer is logged and not rethrown.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            Log.e(TAG, "Media player finalize exception", e);
        }
    }

    /**
     * Debug messages go to the log only when DEBUG_LOG is true.
     */
    private void showDebugLog(String logInfo) {
        if (DEBUG_LOG) {
            Log.d(TAG, logInfo);
        }
    }

    /**
     * Comment user and comment ids are stored for callers as set and are not used by playback.
     */
    private String mCommentUserID;
    private String mCommentID;

    public void setCommentInfo(String userId, String commetId) {
        this.mCommentUserID = userId;
        this.mCommentID = commetId;
    }

    public String getCommentUserID() {
        return mCommentUserID;
    }

    public String getCommentID() {
        return mCommentID;
    }

    /**
     * Maps each source type to the label that starts the listen report; DEFAULT has a label but
     * never reaches a report, because every report first requires a non-default type.
     */
    private String getMediaSourceTypeString() {
        String type = "";
        switch (mMediaSourceType) {
            case MEDIA_SOURCE_DEFAULT:
                type = "默认";
                break;
            case MEDIA_SOURCE_BBC_VOICE:
                type = "BBC";
                break;
            case MEDIA_SOURCE_DAILY_VOICE:
                type = "每日";
                break;
            case MEDIA_SOURCE_LISTENING_VOICE:
                type = "听力";
                break;
            case MEDIA_SOURCE_DAKA_VOICE:
                type = "专栏音频";
                break;
            case MEDIA_SOURCE_NOVEL_VOICE:
                type = "小说";
                break;
            case MEDIA_SOURCE_CET_VOICE:
                type = "新考试";
                break;
            case MEDIA_SOURCE_DAKA_VIDEO:
                type = "专栏视频";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * The path is stored only after the native call succeeds; other setDataSource overloads leave
     * getDataSourceUrl returning the previous value.
     */
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        mDataSourceUrl = path;
    }

    public String getDataSourceUrl() {
        return mDataSourceUrl;
    }
}
