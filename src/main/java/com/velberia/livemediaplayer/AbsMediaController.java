/*
 * Provides the shared behaviour of a playback control overlay that sits on the player as a
 * FrameLayout and drives a MediaPlayerControl. Subclasses build their views in addControllerView
 * and supply setProgress, updatePausePlay and setVideoComplete. This class handles showing and
 * hiding, play-pause toggling, key and touch input and the speed cycle. A single Handler carries
 * two messages: SHOW_PROGRESS repeats every 50 ms while the overlay shows and the player plays,
 * and FADE_OUT hides the overlay after a timeout. setMediaPlayer must run before any play button
 * click or play-pause key, since those paths call mPlayer without a null check.
 */
package com.velberia.livemediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableFloat;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

public abstract class AbsMediaController extends FrameLayout implements IMediaController, Handler.Callback {

    private static final int FADE_OUT = 1;
    protected static final int SHOW_PROGRESS = 2;
    protected static final int DEFAULT_TIMEOUT = 3000;

    protected boolean mDragging = false;
    protected boolean mShowing = false;
    protected boolean mInstantSeeking = true;
    protected AudioManager mAM;
    protected MediaPlayerControl mPlayer;
    /**
     * Handler(Callback) binds to the looper of the thread that creates the view, so both messages
     * are handled in handleMessage on that thread.
     */
    protected Handler mHandler = new Handler(this);

    /**
     * Observable so bound layouts follow the current speed; getNextSpeed updates it together with
     * mSpeedStr.
     */
    protected ObservableFloat mSpeed = new ObservableFloat(1.0f);
    protected ObservableFloat mSpeedStr = new ObservableFloat(1.0f);
    /**
     * getNextSpeed reads this array with the same index as mSpeedArray, so both arrays must stay
     * the same length.
     */
    protected float[] mSpeedStrArray = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    protected float[] mSpeedArray = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    /**
     * Index of the current speed; the start value 1 matches the initial 1.0f held in mSpeed.
     */
    protected int mSpeedPoint = 1;

    protected OnFullScreenClickListener mOnFullScreenClickListener;
    protected Context mContext;
    protected ImageView mPlayButton;
    protected OnPlaybackSpeedChangedListener mOnPlaybackSpeedChangedListener;
    protected boolean mIsFullScreen = false;
    protected OnControllerDisplayListener mOnControllerDisplayListener;
    private View mTopTitleView;

    public AbsMediaController(@NonNull Context context) {
        this(context, null);
    }

