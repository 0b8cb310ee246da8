/*
 * Runs a word-recitation session for one word book, driving the screens while
 * SpecialReciteWordPresenter holds the word data and decides what comes next. onInitView reads the
 * book name and id from the launching Intent and wires every click and result callback to the
 * presenter. After a countdown on the ready view, the presenter loads the words and calls back
 * into showNormalLayout, showExamLayout, showReciteFlowLayout, showFragment and showResultView.
 * Shared fields carry state between these callbacks: the user's last choice (currentClickType),
 * whether the session finished (reciteDone), the current error-view type, and whether to report
 * RESULT_OK on finish. On destroy, the book's latest time is saved and incremental data is
 * uploaded for the same book name and id.
 */
package com.velberia.reciteword;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.AppleStyleDialog;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.databinding.ActivitySpecialReciteWordLayoutBinding;
import com.velberia.fragment.NewTranslateFragment;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.interfaces.IWordHighlightSupport;
import com.velberia.mvpsupport.MvpSupportActivity;
import com.velberia.reciteword.interfaces.IReciteClickCallback;
import com.velberia.reciteword.interfaces.IReciteExamResultCallback;
import com.velberia.reciteword.interfaces.ISpecialReciteClickListener;
import com.velberia.reciteword.model.ReciteShareResultModel;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.model.ReciteWordModel;
import com.velberia.reciteword.presenter.SpecialReciteWordContract;
import com.velberia.reciteword.presenter.SpecialReciteWordPresenter;
import com.velberia.reciteword.sync.ReciteSyncManager;
import com.velberia.reciteword.view.AbstractReciteLayout;
import com.velberia.reciteword.view.popupwindow.AutoPlayPopupWindow;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BitmapUtils;
import com.velberia.util.Utils;

import java.util.List;

public class SpecialReciteWordActivity extends MvpSupportActivity<SpecialReciteWordPresenter> implements SpecialReciteWordContract.View, IWordHighlightSupport {
    private ShareResultReceiver shareResultReceiver;
    private Handler handler;
    private static final int CLICK_KNOWN = 0;
    private static final int CLICK_UNSURE = 1;
    private static final int CLICK_UNKNOWN = 2;

    /**
     * Last choice made on the current word: CLICK_KNOWN, CLICK_UNSURE or CLICK_UNKNOWN, or -1
     * before any choice. The detail page's next button and showExamLayout branch on it.
     */
    private int currentClickType = -1;

    private String bookName = "";
    private int bookId;
    private Dialog loadingDialog;
    private ActivitySpecialReciteWordLayoutBinding binding;
    private AbstractReciteLayout currentReciteLayout;

    /**
     * Set when the result view appears and cleared by showReadyLayout; while true, close and back
     * finish without a confirmation dialog.
     */
    private boolean reciteDone = false;

    /**
     * Only jumpToReciteMainPage sets this; finish() turns it into RESULT_OK instead of
     * RESULT_CANCELED.
     */
    private boolean reciteMainPageNeedReset = false;
    private NoNetHintLinearLayout noNetHintLinearLayout;
    /**
     * Type of the error view now shown: -1 for none, 0 when shown by onNetLost, otherwise whatever
     * the presenter passed to showErrorView.
     */
    private int errorNetType = -1;
    private FrameLayout recite_detail_container;


