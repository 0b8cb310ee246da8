/*
 * Shows a course audio or video and drives its playback through a bound KMediaPlayerService, with
 * a seek bar, time labels, a buffering spinner, a replay panel and, for video on API 23+, a speed
 * button. setMediaInformation stores the URL and wires the views. The first play click (or
 * autoPlayVideo) calls playMedia, which starts and binds the service first; once it connects,
 * playMedia registers the prepare, buffering, info, error, pause, completion and seek listeners
 * and asks the service to open the URL. Click handlers and those callbacks share the flags
 * mIsPreparing, mIsPrepared, mIsPlaying and mIsPausedMediaState, and these decide what each click
 * does. A Handler hides the controls 3 s after they appear, and a runnable that posts itself again
 * refreshes the bar every 500 ms while media plays.
 */
package com.velberia.course;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.media.OnKMediaVideoPlayListener;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.NetCatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The view is its own ServiceConnection, so binding delivers the service straight into
 * mBBCMediaPlayerService. The lifecycle annotations below let a host Lifecycle pause playback and
 * release the service.
 */
public class KMediaPlayerVideoView extends LinearLayout implements ServiceConnection, LifecycleObserver {
    private static final long SLEEP_TIME = 300;
    private static final String TAG = KMediaPlayerVideoView.class.getSimpleName();

    /**
     * AUDIO_TYPE and VIDEO_TYPE are the values of mType. VIDEO_TYPE shows the TextureView and
     * offers the speed button; any other value shows audio_hint_view instead.
     */
    public static final int AUDIO_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    /**
     * Time in milliseconds that the controls stay up before mediaControlRunnable hides them.
     */
    private static final int DELAY_TIME = 3000;

    /**
     * Stays null until setMediaInformation receives a non-empty URL, and resetPlayerView sets it
     * back to null.
     */
    private String mDataUrl = null;

    private int mType;
    private Context mContext;

    private RelativeLayout mBBCViewLayout;
    private ImageView mBBCRadioView;
    private ImageView mFullView;
    private ViewGroup mSurfaceViewLayout;
    private TextureView mTextureView;
    private Surface mSurface;
    private LottieAnimationView mProgressBar;
    private View mView;
    private int height = 0;
    /**
     * Length in milliseconds of a full show or hide slide of the controls. changeVideoControlState
     * shortens it in proportion to the distance left to travel.
     */
    private static final int DURATION = 300;
    /**
     * Kept so that a running slide can be cancelled before the next one starts.
     */
    private ObjectAnimator mVideoAnimator = null;
    private boolean mUpdatePlayTimeState = true;
    /**
     * Set while the media prepares, buffers or seeks, and cleared by
     * changeProgressBarState(false). While it is true, surface clicks are ignored and a
     * service-driven pause only records the paused state.
     */
    private boolean mIsPreparing = false;
    /**
     * True between scrub start and stop, so the refresh loop does not move the bar under the
     * user's finger.
     */
    private boolean mSeekBarTouching = false;
    private TimeBar mSeekBar;
    private TextView tv_video_playing_time;
    private TextView tv_video_total_time;
    public ImageView mPlayPauseButton;
    private View mVideoControlView;
    private TextView tv_speed_option;
    private View mCourseView;
    /**
     * Set only in onPrepared and cleared by onError and resetPlayerView. It chooses between
     * toggling the loaded player and loading the URL again.
     */
    private boolean mIsPrepared = false;
    /**
     * Records that the user asked to play. onPrepared starts the player only when this flag is
     * set.
     */
    private boolean mIsPlayClicked = false;
    /**
     * When this is set at the moment preparing or buffering ends, the player is paused again, so a
     * pause that arrives during loading is not lost.
     */
    private boolean mIsPausedMediaState = false;
    /**
     * Gates the seek bar and time updates. ON_RESUME sets it, and ON_PAUSE and resetPlayerView
     * clear it.
     */
    private boolean mIsFocused = false;
    private boolean mIsDestroyed = false;
    /**
     * Mirrors the icon on the play/pause button. setPlayPauseButton writes it, and completion
     * clears it.
     */
    private boolean mIsPlaying = false;
    private IPlayViewChangeScreenSizeInterface mIPlayViewChangeScreenSizeInterface;
    private IPlayNextCourseVideoInterface mIPlayNextCourseVideoInterface;
    /**
     * True once a service instance is held, either after onServiceConnected or when
     * startAndBindMediaService reuses one. It decides whether playMedia binds first and whether
     * onDestroy unbinds.
     */
    private boolean mIsInit = false;
    /**
     * Starts at -1. With the value 1, completion shows the replay panel, and onPrepared keeps a
     * pending paused state.
     */
    private int mMediaType = -1;

    /**
     * Video size recorded in onPrepared, so that updateVideoSize can fit the same video to new
     * bounds later.
     */
    private int mVideoWidth;
    private int mVideoHeigth;

    private KMediaPlayerService mBBCMediaPlayerService;
    /**
     * Created in init on the calling thread's Looper. It schedules the control hiding and runs the
     * dialog's confirm action.
     */
    private Handler mHandler = null;
    private View audio_hint_view;

    /**
     * Position in milliseconds to seek to right after the first start in onPrepared.
     */
    private int mLastPlayingProgress = 0;
    private boolean mIsShowTips = false;
    private String mTipsString = "";
    private TextView mTvTips;

    private OnTimeBarSeekListener seekListener = new OnTimeBarSeekListener();
    /**
     * Speed labels. prepareSpeed maps the selected label to a float speed, and setSpeedParams
     * cycles through them in array order.
     */
    private String[] speedsArray = { "0.75x", "1.0x", "1.25x", "1.5x", "2.0x"};
    /**
     * Index 1 is "1.0x", which init shows and resetSpeed restores.
     */
    private int mCurrentSpeedIndex = 1;
    /**
     * The Date and both formatters are created on first use by getTime and then reused for every
     * later call.
     */
    Date date;
    SimpleDateFormat hourSimpleDateFormat;
    SimpleDateFormat minSimpleDateFormat;

    /**
     * Only init reads these values, so this must be called before setMediaInformation to have any
     * effect.
     */
    public void setShowTips(boolean mIsShowTips, String mTipsString) {
        this.mIsShowTips = mIsShowTips;
        this.mTipsString = mTipsString;
    }

    private OnKMediaVideoPlayListener mOnVideoPlayListener;

