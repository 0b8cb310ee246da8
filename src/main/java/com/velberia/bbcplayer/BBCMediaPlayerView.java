/*
 * Wraps a bound media player service in a LinearLayout that shows either a radio image or a
 * TextureView video, with a sliding control bar, a play/pause button, a seek bar and a loading
 * animation. The caller first sets the media through setMediaInformation or
 * setBBCInformationForBBC, which store the type and URL and then run init to look up the views and
 * attach their listeners. A play click calls playMedia, which starts and binds
 * BBCMediaPlayerService; once it is connected, playMedia registers prepare, info, error, pause and
 * completion callbacks and asks the service to play the URL. The public onPause, onResume and
 * onDestroy hooks pause playback, detach and reattach the video Surface, and release and unbind
 * the service. A background thread, started on the first prepare, polls the play position and
 * posts label and loader updates through mHandler, sharing the state flags with the UI and player
 * callbacks.
 */
package com.velberia.bbcplayer;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.danikula.videocache.CacheListener;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NetCatch;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 封装BBC听力使用的视频播放控件
 *
 */
public class BBCMediaPlayerView extends LinearLayout implements ServiceConnection
{
    private static final String TAG = BBCMediaPlayerView.class.getSimpleName();
    /**
     * Full travel time of the control bar; changeVideoControlState scales it by the distance left,
     * so a bar already halfway out takes about 150 ms.
     */
    private static final int DURATION = 300; // 控制栏使用动画时长
    /**
     * Delay before mediaControlRunnable hides the bar after a tap, a drag or a resume; each new
     * interaction removes the pending run and posts a fresh one.
     */
    private static final int DELAY_TIME = 3000; // 互动后相应延时
    /**
     * Poll interval while the player is playing; when paused or unfocused the polling thread waits
     * four times as long, 1200 ms.
     */
    private static final long SLEEP_TIME = 300; // 定时更新时间的间隔
    private Context mContext;
    private View mView;

    /**
     * Written once: both setters return early when a type and a URL are already stored, and init
     * branches on this value.
     */
    private int mType = -1; // -1 invalid. 0 Radio，1 Video
    /**
     * Checked against the media cache on a play click and passed to startPlayMedia by playMedia.
     */
    private String mDataUrl = null; // Media地址
    private ObjectAnimator mVideoAnimator = null; // 控制栏动画对象
    /**
     * Loop condition of the polling thread; onDestroy clears it, and the play-click reset path
     * sets it back to true.
     */
    private boolean mUpdatePlayTimeState = true;  // 更新播放时间状态
    /**
     * True from playMedia, from a seek or from a buffering start until onPrepared, BUFFERING_END
     * or a hidden loader clears it; while true, a play click only records intent and onDestroy
     * skips releaseResource.
     */
    private boolean mIsPreparing = false; // 是否正在准备
    private boolean mSeekBarTouching = false; // SeekBar是否处于触碰状态
    /**
     * Set by onPrepared; the play button toggles pause and resume only when it is true.
     */
    private boolean mIsPrepared = false; // 是否准备好了
    /**
     * Records that the user asked to play, so that onPrepared starts playback instead of just
     * preparing.
     */
    private boolean mIsPlayClicked = false; // 是否点击了播放按钮
    /**
     * Set by onPause and by the service's pause callback; onPrepared and BUFFERING_END pause the
     * player again while it is set, so a pause made during preparation still holds.
     */
    private boolean mIsPausedMediaState = false; // 是否暂停了播放
    /**
     * Set by onResume and cleared by onPause; the polling thread does nothing but sleep while it
     * is false.
     */
    private boolean mIsFocused = false; // 是否获得焦点
    /**
     * Callbacks that arrive after onDestroy see this flag and release the player themselves.
     */
    private boolean mIsDestroyed = false; // 是否已经销毁
    /**
     * Written only by setPlayPauseButton, so it tracks the icon shown rather than a direct query
     * of the player.
     */
    private boolean mIsPlaying = false; // 是否播放
    /**
     * True once the service is bound. playMedia binds first while this is false, and onDestroy
     * unbinds when it or a pending bind is set.
     */
    private boolean mIsInit = false; // 服务是否启动
    /**
     * Lets onDestroy unbind a bind that was requested but has not reached onServiceConnected yet.
     */
    private boolean mIsBinding = false; // 是否正在绑定服务
    /**
     * Reset by setMediaInformation and onDestroy; while true, a prepare that follows a play click
     * adds one unit of read time.
     */
    private boolean mAddReadTimeEnable = false; // 是否增加学习时长记录

    /**
     * 为0时显示视频默认图片并记录播放历史
     */
    private int mMediaType = -1;

