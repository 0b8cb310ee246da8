/*
 * Background media playback service that clients bind to in-process and drive through its public
 * methods. startPlayMedia picks a source: a file NetCatch already holds in one of two cache
 * directories, or else the URL rewritten through a lazily created HttpProxyCacheServer. It then
 * prepares the shared KMediaPlayer asynchronously. Proxy cache progress comes back through
 * onCacheAvailable, which keeps a small state and forwards each callback to one registered
 * CacheListener. A phone-state listener, registered in onCreate and removed in onDestroy, pauses
 * playback for calls. startPlayMedia, getService, setSurface and each add...Listener method create
 * the player on demand, so after releaseResource nulls it, later calls rebuild it.
 */
package com.velberia.bbcplayer;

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
import android.view.Surface;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.NetCatch;
import com.velberia.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BBCMediaPlayerService extends Service implements CacheListener {

    private static final String TAG = BBCMediaPlayerService.class.getSimpleName();

    /**
     * Progress states for the current source: startPlayMedia resets to INIT, and onCacheAvailable
     * moves between ING and FINISH.
     */
    private final static int CACHE_STATE_INIT = 0;
    private final static int CACHE_STATE_ING = 1;
    private final static int CACHE_STATE_FINISH = 2;

    private KMediaPlayer mMediaPlayer = null;
    /**
     * -1 means unset; a value given through setDuration is returned by getDuration instead of
     * asking the player.
     */
    private int mDuration = -1;

    private final IBinder mBinder = new LocalBinder();
    /**
     * The one receiver of cache progress. While it is null, onCacheAvailable does nothing at all,
     * not even state updates, and onDestroy clears it.
     */
    private CacheListener cacheListener;
    private int cacheState = CACHE_STATE_INIT;
    /**
     * Created on first use by getProxy and reused for every later URL.
     */
    private HttpProxyCacheServer proxy;
    /**
     * Set by onPinFailed and never reset in this class, so once true, every later startPlayMedia
     * hands the raw URL to the player instead of a proxy URL.
     */
    private boolean pingFail = false;

    // false:未播放，未暂停 true:正在播放或正在暂停
    public static boolean mIsBusy = false;

    public void setCacheListener(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    /**
     * 缓存回调监听
     * @param file
     * @param url
     * @param percentsAvailable
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        Log.d(TAG, "onCacheAvailable url:" + url + ", percentsAvailable:" + percentsAvailable + ", cacheFile:" + file.getAbsolutePath());
        if (cacheListener != null) {
            // Example: a first callback at 40% from INIT shows the start-play toast and moves to
            // ING. 70% then falls to the else branch and stays ING. 100% moves to FINISH and sends
            // the broadcast. A file that reports 100% on its first callback goes straight from
            // INIT to FINISH without the toast.
            if (cacheState != CACHE_STATE_ING && percentsAvailable < 100) {
                KToast.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.media_start_play) );
                cacheState = CACHE_STATE_ING;
            } else if (cacheState != CACHE_STATE_FINISH && percentsAvailable == 100) {
                cacheState = CACHE_STATE_FINISH;
                // 缓存完毕发送广播
                sendBroadcast(new Intent("media_action_download_complete"));
            } else {
                cacheState = CACHE_STATE_ING;
            }
            // The listener receives every callback, whichever branch ran.
            cacheListener.onCacheAvailable(file, url, percentsAvailable);
        }
    }

    /**
     * 开启本地代理缓存失败，无网络可用
     */
    @Override
    public void onPinFailed() {
        Log.d(TAG, "onPinFailed:" );
        pingFail = true;
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // While ringing, playback pauses only if the ring stream volume is above zero, so a
            // silenced ringer lets it continue. Once a call is active (OFFHOOK) it pauses
            // regardless of volume, and no branch resumes playback when the call ends.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                AudioManager mAudioManager = (AudioManager) BBCMediaPlayerService.this.getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
                if (currentVolume > 0 && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pauseMediaPlayer();
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pauseMediaPlayer();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Failures to reach the telephony service are logged and ignored, so the service still
        // starts, only without call handling.
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) BBCMediaPlayerService.this.getSystemService(TELEPHONY_SERVICE);
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null != mMediaPlayer) {
                // The native player is released here as well as in releaseResource().
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (cacheListener != null) {
                cacheListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same LocalBinder, so all clients share this instance and its one
        // player.
        return mBinder;
    }

    public void startPlayMedia(String url, int useSpecCacheDir) {
        // Reset so that the first cache callback for the new source can show the start toast
        // again.
        cacheState = CACHE_STATE_INIT;
        //获取是否调用了releaseResource()
        if (null == mMediaPlayer) {
            mMediaPlayer = new KMediaPlayer();
        } else if (mMediaPlayer.isPlaying()) { // 先把正在播放关闭掉
            // Only a playing player is stopped here; a paused one goes straight to reset below.
            mMediaPlayer.pause();
            mMediaPlayer.stop();
        }

        String cacheDir;
        // 1 selects the course video cache directory and any other value selects the other media
        // directory. The same directory is used for both the local lookup and the proxied request.
        if (useSpecCacheDir == 1) {
            cacheDir = Const.COURSE_VIDEO_CACHE;
        } else {
            cacheDir = Const.MEDIA_CACHE_TINGLI_VOA;
        }

        // 如果本地已经缓存播放本地
        if (!TextUtils.isEmpty(url) && NetCatch.getInstance().isUrlCached(url, cacheDir) && !TextUtils.isEmpty(NetCatch.getInstance().getCachedFileName(url, cacheDir))) {
            // Both cache checks must pass: NetCatch records the URL as cached and returns a
            // non-empty file name. That file path then goes straight to the player, bypassing the
            // proxy.
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(NetCatch.getInstance().getCachedFileName(url, cacheDir));
                // prepareAsync returns at once and nothing here calls start, so starting playback
                // is left to the caller once preparation completes.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                Log.e(TAG, "play media failed", e);
            }
        } else { //如果本地没有缓存则播放网络资源
            // A null URL skips the proxy and then stops at the empty check below. The listener is
            // registered per URL so that progress for this source reaches onCacheAvailable.
            if (url != null && !pingFail) {
                Log.d(TAG, "use HttpProxyCacheServer ....");
                HttpProxyCacheServer proxy = getProxy(this);
                proxy.registerCacheListener(BBCMediaPlayerService.this, url);
                String proxyUrl = proxy.getProxyUrl(url);
                url = proxyUrl;
                Log.d(TAG, "startPlay fakeUrl:" + proxyUrl);
            }

            // 设置播放路径
            Log.d(TAG, "startPlay " + url + ", mKMediaPlayer:" + mMediaPlayer);
            // Returning here leaves the player as it was apart from the stop above, and also skips
            // setWakeMode.
            if (StringUtils.isEmpty(url)) {
                Log.e(TAG, "theUrl is NULL.");
                return;
            }

            Uri path = Uri.parse(url);
            try {
                mMediaPlayer.reset();
                Log.d(TAG, "startPlayr ...after reset.");
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Map<String, String> specCacheDir = new HashMap<>();
                // The chosen cache directory travels to the player as a string map entry alongside
                // the Uri.
                specCacheDir.put("_useSpecCacheDir", cacheDir);
                mMediaPlayer.setDataSource(this, path, specCacheDir);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                Log.e(TAG, "play media failed", e);
            }

        }

        // 播放期间保持唤醒
        mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
    }

    /**
     * Returns the held proxy, building it from this service on the first call.
     */
    private HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = newProxy();
        }
        return proxy;
    }

    private HttpProxyCacheServer newProxy() {
        Context context = BBCMediaPlayerService.this;
        return new HttpProxyCacheServer(context);
    }

    /**
     * Stops and frees the player, then asks the system to stop the service; a bound service keeps
     * running until its clients unbind. Any later call recreates the player on demand.
     */
    public void releaseResource() {
        if (null != mMediaPlayer) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.stop();
            }

            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        try {
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        if (null == mMediaPlayer) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    public KMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * -1 signals either no player or a failed query, so callers must treat a negative position as
     * unknown.
     */
    public int getCurrentPosition() {
        if (null != mMediaPlayer) {
            try {
                return mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                Log.e(TAG, "Media player get current position failed", e);
            }
        }
        return -1;
    }

    public int getDuration() {
        // An explicit setDuration value wins. Otherwise the player is asked, and -1 is returned
        // when there is no player.
        if (mDuration != -1) {
            return mDuration;
        }

        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }

        return -1;
    }

    /**
     * Gives in-process clients direct access to the service. getService also makes sure a player
     * exists, so getMediaPlayer is non-null right after binding, until the next release.
     */
    public class LocalBinder extends Binder {
        public BBCMediaPlayerService getService() {
            // Return this instance of LocalService so clients can call public methods
            if (null == mMediaPlayer) {
                mMediaPlayer = new KMediaPlayer();
            }
            return BBCMediaPlayerService.this;
        }
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setSurface(Surface surface) {
        if (null == mMediaPlayer) {
            mMediaPlayer = new KMediaPlayer();
        }

        mMediaPlayer.setSurface(surface);
    }

    public void addMediaPlayerListener(MediaPlayer.OnPreparedListener preparedListener,
                                       MediaPlayer.OnBufferingUpdateListener bufferListener,
                                       MediaPlayer.OnInfoListener infoListener,
                                       MediaPlayer.OnErrorListener errorListener) {
        // Listeners live on the player object, so after releaseResource or onDestroy drops it,
        // they must be added again to the fresh player created here.
        if (null == mMediaPlayer) {
            mMediaPlayer = new KMediaPlayer();
        }

        // Null arguments are skipped, so a caller can replace some listeners and keep those
        // already set.
        if (preparedListener != null)
            mMediaPlayer.setOnPreparedListener(preparedListener);
        if (bufferListener != null)
            mMediaPlayer.setOnBufferingUpdateListener(bufferListener);
        if (infoListener != null)
            mMediaPlayer.setOnInfoListener(infoListener);
        if (errorListener != null)
            mMediaPlayer.setOnErrorListener(errorListener);
    }

    public void addMediaPlayerPausedListener(KMediaPlayer.IMediaPlayerInterface pausedListener) {
        if (null == mMediaPlayer) {
            mMediaPlayer = new KMediaPlayer();
        }

        if (pausedListener != null)
            mMediaPlayer.setMediaPlayerInterface(pausedListener);
    }


    public void addMediaPlayerCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (null == mMediaPlayer) {
            mMediaPlayer = new KMediaPlayer();
        }

        if (listener != null)
            mMediaPlayer.setOnCompletionListener(listener);
    }

    public void addMediaPlayerSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        if (null == mMediaPlayer) {
            mMediaPlayer = new KMediaPlayer();
        }

        if (listener != null)
            mMediaPlayer.setOnSeekCompleteListener(listener);
    }

    public void addMediaPlayerVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        if (null == mMediaPlayer) {
            mMediaPlayer = new KMediaPlayer();
        }

        if (listener != null)
            mMediaPlayer.setOnVideoSizeChangedListener(listener);
    }

}
