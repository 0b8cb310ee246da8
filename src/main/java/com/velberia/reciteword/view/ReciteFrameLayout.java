/*
 * Drives a word-recitation screen inflated from one layout. The screen has a ready countdown, a
 * word card that switches between a simple and a concrete explanation, a bottom controller, a
 * last-word strip and a result panel. Bottom controller clicks first change this view's own state
 * and then reach the listener given to setControllerClickListener. The result panel and the close
 * icon forward to the IReciteClickCallback set by addReciteClickCallback. isASHB is read once from
 * XML before inflation and picks labels, guide preference keys and result texts. State is shared
 * through word, mShiYiContent, isUnknowClick and animator, so the current word must be set before
 * showLastWordInfo or a detail click.
 */
package com.velberia.reciteword.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.reciteword.interfaces.IReciteClickCallback;
import com.velberia.reciteword.interfaces.IReciteResultShareCallback;
import com.velberia.reciteword.interfaces.ISpecialReciteClickListener;
import com.velberia.reciteword.interfaces.OnMediaPlayClickCallback;
import com.velberia.reciteword.interfaces.OnTimeFinishCallback;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词背诵首页 FrameLayout
 */
@Deprecated
public class ReciteFrameLayout extends FrameLayout implements View.OnClickListener, OnTimeFinishCallback {

    private static final String TAG = ReciteFrameLayout.class.getSimpleName();

    /**
     * 部分单词完成的状态
     */
    public static final int PART_DONE_STATUS = 1;
    /**
     * 全部单词完成的状态
     */
    public static final int ALL_DONE_STATUS = 2;

    private ReciteProgressView progressBar;
    private TextView tv_progress;
    private TextView tv_recite_counts;
    private TextView tv_recite_last_word_info_word;
    private TextView tv_recite_last_word_info_explain;
    private TextView tv_last_info_goto_detail;
    private ImageView iv_close;
    private LinearLayout ll_easy;
    private LinearLayout ll_unknown;
    private LinearLayout ll_next;
    private LinearLayout ll_detail;
    private LinearLayout ll_glossary_recite_ready_layout;
    private LinearLayout ll_last_word_info_root;
    private IReciteClickCallback reciteClickCallback;

    private int bookId;

    /**
     * Created in init on the constructing thread's looper; it runs the 300 ms delay before the
     * ready countdown and the 100 ms delay before hiding the ready panel.
     */
    private Handler handler;

    private CountDownTimeView2 timeView;

    private Animation alphaOutAnim, alphaInAnim;

    private ExplainLayout<BaseInfoBean> simple_explain_layout;

    private ExplainLayout<BaseInfoBean> concrete_explain_layout;

    private ReciteBottomControllerLayout bottomControllerLayout;

    private ReciteWordResultLayout glossary_result_layout;

    private RookieGuideLayout guideLayout;

    /**
     * Set only from attribute index 0 of reciteFrameLayout in the constructor, which happens
     * before initialId reads it to choose labels.
     */
    private boolean isASHB = false;//是否是艾宾浩斯单词
    private boolean isAuthority = false;//是否是权威单词本

    /**
     * Spacer whose width showAnimation shrinks to zero and clickNext restores by reversing
     * animator.
     */
    private View holderView;

    /**
     * Created anew on every showAnimation call, so clickNext reverses only the latest one.
     */
    private ValueAnimator animator;

    /**
     * Set by clickUnknown and cleared by clickEasy and clickNext; it decides whether clickNext
     * plays the restore animations.
     */
    private boolean isUnknowClick = false;//是否点击了忘记

    /**
     * Explanation text for the current word, copied into the last-word strip by showLastWordInfo;
     * while it is empty the strip's labels are blanked.
     */
    private String mShiYiContent = "";

    /**
     * Current word, set by showWord or setWordInfoData; the controller's detail click opens it and
     * showLastWordInfo copies it into lastWord.
     */
    private String word;

