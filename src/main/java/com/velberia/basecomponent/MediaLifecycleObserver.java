/*
 * Plays audio from a url through a KMediaPlayer whose life follows the observed Lifecycle: the
 * player is created on ON_START or on a play request, and reset and released on ON_DESTROY. The
 * tag-based startPlaying, also used by loadMediaData, makes this object the listener and only
 * starts or stops an AnimationDrawable the tagged view already shows. The imgId-based one swaps an
 * ImageView's image for an animation and disables the view. Its lambda listeners restore both and
 * notify the OnMediaEngineListener. mOnStopCalledListener records the active mode, so stopPlaying
 * and pause run the matching cleanup.
 */
package com.velberia.basecomponent;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velberia.Application.KApp;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.util.Utils;

import java.io.IOException;
import java.util.HashMap;

/**
 *  *@功能描述 播放器生命周期监听
 */
public class MediaLifecycleObserver implements LifecycleObserver, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaEngine {


    private final static String TAG = MediaLifecycleObserver.class.getSimpleName();


    /**
     * Holds either this object or mOnCompletionListener, set by the last play request; it stays
     * null until then.
     */
    private MediaPlayer.OnCompletionListener mOnStopCalledListener;

    private MediaEngine.OnMediaEngineListener mOnMediaEngineListener;

    /**
     * Key into viewHashMap for the current playback's view: the caller's tag in one mode, the
     * view's hashCode in the other.
     */
    private Object mTag;
    /**
     * The image shown before the imgId mode swapped in its animation; revertViewState puts it
     * back.
     */
    private Drawable mOriDrawable;

    private KMediaPlayer mediaPlayer;
    private Lifecycle lifecycle;
    /**
     * Entries are overwritten when a key is reused; nothing here removes them.
     */
    private HashMap<Object, View> viewHashMap;

    public MediaLifecycleObserver(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        viewHashMap = new HashMap<>();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        Log.i(TAG , "OnLifecycleEvent start");
        // A player nulled in destroyed is rebuilt when the owner starts again.
        if (mediaPlayer == null){
            initialMediaPlayer();
        }
    }

    /**
     * 初始化播放器
     */
    private void initialMediaPlayer(){
        mediaPlayer = new KMediaPlayer();
    }

    public void loadMediaData(String url, Object tag) throws IOException {
        // With no view, only the listener callbacks show the playback's progress.
        startPlaying(url, tag, null);
    }

