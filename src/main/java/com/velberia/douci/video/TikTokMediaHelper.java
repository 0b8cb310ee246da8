/*
 * Process-wide singleton that owns one playback engine (ExoEngineImpl) and a reusable
 * SurfaceTexture. Prepare and release run on a background HandlerThread: every release first
 * clears pending messages, and prepare always queues a release before its own message. The first
 * SurfaceTexture that becomes available is saved and starts a prepare, later TextureViews are
 * given that saved texture, and returning false from onSurfaceTextureDestroyed keeps it alive.
 * Playback controls such as pause, seek, speed, volume and start call the engine directly on the
 * caller's thread.
 */
package com.velberia.douci.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.Player;

public class TikTokMediaHelper implements TextureView.SurfaceTextureListener {

    private static final String TAG = "TikTokMediaHelper";

    private static final int WHAT_PREPARE = 0;
    private static final int WHAT_RELEASE = 1;

    private Handler mMediaHandler;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that first calls getInstance; that thread must have a looper.
     */
    public Handler mainThreadHandler;

    private TikTokEngine mEngine;

    private static volatile TikTokMediaHelper sInstance;

    public TextureView mTextureView;

    public Surface mSurface;

    public SurfaceTexture mSavedSurfaceTexture;


    /**
     * Double-checked locking on a volatile field, so only one instance is built even if threads
     * race on first access.
     */
    public static TikTokMediaHelper getInstance() {
        if(sInstance == null) {
            synchronized (TikTokMediaHelper.class) {
                if(sInstance == null) {
                    sInstance = new TikTokMediaHelper();
                }
            }
        }
        return sInstance;
    }

    public void setDataSource(String key, float volume, boolean loop,
                              String url, boolean concern, Player.EventListener listener){
        setDataSource(new TikTokSource(key, volume, loop, url, concern, listener));
    }

    public void setDataSource(TikTokSource source) {
        this.mEngine.setSource(source);
    }

    private TikTokMediaHelper() {
        //使用HandlerThread开启子线程异步处理耗时操作
        HandlerThread mediaThread = new HandlerThread("TikTokMediaHelper");
        mediaThread.start();
        mMediaHandler = new Handler(mediaThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_PREPARE:
                        // After preparing, the saved texture is wrapped in a new Surface for the
                        // engine, and any previous Surface is released first.
                        mEngine.prepare();
                        if(mSavedSurfaceTexture != null) {
                            if(mSurface != null){
                                mSurface.release();
                            }
                            mSurface = new Surface(mSavedSurfaceTexture);
                            mEngine.setSurface(mSurface);
                        }
                        break;
                    case WHAT_RELEASE:
                        // The key is compared with the current source's hashCode, so a stale
                        // release for an earlier source leaves the new one playing; setRelease
                        // runs either way.
                        TikTokVideoViewManager.setRelease();
                        TikTokSource sourceR = mEngine.getSource();
                        if (sourceR != null && msg.obj.equals(sourceR.hashCode)) {
                            mEngine.release();
                        }
                        break;
                }
            }
        };
        mainThreadHandler = new Handler();
        mEngine = new ExoEngineImpl();

    }


    /**
     * Both messages go to the same single thread in order, so the release for this key always
     * finishes before the prepare.
     */
    public void prepare(String key) {
        release(key);
        mMediaHandler.sendEmptyMessage(WHAT_PREPARE);
    }

    public void release(String key) {
        // Drops any prepare or release that has not run yet, so only the newest request pair
        // executes.
        mMediaHandler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = WHAT_RELEASE;
        msg.obj = key;
        mMediaHandler.sendMessage(msg);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.e(TAG, "onSurfaceTextureAvailable->; mSavedSurfaceTexture=" + mSavedSurfaceTexture + "; surface=" + surface);
        if(mSavedSurfaceTexture == null) {
            mSavedSurfaceTexture = surface;
            // Reads the current source's hashCode, so setDataSource must run before the first
            // texture arrives or getSource returns nothing to read.
            prepare(mEngine.getSource().hashCode);
        } else {
            try {
                // Reattaches the saved texture to whichever view is in mTextureView, which callers
                // must set beforehand; errors are only printed.
                mTextureView.setSurfaceTexture(mSavedSurfaceTexture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture, keeping the saved one for
        // reuse; true is returned only while none is saved.
        return mSavedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void pause(){
        mEngine.pause();
    }

    public void seekTo(long positionMs){
        mEngine.seekTo(positionMs);
    }

    public void setSpeed(float speed){
        mEngine.setSpeed(speed);
    }

    public void setVolume(float audioVolume,float progress){
        mEngine.setVolume(audioVolume,progress);
    }

    public long getCurrentPosition(){
        return mEngine.getCurrentPosition();
    }

    public long getDuration(){
        return mEngine.getDuration();
    }

    public void start(){
        mEngine.start();
    }
}
