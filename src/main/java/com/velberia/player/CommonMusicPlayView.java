/*
 * Plays one audio URL through the bound CommonMusicService and shows a play/pause button, a seek
 * bar, elapsed and total time, and a loading spinner for it. setMediaInformation stores the URL
 * and follow flag, then init finds the views, creates mHandler and starts and binds the service.
 * onServiceConnected calls playMedia if a play was already requested, or if in follow mode the
 * service already holds the same URL. playMedia registers the player callbacks that update the UI
 * on prepare, pause and completion. A polling thread copies the service position into the seek bar
 * and labels until onDestroy or releaseCurrentView clears mUpdatePlayTimeState, so
 * setMediaInformation must run before any of these.
 */
package com.velberia.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.danikula.videocache.CacheListener;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 This is general music play view
 There are two ways to initial this view
 one is from service,set follow to true
 other one is non-service, set follow to false
 */
@SuppressWarnings("UnusedDeclaration")
public class CommonMusicPlayView extends LinearLayout implements ServiceConnection, LifecycleObserver {

    private final static String TAG = CommonMusicPlayView.class.getSimpleName();
    private static final long SLEEP_TIME = 300;

    /**
     * How long, in ms, the spinner may stay visible before the poll loop shows a network toast and
     * restarts its count.
     */
    private static final long PROGRESS_SHOW_TOAST_DURATION = 30 * 1000;

    /**
     * Set in onServiceConnected and set to null on disconnect, reset and release, so most callers
     * check it before use.
     */
    private CommonMusicService mCommonMusicService;

    /**
     * Layout root inflated only by the two-argument constructor; init looks up every child view
     * inside it.
     */
    private View mView;
    private StylableSeekBar mSeekBar;
    /**
     * Shows the total duration, while mMusicPlayTime shows the elapsed or dragged position.
     */
    private TextView mVideoTime;
    private ImageView mPlayPauseButton;
    private ProgressBar mProgressBar;
    private TextView mMusicPlayTime;

    private OnAudioCompletedListener mOnAudioCompletedListener;

    /**
     * Created on first use by getTime and then reused together with date for every formatted time.
     */
    SimpleDateFormat simpleDateFormat;
    Date date;


    public interface OnAudioCompletedListener {
        void onCompleted();
    }

    /**
     * Several methods call mDataUrl.equals without a null check, so setMediaInformation must set
     * it before playback or polling begins.
     */
    private String mDataUrl = null;
    /**
     * When true and the service already holds mDataUrl, playMedia attaches to that playback
     * instead of preparing the URL again; its negation is passed to prePlayMedia.
     */
    private boolean mFollowPlay = false;

    /**
     * -1 while the spinner is hidden; otherwise the time the spinner was first shown, read by the
     * poll loop's 30 s check.
     */
    private long mProgressBarStartShowTime = -1;

    private Context mContext;

    /**
     * Loop condition of the polling thread; onDestroy and releaseCurrentView set it false and
     * nothing sets it back.
     */
    private boolean mUpdatePlayTimeState = true;
    /**
     * True from drag start until playTo, so the poll loop does not move the thumb away from the
     * user's finger.
     */
    private boolean mSeekBarTouching = false;
    /**
     * Set when a pause arrives through iMediaPlayerInterface; onPrepared reads it to pause again
     * right after start.
     */
    private boolean mIsPausedMediaState = false;
    private boolean mIsFocused = true;  // mark if this view is focused
    /**
     * Mirrors the button icon; setPlayPauseButton writes it, and the click handler uses it to
     * choose between pause and resume.
     */
    private boolean mIsPlaying = false;
    /**
     * True once onServiceConnected has run; playMedia binds again instead of playing while it is
     * false.
     */
    private boolean mIsInit = false;
    /**
     * Records that playback was requested, so onServiceConnected can start it once binding
     * completes and resetCurrentView knows to release service resources.
     */
    private boolean mStartPlay = false;

    private Handler mHandler = null;

    public int examId;
    public String examTitle = "";
    /**
     * Holds the last elapsed position formatted by the poll loop, not the total length.
     */
    public String duration = "";
    public String type = "";