    /**
     * Word shown in the last-word strip; it is null until showLastWordInfo runs, and the detail
     * link does nothing while it is null or empty.
     */
    private String lastWord;

    public ReciteFrameLayout(Context context) {
        this(context, null);
    }

    public ReciteFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * isASHB is read before init because initialId picks labels and visibility from it during
     * inflation; a view built without attrs keeps false.
     */
    public ReciteFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.reciteFrameLayout);
            isASHB = ta.getBoolean(0, false);
            ta.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.glossary_recite_common_layout, this);
        handler = new Handler();
        initialId(view);
    }

    /**
     * Looks up every child view, hides the last-word strip and wires the close and detail clicks.
     * It also sets up the guide and result callbacks and the countdown, then applies the isASHB
     * labels; every later method relies on these lookups.
     */
    private void initialId(View view) {
        ll_detail = view.findViewById(R.id.ll_glossary_recite_detail_shiyi);
        ll_unknown = view.findViewById(R.id.ll_glossary_recite_unknown);
        ll_easy = view.findViewById(R.id.ll_glossary_recite_easy);
        ll_next = view.findViewById(R.id.ll_glossary_recite_next);
        concrete_explain_layout = view.findViewById(R.id.concrete_explain_layout);
        simple_explain_layout = view.findViewById(R.id.simple_explain_layout);
        bottomControllerLayout = view.findViewById(R.id.recite_bottom_controller);
        progressBar = view.findViewById(R.id.pb_glossary_recite_progress);
        tv_progress = view.findViewById(R.id.tv_glossary_recite_progress);
        tv_recite_counts = view.findViewById(R.id.tv_glossary_recite_current_word_counts);
        tv_recite_last_word_info_explain = view.findViewById(R.id.tv_glossary_recite_last_word_info_explain);
        tv_recite_last_word_info_word = view.findViewById(R.id.tv_glossary_recite_last_word_info_word);
        tv_last_info_goto_detail = view.findViewById(R.id.tv_glossary_recite_last_word_info_goto_detail);
        ll_last_word_info_root = view.findViewById(R.id.ll_glossary_recite_last_word_info_root);
        // The strip starts hidden and appears only after showLastWordInfo or showSimpleExplain.
        setlastWordLayoutVisible(false);
        tv_last_info_goto_detail.setOnClickListener(this);
        holderView = view.findViewById(R.id.view_glossary_recite_placeholder);
        iv_close = view.findViewById(R.id.iv_glossary_recite_close);
        iv_close.setOnClickListener(this);
        guideLayout = view.findViewById(R.id.rookie_layout);
        guideLayout.setGuideDoneCallback(new RookieGuideLayout.IClickGuideDoneCallback() {
            @Override
            public void guideClickDone() {
                // Clears the first-guide flag for the current mode, so onWindowFocusChanged stops
                // showing the guide.
                if (isASHB) {
                    SharedPreferencesHelper.setBoolean(getContext(), "ebb_recite_first_guide", false);
                } else {
                    SharedPreferencesHelper.setBoolean(getContext(), "recite_first_guide", false);
                }
            }
        });
        glossary_result_layout = view.findViewById(R.id.glossary_result_layout);
        // The result panel's right button restarts through clickReciteAgain; its close and left
        // clicks go straight to reciteClickCallback, and its countdown event is ignored.
        glossary_result_layout.addReciteClickCallback(new IReciteClickCallback() {
            @Override
            public void onClickRight() {
                clickReciteAgain();
            }

            @Override
            public void onClose() {
                if (reciteClickCallback != null) {
                    reciteClickCallback.onClose();
                }
            }

            @Override
            public void onClickLeft() {
                if (reciteClickCallback != null) {
                    reciteClickCallback.onClickLeft();
                }
            }

            @Override
            public void onCountDownTimeDone() {

            }
        });
        ll_glossary_recite_ready_layout = view.findViewById(R.id.glossary_ready_layout);
        timeView = view.findViewById(R.id.count_down_view_glossary_recite_ready);
        // This view receives timeCountDone when the ready countdown ends.
        timeView.setOnTimeFinishCallback(this);
        initAnimations();
        // In isASHB mode the count text is shown, the result panel's add button is hidden and the
        // easy button takes its delete form (flag true); otherwise the count text is hidden and
        // the flag is false.
        if (isASHB) {
            tv_recite_counts.setVisibility(VISIBLE);
            glossary_result_layout.showAddEbbButton(GONE);
            bottomControllerLayout.setEasyOrDeleteText("移除", true);
        } else {
            tv_recite_counts.setVisibility(GONE);
            bottomControllerLayout.setEasyOrDeleteText("太简单了", false);
        }
        bottomControllerLayout.setNextText("下一个");
    }

    private void setlastWordLayoutVisible(boolean isVisible) {
        if (isVisible) {
            ll_last_word_info_root.setVisibility(VISIBLE);
        } else {
            ll_last_word_info_root.setVisibility(GONE);
        }
    }

    /**
     * The bottom controller's clicks first update this layout (clickNext, clickEasy, clickUnknown,
     * clickDetail) and then go to the listener.
     */
    public void setControllerClickListener(final ISpecialReciteClickListener listener) {
        // The listener is wrapped, not stored, and must be non-null, since each wrapped click
        // calls it after the local step; mark-already-know clicks have no local step.
        bottomControllerLayout.setControllerClickListener(new ISpecialReciteClickListener() {
            @Override
            public void onNextClick(View view) {
                clickNext(view);
                listener.onNextClick(view);
            }

            @Override
            public void onEasyOrDeleteClick(View view) {
                clickEasy(view);
                listener.onEasyOrDeleteClick(view);
            }

            @Override
            public void onClickMarkAlreadyKnow() {
                listener.onClickMarkAlreadyKnow();
            }

            @Override
            public void onUnknownClick(View view) {
                clickUnknown(view);
                listener.onUnknownClick(view);
            }

            @Override
            public void onDetailClick(View view) {
                // Detail opens the stored current word rather than anything taken from the clicked
                // view.
                clickDetail(word);
                listener.onDetailClick(view);
            }
        });
    }

    public void setMediaPlayClickCallback(OnMediaPlayClickCallback callback) {
        // One callback is shared by both explanation layouts, so audio clicks behave alike in
        // either view.
        simple_explain_layout.setMediaPlayClickCallback(callback);
        concrete_explain_layout.setMediaPlayClickCallback(callback);
    }

    /**
     * Runs on every focus change, so the guide keeps reappearing until guideClickDone clears the
     * matching preference; both flags default to true. In isASHB mode one guide step points at the
     * easy button; otherwise two steps point at the easy and next buttons.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean easbRecite = SharedPreferencesHelper.getBoolean(getContext(), "ebb_recite_first_guide", true);
        boolean wordRecite = SharedPreferencesHelper.getBoolean(getContext(), "recite_first_guide", true);
        if (isASHB) {
            if (easbRecite) {
                guideLayout.setVisibility(VISIBLE);
                guideLayout.setGuideModel(bottomControllerLayout.getEasyLocationInWindow("该单词将从艾宾浩斯疑难词表中移除"));
            }
        } else {
            if (wordRecite) {
                guideLayout.setVisibility(VISIBLE);
                List<RookieGideView.RookieGuideModel> models = new ArrayList<>();
                models.add(bottomControllerLayout.getEasyLocationInWindow("选择认识的单词会被屏蔽\n不再抽查"));
                models.add(bottomControllerLayout.getNextLocationInWindow("选择不确定的单词\n将在下次测试中随机抽查"));
                guideLayout.setGuideModels(models);
            }
        }
    }

    /**
     * Both fades lock the controller buttons while they play. The fade-out ends with easy and
     * unknown gone; the fade-in ends with them visible and detail gone, so the pair swaps which
     * buttons the controller offers.
     */
    private void initAnimations() {
        alphaOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out_300);
        alphaOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomControllerLayout.enableControllButton(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_easy.setVisibility(GONE);
                ll_unknown.setVisibility(GONE);
                bottomControllerLayout.enableControllButton(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in_300);
        alphaInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomControllerLayout.enableControllButton(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_easy.setVisibility(VISIBLE);
                ll_unknown.setVisibility(VISIBLE);
                ll_detail.setVisibility(GONE);
                bottomControllerLayout.enableControllButton(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 点击忘记
     *
     * @param view
     */
    public void clickUnknown(View view) {
        // Marks the word as forgotten, collapses the spacer, fades out easy and unknown and opens
        // the concrete explanation; clickNext undoes all of this while the flag is set.
        isUnknowClick = true;
        showAnimation();
        showConcreteExplain();
    }

    /**
     * Animates the spacer width from its measured width to zero in 100 ms, locking the controller
     * buttons meanwhile. For example, a 200 px spacer is 100 px wide at value 0.5.
     */
    private void showAnimation() {
        // The width is captured once, so a later reverse grows the spacer back to this same width.
        final int width = holderView.getMeasuredWidth();
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.getLayoutParams();
        animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                layoutParams.width = (int) (width * value);
                holderView.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomControllerLayout.enableControllButton(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                bottomControllerLayout.enableControllButton(false);
            }
        });
        animator.start();
        // Detail is shown at once, while easy and unknown disappear only when the fade-out ends.
        ll_detail.setVisibility(VISIBLE);
        // Clearing first stops any fade still running on these buttons before the shared animation
        // is attached to both.
        ll_easy.clearAnimation();
        ll_unknown.clearAnimation();
        ll_easy.setAnimation(alphaOutAnim);
        ll_unknown.setAnimation(alphaOutAnim);
        alphaOutAnim.start();
    }

    /**
     * 点击认识
     *
     * @param view
     */
    public void clickEasy(View view) {
        // Only resets the forgotten flag, so a following clickNext skips the restore animations.
        isUnknowClick = false;
    }

    /**
     * The controller path passes the current word and the last-word link passes lastWord, both
     * under the extra key word.
     */
    public void clickDetail(String wordText) {
        Intent intent = new Intent(getContext(), WordDetailActivity.class);
        intent.putExtra("word", wordText);
        getContext().startActivity(intent);
    }

    /**
     * When the word was marked forgotten, this fades easy and unknown back in, reverses the spacer
     * to full width and clears the flag. In every case it returns to the simple explanation with
     * the last-word strip shown.
     */
    public void clickNext(View view) {
        if (isUnknowClick) {
            ll_easy.clearAnimation();
            ll_unknown.clearAnimation();
            ll_easy.setAnimation(alphaInAnim);
            ll_unknown.setAnimation(alphaInAnim);
            alphaInAnim.start();
            animator.reverse();
            isUnknowClick = false;
        }
        showSimpleExplain();
    }

    /**
     * 显示具体释义
     */
    private void showConcreteExplain() {
        // The last-word strip stays hidden while the concrete explanation is open and comes back
        // with showSimpleExplain.
        concrete_explain_layout.setVisibility(VISIBLE);
        simple_explain_layout.setVisibility(GONE);
        ll_last_word_info_root.setVisibility(GONE);
    }

    /**
     * 显示简要释义
     */
    private void showSimpleExplain() {
        concrete_explain_layout.setVisibility(GONE);
        simple_explain_layout.setVisibility(VISIBLE);
        ll_last_word_info_root.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_glossary_recite_close:
                close();
                break;
            case R.id.tv_glossary_recite_last_word_info_goto_detail:
                if (lastWord != null && !lastWord.isEmpty()) {
                    if (isASHB) {
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "EbbinghausReciteWordsFlow_PreviousCheckDetails_Show", 1);
                    } else {
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsFlow_PreviousCheckDetails_Show", 1);
                    }
                    clickDetail(lastWord);
                }
                break;
        }
    }

    /**
     * 显示艾宾浩斯单词提示等信息
     *
     * @param s
     */
    public void showEbbCurrentWordReciteCountsAndDays(String s) {
        tv_recite_counts.setText(s);
    }

    /**
     * 执行关闭操作
     */
    private void close() {
        // With no registered callback, the close icon has no effect.
        if (reciteClickCallback != null) {
            reciteClickCallback.onClose();
        }
    }

    /**
     * 设置是否是权威单词
     *
     * @param isAuthority
     */
    public void setIsAuthority(boolean isAuthority) {
        this.isAuthority = isAuthority;
    }

    /**
     * 再背一组
     */
    private void clickReciteAgain() {
        // Hides the strip for the new group; the event is counted only when a callback exists to
        // handle the restart.
        setlastWordLayoutVisible(false);
        if (reciteClickCallback != null) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsResult_Next_Press", 1);
            reciteClickCallback.onClickRight();
        }
    }

    /**
     * 设置释义内容
     *
     * @param shiyiTextContent
     */
    @Deprecated
    public void showShiYiTextContent(String shiyiTextContent) {
        // Only stores the text, which appears when showLastWordInfo runs.
        this.mShiYiContent = shiyiTextContent;
    }

    @Deprecated
    public void showSymbol(String symbol) {

    }

    /**
     * 设置当前单词
     *
     * @param word
     */
    @Deprecated
    public void showWord(String word) {
        this.word = word;
    }

    public void showLastWordInfo() { // 显示上一个单词信息
        // Makes the current word the previous one. Word and explanation are written only when
        // explanation text exists; otherwise both labels are blanked while the strip stays
        // visible. Call it before setting the next word, since it reads word and mShiYiContent.
        setlastWordLayoutVisible(true);
        lastWord = word;
        if (mShiYiContent != null && !mShiYiContent.isEmpty()) {
            tv_recite_last_word_info_word.setText(lastWord);
            tv_recite_last_word_info_explain.setText(mShiYiContent);
        } else {
            tv_recite_last_word_info_word.setText("");
            tv_recite_last_word_info_explain.setText("");
        }
    }

    public void setTotalProgress(int totalProgress) {
        progressBar.setTotalProgress(totalProgress);
    }

    /**
     * currentProgress is 1-based. For 3 of 20, the bar's first progress becomes 2 and the label
     * reads 3/20, with the total taken from the bar's max.
     */
    public void setCurrentProgress(int currentProgress) {
        progressBar.setfirstProgress(currentProgress - 1);
        tv_progress.setText(currentProgress + "/" + progressBar.getMax());
    }

    /**
     * 设置二级进度
     */
    public void setSecondProgress(int progress) {
        progressBar.setSecondProgress(progress);
    }

    /**
     * 显示背诵结果
     *
     * @param status
     */
    public void readyToShowResult(int status) {
        // PART_DONE_STATUS picks the partial texts; any other value, ALL_DONE_STATUS included,
        // picks the plan-complete texts. It then delegates with a null list for the shared display
        // steps.
        if (status == PART_DONE_STATUS) {
            glossary_result_layout.setResultText1("单词背诵完毕！");
            glossary_result_layout.setResultText2("请返回生词本首页去学习更多单词\n或添加新的疑难词汇\n到艾宾浩斯疑难词汇背诵计划中");
        } else {
            glossary_result_layout.setResultText1("艾宾浩斯疑难词记忆计划完成！");
            glossary_result_layout.setResultText2("艾宾浩斯疑难词表将被清空\n请添加新的疑难词汇\n到艾宾浩斯疑难词汇背诵计划中");
        }
        readyToShowResult(null);
    }

    public void readyToShowResult(List<IGlossaryBrowser> browserList) {
        // Counts a result event, shows the share button only for authority books and makes the
        // panel visible; in isASHB mode the next-group button gets the return label and the
        // completion marker is shown.
        Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsResult_Show", 1);
        if (isAuthority) {
            glossary_result_layout.showShareDicButton(VISIBLE);
        } else {
            glossary_result_layout.showShareDicButton(GONE);
        }
        glossary_result_layout.setVisibility(VISIBLE);
        if (isASHB) {
            glossary_result_layout.setReciteNextGroupText("返回首页");
            glossary_result_layout.showResultCompleteDone(View.VISIBLE, false);
        } else {
            if (isASHB) {
                checkAddEbbGuide();
            }
        }
    }

    /**
     * Shows the add-button guide once. The model is built inside a post so the result panel is
     * laid out before its button position is read, and the flag is cleared only then.
     */
    private void checkAddEbbGuide() {
        boolean firstGuide = SharedPreferencesHelper.getBoolean(getContext(), "glossary_add_ebb_guide", true);
        if (firstGuide) {
            guideLayout.setVisibility(VISIBLE);
            post(new Runnable() {
                @Override
                public void run() {
                    guideLayout.setGuideModel(glossary_result_layout.getAddEbbButtonInScreen());
                    SharedPreferencesHelper.setBoolean(getContext(), "glossary_add_ebb_guide", false);
                }
            });
        }
    }

    public void addReciteClickCallback(IReciteClickCallback callback) {
        // Replaces any earlier callback; only one is held.
        reciteClickCallback = callback;
    }

    /**
     * 显示准备倒计时
     *
     * @param totalCount
     */
    public void showReadyTimeView(final int totalCount) {
        // Shows the ready panel and hides the result panel at once, then sets the hint and starts
        // the countdown 300 ms later; the countdown's end arrives in timeCountDone. totalCount
        // feeds only the non-isASHB hint.
        ll_glossary_recite_ready_layout.setVisibility(VISIBLE);
        glossary_result_layout.setVisibility(GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isASHB) {
                    timeView.setHintText("艾宾浩斯遗忘曲线会利用大脑遗忘规律\n在适当的时间节点重复背诵单词");
                } else {
                    timeView.setHintText("本组一共抽查 " + totalCount + " 个单词");
                }
                timeView.startCountDown();
                Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsStandby_Show", 1);
            }
        }, 300);
    }

    public void setWordInfoData(BaseInfoBean word) {
        // Fills both explanation layouts from the same bean and updates the current word used by
        // detail clicks and showLastWordInfo; the bean must be non-null.
        this.word = word.word;
        simple_explain_layout.inflateViewsContent(word);
        concrete_explain_layout.inflateViewsContent(word);
    }

    /**
     * 设置分享单词本的callback
     *
     * @param callback
     */
    public void setShareCallback(IReciteResultShareCallback callback) {
        glossary_result_layout.setShareCallback(callback);
    }

    public void setEbbButtonEnabled(boolean b) {
        glossary_result_layout.setLeftButtonEnabled(b);
    }

    @Override
    public void timeCountDone() {
        bottomControllerLayout.changeToNextIcon();
        Animation alphaZeroOut = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_zero_out);
        timeView.startAnimation(alphaZeroOut);
        alphaZeroOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_glossary_recite_ready_layout.setVisibility(GONE);
                        if (reciteClickCallback != null) {
                            reciteClickCallback.onCountDownTimeDone();
                        }
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void changeNextIcon(boolean haveNext) {
        // haveNext true selects the complete icon, and false selects the next icon.
        if (haveNext) {
            bottomControllerLayout.changeToCompleteIcon();
        } else {
            bottomControllerLayout.changeToNextIcon();
        }
    }

    public void showResultAllDoneEmpty() {
        // Reuses the result display, then overrides the next-group label for the case where no
        // words are left; outside isASHB it also overrides the second text line.
        readyToShowResult(null);
        if (isASHB) {
            glossary_result_layout.setReciteNextGroupText("返回首页");
        } else {
            glossary_result_layout.setReciteNextGroupText("重新背诵");
            glossary_result_layout.setResultText2("你已记住本词表全部单词\n试试再抽查背诵");
        }
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}
