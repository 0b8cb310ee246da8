/*
 * Shows a mini player bar that mirrors the app-wide media player kept on KApp. initAllData
 * attaches the view to an owner's lifecycle, registers a broadcast receiver and builds the bar
 * from the player state stored on KApp. ON_RESUME starts a one-second polling loop on the Handler
 * that copies the player position into the progress view and into shared fields on KApp; ON_PAUSE
 * stops the loop and ON_DESTROY unregisters the receiver. Each received action switches the bar
 * between playing, paused and hidden, sets the progress view's tag that the tap handlers read to
 * choose pause or resume, and notifies the OnStateChangeListener. startAnimation slides the bar
 * out of view and back through translationY.
 */
package com.velberia.mainpagev10.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import com.velberia.databinding.ItemMainPageRealRelatedMePlayerBinding;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.listening.ListeningInfoEntryActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RelatedMeAudioPlayerFrameLayout extends FrameLayout implements LifecycleObserver {

    private static final String TAG = RelatedMeAudioPlayerFrameLayout.class.getSimpleName();
    private ItemMainPageRealRelatedMePlayerBinding mBinding;
    private Lifecycle mLifecycle;
    private ListeningReceiver mListeningReceiver;
    private VoalistItembean mPlayingAudioBean = null;
    /**
     * Bound to the looper of the thread that creates the view, so the progress runnable runs on
     * that thread and can update the binding there.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Created once and then reused, so that removeCallbacks in stopLoadAudioProgress matches the
     * instance that was posted.
     */
    private Runnable mCheckAudioProgressRunnable;
    private SimpleDateFormat mSimpleDateFormat;
    private Date mDate;
    /**
     * mIsHide becomes true only when the slide-out animation ends; mIsAnimation is true while
     * either slide runs and blocks any new one.
     */
    private boolean mIsHide = false;
    private boolean mIsAnimation = false;
    /**
     * Limits the show counter to one increment per display; the close button installed by the
     * receiver clears it so the next display counts again.
     */
    private boolean mIsAlreadyShowStat = false;
    /**
     * Optional; every call site checks it for null.
     */
    private OnStateChangeListener mOnStateChangeListener;

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    /**
     * Each callback receives the current bean; onDestroy can receive null when a stop or destroy
     * action arrives before any bean was set.
     */
    public interface OnStateChangeListener {
        void onPause(VoalistItembean bean);

        void onStart(VoalistItembean bean);

        void onDestroy(VoalistItembean bean);
    }

    public RelatedMeAudioPlayerFrameLayout(Context context) {
        this(context, null);
    }

    public RelatedMeAudioPlayerFrameLayout(Context context,
                                           AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and
        // mBinding.getRoot() returns that child.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.item_main_page_real_related_me_player, this, true);
    }

    /**
     * Formats a millisecond position as minutes and seconds, reusing one formatter and one Date.
     * Past an hour the minutes wrap, so 3725000 ms gives "02:05". The Date is formatted in UTC,
     * so the device time zone does not shift the minutes.
     */
    private String parseAudioTime(int position) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (mDate == null) {
            mDate = new Date(position);
        } else {
            mDate.setTime(position);
        }
        return mSimpleDateFormat.format(mDate);
    }

    /**
     * Runs only while the lifecycle is RESUMED and the view is not GONE. It removes any pending
     * tick before posting a new one 1000 ms later, so at most one tick is queued. Each tick
     * schedules the next through this method, which checks both conditions again every second; the
     * loop ends when either check fails.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void startLoadAudioProgress() {
        if (mLifecycle == null || mLifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        if (getVisibility() == View.GONE) {
            return;
        }
        stopLoadAudioProgress();
        if (mCheckAudioProgressRunnable == null) {
            // With no bean, or when the app's listening source differs from the bean's table type,
            // the tick skips the update but keeps polling. A missing media player ends the loop.
            mCheckAudioProgressRunnable = () -> {
                if (mPlayingAudioBean == null || KApp.getApplication().getListeningFromType() == null ||
                        !KApp.getApplication().getListeningFromType()
                                .equals(mPlayingAudioBean.mFromTableType)) {
                    startLoadAudioProgress();
                    return;
                }
                if (KApp.getApplication().getMediaPlayer() == null) {
                    return;
                }
                int currentPosition = KApp.getApplication().getMediaPlayer().getCurrentPosition();
                // From one minute of playback onward, every tick calls the stat with the bean id
                // and typeId joined into one string.
                if (currentPosition >= 60000) {
                    // 一分钟统计数据
                    ExamDataStatUtils.insertExamDataStatSource(getContext(),
                            11, mPlayingAudioBean.getId()
                                    + mPlayingAudioBean.typeId);
                }
                // Example: position 65000 ms and duration 200000 ms give "01:05/03:20" and a
                // progress of 0.325.
                String parseAudioTime = parseAudioTime(currentPosition) + "/"
                        + parseAudioTime(KApp.getApplication().getMediaPlayer().getDuration());
                // Stored on KApp so that the paused branch of initAudioBar can restore the
                // progress after the view is rebuilt.
                KApp.getApplication().mediaPlayerProgressText = parseAudioTime;
                // This is float division, so a duration of 0 gives Infinity, or NaN at position 0,
                // and does not throw.
                float progress = ((float) currentPosition / KApp.getApplication().getMediaPlayer().getDuration());
                mBinding.audioProgress.setProgress(progress);
                KApp.getApplication().mediaPlayerProgressFloat = progress;
                // When the app reports that nothing is playing, this update is the last one and
                // the loop stops.
                if (!KApp.getApplication().getListeningPlayingState()) {
                    return;
                }
                startLoadAudioProgress();
            };
        }
        mHandler.postDelayed(mCheckAudioProgressRunnable, 1000);
    }

    /**
     * Also called at the start of every startLoadAudioProgress to drop a pending tick.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void stopLoadAudioProgress() {
        mHandler.removeCallbacks(mCheckAudioProgressRunnable);
    }

    /**
     * Required for the bar to work. addObserver brings the observer up to the owner's current
     * state, so an owner that is already resumed triggers startLoadAudioProgress at once. The
     * receiver is registered only if the owner is already RESUMED.
     */
    public void initAllData(LifecycleOwner owner) {
        mLifecycle = owner.getLifecycle();
        mLifecycle.addObserver(this);
        registerListeningReceiver();
        initAudioBar();
    }

    private void registerListeningReceiver() {
        if (mLifecycle == null || mLifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        // Removes any earlier receiver first, so repeated calls leave one registration.
        unregisterListeningReceiver();
        mListeningReceiver = new ListeningReceiver();
        IntentFilter listeningRadioIntentFilter = Utils.getListeningRadioIntentFilter();
        // From Android 13 the flag form of registerReceiver is used and the receiver is marked not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mListeningReceiver, listeningRadioIntentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mListeningReceiver, listeningRadioIntentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.e(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    /**
     * Clearing the field makes a second call do nothing, so the receiver is never unregistered
     * twice.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void unregisterListeningReceiver() {
        if (mListeningReceiver != null) {
            getContext().unregisterReceiver(mListeningReceiver);
            mListeningReceiver = null;
        }
    }

    /**
     * Chooses from the app state. A null title means nothing has played, and the method returns
     * before polling starts. When nothing is playing, a non-empty title shows the bar in the
     * paused state and an empty title hides it. Otherwise the bar shows as playing and its tap
     * handlers are installed.
     */
    private void initAudioBar() {
        String listerningPlayingTitle = KApp.getApplication().getListerningPlayingTitle();
        // 未播放过音频
        if (listerningPlayingTitle == null) {
            return;
        }
        // 播放状态，未播放
        if (!KApp.getApplication().getListeningPlayingState()) {
            // 播放过音频，已暂停
            if (!TextUtils.isEmpty(listerningPlayingTitle)) {
                // The paused branch sets no typeId or tap handlers; the tap handlers are installed
                // later by the receiver's first broadcast.
                mPlayingAudioBean = new VoalistItembean(listerningPlayingTitle);
                // 小站类型
                mPlayingAudioBean.mFromTableType = KApp.getApplication().getListeningFromType();
                setVisibility(VISIBLE);
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onPause(mPlayingAudioBean);
                }
                // Broadcasts the index pause action, the same action the receiver handles as a
                // pause.
                getContext().sendBroadcast(new Intent("media_action_index_pause"));
                mBinding.tvType.setText(mPlayingAudioBean.typeName);
                mBinding.tvProgress.setText("已暂停");
                mBinding.audioProgress.setProgress(KApp.getApplication().mediaPlayerProgressFloat);
            } else {
                setVisibility(GONE);
            }
        } else { // 直接初始化正在播放的listening
            mPlayingAudioBean = new VoalistItembean(listerningPlayingTitle);
            // 小站类型
            mPlayingAudioBean.mFromTableType = KApp.getApplication().getListeningFromType();
            // The playing ID is split on '|'; for "123|cri" typeId becomes "cri" and the tap opens
            // NewMainListeningActivity. With no '|' the typeId is left unchanged.
            String[] id = KApp.getApplication().getListeningPlayingID().split("\\|");
            if (id.length > 1) {
                mPlayingAudioBean.typeId = id[1];
            }
            mBinding.tvAudioTitle.setText(mPlayingAudioBean.getTitle());
            // The status text is set only when a media player exists; the rest of the bar is shown
            // either way.
            if (KApp.getApplication().getMediaPlayer() != null) {
                mBinding.tvProgress.setText("正在播放");
            }
            mBinding.tvType.setText(mPlayingAudioBean.typeName);
            setVisibility(VISIBLE);
            // 是否已经统计打开
            if (!mIsAlreadyShowStat) {
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-mediaplayer-show", 1);
                mIsAlreadyShowStat = true;
            }
            // 播放状态
            mBinding.audioProgress.setState(2);
            // A tag of "true" marks playing. The progress tap sends pause for "true" and
            // media_action_pause_play for "false"; any other tag does nothing.
            mBinding.audioProgress.setTag("true");
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onStart(mPlayingAudioBean);
            }
            // Opens the same screens as the receiver's handler but adds no home-message counter;
            // every broadcast the receiver gets replaces these three listeners.
            mBinding.getRoot().setOnClickListener(view -> {
                Intent intent = new Intent();
                // typeId may be null, for example when the playing ID has no '|' part.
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
            mBinding.ivClose.setOnClickListener(view -> {
                getContext().sendBroadcast(new Intent("media_action_destroy"));
            });
            mBinding.audioProgress.setOnClickListener(view -> {
                // 已经点击播放
                if ("true".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause"));
                } else if ("false".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause_play"));
                }
            });
        }
        // Reached after both the paused and the playing branch, and after hiding; the method
        // itself returns when the view is GONE.
        startLoadAudioProgress();
    }

    /**
     * isSmall true slides the bar back to translationY 0, and false slides it down by its own
     * height, each over 200 ms. Nothing happens while a slide is running, while the view is GONE,
     * or when the bar is already in the requested position.
     */
    public void startAnimation(boolean isSmall) {
        if (mIsAnimation || getVisibility() == GONE) {
            return;
        }
        if (isSmall) {
            if (!mIsHide) {
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsHide = false;
                    mIsAnimation = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mIsAnimation = true;
                }
            });
            animator.start();
        } else {
            if (mIsHide) {
                return;
            }
            // Before layout getHeight() is 0, so the bar does not move but mIsHide still becomes
            // true at the end.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", this.getHeight()).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsHide = true;
                    mIsAnimation = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mIsAnimation = true;
                }
            });
            animator.start();
        }
    }

    /**
     * The height spec uses (1 << 30) - 1, the largest size a MeasureSpec can hold because its top
     * two bits store the mode; the width is capped at the screen width.
     */
    private void measureView(View view) {
        DisplayMetrics metrics = Utils.getScreenMetrics(getContext());
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
    }

    /**
     * An inner class, so it reads and writes the outer view's fields directly. On every broadcast
     * it first installs three tap listeners: the root and progress listeners add counters, and the
     * close listener also clears mIsAlreadyShowStat. It then acts on the action.
     */
    class ListeningReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mBinding.getRoot().setOnClickListener(view -> {
                if (mPlayingAudioBean != null) {
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message", 1);
                    Intent activityIntent = new Intent();
                    if ("cri"
                            .equals(mPlayingAudioBean.typeId)) {
                        activityIntent.setClass(getContext(), NewMainListeningActivity.class);
                        activityIntent.putExtra("notification", true);
                        activityIntent.putExtra("type", "cri");
                    } else {
                        activityIntent.setClass(getContext(), ListeningInfoEntryActivity.class);
                        activityIntent.putExtra("bean", mPlayingAudioBean.jsonString);
                        activityIntent.putExtra("fromType", mPlayingAudioBean.mFromTypeString);
                        activityIntent.putExtra("fromTableType", mPlayingAudioBean.mFromTableType);
                        activityIntent.putExtra("notification", true);
                    }
                    getContext().startActivity(activityIntent);
                }
            });
            mBinding.ivClose.setOnClickListener(view -> {
                getContext().sendBroadcast(new Intent("media_action_destroy"));
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-mediaplayer-close", 1);
                mIsAlreadyShowStat = false;
            });
            mBinding.audioProgress.setOnClickListener(view -> {
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-mediaplayer-click", 1);
                // 已经点击播放
                if ("true".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause"));
                } else if ("false".equals(mBinding.audioProgress.getTag())) {
                    getContext().sendBroadcast(new Intent("media_action_pause_play"));
                }
            });
            switch (intent.getAction()) {
                case "media_action_pause_play":
                case "media_action_index_play": // 更新小封面播放按钮
                    // Resume actions reuse the current bean. Without one, only the listener setup
                    // above takes effect.
                    if (mPlayingAudioBean == null) {
                        return;
                    }
                    setVisibility(VISIBLE);
                    // 是否已经统计展示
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
                // Only this action replaces the bean, taking its title, typeId and fromType from
                // the intent extras. mFromTableType comes from the application's listening type.
                case "media_action_play": // 播放
                    // 数据初始化成功就开始检查
                    String title = intent.getStringExtra("bean");
                    // The title extra is read from the "bean" key and used to build the bean.
                    mPlayingAudioBean = new VoalistItembean(title);
                    mPlayingAudioBean.typeId = intent.getStringExtra("typeId");
                    mPlayingAudioBean.mFromTypeString = intent.getStringExtra("fromType");
                    mPlayingAudioBean.mFromTableType = KApp.getApplication().getListeningFromType();
                    mBinding.audioProgress.setTag("true");
                    mBinding.tvProgress.setText("正在播放");
                    mBinding.tvType.setText(mPlayingAudioBean.typeName);
                    mBinding.tvAudioTitle.setText(mPlayingAudioBean.getTitle());
                    mBinding.audioProgress.setState(2);
                    setVisibility(VISIBLE);
                    // 是否已经统计展示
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
                // The tag becomes "false" so the next progress tap resumes. Polling stops here, so
                // the progress bar freezes at its last value.
                case "media_action_index_pause": // 更新小封面暂停按钮
                case "media_action_pause": // 暂停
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
                // The listener is notified first, even with a null bean. The quit event is sent
                // only when both the player and a bean exist, with the position formatted as
                // mm:ss.
                case "media_action_stop":
                case "media_action_destroy": // 停止
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onDestroy(mPlayingAudioBean);
                    }
                    if (KApp.getApplication().getMediaPlayer() != null) {
                        int currentPosition = KApp.getApplication().getMediaPlayer().getCurrentPosition();
                        if (mPlayingAudioBean != null) {
                            String type = "";
                            // "todaylist" maps to "daily" and "listenmainpagelist" to "highscore";
                            // any other source sends an empty type.
                            if (("todaylist").equals(mPlayingAudioBean.mFromTypeString)) {
                                type = "daily";
                            } else if (("listenmainpagelist").equals(mPlayingAudioBean.mFromTypeString)) {
                                type = "highscore";
                            }
                            KsoStatic.onEvent(EventParcel.newBuilder().eventName("listening_quitplay")
                                    .eventType(EventType.GENERAL).eventParam("role", "your-value")
                                    .eventParam("title", mPlayingAudioBean.getTitle())
                                    .eventParam("id", mPlayingAudioBean.getId())
                                    .eventParam("type", type)
                                    .eventParam("duration", parseAudioTime(currentPosition))
                                    .build());
                        }
                    }
                    // The bean is kept, so a later resume action can show the bar again without a
                    // new play action.
                    setVisibility(GONE);
                    stopLoadAudioProgress();
                    break;
                // These actions change nothing beyond reinstalling the listeners above.
                case "media_action_play_pre":
                case "media_action_play_next":
                case "media_action_download_complete":
                case "media_action_refresh_ui":
                    break;
                default:
                    break;
            }
        }
    }
}
