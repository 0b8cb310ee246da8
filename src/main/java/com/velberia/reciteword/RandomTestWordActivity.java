/*
 * Runs a timed random word test for one word book, acting as the view for RandomTestWordPresenter.
 * When the screen resumes with a network, it asks the presenter to load the book's words, shows a
 * ready countdown, and then lets the presenter supply each exam word. Answers are reported to the
 * presenter after a short delay, and wrong or unknown answers open a detail page for the current
 * word. A result panel at the end offers a retry, adding words to review and sharing. Closing
 * during a test asks for confirmation, and network changes toggle a no-network hint.
 */
package com.velberia.reciteword;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.fragment.NewTranslateFragment;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.mvpsupport.MvpSupportActivity;
import com.velberia.reciteword.interfaces.IRandomTestResultCallback;
import com.velberia.reciteword.interfaces.IReciteExamResultCallback;
import com.velberia.reciteword.interfaces.IReciteResultShareCallback;
import com.velberia.reciteword.interfaces.OnTimeFinishCallback;
import com.velberia.reciteword.model.ExamDataModelWrapper;
import com.velberia.reciteword.model.RandomTestWord;
import com.velberia.reciteword.model.RandomTestWordWrapper;
import com.velberia.reciteword.model.ReciteShareResultModel;
import com.velberia.reciteword.presenter.RandomTestWordContract;
import com.velberia.reciteword.presenter.RandomTestWordPresenter;
import com.velberia.reciteword.view.CountDownTimeView2;
import com.velberia.reciteword.view.ReciteWordResultLayout;
import com.velberia.reciteword.view.SpecialReciteExamLayout;
import com.velberia.reciteword.view.popupwindow.AutoPlayPopupWindow;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BitmapUtils;
import com.velberia.util.Utils;

import java.util.List;

public class RandomTestWordActivity extends MvpSupportActivity<RandomTestWordPresenter> implements RandomTestWordContract.View, OnTimeFinishCallback {

    /**
     * Intent extra key for the serialized BookBean this screen tests.
     */
    public static final String BOOK_BEAN = "book_bean";
    private SpecialReciteExamLayout reciteExamLayout;
    private FrameLayout recite_detail_container;
    private LinearLayout ll_glossary_recite_ready_layout;
    private View recite_detail_root;
    private TextView tv_current_mission;
    private CountDownTimeView2 timeView;
    private BookBean bookBean;
    private View blank_view;
    private ReciteWordResultLayout glossary_result_layout;
    private NoNetHintLinearLayout noNetHintLinearLayout;
    private static final int NET_STATE_AVAILABLE = 0;
    private static final int NET_STATE_LOST = 1;
    private Handler handler;
    /**
     * Set once the presenter delivers data or starts the ready countdown; after that, later
     * resumes and reconnects do not load the book again.
     */
    private boolean dataLoaded = false;
    private Dialog loadingDialog;