    /**
     * The listener receives onPlay on start or prepare, onPause from the service pause callback,
     * and onPlayComplete at the end of the media.
     */
    public void setOnVideoPlayListener(OnKMediaVideoPlayListener onVideoPlayListener) {
        this.mOnVideoPlayListener = onVideoPlayListener;
    }

    public KMediaPlayerVideoView(Context context) {
        this(context, null);
    }

    /**
     * Only inflates the layout here. None of the child views is looked up or given a listener
     * until setMediaInformation runs init.
     */
    public KMediaPlayerVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        mContext = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflating with a null root means the root element's layout_* attributes are not applied
        // when the view is added below.
        mView = layoutInflater.inflate(R.layout.course_media_player_layout, null);

        this.addView(mView);
    }

    /**
     * Posted DELAY_TIME after the controls are shown. It hides the play/pause button only while
     * playing, so a paused video keeps its button, and it always slides the controls away.
     */
    Runnable mediaControlRunnable = new Runnable() {
        @Override
        public void run() {
            if(mPlayPauseButton.getVisibility() == View.VISIBLE && mIsPlaying) {
                changePlayPauseButtonVisible(false);
            }

            changeVideoControlState(false);
        }
    };

    public void setOnMediaPorgressChangedListener(OnMediaPorgressChangedListener onMediaPorgressChangedListener) {
        mOnMediaPorgressChangedListener = onMediaPorgressChangedListener;
    }

    /**
     * mediaType is stored in every case. With type -1 or an empty URL, init is skipped and the
     * views stay unwired; for example, setMediaInformation(VIDEO_TYPE, "", 1) only sets mMediaType
     * to 1.
     */
    public void setMediaInformation(int type, String url,int mediaType) {
        mMediaType = mediaType;
        if(type != -1 && !TextUtils.isEmpty(url)) {
            mType = type;
            mDataUrl = url;

            init();
        }
    }

    private OnMediaPorgressChangedListener mOnMediaPorgressChangedListener;
    /**
     * Receives the raw scrub position in milliseconds, passed on as a float.
     */
    public interface OnMediaPorgressChangedListener {
        void onProgressChanged(float progress);
    }

    /**
     * Resets the loading flags, creates the Handler and looks up each child view. init must run on
     * a thread with a Looper, because new Handler() binds to the current one.
     */
    private void init() {
        mIsDestroyed = false;
        mUpdatePlayTimeState = true;
        mHandler = new Handler();

        mIsPreparing = false;
        mIsPrepared = false;
        audio_hint_view = mView.findViewById(R.id.view_audio_hint);

        mSeekBar = (TimeBar) mView.findViewById(R.id.time_bar);
        // The same listener object is removed again in onDestroy.
        mSeekBar.addListener(seekListener);

        mFullView = (ImageView) mView.findViewById(R.id.full_screen);
        // The full-screen button only asks the host. The view itself changes size only when the
        // host calls updateVideoSize.
        mFullView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIPlayViewChangeScreenSizeInterface!=null){
                    mIPlayViewChangeScreenSizeInterface.changeVideoScreen();
                }
            }
        });
        tv_video_playing_time = (TextView) mView.findViewById(R.id.video_playing_time);
        tv_video_total_time = (TextView) mView.findViewById(R.id.video_total_time);

        mVideoControlView = mView.findViewById(R.id.video_control_layout);

        mTvTips = (TextView) mView.findViewById(R.id.play_tips);
        // The tips text is shown only when setShowTips ran before init; any play click hides it
        // again.
        if(mIsShowTips) {
            mTvTips.setVisibility(View.VISIBLE);
            mTvTips.setText(mTipsString);
        }

        mPlayPauseButton = (ImageView) mView.findViewById(R.id.play_pause);
        // The click acts by state. When prepared, it toggles pause and resume. While preparing, it
        // only records the request. When nothing is loaded, it starts loading, subject to the
        // network rule below.
        mPlayPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mTvTips.setVisibility(GONE);

                // The player is loaded, so a click pauses or resumes it directly without preparing
                // again.
                if(mIsPrepared) {
                    if(mIsPlaying) {
                        pauseVideo();
                        return;
                    } else {
                        if(mBBCMediaPlayerService == null) {
                            return;
                        }

                        if(mBBCMediaPlayerService.getMediaPlayer() == null) {
                            return;
                        }

                        // Resumes on the service's player. The calls that follow update the icon,
                        // restart the 3 s hide timer and show the TextureView or the audio hint
                        // according to mType.
                        mBBCMediaPlayerService.getMediaPlayer().start();

                        if (mOnVideoPlayListener != null) {
                            mOnVideoPlayListener.onPlay();
                        }

                        mIsPausedMediaState = false;

                        setPlayPauseButton(true);

                        mHandler.removeCallbacks(mediaControlRunnable);
                        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);

                        setBackgroundColor(Color.BLACK);

                        if(mType == VIDEO_TYPE) {
                            mTextureView.setVisibility(View.VISIBLE);
                            audio_hint_view.setVisibility(View.INVISIBLE);
                        } else {
                            mTextureView.setVisibility(View.INVISIBLE);
                            audio_hint_view.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Loading is already under way, so the click hides the button and sets
                    // mIsPlayClicked. onPrepared then starts playback.
                    if(mIsPreparing) {
                        changePlayPauseButtonVisible(false);
                        mIsPlayClicked = true;
                        return;
                    }

                    if(mIsPrepared) {
                        changePlayPauseButtonVisible(false);
                        mIsPlayClicked = true;
                        mBBCMediaPlayerService.getMediaPlayer().start();

                        if (mOnVideoPlayListener != null) {
                            mOnVideoPlayListener.onPlay();
                        }

                        mIsPausedMediaState = false;

                    } else {
                        // With a URL set and not cached, playback goes ahead only on Wi-Fi; on
                        // another network a confirm dialog runs it. When there is no network at
                        // all, the click does nothing.
                        if(!TextUtils.isEmpty(mDataUrl) && !NetCatch.getInstance().isUrlCached(mDataUrl, Const.COURSE_VIDEO_CACHE)) {
                            if(BaseUtils.isNetConnect(mContext)) {
                                if (BaseUtils.isWifiConnected(mContext)) {
                                    changePlayPauseButtonVisible(false);
                                    mIsPlayClicked = true;

                                    // On the first call, playMedia may only start and bind the
                                    // service; the actual load continues in onServiceConnected.
                                    playMedia();
                                    if (mType == VIDEO_TYPE) {
                                        mTextureView.setVisibility(View.VISIBLE);
                                        audio_hint_view.setVisibility(View.INVISIBLE);
                                    } else {
                                        mTextureView.setVisibility(View.INVISIBLE);
                                        audio_hint_view.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The confirm action of the dialog repeats the Wi-Fi branch
                                    // above. Dismissing the dialog leaves the player untouched.
                                    String tipMessage = mContext.getString(R.string.live_media_play_not_wifi_message);
                                    MyDailog.makeDialog(mContext, tipMessage, new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog's Runnable posts to mHandler, so the view
                                            // work runs on the thread that created the Handler in
                                            // init.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    changePlayPauseButtonVisible(false);
                                                    mIsPlayClicked = true;

                                                    playMedia();
                                                    if (mType == VIDEO_TYPE) {
                                                        mTextureView.setVisibility(View.VISIBLE);
                                                        audio_hint_view.setVisibility(View.INVISIBLE);
                                                    } else {
                                                        mTextureView.setVisibility(View.INVISIBLE);
                                                        audio_hint_view.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            });
                                        }
                                    }, null);
                                }
                            }
                        } else {
                            // Reached when the URL is empty or already cached, so playback starts
                            // without any network check.
                            changePlayPauseButtonVisible(false);
                            mIsPlayClicked = true;
                            playMedia();
                            if (mType == VIDEO_TYPE) {
                                mTextureView.setVisibility(View.VISIBLE);
                                audio_hint_view.setVisibility(View.INVISIBLE);
                            } else {
                                mTextureView.setVisibility(View.INVISIBLE);
                                audio_hint_view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        // Shows the button only if the spinner is already GONE, as changePlayPauseButtonVisible
        // requires.
        changePlayPauseButtonVisible(true);

        mProgressBar = (LottieAnimationView) mView.findViewById(R.id.progressBar);

        mSurfaceViewLayout = (ViewGroup) findViewById(R.id.surface_view_layout);
        mBBCViewLayout = (RelativeLayout) findViewById(R.id.bbc_view);

        // A tap on the surface area stands in for the play button only while nothing is loading or
        // loaded. Once the media is loading or loaded, this tap does nothing here, and taps on the
        // TextureView toggle the controls instead.
        mSurfaceViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIsPrepared || mIsPreparing) {
                } else {
                    mPlayPauseButton.performClick();
                }
            }
        });

        mTextureView = (TextureView) findViewById(R.id.texture_view);
        mTextureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomLayout();
            }
        });


        audio_hint_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomLayout();
            }
        });

        // A new Surface is wrapped each time the texture becomes available. It is passed to the
        // service unless the view was destroyed, and onPrepared also sets it on a video player.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);

                if(mIsDestroyed) {
                    return;
                }

                if(mBBCMediaPlayerService != null) {
                    mBBCMediaPlayerService.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.d(TAG, String.format("onSurfaceTextureSizeChanged: width=%d and height=%d", width, height));
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                mSurface = null;

                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        // The replay panel stays hidden until completion with mMediaType 1 shows it.
        mCourseView = mView.findViewById(R.id.course_replay_part);
        mCourseView.setVisibility(GONE);
        findReplayButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay rewinds, restores 1.0x and hides the panel. It clicks play only if the
                // player is not already running, and it needs a connected service.
                seekTo(0);
                resetSpeed();
                mCourseView.setVisibility(GONE);
                changePlayPauseButtonVisible(true);
                if(!mBBCMediaPlayerService.getMediaPlayer().isPlaying())
                    mPlayPauseButton.performClick();
            }
        });

        tv_speed_option = (TextView) mView.findViewById(R.id.video_speed_option);
        tv_speed_option.setText(speedsArray[1]);

        // PlaybackParams needs API 23, so on older devices and for audio the speed button is GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mType == VIDEO_TYPE) {
            tv_speed_option.setVisibility(VISIBLE);
            tv_speed_option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSpeedParams();
                }
            });
        } else {
            tv_speed_option.setVisibility(GONE);
        }
    }

    public View findReplayButton(){
        return mView.findViewById(R.id.media_replay);
    }

    /**
     * Has two paths. If the player is running, the method updates the labels, marks loading, shows
     * the spinner (which hides the controls and button) and seeks; onSeekComplete hides the
     * spinner. Otherwise it clicks play first and does the same steps 200 ms later. For example,
     * seekTo(90000) sets the playing label to "01:30".
     */
    public void seekTo(int currentProgress) {
        if(mBBCMediaPlayerService == null) {
            return;
        }

        if(mBBCMediaPlayerService == null || mBBCMediaPlayerService.getMediaPlayer() == null) {
            return;
        }
        MediaPlayer mediaPlayer = mBBCMediaPlayerService.getMediaPlayer();
        if (mediaPlayer.isPlaying())
        {
            updateVideoTime(getTime(currentProgress), getTime(mBBCMediaPlayerService.getDuration()));
            mIsPreparing = true;
            changeProgressBarState(true);
            changeVideoControlState(false);
            changePlayPauseButtonVisible(false);

            mBBCMediaPlayerService.getMediaPlayer().seekTo(currentProgress);
        } else
        {
            changePlayPauseButtonVisible(true);
            // The click resumes or loads the media according to the play button's state machine.
            mPlayPauseButton.performClick();
            // The delayed block also hides the replay panel. Any exception thrown in it is only
            // printed.
            mPlayPauseButton.postDelayed(()->
            {
                try
                {
                    mCourseView.setVisibility(GONE);
                    updateVideoTime(getTime(currentProgress), getTime(mBBCMediaPlayerService.getDuration()));
                    mIsPreparing = true;
                    changeProgressBarState(true);
                    changeVideoControlState(false);
                    changePlayPauseButtonVisible(false);
                    mBBCMediaPlayerService.getMediaPlayer().seekTo(currentProgress);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            },200);

        }

    }

    /**
     * Toggles the controls on a tap. It is ignored while the spinner shows and nothing plays. A
     * translationY of 0 means the controls are fully up, so they are slid away; otherwise they are
     * shown with the button and the 3 s hide is rearmed.
     */
    private void showBottomLayout() {
        if(mProgressBar.getVisibility() == View.VISIBLE && !mIsPlaying) {
            return;
        }

        if(mBBCMediaPlayerService != null && mBBCMediaPlayerService.isPlaying()) {
            // The icon is set from the service's real playing state, not from mIsPlaying.
            setPlayPauseButton(true);
        } else {
            setPlayPauseButton(false);
        }

        mHandler.removeCallbacks(mediaControlRunnable);

        if(mVideoControlView.getTranslationY() == 0) {
            changeVideoControlState(false);
            if(mIsPlaying) {
                changePlayPauseButtonVisible(false);
            }
        } else {
            changeVideoControlState(true);
            changePlayPauseButtonVisible(true);
            mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
        }
    }

    private void changeSpeedText() {
        tv_speed_option.setText(speedsArray[mCurrentSpeedIndex]);
    }

    /**
     * Runs only once the media is prepared. It pauses first, because prepareSpeed applies the
     * params only to a stopped player, then advances the index cyclically (4 "2.0x" wraps to 0
     * "0.75x") and restarts. If anything throws, it falls back to index 1 and restarts a stopped
     * player.
     */
    private void setSpeedParams() {
        if(mBBCMediaPlayerService == null) {
            return;
        }

        KMediaPlayer mediaPlayer = mBBCMediaPlayerService.getMediaPlayer();
        if(mIsPrepared) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }

            try
            {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()){

                    if(mCurrentSpeedIndex >= speedsArray.length - 1 ) {
                        mCurrentSpeedIndex = 0;
                    } else {
                        mCurrentSpeedIndex ++;
                    }

                    prepareSpeed();
                    changeSpeedText();
                }

            } catch (Exception e)
            {
                e.printStackTrace();
                mCurrentSpeedIndex = 1;

                changeSpeedText();

                if (!mediaPlayer.isPlaying())
                {
                    mediaPlayer.start();
                }
            }
        }
    }

    /**
     * Maps the current label to its speed: "1.25x" becomes setSpeed(1.25f). The params are applied
     * only while the player is not playing, and the player is then always started, so a speed
     * change resumes playback.
     */
    private void prepareSpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KMediaPlayer mediaPlayer = mBBCMediaPlayerService.getMediaPlayer();
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            if (playbackParams == null) {
                playbackParams = new PlaybackParams();
            }

            String curSpeed = speedsArray[mCurrentSpeedIndex];
            if (curSpeed.equals(speedsArray[0])) {
                playbackParams.setSpeed(0.75f);
            } else if (curSpeed.equals(speedsArray[1])) {
                playbackParams.setSpeed(1.0f);
            } else if (curSpeed.equals(speedsArray[2])) {
                playbackParams.setSpeed(1.25f);
            } else if (curSpeed.equals(speedsArray[3])) {
                playbackParams.setSpeed(1.5f);
            } else if (curSpeed.equals(speedsArray[4])) {
                playbackParams.setSpeed(2.0f);
            }

            if(!mediaPlayer.isPlaying()) {
                mediaPlayer.setPlaybackParams(playbackParams);
            }
            mediaPlayer.start();
        }
    }

    /**
     * Goes through the same click state machine as a user tap.
     */
    public void performPlayClick(){
        mPlayPauseButton.performClick();
    }
    /**
     * Restores "1.0x" and keeps the current run state: a playing player gets the params and keeps
     * playing, and a stopped one gets them and is paused. On API 23+ it needs a connected service.
     */
    public void resetSpeed() {
        mCurrentSpeedIndex = 1;
        changeSpeedText();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KMediaPlayer mediaPlayer = mBBCMediaPlayerService.getMediaPlayer();
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            if (playbackParams == null) {
                playbackParams = new PlaybackParams();
            }

            String curSpeed = speedsArray[mCurrentSpeedIndex];
            if (curSpeed.equals(speedsArray[0])) {
                playbackParams.setSpeed(0.75f);
            } else if (curSpeed.equals(speedsArray[1])) {
                playbackParams.setSpeed(1.0f);
            } else if (curSpeed.equals(speedsArray[2])) {
                playbackParams.setSpeed(1.25f);
            } else if (curSpeed.equals(speedsArray[3])) {
                playbackParams.setSpeed(1.5f);
            } else if (curSpeed.equals(speedsArray[4])) {
                playbackParams.setSpeed(2.0f);
            }
            if(mediaPlayer.isPlaying()){
                mediaPlayer.setPlaybackParams(playbackParams);
                mediaPlayer.start();
            }else{
                mediaPlayer.setPlaybackParams(playbackParams);
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Pauses through KMediaPlayer.pauseMediaPlayer. The call to setPlayPauseButton(false) also
     * shows the button, and the pending hide is cancelled before the controls slide away.
     */
    public void pauseVideo() {
        if(mBBCMediaPlayerService == null || mBBCMediaPlayerService.getMediaPlayer() == null) {
            return;
        }

        mBBCMediaPlayerService.getMediaPlayer().pauseMediaPlayer();

        setPlayPauseButton(false);

        mHandler.removeCallbacks(mediaControlRunnable);
        changeVideoControlState(false);
    }



    /**
     * Setting the static mIsBusy flag keeps releaseMediaPlayer from stopping the service. With no
     * service yet, the service is started and bound, and onServiceConnected continues into
     * playMedia. Because it was started as well as bound, it keeps running after an unbind until
     * it is stopped.
     */
    private void startAndBindMediaService() {
        KMediaPlayerService.mIsBusy = true;

        if(mBBCMediaPlayerService == null) {
            mContext.startService(new Intent(mContext, KMediaPlayerService.class));
            mContext.bindService(new Intent(mContext, KMediaPlayerService.class), this, Context.BIND_AUTO_CREATE);
        } else {
            mIsInit = true;
            playMedia();
        }
    }

    /**
     * The player is paused only if it is running, but the paused state is always recorded, so a
     * prepare or buffering end that arrives later pauses again. Clearing mIsFocused stops the bar
     * updates.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if(mBBCMediaPlayerService != null && mBBCMediaPlayerService.getMediaPlayer() != null && mBBCMediaPlayerService.getMediaPlayer().isPlaying()) {
            mBBCMediaPlayerService.getMediaPlayer().pauseMediaPlayer();
        }

        mIsPausedMediaState = true;
        mIsFocused = false;
    }

    /**
     * Focus lets updateProgressAction write the bar and labels again. It does not resume playback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        mIsFocused = true;
    }


    /**
     * Stops the refresh loop, clears mIsBusy, releases the service's resources and unbinds if
     * bound. It then marks the view destroyed, so any prepare, buffering-end or error callback
     * that arrives later releases its player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        removeCallbacks(updateProgressAction);

        KMediaPlayerService.mIsBusy = false;
        if(mBBCMediaPlayerService != null) {
            mBBCMediaPlayerService.releaseResource();
        }

        if(mIsInit) {
            // unbindService throws when the connection is not bound; the exception is caught and
            // only printed.
            try {
                mContext.unbindService(this);
                mBBCMediaPlayerService = null;
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        if(mSeekBar!=null && seekListener!=null){
            mSeekBar.removeListener(seekListener);
        }

        mUpdatePlayTimeState = false;
        mIsDestroyed = true;
    }


    public boolean isDestroy() {
        return  mIsDestroyed;
    }
    /**
     * Casting to LocalBinder gives direct access to the service object. playMedia now sees mIsInit
     * as true and loads the URL.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mIsInit = true;
        KMediaPlayerService.LocalBinder binder = (KMediaPlayerService.LocalBinder) service;
        mBBCMediaPlayerService = binder.getService();

        playMedia();
    }

    /**
     * Clears the reference, so every call guarded by a null check of the service becomes a no-op.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        mBBCMediaPlayerService = null;
    }

    /**
     * Works in two phases. Without a bound service it shows the spinner, binds and returns. Once
     * bound, it resets the loading flags, registers all the player callbacks and starts the URL.
     */
    private void playMedia() {
        if(!mIsInit) {
            changeProgressBarState(true);
            startAndBindMediaService();

            return;
        }

        if(mBBCMediaPlayerService == null) {
            return;
        }

        mIsDestroyed = false;
        setBackgroundColor(Color.BLACK);
        mIsPreparing = true;
        mIsPausedMediaState = false;

        mUpdatePlayTimeState = true;
        changeProgressBarState(true);

        // Registers, in this order, the prepared, buffering-update, info and error listeners on
        // the service.
        mBBCMediaPlayerService.addMediaPlayerListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                Log.d(TAG, "onPrepared: ");
                // Picks the TextureView or the audio hint by mType and hides the spinner. If the
                // view was destroyed while loading, the player is released and nothing more
                // happens.
                if(mType == VIDEO_TYPE) {
                    mTextureView.setVisibility(View.VISIBLE);
                    audio_hint_view.setVisibility(View.INVISIBLE);
                } else {
                    mTextureView.setVisibility(View.INVISIBLE);
                    audio_hint_view.setVisibility(View.VISIBLE);
                }

                changeProgressBarState(false);

                if(mIsDestroyed) {
                    releaseMediaPlayer(mediaPlayer);

                    return;
                }

                mIsPreparing = false;
                mIsPrepared = true;
                if(mOnVideoPlayListener!=null){
                    mOnVideoPlayListener.onPlay();
                }
                // The controls are made visible but shifted down by their own height, so they
                // start hidden, and showBottomLayout's translationY check treats them as off
                // screen.
                mVideoControlView.setVisibility(View.VISIBLE);
                mVideoControlView.setTranslationY(mVideoControlView.getHeight());

                // Playback starts only when a click asked for it. The saved position is applied
                // when it is not past the end, for example 30000 ms within a 600000 ms media.
                if(mIsPlayClicked) {
                    mediaPlayer.start();

                    if(mLastPlayingProgress <= mediaPlayer.getDuration()) {
                        mediaPlayer.seekTo(mLastPlayingProgress);
                    }
                    // For mMediaType 1, a pause recorded before prepare survives and is applied at
                    // the end of this callback.
                    if(mMediaType!=1){
                        mIsPausedMediaState = false;
                    }

                }

                if(mType == VIDEO_TYPE) {
                    if(mSurface != null) {
                        mediaPlayer.setSurface(mSurface);
                    }
                }

                // A zero or negative duration (such as an unknown length) leaves the bar and the
                // total label untouched.
                int duration = mediaPlayer.getDuration();
                if(duration > 0) {
                    if(mBBCMediaPlayerService!=null){
                        mBBCMediaPlayerService.setDuration(duration);
                    }
                    mSeekBar.setDuration(duration);
                    updateVideoTime(getTime(0), getTime(duration));
                }


                // The container takes the view's current size in pixels.
                ViewGroup.LayoutParams bbcLayoutParams = mBBCViewLayout.getLayoutParams();

                bbcLayoutParams.width = KMediaPlayerVideoView.this.getWidth();
                bbcLayoutParams.height = KMediaPlayerVideoView.this.getHeight();
                mBBCViewLayout.setLayoutParams(bbcLayoutParams);

                ViewGroup.LayoutParams surfaceLayoutParams = mSurfaceViewLayout.getLayoutParams();

                mVideoWidth = mediaPlayer.getVideoWidth();
                mVideoHeigth = mediaPlayer.getVideoHeight();

                // Fits the video inside the view. Example: in a 1080x608 view, a 1280x720 video
                // gives 720*1.6 = 1152, which is not above 1280, so width is 1080 and height is
                // 1080*720/1280 = 607. A 640x480 video gives 768 > 640, so height is 608 and width
                // is 608*640/480 = 810. Audio has a height of 0 and fills the view.
                if(mediaPlayer.getVideoHeight() == 0) {
                    surfaceLayoutParams.width = KMediaPlayerVideoView.this.getWidth();
                    surfaceLayoutParams.height = KMediaPlayerVideoView.this.getHeight();
                } else if(mediaPlayer.getVideoHeight() * 1.6 > mediaPlayer.getVideoWidth()) {
                    surfaceLayoutParams.height = KMediaPlayerVideoView.this.getHeight();
                    // The long cast keeps the product from overflowing int before the division.
                    surfaceLayoutParams.width = (int)((long)surfaceLayoutParams.height * mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight());
                } else {
                    surfaceLayoutParams.width = KMediaPlayerVideoView.this.getWidth();
                    surfaceLayoutParams.height = (int)((long)surfaceLayoutParams.width * mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth());
                }

                mSurfaceViewLayout.setLayoutParams(surfaceLayoutParams);

                // Starts the 500 ms refresh loop; updateProgress posts it only if the player is
                // already playing.
                updateProgress();
                if(mIsPausedMediaState) {
                    ((KMediaPlayer) mediaPlayer).pauseMediaPlayer();
                }
            }
        }, new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Turns the buffered percentage into milliseconds: a 200000 ms media at 25 percent
                // marks 50000.
                int bufferLeft =  (int)(mp.getDuration() * (percent / 100.0f));

                mSeekBar.setBufferedPosition(bufferLeft);
            }
        }, new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "onInfo: ");
                // Buffering start shows the spinner and marks loading. Buffering end releases the
                // player if the view was destroyed, otherwise it clears the loading flag and
                // applies a pending pause.
                switch(what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mIsPreparing = true;
                        changeProgressBarState(true);

                        break;

                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if(mIsDestroyed) {
                            releaseMediaPlayer(mp);

                            return false;
                        }

                        mIsPreparing = false;

                        if(mIsPausedMediaState) {
                            ((KMediaPlayer) mp).pauseMediaPlayer();
                        }

                        break;

                }

                return false;
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Every error is reported with its what and extra codes and shown in a toast.
                // Returning false from onError makes MediaPlayer call the completion listener
                // afterwards.
                CrashHandler.getInstance().handleStatistic(new RuntimeException("Load media error"), "onError: what = " + what + " ; extra = " + extra);


                    KToast.show(mContext, "play error : what = " + what+" ;extra = "+extra);

                mIsPreparing = false;

                if(mIsDestroyed) {
                    releaseMediaPlayer(mp);
                    KMediaPlayerVideoView.this.setVisibility(GONE);
                } else {
                    // For a live view, the cached copy of this URL is dropped and the prepared
                    // flag is cleared, so the next click loads the media again.
                    NetCatch.getInstance().clearErrCourseCache(mDataUrl,Const.MEDIA_CACHE_TINGLI_VOA);
                    mIsPrepared = false;
                }

                return false;
            }
        });

        mBBCMediaPlayerService.addMediaPlayerPausedListener(new KMediaPlayer.IMediaPlayerInterface() {
            @Override
            public void onPauseMedia() {
                // A pause from the service is applied only when not loading. The paused state is
                // always recorded, so it takes effect once preparing or buffering ends.
                if(!mIsPreparing) {
                    mBBCMediaPlayerService.getMediaPlayer().pause();

                    changeProgressBarState(false);

                    setPlayPauseButton(false);
                    if(mOnVideoPlayListener!=null){
                        mOnVideoPlayListener.onPause();
                    }
                }

                mIsPausedMediaState = true;
            }
        });

        mBBCMediaPlayerService.addMediaPlayerCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // On completion the host is notified, the player is paused, the controls and the
                // surface or hint are hidden, and mIsPlaying is cleared. Media of type 1 shows the
                // replay panel in place of the play button.
                if(mOnVideoPlayListener!=null){
                    mOnVideoPlayListener.onPlayComplete();
                }

                mIsPreparing = false;

                ((KMediaPlayer)mp).pauseMediaPlayer();

                changeVideoControlState(false);

                if(mType == VIDEO_TYPE) {
                    mTextureView.setVisibility(View.INVISIBLE);
                } else {
                    audio_hint_view.setVisibility(INVISIBLE);
                }
                if(mMediaType==1){
                    mCourseView.setVisibility(View.VISIBLE);
                    changePlayPauseButtonVisible(false);
                }
                mIsPlaying = false;
                // Continuous play: the host may start the next video of the course.
                if (mIPlayNextCourseVideoInterface != null) {
                    mIPlayNextCourseVideoInterface.playNextVideo();
                }
            }
        });

        mBBCMediaPlayerService.addMediaPlayerSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // changeProgressBarState(false) also clears mIsPreparing, which ends the loading
                // state that seekTo set.
                changeProgressBarState(false);
            }
        });

        mBBCMediaPlayerService.addMediaPlayerVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                Log.d(TAG, String.format("onVideoSizeChanged: width=%d and height =%d", width, height));
            }
        });

        // This runs after every listener is registered, so the prepare callback cannot be missed.
        mBBCMediaPlayerService.startPlayMedia(mDataUrl, 1);

            if (mBBCMediaPlayerService.getMediaPlayer() != null) {
                mBBCMediaPlayerService.getMediaPlayer().resetLastMedia();
            }


    }

    private void updateVideoTime(String playingTime, String totalTime) {
        tv_video_playing_time.setText(playingTime);
        tv_video_total_time.setText(totalTime);
    }

    /**
     * Slides the controls to translationY 0 (shown) or to their height (hidden), with a time that
     * matches the distance left. Example: height 120, at 60, hiding gives |120-60|*300/120 = 150
     * ms. Before layout, when the height is 0, the full 300 ms is used. The full-screen button
     * follows the controls.
     */
    private void changeVideoControlState(boolean isShowing) {
        if(mVideoAnimator != null && mVideoAnimator.isRunning()) {
            mVideoAnimator.cancel();
        }

        if(isShowing) {
            mVideoAnimator = ObjectAnimator.ofFloat(mVideoControlView, "translationY", 0);

            if(mVideoControlView.getHeight() > 0) {
                mVideoAnimator.setDuration((Math.abs(0 - (int)mVideoControlView.getTranslationY())) * DURATION / mVideoControlView.getHeight());
            } else {
                mVideoAnimator.setDuration(DURATION);
            }
            mFullView.setVisibility(VISIBLE);
        } else {
            mVideoAnimator = ObjectAnimator.ofFloat(mVideoControlView, "translationY", mVideoControlView.getHeight());

            if(mVideoControlView.getHeight() > 0) {
                mVideoAnimator.setDuration((Math.abs(mVideoControlView.getHeight() - (int)mVideoControlView.getTranslationY())) * DURATION / mVideoControlView.getHeight());
            } else {
                mVideoAnimator.setDuration(DURATION);
            }
            mFullView.setVisibility(INVISIBLE);
        }

        mVideoAnimator.start();
    }

    /**
     * Showing the button works only while the spinner is GONE, and hiding always works. The radio
     * view is switched the opposite way.
     */
    private void changePlayPauseButtonVisible(boolean isShowing) {
        View rootView = findViewById(R.id.rl_play_pause_parent);
        if(mPlayPauseButton == null) {
            return;
        }

        if(isShowing) {
            if((mProgressBar != null) && mProgressBar.getVisibility() == View.GONE) {
                rootView.setVisibility(VISIBLE);
                changeRadioViewVisible(false);
            }
        } else {
            rootView.setVisibility(View.GONE);
            changeRadioViewVisible(true);
        }
    }

    /**
     * Acts only for AUDIO_TYPE with mBBCRadioView present. The radio view stays VISIBLE and only
     * its alpha changes: 1 when asked to show with no spinner, and 0 in every other case.
     */
    private void changeRadioViewVisible(boolean isShowing) {
        if(mType == AUDIO_TYPE && mBBCRadioView != null) {
            if(isShowing) {
                if(mProgressBar.getVisibility() == View.VISIBLE) {
                    mBBCRadioView.setVisibility(View.VISIBLE);
                    mBBCRadioView.setAlpha(0f);
                } else {
                    mBBCRadioView.setVisibility(View.VISIBLE);
                    mBBCRadioView.setAlpha(1f);
                }
            } else {
                mBBCRadioView.setVisibility(View.VISIBLE);
                mBBCRadioView.setAlpha(0f);
            }
        }
    }

    /**
     * Showing the spinner hides the controls, the radio view and the play button. Hiding it sets a
     * black background, shows the radio view and clears mIsPreparing, but it does not bring the
     * play button back.
     */
    private void changeProgressBarState(boolean isShowing) {
        if(isShowing) {
            mProgressBar.setVisibility(View.VISIBLE);
            changeVideoControlState(false);
            changeRadioViewVisible(false);
            changePlayPauseButtonVisible(false);
        } else {
            setBackgroundColor(Color.BLACK);
            mProgressBar.setVisibility(View.GONE);
            changeRadioViewVisible(true);
            mIsPreparing = false;
        }
    }
