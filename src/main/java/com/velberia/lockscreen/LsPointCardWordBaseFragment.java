/*
 * Shows one lock-screen page: a picture with tappable hotspot points, each tied to a word, plus an
 * optional guess-word panel reached after the last point. Tapping a point, or the handler's timed
 * messages, pops one of two alternating bubbles with the word, its short meaning and speak,
 * glossary, detail and share actions. After the last word point, the bottom panel lets the user
 * reveal each guess word's description and then its explanation, and step through guessWordList
 * before the host moves to the next page. mCardWordBean, the index fields and the showing flags
 * are shared by the anchor listener, handleMessage, showBubble, dismissBubble and the bottom-panel
 * handlers. onCreate reads the arguments, onViewCreated wires the bubbles and the anchor listener
 * and then builds the points, and setUserVisibleHint either starts the page or resets it.
 */
package com.velberia.lockscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.activitys.MainLockScreenActivity;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.HintImageView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.AnchorModel;
import com.velberia.interfaces.ILockScreenNext;
import com.velberia.interfaces.ILockScreenStatistic;
import com.velberia.interfaces.ILockScreenWordProgressOn;
import com.velberia.lockscreen.utils.LockScreenUtils;
import com.velberia.speechrecognize.SpeechRecognitionPictureActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements Handler.Callback so that mHandler delivers its two message codes to handleMessage.
 * Code 10 advances the picture to its next point, and code 20 opens the first word's bubble. The
 * handler is bound to the looper of the thread that constructs the fragment.
 */
public class LsPointCardWordBaseFragment extends LockScreenBaseFragment implements LsBackgroundImageView.ColorGenCallBack, Handler.Callback {
    private static final String TAG = "LsCardWord";
    /**
     * Card type read from the "type" argument. initAllViews builds the picture and its points only
     * when this is 2, so with the default of 1 the page keeps no points.
     */
    public int mType = 1;
    /**
     * Sent as card_type in the background-failure report and used as the item_type prefix in both
     * card statistics methods. clearAll sets it to null.
     */
    public String mTypeStr = "word_card";
    /**
     * Set to true only by showBottomView and reset by setUserVisibleHint(false). The anchor
     * listener uses it to choose between advancing, opening the panel, or pressing the panel's
     * visible button.
     */
    private boolean mIsShowBottomView = false;
    /**
     * Created with this fragment as its callback, so delayed messages 10 and 20 arrive in
     * handleMessage. setUserVisibleHint(false) removes both, and showBubble and the anchor
     * listener cancel them before acting.
     */
    Handler mHandler = new Handler(this);
    public static final int ANIMATION_DURATION = 180;
    public static final int WORD_ANIMATION_DURATION = 200;
    /**
     * Length in milliseconds of both the bubble's scale-in and its scale-and-fade-out.
     */
    public static final int BUBBLE_ANIMATION_DURATION = 200;
    public boolean animating = false;

    public boolean isGuessWord = false;

    public Object mBeanObj = null;

    public boolean showWordDetail = false;
    public boolean isShowWordComplete = false;

    public int mBookId = -1;

    /**
     * Word that the speak, detail, glossary and share actions work on. It is set from eachWordList
     * when a point's bubble opens, and from guessWordList when the bottom panel shows a guess
     * word, so it must be updated before those handlers or checkWordInGlossary run.
     */
    public String mWord = null;

    public CardBean mCardBean = null;
    public NewwordBean mNewwordBean = null;
    /**
     * Holds eachWordList, with one entry per hotspot in model-list order, and guessWordList for
     * the bottom panel. Both start empty, and clearAll sets the whole bean to null.
     */
    public CardWordBean mCardWordBean = new CardWordBean();

    /**
     * Picture view that draws the hotspot points, reports taps through its anchor listener and
     * steps between points with next(). Its mIsBubbleShowing and mIsBubbleHiding flags are kept in
     * step with this fragment's bubble animations.
     */
    public HintImageView<FocusPointF> bigImageIv;

    /**
     * Highest word index the user has reached through the anchor listener. It only grows, and it
     * goes back to 0 when the view is created or the page is hidden.
     */
    private int mIndex = 0;
    /**
     * Position in guessWordList currently shown by the bottom panel. checkIv moves it forward, and
     * hiding the page resets it to 0. The panel code reads guessWordList.get(mGuessIndex) without
     * a bounds check, so it must stay inside that list.
     */
    int mGuessIndex = 0;
    /**
     * Snapshot of mIndex taken at the start of each anchor event, before mIndex can grow.
     */
    private int mPreIndex = 0;
    public View mView;

    /**
     * Index of the point whose bubble has finished its show animation, or -1 when none is open.
     * showBubble ignores a repeat of this index, and the dismiss animation clears the point's
     * highlight and returns it to -1.
     */
    int mLastShowIndex = -1;

    public LinearLayout mResultLayout;

    public String bigTitle;
    public String smallTitle;
    public String bigPicUrl;

    public String strSymbol;
    public String meaning;
    public String paraphrase;


    public Bundle bundle;
    /**
     * True from the start of showBubble until its scale-in ends, or until the fixed-point branch
     * returns. While it is set, both showBubble and dismissBubble return at once, so a tap cannot
     * start a second show or hide a bubble that is still opening.
     */
    boolean mIsBubbleShowing = false;
    /**
     * Scale-in animation of the current bubble. The delayed start in showBubble skips itself if
     * this set is still running.
     */
    AnimatorSet mShowBubbleSet;
    private Bitmap mBlurBitmap;
    private Bitmap mBitmapFromFile;
    /**
     * Running hide animation. dismissBubble refuses to start another while this one is started.
     */
    private AnimatorSet mBubbleDismissSet;
    /**
     * Transition from guess-word description to explanation, started by checkTv. While it runs,
     * both bottom-panel buttons ignore clicks.
     */
    private AnimatorSet mDescriptionToExplianSet;
    /**
     * Transition from explanation to the next guess word's description or hint, started by
     * checkIv. It blocks the same clicks as the set above.
     */
    private AnimatorSet mExplainToDescriptionSet;

    /**
     * The two bubble views. A bubble counts as in use while VISIBLE and as free while GONE, so one
     * bubble can fade out while the other opens.
     */
    private List<View> mViewList = new ArrayList<>();

    private View lockBubbleLayout;
    private View lockBubbleLayout2;
    private int mCurrentShowIndex = -1;

    /**
     * True when the "VoiceFlag" preference is "UK", which is also the default. It selects
     * speakWord modes 31 and 2 instead of 32 and 3.
     */
    private boolean mIsSpeakEnglish;

    private int mRefreshTime;

    private View bottomView;

