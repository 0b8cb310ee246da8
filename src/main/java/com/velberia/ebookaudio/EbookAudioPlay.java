/*
 * Keeps one process-wide instance that binds to MediaPlayerService and passes playback calls on to
 * it. Calls made before the binding finishes only record state: setMp3Path stores the path and
 * openFile stores the book bean. onServiceConnected then hands the bean to the service and opens
 * the stored path while mPlaying is false. After binding, each control method delegates to the
 * service and returns false or 0 while the service is null. stop saves listening progress for the
 * current book chapter before stopping, and stopService clears the singleton so that the next
 * getInstence creates a new one.
 */
package com.velberia.ebookaudio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velberia.Application.KApp;
import com.velberia.bean.EBookAudioBean;
import com.velberia.player.MediaPlayerService;
import com.velberia.sqlite.DBManage;

import java.io.File;

/**
 * 单词课文音频播放操作
 */
public class EbookAudioPlay implements ServiceConnection {

    private MediaPlayerService mPlaybackService = null;
    private boolean mPlaying = false;
    /**
     * Only the context given on the first getInstence call is kept; contexts passed later are
     * ignored until stopService clears this field.
     */
    private static EbookAudioPlay ebookAudioPlay;
    private Context context;
    private String mp3Path;
    public EBookAudioBean eBookAudioBean;
    /**
     * Set on connect and cleared by unbindService; startAndBindService checks it so that it does
     * not bind twice.
     */
    private boolean isBind; //是否绑定服务
    private EbookAudioView.OnServiceBind onServiceBind = null;;


    /**
     * 获取单词课文音频播放实例
     */
    public static EbookAudioPlay getInstence(Context context) {
        if (ebookAudioPlay == null) {
            ebookAudioPlay = new EbookAudioPlay(context);
        }
        return ebookAudioPlay;

    }

    private EbookAudioPlay(Context context) {
        this.context = context;
    }

    /**
     * 设置音频路径
     */
    public void setMp3Path(String mp3Path, int bookId, int chapterIndex) {
        // The chapter is stored one-based, so chapterIndex 0 becomes chapter 1, the value stop
        // later writes to the database.
        EBookAudioBean eBookAudioBean = new EBookAudioBean();
        eBookAudioBean.eBookID = bookId;
        eBookAudioBean.chapter = chapterIndex + 1;

        // mp3Path must be non-null because equals is called on it; passing the current path again
        // does nothing, and the new bean is dropped.
        if (!mp3Path.equals(this.mp3Path)) {
            this.mp3Path = mp3Path;
            // When the service reports both playing and pausing, the new path is only recorded:
            // nothing is opened and the bean is not stored.
            if(isPlaying()&&isPausing()) {
                return;
            }
            openFile(mp3Path, eBookAudioBean);
        }
    }

    public void setMp3Path(String mp3Path) {
        if (!mp3Path.equals(this.mp3Path)) {
            this.mp3Path = mp3Path;
            if(isPlaying()&&isPausing()) {
                return;
            }
            openFile(mp3Path, null);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        //获取播放服务对象
        mPlaybackService = ((MediaPlayerService.LocalBinder) service).getService();
        isBind = true;
        // Passes whatever bean openFile last stored, which is null if openFile has not run yet.
        mPlaybackService.seteBookAudioBean(eBookAudioBean);
        if (!mPlaying) {
            // Opens the path that setMp3Path recorded before the binding completed.
            mPlaybackService.openFile(mp3Path);
        }
        if(onServiceBind != null)
        {
            onServiceBind.onServiceBind();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // isBind stays true here, so startAndBindService will not bind again until unbindService
        // runs.
        mPlaybackService = null;
    }

    /**
     * 开始服务并进行绑定
     */
    public void startAndBindService() {
        //开启播放服务并绑定
        if (!mPlaying) {
            // The started service keeps running even after unbinding, until stopService.
            context.startService(new Intent(context, MediaPlayerService.class));
        }
        if (mPlaybackService == null && !isBind) {
            context.bindService(new Intent(context, MediaPlayerService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 监听服务绑定
     */
    public void setOnServiewBind(EbookAudioView.OnServiceBind onServiceBind)
    {
       this.onServiceBind = onServiceBind;
    }

    /**
     * 停止服务
     */
    public void stopService() {
        // The service is stopped only when a bound service object is known, but the singleton is
        // cleared in either case.
        if (mPlaybackService != null) {
            //停止服务
            context.stopService(new Intent(context, MediaPlayerService.class));
        }
        ebookAudioPlay = null;
    }

    /**
     * 解绑服务
     */
    public void unbindService() {
        // The flag keeps unbindService from running twice; any exception from the platform call is
        // only printed.
        if (isBind) {
            isBind = false;
            try {
                context.unbindService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开音频文件
     */
    public void openFile(String path, EBookAudioBean eBookAudioBean) {
        // When the service is not bound, only the bean is recorded here, and onServiceConnected
        // opens mp3Path later.
        if (mPlaybackService != null) {
            mPlaybackService.openFile(path);
            mPlaybackService.seteBookAudioBean(eBookAudioBean);
        }
        this.eBookAudioBean = eBookAudioBean;
    }

    public void start() {
        if (mPlaybackService != null) {
            mPlaybackService.start();
        }
    }

    public long onStartCommand(String action, int startId) {
        if (mPlaybackService != null) {
            return mPlaybackService.onStartCommand(action, startId);
        }
        return 0;
    }

    public void stop() {
        if (mPlaybackService != null) {
            if (eBookAudioBean != null) {//记录播放进度
                // A position equal to the duration is saved as 0, so a finished chapter restarts
                // from the beginning; with 180000 of 180000 the stored value is 0.
                int currentPosition = mPlaybackService.getPosition()==mPlaybackService.getDuration()?0:mPlaybackService.getPosition();
                DBManage.getInstance(KApp.getApplication()).updateEBookListeningProgress(String.valueOf(eBookAudioBean.eBookID), eBookAudioBean.chapter, currentPosition);
            }
            mPlaybackService.stop();
        }
    }

    public void pause() {
        if (mPlaybackService != null) {
            mPlaybackService.pause();
        }
    }

    public boolean isPlaying() {
        if (mPlaybackService != null) {
            return mPlaybackService.isPlaying();
        }
        return false;
    }

    public boolean isPausing() {
        if (mPlaybackService != null) {
            return mPlaybackService.isPausing();
        }
        return false;
    }

    public int getDuration() {
        if (mPlaybackService != null) {
            return mPlaybackService.getDuration();
        }
        return 0;
    }

    public int getPosition() {
        if (mPlaybackService != null) {
            return mPlaybackService.getPosition();
        }
        return 0;
    }

    public void play() {
        if (mPlaybackService != null) {
            mPlaybackService.playStart();
        }
    }
    /**
     * Before the service is bound, the listener is dropped rather than kept for later.
     */
    public void setPlayerListener(MediaPlayerService.LyricPlayerListener mLisntener) {
        if (mPlaybackService != null) {
            mPlaybackService.setLyricPlayerListener(mLisntener);
        }

    }

    public long seek(final int position) {
        if (mPlaybackService != null) {
            return mPlaybackService.seek(position);
        }
        return 0;
    }

    /**
     * 判断当前音频对应的mp3文件是否存在
     */
    public boolean isMp3Exists() {
        // setMp3Path must have run first, since a null mp3Path makes the File constructor throw.
        File mp3File = new File(mp3Path);
        return mp3File.exists();
    }
}
