/*
 * Shows and drives playback of one listening item through the app's radio playback service, with a
 * seek bar, elapsed and total times, play/pause, previous/next, speed and loop controls.
 * setMediaInformation runs init, which wires the controls and registers a broadcast receiver;
 * playMedia first starts and binds the service, and onServiceConnected calls playMedia again. That
 * second call either reattaches to the item the app is already playing or starts this item and
 * hands the service a neighbour list for previous/next. A background thread polls the service to
 * move the seek bar, times, lyric callback and buffering thumb. onResume and onPause gate that
 * polling, resetCurrentView detaches the view, and onDestroy stops it.
 */
package com.velberia.player;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.danikula.videocache.CacheListener;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.VoaPlayHistoryBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AnimatorDrawable;
import com.velberia.databinding.LayoutListenSpeedChooseBinding;
import com.velberia.databinding.ListeningRadioPlayerViewBinding;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.file.SDFile;
import com.velberia.listening.ListeningInfoEntryActivity;
import com.velberia.situationaldialogues.NewSituationalDialoguesStatistics;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service connection hands over the bound playback service; as a lifecycle observer it can
 * record the high-score statistic when its owner pauses.
 */
public class ListeningRadioPlayView extends LinearLayout implements ServiceConnection, LifecycleObserver {

    private static final String TAG = ListeningRadioPlayView.class.getSimpleName();
    private ListeningRadioPlayerViewBinding mBinding;
    private String mDataUrl = null;
    private VoalistItembean mVoalistItembean = null;

    private View mView;
    private StylableSeekBar mSeekBar;
    private TextView mVideoTime;
    private TextView mVideoLeftTime;
    public ImageView mPlayPauseButton;
    private ProgressBar mProgressBar;
    /**
     * Time in ms when the buffering animation started, or -1 while it is stopped; the polling
     * thread uses it to decide when to warn about a slow or missing network.
     */
    private long mProgressBarStartShowTime = -1;

    private Context mContext;
    private KMediaPlayerRadioService mKMediaPlayerRadioService;
    /**
     * Polling period in ms of the update thread while playback advances; it idles at four times
     * this when there is nothing to update.
     */
    private static final long SLEEP_TIME = 300;
    /**
     * After 30 000 ms of continuous buffering a network toast is shown, and then again every
     * further 30 000 ms.
     */
    private static final long PROGRESS_SHOW_TOAST_DURATION = 30 * 1000;

    /**
     * Loop condition of the update thread; onDestroy clears it so the thread ends after its
     * current sleep.
     */
    private boolean mUpdatePlayTimeState = true;
    /**
     * True while the user drags the seek bar, so the thread does not overwrite the thumb position
     * under the finger.
     */
    private boolean mSeekBarTouching = false;
    /**
     * Set when a pause is reported, possibly while the media is still preparing; onPrepared pauses
     * again right after start when it is set.
     */
    private boolean mIsPausedMediaState = false;
    /**
     * Only set by onResume, so polling does nothing until the host calls onResume.
     */
    private boolean mIsFocused = false;
    private boolean mIsPlaying = false;
    /**
     * False until the service is bound; playMedia uses it to choose between binding first and
     * playing.
     */
    private boolean mIsInit = false;
    /**
     * Marks that init ran, so resetPlayerView can safely touch the views init looked up.
     */
    private boolean mLoadView = false;
    /**
     * Created in init on the calling thread, so posted runnables run on that thread's looper,
     * which is the main thread when init is called from UI code.
     */
    private Handler mHandler = null;
    /**
     * Read only inside init, so it must be set before setMediaInformation to take effect.
     */
    public boolean mIsNextEnable = true;
    private boolean mIsLoadFinish = true;
    /**
     * Together with publication, enables the high-score play event in playMedia and the 60-second
     * statistic in saveHighScoreStat.
     */
    public boolean isHighScore = false;
    public String publication = "";

    private IRadioLrcPositionChangeInterface mIRadioLrcPositionChangeInterface;
    private DBManage mDBManage;
    private OnPlayerMediaPreparedListener mOnPlayerMediaPreparedListener;
    private AnimatorDrawable mThumb;

    public View.OnClickListener mOnPreButtonClickListener;

    public View.OnClickListener mOnNextButtonClickListener;

    public void setOnPreButtonClickListener(View.OnClickListener mOnPreButtonClickListener) {
        this.mOnPreButtonClickListener = mOnPreButtonClickListener;
    }

    public void setOnNextButtonClickListener(View.OnClickListener mOnNextButtonClickListener) {
        this.mOnNextButtonClickListener = mOnNextButtonClickListener;
    }