    @Override
    public boolean handleMessage(Message msg) {
        // Both cases return true, so every message is treated as handled, including a code 10 that
        // arrives when the page is not created or not visible.
        switch (msg.what) {
            // Auto-advance, sent 2 s after a bubble finishes opening or immediately after a tap
            // past the last word. When next() returns -100 and the host implements
            // ILockScreenNext: on the last page (mPosition == count - 1, for example position 4 of
            // count 5) it only shows a toast; on other pages it moves on, but only once the host
            // reports its scroll as finished.
            case 10:
                if (isCreated && getUserVisibleHint()) {
                    // In the speech-recognition host, a show is counted when the current point is
                    // the second to last in the model list.
                    if (mContext instanceof SpeechRecognitionPictureActivity
                            && bigImageIv.getCurrentIndex() == bigImageIv.getModelList().size() - 2) {
                        Utils.addIntegerTimesAsync(mContext, "voice_imagespot_show_num", 1);
                    }
                    if (bigImageIv.next() == -100 && getActivity() instanceof ILockScreenNext) {
                        if (mPosition == count - 1) {
                            KToast.show(mContext, "休息一下吧，下次更精彩！");
                        } else if (((ILockScreenNext) getActivity()).isScrollFinish()) {
                            ((ILockScreenNext) getActivity()).moveToNext();
                        }
                    }
                } else {
                    return true;
                }
                break;

            // First-bubble message, sent 1 s after the page becomes visible in the two lock-screen
            // hosts. mWord is set before showBubble because showBubble logs it and checks it
            // against the glossary. The anchor comes from model 0, and that model's fix flag
            // decides whether a bubble appears at all.
            case 20:
                if (mCardWordBean.eachWordList.size() > 0) {
                    mWord = mCardWordBean.eachWordList.get(0).word;
                    if (bigImageIv != null && bigImageIv.getModelList() != null) {
                        // Can be null when both bubbles are visible, and showBubble then returns
                        // without doing anything.
                        View nouse = findNoUseView();
                        float x = bigImageIv.getAnchorX(bigImageIv.getModelList().get(0));
                        float y = bigImageIv.getAnchorY(bigImageIv.getModelList().get(0));
                        showBubble(nouse, 0, x, y, bigImageIv.getModelList().get(0).isFix());
                    }

                }

                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // isCreated stays false until onViewCreated has built the views, so setUserVisibleHint
        // touches no views before then. Without arguments, type, position, bean and count keep
        // their defaults.
        super.onCreate(savedInstanceState);
        mIsSpeakEnglish = Utils.getString(mContext, "VoiceFlag", "UK").equals("UK");
        mProgressDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        isCreated = false;
        bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mPosition = bundle.getInt("position");
            mBeanObj = bundle.getSerializable("bean");
            count = bundle.getInt("count");
        }
    }

    private void initBubbleView(View view) {
        // Clears the list first so that a recreated view does not keep bubbles from an old layout.
        // The false tags are what hasBubbleShowUseFlag reads as "not in use".
        mViewList.clear();

        lockBubbleLayout = view.findViewById(R.id.lock_bubble_layout);
        lockBubbleLayout2 = view.findViewById(R.id.lock_bubble_layout_2);
        lockBubbleLayout.setTag(false);
        lockBubbleLayout2.setTag(false);

        mViewList.add(lockBubbleLayout);
        mViewList.add(lockBubbleLayout2);

    }

