/*
 * Shows a bottom "now playing" bar that mirrors an audio player running elsewhere in the app,
 * driven by broadcasts rather than by direct calls to the player. A ListeningReceiver turns each
 * media broadcast into label, progress-state and visibility changes and forwards them to an
 * optional OnStateChangeListener. Taps on the bar, its close icon and its progress control send
 * broadcasts back out to that player. Callers must set the listener, then call initAllData with a
 * lifecycle owner. That call registers the receiver and restores the bar from the playback state
 * stored on the application object. Lifecycle events then pause progress polling and unregister
 * the receiver.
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
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainPageRealSubscriptPlayerBinding;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.listening.ListeningInfoEntryActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SubScriptAudioPlayerFrameLayout extends FrameLayout implements LifecycleObserver {

    private static final String TAG = SubScriptAudioPlayerFrameLayout.class.getSimpleName();

    /**
     * Bound to the looper of the thread that runs the constructor; in the shown code it is only
     * used to cancel the progress callback.
     */
    private Handler mHandler;
    private ItemMainPageRealSubscriptPlayerBinding mBinding;
    /**
     * The item the bar currently shows. It is set by a play broadcast or restored in initAudioBar,
     * and while it is null the pause and resume broadcasts are ignored.
     */
    private VoalistItembean mPlayingAudioBean = null;
    private Runnable mCheckAudioProgressRunnable;
    /**
     * mIsHide becomes true once the slide-down animation ends, and mIsAnimation is true while
     * either slide is running; startAnimation reads both.
     */
    private boolean mIsHide = false;
    private boolean mIsAnimation = false;
    /**
     * Makes the "home-message-mediaplayer-show" counter count once per showing; only the
     * receiver's close handler sets it back to false.
     */
    private boolean mIsAlreadyShowStat = false;
    private ListeningReceiver mListeningReceiver;
    private Lifecycle mLifecycle;
    private SimpleDateFormat mSimpleDateFormat;
    private Date mDate;

    public SubScriptAudioPlayerFrameLayout(Context context) {
        this(context, null);
    }

    public SubScriptAudioPlayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(Looper.myLooper());
        init();
    }

    private void init() {
        // With attachToRoot set to true, the inflated layout is added as a child of this frame, so
        // mBinding.getRoot() is that inner layout and not this view.
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.item_main_page_real_subscript_player,
                this,
                true);
    }

    /**
     * Callbacks mirror the broadcast states and receive the current bean; onDestroy can receive
     * null when a stop arrives before anything was played.
     */
    public interface OnStateChangeListener {

        void onStart(VoalistItembean voalistItembean);

        void onPause(VoalistItembean voalistItembean);

        void onDestroy(VoalistItembean voalistItembean);
    }

    private OnStateChangeListener mOnStateChangeListener;

    /**
     * Set this before initAllData, because initAudioBar reports the restored playing or paused
     * state through this listener only if it is already present.
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.mOnStateChangeListener = onStateChangeListener;
    }

    /**
     * Order matters: the observer is added first so the pause and destroy handlers fire. The
     * receiver is registered before initAudioBar, so it catches the index-pause broadcast that
     * initAudioBar may send.
     */
    public void initAllData(LifecycleOwner lifecycleOwner) {
        mLifecycle = lifecycleOwner.getLifecycle();
        mLifecycle.addObserver(this);
        registerListeningReceiver();
        initAudioBar();
    }

    private void registerListeningReceiver() {
        // Registers only while the owner is exactly in the CREATED state, such as during onCreate;
        // a call made after the owner has started leaves the bar with no receiver. Unregistering
        // first stops a second call from adding a duplicate receiver.
        if (mLifecycle != null && mLifecycle.getCurrentState() == Lifecycle.State.CREATED) {
            unregisterListeningReceiver();
            mListeningReceiver = new ListeningReceiver();
            IntentFilter intentFilter = Utils.getListeningRadioIntentFilter();
            getContext().registerReceiver(mListeningReceiver, intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.e(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the owner's ON_DESTROY. Clearing the field makes repeated calls no-ops and lets a
     * later register start fresh.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void unregisterListeningReceiver() {
        if (mListeningReceiver != null) {
            getContext().unregisterReceiver(mListeningReceiver);
            mListeningReceiver = null;
        }
    }

    /**
     * Non-static so it can update the binding and the bean of the enclosing view directly.
     */
    class ListeningReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Click handlers are installed again on every broadcast, whatever its action. The
            // handlers read mPlayingAudioBean when clicked, so they always act on the latest item.
            mBinding.getRoot().setOnClickListener(v -> {
                if (mPlayingAudioBean != null) {
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message", 1);
                    Intent intent1 = new Intent();
                    // Items with typeId "cri" open NewMainListeningActivity in cri mode; any other
                    // item opens ListeningInfoEntryActivity with its JSON and source types.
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
                // Only asks the player to shut down; the bar itself is hidden when the resulting
                // destroy broadcast comes back through this receiver.
                getContext().sendBroadcast(new Intent("media_action_destroy"));
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-mediaplayer-close", 1);
                mIsAlreadyShowStat = false;
            });

            mBinding.audioProgress.setOnClickListener(view -> {
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-mediaplayer-click", 1);
                // The tag holds the playing state as text: "true" sends a pause and "false" sends
                // a resume. A view with no tag yet does nothing.
                if ("true".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause"));
                } else if ("false".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause_play"));
                }
            });

            switch (intent.getAction()) {
                case "media_action_play":

                    // Rebuilds the bean from the JSON in the "bean" extra, then overwrites typeId
                    // and the source type from their own extras.
                    mPlayingAudioBean = new VoalistItembean(intent.getStringExtra("bean"));
                    mPlayingAudioBean.typeId = intent.getStringExtra("typeId");
                    mPlayingAudioBean.mFromTypeString = intent.getStringExtra("fromType");
                    mBinding.audioProgress.setTag("true");
                    mBinding.tvProgress.setText("正在播放");
                    mBinding.tvType.setText(mPlayingAudioBean.typeName);
                    mBinding.tvAudioTitle.setText(mPlayingAudioBean.getTitle());
                    // State 2 is always set together with the "true" tag and the playing text, and
                    // state 1 with the "false" tag and the paused text.
                    mBinding.audioProgress.setState(2);
                    setVisibility(VISIBLE);
                    if (!mIsAlreadyShowStat) {
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-mediaplayer-show", 1);
                        mIsAlreadyShowStat = true;
                    }
                    mBinding.tvProgress.setText("正在播放");
                    startLoadAudioProgress();
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onStart(mPlayingAudioBean);
                    }
                    break;
                case "media_action_pause_play":
                case "media_action_index_play":
                    // A resume can only update an item the bar already knows, so it is dropped if
                    // no play broadcast or restore has set one.
                    if (mPlayingAudioBean == null) {
                        return;
                    }
                    setVisibility(VISIBLE);
                    if (!mIsAlreadyShowStat) {
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-mediaplayer-show", 1);
                        mIsAlreadyShowStat = true;
                    }
                    mBinding.audioProgress.setTag("true");
                    mBinding.tvAudioTitle.setText(mPlayingAudioBean.getTitle());
                    mBinding.tvProgress.setText("正在播放");
                    mBinding.audioProgress.setState(2);
                    startLoadAudioProgress();
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onStart(mPlayingAudioBean);
                    }
                    break;
                case "media_action_index_pause":
                case "media_action_pause":
                    // The same guard applies to a pause: with no item known there is nothing to
                    // relabel.
                    if (mPlayingAudioBean == null) {
                        return;
                    }
                    mBinding.audioProgress.setTag("false");
                    mBinding.tvAudioTitle.setText(mPlayingAudioBean.getTitle());
                    mBinding.tvProgress.setText("已暂停");
                    mBinding.audioProgress.setState(1);
                    stopLoadAudioProgress();
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onPause(mPlayingAudioBean);
                    }
                    break;
                // Previous, next, refresh and download-complete actions are received, but they
                // leave the bar unchanged.
                case "media_action_play_pre":
                    break;
                case "media_action_play_next":
                    break;
                case "media_action_stop":
                case "media_action_destroy":
                    // The listener is told first, even when the bean is null; the statistics and
                    // hiding below run afterwards.
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onDestroy(mPlayingAudioBean);
                    }
                    if (KApp.getApplication().getMediaPlayer() != null) {
                        // The position is read before the bar hides, and it is logged as the
                        // listening duration of the stopped item.
                        int exitQuitPlay = KApp.getApplication().getMediaPlayer().getCurrentPosition();
                        String fromTypeString = "";
                        if (mPlayingAudioBean != null) {
                            // Maps the source tag to a statistics type: "todaylist" becomes
                            // "daily", "listenmainpagelist" becomes "highscore", and any other
                            // value stays empty.
                            if ("todaylist".equals(mPlayingAudioBean.mFromTypeString)) {
                                fromTypeString = "daily";
                            } else if ("listenmainpagelist".equals(mPlayingAudioBean.mFromTypeString)) {
                                fromTypeString = "highscore";
                            }
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("listening_quitplay")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("role", "your-value")
                                    .eventParam("title", mPlayingAudioBean.getTitle())
                                    .eventParam("id", mPlayingAudioBean.getId())
                                    .eventParam("type", fromTypeString)
                                    .eventParam("duration", parseAudioTime(exitQuitPlay))
                                    .build());
                        }
                    }
                    // Hides the bar and cancels polling; a later play broadcast makes it visible
                    // again.
                    setVisibility(GONE);
                    stopLoadAudioProgress();
                    break;
                case "media_action_refresh_ui":
                    break;
                case "media_action_download_complete":
                    break;
            }
        }
    }

    /**
     * Formats a millisecond position as mm:ss. For example 125000 ms gives 02:05. Hours are not
     * shown, so 3725000 ms also gives 02:05.
     */
    private String parseAudioTime(int timeInt) {
        // Created lazily and set to UTC, so the millisecond count is shown as elapsed time and not
        // shifted by the device's time-zone offset.
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // One Date is kept and updated in place, so repeated formatting does not create a new
        // object on each call.
        if (mDate == null) {
            mDate = new Date(timeInt);
        } else {
            mDate.setTime(timeInt);
        }
        return mSimpleDateFormat.format(mDate);
    }

    private void updateAudioProgress() {
        if (KApp.getApplication().getListeningFromType() == null || !KApp.getApplication().getListeningFromType().equals(mPlayingAudioBean.mFromTableType)) {
            startLoadAudioProgress();
            return;
        }
        if (KApp.getApplication().getMediaPlayer() == null) {
            return;
        }

        int currentPlayedTime = KApp.getApplication().getMediaPlayer().getCurrentPosition();

        if (currentPlayedTime >= 60 * 1000) {
            ExamDataStatUtils.insertExamDataStatSource(getContext(), 11, mPlayingAudioBean.getId() + mPlayingAudioBean.typeId);
        }

        String progressText = parseAudioTime(currentPlayedTime) + "/" + parseAudioTime(KApp.getApplication().getMediaPlayer().getDuration());
        KApp.getApplication().mediaPlayerProgressText = progressText;
        float t = currentPlayedTime / (float) KApp.getApplication().getMediaPlayer().getDuration();
        mBinding.audioProgress.setProgress(t);
        KApp.getApplication().mediaPlayerProgressFloat = t;
        if (!KApp.getApplication().getListeningPlayingState()) {
            return;
        }
        startLoadAudioProgress();
    }

    void startLoadAudioProgress() {
    }

    /**
     * Runs on the owner's ON_PAUSE as well as on pause and destroy broadcasts, removing any
     * pending progress callback from the handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void stopLoadAudioProgress() {
        mHandler.removeCallbacks(mCheckAudioProgressRunnable);
    }

    /**
     * Restores the bar from the playback state kept on the application object when this view is
     * created, which may happen while audio is already playing or paused.
     */
    private void initAudioBar() {
        String listeningTitle = KApp.getApplication().getListerningPlayingTitle();
        if (listeningTitle == null) {
            return;
        }
        if (KApp.getApplication().getListeningPlayingState()) {
            // The stored title string is passed to the bean constructor. The table type comes from
            // the stored source type, and typeId from the stored ID.
            mPlayingAudioBean = new VoalistItembean(listeningTitle);
            mPlayingAudioBean.mFromTableType = KApp.getApplication().getListeningFromType();
            String id = KApp.getApplication().getListeningPlayingID();
            // The ID is split on "|" and its second field becomes typeId, so "123|cri" gives
            // "cri"; an ID with no "|" leaves typeId unset.
            String[] ss = id.split("\\|");
            if (ss.length > 1) {
                mPlayingAudioBean.typeId = ss[1];
            }
            mBinding.tvAudioTitle.setText(mPlayingAudioBean.getTitle());
            if (KApp.getApplication().getMediaPlayer() != null) {
                // The playing label is set only while a media player object exists; otherwise the
                // layout's own text stays.
                mBinding.tvProgress.setText("正在播放");
            }
            mBinding.tvType.setText(mPlayingAudioBean.typeName);
            setVisibility(VISIBLE);
            if (!mIsAlreadyShowStat) {
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-mediaplayer-show", 1);
                mIsAlreadyShowStat = true;
            }
            mBinding.audioProgress.setState(2);
            mBinding.audioProgress.setTag("true");
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onStart(mPlayingAudioBean);
            }

            // The receiver only installs its click handlers once a broadcast arrives, so the
            // playing case installs them here. Unlike the receiver's close handler, this one does
            // not reset the show flag.
            mBinding.getRoot().setOnClickListener(v -> {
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
            });

            mBinding.ivClose.setOnClickListener(view -> {
                getContext().sendBroadcast(new Intent("media_action_destroy"));
            });

            mBinding.audioProgress.setOnClickListener(view -> {
                if ("true".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause"));
                } else if ("false".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause_play"));
                }
            });

        } else if (!TextUtils.isEmpty(listeningTitle)) {
            mPlayingAudioBean = new VoalistItembean(listeningTitle);
            mPlayingAudioBean.mFromTableType = KApp.getApplication().getListeningFromType();
            setVisibility(VISIBLE);
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onPause(mPlayingAudioBean);
            }
            // This broadcast also reaches this view's own receiver, if it was registered. That
            // sets the "false" tag, installs the click handlers and calls onPause a second time.
            getContext().sendBroadcast(new Intent("media_action_index_pause"));

            mBinding.tvType.setText(mPlayingAudioBean.typeName);
            mBinding.tvProgress.setText("已暂停");
            mBinding.audioProgress.setProgress(KApp.getApplication().mediaPlayerProgressFloat);
        } else {
            // A stored empty title means there is nothing to show. A null title had already
            // returned above, before any state was read.
            setVisibility(GONE);
        }
        startLoadAudioProgress();
    }


    /**
     * true slides the bar back to its resting position, and false slides it down by its own
     * height. A call made while the bar is gone or already animating is ignored.
     */
    public void startAnimation(boolean isHide) {
        if (mIsAnimation) {
            return;
        }
        if (getVisibility() == View.GONE) {
            return;
        }

        // Each direction runs only from the opposite resting state, so repeating the same request
        // after its animation has finished does nothing.
        if (isHide) {
            if (!mIsHide) {
                return;
            }
            // Animates translationY to 0 over 200 ms; the end callback marks the bar as shown
            // again and clears the animation flag.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mIsHide = false;
                    mIsAnimation = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mIsAnimation = true;
                }
            });
            animator.start();
        } else {
            if (mIsHide) {
                return;
            }
            // The target is the current height: a 120 px bar moves 120 px down, below its resting
            // position. The end callback then records it as hidden.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getHeight()).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mIsHide = true;
                    mIsAnimation = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mIsAnimation = true;
                }
            });
            animator.start();
        }
    }

    private void measureView(View v) {
        int width = View.MeasureSpec.makeMeasureSpec(Utils.getScreenMetrics(getContext()).widthPixels, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(0x3FFFFFFF, View.MeasureSpec.AT_MOST);
        v.measure(width, height);
    }
}