    /**
     * Polling loop on a worker thread; each view updates is posted to mHandler, while the loop
     * itself only reads service state.
     */
    private Thread UpdatePlayTimeThread = new Thread(new Runnable() {

        public void run() {
            while (mUpdatePlayTimeState) {
                boolean isUpdateNeeded = false;
                try {
                    // isNeedUpdate also posts a paused button when this item is no longer the
                    // app's current one.
                    if (isNeedUpdate()) {
                        isUpdateNeeded = true;
                        // A bar behind the player position means playback moved since the last
                        // tick, so the buffering thumb stops; otherwise the position stalled and
                        // the thumb starts. Example: bar 12000, position 12300 stops it; bar
                        // 12000, position 12000 starts it.
                        if (mSeekBar.getProgress() < mKMediaPlayerRadioService.getCurrentPosition()) {
                            if (mThumb.isRunning()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeProgressBarState(false);
                                    }
                                });

                            }
                        } else {
                            if (!mThumb.isRunning()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeProgressBarState(true);
                                    }
                                });

                            }
                        }

                        // Skipped while dragging so the user's chosen position stays under the
                        // finger until onStopTrackingTouch seeks.
                        if (!mSeekBarTouching) {
                            mSeekBar.setProgress(mKMediaPlayerRadioService.getCurrentPosition());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (mVideoTime != null && mKMediaPlayerRadioService != null
                                                && mKMediaPlayerRadioService.getDuration() > 0) {
                                            mVideoTime.setText(getTime(mKMediaPlayerRadioService.getCurrentPosition()));
                                            mVideoLeftTime.setText(getTime(mKMediaPlayerRadioService.getDuration()));
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Set media time err", e);
                                    }
                                }
                            });
                        }

                        // The lyric listener gets the position on every tick with the seek flag
                        // false, so it can follow playback without treating it as a jump.
                        if (mIRadioLrcPositionChangeInterface != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (mKMediaPlayerRadioService != null) {
                                            mIRadioLrcPositionChangeInterface.updatePosition(mKMediaPlayerRadioService.getCurrentPosition(), false);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Set lrc position err", e);
                                    }
                                }
                            });
                        }

                        try {
                            Thread.sleep(SLEEP_TIME);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "Thread Sleep 1000 err", e);
                        }

                        // Only runs while the buffering thumb is shown; changeProgressBarState
                        // resets the start time to -1 when it stops.
                        if (mProgressBarStartShowTime != -1) {
                            long current = System.currentTimeMillis();
                            long delta = current - mProgressBarStartShowTime;
                            if (delta >= PROGRESS_SHOW_TOAST_DURATION) {
                                // Without any connection the toast says no network is found; with
                                // one it says the network is poor.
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
                                // Restarting the timer from now makes the warning repeat every 30
                                // seconds rather than on every tick.
                                mProgressBarStartShowTime = current;
                            }
                        }
                    }

                    // When nothing was updated the loop sleeps 4 × 300 = 1200 ms to poll less
                    // often.
                    if (!isUpdateNeeded) {
                        try {
                            Thread.sleep(4 * SLEEP_TIME);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "Thread Sleep 2000 err", e);
                        }
                    }
                } catch (Exception e) {

                    Log.e(TAG, "Update play time", e);
                }
            }
        }
    });

    public interface IRadioLrcPositionChangeInterface {
        /**
         * fordwordSeek is true when the user moved the seek bar and false for the periodic
         * position ticks.
         */
        void updatePosition(long currentPosition, boolean fordwordSeek);
    }

    public OnPlayStateChangedListener getOnPlayStateChangedListener() {
        return mOnPlayStateChangedListener;
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener mOnPlayStateChangedListener) {
        this.mOnPlayStateChangedListener = mOnPlayStateChangedListener;
    }

    private OnPlayStateChangedListener mOnPlayStateChangedListener;

    public interface OnPlayStateChangedListener {
        /**
         * Called from setPlayPauseButton each time it runs, even when the state did not change.
         */
        void onChanged(boolean isPlaying);
    }

    public ListeningRadioPlayView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, looks up the context and adds the content, so it
     * is the one used from XML.
     */
    public ListeningRadioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated without attaching and then added explicitly, so the binding root becomes this
        // layout's only child.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.listening_radio_player_view, this, false);
        // Playback speed changes need the platform playback parameters added in API 23, so the
        // speed button is hidden below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mBinding.tvSpeed.setVisibility(GONE);
        } else {
            mBinding.tvSpeed.setVisibility(VISIBLE);
        }
        mView = mBinding.getRoot();
        addView(mView);
        // Setting a null click listener still marks the view clickable, so taps on empty areas are
        // consumed instead of reaching views beneath.
        setOnClickListener(null);
    }

    public interface OnPlayerMediaPreparedListener {
        void onPrepared();
    }

    public void setOnPlayerMediaPreparedListener(OnPlayerMediaPreparedListener onPlayerMediaPreparedListener) {
        mOnPlayerMediaPreparedListener = onPlayerMediaPreparedListener;
    }

    /**
     * Runs when a lifecycle this observer is registered with reaches ON_PAUSE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void saveHighScoreStat() {
        // Records the statistic only for high-score items that have played at least 60 000 ms.
        if (mKMediaPlayerRadioService != null
                && isHighScore
                && mKMediaPlayerRadioService.getMediaPlayer() != null
                && mKMediaPlayerRadioService.getDuration() > 0
                && mKMediaPlayerRadioService.getCurrentPosition() >= 60 * 1000) {
            // String concatenation of id and type, so id "123" with type "voa" gives "123voa".
            String masterId = mVoalistItembean.getId() + mVoalistItembean.typeId;
            ExamDataStatUtils.insertExamDataStatSource(getContext(), 11, masterId);
        }
    }

    /**
     * Each call stores the URL and runs init again, which registers the receiver and rewires the
     * controls.
     */
    public void setMediaInformation(String dataUrl) {
        mDataUrl = dataUrl;
        init();
    }

    public void setMediaInformation(String datUrl, VoalistItembean voalistItembean) {
        // The item is stored before init runs, because init and the play path read it.
        mVoalistItembean = voalistItembean;
        setMediaInformation(datUrl);
    }

    public void setDBManage(DBManage dbmanage) {
        // Needed before the service binds for playMedia to record play history and load the
        // history or favourites lists.
        mDBManage = dbmanage;
    }

    private void init() {
        mLoadView = true;

        // Registered here and unregistered in onDestroy; the filter decides which media actions
        // reach mediaBroadcastReceiver.
        mContext.registerReceiver(mediaBroadcastReceiver, Utils.getListeningRadioIntentFilter());

        mHandler = new Handler();
        mSeekBar = (StylableSeekBar) mView.findViewById(R.id.listening_radio_seek_bar);
        // The animated thumb doubles as the buffering indicator driven by changeProgressBarState.
        mThumb = new AnimatorDrawable(mContext);
        mSeekBar.setThumb(mThumb);
        mSeekBar.setSwipeBackEnable(true);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Labels follow the bar only once a player with a known duration exists.
                if (mKMediaPlayerRadioService != null
                        && mKMediaPlayerRadioService.getMediaPlayer() != null
                        && mKMediaPlayerRadioService.getDuration() > 0) {
                    mVideoTime.setText(getTime(progress));
                    mVideoLeftTime.setText(getTime(mKMediaPlayerRadioService.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeekBarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Utils.addIntegerTimesAsync(mContext, "listen_slip", 1);
                NewSituationalDialoguesStatistics.sendListenStat("listen_slip", mVoalistItembean.getId(), mVoalistItembean.typeId);
                // Seeking happens once on release, not on every drag step; playTo then clears the
                // touching flag.
                int progress = seekBar.getProgress();
                playToLocal(progress);
            }
        });

        mVideoTime = (TextView) mView.findViewById(R.id.listening_radio_time);
        mVideoLeftTime = (TextView) mView.findViewById(R.id.listening_radio_left_time);
        mPlayPauseButton = (ImageView) mView.findViewById(R.id.play_pause);

        mBinding.tvSpeed.setOnClickListener(v -> {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutListenSpeedChooseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_listen_speed_choose, null, false);
            popupWindow.setFocusable(true);
            // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST lets the popup
            // content measure at its natural size.
            int width = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            int height = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            // Measuring before showing gives the width and height needed to place the popup above
            // the button.
            binding.getRoot().measure(width, height);
            binding.tv05.setOnClickListener(w -> {
                // The five options store speed indices 0 to 4 in the application; setSpeedParams
                // makes the running service apply the new index.
                KApp.getApplication().setListenSpeed(0);
                popupWindow.dismiss();
                if (mKMediaPlayerRadioService != null) {
                    mKMediaPlayerRadioService.setSpeedParams();
                }

            });
            binding.tv07.setOnClickListener(w -> {
                KApp.getApplication().setListenSpeed(1);
                popupWindow.dismiss();
                if (mKMediaPlayerRadioService != null) {
                    mKMediaPlayerRadioService.setSpeedParams();
                }

            });
            binding.tv10.setOnClickListener(w -> {
                KApp.getApplication().setListenSpeed(2);
                popupWindow.dismiss();
                if (mKMediaPlayerRadioService != null) {
                    mKMediaPlayerRadioService.setSpeedParams();
                }
            });
            binding.tv12.setOnClickListener(w -> {
                KApp.getApplication().setListenSpeed(3);
                popupWindow.dismiss();
                if (mKMediaPlayerRadioService != null) {
                    mKMediaPlayerRadioService.setSpeedParams();
                }
            });
            binding.tv15.setOnClickListener(w -> {
                KApp.getApplication().setListenSpeed(4);
                popupWindow.dismiss();
                if (mKMediaPlayerRadioService != null) {
                    mKMediaPlayerRadioService.setSpeedParams();
                }
            });
            popupWindow.setContentView(binding.getRoot());
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Centres the popup over the button and lifts it 3 dp above it; a button at x 100, 60
            // wide, with a popup 200 wide gives x = 100 + 30 - 100 = 30.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - binding.getRoot().getMeasuredWidth() / 2, location[1] - binding.getRoot().getMeasuredHeight() - Utils.dip2px(getContext(), 3.0f));
        });

        mBinding.tvLoop.setOnClickListener(v -> {
            // The loop flag is shared application state; setNeedLooping lets an already bound
            // service pick up the change.
            KApp.getApplication().isListeningLoop.set(!KApp.getApplication().isListeningLoop.get());
            if (mKMediaPlayerRadioService != null) {
                mKMediaPlayerRadioService.setNeedLooping();
            }
        });

        ImageView new_voice_next = (ImageView) mView.findViewById(R.id.new_voice_next);
        new_voice_next.setOnClickListener(v -> {
            // Statistics are counted only when the host supplied a next handler.
            if (mOnNextButtonClickListener != null) {
                Utils.addIntegerTimesAsync(mContext, "listen_next_click", 1);
                NewSituationalDialoguesStatistics.sendListenStat("listen_next_click", mVoalistItembean.getId(), mVoalistItembean.typeId);
                mOnNextButtonClickListener.onClick(v);
            }
        });

        ImageView new_voice_pre = (ImageView) mView.findViewById(R.id.new_voice_pre);
        new_voice_pre.setOnClickListener(v -> {
            if (mOnPreButtonClickListener != null) {
                Utils.addIntegerTimesAsync(mContext, "listen_previous_click", 1);
                NewSituationalDialoguesStatistics.sendListenStat("listen_previous_click", mVoalistItembean.getId(), mVoalistItembean.typeId);
                mOnPreButtonClickListener.onClick(v);
            }
        });

        // Greys both buttons and replaces the listeners set just above with toasts, so navigation
        // is disabled when this flag is false.
        if (!mIsNextEnable) {
            new_voice_next.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6), PorterDuff.Mode.SRC_ATOP);
            new_voice_pre.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6), PorterDuff.Mode.SRC_ATOP);
            new_voice_next.setOnClickListener(v -> KToast.show(mContext, "没有下一首了"));
            new_voice_pre.setOnClickListener(v -> KToast.show(mContext, "没有上一首了"));
        }

        mPlayPauseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no service or service state 0 nothing is loaded, so a tap starts playback;
                // otherwise it toggles pause and resume.
                if (mKMediaPlayerRadioService == null || mKMediaPlayerRadioService.getMediaPlayerState() == 0) {
                    // An empty URL or one not found in the media cache needs the network; a cached
                    // URL plays without any checks.
                    if (TextUtils.isEmpty(mDataUrl) || !NetCatch.getInstance().isUrlCached(mDataUrl, Const.MEDIA_CACHE_TINGLI_VOA)) {
                        if (Utils.isNetConnectNoMsg(mContext)) {
                            // On Wi-Fi playback starts at once; on other connections a dialog asks
                            // first and its confirm runnable starts playback.
                            if (Utils.isWifiConnected(mContext)) {
                                setPlayPauseButton(true);
                                playMedia();
                                return;
                            }
                            mContext.getString(R.string.offline_dict_downloading_dialog_title);
                            String message = mContext.getString(R.string.bbc_part_media_play_not_wifi_message);
                            MyDailog.makeDialog(mContext, message, new Runnable() {
                                @Override
                                public void run() {
                                    // The confirm action is posted so button and playback changes
                                    // run on the handler's thread.
                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            setPlayPauseButton(true);
                                            playMedia();
                                        }
                                    });
                                }
                            }, null);
                        } else {
                            KToast.show(mContext, R.string.not_found_net);
                        }
                    } else {
                        setPlayPauseButton(true);
                        playMedia();
                    }
                } else {
                    if (mIsPlaying) {
                        setPlayPauseButton(false);
                        mKMediaPlayerRadioService.pauseMedia();
                        Utils.addIntegerTimesAsync(mContext, "listen_break_click", 1);
                        NewSituationalDialoguesStatistics.sendListenStat("listen_break_click",
                                mVoalistItembean.getId(), mVoalistItembean.typeId);
                    } else {
                        setPlayPauseButton(true);
                        // Clearing the paused flag keeps a later onPrepared from pausing again
                        // after this resume.
                        mIsPausedMediaState = false;
                        mKMediaPlayerRadioService.playMedia(mVoalistItembean.mediaUrl);
                    }
                }

            }
        });

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        // When the app is already playing this item, playback is resumed right away so the view
        // reattaches to the running session.
        if (mVoalistItembean != null && mVoalistItembean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {
            playMedia();
        }
    }

    private void startAndBindMediaService() {
        // Starting the service before binding keeps it running after onDestroy or resetCurrentView
        // unbinds, so playback can continue without this view.
        mContext.startService(new Intent(mContext, KMediaPlayerRadioService.class));
        mContext.bindService(new Intent(mContext, KMediaPlayerRadioService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void onPause() {
        // Clearing focus stops the polling thread's updates and stops the receiver from opening a
        // new screen.
        mIsFocused = false;
    }

    public void onResume() {
        mIsFocused = true;
    }

    BroadcastReceiver mediaBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            int key = -1;
            // Unknown actions leave the key at -1 and are ignored; media_action_stop maps to 5,
            // which no case handles.
            switch (action) {
                case "media_action_play":
                    key = 0;
                    break;
                case "media_action_pause_play":
                    key = 1;
                    break;
                case "media_action_play_next":
                    key = 2;
                    break;
                case "media_action_play_pre":
                    key = 3;
                    break;
                case "media_action_pause":
                    key = 4;
                    break;
                case "media_action_stop":
                    key = 5;
                    break;
                case "media_action_destroy":
                    key = 6;
                    break;
            }
            switch (key) {
                case 0:
                    String id = intent.getStringExtra("id");
                    // Another item started playing, so this view detaches from the service.
                    if (!mVoalistItembean.getPlayingID().equals(id)) {
                        resetCurrentView();
                        // If this screen is visible and showed the item that was playing before,
                        // it tears itself down and opens an entry screen for the new item using
                        // the broadcast's extras.
                        if (mIsFocused && mVoalistItembean.getPlayingID().equals(intent.getStringExtra("lastID"))) {
                            onDestroy();

                            Intent openIntent = new Intent(mContext, ListeningInfoEntryActivity.class);
                            openIntent.putExtra("bean", intent.getStringExtra("bean"));
                            openIntent.putExtra("fromType", intent.getStringExtra("fromType"));
                            openIntent.putExtra("fromTableType", intent.getStringExtra("fromTableType"));
                            openIntent.putExtra("notification", true);
                            mContext.startActivity(openIntent);
                        }
                    } else {
                        // The broadcast is for this item but no service is bound yet, so playMedia
                        // binds it.
                        if (mKMediaPlayerRadioService == null) {
                            playMedia();
                        }
                    }
                    break;
                case 1:
                    setPlayPauseButton(true);
                    break;
                case 3:
                case 2:
                    // Previous/next only reset the view when a connection exists, since the
                    // service then moves to another item.
                    if (Utils.isNetConnectNoMsg(mContext)) {
                        resetCurrentView();
                    }
                    break;
                case 4:
                    setPlayPauseButton(false);
                    break;
                case 6:
                    resetCurrentView();
                    break;
            }
        }
    };

    public void setIsPre(boolean isPre) {
        mBinding.setIsPre(isPre);
    }

    public void setIsNext(boolean isNext) {
        mBinding.setIsNext(isNext);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Marked before calling playMedia, so that call takes the play path instead of binding
        // again.
        mIsInit = true;
        // The cast only works when the service runs in this process and returns its local binder.
        mKMediaPlayerRadioService = ((KMediaPlayerRadioService.LocalBinder) service).getService();
        playMedia();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mKMediaPlayerRadioService = null;
    }

    private void playMedia() {
        // First call only shows the buffering thumb and binds; onServiceConnected calls this again
        // once the service is available.
        if (!mIsInit) {
            changeProgressBarState(true);
            startAndBindMediaService();
            return;
        }

        Utils.addIntegerTimesAsync(KApp.getApplication(), "feed-listencontent-play", 1);

        //播放离线列表时，设置离线列表
        try {
            // For the offline list the service receives every downloaded item so previous/next can
            // move through them.
            if (mVoalistItembean.mFromTypeString.equals("cachelist")) {
                List<VoalistItembean> list = new ArrayList<VoalistItembean>();
                List<Pair<String, String>> perList = DBManage.getInstance(mContext).getListeningDownloadedInfo();
                for (Pair<String, String> item : perList) {
                    VoalistItembean bean = new VoalistItembean();
                    JSONObject tempJsonObject = new JSONObject(item.second);
                    analysisVoaBeanData(bean, tempJsonObject);
                    bean.mFromTypeString = "cachelist";
                    list.add(bean);
                }
                mKMediaPlayerRadioService.setCacheList(list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(isHighScore) {
            KsoStatic.onEvent(
                    EventParcel.newBuilder()
                            .eventName("listening_highscore_play")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("title", mVoalistItembean.getTitle())
                            .eventParam("id", mVoalistItembean.getId())
                            .eventParam("publication", publication)
                            .build());
        }

        // The init check above means the service was bound, but it may have disconnected since.
        if (mKMediaPlayerRadioService != null) {
            mKMediaPlayerRadioService.prePlayMedia(mDataUrl);
            // This item is already the app's current item, so the view reattaches to the existing
            // playback instead of starting over.
            if (mVoalistItembean != null && mVoalistItembean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {
                mIsPausedMediaState = false;
                // A Thread can be started only once, so it is started only while still new.
                if (UpdatePlayTimeThread.getState() == Thread.State.NEW) {
                    UpdatePlayTimeThread.start();
                }

                setPlayPauseButton(true);
                // Listeners are registered on each reattach so this view receives prepare, pause,
                // completion and cache events.
                mKMediaPlayerRadioService.addMediaPlayerListener(onPreparedListener, onBufferingUpdateListener, onInfoListener, onErrorListener);
                mKMediaPlayerRadioService.addMediaPlayerPausedListener(iMediaPlayerInterface);
                mKMediaPlayerRadioService.addMediaPlayerCompletionListener(onCompletionListener);
                mKMediaPlayerRadioService.addCacheListener(mCacheListener);

                // State 1 keeps the playing button, state 2 resumes the player, and state 3 shows
                // the paused state with the thumb stopped.
                switch (mKMediaPlayerRadioService.getMediaPlayerState()) {
                    case 1:
                        setPlayPauseButton(true);
                        break;
                    case 2:
                        mKMediaPlayerRadioService.playMedia(mVoalistItembean.mediaUrl);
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

                // In states 2 and 3 the player knows its real duration, so the seek bar and times
                // come from it.
                if (mKMediaPlayerRadioService.getMediaPlayerState() == 2
                        || mKMediaPlayerRadioService.getMediaPlayerState() == 3) {
                    int duration = mKMediaPlayerRadioService.getDuration();
                    if (duration > 0) {
                        mKMediaPlayerRadioService.setDuration(duration);
                        mSeekBar.setMax(duration);
                        if (mVoalistItembean != null && mVoalistItembean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {
                            mSeekBar.setProgress(mKMediaPlayerRadioService.getCurrentPosition());
                            mVideoTime.setText(getTime(mKMediaPlayerRadioService.getCurrentPosition()));
                        } else {
                            mVideoTime.setText(getTime(0));
                        }
                        mVideoLeftTime.setText(getTime(duration));
                    }
                } else if (mKMediaPlayerRadioService.getMediaPlayerState() == 1) {
                    // mediaTime holds whole seconds as digits; "95" gives 95 000 ms and a total of
                    // 01:35. Non-numeric text makes Integer.valueOf throw.
                    int duration = Integer.valueOf(mVoalistItembean.mediaTime) * 1000;
                    if (duration > 0) {
                        mKMediaPlayerRadioService.setDuration(duration);
                        mSeekBar.setMax(duration);
                        mVideoTime.setText(getTime(0));
                        mVideoLeftTime.setText(getTime(duration));
                    }
                }
            } else {
                // A new item: show buffering, register listeners and tell the service which item
                // it plays before playback starts.
                mIsPausedMediaState = false;
                changeProgressBarState(true);
                mKMediaPlayerRadioService.addMediaPlayerListener(onPreparedListener, onBufferingUpdateListener, onInfoListener, onErrorListener);
                mKMediaPlayerRadioService.addMediaPlayerPausedListener(iMediaPlayerInterface);
                mKMediaPlayerRadioService.addMediaPlayerCompletionListener(onCompletionListener);
                mKMediaPlayerRadioService.addCacheListener(mCacheListener);
                mKMediaPlayerRadioService.setListeningItemBean(mVoalistItembean);

                if (mVoalistItembean != null && mDBManage != null) {
                    List<VoalistItembean> list = new ArrayList<VoalistItembean>();
                    // Records or refreshes this item in play history before the neighbour list is
                    // built.
                    mDBManage.addOrUpdatePlayHistory(Integer.valueOf(mVoalistItembean.getId()), mVoalistItembean.jsonString, 3, mVoalistItembean.typeId);
                    // The list passed to the service matches the screen the item came from, so
                    // previous/next stay within that source.
                    if (mVoalistItembean.mFromTypeString.equals("history")) {
                        List<VoaPlayHistoryBean> dataList = mDBManage.getAllPlayHistory();
                        for (VoaPlayHistoryBean bean : dataList) {
                            VoalistItembean itemBean = new VoalistItembean(bean.content);
                            // Only entries with media type "1" join the history list.
                            if ("1".equals(itemBean.mediaType)) {
                                itemBean.mFromTypeString = "history";
                                list.add(itemBean);
                            }
                        }
                        mKMediaPlayerRadioService.setHistoryList(list);
                    } else if (mVoalistItembean.mFromTypeString.equals("fav")) {
                        List<VoalistItembean> dataList = mDBManage.getListeningFavList();
                        for (VoalistItembean bean : dataList) {
                            if ("1".equals(bean.mediaType)) {
                                bean.mFromTypeString = "fav";
                                list.add(bean);
                            }
                        }
                        mKMediaPlayerRadioService.setFavList(list);
                    } else if (mVoalistItembean.mFromTypeString.equals("cachelist")) {
                        List<VoalistItembean> list1 = new ArrayList<VoalistItembean>();
                        List<Pair<String, String>> list2 = DBManage.getInstance(mContext).getListeningDownloadedInfo();
                        for (Pair<String, String> map : list2) {
                            VoalistItembean bean = new VoalistItembean();
                            try {
                                JSONObject tempJsonObject = new JSONObject(map.second);
                                analysisVoaBeanData(bean, tempJsonObject);
                                bean.mFromTypeString = "cachelist";
                                list1.add(bean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mKMediaPlayerRadioService.setCacheList(list1);
                    } else if (mVoalistItembean.mFromTypeString.equals("randomlist")) {
                        ArrayList<VoalistItembean> list1 = new ArrayList<>();   //添加上下切换数据
                        // The random list is read from a cached JSON file; only status 1 is used,
                        // with items under message, data and list.
                        String data = SDFile.ReadSDFileByPath(Const.LISTENING_CONTENT_CACHE + "random_listen_list");
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("status") == 1) {
                                JSONObject messageObject = jsonObject.optJSONObject("message");
                                JSONObject dataObject = messageObject.optJSONObject("data");
                                JSONArray dataList = dataObject.optJSONArray("list");
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject item = dataList.getJSONObject(i);
                                    VoalistItembean bean = new VoalistItembean();
                                    analysisVoaBeanData(bean, item);
                                    bean.mFromTypeString = "randomlist";
                                    list1.add(bean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The service receives the list even when the file could not be parsed, in
                        // which case it is empty.
                        mKMediaPlayerRadioService.setRandomList(list1);
                    }
                }

                // Playback starts only after the listeners and neighbour list are in place, so
                // early callbacks reach this view.
                mKMediaPlayerRadioService.playMedia(mDataUrl);
                if ("voa".equals(mVoalistItembean.typeId)) {
                    Utils.addIntegerTimes(mContext, "listen-VOA-content-play", 1);
                } else if ("cet".equals(mVoalistItembean.typeId)) {
                    Utils.addIntegerTimes(mContext, "listen-exam-content-play", 1);
                } else if ("bvoa".equals(mVoalistItembean.typeId)) {
                    Utils.addIntegerTimes(mContext, "listen-EngChnVOA-content-play", 1);
                }
                // Counted for each new item started from this branch, in addition to the per-type
                // counters above.
                Utils.addIntegerTimes(mContext, "listen_play_click", 1);
                NewSituationalDialoguesStatistics.sendListenStat("listen_play_click", mVoalistItembean.getId(), mVoalistItembean.typeId);
            }
        }
    }

    /**
     * Copies the fields of a list or download JSON entry into a bean; "summary" fills description
     * and "cid" and "cidTitle" fill the type. Missing keys give empty strings or 0.
     */
    private void analysisVoaBeanData(VoalistItembean bean, JSONObject item) {
        bean.setId(item.optString("id"));
        bean.dataType = item.optInt("dataType");
        bean.catid = item.optInt("catid");
        bean.catname = item.optString("catname");
        bean.setTitle(item.optString("title"));
        bean.smallpic = item.optString("smallpic");
        bean.mediaType = item.optString("mediaType");
        bean.mediaUrl = item.optString("mediaUrl");
        bean.mediaSize = item.optString("mediaSize");
        bean.mediaTime = item.optString("mediaTime");
        bean.mediaLrc = item.optString("mediaLrc");
        bean.description = item.optString("summary");
        bean.typeId = item.optString("cid");
        bean.typeName = item.optString("cidTitle");
        bean.jsonString = item.toString();
        bean.views = item.optInt("views");
    }

    /**
     * Starts playback as soon as the media is ready and sizes the seek bar. A pause that arrived
     * while preparing (mIsPausedMediaState) pauses again right after start.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaplayer) {
            mediaplayer.start();
            int duration = mediaplayer.getDuration();
            if (duration > 0) {
                mKMediaPlayerRadioService.setDuration(duration);
                mSeekBar.setMax(duration);
                mVideoTime.setText(getTime(0));
                mVideoLeftTime.setText(getTime(duration));
            }
            // isAlive is also false after the thread ended, and starting it again throws; the
            // catch absorbs that.
            if (!UpdatePlayTimeThread.isAlive()) {
                try {
                    UpdatePlayTimeThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The host hears about preparation after playback has already started.
            if (mOnPlayerMediaPreparedListener != null)
                mOnPlayerMediaPreparedListener.onPrepared();

            setPlayPauseButton(true);
            // The player given to this listener must be a KMediaPlayer for this cast to work.
            if (mIsPausedMediaState) {
                ((KMediaPlayer) mediaplayer).pauseMediaPlayer();
            }
        }
    };

    MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }
    };

    MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer player, int arg1, int arg2) {
            // Returning false leaves info events unhandled.
            return false;
        }
    };

    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            // Returning false marks the error as unhandled, which in MediaPlayer leads to the
            // completion listener being called.
            return false;
        }
    };

    KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {
        @Override
        public void onPauseMedia() {
            // A pause reported by the player is passed to the service and reflected in the button,
            // thumb and paused flag.
            mKMediaPlayerRadioService.pauseMedia();
            changeProgressBarState(false);
            setPlayPauseButton(false);
            mIsPausedMediaState = true;
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaplayer) {
        }
    };

    CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            Log.d(TAG, "onCacheAvailable: percentsAvailable:" + percentsAvailable);
            // Only cache progress for this item's URL is shown, and only once the bar has a
            // maximum.
            if (mVoalistItembean != null && mVoalistItembean.mediaUrl != null && mVoalistItembean.mediaUrl.equals(url) && mSeekBar.getMax() > 0) {
                // Percent of the bar maximum: 40 percent with a maximum of 200 000 ms sets the
                // secondary progress to 80 000.
                mSeekBar.setSecondaryProgress((percentsAvailable * mSeekBar.getMax()) / 100);
            }
        }

        @Override
        public void onPinFailed() {

        }
    };


    private void changeProgressBarState(boolean isOpen) {
        if (isOpen) {
            // The start time is kept across repeated starts so the 30-second warning measures one
            // continuous stall.
            if (mProgressBarStartShowTime == -1) {
                mProgressBarStartShowTime = System.currentTimeMillis();
            }
            mThumb.start();
        } else {
            // -1 turns off the polling thread's network warning until buffering starts again.
            mProgressBarStartShowTime = -1;
            mThumb.stop();
        }
    }

    /**
     * Created lazily and reused by getTime.
     */
    SimpleDateFormat simpleDateFormat;
    Date date;

    /**
     * Formats milliseconds as mm:ss. The Date and format are reused, so this is not thread-safe
     * and must stay on the main thread. UTC applies. Minutes wrap at 60, so 3
     * 725 000 ms shows as 02:05.
     */
    private String getTime(int allTime) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null) {
            date = new Date(allTime);
        } else {
            date.setTime(allTime);
        }
        return simpleDateFormat.format(date);
    }

    private void setPlayPauseButton(boolean isPlaying) {
        // Before init looks up the button this does nothing, and mIsPlaying is left unchanged as
        // well.
        if (mPlayPauseButton != null) {
            mIsPlaying = isPlaying;
            if (isPlaying) {
                mPlayPauseButton.setImageResource(R.drawable.library_icon_medium_listen_v11_pause);
            } else {
                mPlayPauseButton.setImageResource(R.drawable.library_icon_medium_listen_v11_play);
                // Showing the play icon also stops the buffering thumb and its timer.
                changeProgressBarState(false);
            }

            if (mOnPlayStateChangedListener != null) {
                mOnPlayStateChangedListener.onChanged(mIsPlaying);
            }
        }

    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void playTo(int whereTo) {
        // Clears the drag flag so the polling thread drives the bar again.
        mSeekBarTouching = false;
        // Without a player and a known duration the seek is dropped.
        if (mKMediaPlayerRadioService != null && mKMediaPlayerRadioService.getMediaPlayer() != null && mKMediaPlayerRadioService.getDuration() > 0) {
            mVideoTime.setText(getTime(whereTo));
            mVideoLeftTime.setText(getTime(mKMediaPlayerRadioService.getDuration()));
            mKMediaPlayerRadioService.seekToPlayingPosition(whereTo);
            setPlayPauseButton(true);
        }
    }

    /**
     * Posting the lyric update lets it run after the current touch callback on the handler's
     * thread, with the seek flag set to true.
     */
    private void playToLocal(final int whereTo) {
        try {
            if (mIRadioLrcPositionChangeInterface != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mIRadioLrcPositionChangeInterface.updatePosition(whereTo, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            playTo(whereTo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // Listeners are removed first so the service stops calling into this view.
        if (mKMediaPlayerRadioService != null) {
            mKMediaPlayerRadioService.resetMediaPlayerListener();
        }
        // The update thread exits after at most one more pass, up to about 1.2 s later.
        mUpdatePlayTimeState = false;
        try {
            // Unbinding happens only while a service is held; the service itself keeps running
            // because it was started.
            if (mKMediaPlayerRadioService != null) {
                mContext.unbindService(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unbind service failed", e);
        }
        try {
            // Guarded because unregisterReceiver throws when init never registered the receiver.
            mContext.unregisterReceiver(mediaBroadcastReceiver);
        } catch (Exception e) {
            Log.e(TAG, "Unregister broadcast failed", e);
        }
    }

    public void resetPlayerView() {
        // Requires init to have run, because resetCurrentView touches the seek bar and time views
        // it looked up.
        if (mLoadView) {
            resetCurrentView();
        }
    }

    /**
     * Detaches this view from playback and returns the controls to their initial state without
     * stopping the service.
     */
    private void resetCurrentView() {
        if (mKMediaPlayerRadioService != null) {
            mKMediaPlayerRadioService.resetMediaPlayerListener();
        }
        setPlayPauseButton(false);
        mSeekBarTouching = false;
        mIsPausedMediaState = false;
        mIsPlaying = false;
        mSeekBar.setMax(0);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);

        // The total time text is kept and only the elapsed time goes back to 00:00.
        String timeText = mVideoLeftTime.getText().toString();
        mVideoTime.setText(getTime(0));
        mVideoLeftTime.setText(timeText);
        // The lyric listener is dropped, so the host has to set it again after a reset.
        mIRadioLrcPositionChangeInterface = null;
        // Cleared so the next playMedia binds the service again.
        mIsInit = false;
        try {
            if (mKMediaPlayerRadioService != null) {
                mContext.unbindService(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unbind service failed", e);
        }
        mKMediaPlayerRadioService = null;
    }

    /**
     * Called on the polling thread; updates are needed only while this view is playing, in focus,
     * and the bound player is actually playing.
     */
    private boolean isNeedUpdate() {
        boolean result = mIsPlaying
                && mIsFocused
                && mKMediaPlayerRadioService != null
                && mKMediaPlayerRadioService.getMediaPlayer() != null
                && mKMediaPlayerRadioService.getMediaPlayer().isPlaying();

        // A different current item makes this view show the paused state; that change is posted to
        // the handler's thread.
        if (mVoalistItembean != null && mVoalistItembean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {
            return result;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setPlayPauseButton(false);
            }
        });
        return false;
    }

    /**
     * Receives positions on every polling tick and after user seeks; resetCurrentView clears it.
     */
    public void setRadioLrcPositionChangeInterface(IRadioLrcPositionChangeInterface iRadioLrcInterface) {
        mIRadioLrcPositionChangeInterface = iRadioLrcInterface;
    }
}