    /**
     * 找到一个正在使用中的气泡View
     */
    private View findUsingView() {
        // Returns the first VISIBLE bubble. That includes one still fading out, because the
        // dismiss animation only sets GONE when it ends.
        for (View view : mViewList) {
            if (view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    /**
     * 找到一个未使用的气泡view
     */
    private View findNoUseView() {
        // Returns the first GONE bubble, or null when both are visible. A bubble that starts
        // INVISIBLE is never picked.
        for (View view : mViewList) {
            if (view.getVisibility() == View.GONE) {
                return view;
            }
        }
        return null;
    }

    /**
     * Hides both bubbles at once, with no animation and no tag change. It is used when the page
     * goes out of view.
     */
    private void dismissAll() {
        for (View view : mViewList) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * True if either bubble carries a true tag. Tags become true in showBubble and false as soon
     * as dismissBubble starts. Views without a tag are skipped.
     */
    private boolean hasBubbleShowUseFlag() {
        for (View view : mViewList) {
            if (view.getTag() == null) {
                continue;
            }
            if ((boolean) view.getTag()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback that dismissBubble runs only after the hide animation has ended.
     */
    interface IOnBubbleDismissListener {
        void onDismiss();
    }

    /**
     * Each early return below also skips the listener, so a caller's follow-up step is dropped if
     * the bubble is null, if a show is still animating, or if another dismiss is already running.
     */
    private void dismissBubble(View bubble, IOnBubbleDismissListener listener) {
        if (bubble == null) {
            return;
        }
        if (mIsBubbleShowing) {
            return;
        }
        if (mBubbleDismissSet != null && mBubbleDismissSet.isStarted()) {
            return;
        }
        // Paired with the broadcast registration in showBubble. Registration checks mContext while
        // this check uses getActivity().
        if (getActivity() instanceof ILockScreenStatistic) {
            ((ILockScreenStatistic) getActivity()).unRegisterWordShareBroadcast();
        }
        // The in-use tag is cleared immediately, but visibility changes only when the animation
        // ends, so findUsingView still sees this bubble during the 200 ms fade.
        bubble.setTag(false);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubble, "scaleX", 1, 0).setDuration(BUBBLE_ANIMATION_DURATION);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubble, "scaleY", 1, 0).setDuration(BUBBLE_ANIMATION_DURATION);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bubble, "alpha", 1, 0).setDuration(BUBBLE_ANIMATION_DURATION);
        mBubbleDismissSet = new AnimatorSet();
        mBubbleDismissSet.playTogether(scaleX, scaleY, alpha);
        mBubbleDismissSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores scale and alpha to 1 so the next showBubble starts from known values.
                // It also drops the background, releases the blur bitmap and clears the highlight
                // of the point that was shown.
                if (bigImageIv != null) {
                    bigImageIv.mIsBubbleHiding = false;
                }
                bubble.setVisibility(View.GONE);
                bubble.setScaleY(1);
                bubble.setScaleX(1);
                bubble.setAlpha(1f);
                bubble.setBackgroundResource(0);

                if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
                    mBlurBitmap.recycle();
                    mBlurBitmap = null;
                }

                if (mLastShowIndex >= 0 && bigImageIv != null) {
                    bigImageIv.dismissPoint(mLastShowIndex);
                }
                mLastShowIndex = -1;

                // The listener runs last, after mLastShowIndex is back to -1, so a bubble it opens
                // for the same point is not rejected as a repeat.
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mBubbleDismissSet.start();
        // Raised after start() and lowered in onAnimationEnd, letting the picture view know a hide
        // is in progress.
        if (bigImageIv != null) {
            bigImageIv.mIsBubbleHiding = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets progress so a recreated view starts from the first point and the first guess
        // word.
        mIndex = 0;
        mGuessIndex = 0;

        initBubbleView(view);
        bigImageIv = view.findViewById(R.id.ls_word_bg);
        shadowIv = view.findViewById(R.id.ls_word_shawdow);
        bottomView = view.findViewById(R.id.bottom_view);

        // Runs for every point tap reported by the picture. An index inside eachWordList opens
        // that word's bubble. Any other index, such as the extra guess point, decides the page's
        // next step.
        bigImageIv.setAnchorListener((index, anchorX, anchorY, isClick, isFix) -> {
            // Cancels the pending first-bubble message so it cannot open a different bubble over
            // the one the user picked.
            mHandler.removeMessages(20);
            mPreIndex = mIndex;
            if (index >= 0 && index < mCardWordBean.eachWordList.size()) {

                if (index < mCardWordBean.eachWordList.size()) {
                    if (index > mIndex) {
                        mIndex = index;
                    }
                    mWord = mCardWordBean.eachWordList.get(index).word;
                }

                // With a bubble open, it starts hiding that bubble and posts the new show for a
                // later turn of the message loop. Because the hiding bubble stays VISIBLE,
                // findNoUseView returns the other one, so both bubbles animate at once.
                if (findUsingView() != null) {
                    dismissBubble(findUsingView(), null);
                    mHandler.postDelayed(() -> {
                        showBubble(findNoUseView(), index, anchorX, anchorY, isFix);
                    }, 0);
                } else {

                    showBubble(findNoUseView(), index, anchorX, anchorY, isFix);
                }
            } else {
                // currentIndex is captured before the dismiss so the decision uses the point
                // tapped. With 3 words and 1 guess word: index 0 or 1 sends message 10; index 2
                // opens the bottom panel. Once the panel is up, the tap presses whichever panel
                // button is visible.
                View usingView = findUsingView();
                if (usingView != null) {
                    final int currentIndex = bigImageIv.getCurrentIndex();
                    dismissBubble(usingView, () -> {
                        //加了动画监听 所以动画播放完才执行
                        mHandler.removeMessages(10);
                        // Advances while more word points remain or when there are no guess words.
                        // If this is false, guessWordList is non-empty, which preShowBottomView
                        // needs.
                        if (!mIsShowBottomView
                                && (currentIndex < mCardWordBean.eachWordList.size() - 1 || mCardWordBean.guessWordList.size() <= 0)) {
                            mHandler.sendEmptyMessage(10);
                        } else if (!mIsShowBottomView) {
                            preShowBottomView();
                        } else {
                            CircleHintTextView checkTv = bottomView.findViewById(R.id.check_tv);
                            CircleHintToggleTextView checkIv = bottomView.findViewById(R.id.check_iv);
                            if (checkTv.isShown()) {
                                checkTv.performClick();
                            } else if (checkIv.isShown()) {
                                checkIv.performClick();
                            }
                        }
                    });

                } else {
                    mHandler.removeMessages(10);
                    if (!mIsShowBottomView
                            && (bigImageIv.getCurrentIndex() < mCardWordBean.eachWordList.size() - 1 || mCardWordBean.guessWordList.size() <= 0)) {
                        mHandler.sendEmptyMessage(10);
                    } else if (!mIsShowBottomView) {
                        preShowBottomView();
                    } else {
                        CircleHintTextView checkTv = bottomView.findViewById(R.id.check_tv);
                        CircleHintToggleTextView checkIv = bottomView.findViewById(R.id.check_iv);
                        if (checkTv.isShown()) {
                            checkTv.performClick();
                        } else if (checkIv.isShown()) {
                            checkIv.performClick();
                        }
                    }
                }
            }
        });

        // initAllViews runs before isCreated becomes true, so its first-point setup and
        // setUserVisibleHint cannot both run for the same view creation.
        initAllViews();
        isCreated = true;
    }

    private void showBottomView() {
        // Wires and shows the guess-word panel. The explanation and hint views are looked up in
        // mView, so mView must already be set.
        mIsShowBottomView = true;
        View entry_layout = bottomView.findViewById(R.id.description_layout);
        View explain_layout = mView.findViewById(R.id.explain_layout);
        TextView line1 = bottomView.findViewById(R.id.line1);
        TextView line2 = bottomView.findViewById(R.id.line2);
        TextView explain_word = mView.findViewById(R.id.explain_word);
        TextView explain_mean = mView.findViewById(R.id.explain_mean);
        CircleHintTextView checkTv = bottomView.findViewById(R.id.check_tv);
        CircleHintToggleTextView checkIv = bottomView.findViewById(R.id.check_iv);
        final View other_hint_layout = mView.findViewById(R.id.other_hint_layout);
        TextView other_hint_text = mView.findViewById(R.id.other_hint_text);
        ImageView explain_speak = mView.findViewById(R.id.explain_speak);
        ImageView explain_add = mView.findViewById(R.id.explain_add);
        ImageView explain_more = mView.findViewById(R.id.explain_more);

        // Toggles the guess word in the lock-screen glossary. The icon's tag decides whether it
        // adds or removes.
        explain_add.setOnClickListener(v -> onBtnAddWordClicked(explain_add));

        // Counts the tap for the host type, then tries speakWord mode 31 (UK) or 32. Only if that
        // call returns false does it fall back to mode 2 or 3, which gets a handler and this icon.
        explain_speak.setOnClickListener(v -> {
            if (mContext instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_card_pronounce", 1);
            } else if (mContext instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "picture_word_card_pronounce", 1);
            }
            if (mIsSpeakEnglish) {
                if (Utils.speakWord(31, mWord, mContext)) {
                    return;
                }
                Utils.speakWord(2, mWord, new Handler(), mContext, 5, explain_speak);
            } else {
                if (Utils.speakWord(32, mWord, mContext)) {
                    return;
                }
                Utils.speakWord(3, mWord, new Handler(), mContext, 5, explain_speak);
            }
        });
        // Opens the word detail screen for mWord with extras that ask it to close straight away
        // instead of starting the main screen.
        explain_more.setOnClickListener(v -> {
            if (mContext instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_card_explain", 1);
            } else if (mContext instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "picture_word_card_explain", 1);
            }
            Intent intent = new Intent(mContext, WordDetailActivity.class);
            intent.putExtra("word", mWord);
            intent.putExtra("finish_rightaway", 1);
            intent.putExtra("finish_start_main", false);
            intent.putExtra("isStartMain", false);
            startActivity(intent);
        });

        //切换单词
        checkIv.setOnClickListener((v) -> {
            if (mExplainToDescriptionSet != null && mExplainToDescriptionSet.isRunning()) {
                return;
            }
            if (mDescriptionToExplianSet != null && mDescriptionToExplianSet.isRunning()) {
                return;
            }
            if (mContext instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_click", 1);
            } else if (mContext instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_click", 1);
            }
            if (mGuessIndex < mCardWordBean.guessWordList.size() - 1) {
                mGuessIndex++;
                if (mCardWordBean.guessWordList.get(mGuessIndex).isOtherHint) {
                    other_hint_text.setText(mCardWordBean.guessWordList.get(mGuessIndex).descriptions);
                    // Reads mGuessIndex when clicked, so the jump uses whichever entry is current
                    // at that moment. In the speech-recognition host it also closes the activity.
                    other_hint_layout.setOnClickListener(v1 -> {
                        Utils.urlJump(mContext, mCardWordBean.guessWordList.get(mGuessIndex).otherJumpType, mCardWordBean.guessWordList.get(mGuessIndex).otherJumpUrl, "", 0);
                        if (mContext instanceof SpeechRecognitionPictureActivity) {
                            Utils.addIntegerTimesAsync(mContext, "voice_picture_words_click", 1);
                            getActivity().finish();
                        }
                    });
                    ObjectAnimator chechIvAlpha = ObjectAnimator.ofFloat(checkIv, "alpha", 1f, 0f);
                    ObjectAnimator otherHintAlpha = ObjectAnimator.ofFloat(other_hint_layout, "alpha", 0f, 1f);
                    ObjectAnimator otherHintY = ObjectAnimator.ofFloat(other_hint_layout, "translationY", Utils.dip2px(mContext, 20), 0);

                    ObjectAnimator explainAlpha = ObjectAnimator.ofFloat(explain_layout, "alpha", 1f, 0f);
                    ObjectAnimator explainY = ObjectAnimator.ofFloat(explain_layout, "translationY", 0, -Utils.dip2px(mContext, 20));
                    if (mExplainToDescriptionSet != null && mExplainToDescriptionSet.isRunning()) {
                        mExplainToDescriptionSet.cancel();
                    }

                    mExplainToDescriptionSet = new AnimatorSet();
                    mExplainToDescriptionSet.playTogether(chechIvAlpha, otherHintAlpha, otherHintY, explainAlpha, explainY);
                    mExplainToDescriptionSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            other_hint_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            explain_layout.setVisibility(View.INVISIBLE);
                            explain_layout.setAlpha(1f);
                            explain_layout.setTranslationY(0f);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    mExplainToDescriptionSet.setDuration(200);
                    mExplainToDescriptionSet.start();
                } else {
                    // mWord changes before the description is filled, so the glossary check in
                    // initBottomExplainData, which runs later, sees the new word.
                    mWord = mCardWordBean.guessWordList.get(mGuessIndex).word;
                    initBottomDescriptionData(line1, line2);
                    ObjectAnimator checkTvAlpha = ObjectAnimator.ofFloat(checkTv, "alpha", 0f, 1f);
                    ObjectAnimator chechIvAlpha = ObjectAnimator.ofFloat(checkIv, "alpha", 1f, 0f);

                    ObjectAnimator descriptionAlpha = ObjectAnimator.ofFloat(entry_layout, "alpha", 0f, 1f);
                    ObjectAnimator descriptionY = ObjectAnimator.ofFloat(entry_layout, "translationY", Utils.dip2px(mContext, 20), 0);

                    ObjectAnimator explainAlpha = ObjectAnimator.ofFloat(explain_layout, "alpha", 1f, 0f);
                    ObjectAnimator explainY = ObjectAnimator.ofFloat(explain_layout, "translationY", 0, -Utils.dip2px(mContext, 20));
                    if (mExplainToDescriptionSet != null && mExplainToDescriptionSet.isRunning()) {
                        mExplainToDescriptionSet.cancel();
                    }

                    mExplainToDescriptionSet = new AnimatorSet();
                    mExplainToDescriptionSet.playTogether(checkTvAlpha, chechIvAlpha, descriptionAlpha, descriptionY, explainAlpha, explainY);
                    mExplainToDescriptionSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            entry_layout.setVisibility(View.VISIBLE);
                            checkTv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The explanation is refilled only when the transition ends, while its
                            // layout is being set to INVISIBLE, so the old word stays on screen
                            // during the fade.
                            initBottomExplainData(explain_word, explain_mean, explain_add);
                            explain_layout.setVisibility(View.INVISIBLE);
                            explain_layout.setAlpha(1f);
                            explain_layout.setTranslationY(0f);
                            checkIv.setVisibility(View.INVISIBLE);
                            checkIv.setAlpha(1f);

                            checkTv.startAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    mExplainToDescriptionSet.setDuration(200);
                    mExplainToDescriptionSet.start();
                }
            } else if (getActivity() instanceof ILockScreenNext) {
                if (mPosition == count - 1) {
                    KToast.show(mContext, "休息一下吧，下次更精彩！");
                }
                ((ILockScreenNext) getActivity()).moveToNext();
                if (mContext instanceof NewLockScreenActivity) {
                    Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_button_change", 1);
                } else if (mContext instanceof MainLockScreenActivity) {
                    Utils.addIntegerTimesAsync(getContext(), "picture_word_button_change", 1);
                }
            }
        });

        // Reveals the explanation of the current guess word. The word is recorded through
        // insertNewLockViewWord, and a positive result updates the host's progress. The
        // description slides from 0 to -20 dp while fading out, and the explanation slides from
        // +20 dp to 0 while fading in.
        View.OnClickListener listener = (v) -> {
            if (mDescriptionToExplianSet != null && mDescriptionToExplianSet.isRunning()) {
                return;
            }
            if (mExplainToDescriptionSet != null && mExplainToDescriptionSet.isRunning()) {
                return;
            }
            if (mContext instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_word_word_show", 1);
            } else if (mContext instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "picture_word_word_show", 1);
            }

            ObjectAnimator checkTvAlpha = ObjectAnimator.ofFloat(checkTv, "alpha", 1f, 0f);
            ObjectAnimator chechIvAlpha = ObjectAnimator.ofFloat(checkIv, "alpha", 0f, 1f);

            ObjectAnimator descriptionAlpha = ObjectAnimator.ofFloat(entry_layout, "alpha", 1f, 0f);
            ObjectAnimator descriptionY = ObjectAnimator.ofFloat(entry_layout, "translationY", 0, -Utils.dip2px(mContext, 20));

            ObjectAnimator explainAlpha = ObjectAnimator.ofFloat(explain_layout, "alpha", 0f, 1f);
            ObjectAnimator explainY = ObjectAnimator.ofFloat(explain_layout, "translationY", Utils.dip2px(mContext, 20), 0);

            if (LockScreenUtils.insertNewLockViewWord(mWord, mCardWordBean.guessWordList.get(mGuessIndex).shortMean) > 0) {
                updateWordProgress();
            }
            if (mDescriptionToExplianSet != null && mDescriptionToExplianSet.isRunning()) {
                mDescriptionToExplianSet.cancel();
            }
            mDescriptionToExplianSet = new AnimatorSet();
            mDescriptionToExplianSet.playTogether(checkTvAlpha, chechIvAlpha, descriptionAlpha, descriptionY, explainAlpha, explainY);
            mDescriptionToExplianSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Picks checkIv's mode before it becomes visible: mode 1 while more guess
                    // words follow, mode 0 on the last one.
                    if (mGuessIndex < mCardWordBean.guessWordList.size() - 1) {
                        checkIv.setMode(1);
                    } else {
                        checkIv.setMode(0);
                    }
                    explain_layout.setVisibility(View.VISIBLE);
                    checkIv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    entry_layout.setVisibility(View.INVISIBLE);
                    entry_layout.setAlpha(1f);
                    entry_layout.setTranslationY(0f);
                    checkTv.setVisibility(View.INVISIBLE);
                    checkTv.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mDescriptionToExplianSet.setDuration(200);
            mDescriptionToExplianSet.start();
        };

        checkTv.setOnClickListener(listener);

        // Starting state of the panel: description and reveal button shown, explanation and next
        // button hidden.
        entry_layout.setVisibility(View.VISIBLE);
        checkTv.setVisibility(View.VISIBLE);

        explain_layout.setVisibility(View.INVISIBLE);
        checkIv.setVisibility(View.INVISIBLE);
        // If the first guess entry is a hint, only other_hint_layout fades and slides in, and its
        // click opens the entry's jump target. Otherwise both halves are filled and the whole
        // bottomView slides up 20 dp while fading in, then checkTv starts its own animation.
        if (mCardWordBean.guessWordList.get(mGuessIndex).isOtherHint) {
            other_hint_text.setText(mCardWordBean.guessWordList.get(mGuessIndex).descriptions);
            other_hint_layout.setOnClickListener(v -> {
                Utils.urlJump(mContext, mCardWordBean.guessWordList.get(mGuessIndex).otherJumpType, mCardWordBean.guessWordList.get(mGuessIndex).otherJumpUrl, "", 0);
                if (mContext instanceof SpeechRecognitionPictureActivity) {
                    Utils.addIntegerTimesAsync(mContext, "voice_picture_words_click", 1);
                    getActivity().finish();
                }
            });
            ObjectAnimator translationUp = ObjectAnimator.ofFloat(other_hint_layout, "translationY", Utils.dip2px(mContext, 20), 0);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(other_hint_layout, "alpha", 0f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translationUp, alpha);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    other_hint_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.setDuration(200);
            set.start();
        } else {
            initBottomData(line1, line2, explain_word, explain_mean, explain_add);
            ObjectAnimator translationUp = ObjectAnimator.ofFloat(bottomView, "translationY", Utils.dip2px(mContext, 20), 0);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(bottomView, "alpha", 0f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translationUp, alpha);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    bottomView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    checkTv.startAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.setDuration(200);
            set.start();
        }
    }

    /**
     * Fills the description first and then the explanation, both from
     * guessWordList.get(mGuessIndex).
     */
    private void initBottomData(TextView line1, TextView line2, TextView explain_word, TextView explain_mean, ImageView explain_add) {
        initBottomDescriptionData(line1, line2);
        initBottomExplainData(explain_word, explain_mean, explain_add);
    }

    /**
     * Shows the guess word and its short meaning. The glossary check reads mWord, so callers set
     * mWord to this guess word beforehand.
     */
    final void initBottomExplainData(TextView explain_word, TextView explain_mean, ImageView explain_add) {
        explain_word.setText(mCardWordBean.guessWordList.get(mGuessIndex).word);
        explain_mean.setText(mCardWordBean.guessWordList.get(mGuessIndex).shortMean);
        checkWordInGlossary(explain_add);
    }

    /**
     * descriptions holds a JSON array text, and its first two elements go to line1 and line2.
     * optString gives an empty string for a missing element, which hides that line. Text that is
     * not valid JSON is only logged, and both lines keep their previous content.
     */
    private void initBottomDescriptionData(TextView line1, TextView line2) {
        try {
            JSONArray jsonArray = new JSONArray(mCardWordBean.guessWordList.get(mGuessIndex).descriptions);
            String s1 = jsonArray.optString(0);
            String s2 = jsonArray.optString(1);
            if (TextUtils.isEmpty(s1)) {
                line1.setVisibility(View.GONE);
            } else {
                line1.setVisibility(View.VISIBLE);
                line1.setText(s1);
            }
            if (TextUtils.isEmpty(s2)) {
                line2.setVisibility(View.GONE);
            } else {
                line2.setVisibility(View.VISIBLE);
                line2.setText(s2);
            }
            // Runs after the visibility choices because the sizing skips lines set to GONE.
            computeWordTextViewSize(line1, line2, s1, s2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last parameter receives the point's fix flag. The call is ignored when the bubble is
     * null, when the same index is already open, or while another bubble is opening. A fixed point
     * shows no bubble: it opens the guess panel if there are guess words, otherwise moves the host
     * on, then clears the showing flags and returns.
     */
    public void showBubble(View bubble, int index, float anchorX, float anchorY, boolean isFinish) {
        if (bubble == null) {
            return;
        }
        if (index == mLastShowIndex) {
            return;
        }
        if (mIsBubbleShowing) {
            return;
        }
        // Cancels a pending auto-advance so the page does not move while the user looks at this
        // word.
        mHandler.removeMessages(10);
        //按下状态将显示哪组气泡保存起来
        mCurrentShowIndex = index;

        if (!isFinish && bigImageIv != null) {
            bigImageIv.setPointStop(index);
        }
        // Counts the first spot click on page 0 once, using a flag the host keeps.
        if (mPosition == 0 && getActivity() instanceof ILockScreenNext && !((ILockScreenNext) getActivity()).isWeakupSpotClick()) {
            Utils.addIntegerTimesAsync(mContext, "beauty_lockscreen_open_spot_click", 1);
            ((ILockScreenNext) getActivity()).setWeakupSpotClick(true);
        }
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("lockscreen_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("content", mWord).build());
        if (mContext instanceof NewLockScreenActivity) {
            Utils.addIntegerTimesAsync(mContext, "beauty_lockscreen_spot_click", 1);
        } else if (mContext instanceof MainLockScreenActivity) {
            Utils.addIntegerTimesAsync(mContext, "picture_word_spot_click", 1);
        }

        mIsBubbleShowing = true;
        if (bigImageIv != null) {
            bigImageIv.mIsBubbleShowing = true;
        }
        hideTop();
        bubble.setTag(true);
        if (isFinish) {
            if (mCardWordBean.guessWordList.size() > 0) {
                // The fixed point counts as the end of the word points, so the panel opens in
                // place of a bubble.
                preShowBottomView();
            } else if (getActivity() instanceof ILockScreenNext) {
                if (mPosition == count - 1) {
                    KToast.show(mContext, "休息一下吧，下次更精彩！");
                }
                ((ILockScreenNext) getActivity()).moveToNext();
                if (mContext instanceof NewLockScreenActivity) {
                    Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_button_change", 1);
                } else if (mContext instanceof MainLockScreenActivity) {
                    Utils.addIntegerTimesAsync(getContext(), "picture_word_card_button_change", 1);
                }
            }
            mIsBubbleShowing = false;
            if (bigImageIv != null) {
                bigImageIv.mIsBubbleShowing = false;
            }
            return;
        }

        // Registered only on the full-bubble path. dismissBubble unregisters it.
        if (mContext instanceof ILockScreenStatistic) {
            ((ILockScreenStatistic) mContext).registerWordShareBroadcast();
        }

        if (mContext instanceof NewLockScreenActivity) {
            Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_word_word_show", 1);
            Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_word_spot_word_show", 1);
        } else if (mContext instanceof MainLockScreenActivity) {
            Utils.addIntegerTimesAsync(getContext(), "picture_word_word_show", 1);
            Utils.addIntegerTimesAsync(getContext(), "picture_word_spot_word_show", 1);
        }
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("sharing_show")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("where", "wordposter")
                .build());
        // Records the word through insertNewLockViewWord, and a positive return updates the host's
        // progress indicator. An index outside eachWordList throws here, and the anchor listener
        // checks that range before calling.
        if (LockScreenUtils.insertNewLockViewWord(mWord, mCardWordBean.eachWordList.get(index).shortMean) > 0) {
            updateWordProgress();
        }
        View bubbleCenter = bubble.findViewById(R.id.lock_bubble_center);

        //点击时走的配置，将箭头显示在单词中间
        View bubbleArrow = bubble.findViewById(R.id.lock_bubble_arrow);
        View bubbleArrowTurn = bubble.findViewById(R.id.lock_bubble_arrow_turn);

        final TextView wordTv = bubble.findViewById(R.id.lock_bubble_word);
        final TextView meanTv = bubble.findViewById(R.id.lock_bubble_mean);
        final View speakLayout = bubble.findViewById(R.id.lock_speak_layout);
        final View addLayout = bubble.findViewById(R.id.lock_add_layout);
        final View moreLayout = bubble.findViewById(R.id.lock_more_layout);
        final View shareLayout = bubble.findViewById(R.id.lock_share_layout);
        final ImageView speakIv = bubble.findViewById(R.id.lock_speak_image);
        final ImageView addIv = bubble.findViewById(R.id.lock_add_image);

        // Sets the add icon and its tag asynchronously from the glossary state of mWord.
        checkWordInGlossary(addIv);
        addLayout.setOnClickListener(v -> {
            onBtnAddWordClicked(addIv);
        });
        speakLayout.setOnClickListener(v -> {
            if (mContext instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_card_pronounce", 1);
            } else if (mContext instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "picture_word_card_pronounce", 1);
            }
            if (mIsSpeakEnglish) {
                if (Utils.speakWord(31, mWord, mContext)) {
                    return;
                }
                Utils.speakWord(2, mWord, new Handler(), mContext, 5, speakIv);
            } else {
                if (Utils.speakWord(32, mWord, mContext)) {
                    return;
                }
                Utils.speakWord(3, mWord, new Handler(), mContext, 5, speakIv);
            }
        });
        moreLayout.setOnClickListener(v -> {
            if (mContext instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_card_explain", 1);
            } else if (mContext instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_click", 1);
                Utils.addIntegerTimesAsync(getContext(), "picture_word_card_explain", 1);
            }
            Intent intent = new Intent(mContext, WordDetailActivity.class);
            intent.putExtra("word", mWord);
            intent.putExtra("finish_rightaway", 1);
            intent.putExtra("finish_start_main", false);
            intent.putExtra("isStartMain", false);
            startActivity(intent);
        });
        // Builds the share image name from the first 16 hex characters of the MD5 of
        // "cardId_wordId", for example "12_34", and downloads it into Const.SAVE_IMAGE_PATH while
        // a loading dialog shows. Response code 0 shares the file to WeChat, and any other code
        // shows a toast. The dialog is dismissed only if the fragment is still added.
        shareLayout.setOnClickListener(v -> {
            if (getActivity() instanceof ILockScreenStatistic) {
                ((ILockScreenStatistic) getActivity()).onPicBtnClick();
            }
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("sharing_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("where", "wordposter")
                    .eventParam("channel", "wechat")
                    .build());

            String temp = "http://invite-share.cache.example/lock_screen_share/"
                    + MD5Calculator.calculateMD5(mCardWordBean.eachWordList.get(index).cardId + "_" + mCardWordBean.eachWordList.get(index).wordId)
                    .substring(0, 16) + "_share.png";
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog.createLoadingDialog(mContext, "");
            }
            mProgressDialog.show();
            Utils.downloadFileUseOkHttpWithTempNoDelete(temp, Const.SAVE_IMAGE_PATH, (responseCode, path) -> {
                if (responseCode == 0) {
                    ShareUtils.shareImageToWeixin(getContext(), true, path);
                } else {
                    KToast.show(getContext(), "获取分享图片失败，请重试");
                }
                if (isAdded()) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        });

        wordTv.setText(mCardWordBean.eachWordList.get(index).word);
        meanTv.setText(mCardWordBean.eachWordList.get(index).shortMean);
        // Minimum gap in pixels between the bubble body and either screen edge, used in the layout
        // below.
        float margin = Utils.dip2px(mContext, 30);

        // The bubble stays transparent until the pre-draw pass has positioned it, so it never
        // shows a frame at its old place. The previous blur bitmap is released first.
        bubble.setAlpha(0);
        bubble.setBackgroundResource(0);
        if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
            mBlurBitmap.recycle();
            mBlurBitmap = null;
        }
        // The bubble is measured with an AT_MOST limit of 2^30-1, so each part reports its
        // wrap-content size before any offset is computed. The listener positions the bubble and
        // then schedules the scale-in 200 ms later.
        bubble.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bubble.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                bubbleCenter.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                bubbleArrow.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                bubbleArrowTurn.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));

                //气泡在控件中的偏移位置
                float offset;
                // Centres the body on the anchor but keeps it inside the margins. With width 1080,
                // margin 90 and body 600: anchorX 200 gives 200-90-300 = -190, so it is pinned at
                // 90. anchorX 500 gives 110 > 0, so it is 200, centred. anchorX 800 on the right
                // leaves 1080-800-90-300 = -110, so it is pinned at 1080-600-90 = 390.
                if (anchorX <= Utils.getScreenMetrics(mContext).widthPixels / 2) {
                    offset = anchorX - margin - bubbleCenter.getMeasuredWidth() / 2;
                    if (offset > 0) {
                        offset += margin;
                    } else {
                        offset = margin;

                    }
                } else {
                    if (Utils.getScreenMetrics(mContext).widthPixels - anchorX - margin
                            - bubbleCenter.getMeasuredWidth() / 2 > 0) {
                        offset = anchorX - bubbleCenter.getMeasuredWidth() / 2;
                    } else {
                        offset = Utils.getScreenMetrics(mContext).widthPixels - bubbleCenter.getMeasuredWidth() - margin;
                    }
                }

                // Prefers placing the bubble above the anchor. At 3x density with a bubble 300 px
                // tall, anchorY 500 gives top = 500-300-21 = 179 > 90, so it is placed at 179-36 =
                // 143 with the downward arrow. anchorY 300 gives -21, so the bubble moves to
                // 300+51 = 351 below the anchor and uses the turned arrow.
                float top = anchorY - bubble.getMeasuredHeight() - Utils.dip2pxFloat(mContext, 7);
                boolean isBubbleTurn = false;
                if (top > Utils.dip2pxFloat(mContext, 30)) {
                    bubble.setY(top - Utils.dip2pxFloat(mContext, 12));
                    bubbleArrowTurn.setVisibility(View.GONE);
                    bubbleArrow.setVisibility(View.VISIBLE);
                    // The arrow is centred on anchorX itself, not on the body, so it still points
                    // at the spot when the body is pinned to an edge.
                    bubbleArrow.setX(anchorX - bubbleArrow.getMeasuredWidth() / 2);
                } else {
                    bubble.setY(anchorY + Utils.dip2pxFloat(mContext, 17));
                    bubbleArrowTurn.setVisibility(View.VISIBLE);
                    bubbleArrow.setVisibility(View.GONE);
                    bubbleArrowTurn.setX(anchorX - bubbleArrowTurn.getMeasuredWidth() / 2);
                    isBubbleTurn = true;
                }

                bubbleCenter.setX(offset);

                boolean finalIsBubbleTurn = isBubbleTurn;
                // Returns without animating if a previous scale-in is still running. The pivot
                // sits at anchorX and at the edge next to the arrow (top when below the anchor,
                // bottom when above), so the bubble grows out of its arrow with a 1.5 overshoot.
                bubble.postDelayed(() -> {
                    if (mShowBubbleSet != null && mShowBubbleSet.isRunning()) {
                        return;
                    }
                    bubble.setAlpha(1);
                    bubble.setScaleY(0);
                    bubble.setScaleX(0);
                    if (finalIsBubbleTurn) {
                        bubble.setPivotY(0);
                    } else {
                        bubble.setPivotY(bubble.getMeasuredHeight());
                    }
                    bubble.setPivotX(anchorX);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubble, "scaleX", 0, 1).setDuration(BUBBLE_ANIMATION_DURATION);
                    scaleX.setInterpolator(new OvershootInterpolator(1.5f));
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubble, "scaleY", 0, 1).setDuration(BUBBLE_ANIMATION_DURATION);
                    scaleY.setInterpolator(new OvershootInterpolator(1.5f));
                    mShowBubbleSet = new AnimatorSet();
                    mShowBubbleSet.playTogether(scaleX, scaleY);
                    mShowBubbleSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The index is recorded only once fully open, which is what lets
                            // dismissBubble clear its highlight.
                            mLastShowIndex = index;
                            mIsBubbleShowing = false;
                            if (bigImageIv != null) {
                                bigImageIv.mIsBubbleShowing = false;
                            }
                            if (bigImageIv != null) {
                                //动画播完时恰恰是滑到了下一个单词 就不执行超时判定
                                int currentIndex = bigImageIv.getCurrentIndex();
                                // A 2 s auto-advance is scheduled only if the picture is still on
                                // this point. It is skipped for the last word when there are no
                                // guess words, so the page then waits for a tap.
                                if (currentIndex == index) {
                                    if (index == mCardWordBean.eachWordList.size() - 1 &&
                                            mCardWordBean.guessWordList.size() == 0) {
                                        return;
                                    }
                                    mHandler.sendEmptyMessageDelayed(10, 2000);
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
                    mShowBubbleSet.start();
                }, 200);

                bubbleCenter.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // Making the bubble visible causes the next draw pass, which runs the pre-draw positioning
        // above.
        bubble.setVisibility(View.VISIBLE);

    }

    /**
     * Needs a non-empty guessWordList, since it reads index mGuessIndex. Both callers check this
     * first. It fades the shadow in over 300 ms, tells the host to change its circle state, builds
     * the panel and then resets the picture.
     */
    public void preShowBottomView() {
        // A hint entry carries no word, so mWord keeps the last point's word.
        if (!mCardWordBean.guessWordList.get(mGuessIndex).isOtherHint) {
            mWord = mCardWordBean.guessWordList.get(mGuessIndex).word;
        }
        if (getActivity() instanceof ILockScreenWordProgressOn) {
            ((ILockScreenWordProgressOn) getActivity()).changeCircleState(false, true);
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(shadowIv, "alpha", 0f, 1f);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (shadowIv != null) {
                    shadowIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alpha.setDuration(300);
        alpha.start();
        showBottomView();

        bigImageIv.reset();

    }

    public void initAllViews() {
        // Builds the hotspot models only for type-2 cards, after decoding the background from
        // mCardBean.imgaPath and logging how long the decode took.
        isShowWordComplete = false;
        Log.d(TAG, mWord + " initAllViews: mType:" + mType);
        if (mType == 2) {
            long start = System.currentTimeMillis();
            setBgFromFile(mCardBean.imgaPath);
            long end = System.currentTimeMillis();
            Log.d(TAG, mWord + " decode bitmap use:" + (end - start) + "ms");
            List<FocusPointF> list = new ArrayList<>();
            for (EachWordBean bean : mCardWordBean.eachWordList) {
                FocusPointF f = new FocusPointF(bean.pointF.x, bean.pointF.y);
                // A word without a positive coordinate becomes a fixed point at (44, 144). Tapping
                // it goes to the fixed-point branch of showBubble rather than opening a bubble.
                if (f.x <= 0 || f.y <= 0) {
                    f.setIsFix(true);
                    f.set(44, 144);
                }
                list.add(f);
            }
            // An extra fixed point is added when guess words exist, so the model list has one more
            // entry than eachWordList. With 3 words and 2 guess words there are 4 models, and
            // index 3 is the one that leads to the panel.
            if (mCardWordBean.guessWordList.size() > 0) {
                FocusPointF lastF = new FocusPointF(44, 144);
                lastF.setIsFix(true);
                list.add(lastF);
            }
            bigImageIv.setDataSource(list);
            bigImageIv.mHasGuess = mCardWordBean.guessWordList.size() > 0;

            // If the page is already visible, it waits for the first pre-draw so the picture has a
            // size, then moves to the first point. The two lock-screen hosts also get the first
            // bubble 1 s later through message 20. The listener removes itself so this runs once.
            if (getUserVisibleHint()) {
                if (mPosition == 0 && getActivity() instanceof ILockScreenNext && !((ILockScreenNext) getActivity()).isWeakupSpotShow()) {
                    Utils.addIntegerTimesAsync(mContext, "beauty_lockscreen_open_spot_show", 1);
                    ((ILockScreenNext) getActivity()).setWeakupSpotShow(true);
                }
                bigImageIv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (bigImageIv != null) {
                            bigImageIv.next();
                            if (mContext instanceof NewLockScreenActivity || mContext instanceof MainLockScreenActivity) {
                                mHandler.sendEmptyMessageDelayed(20, 1000);
                            }
                            if (mContext instanceof SpeechRecognitionPictureActivity
                                    && bigImageIv.getCurrentIndex() == bigImageIv.getModelList().size() - 2) {
                                Utils.addIntegerTimesAsync(mContext, "voice_imagespot_show_num", 1);
                            }
                            bigImageIv.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            }
        }
    }


    /**
     * Queries the glossary on a new thread and posts the icon change to mHandler. The post is
     * skipped if the fragment is no longer added. The Boolean tag stored here is what
     * onBtnAddWordClicked reads to choose between removing and adding.
     */
    private void checkWordInGlossary(ImageView add_iv) {
        new Thread(() -> {
            if (DBManage.getInstance(mContext).isInLockScreenGlossary(mWord)) {
                mHandler.post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    add_iv.setImageResource(R.drawable.icon_lock_bubble_add_book_already);
                    add_iv.setTag(true);
                });

            } else {
                mHandler.post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    add_iv.setImageResource(R.drawable.icon_lock_bubble_add_book);
                    add_iv.setTag(false);
                });
            }
        }).start();
    }