    @Override
    public void showLoading() {
        // The null check covers calls, such as from the share receiver, made before onInitView has
        // created the dialog; the isShowing check keeps a repeated call from showing it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDataBinding(int layoutId) {
        binding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected SpecialReciteWordPresenter createPresenter() {
        // The presenter gets bookName and bookId as they stand when this runs; both are only set
        // later, in parseIntent during onInitView.
        return new SpecialReciteWordPresenter(this, bookName, bookId, this);
    }

    @Override
    protected void onInitView() {
        // The receiver is registered only for the share-success action and is unregistered in
        // onDestroy.
        shareResultReceiver = new ShareResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("share_succeefull");
        registerLocalBroadcast(shareResultReceiver, intentFilter);


        handler = new Handler();
        // 禁止侧滑返回
        setSwipeBackEnable(false);
        // Touching outside the loading dialog does not close it, so it stays up until hideLoading
        // dismisses it.
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        loadingDialog.setCanceledOnTouchOutside(false);
        parseIntent();
        initIds();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        bookName = intent.getStringExtra("newReciteBookName");
        // A missing book id becomes -1; a missing name leaves bookName null, replacing its ""
        // default.
        bookId = intent.getIntExtra("newReciteBookId", -1);
    }

    private void initIds() {
        noNetHintLinearLayout = binding.getRoot().findViewById(R.id.special_recite_no_net_view);
        // The word list is loaded only once the ready view's countdown ends; the ready view is
        // hidden first.
        binding.specialReciteReadyView.setTimeFinishCallback(() -> {
            binding.specialReciteReadyView.setVisibility(View.GONE);
            mPresenter.loadSpecialWordsByBookName(bookName);
        });

        recite_detail_container = binding.getRoot().findViewById(R.id.recite_detail_container);

        // Both word layouts share the activity's media engine, which needMediaEngine asks the base
        // class to provide.
        binding.specialReciteNormalLayout.applyMediaEngine(mediaEngine);
        binding.specialReciteExamLayout.applyMediaEngine(mediaEngine);

        binding.specialReciteNormalLayout.setSpecialReciteClickListener(new ISpecialReciteClickListener() {
            @Override
            public void onClickMarkAlreadyKnow() {
                checkFirstGuideBeforeMarkMastered();
            }

            @Override
            public void onNextClick(View view) {
                // Every choice button checks the network first and, when it is down, only shows a
                // toast, leaving currentClickType unchanged.
                if (!Utils.isNetConnectNoMsg(getContext())) {
                    KToast.show(getContext(),"网络连接错误，请检查网络");
                    return;
                }
                currentClickType = CLICK_UNSURE;
                // On first use, the detail page opens only after the guide dialog is dismissed,
                // and the flag is cleared at the same moment, so the guide appears once. The 2
                // passed here (CLICK_UNKNOWN's value) is the same state code readyToShowParaphrase
                // uses for unsure.
                if (SharedPreferencesHelper.getBoolean(getContext(), "isFirstUnsure", true)) {
                    Dialog firstUnsureDialog = createFirstGuideDialog("不确定的单词怎么办","后续会为您安排合理的复习");
                    firstUnsureDialog.setOnDismissListener(dialog -> {
                        SharedPreferencesHelper.setBoolean(getContext(), "isFirstUnsure", false);
                        showDetailLayout(CLICK_UNKNOWN);
                    });
                    firstUnsureDialog.show();
                } else {
                    showDetailLayout(CLICK_UNKNOWN);
                }

            }

            @Override
            public void onEasyOrDeleteClick(View anchorView) {
                if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
                    KToast.show(KApp.getApplication(),"网络连接错误，请检查网络");
                    return;
                }
                currentClickType = CLICK_KNOWN;
                // Choosing "known" leads to an exam on the current word rather than the detail
                // page; showExamLayout then sees CLICK_KNOWN and passes true to setExamData.
                if (SharedPreferencesHelper.getBoolean(getContext(), "isFirstKnown", true)) {
                    Dialog firstKnownDialog = createFirstGuideDialog("认识的单词去哪了","将会安排一次测试，答对后将不再出现，答错了将会安排合理的复习");
                    firstKnownDialog.setOnDismissListener(dialog -> {
                        SharedPreferencesHelper.setBoolean(getContext(), "isFirstKnown", false);
                        showExamLayout(mPresenter.getCurrentReciteWordModel());
                    });
                    firstKnownDialog.show();
                } else {
                    showExamLayout(mPresenter.getCurrentReciteWordModel());
                }

            }

            @Override
            public void onUnknownClick(View anchorView) {
                checkFirstGuideBeforeMarkUnknown(true);
            }
        });

        binding.specialReciteExamLayout.setExamResultCallback(new IReciteExamResultCallback() {
            @Override
            public void onResultCorrect() {
                // The presenter check runs 700 ms later on the main-thread Handler, so the exam's
                // correct or wrong state stays visible before the presenter moves on.
                handler.postDelayed(() -> mPresenter.checkCurrentWordStateAfterExamResult(true), 700);
            }

            @Override
            public void onResultWrong() {
                handler.postDelayed(() -> mPresenter.checkCurrentWordStateAfterExamResult(false), 700);
            }

            @Override
            public void onClickMarkAlreadyKnow() {
                checkFirstGuideBeforeMarkMastered();
            }

            @Override
            public void onUnknownClick(View anchorView) {
                // false skips the first-time guide that the normal page shows, so the exam page
                // goes straight to the detail page.
                checkFirstGuideBeforeMarkUnknown(false);
            }
        });

        binding.specialReciteExamLayout.setErrorReportClickListener(errorMessage -> {
            ReciteWordBookModel bookModel = mPresenter.getCurrentReciteBookModel();
            // Reports bad exam data together with the book's name, id and type taken from the
            // presenter's current book model.
            ErrorReportHelper.createException(bookName, bookId, errorMessage, "recite exam data error", bookModel.getType());
        });

        binding.specialReciteResultLayout.addReciteClickCallback(new IReciteClickCallback() {
            @Override
            public void onClickRight() {
                // The right button on the result page asks the presenter whether words are left;
                // the left button triggers clock-in.
                mPresenter.checkHasLeftWords();
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onClickLeft() {
                mPresenter.clockIn();
            }

            @Override
            public void onCountDownTimeDone() {

            }
        });


        binding.ivReciteSetting.setOnClickListener(view -> {
            AutoPlayPopupWindow popupWindow = new AutoPlayPopupWindow(getContext());
            popupWindow.setAnnounceChangedListener(() -> {
                // Until a normal or exam layout has been shown there is nothing to refresh, so an
                // announce change is ignored.
                if (currentReciteLayout == null) {
                    return;
                }
                currentReciteLayout.updateSymbol(true);
            });
            popupWindow.showAsDropDown(view);
        });

        // The detail page has no previous button; its next button finishes the word according to
        // the last choice.
        binding.getRoot().findViewById(R.id.btn_recite_flow_prev).setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.btn_recite_flow_next).setOnClickListener(view -> {
            checkCurrentClickType();
        });


        binding.ivReciteClose.setOnClickListener(view -> showExistDialog());

    }