    private BBCMediaPlayerService mBBCMediaPlayerService; // 播放视频服务
    private DBManage mDBManage; // 数据库服务
    private VoalistItembean mVoalistItembean; // 播放内容信息
    /**
     * Created when the TextureView's texture becomes available and nulled when it is destroyed;
     * handed to the service on resume and to the player in onPrepared.
     */
    private Surface mSurface; // 视频Surface
    private RelativeLayout mSurfaceViewLayout; // 视频控件SurfaceView所在的Layout
    /**
     * Resized in onPrepared to match this view's current width and height.
     */
    private RelativeLayout mBBCViewLayout;
    private ImageView mVideoImageView; // 视频对应默认图片
    private TextureView mTextureView; // 视频播放控件
    private View mVideoControlView; // 视频播放控制栏
    private StylableSeekBar mSeekBar; // 播放进度拖动条
    private TextView mVideoTime; // 视频播放时间
    private ImageView mPlayPauseButton; // 暂停/播放按键
    /**
     * Loader animation; its visibility also serves as the loading state that the polling thread,
     * the tap handlers and changeRadioViewVisible test.
     */
    private LottieAnimationView mProgressBar; // 视频进度条
    private ImageView mBBCRadioView; // 电台标志

    /**
     * Created in init on the thread that sets the media; the polling thread and the network dialog
     * post their UI work through it, so it is null until init runs.
     */
    private Handler mHandler = null;