/**
 * Handles dragging on the TimeBar. The drag pauses auto-hide and the refresh loop, reports each
 * position and updates the labels, and on release seeks under the condition shown below.
 */
private class OnTimeBarSeekListener implements TimeBar.OnScrubListener{

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        // The hide timer is cancelled so the controls stay up for the whole drag.
        mHandler.removeCallbacks(mediaControlRunnable);

        mSeekBarTouching = true;
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        // The listener is called even when no service is bound; the time labels are updated only
        // when a player exists.
        if(mOnMediaPorgressChangedListener!=null){
            mOnMediaPorgressChangedListener.onProgressChanged(position);
        }

        if (mBBCMediaPlayerService == null || mBBCMediaPlayerService.getMediaPlayer() == null)
        {
            return;
        }
        updateVideoTime(KMediaPlayerVideoView.this.getTime(position), getTime(mBBCMediaPlayerService.getDuration()));
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        // Rearms the 3 s hide after release. The seek runs while playing, or when both the play
        // button and the replay panel are hidden. A paused video with its button visible gets no
        // seek.
        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
        mSeekBarTouching = false;
        if(mIsPlaying || (mPlayPauseButton.getVisibility() != VISIBLE && mCourseView.getVisibility()!=VISIBLE)) {
            seekTo((int) position);
        }
    }
}


    /**
     * Formats the milliseconds in GMT so that the local time zone does not shift them. Example:
     * 90000 gives "01:30". Values of 3600000 or more use the hour pattern, so 3723000 gives
     * "01:02:03".
     */
    private String getTime(long mseconds) {
        if(date == null) {
            date = new Date(mseconds);
        } else {
            date.setTime(mseconds);
        }

        if((1000 * 3600L) <= mseconds) {
            if(hourSimpleDateFormat == null) {
                hourSimpleDateFormat = new SimpleDateFormat("hh:mm:ss");
                hourSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            }

            return hourSimpleDateFormat.format(date);
        } else {
            if(minSimpleDateFormat == null) {
                minSimpleDateFormat = new SimpleDateFormat("mm:ss");
                minSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            }

            return minSimpleDateFormat.format(date);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Restarts the refresh loop when the view returns to a window.
        super.onAttachedToWindow();

        updateProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The posted refresh is dropped here, so a detached view schedules no more updates.
        super.onDetachedFromWindow();
        removeCallbacks(updateProgressAction);
    }

    /**
     * Schedules the next progress refresh while the media is playing.
     */
    private void updateProgress() {
        // A missing service or player ends the loop.
        if(mBBCMediaPlayerService == null) {
            return;
        }

        if(mBBCMediaPlayerService.getMediaPlayer() == null) {
            return;
        }

        // Only update if we are attached to the window to avoid leaking any
        // memory.
        if (isVisible() && isAttachedToWindow()) {
            // Removing before posting keeps at most one refresh pending. The refresh is posted
            // only while the player plays, so pausing ends the loop until something calls
            // updateProgress again.
            removeCallbacks(updateProgressAction);
            if (mBBCMediaPlayerService.getMediaPlayer().isPlaying()) {
                postDelayed(updateProgressAction, 500);
            }
        }
    }

    /**
     * Writes the bar and both labels only when the view has focus, the player is playing and no
     * drag is under way. It always calls updateProgress at the end to decide whether to post
     * again.
     */
    private final Runnable updateProgressAction =
            () -> {
                if(mIsFocused){
                    if(mBBCMediaPlayerService!=null&&mBBCMediaPlayerService.getMediaPlayer()!=null){
                        if((mBBCMediaPlayerService.getMediaPlayer().isPlaying())&&!mSeekBarTouching){
                            mSeekBar.setPosition(mBBCMediaPlayerService.getCurrentPosition());
                            if(mBBCMediaPlayerService!=null){
                                updateVideoTime(getTime(mBBCMediaPlayerService.getCurrentPosition()), getTime(mBBCMediaPlayerService.getDuration()));
                            }
                        }
                    }
                }
                updateProgress();
            };

    /**
     * Checks only this view's own visibility flag, not its parents'.
     */
    private boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * mIsPlaying follows the icon, not the player. Switching to the play icon also shows the
     * button, as long as the spinner is gone.
     */
    public void setPlayPauseButton(boolean isPlaying) {
        if(mPlayPauseButton == null) {
            return;
        }

        mIsPlaying = isPlaying;

        if(isPlaying) {
            mPlayPauseButton.setImageResource(R.drawable.library_icon_100_player_pause);
        } else {
            mPlayPauseButton.setImageResource(R.drawable.library_icon_100_player_play);

            changePlayPauseButtonVisible(true);
        }
    }

    /**
     * A running player is paused and stopped before release, and an IllegalStateException is
     * logged. The service is stopped only when no view has marked it busy; mIsBusy is static, so
     * it is shared by all instances.
     */
    private void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        try {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }

            mediaPlayer.release();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Release media player resource failed", e);
        }

        if(mBBCMediaPlayerService != null && !KMediaPlayerService.mIsBusy) {
            try {
                mBBCMediaPlayerService.stopSelf();
            } catch (Exception e) {
                Log.e(TAG, "Stop Service failed", e);
            }
        }
    }

    /**
     * Implemented by the host. The view calls it from the full-screen button and expects the host
     * to answer with updateVideoSize.
     */
    public interface IPlayViewChangeScreenSizeInterface {
        void changeVideoScreen();
    }

    public void setIPlayViewChangeScreenSizeInterface(IPlayViewChangeScreenSizeInterface playViewChangeScreenSizeInterface) {
        mIPlayViewChangeScreenSizeInterface = playViewChangeScreenSizeInterface;
    }

    /**
     * Asked when a video has played to its end; returns true when the next video was started.
     */
    public interface IPlayNextCourseVideoInterface {
        boolean playNextVideo();
    }

    public void setIPlayNextCourseVideoInterface(IPlayNextCourseVideoInterface playNextCourseVideoInterface) {
        mIPlayNextCourseVideoInterface = playNextCourseVideoInterface;
    }

    /**
     * Clears the URL and the loading flags, then runs onDestroy to release and unbind. It then
     * sets every state flag, so the next setMediaInformation and click start from scratch; with
     * mIsInit false, playMedia binds again.
     */
    public void resetPlayerView(){
        mProgressBar.setVisibility(GONE);
        mIsPreparing = false;
        mIsPrepared = false;
        mDataUrl = null;

        onDestroy();

        mIsInit = false;
        mUpdatePlayTimeState = false;
        mIsDestroyed = true;
        mSeekBarTouching = false;
        mIsPlayClicked = false;
        mIsPausedMediaState = false;
        mIsFocused = false;
        mIsPlaying = false;
        setBackgroundColor(Color.TRANSPARENT);

        if(mType == VIDEO_TYPE) {
            mTextureView.setVisibility(View.INVISIBLE);
        } else {
            audio_hint_view.setVisibility(INVISIBLE);
        }
    }

    /**
     * Applies the host's new size and fits the video inside it by the same rule as onPrepared,
     * using the target's aspect in place of 1.6. Example: at 1920x1080 with 1280x720,
     * 720*1920/1080 = 1280 is not above 1280, so width is 1920 and height is 1080. Concrete pixel
     * sizes are expected, and any exception is only printed.
     */
    public void updateVideoSize(ViewGroup.LayoutParams layoutParams, boolean isSmallSize) {
        try {
            this.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams bbcLayoutParams = mBBCViewLayout.getLayoutParams();

            bbcLayoutParams.width = layoutParams.width;
            bbcLayoutParams.height = layoutParams.height;
            mBBCViewLayout.setLayoutParams(bbcLayoutParams);

            ViewGroup.LayoutParams surfaceLayoutParams = mSurfaceViewLayout.getLayoutParams();

            if(mVideoHeigth == 0) {
                surfaceLayoutParams.width = layoutParams.width;
                surfaceLayoutParams.height = layoutParams.height;
            } else if(mVideoHeigth * layoutParams.width / layoutParams.height > mVideoWidth) {
                surfaceLayoutParams.height = layoutParams.height;
                surfaceLayoutParams.width = (int)((long)surfaceLayoutParams.height * mVideoWidth / mVideoHeigth);
            } else {
                surfaceLayoutParams.width = layoutParams.width;
                surfaceLayoutParams.height = (int)((long)surfaceLayoutParams.width * mVideoHeigth / mVideoWidth);
            }

            mSurfaceViewLayout.setLayoutParams(surfaceLayoutParams);

            // A small size shows the enter-full-screen icon; otherwise the exit icon is shown.
            if(isSmallSize) {
                mFullView.setImageResource(R.drawable.library_icon_50_player_fullscreen);
            } else {
                mFullView.setImageResource(R.drawable.library_icon_50_player_fullscreen_exit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //auto play video for the first time
    public void autoPlayVideo() {
        // Before init the surface layout is null and nothing happens. After init the click starts
        // playback only while nothing is loading or loaded.
        if(mSurfaceViewLayout != null) {
            mSurfaceViewLayout.performClick();
        }
    }

    public void setLastPlayingProgress(int lastPlayingProgress) {
        // Read only by onPrepared when a play click is pending, so it must be set before the media
        // finishes preparing.
        mLastPlayingProgress = lastPlayingProgress;
    }

    public int getCurrentPlayingProgress() {
        // Returns 0 when no service or player is held.
        if(mBBCMediaPlayerService != null && mBBCMediaPlayerService.getMediaPlayer() != null) {
            return mBBCMediaPlayerService.getMediaPlayer().getCurrentPosition();
        }

        return 0;
    }

    public int getDuration() {
        // The player's own duration is returned here, not the value stored in the service.
        if(mBBCMediaPlayerService != null && mBBCMediaPlayerService.getMediaPlayer() != null) {
            return mBBCMediaPlayerService.getMediaPlayer().getDuration();
        }

        return 0;
    }

    public void setPadding(){
        // Runs only on API 28+. The 100 ms delay lets root window insets become available before
        // the cutout is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mVideoControlView.postDelayed(() -> {

                DisplayCutout cutout = mVideoControlView.getRootWindowInsets().getDisplayCutout();

                if (cutout == null) {
                    Log.e(TAG, "cutout==null, is not notch screen");
                } else {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        Log.e(TAG, "rects==null || rects.size()==0, is not notch screen");
                    } else {
                        //刘海屏区域不为空
                        if ((mContext instanceof Activity) && ((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏处理
                            mVideoControlView.setPadding(PixelUtils.dip2px(mContext,5) + cutout.getSafeInsetLeft(), mVideoControlView.getPaddingTop(), mVideoControlView.getPaddingRight(), mVideoControlView.getPaddingBottom());
                        } else {//竖屏处理
                            mVideoControlView.setPadding(PixelUtils.dip2px(mContext,5), mVideoControlView.getPaddingTop(), mVideoControlView.getPaddingRight(), mVideoControlView.getPaddingBottom());
                        }
                    }
                }
            }, 100);
        }
    }
}