    /**
     * Unsure and unknown go to different presenter handlers; for CLICK_KNOWN or -1, next does
     * nothing.
     */
    private void checkCurrentClickType() {
        if (currentClickType == CLICK_UNKNOWN) {
            mPresenter.dealWithUnKnown(false);
        } else if (currentClickType == CLICK_UNSURE) {
            mPresenter.dealWithUnSure(false);
        }
    }

    @Override
    public void showReciteFlowLayout() {
        binding.flReciteFlowRoot.setVisibility(View.VISIBLE);

        binding.llReciteDetailFragmentRoot.setVisibility(View.GONE);
        hideErrorView();
        // The blank view shown by showReadyLayout is hidden once the flow layout appears.
        if (binding.specialBlankView.getVisibility() == View.VISIBLE) {
            binding.specialBlankView.setVisibility(View.GONE);
        }
    }

    @Override
    public void readyToShowParaphrase(int currentType) {
        // The presenter's type 0 is unsure and becomes state code 2; any other value is unknown
        // and becomes 3. currentClickType is set first so that the next button dispatches
        // correctly.
        if (currentType == 0) {
            currentClickType = CLICK_UNSURE;
            showDetailLayout(2);
        } else {
            currentClickType = CLICK_UNKNOWN;
            showDetailLayout(3);
        }
    }

    @Override
    public void showReadyLayout() {
        // Starting a new round clears reciteDone, so leaving asks for confirmation again.
        reciteDone = false;
        binding.specialReciteResultLayout.setVisibility(View.GONE);
        binding.specialReciteReadyView.setVisibility(View.VISIBLE);
        binding.specialBlankView.setVisibility(View.VISIBLE);
        binding.specialReciteReadyView.showWithAnimation();
    }

    @Override
    public void jumpToReciteMainPage(String errorBookName, int bookId, int errorCode) {
        reciteMainPageNeedReset = true;
        finish();
    }