    /**
     * 是否是可见或隐藏
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Does nothing to views before onViewCreated finishes. Becoming visible repeats the
        // start-up from initAllViews. Going out of view cancels both messages, hides the panel,
        // shadow and bubbles, and resets every index and flag. It also releases the blur bitmap
        // and restores the host's circle state. super runs last in every case.
        if (isCreated) {
            if (isVisibleToUser) {
                bigImageIv.next();
                if (mContext instanceof NewLockScreenActivity || mContext instanceof MainLockScreenActivity) {
                    mHandler.sendEmptyMessageDelayed(20, 1000);
                }
                if (mContext instanceof SpeechRecognitionPictureActivity
                        && bigImageIv.getCurrentIndex() == bigImageIv.getModelList().size() - 2) {
                    Utils.addIntegerTimesAsync(mContext, "voice_imagespot_show_num", 1);
                }
            } else {
                mHandler.removeMessages(20);
                mHandler.removeMessages(10);
                bottomView.setVisibility(View.GONE);
                bigImageIv.reset();
                shadowIv.setVisibility(View.GONE);
                mGuessIndex = 0;
                mIndex = 0;
                mLastShowIndex = -1;
                dismissAll();
                mIsBubbleShowing = false;
                if(bigImageIv != null) {
                    bigImageIv.mIsBubbleShowing = false;
                }
                mIsShowBottomView = false;
                mView.findViewById(R.id.explain_layout).setVisibility(View.GONE);
                mView.findViewById(R.id.other_hint_layout).setVisibility(View.GONE);

                if (lockBubbleLayout != null) {
                    lockBubbleLayout.setBackgroundResource(0);
                }
                if (lockBubbleLayout2 != null) {
                    lockBubbleLayout2.setBackgroundResource(0);
                }
                if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
                    mBlurBitmap.recycle();
                    mBlurBitmap = null;
                }

                if (getActivity() instanceof ILockScreenWordProgressOn) {
                    ((ILockScreenWordProgressOn) getActivity()).changeCircleState(true, true);
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void getBitmap(String path) {
        // Stores the decoded file in mBitmapFromFile, which onDestroyView recycles.
        mBitmapFromFile = Utils.getBitmapFromFile(path);
    }

    public void setBgFromFile(String path) {
        // An OutOfMemoryError clears the activity list and the image cache, then retries with a 3x
        // downsample. A second failure is swallowed, leaving the bitmap null.
        try {
            getBitmap(path);
        } catch (OutOfMemoryError e) {
            KApp.getApplication().clearAllActivityList();
            ImageLoader.getInstances().clearCache();
            System.gc();
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                mBitmapFromFile = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError ex) {
                System.gc();
            }
        }

        // The path is stored as a tag on the picture view under R.id.ls_word_bg before the bitmap
        // is set.
        if (mBitmapFromFile != null) {
            if (bigImageIv != null && path != null && mBitmapFromFile != null) {
                bigImageIv.setTag(R.id.ls_word_bg, path);
                bigImageIv.setImageBitmap(mBitmapFromFile);
            }
        } else {
            // A failed decode sends a "bgfail" report with card, word, page, date and path, plus
            // the file length or a note that the file is missing. It then tries once more at a 6x
            // downsample and sets whatever that returns.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("type", "lock_screen");
            params.put("item_type", "bgfail");
            params.put("card_type", mTypeStr);
            if (mCardBean != null) {
                params.put("card_id", "" + mCardBean.id);
            }

            params.put("word", "" + mWord);
            params.put("postion", "" + mPosition);
            params.put("times", "1");
            params.put("date", Utils.getCurrentDate());
            params.put("file", path);
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    params.put("filelength", "" + file.length());
                } else {
                    params.put("file_exist", "false");
                }
            }
            RealTimeStatistics.sendData(KApp.getApplication(), params);
            try {

                System.gc();
                if (bigImageIv != null && path != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 6;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);

                    bigImageIv.setImageBitmap(bitmap);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void computeWordTextViewSize(TextView t1, TextView t2, String s1, String s2) {
        // Finds one text size for both description lines. Each visible line tries sizes from 20 sp
        // down to 15 sp and keeps the first whose text measures within 240 sp of width. Both lines
        // then get the smaller result, for example 18 when one line fits at 18 and the other at
        // 20. A GONE line counts as 20, so it never shrinks the other.
        float dimension = 240;

        final float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dimension, getResources().getDisplayMetrics());
        //只要一个不是GONE，那就是需要保持两个的尺寸一致
        int max1 = 20;
        if (t1.getVisibility() != View.GONE) {
            for (int i = 20; i >= 15; i--) {
                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
                float length1 = t1.getPaint().measureText(s1);
                if (length1 <= size) {
                    max1 = i;
                    break;
                }
            }
        }
        int max2 = 20;
        if (t2.getVisibility() != View.GONE) {
            for (int i = 20; i >= 15; i--) {
                t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
                float length2 = t2.getPaint().measureText(s2);
                if (length2 <= size) {
                    max2 = i;
                    break;
                }
            }
        }

        float max = Math.min(max1, max2);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, max);
        t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, max);
    }


    public void onBtnAddWordClicked(ImageView miv_add) {
        // Counts the tap for the host, then toggles mWord in the lock-screen glossary. A true tag
        // on the icon removes the word from the glossary named by the system glossary string. Any
        // other tag adds it. The glossary is then re-read, which refreshes the icon and tag.
        if (mContext instanceof NewLockScreenActivity) {
            Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_click", 1);
            Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_card_dict", 1);
        } else if (mContext instanceof MainLockScreenActivity) {
            Utils.addIntegerTimesAsync(getContext(), "picture_word_click", 1);
            Utils.addIntegerTimesAsync(getContext(), "picture_word_card_dict", 1);
        }
        DBManage.getInstance(mContext);

        // An empty or null meaning is normalised to "" and the phonetic symbol is cleared with it.
        if (meaning == null || meaning.length() == 0) {
            meaning = "";
            strSymbol = "";
        }

        View favLayout = miv_add;
        if (favLayout.getTag() != null && (Boolean) favLayout.getTag()) {
            //从系统收藏夹里删除
            DBManage.getInstance(mContext).deleteNewWordByWordFromAllBook(mWord,
                    DBManage.getInstance(mContext).getGlossaryIdByName(KApp.getApplication().getString(R.string.create_lock_screen_glossary_system)));
            KToast.show(mContext, mContext.getString(R.string.remove_word_success, getResources().getString
                    (R.string.create_lock_screen_glossary_system)));
        } else {
            //加入系统收藏夹
            DBManage.getInstance(mContext).addToLockScreenGlossary(mWord, "","");
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, getResources().getString
                    (R.string.create_lock_screen_glossary_system)));
        }
        checkWordInGlossary(miv_add);
    }

    public void statisticUp() {
        // Skips the report when isClicked(true) returns true. Only type-2 cards send a
        // "<mTypeStr>_detail" record with card id and position.
        if (isClicked(true)) {
            return;
        }
        if (mCardBean != null) {
            Log.d(TAG, "statisticUp: mCardBean.type:" + mCardBean.type);
        }
        if (mCardBean != null && mCardBean.type == 2) {

            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("type", "lock_screen");
            params.put("item_type", mTypeStr + "_detail");
            params.put("card_id", "" + mCardBean.id);
            params.put("postion", "" + mCardBean.position);
            params.put("times", "1");
            params.put("date", Utils.getCurrentDate());
            RealTimeStatistics.sendData(KApp.getApplication(), params);
        }
    }


    public void statisticToWordDetail() {
        // Same as statisticUp, but guarded by isClicked(false) and reported as
        // "<mTypeStr>_answer".
        if (isClicked(false)) {
            return;
        }
        if (mCardBean != null) {
            Log.d(TAG, "statisticToWordDetail: mCardBean.type:" + mCardBean.type);
        }
        if (mCardBean != null && mCardBean.type == 2) {

            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("type", "lock_screen");
            params.put("item_type", mTypeStr + "_answer");
            params.put("card_id", "" + mCardBean.id);
            params.put("postion", "" + mCardBean.position);
            params.put("times", "1");
            params.put("date", Utils.getCurrentDate());
            RealTimeStatistics.sendData(KApp.getApplication(), params);
        }
    }

    public void clearAll() {
        // Drops the fragment's data references. Most handlers dereference mHandler or
        // mCardWordBean, so this belongs after the page stops receiving taps and visibility
        // changes.
        mBeanObj = null;
        mTypeStr = null;
        mHandler = null;
        mWord = null;
        bundle = null;
        mNewwordBean = null;
        mCardBean = null;
        if (mCardWordBean != null) {
            mCardWordBean = null;
        }

    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, mWord + " onDestroyView: ...");
        super.onDestroyView();
        // isCreated becomes false first, so a later setUserVisibleHint leaves the released views
        // alone.
        isCreated = false;
        if (mBitmapFromFile != null && !mBitmapFromFile.isRecycled()) {
            mBitmapFromFile.recycle();
            mBitmapFromFile = null;
        }


        // Detaches every child view and clears the images, listeners and tags of the picture,
        // background and shadow views. Both bubble backgrounds and the blur bitmap are released.
        // This all happens only when mView was set.
        if (mView != null) {
            if (mView instanceof ViewGroup) {
                ((ViewGroup) mView).removeAllViews();
                mView = null;
            }
            if (bigImageIv != null) {
                bigImageIv.setTag(null);
                bigImageIv.setCallBack(null);
                bigImageIv.setImageBitmap(null);
                bigImageIv.setImageResource(0);
                bigImageIv.reset();
                bigImageIv = null;
            }
            if (bigBackgroudIv != null) {
                bigBackgroudIv.setTag(null);
                bigBackgroudIv.setCallBack(null);
                bigBackgroudIv.setImageBitmap(null);
                bigBackgroudIv.setImageResource(0);
                bigBackgroudIv = null;
            }
            if (shadowIv != null) {
                shadowIv.setImageBitmap(null);
                shadowIv.setImageResource(0);
                shadowIv = null;
            }

            if (lockBubbleLayout != null) {
                lockBubbleLayout.setBackgroundResource(0);
            }
            if (lockBubbleLayout2 != null) {
                lockBubbleLayout2.setBackgroundResource(0);
            }
            if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
                mBlurBitmap.recycle();
                mBlurBitmap = null;
            }
        }
        System.gc();
        Log.d(TAG, mWord + " onDestroyView: ...END");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, mWord + " onDestroy: ...");
        super.onDestroy();
    }

    private Bitmap rsBlur(Context context, Bitmap bitmap, int radius) {
        // Blurs the bitmap with ScriptIntrinsicBlur on the application's shared RenderScript
        // context. The result is copied back into the same bitmap, which is then returned, so the
        // input is changed in place. The input, output and script objects are destroyed before
        // returning.
        Log.e("wwwww", "rsBlurStart");
        Allocation input = Allocation.createFromBitmap(KApp.getApplication().sRenderScript, bitmap);
        Allocation output = Allocation.createTyped(KApp.getApplication().sRenderScript, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(KApp.getApplication().sRenderScript,
                Element.U8_4(KApp.getApplication().sRenderScript));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        Log.e("wwwww", "rsBlurEND");
        return bitmap;
    }

    private void updateWordProgress() {
        // Forwards to the host only when it implements ILockScreenWordProgressOn. Callers use it
        // after insertNewLockViewWord returns a positive value.
        if (getActivity() instanceof ILockScreenWordProgressOn) {
            ((ILockScreenWordProgressOn) getActivity()).onProgress();
        }
    }

    /**
     * PointF adapter that HintImageView draws as a hotspot. x is returned as the left position and
     * y as the top position. Each point also stores its own state, fixed flag and stop-circle
     * radius, which starts at HintImageView.STOP_CIRCLE_RADIUS.
     */
    static class FocusPointF extends PointF implements AnchorModel {
        private int state = 0;
        private boolean isFix = false;
        private float stopPointRadius = HintImageView.STOP_CIRCLE_RADIUS;