    /**
     * Polls about every 300 ms while the UI needs updating, and about every 1200 ms otherwise. It
     * runs until mUpdatePlayTimeState goes false. A Thread can be started only once, so the start
     * sites check that the thread is still new and the loop is never restarted after onDestroy or
     * releaseCurrentView.
     */
    private Thread UpdatePlayTimeThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (mUpdatePlayTimeState) {
                try {
                    if (isNeedUpdate()) {

                        // A seek bar behind the service position means playback advanced since the
                        // last tick, so the spinner is hidden; an equal or larger value means it
                        // stalled, so the spinner is shown. Example: progress 5000 and position
                        // 5300 hides it, while 5300 and 5300 shows it. The visibility checks avoid
                        // posting a runnable every tick.
                        if (mSeekBar.getProgress() < mCommonMusicService.getCurrentPosition()) {
                            if (mProgressBar.getVisibility() == View.VISIBLE) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeProgressBarState(false);
                                    }
                                });
                            }
                        } else {
                            if (mProgressBar.getVisibility() == View.GONE) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeProgressBarState(true);
                                    }
                                });
                            }
                        }

                        // Skipped while dragging so the thumb stays where the user holds it.
                        if (!mSeekBarTouching) {
                            // The progress is written from this thread, while the text labels are
                            // set through mHandler.
                            mSeekBar.setProgress(mCommonMusicService.getCurrentPosition());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (null != mVideoTime && null != mCommonMusicService
                                                && mCommonMusicService.getDuration() > 0) {
                                            mVideoTime.setText(getTime(mCommonMusicService.getDuration()));
                                            mMusicPlayTime.setText(getTime(mCommonMusicService.getCurrentPosition()));
                                            duration = getTime(mCommonMusicService.getCurrentPosition());

                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Set media time err", e);
                                    }
                                }
                            });
                        }

                        try {
                            Thread.sleep(SLEEP_TIME);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "Thread Sleep 1000 err", e);
                        }

                        // Example: spinner first shown at t=0; on the first tick at or after 30000
                        // ms a toast appears and the start time becomes that tick, so the next
                        // toast comes 30 s later if the spinner is still visible.
                        if (mProgressBarStartShowTime != -1) {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - mProgressBarStartShowTime >= PROGRESS_SHOW_TOAST_DURATION) {
                                // The toast text depends on whether any network is connected at
                                // all.
                                if (!Utils.isNetConnectNoMsg(mContext)) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            KToast.show(mContext, R.string.not_found_net);
                                        }
                                    });
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            KToast.show(mContext, R.string.listening_network_not_good);
                                        }
                                    });
                                }

                                mProgressBarStartShowTime = currentTime;
                            }
                        }

                    } else {
                        try {
                            // Longer idle wait while nothing needs updating, such as when paused
                            // or when the host is not focused.
                            Thread.sleep(1200);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "Thread Sleep 2000 err", e);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in one tick is logged and the loop continues until
                    // mUpdatePlayTimeState is false.
                    Log.e(TAG, "Update play time", e);
                }
            }
        }
    });


    public CommonMusicPlayView(Context context) {
        super(context);
    }


    public CommonMusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // Only this constructor inflates the layout and sets mContext, which init and the service
        // binding depend on.
        mView = LayoutInflater.from(context).inflate(R.layout.common_music_player_view, null);
        addView(mView);
        // Passing null still marks the layout clickable, so taps on its empty area are consumed
        // here instead of reaching views behind it.
        this.setOnClickListener(null);

    }

    public void setOnAudioCompletedListener(OnAudioCompletedListener listener) {
        this.mOnAudioCompletedListener = listener;
    }


    public void setMediaInformation(String dataSourceUrl) {
        // Defaults to non-follow mode, which always prepares the URL itself.
        setMediaInformation(dataSourceUrl, false);
    }


    public void setMediaInformation(String dataSourceUrl, boolean follow) {
        mDataUrl = dataSourceUrl;
        mFollowPlay = follow;

        // Each call runs init again, creating a new Handler, resetting the listeners and starting
        // and binding the service again.
        init();

    }

    /**
     * Runs only if an owner registers this view as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void saveV10Progress() {
        if (mCommonMusicService != null && mCommonMusicService.getMediaPlayer() != null && mCommonMusicService.getDuration() > 0) {
            // Stores whole percent played, for example 45000 of 180000 ms gives 25.
            int progress = (int) ((float) mCommonMusicService.getCurrentPosition() / (float) mCommonMusicService.getDuration() * 100f);
            ExamDataStatUtils.insertExamDataStatRealProgress(getContext(), 10, examId + "", progress);
        }
    }

    private void init() {

        // Uses the calling thread's Looper, so init must run on the main thread for the posted
        // view updates to be valid.
        mHandler = new Handler();

        mSeekBar = mView.findViewById(R.id.listening_radio_seek_bar);
        mSeekBar.setSwipeBackEnable(true);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs for drags and for the poll loop's setProgress alike, and only once a
                // duration is known.
                if (null != mCommonMusicService && mCommonMusicService.getMediaPlayer() != null &&
                        mCommonMusicService.getDuration() > 0) {
                    mVideoTime.setText(getTime(mCommonMusicService.getDuration()));
                    mMusicPlayTime.setText(getTime(i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeekBarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the release point; playTo also clears mSeekBarTouching.
                int progress = seekBar.getProgress();
                playToLocal(progress);
            }
        });

        mMusicPlayTime = mView.findViewById(R.id.common_music_play_time);
        mVideoTime = mView.findViewById(R.id.listening_radio_time);

        mPlayPauseButton = mView.findViewById(R.id.play_pause);
        mPlayPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no service, service state 0, or no play requested yet, playback is allowed
                // for a cached URL, on Wi-Fi, or after the user accepts the mobile-data dialog;
                // with no network only a toast is shown.
                if (mCommonMusicService == null || mCommonMusicService.getMediaPlayerState() == 0 || !mStartPlay) {
                    if (!TextUtils.isEmpty(mDataUrl) && NetCatch.getInstance().isUrlCached(mDataUrl, Const.MEDIA_CACHE_TINGLI_VOA)) {
                        setPlayPauseButton(true);
                        mStartPlay = true;
                        playMedia();
                    } else if (Utils.isNetConnectNoMsg(mContext)) {
                        if (Utils.isWifiConnected(mContext)) {
                            setPlayPauseButton(true);
                            mStartPlay = true;
                            playMedia();
                        } else {
                            String title = mContext.getString(R.string.offline_dict_downloading_dialog_title);
                            String message = mContext.getString(R.string.bbc_part_media_play_not_wifi_message);
                            MyDailog.makeDialog(mContext, message, new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog callback posts through mHandler so the UI and
                                    // playback change run on the handler's thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setPlayPauseButton(true);
                                            mStartPlay = true;
                                            playMedia();
                                        }
                                    });
                                }
                            }, null);
                        }
                    } else {
                        KToast.show(mContext, R.string.not_found_net);
                    }
                } else {
                    // A different or absent source in the service means a fresh start; otherwise
                    // the button only toggles pause and resume on the current media.
                    if (mCommonMusicService.getMediaPlayer() == null ||
                            (!TextUtils.isEmpty(mDataUrl) && !mDataUrl.equals(mCommonMusicService.getMediaPath()))) {
                        setPlayPauseButton(true);
                        mStartPlay = true;
                        playMedia();
                    } else {
                        if (mIsPlaying) {
                            setPlayPauseButton(false);
                            mCommonMusicService.pauseMedia();
                        } else {
                            setPlayPauseButton(true);
                            mIsPausedMediaState = false;
                            mCommonMusicService.playMedia();
                        }
                    }
                }
            }
        });

        mProgressBar = mView.findViewById(R.id.progressBar);
        // setIndeterminateTintList needs API 21, so older devices keep the default spinner color.
        if (Build.VERSION.SDK_INT >= 21) {
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeUtil.getThemeColor(mContext, R.color.color_7)));
        }
        startAndBindMediaService();
    }

    private void startAndBindMediaService() {
        // Starting before binding keeps the service running after this view unbinds, since a
        // started service outlives its bindings.
        mContext.startService(new Intent(mContext, CommonMusicService.class));
        mContext.bindService(new Intent(mContext, CommonMusicService.class), this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Set paly state when this fragment pause
     */
    public void onPause() {
        // Makes isNeedUpdate false, so the poll loop drops to its 1200 ms idle wait while the host
        // is paused.
        mIsFocused = false;
    }

    /**
     * Set paly state when this fragment resume
     */
    public void onResume() {
        mIsFocused = true;

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mIsInit = true;
        mCommonMusicService = ((CommonMusicService.LocalBinder) service).getService();
        if (mStartPlay) {
            playMedia();
        } else {
            // In follow mode, a service already holding this URL is attached to without a user
            // tap.
            if (!TextUtils.isEmpty(mDataUrl) && mDataUrl.equals(mCommonMusicService.getMediaPath()) && mFollowPlay) {
                mStartPlay = true;
                playMedia();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Listeners registered earlier stay with the service; code that checks for a null service
        // treats it as absent until the next bind.
        mCommonMusicService = null;

    }

    private void playMedia() {
        // The stat event is sent on every call, including the early-return path before binding.
        KsoStatic.onEvent(
                EventParcel.newBuilder().eventName("listening_paper_detail_play")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("title", examTitle)
                        .eventParam("completes", (ExamDataStatUtils.getExamDataProgressByType(getContext(), 10, examId + "") >= 100 ? true : false))
                        .build()
        );
        // Before binding completes, the spinner is shown and the service is bound; since the click
        // paths set mStartPlay first, onServiceConnected calls playMedia again.
        if (!mIsInit) {
            changeProgressBarState(true);
            startAndBindMediaService();
            return;
        }
        if (mCommonMusicService != null) {

            // Follow-attach branch: register the callbacks with the running playback and sync the
            // UI to the service state.
            if (mDataUrl.equals(mCommonMusicService.getMediaPath()) && mFollowPlay) {
                mIsPausedMediaState = false;

                // A Thread can start only once, so the poll loop starts only while still NEW.
                if (UpdatePlayTimeThread.getState() == Thread.State.NEW) {
                    UpdatePlayTimeThread.start();
                }

                setPlayPauseButton(true);

                mCommonMusicService.addMediaPlayerListener(onPreparedListener, onBufferingUpdateListener,
                        onInfoListener, onErrorListener);

                mCommonMusicService.addMediaPlayerPausedListener(iMediaPlayerInterface);
                mCommonMusicService.addMediaPlayerCompletionListener(onCompletionListener);
                mCommonMusicService.addCacheListener(mCacheListener);

                // State 1 keeps the pause icon, state 2 resumes through the service, state 3 shows
                // the view as paused and hides the spinner; other values leave the UI alone.
                switch (mCommonMusicService.getMediaPlayerState()) {
                    case 1:
                        setPlayPauseButton(true);
                        break;
                    case 2:
                        mCommonMusicService.playMedia();
                        mIsPausedMediaState = false;
                        break;
                    case 3:
                        changeProgressBarState(false);
                        mIsPausedMediaState = true;
                        setPlayPauseButton(false);
                        break;
                    default:
                        break;
                }

                // In states 2 and 3 the seek bar maximum and labels are set here from the service
                // duration; the other branch leaves this to onPrepared.
                if (mCommonMusicService.getMediaPlayerState() == 2
                        || mCommonMusicService.getMediaPlayerState() == 3) {
                    int duration = mCommonMusicService.getDuration();
                    if (duration > 0) {
                        mCommonMusicService.setDuration(duration);
                        mSeekBar.setMax(duration);
                        mVideoTime.setText(getTime(mCommonMusicService.getDuration()));
                        mMusicPlayTime.setText(getTime(0));
                    }
                }

            } else {

                mIsPausedMediaState = false;
                // New source: the service prepares the URL, and the spinner stays visible until
                // onPrepared or the poll loop sees progress.
                mCommonMusicService.prePlayMedia(mDataUrl, !mFollowPlay);
                changeProgressBarState(true);

                mCommonMusicService.addMediaPlayerListener(onPreparedListener, onBufferingUpdateListener,
                        onInfoListener, onErrorListener);
                mCommonMusicService.addMediaPlayerPausedListener(iMediaPlayerInterface);
                mCommonMusicService.addMediaPlayerCompletionListener(onCompletionListener);
                mCommonMusicService.addCacheListener(mCacheListener);

                mCommonMusicService.playMedia();

            }
        }
    }

    private void changeProgressBarState(boolean isShow) {
        if (isShow) {
            // Repeated show calls keep the first start time, so the 30 s timer measures the whole
            // stall; hiding resets it to -1.
            if (mProgressBarStartShowTime == -1) {
                mProgressBarStartShowTime = System.currentTimeMillis();
            }
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mProgressBarStartShowTime = -1;
        }
    }

    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Starts the player itself, then applies a pause that arrived while preparing.
            mediaPlayer.start();
            boolean pausedWhilePreparing = mIsPausedMediaState;
            mIsPausedMediaState = false;
            int duration = mediaPlayer.getDuration();
            // A known duration becomes the seek bar maximum, so progress is measured in
            // milliseconds.
            if (duration > 0) {
                mCommonMusicService.setDuration(duration);
                mSeekBar.setMax(duration);
                mVideoTime.setText(getTime(duration));
                mMusicPlayTime.setText(getTime(0));
            }

            if (UpdatePlayTimeThread.getState() == Thread.State.NEW) {
                UpdatePlayTimeThread.start();
            }
            setPlayPauseButton(true);

            // The pause flag was captured before clearing, so a pause requested during preparation
            // is re-applied right after start.
            if (pausedWhilePreparing) {
                mIsPausedMediaState = true;
                ((KMediaPlayer) mediaPlayer).pauseMediaPlayer();
            } else if (mSeekBar.getProgress() > 0) {
                // A position dragged before preparation finished is applied now; for example
                // progress 20000 seeks to 20 s.
                playToLocal(mSeekBar.getProgress());
            }
        }
    };

    // 当前装缓冲的百分比, 可以配合onInfo中的开始缓冲和缓冲结束来显示或者隐藏LoadingView
    MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        }
    };

    //MEDIA_INFO_BUFFERING_START 开始缓冲
    //MEDIA_INFO_BUFFERING_END 缓冲结束
    //MEDIA_INFO_VIDEO_RENDERING_START 视频开始整备中
    MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {

            // Returns false, leaving info events unhandled here.
            return false;
        }
    };

    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            // Returns false, leaving errors unhandled here.
            return false;
        }
    };

    /**
     * Set media play time
     *
     * @param milliseconds time
     * @return time string
     */
    private String getTime(int milliseconds) {
        // UTC keeps the millisecond count from shifting by the local offset. Example: 75000 gives
        // "01:15"; minutes wrap at 60, so 3725000 (1 h 2 min 5 s) shows "02:05".
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null) {
            date = new Date(milliseconds);
        } else {
            date.setTime(milliseconds);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Set play state of this view
     *
     * @param state true when playing music
     */
    private void setPlayPauseButton(boolean state) {
        // Does nothing before init, because the button is found only there.
        if (mPlayPauseButton != null) {
            mIsPlaying = state;
            if (state) {
                mPlayPauseButton.setImageResource(R.drawable.voice_pause_new);
                // Service states below 2 show the spinner while the pause icon is shown.
                if (mCommonMusicService != null && mCommonMusicService.getMediaPlayerState() < 2) {
                    changeProgressBarState(true);
                }
            } else {
                mPlayPauseButton.setImageResource(R.drawable.voice_play_new);
                changeProgressBarState(false);
            }
        }
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * Set seek bar position and play music
     *
     * @param msecond play position
     */
    public void playTo(int msecond) {
        mSeekBarTouching = false;
        // Does nothing until a duration is known; the dragged position then stays on the bar and
        // onPrepared seeks to it.
        if (mCommonMusicService != null && mCommonMusicService.getMediaPlayer() != null &&
                mCommonMusicService.getDuration() > 0) {
            mVideoTime.setText(getTime(mCommonMusicService.getDuration()));
            mMusicPlayTime.setText(getTime(msecond));
            mCommonMusicService.seekToPlayingPosition(msecond);
            setPlayPauseButton(true);
        }
    }

    /**
     * Set seek bar position and music status when playToLocal to new positon
     *
     * @param msecond play position
     */
    private void playToLocal(int msecond) {
        playTo(msecond);
    }


    /**
     * this funct just like onDestroy
     */
    public void onDestroy() {
        // Stops the poll loop first, then resets the UI and unbinds, releasing service media only
        // if this view started playback.
        mUpdatePlayTimeState = false;
        resetCurrentView();
    }

    /**
     * Reset current view, release the media resource and unbind the service
     */
    private void resetCurrentView() {
        // With no URL set, no view is reset and nothing is unbound.
        if (TextUtils.isEmpty(mDataUrl)) {
            return;
        }
        setPlayPauseButton(false);
        mSeekBarTouching = false;
        mIsPausedMediaState = false;
        mIsPlaying = false;
        if (mSeekBar != null) {
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
        }

        mMusicPlayTime.setText(getTime(0));

        try {
            if (mCommonMusicService != null) {
                // Releases the service's media only when this view is connected and playback was
                // requested here.
                if (mIsInit && mStartPlay) {
                    mCommonMusicService.releaseResource();
                }

                // Inside the try because unbindService throws when the connection is not bound.
                mContext.unbindService(this);

            }
        } catch (Exception e) {
            Log.e(TAG, "Unbind service failed", e);
        }
        mIsInit = false;
        mCommonMusicService = null;
    }

    /**
     * @return false if currently is not playing media or this view is not focused
     */
    private boolean isNeedUpdate() {
        boolean needUpdate = mIsPlaying && mIsFocused && mCommonMusicService != null && mCommonMusicService.getMediaPlayer() != null
                && mCommonMusicService.getMediaPlayer().isPlaying();
        // The literal URL "playing" forces the play icon and stops updates on every poll.
        if (mDataUrl.equals("playing")) {
            mHandler.post(() -> setPlayPauseButton(false));
            needUpdate = false;
        }
        return needUpdate;
    }

    public void pauseMusic() {
        // Pauses only while connected and showing the playing state.
        if (mIsInit && mCommonMusicService != null && mIsPlaying) {
            setPlayPauseButton(false);
            mCommonMusicService.pauseMedia();
        }
    }

    public void releaseCurrentView() {
        // Like resetCurrentView, but it never calls releaseResource, so the service's media is
        // left as it is when unbinding.
        mUpdatePlayTimeState = false;
        if (TextUtils.isEmpty(mDataUrl)) {
            return;
        }
        setPlayPauseButton(false);
        mSeekBarTouching = false;
        mIsPausedMediaState = false;
        mIsPlaying = false;
        if (mSeekBar != null) {
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
        }

        mMusicPlayTime.setText(getTime(0));

        try {
            if (mCommonMusicService != null) {
                mContext.unbindService(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unbind service failed", e);
        }
        mIsInit = false;
        mCommonMusicService = null;
    }

    KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {
        @Override
        public void onPauseMedia() {
            // Called by the player through the pause listener; the flag lets onPrepared pause
            // again if this happens during preparation.
            mCommonMusicService.pauseMedia();
            changeProgressBarState(false);
            setPlayPauseButton(false);
            mIsPausedMediaState = true;
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mOnAudioCompletedListener != null) {
                mOnAudioCompletedListener.onCompleted();
            }
            // Resetting unbinds the service, while mStartPlay stays true, so the next tap binds
            // again and onServiceConnected resumes playing.
            resetCurrentView();
        }
    };

    //视频缓存进度callback
    CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            Log.d(TAG, "onCacheAvailable: percentsAvailable:" + percentsAvailable);
            // Only events for this view's URL count, and nothing is drawn before a maximum exists.
            // Example: 40 percent of a 200000 ms maximum sets secondary progress 80000.
            if (mDataUrl.equals(url)) {
                if (mSeekBar.getMax() > 0) {
                    mSeekBar.setSecondaryProgress(percentsAvailable * mSeekBar.getMax() / 100);
                }
            }
        }

        @Override
        public void onPinFailed() {
        }
    };


}
