/*
 * A bound Android service that plays one audio file from a stored path through a KMediaPlayer and
 * reports its state to one LyricPlayerListener. Clients bind through LocalBinder, call openFile to
 * choose the file, then drive playback with start, pause, stop, seek and playTo, or by passing
 * action strings to the onStartCommand(String, int) overload. The fields mIsPausing, mTimerState
 * and nMediaState are shared by these methods. A Handler loop reports the playback position once a
 * second while playing, and broadcast receivers handle stop requests and on-demand position
 * updates.
 */
package com.velberia.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.EBookAudioBean;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener, KMediaPlayer.IMediaPlayerInterface {
    private static final String TAG = "MediaPlayerService";
    protected KMediaPlayer mMediaPlayer = null;
    private String mMusicFilePath;
    /**
     * Tracked separately because isPlaying() returns false both when paused and when stopped;
     * start() uses it to choose between resuming and reloading the file.
     */
    private boolean mIsPausing = false;

    private Handler mHandler = new Handler();
    /**
     * True while the position runnable is scheduled; clearing it also makes an already-posted run
     * exit without reposting.
     */
    private boolean mTimerState = false;
    private static final long INTERVAL_TIME = 1000;// millisecond

    private final IBinder mBinder = new LocalBinder();

    private EBookAudioBean eBookAudioBean = null;
    /**
     * Last state passed to onStateChanged: 0 before any change, 1 after starting, 2 after pausing,
     * 3 after stopping or completion.
     */
    private int nMediaState = 0;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it;
        // playback is driven only by bound clients.
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }


    /**
     * Returns 1 and replaces the path for a non-empty string, stopping any current playback but
     * not starting the new file; returns 0 for null or empty and leaves the old path in place.
     */
    public int openFile(String filepath) {
        if (filepath != null && filepath.length() > 0) {
            setVoicePath(filepath);
            return 1;
        }
        return 0;
    }

    private void setVoicePath(String filepath) {
        mMusicFilePath = filepath;

        try {
            // Stopping clears mIsPausing, so the next start() takes the reload branch and opens
            // the new file instead of resuming the old one.
            stop();
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(this, R.string.voa_voice_load_failed);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = new KMediaPlayer();
        mMediaPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_NOVEL_VOICE);
        mMediaPlayer.setWakeMode(getApplicationContext(), 10);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KENNY.MediaPlayer.action.STOP");
        intentFilter.addAction("KENNY.MediaPlayer.action.UPDATE");
        registerReceiver(bradBroadcastReceiver, intentFilter);
    }

    private LyricPlayerListener mLyricPlayerListener = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The completion listener is cleared before release, and the player is set to null
        // afterwards; the null checks in isPlaying, isPausing, getDuration and getPosition then
        // return false or 0.
        mMediaPlayer.setOnCompletionListener(null);
        if (!isStop()) {
            stop();
        }
        setLyricPlayerListener(null);
        mMediaPlayer.release();
        mMediaPlayer = null;
        try {
            KLocalReceiverManager.unregisterReceiver(this, bradBroadcastReceiver);
        } catch (Exception e) {
            Log.e(TAG, "UnregisterReceiver Failed", e);
        }
     }

    /**
     * 获取当前播放文件路径
     */
    public String getDataSource() {
        return mMusicFilePath;
    }

    /**
     * 播放
     */
    public void start() {
        // When paused, playback resumes at the current position. Otherwise the player is reset and
        // the file is reopened and prepared from the beginning.
        if (!isPausing()) {
            if (isPlaying()) {
                mMediaPlayer.stop();
                mIsPausing = false;
                stopForeground(true);
            }

            FileInputStream fis = null;
            try {
                if (mMusicFilePath == null) {
                    return;
                }
                // The reset happens before the file check, so a missing file leaves the player
                // reset and returns without starting the timer or changing state.
                mMediaPlayer.reset();
                File file = new File(mMusicFilePath);
                if (!file.exists()) {
                    return;
                }
                fis = new FileInputStream(file);
                // The descriptor only needs to stay open through prepare(); the finally block
                // closes the stream afterwards.
                mMediaPlayer.setDataSource(fis.getFD());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setMediaPlayerInterface(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            mIsPausing = false;
            mMediaPlayer.start();
        }

        // Guarding on mTimerState keeps a second copy of the runnable from being posted, which
        // would double the callback rate.
        if (!mTimerState) {
            startUpdateTimer();
        }
        onStateChanged(1);
    }

    /**
     * 停止
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.setOnCompletionListener(null);
        }
        mIsPausing = false;
        stopForeground(true);

        // Stopping also cancels the position loop, so listeners get no further position updates
        // until the next start.
        if (mTimerState) {
            stopUpdateTimer();
        }
        onStateChanged(3);
    }


    public int getMediaState() {
        return nMediaState;
    }

    public void onStateChanged(int state) {
        nMediaState = state;
        if (mLyricPlayerListener != null) {
            mLyricPlayerListener.onStateChanged(state);
        }
    }

    public void pause() {
        mIsPausing = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        if (mTimerState) {
            stopUpdateTimer();
        }
        //如果是小说的话,暂停的时候记录进度
        if (eBookAudioBean != null) {
            // For an audiobook, pausing saves the book id as a string, the chapter and the current
            // position in milliseconds.
            DBManage.getInstance(KApp.getApplication()).updateEBookListeningProgress(String.valueOf(eBookAudioBean.eBookID), eBookAudioBean.chapter, getPosition());
        }
        onStateChanged(2);
    }

    public interface LyricPlayerListener {
        void onCompletion();
        void onPositionChanged(long mMillisOnStartTracking);
        void onStateChanged(int state);
    }

    public void setLyricPlayerListener(LyricPlayerListener l) {
        mLyricPlayerListener = l;
    }

    public boolean playTo(int position) {
        // A non-null path is enough here. For example, when stopped with a path set, playTo(30000)
        // reaches seek's reload branch, prepares the file, seeks to 30000 ms, and then starts.
        if (isPlaying() || isPausing() || mMusicFilePath != null) {
            seek(position);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(this);
            if (!mTimerState) {
                startUpdateTimer();
            }
            onStateChanged(1);
            return true;
        }
        return false;
    }

    public boolean playNext() {
        // Both playNext and playPrev replay the same stored file from 0. Stopping first makes seek
        // and start take their reload branches.
        if (isPlaying() || isPausing()) {
            stop();
        }

        if (mMusicFilePath != null) {
            seek(0);
            start();
            return true;
        }
        return false;
    }

    public boolean playStart() {
        if (!isPlaying())
            start();
        // Returns true whether or not start() ran.
        return true;
    }

    public boolean Pause() {

        // Only an actively playing file is paused, and the result is always true; onPauseMedia
        // routes here.
        if (isPlaying()) {
            pause();
        }

        return true;
    }

    public boolean playPrev() {
        if (isPlaying() || isPausing()) {
            stop();
        }
        if (mMusicFilePath != null) {
            seek(0);
            start();
            return true;
        }
        return false;
    }

    public boolean isPausing() {

        // Once the player has been released, this reports false even if mIsPausing was left set.
        if (mMediaPlayer != null) {
            return mIsPausing;
        } else {
            return false;
        }
    }

    public boolean isPlaying() {

        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public boolean isStop() {
        return !isPlaying() && !isPausing();
    }

    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public int getPosition() {

        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * While playing or paused, this seeks in place. Otherwise it reloads and prepares the file at
     * the given offset without starting it. It returns the requested value, not the actual
     * position, and returns it unchanged when no path is set.
     */
    public long seek(int millisecond) {
        if (isPausing() || isPlaying()) {
            mMediaPlayer.seekTo(millisecond);
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
            if (mMusicFilePath == null) {
                return millisecond;
            }
            FileInputStream fis = null;
            File file = new File(mMusicFilePath);
            try {
                fis = new FileInputStream(file);
                mMediaPlayer.setDataSource(fis.getFD());
                mMediaPlayer.prepare();
                mMediaPlayer.seekTo(millisecond);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return millisecond;
    }

    /**
     * The flags argument doubles as a position: ("...PLAY", -1) starts if not playing, and
     * ("...PLAY", 5000) calls playTo(5000). PREVIOUS and NEXT act only while playing or paused.
     * Unknown actions do nothing, and a null action throws from equals.
     */
    public int onStartCommand(String action, int flags) {

        if (action.equals("KENNY.MediaPlayer.action.PLAY_PAUSE")) {
            if (isPlaying())
                pause();
            else
                start();
        } else if (action.equals("KENNY.MediaPlayer.action.PLAY") == true && flags < 0) {
            if (!isPlaying())
                start();
        } else if (action.equals("KENNY.MediaPlayer.action.PLAY") == true && flags >= 0) {
            playTo(flags);
        } else if (action.equals("KENNY.MediaPlayer.action.PAUSE")) {
            if (isPlaying()) {
                pause();
            }

        } else if (action.equals("KENNY.MediaPlayer.action.PREVIOUS")) {
            if (isPlaying() || isPausing()) {

                playPrev();
            }
        } else if (action.equals("KENNY.MediaPlayer.action.NEXT")) {
            if (isPlaying() || isPausing()) {

                playNext();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Natural end of playback: the timer stops and state 3 is sent before the listener's
        // onCompletion, so listeners see the stopped state first.
        if (mTimerState) {
            stopUpdateTimer();
        }
        onStateChanged(3);
        mIsPausing = false;
        stopForeground(true);
        if (mLyricPlayerListener != null) {
            mLyricPlayerListener.onCompletion();
        }
    }

    BroadcastReceiver bradBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if ("KENNY.MediaPlayer.action.STOP".equals(i.getAction())) {
                // Pausing first saves audiobook progress through pause(); then the service stops
                // playback and ends itself, and any exception is swallowed.
                if (isPlaying()) {
                    pause();
                }
                try {
                    stop();
                    stopSelf();
                } catch (Exception e) {
            	}
            } else if ("KENNY.MediaPlayer.action.UPDATE".equals(i.getAction())) {
                // Sends a single position on request, including while paused, unlike the timer
                // loop, which reports only during playback.
                if (mMediaPlayer == null) {
                    return;
                }
                int current = mMediaPlayer.getCurrentPosition();
                if (mLyricPlayerListener != null) {
                    mLyricPlayerListener.onPositionChanged(current);
                }
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every INTERVAL_TIME ms while mTimerState is true, reporting only
            // while playing. An exception is logged and the runnable is not reposted.
            if (mTimerState) {
                try {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        int current = mMediaPlayer.getCurrentPosition();
                        if (mLyricPlayerListener != null) {
                            mLyricPlayerListener.onPositionChanged(current);
                        }
                    }
                    mHandler.postDelayed(this, INTERVAL_TIME);
                } catch (Exception e) {
                    Log.e(TAG, "update timer err", e);
                }
            }

        }
    };

    @Override
    public void onPauseMedia() {
        Pause();
    }

    private void startUpdateTimer() {
        mTimerState = true;
        // post runs the first report at once on the handler's thread instead of waiting one
        // interval.
        mHandler.post(runnable);
    }

    private void stopUpdateTimer() {
        mTimerState = false;
        try {
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
        	/*Ignore*/
        }
    }

    /**
     * A non-null bean makes pause() save listening progress; null turns progress saving off.
     */
    public void seteBookAudioBean(EBookAudioBean eBookAudioBean) {
        this.eBookAudioBean = eBookAudioBean;
    }

    public EBookAudioBean geteBookAudioBean() {
        return eBookAudioBean;
    }
}
