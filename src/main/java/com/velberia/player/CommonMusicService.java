/*
 * Plays one audio source at a time for bound clients, which reach this service through
 * LocalBinder. A client sets the path with prePlayMedia, installs callbacks with the add*Listener
 * methods, and starts with playMedia. startPlay then prepares either a file that NetCatch has
 * cached or a proxy URL from HttpProxyCacheServer. The service keeps its own state in
 * mMediaPlayerState (0 idle, 1 preparing or buffering, 2 playing, 3 paused or completed). Pause
 * and seek requests made while preparing are stored and applied from the prepared or buffering-end
 * callback. A replaced player is flagged -1 on its own field and released when its next callback
 * arrives.
 */
package com.velberia.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.util.NetCatch;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommonMusicService extends Service implements CacheListener {

    /**
     * The current player. Listeners are set on whichever instance is current when the add methods
     * run, so a player created later by prePlayMedia or reset() starts without them.
     */
    private KMediaPlayer mKMediaPlayer;
    private String mMediaPath;
    private int mDuration;
    private static final String TAG = CommonMusicService.class.getSimpleName();
    private final IBinder mBinder = new LocalBinder();
    /**
     * Besides completion, pauseMedia also sets 3, so playMedia resumes from 3 with start() rather
     * than preparing again.
     */
    private int mMediaPlayerState; // 播放器的实际状态,0初始化，1解析，2 播放，3播放完成
    /**
     * Stays 1 only when a pause is requested during state 1; every other path in pauseMedia puts
     * it back to 0.
     */
    private int mWantMediaState; // 采取何种状态,0播放，1暂停
    /**
     * Zero means no pending seek, so a request to seek to position 0 while preparing is not kept.
     */
    private int mWantPosition; // 播放的位置

    /**
     * Only onPinFailed sets this and nothing here clears it, so once set, every later startPlay on
     * this instance skips the proxy.
     */
    private boolean pingFail = false;

    public CommonMusicService() {
        // 初始化MediaPlayer
        mKMediaPlayer = null;
        mMediaPath = null;
        mDuration = 0;
        mMediaPlayerState = 0;
        mWantMediaState = 0;
        mWantPosition = 0;
    }

    /**
     * cacheAvailable的状态
     */
    private final static int CACHE_STATE_INIT = 0;//标准初始状态
    private final static int CACHE_STATE_ING = 1;//缓存中
    private final static int CACHE_STATE_FINISH = 2;//完成
    /**
     * Holds a single listener; addCacheListener replaces it, and null turns off both forwarding
     * and the cacheState updates below.
     */
    private CacheListener cacheListener;
    private int cacheState = CACHE_STATE_INIT;


    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        if (cacheListener != null) {
            if (cacheState != CACHE_STATE_ING && percentsAvailable < 100) {
                KApp.getApplication().showToast(KApp.getApplication().getApplicationContext().getResources().getString(R.string.media_start_play));
                cacheState = CACHE_STATE_ING;
            } else if (cacheState != CACHE_STATE_FINISH && percentsAvailable == 100) {
                cacheState = CACHE_STATE_FINISH;
            } else {
                cacheState = CACHE_STATE_ING;
            }

            cacheListener.onCacheAvailable(file, url, percentsAvailable);
        }
    }

    @Override
    public void onPinFailed() {
        Log.d(TAG, "onPinFailed:");
        pingFail = true;
    }

    public void addCacheListener(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    /**
     * Replaces the player without touching mMediaPlayerState, mMediaPath or any listeners; all
     * Throwables are logged and swallowed.
     */
    public void reset() {
        try {
            // The previous player is released before it is replaced.
            if (mKMediaPlayer != null) {
                releaseMediaPlayer(mKMediaPlayer);
            }
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_CET_VOICE);
            Log.d(TAG, "create new mediaplaer[" + mKMediaPlayer + "] in reset()");
        } catch (Throwable throwable) {
            Log.e(TAG, "Throwable", throwable);
        }
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only RINGING does anything, and it reads the ring volume without using the value;
            // playback is not paused here.
            switch (state) {
                // 响铃: RINGING
                case TelephonyManager.CALL_STATE_RINGING:
                    // 来电响铃时读取铃声音量，结果不使用
                    AudioManager audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
                    audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public CommonMusicService getService() {
            return CommonMusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mKMediaPlayer = new KMediaPlayer();
        mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_CET_VOICE);
        try {
            //通过电话管理TelephonyManager来监听电话状态
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Wrapped in try because the telephony service lookup or listen call can throw, and
            // the service should still be created.
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 预播放视频，并不真正的播放
    public void prePlayMedia(String path, boolean isNewMedia) {
        // A call with the same path and isNewMedia false does nothing, keeping the prepared player
        // and its state. isNewMedia true forces a new player even for an empty or unchanged path.
        if (isNewMedia || (!TextUtils.isEmpty(path) && !path.equals(mMediaPath))) {
            mMediaPath = path;
            if (mKMediaPlayer != null) {
                // A player whose own field is 0 is released at once. Any other player is flagged
                // -1 so that its next callback releases it through judgeAndReleaseMediaPlayer. If
                // it is already -1, it is released now.
                if (mKMediaPlayer.mMediaPlayerState == 0) {
                    releaseMediaPlayer(mKMediaPlayer);
                } else if (!judgeAndReleaseMediaPlayer(mKMediaPlayer)) {
                    mKMediaPlayer.mMediaPlayerState = -1;
                }
            }
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_CET_VOICE);
            // Back to 0 so the next playMedia prepares the new path through startPlay.
            mMediaPlayerState = 0;
        }
    }

    // 播放视频
    public void playMedia() {
        // States 1 and 2 and any other value set through setMediaPlayerState do nothing; only 0
        // prepares and only 3 resumes.
        switch (mMediaPlayerState) {
            case 0: // 开始解析视频
                startPlay();
                break;
            case 1:
                break; // 继续解析视频
            case 2:
                break; // 正在播放
            case 3: // 继续播放视频
                mKMediaPlayer.start();
                mMediaPlayerState = 2;
                break;
        }
    }

    private void startPlay() {
        // Back to INIT so onCacheAvailable shows its toast again for this start.
        cacheState = CACHE_STATE_INIT;
        String mediaPath = mMediaPath;
        // The cached file is used only when NetCatch reports the URL as cached and also returns a
        // non-empty file name.
        if (!TextUtils.isEmpty(mMediaPath) && NetCatch.getInstance().isUrlCached(mMediaPath, Const.MEDIA_CACHE_TINGLI_VOA) && !TextUtils.isEmpty(NetCatch.getInstance().getCachedFileName(mMediaPath, Const.MEDIA_CACHE_TINGLI_VOA))) {
            try {
                mKMediaPlayer.reset();//使Mediaplayer从错误状态中恢复过来
                mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                String filePath = NetCatch.getInstance().getCachedFileName(mMediaPath, Const.MEDIA_CACHE_TINGLI_VOA);
                mKMediaPlayer.setDataSource(filePath);
                // Preparation is asynchronous; the state moves to 2 only in the OnPreparedListener
                // installed by addMediaPlayerListener.
                mKMediaPlayer.prepareAsync();
                mMediaPlayerState = 1;
            } catch (IOException e) {
                Log.e(TAG, "play media failed", e);
            }
        } else {
            // Falls back to the raw path when either this service's flag or the app-wide ping
            // check reports failure.
            if (mediaPath != null && !pingFail && !KApp.getApplication().isPingFailed()) {
                Log.d(TAG, "use HttpProxyCacheServer ....");
                HttpProxyCacheServer httpProxyCacheServer = KApp.getProxy(this);
                // Registering this service for the URL routes the proxy's cache progress into
                // onCacheAvailable.
                httpProxyCacheServer.registerCacheListener(this, mMediaPath);
                mediaPath = httpProxyCacheServer.getProxyUrl(mMediaPath);
                Log.d(TAG, "startPlay fakeUrl:" + mediaPath);
            }

            Log.d(TAG, "startPlay " + mediaPath + ", mKMediaPlayer:" + mKMediaPlayer);
            Uri uri = Uri.parse(mediaPath);
            try {
                mKMediaPlayer.reset();//使Mediaplayer从错误状态中恢复过来
                Log.d(TAG, "startPlayr ...after reset.");
                mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Map<String, String> headers = new HashMap<>();
                // Passes the cache directory name to KMediaPlayer as a header on the data source.
                headers.put("_useSpecCacheDir", Const.MEDIA_CACHE_TINGLI_VOA);
                mKMediaPlayer.setDataSource(this, uri, headers);
                mKMediaPlayer.prepareAsync();
                mMediaPlayerState = 1;
            } catch (IOException e) {
                Log.e(TAG, "play media failed", e);
            }
        }
        // Runs after either branch, even when setDataSource or prepareAsync threw and the state
        // stayed 0.
        mKMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
    }

    // 暂停视频
    public void pauseMedia() {
        // Set first so that only the state-1 branch keeps the pause pending; prepared and
        // buffering-end callbacks apply it later.
        mWantMediaState = 1;
        // A pause cancels any seek that was still pending.
        mWantPosition = 0;

        switch (mMediaPlayerState) {
            case 0: // 开始解析视频
                mWantMediaState = 0;
                break;
            case 1:
                break; // 继续解析视频
            case 2: // 开始播放视频
                // After the pause the state becomes 3, so the next playMedia resumes with start().
                mKMediaPlayer.pause();
                mWantMediaState = 0;
                mMediaPlayerState = 3;
                break;
            case 3:
                mWantMediaState = 0;
                break;
        }
    }

    // seekToPlayingPosition
    public void seekToPlayingPosition(int position) {
        if (mKMediaPlayer == null) {
            return;
        }

        mWantPosition = position;
        // Example: seeking to 30000 during state 1 stores it. onPrepared then calls back here in
        // state 2, seeks, and clears it.
        switch (mMediaPlayerState) {
            case 0: // 开始解析视频
                mWantPosition = 0;
                break;
            case 1:
                break; // 继续解析视频
            case 2: // 开始播放视频
                mKMediaPlayer.seekTo(position);
                mWantPosition = 0;
                break;
            case 3: // for restart, 播放完成
                // From 3, the seek is followed by playMedia, which calls start(), so seeking while
                // paused or completed also resumes playback.
                mKMediaPlayer.seekTo(position);
                playMedia();
                mWantPosition = 0;
                break;
        }
    }

    public void stop() {
        // Any failure from stop() is ignored; the service state is not changed, so later playMedia
        // calls still follow mMediaPlayerState.
        try {
            mKMediaPlayer.stop();
        } catch (Throwable e) {

        }
    }

    /**
     * Returns -1 when path is not the current one and -2 when there is no player; path is
     * dereferenced, so it must not be null.
     */
    public int getCurrentPosition(String path) {
        if (mKMediaPlayer != null) {
            if (path.equals(mMediaPath)) {
                return getCurrentPosition();
            } else {
                return -1;
            }
        }
        return -2;
    }

    public int getCurrentPosition() {
        if (mKMediaPlayer != null) {
            return mKMediaPlayer.getCurrentPosition();
        }
        return -2;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * Returns 0 while idle or preparing. Once prepared, the value that onPrepared stored through
     * setDuration wins over asking the player.
     */
    public int getDuration() {
        if (mMediaPlayerState > 1) {
            if (mDuration > 0) {
                return mDuration;
            } else if (mKMediaPlayer != null) {
                return mKMediaPlayer.getDuration();
            }
        }
        return 0;
    }

    public KMediaPlayer getMediaPlayer() {
        return mKMediaPlayer;
    }

    public String getMediaPath() {
        return mMediaPath;
    }

    public boolean isPlaying() {
        if (mKMediaPlayer != null) {
            return mKMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the player, then drops the reference.
            if (mKMediaPlayer != null) {
                releaseMediaPlayer(mKMediaPlayer);
            }
            mKMediaPlayer = null;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            //通过电话管理TelephonyManager来关闭电话状态监听
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE unregisters the listener added in onCreate.
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重设置mediaplayer listener
    public void resetMediaPlayerListener() {
        // A default set of callbacks: start as soon as prepared, leave errors unhandled (false),
        // route the player's pause request to pauseMedia, and mark completion as state 3.
        addMediaPlayerListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mKMediaPlayer.start();
            }
        }, null, null, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        addMediaPlayerPausedListener(new KMediaPlayer.IMediaPlayerInterface() {

            @Override
            public void onPauseMedia() {
                pauseMedia();
            }
        });
        addMediaPlayerCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mMediaPlayerState = 3;
            }
        });
    }

    public void addMediaPlayerListener(final MediaPlayer.OnPreparedListener onPreparedListener, final MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener, final MediaPlayer.OnInfoListener onInfoListener,
                                       final MediaPlayer.OnErrorListener onErrorListener) {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_CET_VOICE);
        }

        // Each callback below first drops out if its player was flagged -1, so a replaced player
        // never changes this service's state.
        mKMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d(TAG, "OnPreparedListener: ");
                if (judgeAndReleaseMediaPlayer(mp)) {
                    return;
                }

                if (mp != null) {
                    // Caches the duration so that getDuration no longer queries the player.
                    CommonMusicService.this.setDuration(mp.getDuration());
                }
                mMediaPlayerState = 2;
                if (onPreparedListener != null) {
                    // The caller's callback runs before any pending pause or seek is applied. With
                    // resetMediaPlayerListener this starts the player, and a pending pause then
                    // pauses it again.
                    onPreparedListener.onPrepared(mp);
                }
                if (mWantMediaState == 1) {
                    mMediaPlayerState = 2;
                    pauseMedia();
                }
                if (mWantPosition != 0) {
                    seekToPlayingPosition(mWantPosition);
                }
            }
        });

        mKMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (judgeAndReleaseMediaPlayer(mp)) {
                    return;
                }

                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });

        mKMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (judgeAndReleaseMediaPlayer(mp)) {
                    return false;
                }

                Log.d(TAG, "OnInfoListener: " + what);
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // Buffering puts the state back to 1, so pause and seek requests made
                        // during it are stored and not applied at once.
                        mMediaPlayerState = 1;
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // A flagged player is released on buffering end and does not update the
                        // service state.
                        if (mp instanceof KMediaPlayer && ((KMediaPlayer) mp).mMediaPlayerState == -1) {
                            CommonMusicService.this.releaseMediaPlayer(mp);
                        } else {
                            mMediaPlayerState = 2;
                            if (mWantMediaState == 1) {
                                mMediaPlayerState = 2;
                                pauseMedia();
                            }
                            if (mWantPosition != 0) {
                                seekToPlayingPosition(mWantPosition);
                            }
                        }
                        break;
                    default:
                        break;
                }

                if (onInfoListener != null) {
                    return onInfoListener.onInfo(mp, what, extra);
                } else {
                    return false;
                }
            }
        });

        mKMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The current player goes back to 0 so the next playMedia runs startPlay, whose
                // reset() clears the error. Any other player is flagged -1, so the check below
                // releases it at once and returns false.
                if (mp == mKMediaPlayer) {
                    // startPlay resets the current player out of its error state.
                    mMediaPlayerState = 0;
                } else {
                    ((KMediaPlayer) mp).mMediaPlayerState = -1;
                }
                if (judgeAndReleaseMediaPlayer(mp)) {
                    return false;
                }

                if (onErrorListener != null) {
                    return onErrorListener.onError(mp, what, extra);
                } else {
                    return false;
                }
            }
        });
    }

    public void addMediaPlayerPausedListener(KMediaPlayer.IMediaPlayerInterface IMediaPlayerInterface) {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_CET_VOICE);
        }

        // Passing null keeps whatever interface the player already has.
        if (IMediaPlayerInterface != null) {
            mKMediaPlayer.setMediaPlayerInterface(IMediaPlayerInterface);
        }
    }

    public void addMediaPlayerCompletionListener(final MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_CET_VOICE);
        }

        mKMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (judgeAndReleaseMediaPlayer(mp)) {
                    return;
                }

                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
                // The caller's callback runs first, then the state becomes 3 so that playMedia
                // restarts with start().
                mMediaPlayerState = 3;
            }
        });
    }

    /**
     * Releases a player already marked -1 and returns true, so the callers return early.
     * Returns false for any other player.
     */
    private boolean judgeAndReleaseMediaPlayer(MediaPlayer mediaPlayer) {
        // 状态被标记为-1的KMediaPlayer直接释放资源
        if (mediaPlayer instanceof KMediaPlayer && ((KMediaPlayer) mediaPlayer).mMediaPlayerState == -1) {
            // The flag is left at -1 after release, so every later callback from the same player
            // calls release again.
            CommonMusicService.this.releaseMediaPlayer(mediaPlayer);
            return true;
        }

        return false;
    }

    // 释放MediaPlayer资源
    private void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        try {
            // Pause and stop are called only while playing; release always follows. An
            // IllegalStateException from any of them is logged and not rethrown.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Release media player resource failed", e);
        }
    }

    public void releaseResource() {
        // Clearing the path means the next prePlayMedia with any non-empty path builds a new
        // player.
        mMediaPath = null;
        if (mKMediaPlayer != null) {
            // Same retire rule as prePlayMedia: release now when the player's own field is 0,
            // otherwise flag -1 for release from its next callback.
            if (mKMediaPlayer.mMediaPlayerState == 0) {
                releaseMediaPlayer(mKMediaPlayer);
            } else if (!judgeAndReleaseMediaPlayer(mKMediaPlayer)) {
                mKMediaPlayer.mMediaPlayerState = -1;
            }
        }

        try {
            // Stops the service, but Android destroys it only once no client is bound; onDestroy
            // then releases the current player.
            stopSelf();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Lets callers force the service state, which changes how playMedia, pauseMedia,
     * seekToPlayingPosition and getDuration behave.
     */
    public void setMediaPlayerState(int mediaPlayerState) {
        this.mMediaPlayerState = mediaPlayerState;
    }

    public int getMediaPlayerState() {
        return mMediaPlayerState;

    }
}