    public AbsMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // addControllerView runs inside the superclass constructor, before any subclass field
        // initializers, so an override must not rely on subclass fields set in their declarations.
        addControllerView();
    }

    /**
     * Read only by show and hide, which toggle the top title view only when this is true.
     */
    public void setFullScreen(boolean fullScreen) {
        this.mIsFullScreen = fullScreen;

    }

    public void setTopTitleView(View topTitleView) {
        this.mTopTitleView = topTitleView;
    }

    protected abstract void addControllerView();

    /**
     * Advances the index and wraps it with modulo. From the start index 1, calls give 1.25, 1.5
     * and 2.0; index 5 then maps to 0.75 and the index resets to 0, so the next call gives 1.0
     * again. Both observables are updated, but the caller must still pass the returned speed to
     * the player.
     */
    protected float getNextSpeed() {
        mSpeedPoint = mSpeedPoint + 1;
        float nextSpeed = mSpeedArray[mSpeedPoint % mSpeedArray.length];
        mSpeed.set(nextSpeed);
        mSpeedStr.set(mSpeedStrArray[mSpeedPoint % mSpeedArray.length]);
        if (mSpeedPoint == mSpeedArray.length) {
            mSpeedPoint = 0;
        }
        return nextSpeed;
    }

    public void setOnPlaybackSpeedChangedListener(OnPlaybackSpeedChangedListener onPlaySpeedChangedListener) {
        this.mOnPlaybackSpeedChangedListener = onPlaySpeedChangedListener;
    }

    public OnPlaybackSpeedChangedListener getOnPlaybackSpeedChangedListener() {
        return mOnPlaybackSpeedChangedListener;
    }

    public void setOnFullScreenClickListener(@Nullable OnFullScreenClickListener fullScreenClickListener) {
        mOnFullScreenClickListener = fullScreenClickListener;
    }

    public OnFullScreenClickListener getOnFullScreenClickListener() {
        return mOnFullScreenClickListener;
    }

    public ImageView getPlayButton() {
        return mPlayButton;
    }

    public void setPlayButton(ImageView playButton) {
        mPlayButton = playButton;
        // A click toggles playback and restarts the hide timer.
        mPlayButton.setOnClickListener(view -> {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
        });
    }

    protected void onFullScreenClick() {
        if (mOnFullScreenClickListener != null) {
            mOnFullScreenClickListener.onFullScreenClick();
        }
    }

    public void setOnControllerDisplayListener(@Nullable OnControllerDisplayListener controllerDisplayListener) {
        this.mOnControllerDisplayListener = controllerDisplayListener;
    }

    public interface OnFullScreenClickListener {
        void onFullScreenClick();
    }

    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FADE_OUT:
                hide();
                break;
            // Reschedules itself every 50 ms. The loop ends when the player is missing or paused,
            // when setProgress returns -1, or while dragging or hidden, and a later show starts it
            // again.
            case SHOW_PROGRESS:
                if (mPlayer == null || !mPlayer.isPlaying()) {
                    return true;
                }
                long pos = setProgress();
                if (pos == -1) {
                    return true;
                }
                if (!mDragging && mShowing) {
                    msg = mHandler.obtainMessage(SHOW_PROGRESS);
                    mHandler.sendMessageDelayed(msg, 50);
                    updatePausePlay();
                }
                break;
        }
        return true;
    }

    protected abstract long setProgress();

    private void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    public abstract void updatePausePlay();

    /**
     * Converts milliseconds to a clock string. 3725000 gives 3725 s, so 01:02:05; 65000 has no
     * hours and gives 01:05. Fractions of a second are truncated.
     */
    protected String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    public long getMediaProgress() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Each call restarts the timer by removing the pending FADE_OUT before posting a new one. A
     * timeout of 0 keeps the overlay until hide is called. The progress message is posted even
     * when the overlay was already showing.
     */
    @Override
    public void show(int timeout) {
        if (!mShowing) {
            setVisibility(VISIBLE);
            if (mIsFullScreen) {
                if (null != mTopTitleView) {
                    mTopTitleView.setVisibility(VISIBLE);
                }
            }
            mShowing = true;
            if (null != mOnControllerDisplayListener) {
                mOnControllerDisplayListener.onDisplay(true);
            }
        }
        updatePausePlay();
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    @Override
    public void hide() {
        // Removing SHOW_PROGRESS stops the refresh loop. A pending FADE_OUT stays queued, but it
        // only calls hide again, which does nothing once mShowing is false.
        if (mShowing) {
            mHandler.removeMessages(SHOW_PROGRESS);
            setVisibility(GONE);
            if (mIsFullScreen) {
                if (null != mTopTitleView) {
                    mTopTitleView.setVisibility(GONE);
                }
            }
            mShowing = false;
            if (null != mOnControllerDisplayListener) {
                mOnControllerDisplayListener.onDisplay(false);
            }
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the overlay restarts the hide timer and consumes the event.
        show(DEFAULT_TIMEOUT);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(DEFAULT_TIMEOUT);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first press of a play-pause key toggles playback; auto-repeats fall through to
        // the generic path at the end.
        if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop only pauses, and only when playing, so a paused player is left as it is.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePausePlay();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        }
        // Any other key restarts the hide timer and is then dispatched normally.
        show(DEFAULT_TIMEOUT);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Cancels both pending messages without changing mShowing or visibility.
     */
    public void clear() {
        mHandler.removeMessages(FADE_OUT);
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    public abstract void setVideoComplete();

    public interface OnControllerDisplayListener {
        void onDisplay(boolean display);


    }

    public interface OnPlaybackSpeedChangedListener {
        void onSpeedChanged(float speed);
    }
}
