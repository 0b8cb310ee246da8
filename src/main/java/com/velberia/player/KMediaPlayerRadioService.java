/*
 * Plays listening audio in a bound Android service through one current KMediaPlayer, and shows a
 * notification whose play, pause, next and close buttons send broadcasts back to this service's
 * own receiver. Clients call prePlayMedia, then resetMediaPlayerListener or
 * addMediaPlayerListener, then playMedia. The service-level mMediaPlayerState decides what each
 * play, pause or seek call does. A pause or seek asked for during preparation is stored and
 * applied from the prepared or buffering-end callback. A replaced player is flagged through its
 * own mMediaPlayerState of -1 and released from the next callback it fires. Next and previous
 * items come from caller-supplied history, favourite, cache or random lists, or else from a signed
 * server request; playback also uses a caching proxy or cached file, records history in DBManage,
 * caches item content and mirrors the playing item in KApp.
 */
package com.velberia.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.velberia.Application.KApp;
import com.velberia.NewMainListeningActivity;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.file.SDFile;
import com.velberia.listening.ListeningInfoEntryActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class KMediaPlayerRadioService extends Service implements CacheListener {
    private static final String TAG = KMediaPlayerRadioService.class.getSimpleName();
    private KMediaPlayer mKMediaPlayer = null;
    /**
     * Path of the loaded item. prePlayMedia skips a call whose path equals it. The next and
     * previous methods overwrite it with a list name such as "history", so the same URL can be
     * loaded again, and releaseResource sets it to null.
     */
    private String mMediaPath = null;
    /**
     * Length in milliseconds taken from the player in onPrepared; getDuration returns it before
     * asking the player, so zero means not yet known.
     */
    private int mDuration = 0;

    public static String mListeningID = "";
    public static String mListeningTitle = "";
    public static boolean mListeningState = false;
    public static String mListeningFromType = "";


    /**
     * Returned by onBind so clients in the same process reach this instance through
     * LocalBinder.getService and call its public methods directly.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * One external cache observer. onCacheAvailable only updates cacheState and forwards progress
     * while this is non-null, and a later addCacheListener call replaces it.
     */
    private CacheListener cacheListener;

    /**
     * Held weakly so the service does not keep the listener alive; playMedia calls it only when
     * resuming from the paused state 3.
     */
    public void setResumePlayListener(ResumePlayListener resumePlayListener) {
        resumePlayListenerWeakReference = new WeakReference<>(resumePlayListener);
    }

    /**
     * Progress callback from the caching proxy registered in startPlay. cacheState moves from INIT
     * to ING on the first partial report, with a start-play toast, and to FINISH at 100 percent,
     * with a media_action_download_complete broadcast. For example, reports of 20, 55 and 100 give
     * the toast at 20, nothing extra at 55 because the else branch keeps ING, and the broadcast at
     * 100. Each report is then passed on to cacheListener.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (cacheListener != null) {
            if (cacheState != CACHE_STATE_ING && percentsAvailable < 100) {
                KApp.getApplication().showToast(KApp.getApplication().getApplicationContext().getResources().getString(R.string.media_start_play));
                cacheState = CACHE_STATE_ING;
                //视频缓存过程中
            } else if (cacheState != CACHE_STATE_FINISH && percentsAvailable == 100) {
                //视频缓存过程完成
                cacheState = CACHE_STATE_FINISH;
                sendBroadcast(new Intent("media_action_download_complete"));
            } else {
                cacheState = CACHE_STATE_ING;
            }
            cacheListener.onCacheAvailable(cacheFile, url, percentsAvailable);
        }
    }

    /**
     * Sets pingFail, which makes startPlay stream from the source URL instead of the proxy;
     * nothing in this class sets it back to false.
     */
    @Override
    public void onPinFailed() {
        Log.d(TAG,"onPinFailed:");
        pingFail = true;
    }

    public void addCacheListener(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    /**
     * 重置MediaPlayer
     */
    public void reset() {
        // Swaps in a fresh player after pausing a playing one. The new player has no listeners, so
        // resetMediaPlayerListener or addMediaPlayerListener must follow before playback; any
        // Throwable is only logged.
        try {
            if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_LISTENING_VOICE);
            Log.d(TAG, "create new mediaplaer["+mKMediaPlayer+"] in reset()");
        } catch (Throwable e) {
            Log.e(TAG, "Throwable", e);
        }

    }

    public class LocalBinder extends Binder {
        public KMediaPlayerRadioService getService() {
            return KMediaPlayerRadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Creates the first player and reads the MIUI flag that picks the notification layout. It then
     * registers the receiver for the play, pause, next, previous and close actions and starts
     * watching call state. A failure from the telephony call is only printed, so the service still
     * starts.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        mKMediaPlayer = new KMediaPlayer();
        mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_LISTENING_VOICE);
        mISMiui = Utils.isMiuiSystem();
        //注册BroadcastReceiver
        registerReceiver(mediaBroadcastReceiver, Utils.getListeningRadioIntentFilter());

        try {
            //注册TelephonyManager
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
                    mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // startPlay stores every played item through this DBManage, so it must exist before the
        // first play request.
        mDBManage = DBManage.getInstance(this);
    }

    /**
     * 播放准备，需先调用此方法再调用playMedia
     */
    public void prePlayMedia(String mediaPath) {
        // Only prepares; nothing starts until playMedia. An empty path, or the path already
        // loaded, returns at once, so a repeat call keeps the current player. Otherwise the old
        // player is retired: released at once when its own state is 0, released now if it is
        // already flagged -1, or else flagged -1 so its next callback releases it. The fresh
        // player has no listeners, and the service state goes back to 0 so playMedia takes the
        // startPlay branch.
        if (TextUtils.isEmpty(mediaPath) || mediaPath.equals(mMediaPath)) {
            return;
        }
        mMediaPath = mediaPath;

        if (null != mKMediaPlayer) {
            if (mKMediaPlayer.mMediaPlayerState == 0) {
                //内核状态为0时直接释放
                releaseMediaPlayer(mKMediaPlayer);
            } else {
                //否则标记为-1，交由播放器回调中释放
                if (!judgeAndReleaseMediaPlayer(mKMediaPlayer)) {
                    mKMediaPlayer.mMediaPlayerState = -1;
                }
            }
        }
        mKMediaPlayer = new KMediaPlayer();
        mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_LISTENING_VOICE);
        mMediaPlayerState = 0;
    }

    /**
     * 播放给定路径的音频
     */
    public void playMedia(String mediaPath) {
        // Marks playback on in KApp, refreshes the UI, then branches on mMediaPlayerState. State 0
        // loads via startPlay. States 1 and 2 cancel any pending pause and only refresh the
        // notification. State 3 resumes the paused player with speed and looping reapplied, moves
        // to 2 and tells the resume listener. The argument is not read; the path comes from
        // mMediaPath.
        KApp.getApplication().setListeningPlayingState(true);
        sendBroadcast(new Intent("media_action_refresh_ui"));
        switch (mMediaPlayerState) {
            case 0:
                startPlay();
                break;
            case 1:
            case 2:
                isPrepared = true;
                mWantMediaState = 0;
                showNotify(NOTIFICATION_PLAY);
                break;
            case 3:

                // isPrepared has to be true first, because setSpeedParams and setNeedLooping do
                // nothing while it is false.
                isPrepared = true;
                setSpeedParams();
                setNeedLooping();
                mKMediaPlayer.start();
                mMediaPlayerState = 2;
                showNotify(NOTIFICATION_PLAY);
                if (resumePlayListenerWeakReference != null) {
                    ResumePlayListener resumePlayListener = resumePlayListenerWeakReference.get();
                    if (resumePlayListener != null) {
                        resumePlayListener.onPlayResume();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * startPlay and showNotify read this bean's fields, so it has to be set before the first
     * playMedia.
     */
    public void setListeningItemBean(VoalistItembean voalistItembean) {
        mListeningBean = voalistItembean;
    }


    public VoalistItembean getListeningBean() {
        Log.d(TAG, "getListeningBean() mListeningBean:" + mListeningBean);
        return mListeningBean;
    }

    /**
     * These four lists back next and previous for items whose mFromTypeString is history, fav,
     * cachelist or randomlist; a null or empty list makes those actions replay the current item.
     */
    public void setHistoryList(List<VoalistItembean> historyList) {
        mHistoryList = historyList;
    }

    public void setFavList(List<VoalistItembean> favList) {
        mFavList = favList;
    }

    public void setCacheList(List<VoalistItembean> cacheList) {
        mCacheList = cacheList;
    }

    public void setRandomList(List<VoalistItembean> randomList) {
        mRandomList = randomList;
    }

    /**
     * Loads mMediaPath into the current player and starts asynchronous preparation, moving to
     * state 1; the prepared callback then starts or pauses it. A file already in the NetCatch
     * cache is played from disk. Otherwise the URL goes through the local caching proxy unless the
     * item is CRI-header audio or a ping has failed. It then shows the notification, broadcasts
     * media_action_play, updates KApp and stores the item.
     */
    private void startPlay() {
        cacheState = CACHE_STATE_INIT;
        String url = mMediaPath;
        // The URL must be marked cached and the cached file name must be non-empty before that
        // name is used as the data source.
        if (!TextUtils.isEmpty(mMediaPath)
                && NetCatch.getInstance().isUrlCached(mMediaPath,
                Const.MEDIA_CACHE_TINGLI_VOA)
                && !TextUtils.isEmpty(NetCatch.getInstance().getCachedFileName(mMediaPath,
                Const.MEDIA_CACHE_TINGLI_VOA))) {
            try {
                mKMediaPlayer.reset();
                mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                String soucePath = NetCatch.getInstance().getCachedFileName(
                        mMediaPath, Const.MEDIA_CACHE_TINGLI_VOA);
                mKMediaPlayer.setDataSource(soucePath);

                mKMediaPlayer.prepareAsync();
                mMediaPlayerState = 1;
            } catch (IOException e) {
                Log.e(TAG, "play media failed", e);
            }
        } else {
            // With the proxy, this service is registered for cache progress on the source URL, and
            // the player gets a local proxy URL that caches the audio while it streams.
            if (url != null && !mListeningBean.isCriHeader && !pingFail && !KApp.getApplication().isPingFailed()) {
                Log.d(TAG, "use HttpProxyCacheServer ....");
                HttpProxyCacheServer proxy = KApp.getProxy(this);
                proxy.registerCacheListener(this, mMediaPath);
                url = proxy.getProxyUrl(mMediaPath);
                Log.d(TAG, "startPlay fakeUrl:" + url);
            }

            Log.d(TAG, "startPlay " + url + ", mKMediaPlayer:" + mKMediaPlayer);
            Uri mediaSourceUri = Uri.parse(url);
            try {

                mKMediaPlayer.reset();
                Log.d(TAG, "startPlayr ...after reset.");
                mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The header map passes the cache directory name to the player under
                // _useSpecCacheDir.
                Map<String, String> headers = new HashMap<>();
                headers.put("_useSpecCacheDir", Const.MEDIA_CACHE_TINGLI_VOA);
                mKMediaPlayer.setDataSource(this, mediaSourceUri, headers);
                mKMediaPlayer.prepareAsync();
                Log.d(TAG, "startPlayr ...after prepareAsync.");
                mMediaPlayerState = 1;
            } catch (IOException e) {
                Log.e(TAG, "play media failed", e);
            }
        }
        // A partial wake lock keeps the CPU running while audio plays with the screen off.
        mKMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

        showNotify(NOTIFICATION_PLAY);
        Log.d(TAG, "startPlayr ...after showNotify.");
        // lastID is read from KApp before setListeningPlayingID below overwrites it, so receivers
        // get both the previous and the new "id|typeId" value.
        Intent intent1 = new Intent("media_action_play");
        intent1.putExtra("id", mListeningBean.getId() + "|" + mListeningBean.typeId);
        intent1.putExtra("lastID", KApp.getApplication().getListeningPlayingID());
        intent1.putExtra("bean", mListeningBean.jsonString);
        intent1.putExtra("fromType", mListeningBean.mFromTypeString);
        intent1.putExtra("fromTableType", mListeningBean.mFromTableType);
        intent1.putExtra(IS_NOTIFICATION, true);
        Log.d(TAG, "startPlay id:" + mListeningBean.getId() + ", typeId:" + mListeningBean.typeId);
        intent1.putExtra("typeId", mListeningBean.typeId);
        sendBroadcast(intent1);
        KApp.getApplication().setListeningPlayingID(mListeningBean.getId() + "|" + mListeningBean.typeId);
        KApp.getApplication().setListeningPlayingTitle(mListeningBean.jsonString);
        KApp.getApplication().setListeningFromType(mListeningBean.mFromTableType);

        // Preparation is asynchronous, so this database and content work runs while the audio is
        // still loading.
        saveDataAndDownloadContent(mListeningBean);
    }

    /**
     * Set once in onCreate; selects the MIUI notification layout in showNotify.
     */
    private boolean mISMiui = false;
    private DBManage mDBManage;

    /**
     * Rebuilds and reposts notification 1 for NOTIFICATION_PLAY or NOTIFICATION_PAUSE. On API 26
     * and above the channel is created on every call; creating an existing channel id again does
     * not add a second one. The toggle button shows pause while playing and play while paused,
     * each wired to the broadcast that flips it. Tapping notify_jump opens the main listening
     * screen for CRI items or the item info screen for others.
     */
    private void showNotify(int state) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            String id = "com.powerword.notification_huawei_new";
            String name = "音频播放";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, id);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.notifi_pic);// 设置状态栏中的小图片
        builder.setWhen(0);
        notification = builder.build();

        RemoteViews remoteView;
        if (mISMiui) {
            remoteView = new RemoteViews(getPackageName(), R.layout.listening_radio_notification_layout_miui);
        } else {
            remoteView = new RemoteViews(getPackageName(), R.layout.listening_radio_notification_layout);
        }
        Intent intent = new Intent();
        if (mListeningBean.typeId.equals(KMediaPlayerRadioService.CRI_TPYE)) {
            intent.setClass(this, NewMainListeningActivity.class);
            intent.putExtra(IS_NOTIFICATION, true);
            intent.putExtra("type", KMediaPlayerRadioService.CRI_TPYE);
        } else {
            intent.setClass(this, ListeningInfoEntryActivity.class);
            intent.putExtra("bean", mListeningBean.jsonString);//设置bean
            intent.putExtra("fromType", mListeningBean.mFromTypeString);
            intent.putExtra(IS_NOTIFICATION, true);
        }

        // Broadcasts the index play or pause action that matches the state; any other state value
        // sends an intent with no action.
        Intent indexIntent = new Intent();
        if (state == NOTIFICATION_PLAY) {
            indexIntent.setAction("media_action_index_play");
        } else if (state == NOTIFICATION_PAUSE) {
            indexIntent.setAction("media_action_index_pause");
        }
        sendBroadcast(indexIntent);

        // All button intents share request code 0 but have different actions, so each one gets its
        // own PendingIntent.
        Intent intent1 = new Intent("media_action_destroy");
        intent1.putExtra(IS_NOTIFICATION, true);
        Intent intent2 = new Intent("media_action_pause");
        intent2.putExtra(IS_NOTIFICATION, true);
        Intent intent3 = new Intent("media_action_pause_play");
        intent3.putExtra(IS_NOTIFICATION, true);
        Intent intent4 = new Intent("media_action_play_next");
        intent4.putExtra(IS_NOTIFICATION, true);
        notification.contentView = remoteView;
        if (mListeningBean != null) {
            notification.contentView.setTextViewText(R.id.listening_radio_name, mListeningBean.getTitle());
        } else {
            notification.contentView.setTextViewText(R.id.listening_radio_name, "词霸听力音频测试,请设置Voa Bean");
        }

        // Clears click handlers on notify_view and notify_button_view so taps there do nothing.
        notification.contentView.setOnClickPendingIntent(R.id.notify_view, null);
        notification.contentView.setOnClickPendingIntent(R.id.notify_button_view, null);
        if (state == NOTIFICATION_PLAY) {
            notification.contentView.setImageViewResource(R.id.play_pause, R.drawable.notify_pause);
            notification.contentView.setOnClickPendingIntent(R.id.play_pause, PendingIntent.getBroadcast(KMediaPlayerRadioService.this, 0, intent2, 0));
        } else if (state == NOTIFICATION_PAUSE) {
            notification.contentView.setImageViewResource(R.id.play_pause, R.drawable.notify_play);
            notification.contentView.setOnClickPendingIntent(R.id.play_pause, PendingIntent.getBroadcast(KMediaPlayerRadioService.this, 0, intent3, 0));
        }

        //处理下一首
        if (mListeningBean.isLive) {
            // Live items have no next item, so the next button is hidden.
            notification.contentView.setViewVisibility(R.id.play_next, View.GONE);
        } else {
            notification.contentView.setViewVisibility(R.id.play_next, View.VISIBLE);

            notification.contentView.setOnClickPendingIntent(R.id.play_next, PendingIntent.getBroadcast(KMediaPlayerRadioService.this, 0, intent4, 0));
        }
        notification.contentView.setOnClickPendingIntent(R.id.notify_jump, PendingIntent.getActivity(KMediaPlayerRadioService.this, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK));
        notification.contentView.setOnClickPendingIntent(R.id.play_cancel, PendingIntent.getBroadcast(KMediaPlayerRadioService.this, 0, intent1, 0));
        try {
            // Id 1 is the same id the close action cancels in the receiver; a posting failure is
            // only printed.
            manager.notify(1, notification);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Next and previous share one lock so an auto-advance on completion and a notification tap
     * cannot swap mListeningBean and the player at once. For server-sourced items the lock covers
     * only sending the request, not handling its reply.
     */
    private void playNextRadio() {
        synchronized (object) {
            getAndPlayNextRadio();
        }
    }

    private void playPreRadio() {
        synchronized (object) {
            getAndPlayPreRadio();
        }
    }

    /**
     * 暂停播放
     */
    public void pauseMedia() {
        // Records a wanted pause and drops any pending seek first, then acts by state. Idle drops
        // the wish. Playing pauses and moves to 3. Paused only refreshes the notification. During
        // preparation (state 1), mWantMediaState stays 1, so the prepared or buffering-end
        // callback pauses once the player is ready.
        KApp.getApplication().setListeningPlayingState(false);
        sendBroadcast(new Intent("media_action_refresh_ui"));
        sendBroadcast(new Intent("media_action_index_pause"));
        mWantMediaState = 1;
        mWantPosition = 0;
        switch (mMediaPlayerState) {
            case 0:
                mWantMediaState = 0;
                break;
            case 1:
                showNotify(NOTIFICATION_PAUSE);
                break;
            case 2:
                mKMediaPlayer.pause();
                showNotify(NOTIFICATION_PAUSE);
                mWantMediaState = 0;
                mMediaPlayerState = 3;
                break;
            case 3:
                showNotify(NOTIFICATION_PAUSE);
                mWantMediaState = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 从指定位置播放
     */
    public void seekToPlayingPosition(int msec) {
        // Playing seeks now. Preparing keeps the position in mWantPosition for the prepared or
        // buffering-end callback. Paused seeks and then resumes through playMedia, so seeking a
        // paused item starts it. Idle drops the request.
        if (mKMediaPlayer == null) {
            return;
        }
        mWantPosition = msec;

        switch (mMediaPlayerState) {
            case 0:
                mWantPosition = 0;
                break;
            case 1:
                showNotify(NOTIFICATION_PLAY);
                break;
            case 2:
                mKMediaPlayer.seekTo(msec);
                mWantPosition = 0;
                showNotify(NOTIFICATION_PLAY);
                break;
            case 3:
                mKMediaPlayer.seekTo(msec);
                playMedia(mMediaPath);
                mWantPosition = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Any error from stop is swallowed; the notification switches to the paused look while
        // mMediaPlayerState is left as it was.
        try {
            mKMediaPlayer.stop();
        } catch (Throwable e) {
            //stop 失败直接忽略
        }
        showNotify(NOTIFICATION_PAUSE);
    }

    /**
     * Returns the position only when targetPath is the loaded path, -1 for another path and -2
     * when no player exists; targetPath must be non-null because equals is called on it.
     */
    public int getCurrentPosition(String targetPath) {
        if (null != mKMediaPlayer) {
            if (targetPath.equals(mMediaPath)) {
                return getCurrentPosition();
            }
            return -1;
        }
        return -2;
    }

    /**
     * 获取当前播放进度
     */
    public int getCurrentPosition() {
        // -2 means no player; otherwise the player's own position in milliseconds.
        if (null != mKMediaPlayer) {
            return mKMediaPlayer.getCurrentPosition();
        }
        return -2;
    }

    public void setDuration(int mediaDuration) {
        mDuration = mediaDuration;
    }

    /**
     * 获取音频总长度
     */
    public int getDuration() {
        // Only states 2 and 3 report a length, since a player that is idle or still preparing has
        // none; the value cached in onPrepared wins over asking the player.
        if (mMediaPlayerState > 1) {
            if (mDuration > 0) {
                return mDuration;
            }
            if (null != mKMediaPlayer) {
                return mKMediaPlayer.getDuration();
            }
        }
        return 0;
    }

    /**
     * 获取内部维护的MediaPlayer
     */
    public KMediaPlayer getMediaPlayer() {
        return mKMediaPlayer;
    }

    /**
     * 获取播放地址，未在播放则为null
     */
    public String getPlayingUrl() {
        // Null while paused as well as when idle, since this relies on the player's isPlaying.
        if (isPlaying()) {
            return mMediaPath;
        }
        return null;
    }

    public String getMediaPath() {
        return mMediaPath;
    }

    public boolean isPlaying() {
        if (null != mKMediaPlayer) {
            return mKMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Clears the playing ID, title, progress, source type and playing flag in KApp. It then
     * unregisters the receiver, releases the player and stops call listening. Each step has its
     * own try, so one failure does not skip the rest.
     */
    @Override
    public void onDestroy() {

        KApp.getApplication().setListeningPlayingID("");
        KApp.getApplication().setListeningPlayingTitle("");
        KApp.getApplication().mediaPlayerProgressFloat = 0F;
        KApp.getApplication().mediaPlayerProgressText = "";
        KApp.getApplication().setListeningFromType("");
        KApp.getApplication().setListeningPlayingState(false);


        super.onDestroy();

        try {
            unregisterReceiver(mediaBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mKMediaPlayer != null) {
                releaseMediaPlayer(mKMediaPlayer);
            }
            mKMediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在prepare结束后设置循环播放
     */
    public void setNeedLooping() {
        // Reads the shared KApp loop flag at call time and applies it only once isPrepared is
        // true, which is why onPrepared and the resume branch of playMedia call it again.
        try {
            if (mKMediaPlayer != null && isPrepared) {
                mKMediaPlayer.setLooping(KApp.getApplication().isListeningLoop.get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在prepare结束后进行播放速度设置
     */
    public void setSpeedParams() {
        // Speed is changed with the player paused. If applying it throws and the player is not
        // playing afterwards, the player is started.
        if (mKMediaPlayer == null) {
            return;
        }
        if (isPrepared) {
            boolean isPlaying = mKMediaPlayer.isPlaying();
            if (isPlaying) {
                mKMediaPlayer.pause();
            }
            try {
                prepareSpeed(isPlaying);
            } catch (Exception e) {
                e.printStackTrace();
                //TODO 检查是否正常启动
                if (!mKMediaPlayer.isPlaying()) {
                    mKMediaPlayer.start();
                }

            }
        }
    }

    /**
     * 设置播放速度相关信息
     */
    private void prepareSpeed(boolean isPlaying) {
        // Runs only on API 23 and above, where PlaybackParams exists. The player's params are
        // reused when it returns them, and only the speed is set to the shared KApp value, for
        // example 1.25. A player that was playing is started again; one that was not is started
        // and paused at once, so it ends paused with the new speed.
        if (mKMediaPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = mKMediaPlayer.getPlaybackParams();
            if (playbackParams == null) {
                playbackParams = new PlaybackParams();
            }
            playbackParams.setSpeed(KApp.getApplication().listeningSpeed.get());
            mKMediaPlayer.setPlaybackParams(playbackParams);
            if (isPlaying) {
                mKMediaPlayer.start();
            } else {
                mKMediaPlayer.start();
                mKMediaPlayer.pause();
            }
        }
    }

    /**
     * 用默认listener替换掉其他listener
     */
    public void resetMediaPlayerListener() {
        // Installs the default listener set and clears isPrepared for the new item. On prepare the
        // player starts, and the error delegate returns false. A pause request from the player
        // interface goes to pauseMedia. The empty completion delegate still lets the wrapper in
        // addMediaPlayerCompletionListener advance to the next item. Call it after prePlayMedia,
        // whose new player has no listeners.
        isPrepared = false;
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

        addMediaPlayerCompletionListener(mp -> {
        });
    }


    /**
     * Wraps each caller listener with the service's bookkeeping and installs it on the current
     * player, creating one if none exists. Each wrapper first releases the player and returns if
     * it is flagged -1, so callbacks from a retired player leave the service state alone.
     */
    public void addMediaPlayerListener(final MediaPlayer.OnPreparedListener onPreparedListener,
                                       final MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener,
                                       final MediaPlayer.OnInfoListener onInfoListener,
                                       final MediaPlayer.OnErrorListener onErrorListener) {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_LISTENING_VOICE);
        }
        mKMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d(TAG, "OnPreparedListener: ");
                // A player flagged -1 by prePlayMedia or releaseResource that finishes preparing
                // is released here instead of started.
                if (judgeAndReleaseMediaPlayer(mp)) {
                    return;
                }
                // isPrepared is set before speed and looping are applied, and the caller's
                // listener runs before the state becomes 2. A pending pause then moves it to 3.
                // Because pauseMedia clears mWantPosition, a pending pause wins over a pending
                // seek.
                isPrepared = true;
                setSpeedParams();
                setNeedLooping();
                if (null != mp) {
                    setDuration(mp.getDuration());
                }
                if (null != onPreparedListener) {
                    onPreparedListener.onPrepared(mp);
                }
                mMediaPlayerState = 2;
                if (mWantMediaState == 1) {
                    mMediaPlayerState = 2;
                    pauseMedia();
                }
                // For example, a seek to 30000 ms asked while in state 1 waits in mWantPosition
                // and is carried out here once the state is 2.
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
                if (null != onBufferingUpdateListener) {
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

                // Buffering start drops the state to 1, so pause and seek requests are deferred
                // again. Buffering end applies them as onPrepared does, or releases the player if
                // it was flagged -1 in the meantime.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mMediaPlayerState = 1;
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mp instanceof KMediaPlayer && ((KMediaPlayer) mp).mMediaPlayerState == -1) {
                            releaseMediaPlayer(mp);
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
                }

                if (null != onInfoListener) {
                    return onInfoListener.onInfo(mp, what, extra);
                }
                return false;
            }
        });
        // An errored player is flagged -1. Returning false makes MediaPlayer call the completion
        // listener next, and that wrapper then sees the flag and releases the player instead of
        // advancing.
        mKMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (judgeAndReleaseMediaPlayer(mp)) {
                    return false;
                }
                //报错后的播放器，不应该再处理
                ((KMediaPlayer) mp).mMediaPlayerState = -1;
                if (null != onErrorListener) {
                    return onErrorListener.onError(mp, what, extra);
                }
                return false;
            }
        });

    }

    /**
     * Installs the player's pause interface, creating a player if needed; a null argument leaves
     * any existing interface in place.
     */
    public void addMediaPlayerPausedListener(KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface) {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_LISTENING_VOICE);
        }

        if (iMediaPlayerInterface != null) {
            mKMediaPlayer.setMediaPlayerInterface(iMediaPlayerInterface);
        }

    }

    /**
     * After the caller's listener, the state is set to 2 and non-live items advance with
     * playNextRadio. Each auto-advance is counted, and those from the voa source get a second
     * counter.
     */
    public void addMediaPlayerCompletionListener(final MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_LISTENING_VOICE);
        }
        mKMediaPlayer.setOnCompletionListener(mp -> {
            if (judgeAndReleaseMediaPlayer(mp)) {
                return;
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
            mMediaPlayerState = 2;
            if (!mListeningBean.isLive) {
                playNextRadio();

                //自动下一首统计
                Utils.addIntegerTimes(KApp.getApplication(), "total_listen_auto_next", 1);
                if ("voa".equals(KApp.getApplication().getListeningFromType())) {
                    Utils.addIntegerTimes(KApp.getApplication(), "listen_auto_next", 1);
                }
            }
        });
    }

    /**
     * True means the player was flagged -1 and has now been released, so the caller must stop;
     * unflagged players and plain MediaPlayer objects give false.
     */
    private boolean judgeAndReleaseMediaPlayer(MediaPlayer mp) {
        if (mp instanceof KMediaPlayer) {
            if (((KMediaPlayer) mp).mMediaPlayerState == -1) {
                releaseMediaPlayer(mp);
                return true;
            }
        }
        return false;
    }


    /**
     * Stops a playing player before releasing it; an IllegalStateException from a player in the
     * wrong state is logged, not thrown.
     */
    private void releaseMediaPlayer(MediaPlayer mp) {
        try {
            if (mp.isPlaying()) {
                mp.pause();
                mp.stop();
            }
            mp.release();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Release media player resource failed", e);
        }
    }


    /**
     * Ends playback for the close action. It clears mMediaPath so the next prePlayMedia is not
     * skipped, retires the player as prePlayMedia does, stops the service, resets the KApp playing
     * fields and asks the UI to refresh.
     */
    public void releaseResource() {
        mMediaPath = null;
        if (null != mKMediaPlayer) {
            if (mKMediaPlayer.mMediaPlayerState == 0) {
                //内核状态为0时直接释放
                releaseMediaPlayer(mKMediaPlayer);
            } else {
                //否则标记为-1，交由播放器回调中释放
                if (!judgeAndReleaseMediaPlayer(mKMediaPlayer)) {
                    mKMediaPlayer.mMediaPlayerState = -1;
                }
            }
        }
        try {
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KApp.getApplication().setListeningPlayingID("");
        KApp.getApplication().setListeningPlayingTitle("");
        KApp.getApplication().mediaPlayerProgressFloat = 0F;
        KApp.getApplication().mediaPlayerProgressText = "";
        KApp.getApplication().setListeningFromType("");
        KApp.getApplication().setListeningPlayingState(false);
        sendBroadcast(new Intent("media_action_refresh_ui"));
    }

    /**
     * Shown when next or previous is pressed while a server request for the adjacent item is still
     * running.
     */
    private void showIsLoadingHint() {
        KToast.show(this, "正在加载中, 请稍后...");
    }

    /**
     * 通知栏及播放控制广播
     */
    BroadcastReceiver mediaBroadcastReceiver = new BroadcastReceiver() {

        // Maps each action to a code (0 close, 1 pause, 2 play or resume, 3 next, 4 previous) and
        // dispatches it; unknown actions keep -1 and do nothing. Intents whose notification extra
        // is true are counted before the action runs.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "intent.getAction() is " + intent.getAction());
            String action = intent.getAction();
            int res = -1;
            switch (action) {
                case "media_action_destroy":
                    res = 0;
                    break;
                case "media_action_pause":
                    res = 1;
                    break;
                case "media_action_pause_play":
                    res = 2;
                    break;
                case "media_action_play_next":
                    res = 3;
                    break;
                case "media_action_play_pre":
                    res = 4;
                    break;
            }
            switch (res) {
                //暂停启动
                case 2:
                    if (intent.hasExtra(IS_NOTIFICATION)) {
                        if (intent.getBooleanExtra(IS_NOTIFICATION, false)) {
                            Utils.addIntegerTimes(KMediaPlayerRadioService.this, "notification-player-play", 1);
                        }
                    }
                    playMedia(mMediaPath);
                    break;
                //暂停
                case 1:
                    if (intent.hasExtra(IS_NOTIFICATION)) {
                        if (intent.getBooleanExtra(IS_NOTIFICATION, false)) {
                            Utils.addIntegerTimes(KMediaPlayerRadioService.this, "notification-player-pause", 1);
                        }
                    }
                    pauseMedia();
                    break;
                //notification中关闭服务
                case 0:
                    // On API 21 and above, foreground state is dropped without removing the
                    // notification, which is then cancelled explicitly by its id 1.
                    if (Build.VERSION.SDK_INT >= 21) {
                        stopForeground(false);
                        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
                    } else {
                        stopForeground(true);
                    }
                    releaseResource();
                    if (intent.hasExtra(IS_NOTIFICATION)) {
                        if (intent.getBooleanExtra(IS_NOTIFICATION, false)) {
                            Utils.addIntegerTimes(KMediaPlayerRadioService.this, "notification-player-close", 1);
                        }
                    }
                    break;
                //下一首
                case 3:
                    // mIsLoadFinish is false only while a next or previous request to the server
                    // is in flight; the press is ignored with a hint so no second request is sent.
                    if (!mIsLoadFinish) {
                        showIsLoadingHint();
                        return;
                    }
                    if (intent.hasExtra(IS_NOTIFICATION)) {
                        if (intent.getBooleanExtra(IS_NOTIFICATION, false)) {
                            Utils.addIntegerTimes(KMediaPlayerRadioService.this, "notification-player-next", 1);
                        }
                    }
                    playNextRadio();
                    break;
                //上一首
                case 4:
                    if (!mIsLoadFinish) {
                        showIsLoadingHint();
                        return;
                    }
                    if (intent.hasExtra(IS_NOTIFICATION)) {
                        if (intent.getBooleanExtra(IS_NOTIFICATION, false)) {
                            Utils.addIntegerTimes(KMediaPlayerRadioService.this, "notification-player-pre", 1);
                        }
                    }
                    playPreRadio();
                    break;
            }
        }
    };

    /***PhoneState****/
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        // Pauses through the same media_action_pause broadcast the notification uses. Ringing
        // pauses only when the ring volume is above zero, and a call going off-hook always pauses.
        // Returning to idle does not resume playback.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // 电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if ((audioManager.getStreamVolume(AudioManager.STREAM_RING) > 0)) {// 正在响铃
                        sendBroadcast(new Intent("media_action_pause"));
                    }
                    break;
                // 电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    sendBroadcast(new Intent("media_action_pause"));
                    break;
                // 电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
        }
    };

    /**
     * Lock shared by playNextRadio and playPreRadio.
     */
    private Object object = new Object();
    // 媒体服务状态：0 空闲，1 准备/缓冲中，2 播放中，3 暂停
    private int mMediaPlayerState = 0;

    /**
     * 1 while a pause asked during preparation is waiting; the prepared and buffering-end
     * callbacks apply it, and playMedia in states 1 or 2 cancels it.
     */
    private int mWantMediaState = 0;
    /**
     * Milliseconds of a seek waiting for preparation; 0 means none, so a seek to position 0 is
     * never deferred.
     */
    private int mWantPosition = 0;
    //听力列表
    /**
     * 数据源
     */
    private VoalistItembean mListeningBean = null;
    /**
     * Source lists for next and previous, set by the caller; items in them are matched to the
     * current bean by id.
     */
    private List<VoalistItembean> mHistoryList = null;
    private List<VoalistItembean> mFavList = null;
    private List<VoalistItembean> mCacheList = null;
    private List<VoalistItembean> mRandomList = null;

    //判断缓存里面是否有音频要下载的。
    private static final int CACHE_STATE_INIT = 0;
    /**
     * Tracks proxy download progress for the current item; startPlay sets it back to INIT for each
     * new load.
     */
    private static final int CACHE_STATE_ING = 1;
    private static final int CACHE_STATE_FINISH = 2;
    private int cacheState = CACHE_STATE_INIT;

    /**
     * Extra key set to true on notification intents and on media_action_play; the receiver counts
     * actions that carry it as true.
     */
    private static final String IS_NOTIFICATION = "notification";
    private static final int NOTIFICATION_PAUSE = 1;
    private static final int NOTIFICATION_PLAY = 0;
    /**
     * Cleared while a server request for the next or previous item runs, and set again on its
     * error or after its reply is parsed.
     */
    private boolean mIsLoadFinish = true;
    WeakReference<ResumePlayListener> resumePlayListenerWeakReference = null;
    private boolean pingFail = false;

    /**
     * typeId of CRI items. They open the main listening screen from the notification, skip content
     * caching and are stored in play history as type 1 instead of 3.
     */
    private static final String CRI_TPYE = "cri";
    /**
     * 获取并播放上一首
     */
    private void getAndPlayPreRadio() {
        // Mirrors getAndPlayNextRadio but moves backwards and sends prev=1 to the server. For list
        // sources, mMediaPath is first set to the list name so prePlayMedia does not skip the new
        // path, even when the list wraps to the same item. A missing or empty list replays the
        // current item from the start. Other sources ask the server when online and otherwise
        // broadcast a pause.
        if (mListeningBean == null) {
            return;
        }
        if (mListeningBean.mFromTypeString.equals("history")) {
            mMediaPath = "history";
            if (mHistoryList != null && mHistoryList.size() > 0) {
                mListeningBean = getPreRadioBean(mHistoryList);
                mListeningBean.mFromTypeString = "history";
                mListeningBean.mFromTableType = "";
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            } else {
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            }
        } else if (mListeningBean.mFromTypeString.equals("fav")) {
            mMediaPath = "fav";
            if (mFavList != null && mFavList.size() > 0) {
                mListeningBean = getPreRadioBean(mFavList);
                mListeningBean.mFromTypeString = "fav";
                mListeningBean.mFromTableType = "";
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
                // Only items reached from favourites are written into play history here, with type
                // 3.
                if (mDBManage != null && mListeningBean != null) {
                    mDBManage.addOrUpdatePlayHistory(Integer.valueOf(mListeningBean.getId()), mListeningBean.jsonString, 3, mListeningBean.typeId);
                }
            } else {
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            }
        } else if (mListeningBean.mFromTypeString.equals("cachelist")) {         //缓存列表处理
            mMediaPath = "cachelist";
            if (mCacheList != null && mCacheList.size() > 0) {
                mListeningBean = getPreRadioBean(mCacheList);
                mListeningBean.mFromTypeString = "cachelist";
                mListeningBean.mFromTableType = "cache";
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            } else {
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            }
        } else if (mListeningBean.mFromTypeString.equals("randomlist")) {         //听力乱序列表处理
            mMediaPath = "randomlist";
            if (mRandomList != null && mRandomList.size() > 0) {
                mListeningBean = getPreRadioBean(mRandomList);
                mListeningBean.mFromTypeString = "randomlist";
                mListeningBean.mFromTableType = "random";
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            } else {
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            }
        } else {
            if (Utils.isNetConnectNoMsg(this)) {
                mIsLoadFinish = false;
                // The reply arrives asynchronously; analysisJson loads and plays it, and an error
                // only re-enables next and previous.
                OkHttpUtils
                        .get()
                        .url(createUrlString())
                        .params(getPreRequestMap())
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                mIsLoadFinish = true;
                            }

                            @Override
                            public void onResponse(String response) {
                                analysisJson(response);
                            }
                        });
            } else {
                sendBroadcast(new Intent("media_action_pause"));
            }
        }
    }

    /**
     * 获取并播放下一首
     */
    private void getAndPlayNextRadio() {
        // Picks the next item from the list named by the current bean's mFromTypeString, wrapping
        // past the end. The item is stamped with that source and its table type (empty, cache or
        // random) and loaded with prePlayMedia, resetMediaPlayerListener and playMedia in that
        // order. Any other source asks the server for the next item; with no network it broadcasts
        // a pause.
        if (mListeningBean == null) {
            return;
        }
        if (mListeningBean.mFromTypeString.equals("history")) {
            // The sentinel keeps the following prePlayMedia from returning early when the new item
            // has the same URL as the old one, as with a one-item list that wraps to itself.
            mMediaPath = "history";
            if (mHistoryList != null && mHistoryList.size() > 0) {
                mListeningBean = getNextRadioBean(mHistoryList);
                mListeningBean.mFromTypeString = "history";
                mListeningBean.mFromTableType = "";
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            } else {
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            }
        } else if (mListeningBean.mFromTypeString.equals("fav")) {
            mMediaPath = "fav";
            if (mFavList != null && mFavList.size() > 0) {
                mListeningBean = getNextRadioBean(mFavList);
                mListeningBean.mFromTypeString = "fav";
                mListeningBean.mFromTableType = "";
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
                if (mDBManage != null && mListeningBean != null) {
                    mDBManage.addOrUpdatePlayHistory(Integer.valueOf(mListeningBean.getId()), mListeningBean.jsonString, 3, mListeningBean.typeId);
                }
            } else {
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            }
        } else if (mListeningBean.mFromTypeString.equals("cachelist")) {         //缓存列表处理
            mMediaPath = "cachelist";
            if (mCacheList != null && mCacheList.size() > 0) {
                mListeningBean = getNextRadioBean(mCacheList);
                mListeningBean.mFromTypeString = "cachelist";
                mListeningBean.mFromTableType = "cache";
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            } else {
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            }
        } else if (mListeningBean.mFromTypeString.equals("randomlist")) {         //听力乱序列表处理
            mMediaPath = "randomlist";
            if (mRandomList != null && mRandomList.size() > 0) {
                mListeningBean = getNextRadioBean(mRandomList);
                mListeningBean.mFromTypeString = "randomlist";
                mListeningBean.mFromTableType = "random";
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            } else {
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
            }
        } else {
            if (Utils.isNetConnectNoMsg(this)) {
                mIsLoadFinish = false;
                OkHttpUtils
                        .get()
                        .url(createUrlString())
                        .params(getRequestMap())
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                mIsLoadFinish = true;
                            }

                            @Override
                            public void onResponse(String response) {
                                analysisJson(response);
                            }
                        });
            } else {
                sendBroadcast(new Intent("media_action_pause"));
            }
        }
    }

    /**
     * 获取上一首的bean
     */
    private VoalistItembean getPreRadioBean(List<VoalistItembean> list) {
        // Finds the current item by id and returns the one before it, wrapping to the end. For [A,
        // B, C], current A gives C and current C gives B. If the id is absent, the loop ends on
        // the last element, so C is returned; an empty list gives null.
        int i = 0;
        VoalistItembean voalistItembean = null;
        for (; i < list.size(); i++) {
            voalistItembean = list.get(i);
            if (voalistItembean.getId().equals(mListeningBean.getId())) {
                if (i == 0) {
                    voalistItembean = list.get(list.size() - 1);
                } else {
                    voalistItembean = list.get(--i);
                }
                break;
            }
        }
        return voalistItembean;
    }

    /**
     * 获取下一首的bean
     */
    private VoalistItembean getNextRadioBean(List<VoalistItembean> list) {
        // Same search as getPreRadioBean but forwards: for [A, B, C], current A gives B, current C
        // wraps to A, and an absent id returns the last element, C.
        int i = 0;
        VoalistItembean voalistItembean = null;
        for (; i < list.size(); i++) {
            voalistItembean = list.get(i);
            if (voalistItembean.getId().equals(mListeningBean.getId())) {
                if (i == list.size() - 1) {
                    voalistItembean = list.get(0);
                } else {
                    voalistItembean = list.get(++i);
                }
                break;
            }
        }
        return voalistItembean;
    }

    /**
     * 解析上一首/下一首接口返回的json串并播放
     */
    private void analysisJson(String jsonString) {
        // Status "1" means success: the message object becomes the new bean, with the old source
        // and table type copied over. The bean is then loaded, played and stored in play history
        // as type 1 for CRI or 3 otherwise. Any other status, or a parse failure, shows a toast
        // and broadcasts a pause. The finally block re-enables next and previous in every case.
        try {
            JSONObject parentJson = new JSONObject(jsonString);
            if (parentJson.getString("status").equals("1")) {
                JSONObject jsonObject = parentJson.getJSONObject("message");
                VoalistItembean listItemBean = new VoalistItembean(jsonObject.toString());
                listItemBean.mFromTypeString = mListeningBean.mFromTypeString;
                listItemBean.mFromTableType = mListeningBean.mFromTableType;
                mListeningBean = listItemBean;
                prePlayMedia(mListeningBean.mediaUrl);
                resetMediaPlayerListener();
                playMedia(mListeningBean.mediaUrl);
                if (mDBManage != null && mListeningBean != null) {
                    if (CRI_TPYE.equals(mListeningBean.typeId)) {
                        mDBManage.addOrUpdatePlayHistory(Integer.valueOf(mListeningBean.getId()), mListeningBean.jsonString, 1, mListeningBean.typeId);
                    } else {
                        mDBManage.addOrUpdatePlayHistory(Integer.valueOf(mListeningBean.getId()), mListeningBean.jsonString, 3, mListeningBean.typeId);
                    }
                }
            } else {
                KToast.show(this, R.string.new_listening_play_next_failed);
                sendBroadcast(new Intent("media_action_pause"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Analysis listening json string failed", e);
            KToast.show(this, R.string.new_listening_play_next_failed);
            sendBroadcast(new Intent("media_action_pause"));
        } finally {
            mIsLoadFinish = true;
        }
    }

    /**
     * Builds LISTENING_URL/<typeId>/notify; the request maps sign this same string, so the URL
     * used and the URL signed stay identical.
     */
    private String createUrlString() {
        String urlString = Const.LISTENING_URL + "/" + mListeningBean.typeId + "/notify";
        String finalString = "";
        finalString += urlString;
        return finalString;
    }

    /**
     * Common params plus the current item's catid, id, onlineTime and source are signed together
     * with the URL path using the Crypto secret. The signature is computed before it is added, so
     * it does not cover itself, and the LinkedHashMap keeps the parameters in insertion order.
     */
    private Map<String, String> getRequestMap() {
        LinkedHashMap<String, String> map = Utils.getCommonParams(this);
        map.put("catid", mListeningBean.catid + "");
        map.put("id", mListeningBean.getId() + "");
        map.put("onlineTime", mListeningBean.onlineTime + "");
        map.put("from", mListeningBean.mFromTypeString + "");
        map.put("key", "1000001");
        String signature = "";
        String urlString = createUrlString();
        signature = Utils.getSignatureWithPath(map, urlString, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);

        return map;
    }

    /**
     * Same parameters as getRequestMap, with prev added before signing so the signature covers it.
     */
    private Map<String, String> getPreRequestMap() {
        LinkedHashMap<String, String> map = Utils.getCommonParams(this);
        map.put("catid", mListeningBean.catid + "");
        map.put("id", mListeningBean.getId() + "");
        map.put("onlineTime", mListeningBean.onlineTime + "");
        map.put("from", mListeningBean.mFromTypeString + "");
        map.put("key", "1000001");
        map.put("prev", "1");//prev=1代表要查询上一条记录
        String signature = "";
        String urlString = createUrlString();
        signature = Utils.getSignatureWithPath(map, urlString, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);

        return map;
    }

    /**
     * Set in onPrepared and by playMedia in states 1 to 3; resetMediaPlayerListener clears it, and
     * speed and looping are skipped while it is false.
     */
    private boolean isPrepared = false;

    /**
     * Overrides the service state directly; playMedia, pauseMedia, seekToPlayingPosition and
     * getDuration all branch on it.
     */
    public void setMediaPlayerState(int mediaPlayerState) {
        mMediaPlayerState = mediaPlayerState;
    }

    public int getMediaPlayerState() {
        return mMediaPlayerState;
    }

    /**
     * Content endpoint for one item: LISTENING_URL/<typeId>/content, also the path signed in
     * getListenContentRequestMap.
     */
    private String createListenContentUrl(VoalistItembean listItemBean) {
        String urlString = Const.LISTENING_URL + "/" + listItemBean.typeId + "/content";
        String finalString = "";
        finalString += urlString;
        return finalString;
    }

    /**
     * Signed like getRequestMap, but only catid, id and key are added to the common params.
     */
    private Map<String, String> getListenContentRequestMap(VoalistItembean listItemBean) {
        LinkedHashMap<String, String> map = Utils.getCommonParams(this);
        map.put("catid", listItemBean.catid + "");
        map.put("id", listItemBean.getId() + "");
        map.put("key", "1000001");
        String signature = "";
        String urlString = createListenContentUrl(listItemBean);
        signature = Utils.getSignatureWithPath(map, urlString, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);

        return map;
    }

    /**
     * Skipped for CRI items. Others are recorded as downloaded under the cache directory constant
     * plus the MD5 of their media URL and added to the listen-cache history. When online and no
     * content file exists under LISTENING_CONTENT_CACHE plus the MD5 of the id, the item content
     * is fetched.
     */
    private void saveDataAndDownloadContent(VoalistItembean listItemBean) {
        if (CRI_TPYE.equals(mListeningBean.typeId)) {
            return;
        }
        String key = Const.MEDIA_CACHE_TINGLI_VOA + MD5Calculator.calculateMD5(listItemBean.mediaUrl);
        mDBManage.insertListeningDownloaded(key, mListeningBean.jsonString);

        // Integer.valueOf throws NumberFormatException for a non-numeric id, so items reaching
        // here need numeric ids.
        mDBManage.addOrUpdateListenCacheHistory(Integer.valueOf(mListeningBean.getId()), mListeningBean.jsonString, mListeningBean.typeId);
        if (listItemBean != null && Utils.isNetConnectNoMsg(this)) {
            //判断是否需要下载缓存内容数据
            String keyContent = Const.LISTENING_CONTENT_CACHE + MD5Calculator.calculateMD5(listItemBean.getId());
            if (!SDFile.isCacheFilseExists(keyContent)) {
                OkHttpUtils
                        .get()
                        .url(createListenContentUrl(listItemBean))
                        .params(getListenContentRequestMap(listItemBean))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e(TAG, "Get content err " + call.toString(), e);
                            }

                            @Override
                            public void onResponse(String response) {
                                // Parsing and writing run on a new thread. Only a reply with
                                // status "1" is saved, under the MD5 of the item id, which is the
                                // name the existence check above looks for next time.
                                new Thread(() -> {
                                    try {
                                        JSONObject parentJson = new JSONObject(response);
                                        if (parentJson.getString("status").equals("1")) {
                                            SDFile.WriteSDFile(response
                                                    , Const.LISTENING_CONTENT_CACHE
                                                    , MD5Calculator.calculateMD5(listItemBean.getId()));
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Analysis listening json string failed", e);
                                    }
                                }).start();
                            }
                        });
            }
        }

    }

}