    @Deprecated
    @Override
    public void startPlaying(String url, Object tag, View view) throws IOException {
        // Both rejections below report onError, unlike the imgId overload, which shows a toast or
        // returns silently.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            if (mOnMediaEngineListener != null) {
                mOnMediaEngineListener.onError();
            }
            return;
        }

        if (url == null || url.isEmpty()) {
            if (mOnMediaEngineListener != null) {
                mOnMediaEngineListener.onError();
            }
            return;
        }
        // Below STARTED the request is dropped with no callback.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (mediaPlayer == null || mediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_RELEASE) {
                initialMediaPlayer();
            }

            // Stopping first runs the previous mode's completion callback, so the earlier view is
            // reset before mTag is replaced.
            if (mediaPlayer.isPlaying()) {
                stopPlaying();
            }

            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mOnStopCalledListener = this;

            mTag = tag;
            if (view != null) {
                // The view for this tag is registered again and its animation started.
                viewHashMap.put(tag, view);
                startAnimDrawable(view);
            }
            // reset returns the player to idle so that a new data source is accepted; playback
            // itself begins in onPrepared once prepareAsync finishes.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();

        }
    }


    /**
     * 恢复按钮状态
     */
    private void revertViewState() {
        // The view is re-enabled even when it isn't an ImageView or no original drawable was
        // saved.
        View view = viewHashMap.get(mTag);
        if (view != null) {
            if (view instanceof ImageView) {
                if (mOriDrawable != null) {
                    ((ImageView) view).setImageDrawable(mOriDrawable);
                    if (mOriDrawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) mOriDrawable).stop();
                    }
                }
            }
            view.setEnabled(true);
        }
    }

    /**
     * Media to play
     *
     * @param url   url
     * @param view  语音播放的按钮view
     * @param imgId 语音播放的按钮状态 动画图片 资源id
     */
    @Override
    public void startPlaying(String url, View view, final int imgId) {
        // When offline, a toast is shown and no listener is told.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            KToast.show(KApp.getApplication(), "网络连接错误，请检查网络");
            return;
        }

        if (url == null || url.isEmpty()) {
            return;
        }
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (mediaPlayer == null || mediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_RELEASE) {
                initialMediaPlayer();
            }

            // A clip that is still preparing isn't playing yet, so its view would stay animated
            // and disabled; reverting here resets it before a new view takes over.
            if (mediaPlayer.isPlaying()) {
                stopPlaying();
            } else if (mOnStopCalledListener == mOnCompletionListener) {
                revertViewState();
            }

            mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mediaPlayer.setOnErrorListener(mOnErrorListener);
            mediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mOnStopCalledListener = mOnCompletionListener;
            if (view != null) {
                if (view instanceof ImageView) {
                    // imgId must resolve to an AnimationDrawable, or the cast below throws
                    // ClassCastException.
                    mOriDrawable = ((ImageView) view).getDrawable();
                    ((ImageView) view).setImageResource(imgId);
                    ((AnimationDrawable) ((ImageView) view).getDrawable()).start();
                    // The view stays disabled until revertViewState, which blocks repeat taps
                    // during playback.
                    view.setEnabled(false);
                }
                // Keying by hashCode means the same view reuses its entry.
                mTag = view.hashCode();
                viewHashMap.put(view.hashCode(), view);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.reset();
            // An IOException is handled here by reverting the view, whereas the tag overload
            // passes it to the caller.
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                revertViewState();
            }
        }
    }

    /**
     * The completion listener for the imgId mode; stopPlaying and pause also call it directly.
     */
    private MediaPlayer.OnCompletionListener mOnCompletionListener = mp -> {
        revertViewState();
        if (mOnMediaEngineListener != null) {
            mOnMediaEngineListener.onComplete();
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = (mp, what, extra) -> {
        revertViewState();
        if (mOnMediaEngineListener != null) {
            mOnMediaEngineListener.onError();
        }
        // Android's MediaPlayer treats false as unhandled and then calls the completion listener
        // too, so after an error onComplete may follow onError.
        return false;
    };

    private MediaPlayer.OnPreparedListener mOnPreparedListener = mp -> {
        // Playback starts as soon as preparation ends, whatever the lifecycle state is by then.
        mp.start();
    };

    
    @Override
    public void setOnMediaEngineListener(OnMediaEngineListener mOnMediaEngineListener) {
        this.mOnMediaEngineListener = mOnMediaEngineListener;
    }

    /**
     * is player playing
     *
     * @return isPlaying
     */
    @Override
    public boolean isEnginePlaying() {
        // Gives false before ON_START and after ON_DESTROY, when no player exists.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * stop player
     */
    @Override
    public void stopPlaying() {
        if (mediaPlayer == null) {
            return;
        }

        // MediaPlayer doesn't fire completion on stop, so the callback is called by hand below to
        // reset the view.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mOnStopCalledListener != null) {
            mOnStopCalledListener.onCompletion(mediaPlayer);
        }
    }

    /**
     * pause player
     */
    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // In the imgId mode the view is reverted while the position is kept; in the tag mode
            // this object's onCompletion stops the view's animation.
            if (mOnStopCalledListener == mOnCompletionListener) {
                revertViewState();
            } else {
                mOnStopCalledListener.onCompletion(mediaPlayer);
            }
        }
    }

    @Override
    public void restart() {
        if (mediaPlayer != null) {
            // Seeking to the current position and starting resumes a paused clip; the view's
            // animation isn't restarted.
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            mediaPlayer.start();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyed() {
        Log.i(TAG , "OnLifecycleEvent destroy");
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // With the field nulled, isEnginePlaying returns false and the next start or play
            // request builds a new player.
            mediaPlayer = null;
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放完毕
        if (mTag != null) {
            // The tag mode never disables the view, so stopping the animation is the only cleanup,
            // and the OnMediaEngineListener is not notified.
            stopAnimDrawable(viewHashMap.get(mTag));
        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int error, int extra) {
        //防止空指针异常
        if (mTag != null) {
            // As with completion, false makes MediaPlayer call onCompletion afterwards as well.
            stopAnimDrawable(viewHashMap.get(mTag));
        }
        return false;
    }

    /**
     * 如果准备好则开始播放语音
     *
     * @param mp
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            mp.start();
        }
    }

    private void stopAnimDrawable(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) drawable;
                ad.stop();
                // Selecting frame 0 leaves the image on its first frame rather than wherever the
                // animation stopped.
                ad.selectDrawable(0);
            }
        }
    }

    private void startAnimDrawable(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // The tag mode never changes the image, so only an AnimationDrawable the view already
            // shows is started.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) drawable;
                ad.start();
            }
        }
    }

}
