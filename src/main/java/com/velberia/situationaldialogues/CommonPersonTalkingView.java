/*
 * An abstract chat-bubble row for a situational dialogue: it plays one sentence's voice clip,
 * expands or collapses the sentence text, and for partner rows first shows loading dots, then
 * widens the bubble and autoplays. The subclass's init must assign mView, because initCommonView
 * looks up every child inside it. refreshViewShow and resetViewShow read
 * mSituationalDialoguesTalkSentence, so it must be set before either is called. Playback and the
 * width and height animators report back to the host through AutoShowNextItemInterface, which is
 * told when to reveal the next item and where the row's bottom edge now is. The static mCanPlay
 * flag, set by onPause and onResume, is shared by every instance.
 */
package com.velberia.situationaldialogues;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.ExpandTranslationRlEncapsulation;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DianDianDianLoading;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class CommonPersonTalkingView extends LinearLayout {

    private static final String TAG = CommonPersonTalkingView.class.getSimpleName();

    private static final long ANIMATOR_DURATION_NORMAL = 200;
    private static final long ANIMATOR_DURATION_BIG = 500;
    /**
     * A 1 ms duration makes a state change instant while it still goes through the same animators
     * as an animated change.
     */
    private static final long ANIMATOR_DURATION_ZERO = 1;
    /**
     * How long a partner row shows only the loading dots before its bubble widens.
     */
    private static final long PARTNER_LOADING_DURATION = 1000;

    protected Context mContext;
    protected SituationalDialoguesTalkSentence mSituationalDialoguesTalkSentence;
    private KMediaPlayer mKMediaPlayer;
    protected View mView;
    private View mArrowView;
    private View mPlayVoice;
    private TextView mVoiceText;
    private ImageView mVoicePlayingView;
    private View mShowHideContent;
    protected TextView mContentChineseText;
    protected HyperLinkTextView mContentText;
    protected View mContentParentView;
    private View mRealTalkContentParentView;

    /**
     * True while the text is expanded; each animated toggle flips it, and a forced collapse from
     * resetViewShow sets it to false.
     */
    private boolean mContentShowState = false;
    private ScrollView mContentScrollView;
    /**
     * Measured height of the text block in pixels, captured after the bubble widens; 0 means not
     * yet measured, and the expand control refuses to expand until it is non-zero.
     */
    protected int mHasContentShowHeight = 0;

    /**
     * Each field keeps the last animator started for that property, so a later call can check
     * isRunning or cancel it.
     */
    private ObjectAnimator mObjectWidthAnimator = null;
    private ObjectAnimator mObjectAlphaAnimator = null;
    private ObjectAnimator mObjectLoadingAlphaAnimator = null;
    private ObjectAnimator mObjectHeightAnimator = null;
    private ObjectAnimator mObjectArrowRotationAnimator = null;

    public abstract boolean isPartner();

    public abstract String getVoicePath();

    /**
     * Used only by getTime; created on its first call and reused by every instance afterwards.
     */
    private static Date date;
    private static SimpleDateFormat simpleDateFormat;

    private DianDianDianLoading mLoadingView;
    private View mRealContentView;

    /**
     * Sentence that scheduled the delayed partner animation; its currentPosition is compared when
     * the widening ends, so a row now bound to another sentence does not autoplay.
     */
    protected SituationalDialoguesTalkSentence mWantPlaySituationalDialoguesTalkSentence;

    /**
     * init runs first because initCommonView reads mView, which init must have assigned.
     */
    public CommonPersonTalkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        initCommonView();
    }

    public abstract void init();

    protected void refreshViewShow() {
        mVoiceText.setText(getTime(mSituationalDialoguesTalkSentence.voiceLength));
        // When this row's own clip is already playing, restart the playing animation and reinstall
        // the same pause and completion handlers that playVoice installs, so a pause resets this
        // row's icon and releases the player.
        if (isPlaying() && mKMediaPlayer.getDataSourceUrl().equals(getVoicePath())) {
            mVoicePlayingView.setImageResource(R.drawable.voice_play_animation_big);
            AnimationDrawable animationDrawable = (AnimationDrawable) mVoicePlayingView.getDrawable();
            animationDrawable.start();
            mKMediaPlayer.setMediaPlayerPauseInterface(player -> {
                mVoicePlayingView.setImageResource(R.drawable.voice_play_3);
                if (mKMediaPlayer.isPlaying()) {
                    mKMediaPlayer.pause();
                }
                if (mAutoShowNextItemInterface != null) {
                    mAutoShowNextItemInterface.showNext(mSituationalDialoguesTalkSentence.currentPosition);
                }
                mKMediaPlayer.release();
                mKMediaPlayer = null;
            });
            mKMediaPlayer.addCompletionListener(player -> mKMediaPlayer.pauseMediaPlayer());
        } else {
            mVoicePlayingView.setImageResource(R.drawable.voice_play_3);
        }

        /**
         * if is partner we should change animation state.
         * if not we needn't change this.
         */
        if (!isPartner()) {
            return;
        }

        // showFullWidthOfView sets mAnimateState, so the loading-then-widen sequence runs once per
        // sentence; later binds of the same sentence jump straight to the wide state.
        if (!mSituationalDialoguesTalkSentence.mAnimateState) {
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.setAlpha(1);
            mWantPlaySituationalDialoguesTalkSentence = mSituationalDialoguesTalkSentence;
            mView.postDelayed(() -> showFullWidthOfView(true), PARTNER_LOADING_DURATION);
        } else {
            // With isNeedAnimate false the widening takes 1 ms, and its end calls showNext unless
            // a clip is playing.
            mView.postDelayed(() -> showFullWidthOfView(false), ANIMATOR_DURATION_ZERO);
            mLoadingView.setVisibility(INVISIBLE);
        }
    }

    private void initCommonView() {
        mArrowView = mView.findViewById(R.id.talking_arrow_view);
        mPlayVoice = mView.findViewById(R.id.person_play_voice);
        mVoiceText = mView.findViewById(R.id.voice_length);
        mVoicePlayingView = mView.findViewById(R.id.voice_play_view);
        mShowHideContent = mView.findViewById(R.id.show_content_view);
        mContentParentView = mView.findViewById(R.id.talking_content_parent);
        mContentChineseText = mView.findViewById(R.id.talking_content_chinese);
        mContentText = mView.findViewById(R.id.talking_content);
        mRealTalkContentParentView = mView.findViewById(R.id.real_talk_content_parent_view);
        mContentScrollView = mView.findViewById(R.id.get_height_scroll_view);
        // The scroll view consumes every touch, so the user can never scroll it.
        mContentScrollView.setOnTouchListener((v, event) -> true);
        //play voice
        mPlayVoice.setOnClickListener(v -> {
            if (mSituationalDialoguesTalkSentence != null) {
                // A tap while this row's clip plays pauses it; otherwise this row's clip starts
                // from the beginning.
                if (isPlaying() && getVoicePath().equals(mKMediaPlayer.getDataSourceUrl())) {
                    mKMediaPlayer.pauseMediaPlayer();
                } else {
                    playVoice(getVoicePath());
                }
            }
        });
        //show content view
        mShowHideContent.setOnClickListener(v -> {
            // Taps are ignored while the bubble is still widening.
            if (mObjectWidthAnimator != null && mObjectWidthAnimator.isRunning()) {
                return;
            }
            // Only in testing builds does a toast report that the height is not yet known.
            if (Utils.isTesting() && mHasContentShowHeight == 0) {
                KToast.show(mContext, "高度未计算，无法展开");
            }
            if (mHasContentShowHeight == 0) {
                /*
                 * 这里就代表动画没有执行完全，而这个高度如果为0肯定就处于：1、未播放完，2、动画还没有循环的前面。
                 * */
                if (isPartner() && mObjectWidthAnimator != null && !mObjectWidthAnimator.isRunning()
                        && mSituationalDialoguesTalkSentence.mAnimateState) {
                    mContentParentView.post(() -> {
                        mHasContentShowHeight = mContentParentView.getMeasuredHeight();
                    });
                }
                return;
            }
            // false selects an animated toggle rather than a forced collapse.
            changeDialoguesContentShowState(false);
        });
        mRealContentView = mView.findViewById(R.id.person_talking_content_view);
        mLoadingView = mView.findViewById(R.id.partner_voice_loading);
    }

    /**
     * The old playback is paused before the new path is prepared. The view's player is created
     * lazily for a play and released when that play pauses or ends.
     */
    private void playVoice(String path) {
        // If pausing leads the pause handler to release the player, the field becomes null and the
        // next check builds a fresh one.
        if (mKMediaPlayer != null) {
            mKMediaPlayer.pauseMediaPlayer();
        }
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_MUSIC);
        }
        // Pause handler: resets the icon, passes this sentence's currentPosition to showNext, then
        // releases the player and clears the field, so the next play builds a new player.
        mKMediaPlayer.setMediaPlayerPauseInterface(player -> {
            mVoicePlayingView.setImageResource(R.drawable.voice_play_3);
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            if (mAutoShowNextItemInterface != null) {
                mAutoShowNextItemInterface.showNext(mSituationalDialoguesTalkSentence.currentPosition);
            }
            mKMediaPlayer.release();
            mKMediaPlayer = null;
        });
        // Completion goes through pauseMediaPlayer, the same call a tap uses to pause.
        mKMediaPlayer.addCompletionListener(player -> mKMediaPlayer.pauseMediaPlayer());
        try {
            // prepare is synchronous, so the playing animation starts only once the source is
            // ready; any exception is logged and playback is skipped.
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mKMediaPlayer.setDataSource(path);
            mKMediaPlayer.prepare();
            mVoicePlayingView.setImageResource(R.drawable.voice_play_animation_big);
            AnimationDrawable animationDrawable = (AnimationDrawable) mVoicePlayingView.getDrawable();
            animationDrawable.start();
            mKMediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "play media failed", e);
        }
    }

    /**
     * 展开或收起对话内容
     *
     * @param threadPost 为 true 时直接收起内容，不做动画
     */
    private void changeDialoguesContentShowState(boolean threadPost) {
        // A forced collapse of text that is already collapsed does nothing.
        if (!mContentShowState && threadPost) {
            return;
        }
        // Each animator gets a single target value, so it reads its start from the current height;
        // cancelling a running one lets the new one continue from mid-way.
        if (mObjectHeightAnimator != null && mObjectHeightAnimator.isRunning()) {
            mObjectHeightAnimator.cancel();
        }
        //实例化对象
        ExpandTranslationRlEncapsulation encapsulation = new ExpandTranslationRlEncapsulation(mRealTalkContentParentView);
        if (!mContentShowState && !threadPost) {
            // Expanded height = measured text height + collapsed bubble height + top and bottom
            // child margins, e.g. 120 + 60 + 8 + 8 = 196 px.
            mObjectHeightAnimator = ObjectAnimator.ofInt(encapsulation, "height",
                    mHasContentShowHeight + mContext.getResources()
                            .getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_view_height) +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_child_content_margin_top) +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_child_content_margin_bottom));
            mObjectArrowRotationAnimator = ObjectAnimator.ofFloat(mArrowView, "rotation",
                    mArrowView.getRotation(), 180);
        } else {
            // Both a forced collapse and an animated collapse return to the collapsed bubble
            // height with the arrow at 0°.
            mObjectHeightAnimator = ObjectAnimator.ofInt(encapsulation, "height",
                    mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_view_height));
            mObjectArrowRotationAnimator = ObjectAnimator.ofFloat(mArrowView, "rotation",
                    mArrowView.getRotation(), 0);
        }
        // A forced call always ends collapsed; otherwise the state flips.
        if (threadPost) {
            mContentShowState = false;
        } else {
            mContentShowState = !mContentShowState;
        }
        //时长动画
        if (threadPost) {
            mObjectHeightAnimator.setDuration(ANIMATOR_DURATION_ZERO);
            mObjectArrowRotationAnimator.setDuration(ANIMATOR_DURATION_ZERO);
        } else {
            // After an animated change, pass the row's bottom edge in window coordinates (top y +
            // height) to scrollHeight.
            mObjectHeightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    int[] location = new int[2];
                    CommonPersonTalkingView.this.getLocationInWindow(location);
                    if (mAutoShowNextItemInterface != null) {
                        mAutoShowNextItemInterface.scrollHeight(location[1] + CommonPersonTalkingView.this.getHeight());
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mObjectHeightAnimator.setDuration(ANIMATOR_DURATION_NORMAL);
            // The arrow snaps in 1 ms even when the height animates.
            mObjectArrowRotationAnimator.setDuration(ANIMATOR_DURATION_ZERO);
        }
        //开始动画
        mObjectArrowRotationAnimator.start();
        mObjectHeightAnimator.start();
    }

    /**
     * Static, so one onPause or onResume applies to every row; while false, a finished widening
     * only calls showNext and skips the measuring and autoplay.
     */
    private static boolean mCanPlay = true;

    private void showFullWidthOfView(boolean isNeedAnimate) {
        // Marked before anything else, so a later refreshViewShow takes the instant path even if
        // this animation is interrupted.
        mSituationalDialoguesTalkSentence.mAnimateState = true;
        // An animated request leaves a running widening alone; an instant one cancels it and
        // restarts.
        if (mObjectWidthAnimator != null && mObjectWidthAnimator.isRunning()) {
            if (isNeedAnimate) {
                return;
            } else {
                mObjectWidthAnimator.cancel();
            }
        }
        mObjectWidthAnimator = ObjectAnimator.ofInt(new ExpandTranslationRlEncapsulation(mRealTalkContentParentView), "width",
                mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_view_big_width));
        mObjectWidthAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // While playback is allowed: measure the text height; stop if this row's clip is
                // playing; call showNext if another clip plays or this was an instant restore;
                // autoplay if this was the animated first showing.
                if (mCanPlay) {
                    mContentParentView.post(() -> {
                        mHasContentShowHeight = mContentParentView.getMeasuredHeight();
                    });
                    if (isPlaying()) {
                        if (getVoicePath().equals(mKMediaPlayer.getDataSourceUrl())) {
                            return;
                        }
                        if (mAutoShowNextItemInterface != null) {
                            mAutoShowNextItemInterface.showNext(mSituationalDialoguesTalkSentence.currentPosition);
                        }
                    } else if (isNeedAnimate) {
                        // Matching positions confirm that the row still holds the sentence that
                        // requested the delayed animation.
                        if (mWantPlaySituationalDialoguesTalkSentence.currentPosition == mSituationalDialoguesTalkSentence.currentPosition) {
                            playVoice(getVoicePath());
                            // 100 ms later the tap reaches the expand handler, which expands only
                            // if the posted measurement has set mHasContentShowHeight by then.
                            postDelayed(() -> {
                                mShowHideContent.performClick();
                            }, 100);
                        }
                    } else {
                        if (mAutoShowNextItemInterface != null) {
                            mAutoShowNextItemInterface.showNext(mSituationalDialoguesTalkSentence.currentPosition);
                        }
                    }
                } else {
                    if (mAutoShowNextItemInterface != null) {
                        mAutoShowNextItemInterface.showNext(mSituationalDialoguesTalkSentence.currentPosition);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mRealContentView.setVisibility(VISIBLE);
        // Animated: the text fades in from 0 and the dots fade out from 1 over 500 ms; instant:
        // both already hold their end values, and the 1 ms animators leave them there.
        if (isNeedAnimate) {
            mRealContentView.setAlpha(0);
            mLoadingView.setAlpha(1);
        } else {
            mRealContentView.setAlpha(1);
            mLoadingView.setAlpha(0);
        }
        mObjectAlphaAnimator = ObjectAnimator.ofFloat(mRealContentView, "alpha", 1);
        mObjectLoadingAlphaAnimator = ObjectAnimator.ofFloat(mLoadingView, "alpha", 0);
        if (isNeedAnimate) {
            mObjectWidthAnimator.setDuration(ANIMATOR_DURATION_BIG);
            mObjectAlphaAnimator.setDuration(ANIMATOR_DURATION_BIG);
            mObjectLoadingAlphaAnimator.setDuration(ANIMATOR_DURATION_BIG);
        } else {
            mObjectWidthAnimator.setDuration(ANIMATOR_DURATION_ZERO);
            mObjectAlphaAnimator.setDuration(ANIMATOR_DURATION_ZERO);
            mObjectLoadingAlphaAnimator.setDuration(ANIMATOR_DURATION_ZERO);
        }
        mObjectLoadingAlphaAnimator.start();
        mObjectAlphaAnimator.start();
        mObjectWidthAnimator.start();
    }

    //恢复到显示加载中的窄宽度状态
    private void showSmallWidthOfView() {
        // Called only from resetViewShow, for partner rows not yet animated; cancels any widening
        // and snaps to the narrow width in 1 ms.
        if (mObjectWidthAnimator != null && mObjectWidthAnimator.isRunning()) {
            mObjectWidthAnimator.cancel();
        }
        mObjectWidthAnimator = ObjectAnimator.ofInt(new ExpandTranslationRlEncapsulation(mRealTalkContentParentView), "width",
                mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_view_width));
        mRealContentView.setVisibility(INVISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingView.setAlpha(1);
        mObjectWidthAnimator.setDuration(ANIMATOR_DURATION_ZERO);
        mObjectWidthAnimator.start();
    }

    /**
     * showNext receives the sentence's currentPosition; scrollHeight receives the row's bottom
     * edge in window pixels.
     */
    public interface AutoShowNextItemInterface {
        void showNext(int currentItem);
        void scrollHeight(int height);
    }

    private AutoShowNextItemInterface mAutoShowNextItemInterface;

    protected void setAutoShowNextItemInterface(AutoShowNextItemInterface autoShowNextItemInterface) {
        mAutoShowNextItemInterface = autoShowNextItemInterface;
    }

    public void resetViewShow() {
        /**
         * 只有对方的需要恢复动画到第一帧
         */
        if (isPartner() && !mSituationalDialoguesTalkSentence.mAnimateState) {
            showSmallWidthOfView();
        }
        /**
         * 隐藏内容的显示
         */
        changeDialoguesContentShowState(true);
    }

    /**
     * Formats a length in milliseconds as minutes and seconds on a UTC clock, e.g. 75000 → "01:15"
     * → 1'15''; 5000 → 5''; anything under one second gives 1''.
     */
    protected String getTime(long time) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null) {
            date = new Date(time);
        }
        date.setTime(time);
        String[] times = simpleDateFormat.format(date).split(":");
        if (times.length == 2) {
            int m = Integer.valueOf(times[0]);
            int s = Integer.valueOf(times[1]);
            if (m > 0) {
                return m + "'" + s + "''";
            } else if (s > 0) {
                return s + "''";
            }
        }
        return "1''";
    }

    /**
     * Pauses this row's clip and blocks autoplay for every row until onResume.
     */
    protected void onPause() {
        if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
            mKMediaPlayer.pauseMediaPlayer();
        }
        mCanPlay = false;
    }

    protected void onResume() {
        mCanPlay = true;
    }

    protected boolean isPlaying() {
        return mKMediaPlayer != null && mKMediaPlayer.isPlaying();
    }
}
