/*
 * Video player widget that shows a poster with title, label, play count and duration, and plays
 * one video onto a TextureView through a KMediaPlayer. A subclass calls init() to inflate the
 * layout and wire the views, then setVideoInfo() to supply the URL. A play click builds the
 * player, picks a cached file, a caching proxy URL or the raw URL, and prepares it asynchronously.
 * onPrepared sizes the texture and starts a background thread that polls the position every 300 ms
 * to drive the seek bar and the buffering spinner. Play, 80% and completion events go to optional
 * listener hooks and to server endpoints, with retries.
 */
package com.velberia.comui.video;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.media.KMediaPlayer.IMediaPlayerPauseInterface;
import com.velberia.ciba.base.media.KMediaPlayer.IMediaPlayerResetInterface;
import com.velberia.ciba.base.media.KMediaPlayer.MediaState;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.DevHelpTool;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class BaseVideoView extends LinearLayout {

    private static final String TAG = BaseVideoView.class.getSimpleName();
    /**
     * Gates showDebugLog; while false, none of the debug messages reach the log.
     */
    private static boolean DEBUG_LOG = false;
    /**
     * Milliseconds for a full slide of the control bar; changeVideoControlState scales partial
     * slides down in proportion.
     */
    private static final int DURATION = 300;
    /**
     * Milliseconds before mediaControlRunnable hides the control bar; each interaction removes and
     * re-posts it so the delay restarts.
     */
    private static final int DELAY_TIME = 3000;
    /**
     * Poll interval of updatePlayTimeRunnable, so the seek bar and time label move in 300 ms
     * steps.
     */
    private static final long SLEEP_TIME = 300;

    /**
     * Always true, so the branches it guards in windowVisibilityChangedListener always run.
     */
    private static final boolean STATIC_STATE = true;

    /**
     * 0 makes the full-screen button open KFullVideoActivity and allows a full release on detach;
     * 1 makes that button close the hosting KFullVideoActivity, sizes the video to the screen and
     * enables startMediaPlayer.
     */
    protected int mVideoViewType = 0;
    /**
     * Types 1 and 2 give the raw URL to the player, bypassing the cache file and proxy; type 1
     * also shows the load-more link and the ad jump text.
     */
    private int mVideoType = 0;
    /**
     * Cleared just before the full-screen handoff so hiding this window does not pause the shared
     * player; the next show event restores it to true.
     */
    protected boolean mWindowVisibleListener = true;

    /**
     * Static, so every instance shares it: the last frame grabbed from the texture on pause, shown
     * in mPlayingImageView while the texture is hidden. playMedia clears it for each new play.
     */
    protected static Bitmap mVideoPlayingBitmap;

    /**
     * Created in init(); used to post UI updates from background threads and to schedule
     * auto-hiding, so init() must run before any playback.
     */
    protected Handler mHandler = null;
    private View mView;
    private View mVideoTopPart;
    private TextView mVideoName;
    private TextView mVideoLabel;
    protected View mVideoBottomPart;
    private TextView mVideoPlayTimes;
    private TextView mVideoTotalTime;
    private ImageView mBgView;
    private View mShadowView;
    private ProgressBar mProgressBar;
    /**
     * Null until the first play and set back to null by resetCurrentMediaPlayer; many checks treat
     * null as nothing loaded.
     */
    protected KMediaPlayer mKMediaPlayer;
    private View mVideoPauseView;
    private TextView mVideoResume;
    protected View mVideoControlView;
    protected RelativeLayout mSurfaceViewLayout;
    private ImageView mFullView;
    private ImageView mPlayPauseButton;
    protected StylableSeekBar mSeekBar;
    protected TextView mVideoTime;
    protected KTextureView mKTextureView;
    /**
     * Both are captured when the texture becomes available; mSurface is kept to reattach to the
     * player after visibility changes, while resetView drops mSurfaceTexture.
     */
    protected SurfaceTexture mSurfaceTexture;
    protected Surface mSurface;
    protected Context mContext;
    private ImageView mPlayingImageView;
    private TextView mVideoPauseJumpButton;
    /**
     * Only a non-empty URL from setVideoInfo replaces it, so an empty URL keeps the previous
     * video.
     */
    private String mVideoUrl = null;
    private String mPictureUrl = null;
    /**
     * Mirrors the last window visibility event; the polling thread only updates while true, and
     * only a visible view pauses on hide.
     */
    private boolean mVisibilityState = false;
    private ObjectAnimator mVideoAnimator = null;
    /**
     * Loop flag of the polling thread; onPrepared starts a thread only while it is false, so at
     * most one poller runs per player, and a reset sets it false to end the loop.
     */
    protected boolean mUpdatePlayTimeState = false;
    /**
     * True while the user drags the seek bar, so the poller neither overwrites the thumb nor
     * toggles the spinner.
     */
    private boolean mSeekBarTouching = false;
    private String mVideoNameString = null;
    private String mVideoLabelString = null;
    /**
     * -1 means not given; both values are forwarded to the full-screen activity as intent extras.
     */
    private long mVideoPlayTimesLong = -1;
    private long mVideoTotalTimeLong = -1;
    /**
     * Cleared on every setVideoInfo; a subclass has to set them afterwards or every server report
     * is skipped.
     */
    protected String mCommentUserID;
    protected String mCommentID;
    /**
     * Attempt counters run 0, 1, 2, so a report is sent at most three times.
     */
    private static final int NET_TRY_MAX_COUNT = 2;
    private ImageView mJumpImageView;
    private ImageView mResumeImageView;
    /**
     * Value 1 shows icons on the pause overlay and turns completion into a replay overlay; -1
     * until setPauseJumpInfo is called.
     */
    private int mImageType = -1;
    /**
     * Shared by all instances and created lazily by getTime.
     */
    private static SimpleDateFormat simpleDateFormat;
    private static Date date;
    /**
     * Tracks caching progress of the current URL so the start toast and the completion broadcast
     * fire once per video.
     */
    private static final int CACHE_STATE_INIT = 0;
    private static final int CACHE_STATE_ING = 1;
    private static final int CACHE_STATE_FINISH = 2;
    private int cacheState = CACHE_STATE_INIT;
    /**
     * When true the player starts at zero volume in onPrepared; a tap on the playing video
     * restores full volume. setVideoInfo resets it to false.
     */
    protected boolean mVolumeMute = false;
    /**
     * Static flags shared by all instances: mAddPlay80Percent is set once per prepared play when
     * progress reaches 80%, mAddPlay once the play report has been issued; completion is reported
     * only when both are set.
     */
    private static boolean mAddPlay80Percent = false;
    private static boolean mAddPlay = false;

    private TextView mLoadMoreTextView;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; the layout is not inflated here, so a subclass must call init()
     * before using the view.
     */
    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * addView must run before initShowPart, which finds the surface layout through this view's own
     * findViewById, and the handler must exist before any click can schedule auto-hiding.
     */
    protected void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.common_video_view, null);
        addView(mView);
        mHandler = new Handler();
        initVideoInfoPart();
        initShowPart();
        initControlPart();
    }

    private void initVideoInfoPart() {
        mVideoTopPart = mView.findViewById(R.id.video_top_part);
        mVideoName = (TextView) mView.findViewById(R.id.video_name);
        mVideoLabel = (TextView) mView.findViewById(R.id.video_label);

        mVideoBottomPart = mView.findViewById(R.id.video_bottom_part);
        mVideoPlayTimes = (TextView) mView.findViewById(R.id.video_play_times);
        mVideoTotalTime = (TextView) mView.findViewById(R.id.video_total_time);
    }

    private void initShowPart() {
        mBgView = (ImageView) mView.findViewById(R.id.video_view_bg_image);
        mShadowView = mView.findViewById(R.id.shadow_view);
        mPlayingImageView = (ImageView) mView.findViewById(R.id.playing_image);
        mKTextureView = (KTextureView) mView.findViewById(R.id.k_texture_view);
        // The texture can become available before or after the player exists, so the surface is
        // captured here and also attached again in onPrepared.
        mKTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false leaves the SurfaceTexture alive; onDetachedFromWindow releases
                // it later when no Surface wraps it.
                showDebugLog("onSurfaceTextureDestroyed");
                return false;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                showDebugLog("onSurfaceTextureAvailable");
                mSurfaceTexture = surface;
                // A new Surface wraps each new texture, and it is handed to a live player on a
                // separate thread so the UI thread is not blocked by setSurface.
                mSurface = new Surface(mSurfaceTexture);
                if (mKMediaPlayer != null
                        && mKMediaPlayer.getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_RELEASE) {
                    Thread thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (mKMediaPlayer != null
                                    && mKMediaPlayer.getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_RELEASE
                                    && mSurface != null) {
                                mKMediaPlayer.setSurface(mSurface);
                            }
                        }
                    });
                    thread.start();
                    // When the player is paused, or its state says playing while nothing plays,
                    // the texture stays hidden so the saved frame or poster beneath remains in
                    // view.
                    if ((mKMediaPlayer != null
                            && mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE)
                            || (!(isMediaPlaying()) && isMediaPlayingReal())) {
                        mKTextureView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mKTextureView.setOnWindowVisibilityChangedListener(windowVisibilityChangedListener);

        mSurfaceViewLayout = (RelativeLayout) findViewById(R.id.surface_view_layout);
        // A tap with a player toggles the control bar; without a player it acts as the play
        // button.
        mSurfaceViewLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mKMediaPlayer != null) {
                    mVideoBottomPart.setVisibility(GONE);
                    // While the spinner shows buffering, a tap only toggles the bar when playing
                    // and never touches the play button.
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        if (isMediaPlaying()) {
                            mHandler.removeCallbacks(mediaControlRunnable);
                            if (mVideoControlView.getTranslationY() == 0) {
                                changeVideoControlState(false);
                            } else {
                                changeVideoControlState(true);
                                mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                            }
                        }
                        return;
                    }
                    // A visible play button with the player neither paused nor playing, such as
                    // while preparing or after release, means the tap is ignored.
                    if (mPlayPauseButton.getVisibility() == View.VISIBLE
                            && mKMediaPlayer.getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_PAUSE
                            && mKMediaPlayer.getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_PLAYING) {
                        return;
                    }
                    if (isMediaPlaying()) {
                        // Tapping a muted video that is playing restores full volume.
                        if (mVolumeMute) {
                            mKMediaPlayer.setVolume(1, 1);
                            mVolumeMute = false;
                        }
                        setPlayPauseButton(true);
                    } else {
                        setPlayPauseButton(false);
                    }
                    mHandler.removeCallbacks(mediaControlRunnable);
                    // Translation 0 means the bar is fully shown, so the tap hides it; otherwise
                    // it slides in with the play button and auto-hides after DELAY_TIME.
                    if (mVideoControlView.getTranslationY() == 0) {
                        changeVideoControlState(false);
                        if (isMediaPlaying()) {
                            changePlayPauseButtonVisible(false);
                        }
                    } else {
                        changeVideoControlState(true);
                        changePlayPauseButtonVisible(true);
                        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                    }
                } else {
                    // With the pause overlay showing, taps on the video are ignored so the
                    // overlay's own buttons decide what happens.
                    if (mVideoPauseView != null && mVideoPauseView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (mPlayPauseButton != null) {
                        mPlayPauseButton.performClick();
                    }
                }
            }
        });

        mVideoPauseView = mView.findViewById(R.id.video_pause_view);
        mVideoPauseJumpButton = (TextView) mView.findViewById(R.id.jump_detail_activity);
        mVideoResume = (TextView) mView.findViewById(R.id.resume);
        View jumpParentView = mView.findViewById(R.id.jump_detail_parent);
        jumpParentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getVideoJumpDetailListener() != null) {
                    getVideoJumpDetailListener().onJumpClick(mCommentUserID, mCommentID);
                }
            }
        });
        View resumeParentView = mView.findViewById(R.id.resume_parent);
        // Hides the pause overlay, re-shows the load-more link for type 1, resumes through the
        // play button, then restores the resume icon and text that completion may have switched to
        // replay.
        resumeParentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mVideoPauseView.getVisibility() == View.VISIBLE) {
                    mVideoPauseView.setVisibility(View.GONE);
                    if (mVideoType == 1) {
                        mLoadMoreTextView.setVisibility(VISIBLE);
                    }
                }
                mPlayPauseButton.performClick();
                mResumeImageView.setImageResource(R.drawable.course_play_resume);
                mVideoResume.setText(R.string.video_view_resume_play);
            }
        });

        mLoadMoreTextView = (TextView) mView.findViewById(R.id.ad_load_more);
        mLoadMoreTextView.setOnClickListener(v -> {
            if (getVideoJumpDetailListener() != null) {
                getVideoJumpDetailListener().onJumpClick(mCommentUserID, mCommentID);
            }
        });

        mJumpImageView = (ImageView) mView.findViewById(R.id.jump_detail_image);
        mResumeImageView = (ImageView) mView.findViewById(R.id.resume_image);
        // At init time mImageType is still -1 unless setPauseJumpInfo ran first, so the overlay
        // icons start hidden.
        if (mImageType == 1) {
            mJumpImageView.setVisibility(View.VISIBLE);
            mResumeImageView.setVisibility(View.VISIBLE);
            mResumeImageView.setImageResource(R.drawable.course_play_resume);
        } else {
            mJumpImageView.setVisibility(View.GONE);
            mResumeImageView.setVisibility(View.GONE);
        }
    }

    private void initControlPart() {
        mPlayPauseButton = (ImageView) mView.findViewById(R.id.play_pause);
        mPlayPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a URL nothing is created; a toast is shown instead.
                if (TextUtils.isEmpty(mVideoUrl)) {
                    KToast.show(mContext, "视频地址为空，请确认");
                    return;
                }
                if (mKMediaPlayer == null) {
                    // First play: a cached URL plays at once; otherwise a network is required,
                    // Wi-Fi plays directly and mobile data first asks for confirmation in a
                    // dialog.
                    if (!TextUtils.isEmpty(mVideoUrl) &&
                            NetCatch.getInstance().isUrlCached(mVideoUrl, Const.MEDIA_CACHE_DAKA)) {
                        initMediaPlayer();
                        playMedia();
                        mKTextureView.setVisibility(View.VISIBLE);
                        mHandler.removeCallbacks(mediaControlRunnable);
                        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                    } else {
                        if (!Utils.isNetConnect(mContext)) {
                            return;
                        }
                        if (Utils.isWifiConnected(mContext)) {
                            initMediaPlayer();
                            playMedia();
                            mKTextureView.setVisibility(View.VISIBLE);
                            mHandler.removeCallbacks(mediaControlRunnable);
                            mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                        } else {
                            String dialog_title = mContext
                                    .getString(R.string.offline_dict_downloading_dialog_title);
                            String dialog_message = mContext
                                    .getString(R.string.bbc_part_media_play_not_wifi_message);

                            MyDailog.makeDialog(mContext, dialog_message, new Runnable() {

                                @Override
                                public void run() {
                                    // The dialog's confirm action posts the player setup to
                                    // mHandler so it runs on the handler's thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            initMediaPlayer();
                                            playMedia();
                                            mKTextureView.setVisibility(View.VISIBLE);
                                            mHandler.removeCallbacks(mediaControlRunnable);
                                            mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                                        }
                                    });
                                }
                            }, null);
                        }
                    }
                    return;
                }
                // Still preparing: only the spinner is shown; onPrepared starts playback itself.
                if (mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARING) {
                    changeProgressBarState(true);
                    changePlayPauseButtonVisible(false);
                } else if (isMediaPlaying()) {
                    pauseMediaPlayer();
                    if (getVideoPlayListener() != null) {
                        getVideoPlayListener().onPause(mCommentUserID, mCommentID);
                    }
                } else if (!(isMediaPlayingReal())
                        && mKMediaPlayer.getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                    if (mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_RELEASE) {
                        initMediaPlayer();
                        playMedia();
                        mKTextureView.setVisibility(View.VISIBLE);
                        mBgView.setVisibility(View.INVISIBLE);
                        mShadowView.setVisibility(View.INVISIBLE);
                        mHandler.removeCallbacks(mediaControlRunnable);
                        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                    } else {
                        playMedia();
                        mKTextureView.setVisibility(View.VISIBLE);
                        mBgView.setVisibility(View.INVISIBLE);
                        mShadowView.setVisibility(View.INVISIBLE);
                        mHandler.removeCallbacks(mediaControlRunnable);
                        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                    }
                } else {
                    // Paused or stalled: resumes without preparing again and shows the spinner
                    // until the poller sees the position pass the seek bar.
                    mKMediaPlayer.start();
                    mKTextureView.setVisibility(View.VISIBLE);
                    setPlayPauseButton(true);
                    changeProgressBarState(true);
                    changePlayPauseButtonVisible(false);
                    mHandler.removeCallbacks(mediaControlRunnable);
                    mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                    // If the position is already ahead of the seek bar, playback is moving, so the
                    // spinner is hidden at once instead of waiting for the next poll.
                    if (isCanUpdatePlayTime() && mSeekBar.getProgress() < mKMediaPlayer.getCurrentPosition()
                            && mProgressBar.getVisibility() == View.VISIBLE) {
                        changeProgressBarState(false);
                    }
                }
            }
        });

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);

        mVideoControlView = mView.findViewById(R.id.video_control_layout);
        // Stays invisible until onPrepared places it below the view for sliding in.
        mVideoControlView.setVisibility(INVISIBLE);
        mSeekBar = (StylableSeekBar) mView.findViewById(R.id.seek_bar);
        mSeekBar.setSwipeBackEnable(true);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Releasing the thumb re-arms auto-hiding in every case, but seeks only while playing;
            // after the seek the spinner shows until the poller sees the position advance.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeekBarTouching = false;
                int progress = seekBar.getProgress();
                if (isMediaPlaying()) {
                    mVideoTime.setText(getTime(progress) + "/"
                            + getTime(mKMediaPlayer.getDuration()));
                }
                mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                if (isMediaPlaying()) {
                    mVideoTime.setText(getTime(progress) + "/"
                            + getTime(mKMediaPlayer.getDuration()));
                    mKMediaPlayer.seekTo(progress);
                    changeProgressBarState(true);
                    changeVideoControlState(false);
                    changePlayPauseButtonVisible(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops auto-hiding and polling updates so neither fights the drag.
                mHandler.removeCallbacks(mediaControlRunnable);
                mSeekBarTouching = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isMediaPlaying()) {
                    mVideoTime.setText(getTime(progress) + "/"
                            + getTime(mKMediaPlayer.getDuration()));
                }
                // Only programmatic changes from the poller count, so dragging past 80% reports
                // nothing. With max 200000 ms, progress 160000 gives 16000000 >= 16000000 and
                // reports once.
                if (!fromUser && !mAddPlay80Percent && progress * 100 >= seekBar.getMax() * 80) {
                    mAddPlay80Percent = true;
                    addVideoPlay80PercentTime(0);

                }
            }
        });
        mVideoTime = (TextView) mView.findViewById(R.id.video_time);
        mFullView = (ImageView) mView.findViewById(R.id.full_screen);
        if (mVideoViewType == 1) {
            mFullView.setImageResource(R.drawable.video_not_full_screen);
        }
        mFullView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the paused or playing player and its listener to the application object,
                // turns off pause-on-hide, and opens KFullVideoActivity with all display data and
                // the playing flag.
                if (mVideoViewType == 0) {
                    if (mKMediaPlayer != null
                            && (mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE || mKMediaPlayer
                            .getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING)) {

                        mVideoPauseView.setVisibility(View.GONE);
                        mWindowVisibleListener = false;
                        KApp.getApplication().saveFullKMediaPlayer(mKMediaPlayer);
                        KApp.getApplication().saveOnVideoPlayListener(getVideoPlayListener());
                        Intent fullIntent = new Intent(mContext, KFullVideoActivity.class);
                        fullIntent.putExtra("videoUrl", mVideoUrl);

                        fullIntent.putExtra("picUrl", mPictureUrl);
                        fullIntent.putExtra("videoName", mVideoNameString);
                        fullIntent.putExtra("videoLabel", mVideoLabelString);

                        fullIntent.putExtra("videoPlayTimes", mVideoPlayTimesLong);
                        fullIntent.putExtra("videoTotalTime", mVideoTotalTimeLong);

                        fullIntent.putExtra("commentUserID", mCommentUserID);
                        fullIntent.putExtra("commentID", mCommentID);

                        if (isMediaPlaying()) {
                            fullIntent.putExtra("playing", true);
                        } else {
                            fullIntent.putExtra("playing", false);
                        }
                        // Puts the saved frame over the hidden texture so this view shows the
                        // picture while the full-screen activity owns the player.
                        if (mVideoPlayingBitmap != null) {
                            mPlayingImageView.setImageBitmap(mVideoPlayingBitmap);
                        }
                        mContext.startActivity(fullIntent);
                    }
                } else {
                    // In a view of type 1 the button leaves full screen, only when the host is a
                    // KFullVideoActivity.
                    if (!(mContext instanceof KFullVideoActivity)) {
                        return;
                    }
                    ((KFullVideoActivity) mContext).onBackPressed();
                }
            }
        });
    }

    /**
     * Creates a fresh player and wires every callback to this view; the callbacks compare the
     * player they receive with mKMediaPlayer to tell this view's player from others.
     */
    private void initMediaPlayer() {
        mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_VIDEO);
        mKMediaPlayer.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The surface may have arrived before preparation ended, so it is attached again
                // here.
                if (mSurface != null) {
                    mKMediaPlayer.setSurface(mSurface);
                }
                int time = mKMediaPlayer.getDuration();
                // A duration of 0 or less leaves the seek bar range and the time label untouched.
                if (time > 0) {
                    mSeekBar.setMax(time);
                    mVideoTime.setText(getTime(0) + "/" + getTime(time));
                }
                mBgView.setVisibility(View.INVISIBLE);
                mShadowView.setVisibility(View.INVISIBLE);
                setMediaPlayerSize();

                mVideoControlView.setVisibility(VISIBLE);
                // Parks the control bar one height below its place so changeVideoControlState can
                // slide it in.
                mVideoControlView.setTranslationY(mVideoControlView.getHeight());
                mKMediaPlayer.start();
                if (mVolumeMute) {
                    mKMediaPlayer.setVolume(0, 0);
                }
                // Each prepared play may report 80% once; the poller thread is started only if
                // none is running.
                mAddPlay80Percent = false;
                if (!mUpdatePlayTimeState) {
                    mUpdatePlayTimeState = true;
                    Thread thread = new Thread(updatePlayTimeRunnable);
                    thread.start();
                }
            }
        });
        mKMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                showDebugLog("onCompletion");

                // The completion report needs both the 80% point and a successful play report in
                // this play.
                if (mAddPlay80Percent && mAddPlay) {
                    addVideoPlayCompletedTime(0);
                    mAddPlay = false;
                }

                // Releases the player and resets the view if the player belongs to this view,
                // otherwise only releases it.
                resetCurrentViewInterface((KMediaPlayer) mp);

                if (mImageType == 1) {
                    mVideoResume.setText(R.string.video_view_re_play);
                    mResumeImageView.setImageResource(R.drawable.course_re_play);
                    mVideoPauseView.setVisibility(View.VISIBLE);
                    mLoadMoreTextView.setVisibility(GONE);
                    changePlayPauseButtonVisible(false);
                    mVideoTopPart.setVisibility(INVISIBLE);
                    mVideoBottomPart.setVisibility(GONE);
                    // A new KMediaPlayer whose reset callback calls resetView is stored in the
                    // application object, so resetting it returns this view from the replay
                    // overlay to the poster.
                    KMediaPlayer kMediaPlayer = new KMediaPlayer();
                    kMediaPlayer.setMediaPlayerResetInterface(mp1 -> {
                        resetView();
                    });
                    KApp.getApplication().saveKMediaPlayer(kMediaPlayer);
                }
            }
        });
        // Callbacks from KMediaPlayer asking for reset or pause are routed through the ownership
        // checks below.
        mKMediaPlayer.setMediaPlayerResetInterface(new IMediaPlayerResetInterface() {

            @Override
            public void onResetMedia(KMediaPlayer kMediaPlayer) {
                showDebugLog("onResetMedia");
                resetCurrentViewInterface(kMediaPlayer);
            }
        });
        mKMediaPlayer.setMediaPlayerPauseInterface(new IMediaPlayerPauseInterface() {

            @Override
            public void onPauseMedia(KMediaPlayer kMediaPlayer) {
                showDebugLog("onPauseMedia");
                pauseMediaPlayer(kMediaPlayer);
            }
        });
        mKMediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Any playback error releases the player and returns the view to its poster state;
                // the device-not-supported toast is shown only when Utils.isTesting() is true.
                resetCurrentViewInterface((KMediaPlayer) mp);
                showDebugLog("onErr what is " + what + " ***　extra is " + extra);
                if (Utils.isTesting()) {
                    KToast.show(mContext, R.string.bbc_part_media_device_not_support);
                }
                return false;
            }
        });
        // Keeps the screen bright while the player holds its wake lock.
        mKMediaPlayer.setWakeMode(mContext.getApplicationContext(), PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
    }

    /**
     * Lifecycle hooks each subclass must implement for its host.
     */
    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    /**
     * Hooks that subclasses override; the null defaults turn off the pause overlay, the load-more
     * link, custom jump text and every listener callback.
     */
    protected OnVideoJumpDetailListener getVideoJumpDetailListener() {
        return null;
    }

    protected String getVideoJumpTitle() {
        return null;
    }

    protected OnADVideoPlayListener getADVideoPlayListener() {
        return null;
    }

    protected OnVideoPlayListener getVideoPlayListener() {
        return null;
    }

    /**
     * Playing or stalled: pause, grab the current frame, show play state and hide controls.
     * Preparing: reset the player to abort loading. Already paused: only refresh the saved frame.
     */
    private void pauseMediaPlayer() {
        showDebugLog("pauseMediaPlayer");
        if (mKMediaPlayer != null) {
            if (isMediaPlaying() || (isMediaPlayingReal())) {
                mKMediaPlayer.pauseVideo();
                if (mKTextureView.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = mKTextureView.getBitmap();
                    if (bitmap != null) {
                        mVideoPlayingBitmap = bitmap;
                    }
                }
                setPlayPauseButton(false);
                mHandler.removeCallbacks(mediaControlRunnable);
                changeVideoControlState(false);
                changeProgressBarState(false);
            } else {
                if (mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PREPARING) {
                    mKMediaPlayer.reset();
                    setPlayPauseButton(false);
                    mHandler.removeCallbacks(mediaControlRunnable);
                    changeVideoControlState(false);
                    changeProgressBarState(false);
                } else if (mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                    if (mKTextureView.getVisibility() == View.VISIBLE) {
                        Bitmap bitmap = mKTextureView.getBitmap();
                        if (bitmap != null) {
                            mVideoPlayingBitmap = bitmap;
                        }
                    }
                }
            }
        }
    }

    /**
     * A pause request for a player other than the current one releases that player instead, so a
     * stale player cannot keep running.
     */
    private void pauseMediaPlayer(KMediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        if (mKMediaPlayer == null) {
            mediaPlayer.releaseVideo();
        } else {
            if (mediaPlayer.hashCode() == mKMediaPlayer.hashCode()) {
                pauseMediaPlayer();
            } else {
                mediaPlayer.releaseVideo();
            }
        }
    }

    /**
     * Ignored before init() or for a null bitmap.
     */
    public void setVideoBitmap(Bitmap bitmap) {
        if (mBgView != null && bitmap != null) {
            mBgView.setImageBitmap(bitmap);
        }
    }

    /**
     * The short overloads pass null and -1, which setVideoInfo treats as absent and hides.
     */
    public void setVideoInfo(int type, String videoUrl, String picUrl) {
        setVideoInfo(type, videoUrl, picUrl, null, -1);
    }

    public void setVideoInfo(int type, String videoUrl, String picUrl, String videoLabel,
                             long videoTotalTime) {
        setVideoInfo(type, videoUrl, picUrl, videoLabel, videoTotalTime, null, -1);
    }

    /**
     * Changing to a different URL while one is set resets the current player and view first; an
     * empty URL keeps the old video but still replaces picture, text and type.
     */
    public void setVideoInfo(int type, String videoUrl, String picUrl, String videoLabel,
                             long videoTotalTime, String videoName, long videoPlayTimes) {
        mVolumeMute = false;
        showDebugLog("setVideoInfo  *** mVideoViewType = " + mVideoViewType);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (!videoUrl.equals(mVideoUrl)) {
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    resetCurrentView();
                    showDebugLog("setVideoInfo resetCurrentView " + mVideoViewType);
                }
            }
            mVideoUrl = videoUrl;
        }
        mPictureUrl = picUrl;
        if (mBgView != null) {
            // The placeholder goes in first so the previous video's picture never shows while the
            // new one loads.
            mBgView.setImageResource(R.drawable.item_bg);
        }
        if (!TextUtils.isEmpty(mPictureUrl) && mBgView != null) {
            ImageLoader.getInstances().displayImageSetRequiredSize(mPictureUrl, mBgView, 1);
        }

        mVideoNameString = videoName;
        mVideoLabelString = videoLabel;

        mVideoPlayTimesLong = videoPlayTimes;
        mVideoTotalTimeLong = videoTotalTime;
        mVideoTopPart.setVisibility(VISIBLE);
        mVideoBottomPart.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(videoLabel)) {
            // Label "Tech" and name "Intro" give the title "【Tech】 Intro" and the label text
            // "#Tech"; a label with no name still yields "【Tech】 ".
            videoName = "【" + videoLabel + "】 " + (videoName == null ? "" : videoName);
            mVideoLabel.setText("#" + videoLabel);
        }
        if (!TextUtils.isEmpty(videoName)) {
            mVideoName.setText(videoName);
            mVideoName.setVisibility(VISIBLE);
        } else {
            mVideoName.setVisibility(INVISIBLE);
        }

        if (videoTotalTime > 0) {
            mVideoTotalTime.setText(getTime(videoTotalTime));
            mVideoTotalTime.setVisibility(View.VISIBLE);
        } else {
            mVideoTotalTime.setVisibility(INVISIBLE);
        }

        if (videoPlayTimes > 0) {
            mVideoPlayTimes.setText(mContext.getString(R.string.video_play_times, "" + videoPlayTimes));
            mVideoPlayTimes.setVisibility(View.VISIBLE);
        } else {
            mVideoPlayTimes.setVisibility(INVISIBLE);
        }

        mVideoType = type;
        // Comment IDs are cleared on every call, so a subclass sets them after setVideoInfo.
        mCommentID = null;
        mCommentUserID = null;
        // Jump text is set in order default, then getVideoJumpTitle(), then the ad text for type
        // 1, so the last applicable one wins.
        mVideoResume.setText(R.string.video_view_resume_play);
        mVideoPauseJumpButton.setText(mContext.getString(R.string.video_view_jump_detail_activity));
        if (!TextUtils.isEmpty(getVideoJumpTitle())) {
            mVideoPauseJumpButton.setText(getVideoJumpTitle());
        }
        mLoadMoreTextView.setVisibility(GONE);
        if (mVideoType == 1) {
            if (getVideoJumpDetailListener() != null) {
                mLoadMoreTextView.setVisibility(VISIBLE);
            }
            mVideoPauseJumpButton.setText(mContext.getString(R.string.ad_video_view_pause_jump));
        }
    }

    /**
     * Shows the spinner only while a player exists and is not released; if the play button is up
     * and the player is paused or stalled, the spinner is hidden instead. Showing it hides the
     * play button.
     */
    private void changeProgressBarState(boolean show) {
        if (show && mKMediaPlayer != null
                && mKMediaPlayer.getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_RELEASE) {
            mProgressBar.setVisibility(View.VISIBLE);
            if (mPlayPauseButton.getVisibility() == View.VISIBLE
                    && (mKMediaPlayer != null && mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE
                    || !(isMediaPlaying()) && isMediaPlayingReal())) {
                mProgressBar.setVisibility(View.GONE);
                return;
            }
            changePlayPauseButtonVisible(false);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the button hides the spinner, but the button only appears while the pause overlay is
     * gone. The mutual calls with changeProgressBarState end because both hide paths do not call
     * back.
     */
    private void changePlayPauseButtonVisible(boolean show) {
        if (mPlayPauseButton == null) {
            return;
        }
        if (show) {
            changeProgressBarState(false);
            if (mVideoPauseView.getVisibility() == View.GONE) {
                mPlayPauseButton.setVisibility(View.VISIBLE);
            } else {
                mPlayPauseButton.setVisibility(View.GONE);
            }
        } else {
            mPlayPauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * When paused with a jump listener and a player, the pause overlay replaces the play button
     * and the load-more link is hidden.
     */
    private void setPlayPauseButton(boolean playing) {
        if (mPlayPauseButton == null) {
            return;
        }

        if (playing) {
            mPlayPauseButton.setImageResource(R.drawable.video_pause);
            mVideoPauseView.setVisibility(View.GONE);
        } else {
            mPlayPauseButton.setImageResource(R.drawable.video_play);

            changePlayPauseButtonVisible(true);
            if (getVideoJumpDetailListener() != null) {
                if (mKMediaPlayer != null) {
                    mVideoPauseView.setVisibility(View.VISIBLE);
                    mLoadMoreTextView.setVisibility(GONE);
                    changePlayPauseButtonVisible(false);
                }
            }
        }
    }

    /**
     * A running slide is cancelled first so two animators never fight. Duration scales with the
     * remaining distance: with height 120 and translation 60, showing takes 60 * 300 / 120 = 150
     * ms.
     */
    private void changeVideoControlState(boolean show) {
        if (null != mVideoAnimator && mVideoAnimator.isRunning()) {
            mVideoAnimator.cancel();
        }
        // Already at the target, no animation runs; a show still reveals the full-screen button.
        if (show && mVideoControlView.getTranslationY() == 0) {
            mFullView.setVisibility(VISIBLE);
            return;
        }
        if (!show && mVideoControlView.getTranslationY() == mVideoControlView.getHeight()) {
            return;
        }
        if (show) {
            mVideoAnimator = ObjectAnimator.ofFloat(mVideoControlView, "translationY", 0);
            // Before layout the height is 0, so the fixed duration avoids dividing by zero.
            if (mVideoControlView.getHeight() > 0) {
                mVideoAnimator.setDuration(Math.abs(-(int) mVideoControlView.getTranslationY())
                        * DURATION / mVideoControlView.getHeight());
            } else {
                mVideoAnimator.setDuration(DURATION);
            }
            mFullView.setVisibility(VISIBLE);
            mVideoTopPart.setVisibility(VISIBLE);
        } else {
            mVideoAnimator = ObjectAnimator.ofFloat(mVideoControlView, "translationY",
                    mVideoControlView.getHeight());
            if (mVideoControlView.getHeight() > 0) {
                mVideoAnimator.setDuration(Math.abs(mVideoControlView.getHeight()
                        - (int) mVideoControlView.getTranslationY())
                        * DURATION / mVideoControlView.getHeight());
            } else {
                mVideoAnimator.setDuration(DURATION);
            }
            mFullView.setVisibility(INVISIBLE);
            mVideoTopPart.setVisibility(INVISIBLE);
        }
        mVideoAnimator.start();
    }

    /**
     * Auto-hide: slides the bar away and, while playing, hides the play button too.
     */
    Runnable mediaControlRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayPauseButton.getVisibility() == View.VISIBLE && isMediaPlaying()) {
                changePlayPauseButtonVisible(false);
            }
            changeVideoControlState(false);
        }
    };

    /**
     * Runs on its own thread until the flag is cleared or the host activity finishes; it assumes
     * mContext is an Activity.
     */
    protected Runnable updatePlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            while (mUpdatePlayTimeState && !(((Activity) mContext).isFinishing())) {
                try {
                    if (isCanUpdatePlayTime()) {
                        final int currentPlayingTime = mKMediaPlayer.getCurrentPosition();
                        showDebugLog("Playing time is " + currentPlayingTime);
                        // A seek bar behind the position means playback advances, so the spinner
                        // goes; otherwise it is buffering and the spinner returns. Seek bar 5000
                        // and position 5300 hides it; 5300 and 5300 shows it.
                        if (mSeekBar.getProgress() < currentPlayingTime) {
                            if (mProgressBar.getVisibility() == View.VISIBLE && !mSeekBarTouching) {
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
                        if (!mSeekBarTouching) {
                            // The seek bar is set from this thread, while the label update is
                            // posted to mHandler.
                            mSeekBar.setProgress(currentPlayingTime);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mKMediaPlayer != null) {
                                        mVideoTime.setText(getTime(currentPlayingTime) + "/"
                                                + getTime(mKMediaPlayer.getDuration()));
                                    }
                                }
                            });
                        }
                    }
                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "Thread Sleep 300 err", e);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Update play time", e);
                }
            }
        }
    };

    /**
     * Only updates for the current URL count. The first partial update shows a start toast;
     * reaching 100 broadcasts "media_action_download_complete" once, after which further updates
     * are ignored.
     */
    CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            if (!TextUtils.isEmpty(url) && url.equals(mVideoUrl)) {
                if (cacheState == CACHE_STATE_FINISH) {
                    return;
                }
                if (cacheState != CACHE_STATE_ING && percentsAvailable < 100) {
                    KApp.getApplication().showToast(KApp.getApplication().getApplicationContext().getResources().getString(R.string.media_start_play));
                    cacheState = CACHE_STATE_ING;
                } else if (cacheState != CACHE_STATE_FINISH && percentsAvailable == 100) {
                    cacheState = CACHE_STATE_FINISH;
                    Intent intent = new Intent("media_action_download_complete");
                    mContext.sendBroadcast(intent);
                } else {
                    cacheState = CACHE_STATE_ING;
                }
                // Maps cache percent to the seek range: 40% of max 200000 gives secondary progress
                // 80000.
                if (mSeekBar != null && mSeekBar.getMax() > 0) {
                    mSeekBar.setSecondaryProgress(percentsAvailable * mSeekBar.getMax() / 100);
                }
            }
        }

        @Override
        public void onPinFailed() {
        }
    };

    /**
     * Polling updates need a visible window, real playback and no active drag.
     */
    private boolean isCanUpdatePlayTime() {
        return mVisibilityState && isMediaPlaying() && !mSeekBarTouching;
    }

    private boolean isMediaPlaying() {
        return mKMediaPlayer != null && mKMediaPlayer.isPlaying();
    }

    /**
     * True when the player's tracked state says playing while the player itself reports not
     * playing.
     */
    private boolean isMediaPlayingReal() {
        return mKMediaPlayer != null
                && mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PLAYING
                && !(mKMediaPlayer.isPlaying());
    }

    /**
     * Fits the video inside the view, keeping its aspect. View 1080x608, video 640x480: 480 * 1080
     * / 608 = 852 > 640, so height 608 and width 810. Video 1920x1080: 1918 < 1920, so width 1080
     * and height 607.
     */
    private void setMediaPlayerSize() {
        ViewGroup.LayoutParams params = mKTextureView.getLayoutParams();
        ViewGroup.LayoutParams imageParams = mPlayingImageView
                .getLayoutParams();
        int videoWidth = mKMediaPlayer.getVideoWidth();
        int videoHeight = mKMediaPlayer.getVideoHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (mVideoViewType == 1) {
            viewWidth = Utils.getScreenMetrics(
                    KApp.getApplication().getApplicationContext()).widthPixels;
            viewHeight = Utils.getScreenMetrics(
                    KApp.getApplication().getApplicationContext()).heightPixels;
        }
        // A height of 0, before size is known, fills the whole view.
        if (videoHeight == 0) {
            params.width = viewWidth;
            params.height = viewHeight;
        } else {
            if (videoHeight * viewWidth / viewHeight > videoWidth) {
                params.height = viewHeight;
                // The long cast keeps the multiplication from overflowing int for large sizes.
                params.width = (int) (params.height * (long) videoWidth / videoHeight);
            } else {
                params.width = viewWidth;
                params.height = (int) (params.width * (long) videoHeight / videoWidth);
            }
        }
        // The frame image takes the same size so the saved bitmap lines up with the video.
        imageParams.width = params.width;
        imageParams.height = params.height;
        mKTextureView.setLayoutParams(params);
        mPlayingImageView.setLayoutParams(imageParams);
    }

    /**
     * Starts a fresh prepare: clears the saved frame and the play flag, hides info bars, shows the
     * spinner, then picks a source.
     */
    private void playMedia() {
        if (getADVideoPlayListener() != null) {
            getADVideoPlayListener().onPlay();
        }
        mAddPlay = false;
        mVideoPlayingBitmap = null;
        mPlayingImageView.setImageResource(0);

        mKMediaPlayer.resetLastMedia();
        mVideoBottomPart.setVisibility(View.GONE);
        mVideoTopPart.setVisibility(View.INVISIBLE);
        changeProgressBarState(true);
        changePlayPauseButtonVisible(false);
        try {
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Types 1 and 2 stream the raw URL; other types prefer an existing cache file, then
            // the caching proxy unless the app's ping failed, else the plain URL with the
            // cache-dir header.
            if (mVideoType == 2 || mVideoType == 1) {
                mKMediaPlayer.setDataSource(mVideoUrl);
            } else {
                String playFileName = null;
                if (!TextUtils.isEmpty(mVideoUrl)
                        && NetCatch.getInstance().isUrlCached(mVideoUrl, Const.MEDIA_CACHE_DAKA)
                        && !TextUtils.isEmpty(NetCatch.getInstance().getCachedFileName(mVideoUrl,
                        Const.MEDIA_CACHE_DAKA))
                        && new File(NetCatch.getInstance().getCachedFileName(mVideoUrl,
                        Const.MEDIA_CACHE_DAKA)).exists()) {
                    playFileName = NetCatch.getInstance().getCachedFileName(mVideoUrl,
                            Const.MEDIA_CACHE_DAKA);
                    mKMediaPlayer.setDataSource(playFileName);
                } else {
                    String playUrl = mVideoUrl;
                    if (mVideoUrl != null && !KApp.getApplication().isPingFailed()) {
                        Log.d(TAG, "use HttpProxyCacheServer ....");
                        HttpProxyCacheServer proxy = KApp.getProxy(mContext.getApplicationContext());
                        // The cache listener is registered for this URL so the seek bar shows
                        // cached progress; resetCurrentMediaPlayer unregisters it.
                        proxy.registerCacheListener(mCacheListener, mVideoUrl);
                        playUrl = proxy.getProxyUrl(mVideoUrl);
                        Log.d(TAG, "startPlay fakeUrl:" + playUrl);
                    }
                    Uri uri = Uri.parse(playUrl);
                    Map<String, String> headers = new HashMap<>();
                    headers.put("_useSpecCacheDir", Const.MEDIA_CACHE_DAKA);
                    mKMediaPlayer.setDataSource(mContext.getApplicationContext(), uri, headers);
                }
            }
            mKMediaPlayer.prepareAsync();
            // The play report is made only after prepareAsync returns; an exception on the way
            // skips it and leaves mAddPlay false, so no completion report follows.
            addVideoPlayTime(0);
            mAddPlay = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Play media failed", e);
        }
    }

    /**
     * Used by the full-screen host of type 1 after taking over the player: sizes to the screen,
     * then either keeps playing with the spinner or shows the saved frame and pauses.
     */
    protected void startMediaPlayer(boolean playMedia) {
        if (mKMediaPlayer != null && mVideoViewType == 1) {
            mVisibilityState = true;
            setMediaPlayerSize();
            mBgView.setVisibility(View.INVISIBLE);
            mShadowView.setVisibility(View.INVISIBLE);
            if (!playMedia) {
                if (mVideoPlayingBitmap != null) {
                    mPlayingImageView.setImageBitmap(mVideoPlayingBitmap);
                }
                mKTextureView.setVisibility(View.INVISIBLE);
                mKMediaPlayer.pauseMediaPlayer();
            } else {
                changeProgressBarState(true);
            }
        }
    }

    /**
     * Releases the player, then returns all views to the poster state; the player must be released
     * first so its callbacks are detached.
     */
    protected void resetCurrentView() {
        showDebugLog("resetCurrentView");
        resetCurrentMediaPlayer();
        resetView();
    }

    private void resetCurrentViewForce() {
        showDebugLog("resetCurrentViewForce");
        resetCurrentMediaPlayer();
        resetView();
    }

    /**
     * Only a callback about this view's own player resets the view; a foreign player is just
     * released, leaving the view as it is.
     */
    private void resetCurrentViewInterface(KMediaPlayer kMediaPlayer) {
        if (kMediaPlayer == null) {
            return;
        }
        if (mKMediaPlayer == null) {
            resetCurrentMediaPlayer(kMediaPlayer);
        } else {
            if (mKMediaPlayer.hashCode() == kMediaPlayer.hashCode()) {
                showDebugLog("resetCurrentViewInterface");
                resetCurrentMediaPlayer();
                resetView();
            } else {
                resetCurrentMediaPlayer(kMediaPlayer);
            }
        }
    }

    /**
     * Listeners are cleared before release so late callbacks cannot reach this view; the poller
     * flag is dropped and the field nulled so the next play builds a new player.
     */
    private void resetCurrentMediaPlayer() {
        showDebugLog("resetCurrentMediaPlayer");
        if (mKMediaPlayer != null) {
            mKMediaPlayer.setOnPreparedListener(null);
            mKMediaPlayer.setOnErrorListener(null);
            mKMediaPlayer.setMediaPlayerResetInterface(null);
            mKMediaPlayer.setMediaPlayerInterface(null);

            try {
                KApp.getProxy(mContext.getApplicationContext()).unregisterCacheListener(mCacheListener, mVideoUrl);
                showDebugLog("unregisterCacheListener mCacheListener");
            } catch (Exception e) {
                e.printStackTrace();
                showDebugLog("unregisterCacheListener mCacheListener err " + e.toString());
            }

            mKMediaPlayer.releaseVideo();
            mUpdatePlayTimeState = false;
            mKMediaPlayer = null;
        }
    }

    /**
     * Same detach-then-release for a player this view does not own; the field and poller stay
     * untouched.
     */
    private void resetCurrentMediaPlayer(KMediaPlayer kMediaPlayer) {
        showDebugLog("resetCurrentMediaPlayer with mediaPlayer");
        if (kMediaPlayer != null) {
            kMediaPlayer.setOnPreparedListener(null);
            kMediaPlayer.setOnErrorListener(null);
            kMediaPlayer.setMediaPlayerResetInterface(null);
            kMediaPlayer.setMediaPlayerInterface(null);
            kMediaPlayer.releaseVideo();
        }
    }

    /**
     * Resets cache state and secondary progress, hides controls and texture, and shows the poster
     * with the play button.
     */
    private void resetView() {
        showDebugLog("resetView");
        cacheState = CACHE_STATE_INIT;
        if (mSeekBar != null) {
            mSeekBar.setSecondaryProgress(0);
        }
        changeProgressBarState(false);
        changeVideoControlState(false);
        mVideoTopPart.setVisibility(View.VISIBLE);
        mVideoBottomPart.setVisibility(View.VISIBLE);
        mKTextureView.setVisibility(View.INVISIBLE);
        mSurfaceTexture = null;
        mBgView.setVisibility(View.VISIBLE);
        mShadowView.setVisibility(View.VISIBLE);
        mPlayingImageView.setImageResource(0);
        setPlayPauseButton(false);
        mVideoPauseView.setVisibility(View.GONE);
        changePlayPauseButtonVisible(true);
    }

    /**
     * Formats milliseconds as mm:ss in UTC. Durations of an hour or more wrap around.
     */
    protected String getTime(long time) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // The static Date is reused: 125000 ms formats as "02:05".
        if (date == null) {
            date = new Date(time);
        } else {
            date.setTime(time);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Height follows from width: 1080 and 0.5625 give 607, cast toward zero.
     */
    public void setViewWidthHeight(int width, float perOfHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = (int) (params.width * perOfHeight);
        setLayoutParams(params);
    }

    /**
     * Subclasses return false to keep playing when the window hides.
     */
    protected boolean isNeedPauseWhenVisibilityChanged() {
        return true;
    }

    /**
     * Hiding pauses a visible view unless the full-screen handoff disabled that; showing restores
     * the surface, and returning from full screen syncs controls with the shared player's state.
     */
    private WindowVisibilityChangedListener windowVisibilityChangedListener = new WindowVisibilityChangedListener() {
        @Override
        public void onVisibleChanged(boolean show) {
            showDebugLog("onVisibleChanged show = " + show);
            if (!show) {
                if (mWindowVisibleListener) {
                    if (mVisibilityState && isNeedPauseWhenVisibilityChanged()) {
                        pauseMediaPlayer();
                    }
                }
            } else {
                // If the TextureView lost its texture while hidden, the saved one is put back on
                // API 16+ so the Surface stays valid.
                if (!mVisibilityState && !(mKTextureView.isAvailable()) && mSurfaceTexture != null
                        && mWindowVisibleListener && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        && mSurface != null && isNeedPauseWhenVisibilityChanged()) {
                    mKTextureView.setSurfaceTexture(mSurfaceTexture);
                }
                // A false flag marks the return from full screen: a playing player gets the
                // texture shown, the spinner and the surface reattached; a paused or stalled one
                // shows play state with the texture hidden.
                if (!mWindowVisibleListener) {
                    if (isMediaPlaying()) {
                        if (STATIC_STATE) {
                            mKTextureView.setVisibility(View.VISIBLE);
                        }
                        changePlayPauseButtonVisible(false);
                        if (STATIC_STATE) {
                            changeProgressBarState(true);
                            if (mSurface != null) {
                                Thread thread = new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mKMediaPlayer != null
                                                && mKMediaPlayer.getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_RELEASE
                                                && mSurface != null) {
                                            mKMediaPlayer.setSurface(mSurface);
                                        }
                                    }
                                });
                                thread.start();
                            }
                        }
                    } else {
                        if ((mKMediaPlayer != null && mKMediaPlayer.getMediaPlayerCurrentState() == MediaState.MEDIA_PLAYER_STATE_PAUSE)
                                || isMediaPlayingReal()) {
                            setPlayPauseButton(false);
                            if (mSurface != null) {
                                mKTextureView.setVisibility(View.INVISIBLE);
                                Thread thread = new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mKMediaPlayer != null
                                                && mKMediaPlayer.getMediaPlayerCurrentState() != MediaState.MEDIA_PLAYER_STATE_RELEASE
                                                && mSurface != null) {
                                            mKMediaPlayer.setSurface(mSurface);
                                        }
                                    }
                                });
                                thread.start();
                            }
                        }
                    }
                }
                mWindowVisibleListener = true;
            }
            // After any show, the saved frame fills the image behind the texture.
            if (show && mKMediaPlayer != null && mVideoPlayingBitmap != null) {
                mPlayingImageView.setImageBitmap(mVideoPlayingBitmap);
            }
            mVisibilityState = show;
        }
    };

    /**
     * Common query for the report endpoints with a seconds timestamp and an MD5 signature over the
     * key, that timestamp and a value from Crypto; type is 1 for play, 2 for completion and 3 for
     * 80%.
     */
    private Map<String, String> createParams(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "1");
        String timestamp = "" + System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        params.put("sourceId", "2");
        params.put("uuid", Utils.getUUID(mContext));
        params.put("v", Utils.getVersionName(mContext));
        params.put("sv", "android" + android.os.Build.VERSION.RELEASE);
        String key = "YOUR_APP_KEY" + timestamp + Crypto.getKey05Secret();
        String md5Sign = MD5Calculator.calculateMD5(key);
        params.put("signature", md5Sign);
        params.put("key", "YOUR_APP_KEY");
        params.put("uid", "" + Utils.getUID());
        params.put("zid", "19");
        params.put("wid", "0");

        params.put("contentType", "4");
        params.put("commentId", mCommentID);
        params.put("commentUserId", mCommentUserID);
        params.put("type", "" + type);

        return params;
    }

    /**
     * The listener hears only the first attempt. The request is skipped offline or without both
     * IDs; an error or an errno other than "0" retries with the next counter up to 2.
     */
    private void addVideoPlayTime(final int time) {
        if (time == 0 && getVideoPlayListener() != null) {
            getVideoPlayListener().onPlay(mCommentUserID, mCommentID);
        }
        if (!Utils.isNetConnectNoMsg(mContext) || TextUtils.isEmpty(mCommentUserID)
                || TextUtils.isEmpty(mCommentID)) {
            return;
        }

        OkHttpUtils.get().params(createParams(1)).url(Const.CHIEF_VIDEO_AUDIO_PLAY_VIEW).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (time < NET_TRY_MAX_COUNT) {
                            int nextTime = time + 1;
                            addVideoPlayTime(nextTime);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (checkAddPlayStateResult(response)) {
                            DevHelpTool.addEventShow(mContext, mCommentID + ": Video play");
                        } else {
                            if (time < NET_TRY_MAX_COUNT) {
                                int nextTime = time + 1;
                                addVideoPlayTime(nextTime);
                            }
                        }
                    }
                });
    }

    /**
     * At 80% with no view listener, a type 1 view falls back to the application's listener; the
     * request goes to the completion endpoint with type 3.
     */
    private void addVideoPlay80PercentTime(final int time) {
        if (time == 0) {
            if (getVideoPlayListener() != null) {
                getVideoPlayListener().onPlayEightyPercent(mCommentUserID, mCommentID);
            } else if ((mVideoViewType == 1) && KApp.getApplication().getVideoPlayListener() != null) {
                KApp.getApplication().getVideoPlayListener().onPlayEightyPercent(mCommentUserID, mCommentID);
            }
        }
        if (!Utils.isNetConnectNoMsg(mContext)
                || TextUtils.isEmpty(mCommentUserID)
                || TextUtils.isEmpty(mCommentID)) {
            return;
        }

        OkHttpUtils
                .get()
                .params(createParams(3))
                .url(Const.CHIEF_VIDEO_AUDIO_PLAY_COMPLETED_VIEW)
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (time < NET_TRY_MAX_COUNT) {
                                    int nextTime = time + 1;
                                    addVideoPlay80PercentTime(nextTime);
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                if (checkAddPlayStateResult(response)) {
                                    DevHelpTool.addEventShow(mContext, mCommentID + ": Video play 80");
                                } else {
                                    if (time < NET_TRY_MAX_COUNT) {
                                        int nextTime = time + 1;
                                        addVideoPlay80PercentTime(nextTime);
                                    }
                                }
                            }
                        });
    }

    /**
     * Completion report with the same offline, missing-ID and retry rules as the play report.
     */
    private void addVideoPlayCompletedTime(final int time) {
        if (time == 0 && getVideoPlayListener() != null) {
            getVideoPlayListener().onPlayComplete(mCommentUserID, mCommentID);
        }
        if (!Utils.isNetConnectNoMsg(mContext) || TextUtils.isEmpty(mCommentUserID)
                || TextUtils.isEmpty(mCommentID)) {
            return;
        }

        OkHttpUtils.get().params(createParams(2)).url(Const.CHIEF_VIDEO_AUDIO_PLAY_COMPLETED_VIEW).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (time < NET_TRY_MAX_COUNT) {
                            int nextTime = time + 1;
                            addVideoPlayCompletedTime(nextTime);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (checkAddPlayStateResult(response)) {
                            DevHelpTool.addEventShow(mContext, mCommentID + ": Video play end");
                        } else {
                            if (time < NET_TRY_MAX_COUNT) {
                                int nextTime = time + 1;
                                addVideoPlayCompletedTime(nextTime);
                            }
                        }
                    }
                });
    }

    /**
     * Success means the JSON field errno reads as "0", whether sent as string or number; empty,
     * malformed or other values count as failure and cause a retry.
     */
    private boolean checkAddPlayStateResult(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                String errorJson = new JSONObject(response).optString("errno");
                if ("0".equals(errorJson)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Overrides the play-count text and shows it, whatever count setVideoInfo set.
     */
    public void setmVideoPlayTimesText(String text) {
        mVideoPlayTimes.setVisibility(VISIBLE);
        mVideoPlayTimes.setText(text);
    }

    protected void showDebugLog(String exInfo) {
        if (DEBUG_LOG) {
            Log.i(TAG, exInfo);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An inline view whose activity is finishing stops polling and releases everything; other
        // detaches only swap in the placeholder, and onAttachedToWindow loads the picture again.
        if (mVideoViewType == 0 && ((Activity) mContext).isFinishing()) {
            mUpdatePlayTimeState = false;
            resetCurrentViewForce();
            showDebugLog("onDetachedFromWindow resetCurrentViewInterface"
                    + " *** mContext " + mContext);
        } else {
            if (mBgView != null) {
                mBgView.setImageResource(R.drawable.item_bg);
            }
        }
        showDebugLog("onDetachedFromWindow" + " *** mVideoNameString " + mVideoNameString
                + " *** mContext " + mContext);
        // The SurfaceTexture is released here only when no Surface wraps it, matching the false
        // returned from onSurfaceTextureDestroyed.
        if (mSurface == null) {
            if (mSurfaceTexture != null) {
                try {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBgView != null && !TextUtils.isEmpty(mPictureUrl)) {
            ImageLoader.getInstances().displayImageSetRequiredSize(mPictureUrl, mBgView, 1);
        }
        showDebugLog("onAttachedToWindow");
    }

    /**
     * Hook for subclasses; the default reports true.
     */
    protected boolean isTopActivity() {
        return true;
    }

    /**
     * Safe to call before or after init(): text and icons are applied only once the views exist,
     * while mImageType is stored for initShowPart.
     */
    protected void setPauseJumpInfo(String buttonText, int imageType) {
        if (!TextUtils.isEmpty(buttonText) && mVideoPauseJumpButton != null) {
            mVideoPauseJumpButton.setText(buttonText);
        }
        mImageType = imageType;
        if (mJumpImageView != null && mResumeImageView != null) {
            if (mImageType == 1) {
                mJumpImageView.setVisibility(View.VISIBLE);
                mResumeImageView.setVisibility(View.VISIBLE);
                mResumeImageView.setImageResource(R.drawable.course_play_resume);
            } else {
                mJumpImageView.setVisibility(View.GONE);
                mResumeImageView.setVisibility(View.GONE);
            }
        }
    }
}