    // 视频播放控制条的动画
    Runnable mediaControlRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Auto-hide step: the play button is hidden only while playing, so a paused player
            // keeps its play button visible, while the control bar slides away in both cases.
            if (mPlayPauseButton.getVisibility() == View.VISIBLE && mIsPlaying)
            {
                changePlayPauseButtonVisible(false);
            }
            changeVideoControlState(false);
        }
    };

    /**
     * 播放时间定时更新
     */
    private Thread UpdatePlayTimeThread = new Thread(new Runnable()
    {
        @Override
        public void run()
        {
            // Each pass runs inside one try block, so an exception thrown anywhere in the pass is
            // logged and the loop goes on.
            while (mUpdatePlayTimeState)
            {
                try
                {
                    // The player is polled only while the host is focused and the service holds a
                    // player; otherwise the thread sleeps 1200 ms.
                    if (mIsFocused && mBBCMediaPlayerService != null && mBBCMediaPlayerService.getMediaPlayer() != null)
                    {
                        if (mBBCMediaPlayerService.getMediaPlayer().isPlaying())
                        {
                            // The seek bar still holds the previously polled position, so a larger
                            // new position means playback moved on and the loader can go; an equal
                            // value, for example 5000 then 5000, means a stall.
                            if (mSeekBar.getProgress() < mBBCMediaPlayerService.getCurrentPosition())
                            {
                                if (mProgressBar.getVisibility() == View.VISIBLE)
                                {
                                    // View visibility changes are posted to mHandler because this
                                    // loop runs off the thread that created the views.
                                    mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            changeProgressBarState(false);
                                        }
                                    });
                                }
                            }
                            else
                            {
                                // 播放进度未前进时显示加载进度
                                if (mProgressBar.getVisibility() == View.GONE
                                        && mPlayPauseButton.getVisibility() == View.GONE)
                                {
                                    // The loader is shown only when the play button is also gone,
                                    // so a paused screen with its button visible gets no spinner.
                                    mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            changeProgressBarState(true);
                                        }
                                    });
                                }
                            }

                            // Progress is not written during a drag, so the thumb is not pulled
                            // back under the user's finger.
                            if (!mSeekBarTouching)
                            {
                                mSeekBar.setProgress(mBBCMediaPlayerService.getCurrentPosition());

                                mHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // The field is copied into a local because onDestroy or
                                        // onServiceDisconnected may null it before this posted
                                        // task runs.
                                        BBCMediaPlayerService service = mBBCMediaPlayerService;
                                        if (service == null)
                                        {
                                            return;
                                        }
                                        mVideoTime.setText(getTime(service.getCurrentPosition()) + "/" + getTime(service.getDuration()));
                                    }
                                });
                            }

                            try
                            {
                                Thread.sleep(SLEEP_TIME);
                            }
                            catch (InterruptedException e)
                            {
                                Log.e(TAG, "Thread Sleep 1000 err", e);
                            }
                        }
                        else
                        {
                            try
                            {
                                // Slower polling while the player exists but is not playing.
                                Thread.sleep(SLEEP_TIME * 4);
                            }
                            catch (InterruptedException e)
                            {
                                Log.e(TAG, "Thread Sleep 2000 err", e);
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            Thread.sleep(SLEEP_TIME * 4);
                        }
                        catch (InterruptedException e)
                        {
                            Log.e(TAG, "Thread Sleep 2000 err", e);
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Update play time", e);
                }
            }
        }
    });

    private SimpleDateFormat simpleDateFormat;
    Date date;

    /**
     * The constructor only inflates and attaches the layout; the child views are looked up by init
     * once media information has been set.
     */
    public BBCMediaPlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mContext = context;
        // Inflated without a parent, so the root's layout parameters from the XML are not applied;
        // addView then attaches it with this layout's default parameters.
        mView = LayoutInflater.from(context).inflate(R.layout.bbc_media_player_view, null);

        addView(mView);
    }

    /**
     * type is one-based here: 1 is radio and 2 is video, and setBBCInformation subtracts one. A
     * mediaType of 0 shows the default image and enables play history; any other value hides the
     * image.
     */
    public void setMediaInformation(int type, String url, int mediaType)
    {
        // Reset before the media is stored, so setMediaPlayReadTime must be called after this
        // method for the flag to stay on.
        mAddReadTimeEnable = false;
        setBBCInformation(type, url);
        this.mMediaType = mediaType;
        // The image view is found at the end of init, so it is still null if no valid type and URL
        // have ever been accepted.
        if (mVideoImageView == null)
        {
            return;
        }
        if (mediaType == 0)
        {
            mVideoImageView.setVisibility(VISIBLE);
        }
        else
        {
            mVideoImageView.setVisibility(GONE);
        }
    }

    /**
     * Read in onPrepared; calling this before setMediaInformation has no lasting effect, because
     * that method clears the flag.
     */
    public void setMediaPlayReadTime()
    {
        mAddReadTimeEnable = true;
    }

    /**
     * Used with the item bean to write play history when mMediaType is 0; without both, playMedia
     * bumps a separate counter instead.
     */
    public void setDBManage(DBManage dbManage)
    {
        mDBManage = dbManage;
    }

    public void setVoaListItemBean(VoalistItembean bean)
    {
        mVoalistItembean = bean;
    }

    /**
     * type减1后保存，即1表示电台，2表示视频
     *
     * @param type 类型
     * @param url  Media地址
     */
    private void setBBCInformation(int type, String url)
    {
        // First accepted call wins: once a type and a non-empty URL are stored, later calls return
        // without changing the media.
        if (mType != -1 && !TextUtils.isEmpty(mDataUrl))
        {
            return;
        }

        // An invalid type or an empty URL is ignored, leaving the view uninitialised.
        if (type == -1 || TextUtils.isEmpty(url))
        {
            return;
        }

        mType = type;
        if (mType != -1)
        {
            // Shifts to the internal codes: 1 becomes 0 for radio and 2 becomes 1 for video. An
            // input of 0 stores -1, which init treats as neither kind.
            mType -= 1;
        }
        mDataUrl = url;

        init();
    }

    /**
     * type直接保存，0表示电台，1表示视频
     *
     * @param type 类型
     * @param url  Media地址
     */
    public void setBBCInformationForBBC(int type, String url)
    {
        // Same first-call-wins guard as setBBCInformation, but the type is stored as given.
        if (mType != -1 && !TextUtils.isEmpty(mDataUrl))
        {
            return;
        }

        if (type == -1 || TextUtils.isEmpty(url))
        {
            return;
        }

        mType = type;
        mDataUrl = url;

        init();
    }

    /**
     * Runs from the media setters and wires every listener; new Handler() binds to the calling
     * thread's Looper, so the media must be set from a thread that has one, normally the UI
     * thread.
     */
    private void init()
    {
        mHandler = new Handler();
        // 播放进度拖动条
        mSeekBar = mView.findViewById(R.id.seek_bar);
        mSeekBar.setSwipeBackEnable(true);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Fires both for drags and for progress written by the polling thread, keeping the
                // time label in step with the thumb.
                if (mBBCMediaPlayerService == null || mBBCMediaPlayerService.getMediaPlayer() == null)
                {
                    return;
                }

                mVideoTime.setText(getTime(progress) + "/" + getTime(mBBCMediaPlayerService.getDuration()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Cancels the pending auto-hide and stops the polling thread from moving the thumb
                // while the user drags.
                mHandler.removeCallbacks(mediaControlRunnable);
                mSeekBarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The target is read before the flag is cleared, so a poll cannot overwrite it
                // first.
                int seekTo = seekBar.getProgress();
                // Re-arms the auto-hide after the drag ends.
                mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                mSeekBarTouching = false;

                // When paused with the play button shown, no seek is sent to the player, although
                // the thumb keeps its new place.
                if (!mIsPlaying && mPlayPauseButton.getVisibility() == View.VISIBLE)
                {
                    return;
                }

                if (mBBCMediaPlayerService == null || mBBCMediaPlayerService.getMediaPlayer() == null)
                {
                    return;
                }

                mVideoTime.setText(getTime(seekTo) + "/" + getTime(mBBCMediaPlayerService.getDuration()));
                // Progress is in milliseconds because onPrepared sets the seek bar's maximum to
                // the duration in milliseconds.
                mBBCMediaPlayerService.getMediaPlayer().seekTo(seekTo);
                // Marks a pending seek so the loader shows; it goes away when the polling thread
                // sees the position advance or the player reports BUFFERING_END.
                mIsPreparing = true; // 跳转时延时圆圈出现
                changeProgressBarState(true);

                changeVideoControlState(false); // 隐藏控制条
                changePlayPauseButtonVisible(false); // 隐藏播放按钮
            }
        });
        mVideoTime = mView.findViewById(R.id.video_time);

        mVideoControlView = mView.findViewById(R.id.video_control_layout);
        // Kept invisible until onPrepared shows it and pushes it below by its own height.
        mVideoControlView.setVisibility(View.INVISIBLE);

        // 播放/暂停按钮
        mPlayPauseButton = mView.findViewById(R.id.play_pause);
        mPlayPauseButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Once prepared, the button toggles between pause and resume, using mIsPlaying,
                // the icon state, to choose.
                if (mIsPrepared && mBBCMediaPlayerService != null && mBBCMediaPlayerService.getMediaPlayer() != null)
                {
                    if (mIsPlaying)
                    {
                        mBBCMediaPlayerService.getMediaPlayer().pauseMediaPlayer();
                        // Passing false also makes the button visible, so the paused screen keeps
                        // the play button.
                        setPlayPauseButton(false);
                        mHandler.removeCallbacks(mediaControlRunnable);
                        changeVideoControlState(false);
                    }
                    else
                    {
                        mBBCMediaPlayerService.getMediaPlayer().start();
                        mIsPausedMediaState = false;
                        setPlayPauseButton(true);
                        mHandler.removeCallbacks(mediaControlRunnable);
                        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                        // Black backing for playing media; onCompletion sets it back to
                        // transparent.
                        BBCMediaPlayerView.this.setBackgroundColor(Color.BLACK);
                        if (mType == 1)
                        {
                            mTextureView.setVisibility(View.VISIBLE);
                        }

                    }
                }
                else
                {
                    // 服务存在但播放器已释放，重置播放状态
                    if (mBBCMediaPlayerService != null && mBBCMediaPlayerService.getMediaPlayer() == null)
                    {
                        mIsPrepared = false;
                        mIsPreparing = false;
                        mIsPausedMediaState = false;
                        mIsPlayClicked = false;
                        onDestroy();
                        mIsInit = false;
                        mUpdatePlayTimeState = true;
                        mIsDestroyed = false;
                        if (mType == 1)
                        {
                            mTextureView.setVisibility(View.INVISIBLE);
                        }
                    }

                    // A click during preparation only hides the button and records intent;
                    // onPrepared starts playback.
                    if (mIsPreparing)
                    {
                        changePlayPauseButtonVisible(false);
                        mIsPlayClicked = true;
                        return;
                    }

                    if (mIsPrepared)
                    {
                        changePlayPauseButtonVisible(false);
                        mIsPlayClicked = true;
                        mBBCMediaPlayerService.getMediaPlayer().start();
                        mIsPausedMediaState = false;
                    }
                    else if (!TextUtils.isEmpty(mDataUrl)
                            && NetCatch.getInstance().isUrlCached(mDataUrl, Const.MEDIA_CACHE_TINGLI_VOA))
                    {
                        // 已缓存，直接播放
                        changePlayPauseButtonVisible(false);
                        mIsPlayClicked = true;
                        playMedia();
                    }
                    else if (Utils.isNetConnect(mContext))
                    {
                        // 非wifi网络下先提示用户
                        boolean isWifiConnected = Utils.isWifiConnected(mContext);
                        // On Wi-Fi playback starts at once; on other connections playback starts
                        // from the runnable given to MyDailog.makeDialog. With no network and no
                        // cached copy the click does nothing.
                        if (isWifiConnected)
                        {
                            changePlayPauseButtonVisible(false);
                            mIsPlayClicked = true;
                            playMedia();
                        }
                        else
                        {
                            String title = mContext.getString(R.string.offline_dict_downloading_dialog_title);
                            String byteDesc = mContext.getString(R.string.bbc_part_media_play_not_wifi_message);
                            MyDailog.makeDialog(mContext, byteDesc, new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Reposted to mHandler so playMedia and the view changes run
                                    // on the handler's thread whatever thread the dialog uses.
                                    mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            changePlayPauseButtonVisible(false);
                                            mIsPlayClicked = true;
                                            playMedia();
                                        }
                                    });
                                }
                            }, null);
                        }
                    }
                }
            }
        });

        // 视频播放进度条
        mProgressBar = mView.findViewById(R.id.progressBar);

        // These lookups search this view's children, which include the inflated mView.
        mSurfaceViewLayout = findViewById(R.id.surface_view_layout);
        mBBCViewLayout = findViewById(R.id.bbc_view);

        // 视频控件
        if (mType == 1)
        {
            mTextureView = findViewById(R.id.texture_view);
            // Visible from the start so its SurfaceTexture can be created before the player is
            // ready.
            mTextureView.setVisibility(View.VISIBLE);
            mTextureView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Taps are ignored while loading, and while paused with the play button
                    // showing, since the button handles that state.
                    if (mProgressBar.getVisibility() == View.VISIBLE)
                    {
                        return;
                    }

                    if (mPlayPauseButton.getVisibility() == View.VISIBLE && !mIsPlaying)
                    {
                        return;
                    }

                    // The icon is synced with the service's real playing state before the controls
                    // are shown.
                    if (mBBCMediaPlayerService != null && mBBCMediaPlayerService.isPlaying())
                    {
                        setPlayPauseButton(true);
                    }
                    else
                    {
                        setPlayPauseButton(false);
                    }

                    mHandler.removeCallbacks(mediaControlRunnable);
                    // A translationY of 0 means the bar is fully shown, so a tap hides it; any
                    // other offset shows it and arms the auto-hide.
                    if (mVideoControlView.getTranslationY() == 0)
                    {
                        changeVideoControlState(false);
                        changePlayPauseButtonVisible(false);
                    }
                    else
                    {
                        changeVideoControlState(true);
                        changePlayPauseButtonVisible(true);
                        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                    }
                }
            });

            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
            {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
                {
                    // The Surface goes to the service right away only when the view is live and
                    // bound; otherwise onPrepared or onResume hands it over later.
                    mSurface = new Surface(surface);
                    if (!mIsDestroyed && mBBCMediaPlayerService != null)
                    {
                        mBBCMediaPlayerService.setSurface(mSurface);
                    }

                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
                {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
                {
                    mSurface = null;
                    // Returning false tells TextureView not to release the SurfaceTexture on its
                    // own.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface)
                {

                }
            });
        }
        else if (mType == 0)
        {
            mBBCRadioView = findViewById(R.id.radio_view);
            // The radio image starts visible, with its alpha set by whether the loader is showing.
            changeRadioViewVisible(true);
            // Same tap logic as the video view: toggles the control bar and the play button for
            // radio playback.
            mBBCRadioView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mProgressBar.getVisibility() == View.VISIBLE)
                    {
                        return;
                    }

                    if (mPlayPauseButton.getVisibility() == View.VISIBLE && !mIsPlaying)
                    {
                        return;
                    }

                    if (mBBCMediaPlayerService != null && mBBCMediaPlayerService.isPlaying())
                    {
                        setPlayPauseButton(true);
                    }
                    else
                    {
                        setPlayPauseButton(false);
                    }

                    mHandler.removeCallbacks(mediaControlRunnable);
                    if (mVideoControlView.getTranslationY() == 0)
                    {
                        changeVideoControlState(false);
                        changePlayPauseButtonVisible(false);
                    }
                    else
                    {
                        changeVideoControlState(true);
                        changePlayPauseButtonVisible(true);
                        mHandler.postDelayed(mediaControlRunnable, DELAY_TIME);
                    }
                }
            });
        }
        // Looked up last in init; setMediaInformation checks it for null because it is set only
        // once init has run.
        mVideoImageView = (ImageView) findViewById(R.id.video_image_view);
    }

    /**
     * 启动并绑定服务
     */
    private void startAndBindMediaService()
    {
        // Static flag shared with onDestroy and releaseMediaPlayer; while it is true,
        // releaseMediaPlayer does not stop the service.
        BBCMediaPlayerService.mIsBusy = true;

        if (mBBCMediaPlayerService == null)
        {
            // Starting the service before binding it keeps it running after unbindService until it
            // is stopped; onServiceConnected continues the flow by calling playMedia.
            mContext.startService(new Intent(mContext, BBCMediaPlayerService.class));
            mIsBinding = true;
            mContext.bindService(new Intent(mContext, BBCMediaPlayerService.class), this, Context.BIND_AUTO_CREATE);
        }
        else
        {
            // A service reference is already held, so binding is skipped and playback continues
            // directly.
            mIsInit = true;
            playMedia();
        }
    }

    /**
     * Pauses a playing player, stops the polling work and records the pause so that a later
     * prepare or buffering end pauses the player again; for video the Surface is also detached
     * from the service.
     */
    public void onPause()
    {
        if (mBBCMediaPlayerService != null && mBBCMediaPlayerService.getMediaPlayer() != null && mBBCMediaPlayerService.getMediaPlayer().isPlaying())
        {
            mBBCMediaPlayerService.getMediaPlayer().pauseMediaPlayer();
        }
        mIsFocused = false;
        mIsPausedMediaState = true;
        if (mType == 1)
        {
            if (mBBCMediaPlayerService != null && mSurface != null)
            {
                mBBCMediaPlayerService.setSurface(null);
            }
        }
    }

    /**
     * Reattaches the saved Surface for video but does not restart playback, which waits for a play
     * click.
     */
    public void onResume()
    {
        mIsFocused = true;
        if (mType == 1)
        {
            if (mBBCMediaPlayerService == null || mBBCMediaPlayerService.getMediaPlayer() == null)
            {
                return;
            }
            else
            {
                if (mSurface != null)
                {
                    mBBCMediaPlayerService.setSurface(mSurface);
                }
            }
        }
    }

    /**
     * Clears the busy flag and releases the service's resources unless preparation is still
     * running; in that case the prepare, info and error callbacks see mIsDestroyed and release the
     * player through releaseMediaPlayer.
     */
    public void onDestroy()
    {
        BBCMediaPlayerService.mIsBusy = false;
        if (mBBCMediaPlayerService != null)
        {
            if (!mIsPreparing)
            {
                mBBCMediaPlayerService.releaseResource();
            }

        }

        if (mIsInit || mIsBinding)
        {
            mIsBinding = false;
            // unbindService throws when nothing is bound; that is caught and printed, and the
            // service reference then stays set.
            try
            {
                mContext.unbindService(this);
                mBBCMediaPlayerService = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Ends the polling loop once the current pass finishes.
        mUpdatePlayTimeState = false;
        mIsDestroyed = true;
        mAddReadTimeEnable = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder is cast to the service's LocalBinder, so the service must run in this
        // process; setting mIsInit lets the next playMedia call pass its bind check.
        mIsInit = true;
        mBBCMediaPlayerService = ((BBCMediaPlayerService.LocalBinder) service).getService();
        playMedia();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Only the reference is dropped; mIsInit stays true, so playMedia will not bind again
        // while it remains set.
        mBBCMediaPlayerService = null;
    }

    /**
     * Two-phase start: the first call shows the loader, binds and returns, and onServiceConnected
     * calls it again to register the callbacks and begin playback.
     */
    private void playMedia()
    {
        if (!mIsInit)
        {
            changeProgressBarState(true);
            startAndBindMediaService();
            return;
        }

        if (mBBCMediaPlayerService != null)
        {
            if (mType == 1 && mTextureView != null)
            {
                mTextureView.setVisibility(View.VISIBLE);
            }
            // The loader stays visible until the polling thread sees the position advance.
            mIsPreparing = true;
            changeProgressBarState(true);

            /*
            注册播放器回调
             */
            mBBCMediaPlayerService.addMediaPlayerListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // The view was destroyed while preparing, so onDestroy skipped releaseResource
                    // and the player is released here.
                    if (mIsDestroyed)
                    {
                        releaseMediaPlayer(mp);
                        return;
                    }

                    mIsPreparing = false;
                    mIsPrepared = true;

                    mVideoControlView.setVisibility(View.VISIBLE);
                    // The bar becomes visible but is moved below by its own height, so it stays
                    // hidden until a tap slides it in.
                    mVideoControlView.setTranslationY(mVideoControlView.getHeight());
                    // Playback starts only if the user clicked play; otherwise the player just
                    // stays prepared.
                    if (mIsPlayClicked)
                    {
                        mp.start();
                        if (mAddReadTimeEnable)
                        {
                            UseInfoStatistic.addReadTime(1);
                        }

                    }
                    if (mType == 1)
                    {
                        if (mSurface != null)
                        {
                            mp.setSurface(mSurface);
                        }
                    }
                    else if (mType == 0 && mBBCRadioView != null)
                    {
                        mBBCRadioView.setImageResource(R.drawable.tingli_bbc);
                    }

                    // The duration in milliseconds becomes the seek bar maximum; for example,
                    // 95000 gives the label 00:00/01:35.
                    int duration = mp.getDuration();
                    if (duration > 0)
                    {
                        mBBCMediaPlayerService.setDuration(duration);
                        mSeekBar.setMax(duration);
                        mVideoTime.setText(getTime(0) + "/" + getTime(duration));
                    }

                    // The outer layout is pinned to this view's current size in pixels.
                    ViewGroup.LayoutParams lp = mBBCViewLayout.getLayoutParams();
                    lp.width = getWidth();
                    lp.height = getHeight();
                    mBBCViewLayout.setLayoutParams(lp);

                    ViewGroup.LayoutParams surfaceViewLayoutlp = mSurfaceViewLayout.getLayoutParams();
                    if (mType == 1)
                    {
                        // A video height of 0 means no video size is known, so the surface fills
                        // the view.
                        if (mp.getVideoHeight() == 0)
                        {
                            surfaceViewLayoutlp.width = getWidth();
                            surfaceViewLayoutlp.height = getHeight();
                        }
                        else
                        {
                            // 按视频宽高比缩放，较窄的视频以高度为准
                            if (1.6 * mp.getVideoHeight() > mp.getVideoWidth())
                            {
                                // Narrower than 1.6:1 is fitted to the height: a 640x480 video has
                                // 768 > 640, so in a 1080x600 view the width is 600*640/480 = 800.
                                // The long cast keeps the product from overflowing int.
                                surfaceViewLayoutlp.height = getHeight();
                                surfaceViewLayoutlp.width = (int) ((long) surfaceViewLayoutlp.height * mp.getVideoWidth() / mp.getVideoHeight());
                            }
                            else
                            {
                                // Wider videos are fitted to the width: for 1920x1080, 1728 <
                                // 1920, so in a 1080-wide view the height is 1080*1080/1920 = 607.
                                surfaceViewLayoutlp.width = getWidth();
                                surfaceViewLayoutlp.height = (int) ((long) surfaceViewLayoutlp.width * mp.getVideoHeight() / mp.getVideoWidth());
                            }
                        }
                    }
                    else if (mType == 0)
                    {
                        surfaceViewLayoutlp.width = getWidth();
                        surfaceViewLayoutlp.height = getHeight();
                    }

                    mSurfaceViewLayout.setLayoutParams(surfaceViewLayoutlp);

                    // The polling thread starts on the first prepare; the isAlive check keeps
                    // start from being called on it while it runs.
                    if (!UpdatePlayTimeThread.isAlive())
                    {
                        UpdatePlayTimeThread.start();
                    }

                    // Honours a pause from onPause or the service that came during preparation.
                    if (mIsPausedMediaState)
                    {
                        ((KMediaPlayer) mp).pauseMediaPlayer();
                    }
                }
            }, new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                }
            }, new MediaPlayer.OnInfoListener()
            {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra)
                {
                    // Buffering end clears the preparing flag, and the loader itself is hidden
                    // later by the polling thread; buffering start shows the loader at once.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
                    {
                        if (mIsDestroyed)
                        {
                            releaseMediaPlayer(mp);
                        }
                        else
                        {
                            mIsPreparing = false;
                            if (mIsPausedMediaState)
                            {
                                ((KMediaPlayer) mp).pauseMediaPlayer();
                            }
                        }

                    }
                    else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
                    {
                        mIsPreparing = true;
                        changeProgressBarState(true);
                    }
                    return false;
                }
            }, new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra)
                {
                    // On a player error a toast appears and the whole view is hidden.
                    KToast.show(mContext, R.string.bbc_part_media_device_not_support);
                    mIsPreparing = false;
                    setVisibility(GONE);
                    if (mIsDestroyed)
                    {
                        releaseMediaPlayer(mp);
                    }
                    return false;
                }
            });

            mBBCMediaPlayerService.addMediaPlayerPausedListener(new KMediaPlayer.IMediaPlayerInterface()
            {
                @Override
                public void onPauseMedia()
                {
                    // Pause requested by the player side: during preparation only the flag is set,
                    // so onPrepared or BUFFERING_END pauses the player later.
                    if (!mIsPreparing)
                    {
                        mBBCMediaPlayerService.getMediaPlayer().pause();
                        changeProgressBarState(false);
                        setPlayPauseButton(false);
                    }
                    mIsPausedMediaState = true;
                }
            });

            mBBCMediaPlayerService.addMediaPlayerCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // On completion the player is paused, the bar is hidden and the background
                    // turns transparent; for video the texture is hidden, so the view's own
                    // background shows through.
                    mIsPreparing = false;
                    ((KMediaPlayer) mp).pauseMediaPlayer();
                    changeVideoControlState(false);
                    setBackgroundColor(Color.TRANSPARENT);
                    if (mType == 1)
                    {
                        mTextureView.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Cache progress is drawn as the seek bar's secondary progress by mCacheListener.
            mBBCMediaPlayerService.setCacheListener(mCacheListener);

            // Later UI state changes come from the callbacks registered above.
            mBBCMediaPlayerService.startPlayMedia(mDataUrl, 2);
            // History and counters are written when playback is requested, not when it completes;
            // getId must hold a decimal int for Integer.valueOf.
            if (mMediaType == 0)
            {
                if (mDBManage != null && mVoalistItembean != null)
                {
                    mDBManage.addOrUpdatePlayHistory(Integer.valueOf(mVoalistItembean.getId()), mVoalistItembean.jsonString, 3, mVoalistItembean.typeId);

                    // The counter is chosen by typeId; other type ids bump no counter.
                    if ("voa".equals(mVoalistItembean.typeId))
                    {
                        Utils.addIntegerTimes(mContext, "listen-VOA-content-play", 1);
                    }
                    else if ("cet".equals(mVoalistItembean.typeId))
                    {
                        Utils.addIntegerTimes(mContext, "listen-exam-content-play", 1);
                    }
                    else if ("bvoa".equals(mVoalistItembean.typeId))
                    {
                        Utils.addIntegerTimes(mContext, "listen-EngChnVOA-content-play", 1);
                    }

                }
                else
                {
                    // Without a database or item bean, a separate counter is bumped instead of
                    // writing history.
                    Utils.addIntegerTimes(mContext, "listen-VOA-headvideo", 1);
                }
            }
        }
    }

    /**
     * Any running bar animation is cancelled first so that two animators do not fight over
     * translationY. The duration scales with the distance left: with a height of 120 and an offset
     * of 30, showing takes 30*300/120 = 75 ms and hiding takes 90*300/120 = 225 ms. Before layout
     * the height is 0, and the full 300 ms is used.
     */
    private void changeVideoControlState(boolean visible)
    {
        if (mVideoAnimator != null && mVideoAnimator.isRunning())
        {
            mVideoAnimator.cancel();
        }

        if (visible)
        {
            mVideoAnimator = ObjectAnimator.ofFloat(mVideoControlView, "translationY", 0);
            if (mVideoControlView.getHeight() > 0)
            {
                mVideoAnimator.setDuration(Math.abs(-(int) mVideoControlView.getTranslationY()) * DURATION / mVideoControlView.getHeight());
            }
            else
            {
                mVideoAnimator.setDuration(DURATION);
            }
        }
        else
        {
            mVideoAnimator = ObjectAnimator.ofFloat(mVideoControlView, "translationY", mVideoControlView.getHeight());
            if (mVideoControlView.getHeight() > 0)
            {
                mVideoAnimator.setDuration(Math.abs(mVideoControlView.getHeight() - (int) mVideoControlView.getTranslationY()) * DURATION / mVideoControlView.getHeight());
            }
            else
            {
                mVideoAnimator.setDuration(DURATION);
            }
        }
        mVideoAnimator.start();
    }

    /**
     * Showing the button makes the radio image fully transparent; hiding it restores the image
     * through changeRadioViewVisible, which still keeps it transparent while the loader shows.
     */
    private void changePlayPauseButtonVisible(boolean visible)
    {
        if (mPlayPauseButton != null)
        {
            // 按钮显示时不显示电台图片
            if (visible)
            {
                mPlayPauseButton.setVisibility(View.VISIBLE);
                changeRadioViewVisible(false);
            }
            else
            {

                mPlayPauseButton.setVisibility(View.GONE);
                changeRadioViewVisible(true);
            }
        }
    }

    /**
     * The radio image is never set GONE; it stays VISIBLE and is shown or hidden by alpha, so it
     * keeps its place in the layout and still receives taps.
     */
    private void changeRadioViewVisible(boolean visible)
    {
        // 仅电台类型处理电台图片，进度条显示时电台图片透明
        if (mType == 0 && mBBCRadioView != null)
        {
            if (visible)
            {
                if (mProgressBar.getVisibility() == View.VISIBLE)
                {
                    mBBCRadioView.setVisibility(View.VISIBLE);
                    mBBCRadioView.setAlpha(0.0f);
                }
                else
                {
                    mBBCRadioView.setVisibility(View.VISIBLE);
                    mBBCRadioView.setAlpha(1.0f);
                }

            }
            else
            {
                mBBCRadioView.setVisibility(View.VISIBLE);
                mBBCRadioView.setAlpha(0.0f);
            }
        }
    }

    /**
     * Showing the loader also hides the bar and the radio image; hiding it sets a black
     * background, removes the default image and ends the preparing state.
     */
    private void changeProgressBarState(boolean visible)
    {
        if (visible)
        {
            mProgressBar.setVisibility(View.VISIBLE);
            changeVideoControlState(false);
            changeRadioViewVisible(false);
        }
        else
        {
            setBackgroundColor(Color.BLACK);
            //准备完毕，可以隐藏视频图片了
            mVideoImageView.setVisibility(GONE);
            mProgressBar.setVisibility(View.GONE);
            changeRadioViewVisible(true);
            mIsPreparing = false;
        }
    }

    /**
     * Formats milliseconds as minutes and seconds in UTC so the local offset is not added, reusing
     * one formatter and one Date; for example, 95000 gives 01:35.
     */
    private String getTime(int time)
    {
        if (simpleDateFormat == null)
        {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            // 时长按毫秒格式化，不受本地时区影响
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        if (date == null)
        {
            date = new Date(time);
        }
        else
        {
            date.setTime(time);
        }

        return simpleDateFormat.format(date);
    }

    /**
     * The only writer of mIsPlaying; the paused state also shows the button, while the playing
     * state only swaps the icon and leaves visibility to the caller.
     */
    private void setPlayPauseButton(boolean isPlaying)
    {
        if (mPlayPauseButton != null)
        {
            mIsPlaying = isPlaying;
            if (isPlaying)
            {
                mPlayPauseButton.setImageResource(R.drawable.video_pause);
            }
            else
            {
                mPlayPauseButton.setImageResource(R.drawable.video_play);
                changePlayPauseButtonVisible(true);
            }
        }
    }

    /**
     * Used by the player callbacks once the view is destroyed; an IllegalStateException from a
     * player in the wrong state is logged, and the service is then stopped unless another view has
     * marked it busy.
     */
    private void releaseMediaPlayer(MediaPlayer mp)
    {
        try
        {
            if (mp.isPlaying())
            {
                mp.pause();
                mp.stop();
            }
            mp.release();
        }
        catch (IllegalStateException e)
        {
            Log.e(TAG, "Release media player resource failed", e);
        }

        if (mBBCMediaPlayerService != null && !BBCMediaPlayerService.mIsBusy)
        {
            try
            {
                mBBCMediaPlayerService.stopSelf();
            }
            catch (Exception e)
            {
                Log.e(TAG, "Stop Service failed", e);
            }
        }
    }

    /**
     * 处理SeekBar的缓冲进度
     */
    CacheListener mCacheListener = new CacheListener()
    {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable)
        {
            // Before a duration is known the maximum is 0 and cache updates are skipped.
            if (mSeekBar.getMax() > 0)
            {
                // Converts the cached percentage into seek bar units: with a maximum of 200000 ms,
                // 35 percent gives 70000.
                mSeekBar.setSecondaryProgress((percentsAvailable * mSeekBar.getMax() / 100));
            }
        }

        @Override
        public void onPinFailed()
        {
        }
    };
}
