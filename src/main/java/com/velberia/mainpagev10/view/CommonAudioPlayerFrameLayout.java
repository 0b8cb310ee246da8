/*
 * Shows a mini audio-player bar that mirrors the app-wide listening state kept in KApp and turns
 * its own controls into broadcasts. initAllData ties the view to a lifecycle owner, registers
 * ListeningReceiver and fills the bar from KApp's stored state. After that, media_action_*
 * broadcasts switch the bar between playing, paused and hidden. While the owner is resumed and the
 * bar is showing a bean, a runnable that reposts itself on mHandler reads the media player once a
 * second. It writes the progress text and fraction to the bar and back into KApp, so a later
 * initAudioBar can restore them.
 */
package com.velberia.mainpagev10.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.velberia.Application.KApp;
import com.velberia.NewMainListeningActivity;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.CommonAudioPlayerV10Binding;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.listening.ListeningInfoEntryActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonAudioPlayerFrameLayout extends FrameLayout implements LifecycleObserver {
    private static final String TAG = CommonAudioPlayerFrameLayout.class.getSimpleName();

    private CommonAudioPlayerV10Binding mBinding;
    /**
     * Null until initAudioBar or a media_action_play broadcast sets it. Polling and the pause and
     * resume broadcast cases do nothing while it is null.
     */
    private VoalistItembean mPlayingAudioBean = null;
    /**
     * Bound to the looper of the thread that builds the view. The progress runnable runs there and
     * updates views directly.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Created once on the first poll and reused, so removeCallbacks in stopLoadAudioProgress
     * removes exactly the pending post.
     */
    private Runnable mCheckAudioProgressRunnable;
    /**
     * Cached with mDate so parseAudioTime allocates nothing on each one-second tick.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private Date mDate;
    private ListeningReceiver mListeningReceiver;

    private OnStateChangeListener mOnStateChangeListener;

    public void setOnStateChangeListener(OnStateChangeListener mOnStateChangeListener) {
        this.mOnStateChangeListener = mOnStateChangeListener;
    }


    /**
     * Fired from initAudioBar and the receiver with the current bean. onDestroy can receive null
     * when no bean was ever set.
     */
    public interface OnStateChangeListener {
        void onStart(VoalistItembean index);

        void onPause(VoalistItembean index);

        void onDestroy(VoalistItembean index);
    }

    private Lifecycle mLifecycle;

    /**
     * addObserver brings this observer up to the owner's current state, so a replayed ON_RESUME
     * finds no bean yet and returns. The final call inside initAudioBar is what starts polling.
     */
    public void initAllData(LifecycleOwner owner) {
        this.mLifecycle = owner.getLifecycle();
        mLifecycle.addObserver(this);
        registerListeningReceiver();
        initAudioBar();
    }

    private void registerListeningReceiver() {
        // Registers only when the owner is exactly in CREATED at this call. In any other state no
        // receiver exists, and broadcasts never reach this bar.
        if (mLifecycle != null && mLifecycle.getCurrentState() == Lifecycle.State.CREATED) {
            mListeningReceiver = new ListeningReceiver();
            IntentFilter intentFilter = Utils.getListeningRadioIntentFilter();
            getContext().registerReceiver(mListeningReceiver, intentFilter);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void unregisterListeningReceiver() {
        // Null when registration was skipped, so nothing is unregistered then.
        if (mListeningReceiver != null) {
            getContext().unregisterReceiver(mListeningReceiver);
        }

    }

    public CommonAudioPlayerFrameLayout(Context context) {
        this(context, null);
    }

    public CommonAudioPlayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates with attach set to true, so the layout's views become children of this frame
        // and are reached through mBinding.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.common_audio_player_v10, this, true);
    }

    /**
     * Formats milliseconds as mm:ss by treating them as a UTC instant after the epoch: 75000 gives
     * 01:15. Hours are not shown, so 3725000 gives 02:05.
     */
    private String parseAudioTime(int time) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (mDate == null) {
            mDate = new Date(time);
        } else {
            mDate.setTime(time);
        }
        return mSimpleDateFormat.format(mDate);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void startLoadAudioProgress() {
        // Requires the resumed state, so calls from the receiver while the owner is paused start
        // nothing.
        if (mLifecycle != null && mLifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            if (getVisibility() == GONE || mPlayingAudioBean == null) {
                return;
            }
            // Clears any pending post first, so repeated calls keep one chain of one-second ticks
            // instead of stacking several.
            stopLoadAudioProgress();
            if (mCheckAudioProgressRunnable == null) {
                mCheckAudioProgressRunnable = () -> {
                    Log.e(TAG, "inApp=" + KApp.getApplication().getListeningFromType() + "; current=" + mPlayingAudioBean.mFromTableType);
                    // Updates only when the global player's source type equals the bean's. On a
                    // mismatch it goes straight to reposting, so polling continues.
                    if (KApp.getApplication().getListeningFromType() != null && KApp.getApplication().getListeningFromType().equals(mPlayingAudioBean.mFromTableType)) {
                        // A missing player ends the chain until startLoadAudioProgress is called
                        // again.
                        if (KApp.getApplication().getMediaPlayer() == null) {
                            return;
                        }
                        int currentPosition = KApp.getApplication().getMediaPlayer().getCurrentPosition();
                        // Once playback passes 60 seconds, every tick records stat code 11 under
                        // the id joined with typeId.
                        if (currentPosition >= 60000) {
                            ExamDataStatUtils.insertExamDataStatSource(getContext(), 11, mPlayingAudioBean.getId() + mPlayingAudioBean.typeId);
                        }
                        String text = parseAudioTime(currentPosition) + "/" + parseAudioTime(KApp.getApplication().getMediaPlayer().getDuration());
                        KApp.getApplication().mediaPlayerProgressText = text;
                        mBinding.tvProgress.setText(text);
                        // Fraction of playback done: 30000 ms of a 120000 ms track gives 0.25.
                        float progress = (float) currentPosition / KApp.getApplication().getMediaPlayer().getDuration();
                        mBinding.audioProgress.setProgress(progress);
                        KApp.getApplication().mediaPlayerProgressFloat = progress;
                        // When global playback is paused the chain stops here. Otherwise control
                        // falls through to repost.
                        if (!KApp.getApplication().getListeningPlayingState()) {
                            return;
                        }
                    }
                    // Re-entering startLoadAudioProgress rechecks resumed state, visibility and
                    // bean before posting this same runnable one second later.
                    startLoadAudioProgress();
                };
            }
            mHandler.postDelayed(mCheckAudioProgressRunnable, 1000);
        }

    }

    // 停止拉取音频时间
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void stopLoadAudioProgress() {
        // Also called by the paused, destroy and stop broadcasts. Before the first poll the
        // runnable is null and nothing is removed.
        mHandler.removeCallbacks(mCheckAudioProgressRunnable);
    }

    /**
     * 初始化播放bar
     */
    private void initAudioBar() {
        // The stored text feeds the VoalistItembean constructor. When it is null the method
        // returns before the final polling call.
        String playingBean = KApp.getApplication().getListerningPlayingTitle();
        if (playingBean == null) {
            return;
        }
        // Playing branch: shows the bar with the playing prefix and wires its three click targets.
        if (KApp.getApplication().getListeningPlayingState()) {
            mPlayingAudioBean = new VoalistItembean(playingBean);
            mPlayingAudioBean.mFromTableType = KApp.getApplication().getListeningFromType();
            String listeningPlayingId = KApp.getApplication().getListeningPlayingID();
            // The playing ID is expected as "id|typeId". The second segment becomes typeId only
            // when a separator is present. With no separator, typeId keeps the bean's own value,
            // which may be null.
            String[] split = listeningPlayingId.split("\\|");
            if (split.length > 1) {
                mPlayingAudioBean.typeId = split[1];
            }

            mBinding.tvAudioTitle.setText("正在播放:" + mPlayingAudioBean.getTitle());
            KMediaPlayer kMediaPlayer = KApp.getApplication().getMediaPlayer();
            if (kMediaPlayer != null) {
                // Shows 0 as the position until the first tick replaces it with mm:ss/mm:ss.
                mBinding.tvProgress.setText("0/" + parseAudioTime(kMediaPlayer.getDuration()));
            }
            mBinding.tvType.setText(mPlayingAudioBean.typeName);
            setVisibility(VISIBLE);
            // State 2 with tag "true" marks playing. The progress control's click reads this tag
            // to choose between the pause and resume broadcasts.
            mBinding.audioProgress.setState(2);
            mBinding.audioProgress.setTag("true");
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onStart(mPlayingAudioBean);
            }
            // These listeners last only until the first broadcast reaches ListeningReceiver, which
            // replaces them with counting versions.
            mBinding.llAudioPlayerContentView.setOnClickListener(v -> {

                Intent intent = new Intent();
                // A "cri" typeId opens NewMainListeningActivity. Any other value opens
                // ListeningInfoEntryActivity with the bean's JSON and source types.
                if ("cri".equals(mPlayingAudioBean.typeId)) {
                    intent.setClass(getContext(), NewMainListeningActivity.class);
                    intent.putExtra("notification", true);
                    intent.putExtra("type", "cri");
                } else {
                    intent.setClass(getContext(), ListeningInfoEntryActivity.class);
                    intent.putExtra("bean", mPlayingAudioBean.jsonString);
                    intent.putExtra("fromType", mPlayingAudioBean.mFromTypeString);
                    intent.putExtra("fromTableType", mPlayingAudioBean.mFromTableType);
                    intent.putExtra("notification", true);
                }
                getContext().startActivity(intent);
            });
            mBinding.ivClose.setOnClickListener(v -> {
                getContext().sendBroadcast(new Intent("media_action_destroy"));
            });
            mBinding.audioProgress.setOnClickListener(v -> {
                // Any tag other than "true" or "false" makes a tap do nothing.
                if ("true".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause"));
                } else if ("false".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause_play"));
                }
            });
        } else {
            // Not playing, but a bean is known: the bar stays hidden, while the bean is kept so
            // later resume broadcasts can show it again.
            if (!TextUtils.isEmpty(playingBean)) {
                mPlayingAudioBean = new VoalistItembean(playingBean);
                mPlayingAudioBean.mFromTableType = KApp.getApplication().getListeningFromType();

                setVisibility(GONE);
                // Receivers registered for index_pause, including this bar's when it was
                // registered, switch to the paused state.
                getContext().sendBroadcast(new Intent("media_action_index_pause"));
                // Restores the last text and fraction written by the polling runnable into KApp.
                mBinding.tvProgress.setText(KApp.getApplication().mediaPlayerProgressText);
                mBinding.audioProgress.setProgress(KApp.getApplication().mediaPlayerProgressFloat);
            } else {
                setVisibility(GONE);
            }
        }
        // Returns at once when the bar is GONE or no bean was built.
        startLoadAudioProgress();
    }

    /**
     * mIsHide records where the last finished slide left the bar. mIsAnimation blocks new slides
     * while one runs.
     */
    private boolean mIsHide = false, mIsAnimation = false;

    /**
     * Slides the visible bar down out of view or back up over 200 ms. It ignores requests while
     * hidden by visibility, while animating, or when already in the requested position.
     */
    public void startAnimation(boolean show) {
        if (mIsAnimation || (getVisibility() == GONE)) {
            return;
        }
        if (show) {
            if (!mIsHide) {
                return;
            }
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0).setDuration(200);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIsAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // mIsHide changes only when the slide ends, so a request for the opposite
                    // direction made during the slide is dropped, not queued.
                    mIsHide = false;
                    mIsAnimation = false;
                }
            });
            objectAnimator.start();
        } else {
            if (mIsHide) {
                return;
            }
            // Moves down by the bar's current height: a 150 px bar ends 150 px below its layout
            // position.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight()).setDuration(200);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIsAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsHide = true;
                    mIsAnimation = false;
                }
            });
            objectAnimator.start();
        }
    }

    /**
     * Measures a view at most as wide as the screen with effectively unbounded height.
     */
    private void measureView(View view) {
        int width = Utils.getScreenMetrics(getContext()).widthPixels;
        // (1 << 30) - 1 is the largest size a MeasureSpec can carry in its 30 size bits.
        view.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST)
        );
    }


    /**
     * Reacts to the listening broadcasts matched by Utils.getListeningRadioIntentFilter and drives
     * the bar's visible state.
     */
    class ListeningReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast rebinds the three click listeners with versions that also bump usage
            // counters. Unlike initAudioBar's version, the content click ignores taps while no
            // bean is known.
            mBinding.llAudioPlayerContentView.setOnClickListener(view -> {
                if (mPlayingAudioBean != null) {
                    Utils.addIntegerTimes(getContext(), "home_listen_click", 1);

                    Intent intent1 = new Intent();
                    if ("cri".equals(mPlayingAudioBean.typeId)) {
                        intent1.setClass(getContext(), NewMainListeningActivity.class);
                        intent1.putExtra("notification", true);
                        intent1.putExtra("type", "cri");
                    } else {
                        intent1.setClass(getContext(), ListeningInfoEntryActivity.class);
                        intent1.putExtra("bean", mPlayingAudioBean.jsonString);
                        intent1.putExtra("fromType", mPlayingAudioBean.mFromTypeString);
                        intent1.putExtra("fromTableType", mPlayingAudioBean.mFromTableType);
                        intent1.putExtra("notification", true);
                    }
                    getContext().startActivity(intent1);
                }

            });
            mBinding.ivClose.setOnClickListener(view -> {
                Utils.addIntegerTimes(getContext(), "home_listen_close", 1);
                getContext().sendBroadcast(new Intent("media_action_destroy"));
            });
            mBinding.audioProgress.setOnClickListener(view -> {
                if ("true".equals(mBinding.audioProgress.getTag())) {
                    Utils.addIntegerTimes(getContext(), "home_listen_stop_click", 1);
                    getContext().sendBroadcast(new Intent("media_action_pause"));
                } else if ("false".equals(mBinding.audioProgress.getTag())) {
                    Utils.addIntegerTimes(getContext(), "home_listen_play_click", 1);
                    getContext().sendBroadcast(new Intent("media_action_pause_play"));
                }
            });


            String action = intent.getAction();
            switch (action) {
                // Builds a fresh bean from the extras, shows the bar as playing and restarts
                // polling.
                case "media_action_play":
                    String beanText = intent.getStringExtra("bean");
                    String typeId = intent.getStringExtra("typeId");
                    mPlayingAudioBean = new VoalistItembean(beanText);
                    mPlayingAudioBean.typeId = typeId;
                    mPlayingAudioBean.mFromTypeString = intent.getStringExtra("fromType");
                    mPlayingAudioBean.mFromTableType = KApp.getApplication().getListeningFromType();
                    mBinding.audioProgress.setTag("true");
                    mBinding.tvProgress.setText("11:22/22:22");
                    mBinding.tvType.setText(mPlayingAudioBean.typeName);
                    mBinding.tvAudioTitle.setText("正在播放:" + mPlayingAudioBean.getTitle());
                    mBinding.audioProgress.setState(2);
                    setVisibility(VISIBLE);
                    // Overwrites the earlier placeholder text, so the bar shows 0/ plus the bean's
                    // own duration until the first tick.
                    mBinding.tvProgress.setText("0/" + parseAudioTime(mPlayingAudioBean.duration));
                    startLoadAudioProgress();
                    Utils.addIntegerTimes(getContext(), "home_listen_show", 1);
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onStart(mPlayingAudioBean);
                    }
                    break;
                // Resume cases reuse the known bean and only restore the playing look and polling.
                case "media_action_pause_play":
                case "media_action_index_play":
                    if (mPlayingAudioBean == null) {
                        return;
                    }
                    setVisibility(VISIBLE);
                    mBinding.audioProgress.setTag("true");
                    mBinding.tvAudioTitle.setText("正在播放:" + mPlayingAudioBean.getTitle());
                    mBinding.audioProgress.setState(2);
                    startLoadAudioProgress();
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onStart(mPlayingAudioBean);
                    }
                    break;
                // Pause cases set tag "false", so the next tap on the progress control sends the
                // resume broadcast.
                case "media_action_pause":
                case "media_action_index_pause":
                    if (mPlayingAudioBean == null) {
                        return;
                    }
                    mBinding.audioProgress.setTag("false");
                    mBinding.tvAudioTitle.setText("已暂停:" + mPlayingAudioBean.getTitle());
                    mBinding.audioProgress.setState(1);
                    stopLoadAudioProgress();
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onPause(mPlayingAudioBean);
                    }
                    break;
                case "media_action_destroy":
                case "media_action_stop":
                    // Listeners get onDestroy even when no bean is known. The stat block below,
                    // though, runs only when a player exists and a bean is known.
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onDestroy(mPlayingAudioBean);
                    }
                    if (KApp.getApplication().getMediaPlayer() != null && mPlayingAudioBean != null) {
                        int currentPos = KApp.getApplication().getMediaPlayer().getCurrentPosition();
                        // Maps the source string to a stat type: "todaylist" becomes "daily",
                        // "listenmainpagelist" becomes "highscore", and anything else stays empty.
                        String type = "";
                        if ("todaylist".equals(mPlayingAudioBean.mFromTypeString)) {
                            type = "daily";
                        } else if ("listenmainpagelist".equals(mPlayingAudioBean.mFromTypeString)) {
                            type = "highscore";
                        }
                        // The duration parameter is the position where playback was left, as
                        // mm:ss: 90000 ms is sent as 01:30.
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("listening_quitplay")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("title", mPlayingAudioBean.getTitle())
                                .eventParam("id", mPlayingAudioBean.getId())
                                .eventParam("type", type)
                                .eventParam("duration", parseAudioTime(currentPos))
                                .build());
                    }

                    // Hides the bar and stops polling in both cases, whether or not a bean or
                    // player existed.
                    setVisibility(GONE);
                    stopLoadAudioProgress();
                    break;
            }
        }
    }
}