        public FocusPointF(float x, float y) {
            super(x, y);
        }

        @Override
        public float getTopPosPercent() {
            return y;
        }

        @Override
        public float getLeftPosPercent() {
            return x;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void setState(int state) {
            this.state = state;
        }

        @Override
        public void setIsFix(boolean isFix) {
            this.isFix = isFix;
        }

        @Override
        public boolean isFix() {
            return isFix;
        }

        @Override
        public float getStopPointRadius() {
            return stopPointRadius;
        }

        @Override
        public void setStopPointRadius(float radius) {
            this.stopPointRadius = radius;
        }
    }


    /**
     * Data for one card. eachWordList lines up index for index with the picture's word points, and
     * guessWordList feeds the bottom panel.
     */
    public static class CardWordBean {
        List<EachWordBean> eachWordList = new ArrayList<>();
        List<EachWordBean> guessWordList = new ArrayList<>();
        String picUrl = "";
    }

    /**
     * One word point or guess entry. pointF is the point's position, and a non-positive coordinate
     * makes it a fixed point. For guess words, descriptions is a JSON array whose first two
     * elements become the description lines. For isOtherHint entries, descriptions is shown as
     * plain text, and otherJumpType and otherJumpUrl are passed to Utils.urlJump.
     */
    public static class EachWordBean {
        String word = "";
        String incompleteWord = "";
        int level = 0;
        String shortMean = "";
        int cardId;
        int wordId;
        PointF pointF = new PointF();
        boolean isOtherHint = false;
        int otherJumpType = 0;
        String otherJumpUrl = "";
        String descriptions;
        ArrayList<BaseInfoBean> baseInfoBeanList;
    }
}
