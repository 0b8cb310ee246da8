/*
 * A base on-screen playback controller that shows and hides itself and keeps a progress display
 * ticking through one Handler whose messages come back to this object's handleMessage. show()
 * makes the view visible, posts an immediate SHOW_PROGRESS and schedules a FADE_OUT. handleMessage
 * then calls the subclass's setProgress and updatePausePlay every 50 ms while the controller is
 * showing, nothing is being dragged and the player is playing. hide() cancels that loop.
 * Subclasses supply the layout, the progress and play-state drawing, and completion handling,
 * while touch, key and play-button input all lead into show(), doPauseResume() or hide().
 */
package com.velberia.course.livemediaplayer;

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
    /**
     * Set through setMediaPlayer; doPauseResume and the stop-key branch read it without a null
     * check, so it must be set before play-button clicks or media keys arrive.
     */
    protected MediaPlayerControl mPlayer;
    protected Context mContext;
    /**
     * While true, handleMessage does not reschedule SHOW_PROGRESS, so the 50 ms refresh stops.
     */
    protected boolean mDragging = false;
    protected boolean mShowing = false;
    protected boolean mInstantSeeking = true;
    /**
     * Built with this object as its callback and on the thread that constructs the view, so
     * FADE_OUT and SHOW_PROGRESS are handled there.
     */
    protected Handler mHandler = new Handler(this);
    protected AudioManager mAM;
    protected ImageView mPlayButton;
    protected ObservableFloat mSpeed = new ObservableFloat(1f);
    //播放器倍率，展示为普通数字，用以封装展示逻辑
    protected ObservableFloat mSpeedStr = new ObservableFloat(1f);
    /**
     * Display values, read at the same index as mSpeedArray in getNextSpeed.
     */
    protected float[] mSpeedStrArray = {.75f, 1.0f, 1.25f, 1.5f, 2f};
    //播放器倍率，实际传值
    protected float[] mSpeedArray = {0.75f, 1.0f, 1.25f, 1.5f, 2f};
    /**
     * Current index into both speed arrays; 1 selects the 1.0 entry, which matches the initial
     * value of mSpeed.
     */
    protected int mSpeedPoint = 1;
    protected OnPlaybackSpeedChangedListener mOnPlaybackSpeedChangedListener;
    protected OnFullScreenClickListener mOnFullScreenClickListener;

    protected OnControllerDisplayListener mOnControllerDisplayListener;

    /**
     * Milliseconds before FADE_OUT hides the controller after show().
     */
    protected static final int DEFAULT_TIMEOUT = 3000;
    private static final int FADE_OUT = 1;
    protected static final int SHOW_PROGRESS = 2;

    private View mTopTitleView;
    protected boolean mIsFullScreen = false;

    public AbsMediaController(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // This runs inside the base constructor, so subclass field initializers have not run yet
        // when addControllerView executes.
        addControllerView();
    }

    public void setFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    public void setTopTitleView(View v) {
        mTopTitleView = v;
    }

    /**
     * Steps cyclically through mSpeedArray and publishes the result to both observables. Starting
     * from index 1 (1.0), successive calls return 1.25, 1.5 and 2; at index 5 the modulo picks
     * entry 0 (0.75) and the index is reset to 0, so the next call returns 1.0 again.
     */
    protected float getNextSpeed() {
        mSpeedPoint++;
        float returnSpeed = mSpeedArray[mSpeedPoint % mSpeedArray.length];
        mSpeed.set(returnSpeed);
        mSpeedStr.set(mSpeedStrArray[mSpeedPoint % mSpeedArray.length]);
        // Resetting exactly at the array length keeps the counter small, because the modulo above
        // has already wrapped the read for this call.
        if (mSpeedPoint == mSpeedArray.length) {
            mSpeedPoint = 0;
        }
        return returnSpeed;
    }

    public OnPlaybackSpeedChangedListener getOnPlaybackSpeedChangedListener() {
        return mOnPlaybackSpeedChangedListener;
    }

    public void setOnPlaybackSpeedChangedListener(OnPlaybackSpeedChangedListener mOnPlaybackSpeedChangedListener) {
        this.mOnPlaybackSpeedChangedListener = mOnPlaybackSpeedChangedListener;
    }

    public OnFullScreenClickListener getOnFullScreenClickListener() {
        return mOnFullScreenClickListener;
    }

    public void setOnFullScreenClickListener(OnFullScreenClickListener mOnFullScreenClickListener) {
        this.mOnFullScreenClickListener = mOnFullScreenClickListener;
    }

    public ImageView getPlayButton() {
        return mPlayButton;
    }

    public void setPlayButton(ImageView mPlayButton) {
        this.mPlayButton = mPlayButton;
        // The button must not be null, since a listener is attached at once; each click toggles
        // playback and restarts the fade-out countdown.
        this.mPlayButton.setOnClickListener(v -> {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
        });
    }

    protected void onFullScreenClick() {
        if (mOnFullScreenClickListener != null) {
            mOnFullScreenClickListener.onFullScreenClick();
        }
    }

    public void setOnControllerDisplayListener(OnControllerDisplayListener listener) {
        mOnControllerDisplayListener = listener;
    }

    protected abstract void addControllerView();

    public abstract void updatePausePlay();

    protected abstract long setProgress();

    public abstract void setVideoComplete();

    public AbsMediaController(Context context) {
        this(context, null);
    }


    /**
     * 这里一定要注意返回值，
     * @param msg handleMessage
     * @return true消费掉事件
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        long pos;
        switch (msg.what) {
            case FADE_OUT:
                hide();
                break;
            case SHOW_PROGRESS:
                // The progress loop ends when there is no player or it is not playing, and only a
                // later show() starts it again.
                if (mPlayer == null || !mPlayer.isPlaying()) {
                    return true;
                }
                pos = setProgress();
                // A result of -1 from setProgress also ends the loop.
                if (pos == -1) {
                    return true;
                }
                // Rescheduling happens only while the controller is visible and nothing is being
                // dragged, so the 50 ms refresh stops on hide or during a drag.
                if (!mDragging && mShowing) {
                    msg = mHandler.obtainMessage(SHOW_PROGRESS);
                    mHandler.sendMessageDelayed(msg, 50);
                    updatePausePlay();
                }
                break;
            default:
                break;
        }
        // Every message, including unknown ones, is reported as consumed.
        return true;
    }

    /**
     * Chooses pause or start from the player's current state, then lets the subclass redraw the
     * play button.
     */
    private void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached. For example, 125000
     * gives 02:05, and 3725000 is 3725 s, shown as 01:02:05. Integer division drops fractions of a
     * second.
     */
    protected String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // The play state is redrawn at once so the button matches the newly attached player.
        updatePausePlay();
    }

    public long getMediaProgress() {
        // Returns 0 until a player is attached.
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show
     *                the controller until hide() is called.
     */
    @Override
    public void show(int timeout) {
        // The visibility change and the display callback happen only on a change from hidden to
        // shown; the rest runs on every call.
        if (!mShowing) {
            setVisibility(View.VISIBLE);
            if (mIsFullScreen && mTopTitleView != null) {
                mTopTitleView.setVisibility(View.VISIBLE);
            }
            mShowing = true;
            if (mOnControllerDisplayListener != null) {
                mOnControllerDisplayListener.onDisplay(true);
            }
        }
        updatePausePlay();

        // cause the progress bar be updated even if mShowing
        // was already true.  This happens, for example, if we're
        // paused with the progress bar showing the user hits play.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        if (timeout != 0) {
            // Removing the pending FADE_OUT first restarts the countdown, so repeated calls keep
            // the controller up for a full timeout after the last one.
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    @Override
    public void hide() {
        if (mShowing) {
            // This stops the progress tick. A FADE_OUT already queued is left in place and will
            // call hide again, which does nothing while hidden.
            mHandler.removeMessages(SHOW_PROGRESS);
            setVisibility(View.GONE);
            if (mIsFullScreen && mTopTitleView != null) {
                mTopTitleView.setVisibility(View.GONE);
            }
            mShowing = false;
            if (mOnControllerDisplayListener != null) {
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
        // Any touch shows the controller again and restarts its timer; returning true consumes the
        // event.
        show(DEFAULT_TIMEOUT);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Unlike touch, the trackball event is not consumed, so it goes on to other handlers.
        show(DEFAULT_TIMEOUT);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first press of a toggle key acts, so holding it down does not flip playback
        // repeatedly; repeats fall through to the last branch and only show the controller.
        if (event.getRepeatCount() == 0
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop only pauses, and it does nothing if the player is already paused.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePausePlay();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and Menu hide the controller and are consumed here, so they never reach super.
            hide();
            return true;
        } else {
            // Other keys keep the controller visible and still go through normal dispatch.
            show(DEFAULT_TIMEOUT);
        }
        return super.dispatchKeyEvent(event);
    }

    public void clear() {
        // Cancels both pending message types without changing visibility, so the progress loop and
        // the auto-hide both stop.
        mHandler.removeMessages(FADE_OUT);
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * The base class only stores and returns this listener; getNextSpeed does not call it.
     */
    public interface OnPlaybackSpeedChangedListener {
        void onSpeedChanged(float speed);
    }

    public interface OnFullScreenClickListener {
        void onFullScreenClick();
    }

    /**
     * Receives true when the controller becomes visible and false when it is hidden, once per
     * change.
     */
    public interface OnControllerDisplayListener {
        void onDisplay(boolean show);
    }
}