    @Override
    public void stopMediaEngine() {
        // Only a playing engine is stopped; exceptions from stopPlaying are printed and swallowed,
        // so the view call never fails.
        if (mediaEngine != null && mediaEngine.isEnginePlaying()) {
            try {
                mediaEngine.stopPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openShareWindow(ReciteShareResultModel model, List<? extends IGlossaryBrowser> glossaryBrowserList) {
        if (model == null) {
            return;
        }
        // The share bitmap is generated 200 ms after the call; a null model produces no share at
        // all.
        handler.postDelayed(() -> {
            BitmapUtils.generateShareBitmap(this, model, glossaryBrowserList);
        }, 200);
    }

    /**
     * Switches from the word flow to the detail page. type is a word-state code for the presenter
     * (2 unsure, 3 unknown), not a CLICK_ constant. The state is updated without advancing to the
     * next word; the presenter then prepares the content that arrives in showFragment.
     */
    private void showDetailLayout(int type) {
        binding.flReciteFlowRoot.setVisibility(View.GONE);
        binding.llReciteDetailFragmentRoot.setVisibility(View.VISIBLE);
        mPresenter.updateWordStateWithoutProcessNext(type);
        mPresenter.prepareFragmentData();


    }

    @Override
    public void finish() {
        // Every exit path goes through here, so each finish sets a result, RESULT_OK only after
        // jumpToReciteMainPage.
        if (reciteMainPageNeedReset) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Progress is saved and synced here rather than in finish, so it also happens when the
        // activity is destroyed without finishing.
        mPresenter.updateWordBookLatestTime();
        ReciteSyncManager.getInstance().uploadIncrementalDataByBookName(bookName, bookId);
        if (shareResultReceiver != null) {
            unregisterLocalBroadcast(shareResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onLoadRemoteData() {
        // 开始背诵打点
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("words_learnstart")
                .eventType(EventType.GENERAL)
                .eventParam("type", "start")
                .build());
        // The start event is logged, then the ready countdown begins; words load only when it
        // ends.
        showReadyLayout();
    }

    @Override
    protected void onNetLost() {
        super.onNetLost();
        // The hint view can be null if the network changes before initIds has run.
        if (noNetHintLinearLayout == null) {
            return;
        }
        // 已经显示错误界面则不管
        if (noNetHintLinearLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        showErrorView(0);
    }

    @Override
    protected void onNetAvailable() {
        super.onNetAvailable();
        if (noNetHintLinearLayout != null && noNetHintLinearLayout.getVisibility() == View.VISIBLE) {
            // Only the error type 0 that a network loss showed is cleared automatically; other
            // error types stay until refresh or showReciteFlowLayout hides them.
            if (errorNetType == 0) {
                hideErrorView();
            }
        }
    }

    private void hideErrorView() {
        noNetHintLinearLayout.setVisibility(View.GONE);
        errorNetType = -1;
    }

    @Override
    public void showErrorView(int type) {
        errorNetType = type;
        noNetHintLinearLayout.setVisibility(View.VISIBLE);
        // Each call replaces the refresh listener, and the listener always reloads the current
        // word through the presenter.
        noNetHintLinearLayout.show(type);
        noNetHintLinearLayout.setOnRefreshClickListener(() -> {
            mPresenter.refreshCurrentWordData();
        });
    }

    @Override
    public void showExamLayout(ReciteWordModel model) {
        // A null model leaves the current layout and its visibility unchanged.
        if (model == null) {
            return;
        }
        currentReciteLayout = binding.specialReciteExamLayout;
        binding.specialReciteExamLayout.setVisibility(View.VISIBLE);
        binding.specialReciteNormalLayout.setVisibility(View.GONE);
        // 直接认识
        if (currentClickType == CLICK_KNOWN) {
            binding.specialReciteExamLayout.setExamData(model.getWord(), model.getExamDataModelWrapper(), true);
        } else {
            binding.specialReciteExamLayout.setExamData(model.getWord(), model.getExamDataModelWrapper(), false);
        }
    }

    @Override
    public void showNormalLayout(ReciteWordModel model, int learnCount, String id) {
        // currentReciteLayout follows whichever layout is visible, so settings changes refresh the
        // right one.
        currentReciteLayout = binding.specialReciteNormalLayout;
        binding.specialReciteNormalLayout.setVisibility(View.VISIBLE);
        binding.specialReciteExamLayout.setVisibility(View.GONE);

        binding.specialReciteNormalLayout.setWordModel(model,id);
    }

    @Override
    public void showResultView(boolean hasNext, int wordCount, int reviewCount, long studyTime) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("words_learncomplete")
                .eventType(EventType.GENERAL)
                .build());
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("sharing_show")
                .eventType(EventType.GENERAL)
                .eventParam("where", "word_immediately")
                .build());

        // Setting reciteDone lets close and back finish without asking. The completion and
        // share-show events are logged each time the result view is shown.
        reciteDone = true;
        binding.specialReciteResultLayout.setVisibility(View.VISIBLE);
        binding.specialReciteReadyView.setVisibility(View.GONE);
        binding.specialReciteResultLayout.showResultCompleteDone(0, true);
        binding.specialReciteResultLayout.setSpecialResultInfo(hasNext, wordCount, reviewCount, studyTime);
    }

    @Override
    public void showCurrentTask(int learnCount, int reviewCount) {
        // For example, learnCount 5 and reviewCount 3 display as 还需学习5,复习3.
        binding.tvReciteCurrentMission.setText("还需学习" + learnCount + ",复习" + reviewCount);
    }

    @Override
    public void showFragment(String fragmentContent, int currentClickType) {
        // Views are cleared from the container and the fragment is replaced, so only one detail
        // fragment is present at a time. commitAllowingStateLoss avoids the exception a plain
        // commit throws after the state has been saved.
        recite_detail_container.removeAllViews();
        NewTranslateFragment fragment = NewTranslateFragment.newInstance(NewTranslateFragment.TranslateResultType.RECITE_RESULT, fragmentContent);
        FragmentManager localFragmentManager = getSupportFragmentManager();
        localFragmentManager.beginTransaction().replace(R.id.recite_detail_container, fragment).commitAllowingStateLoss();

    }


    @Override
    public int getKey() {
        // The key is this activity instance's hash code.
        return this.hashCode();
    }

    @Override
    public Context getContext() {
        return this;
    }


    private void showExistDialog() {
        // After the result view, leaving needs no confirmation; otherwise the dialog lets the user
        // continue or finish.
        if (reciteDone) {
            finish();
            return;
        }
        AppleStyleDialog.Builder builder = new AppleStyleDialog.Builder(this);
        builder.setFirstTitle("退出背单词？");
        builder.setSecondTitle("还没学完，就这么退出可惜了");
        builder.setPositiveButton("继续学习", (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("下次再背", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        builder.build().show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the same exit check as the close
        // icon.
        showExistDialog();
    }

    /**
     * 不认识的按钮，首次弹窗
     *
     * @param isNormalPageClick 哪个界面点击的
     */
    private void checkFirstGuideBeforeMarkUnknown(boolean isNormalPageClick) {
        // The network check comes before currentClickType is changed, so a failed tap leaves the
        // previous choice in place.
        if (!Utils.isNetConnectNoMsg(getContext())) {
            KToast.show(getContext(),"网络连接错误，请检查网络");
            return;
        }
        currentClickType = CLICK_UNKNOWN;
        if (isNormalPageClick) {
            if (SharedPreferencesHelper.getBoolean(getContext(), "isFirstStrange", true)) {
                Dialog firstStrangeDialog =
                        createFirstGuideDialog("不认识的单词怎么办","后续会为您安排更多的复习");
                firstStrangeDialog.setOnDismissListener(dialog -> {
                    SharedPreferencesHelper.setBoolean(getContext(), "isFirstStrange", false);
                    showDetailLayout(3);
                });
                firstStrangeDialog.show();
            } else {
                showDetailLayout(3);
            }
        } else {
            showDetailLayout(3);
        }

    }

    /**
     * 已掌握按钮，首次弹窗
     */
    private void checkFirstGuideBeforeMarkMastered() {
        if (!Utils.isNetConnectNoMsg(getContext())) {
            KToast.show(getContext(),"网络连接错误，请检查网络");
            return;
        }
        // As with the other guides, marking happens only after the first-time dialog is dismissed;
        // later taps call the presenter at once.
        if (SharedPreferencesHelper.getBoolean(getContext(), "isFirstMastered", true)) {
            Dialog firstMasterDialog = createFirstGuideDialog("标记为已掌握","你认识的单词标记为已掌握之后将不会再出现在复习当中");
            firstMasterDialog.setOnDismissListener(dialog -> {
                SharedPreferencesHelper.setBoolean(getContext(), "isFirstMastered", false);
                mPresenter.dealWithMarkMastered();
            });
            firstMasterDialog.show();
        } else {
            mPresenter.dealWithMarkMastered();
        }

    }

    /**
     * The dialog's single button only dismisses it; callers attach their follow-up step as the
     * dismiss listener, so it also runs when the dialog is closed any other way.
     */
    private Dialog createFirstGuideDialog(String firstTitle, String secondTitle) {
        AppleStyleDialog.Builder builder = new AppleStyleDialog.Builder(getContext());
        builder.setNegativeButton("好的", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setFirstTitle(firstTitle);
        builder.setSecondTitle(secondTitle);
        return builder.build();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_recite_word_layout;
    }

    @Override
    protected boolean needDataBinding() {
        return true;
    }

    @Override
    protected boolean needMediaEngine() {
        return true;
    }

    @Override
    protected boolean needNetStateChange() {
        // Asks the base class for network-change callbacks, which arrive in onNetLost and
        // onNetAvailable.
        return true;
    }

    private class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The loading dialog is hidden for every broadcast, before the action is checked.
            hideLoading();
            if (action.equals("share_succeefull")) {
                // A null presenter skips the success handling, leaving only the loading dialog
                // hidden.
                if (mPresenter == null) {
                    return;
                }
                mPresenter.dealWithShareSuccess();
            } else if (action.equals("share_failure")) {
            }
        }
    }
}