    @Override
    protected RandomTestWordPresenter createPresenter() {
        return new RandomTestWordPresenter(this, bookBean, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_glossary_recite_word_layout;
    }

    @Override
    protected boolean needMediaEngine() {
        return true;
    }

    @Override
    protected boolean needNetStateChange() {
        return true;
    }

    @Override
    protected void onInitView() {
        // Dispatches network-state messages on the main thread: the available message hides the
        // hint and requests data, and the lost message shows the hint. The same handler also runs
        // the delayed answer callbacks below.
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case NET_STATE_AVAILABLE:
                        noNetHintLinearLayout.setVisibility(View.GONE);
                        requestData();
                        break;
                    case NET_STATE_LOST:
                        showNoNetView();
                        break;
                }
            }
        };
        // The book must be in the intent, because requestData reads its id without a null check.
        bookBean = (BookBean) getIntent().getSerializableExtra(BOOK_BEAN);
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        // Swipe-back is off during the test, so leaving goes through checkAvailableClose; the exit
        // dialog turns it back on when it is cancelled or dismissed.
        setSwipeBackEnable(false);
        tv_current_mission = (TextView) findViewById(R.id.tv_recite_current_mission);
        ll_glossary_recite_ready_layout = (LinearLayout) findViewById(R.id.glossary_ready_layout);
        timeView = (CountDownTimeView2) findViewById(R.id.count_down_view_glossary_recite_ready);
        timeView.setOnTimeFinishCallback(this);
        blank_view = findViewById(R.id.special_blank_view);
        noNetHintLinearLayout = (NoNetHintLinearLayout) findViewById(R.id.special_recite_no_net_view);
        reciteExamLayout = (SpecialReciteExamLayout) findViewById(R.id.random_test_recite_exam_layout);
        // The exam layout plays pronunciation through the activity's media engine, which
        // needMediaEngine requests.
        reciteExamLayout.applyMediaEngine(mediaEngine);
        reciteExamLayout.setExamResultCallback(new IReciteExamResultCallback() {
            @Override
            public void onResultCorrect() {
                // The 700 ms delay keeps the answer feedback visible before the presenter
                // advances.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.dealWithCorrect();
                    }
                }, 700);

            }

            @Override
            public void onResultWrong() {
                // After the same delay, a wrong answer shows the current word's detail page;
                // nothing is shown if the presenter has no current word.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mPresenter.getCurrentWord())) {
                            showFragment(mPresenter.getCurrentWord(), 0);
                        }
                    }
                }, 700);

            }

            @Override
            public void onClickMarkAlreadyKnow() {

            }

            @Override
            public void onUnknownClick(View view) {
                if (!TextUtils.isEmpty(mPresenter.getCurrentWord())) {
                    showFragment(mPresenter.getCurrentWord(), 0);
                }
            }
        });
        recite_detail_root = findViewById(R.id.ll_recite_detail_fragment_root);
        recite_detail_container = (FrameLayout) findViewById(R.id.recite_detail_container);
        // The detail page has no previous button; its next button hands control back to the
        // presenter through dealWithWrong.
        findViewById(R.id.btn_recite_flow_prev).setVisibility(View.GONE);
        findViewById(R.id.btn_recite_flow_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.dealWithWrong();
            }
        });
        findViewById(R.id.iv_recite_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoPlayPopupWindow window = new AutoPlayPopupWindow(getContext());
                // When the popup reports a pronunciation setting change, the exam layout is
                // refreshed with updateSymbol(true).
                window.setAnnounceChangedListener(()->reciteExamLayout.updateSymbol(true));
                window.showAsDropDown(v);
            }
        });
        findViewById(R.id.iv_recite_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAvailableClose()) {
                    finish();
                }
            }
        });
        glossary_result_layout = (ReciteWordResultLayout) findViewById(R.id.glossary_result_layout);
        glossary_result_layout.addReciteClickCallback(new IRandomTestResultCallback() {
            @Override
            public void onClickRight() {
                // Retry hides the result panel and shows the ready layout again before the
                // presenter restarts the test.
                glossary_result_layout.setVisibility(View.GONE);
                ll_glossary_recite_ready_layout.setVisibility(View.VISIBLE);
                mPresenter.dealWithReciteAgain();
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("wordnote_wordbook_shareing_click").eventType(EventType.GENERAL).eventParam("type", "20more").build());
            }

            @Override
            public void onEbbinghausClick(String[] selectedWord) {
                // Words are only added when at least one is selected, and the left button is then
                // disabled so the same selection cannot be added twice.
                if (selectedWord != null && selectedWord.length > 0) {
                    mPresenter.addToAibinhaosi(selectedWord);
                    glossary_result_layout.setLeftButtonEnabled(false);
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("wordnote_wordbook_shareing_click").eventType(EventType.GENERAL).eventParam("type", "addto").build());
                } else {
                    KToast.show(KApp.getApplication(), "请选择要加入的单词");
                }
            }

            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClose() {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("wordnote_wordbook_shareing_click").eventType(EventType.GENERAL).eventParam("type", "close").build());
                // Closing the result panel also goes through checkAvailableClose, so the close is
                // counted and the screen finished only when no test is running.
                if (checkAvailableClose()) {
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsResult_Close_Press", 1);
                    finish();
                }
            }

            @Override
            public void onCountDownTimeDone() {

            }
        });
        glossary_result_layout.setShareCallback(new IReciteResultShareCallback() {
            @Override
            public void startToShare() {
                mPresenter.share();
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("wordnote_wordbook_shareing_click").eventType(EventType.GENERAL).eventParam("type", "sharing").build());
            }
        });
    }

    @Override
    protected void onLoadRemoteData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network is rechecked on each resume; once data has loaded, requestData returns at
        // once, so returning to this screen does not reload.
        if (!Utils.isNetConnectNoMsg(getContext())) {
            showNoNetView();
        } else {

            requestData();
        }
    }

    private void requestData() {
        if (dataLoaded) return;
        noNetHintLinearLayout.setVisibility(View.GONE);
        mPresenter.loadWordsFromLocalByBookId(bookBean.getBookId());
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDataLoaded(ExamDataModelWrapper word) {
        // Marks loading as done, stops any pronunciation still playing and hides the blank
        // placeholder; a null wrapper leaves the no-network hint as it is.
        dataLoaded = true;
        if (mediaEngine != null && mediaEngine.isEnginePlaying()) {
            try {
                mediaEngine.stopPlaying();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        if (blank_view.getVisibility() == View.VISIBLE) {
            blank_view.setVisibility(View.GONE);
        }
        if (word != null) { // 如果有新的数据
            noNetHintLinearLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onShowShareData(ReciteShareResultModel model, List<? extends IGlossaryBrowser> mChangeResults) {
        // A share image is only built when the presenter supplies a model; the changed results go
        // to the bitmap generator with it.
        if (model == null) return;
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_click").eventType(EventType.GENERAL).eventParam("where", "completecheck").eventParam("channel", "moments").build());
        BitmapUtils.generateShareBitmap(this.getBaseContext(), model, mChangeResults);
    }

    @Override
    public void showLoading() {
        // No dialog is shown on a destroyed or finishing activity, where its window cannot be
        // attached.
        if (isDestroyed()) return;
        if (isFinishing()) return;
        if (loadingDialog != null) loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void showFragment(String word, int mode) {
        // Swaps the exam layout for the detail container and replaces its fragment;
        // commitAllowingStateLoss lets this run from the delayed callback even after state has
        // been saved.
        reciteExamLayout.setVisibility(View.GONE);
        recite_detail_root.setVisibility(View.VISIBLE);
        recite_detail_container.removeAllViews();
        NewTranslateFragment newTranslateFragment = NewTranslateFragment.newInstance(NewTranslateFragment.TranslateResultType.RECITE_RESULT, word);
        getSupportFragmentManager().beginTransaction().replace(R.id.recite_detail_container, newTranslateFragment).commitAllowingStateLoss();
    }

    @Override
    public void readyToShowResult(RandomTestWordWrapper data, int bookId, long reciteDuration, long testDuration) {
        // Shows the result panel and fills it with the test data, the book id and the two
        // durations.
        glossary_result_layout.setVisibility(View.VISIBLE);
        glossary_result_layout.setRandomTestResultInfo(data, bookId, reciteDuration, testDuration);
    }

    @Override
    public void showReadyTimeView(int time) {
        // Also sets dataLoaded, so a resume during the countdown does not request the book again.
        dataLoaded = true;
        ll_glossary_recite_ready_layout.setVisibility(View.VISIBLE);
        timeView.startCountDown();
    }

    @Override
    public void showNoNetView() {
        noNetHintLinearLayout.setVisibility(View.VISIBLE);
        noNetHintLinearLayout.show(0);
    }

    @Override
    public void showExamLayout(RandomTestWord nextWord) {
        // Hides the detail page and loads the next word, with its exam data, into the exam layout.
        reciteExamLayout.setVisibility(View.VISIBLE);
        recite_detail_root.setVisibility(View.GONE);
        reciteExamLayout.setExamData(nextWord.getWord(), nextWord.getExamDataModelWrapper(), true);
    }

    @Override
    public void showCurrentTask(int knownNumber, int totalLength) {
        // Progress shows the correct count over the total; 3 correct out of 20 shows 已答对3/20.
        tv_current_mission.setText("已答对" + knownNumber + "/" + totalLength);
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen when no test is running; otherwise the exit dialog decides.
        if (!checkAvailableClose()) return;
        super.onBackPressed();
    }

    private boolean checkAvailableClose() {
        // While a test is running, a confirm dialog is shown and false is returned. Confirming
        // logs a failed end and finishes the activity itself, while cancelling or dismissing
        // re-enables swipe-back. With no test running, a successful end is logged and the caller
        // closes the screen.
        if (mPresenter.isReciting()) {
            KCommonDialog.showDialog(this, null,
                    getResources().getString(R.string.glossary_recite_exit_hint_text),
                    () -> {
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsFlow_Close_Press", 1);
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("wordnote_wordbook_endtest").eventType(EventType.GENERAL).eventParam("type", "failed").build());
                        finish();
                    }, () -> setSwipeBackEnable(true), "确认退出", "继续背诵",
                    true, true, false, true, true, true, () -> setSwipeBackEnable(true));
            return false;
        } else {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("wordnote_wordbook_endtest").eventType(EventType.GENERAL).eventParam("type", "success").build());
            return true;
        }
    }

    @Override
    public void timeCountDone() {
        // After the ready countdown, the ready layout gives way to the blank placeholder and the
        // presenter's dealWithNext is called for the next word.
        ll_glossary_recite_ready_layout.setVisibility(View.GONE);
        blank_view.setVisibility(View.VISIBLE);
        mPresenter.dealWithNext();
    }

    @Override
    protected void onNetAvailable() {
        // On reconnect, the hint is hidden and data is loaded only if nothing has loaded yet.
        super.onNetAvailable();
        noNetHintLinearLayout.setVisibility(View.GONE);
        requestData();
    }

    @Override
    protected void onNetLost() {
        super.onNetLost();
        showNoNetView();
    }
}
