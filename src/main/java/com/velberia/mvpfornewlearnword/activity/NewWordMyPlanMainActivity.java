/*
 * Shows the home screen of one word book's study plan: counts of words by state, today's progress
 * ring or a finished panel, the estimated days to finish, a sharing and clock-in card, and course,
 * video and banner entries. The book's name, id and type come from the launching intent. Every
 * resume runs initData, which loads the book model through the presenter and fills the counts.
 * LearnRateStatus then picks one of three display states, and getWordPrams computes the day
 * estimate. The callbacks isHasNearword and getAllmessage fill the similar-word and course
 * sections. Sharing runs from a click through the view model's LiveData to a bitmap, and a
 * share-success broadcast records a clock-in; a finished session returning with request code 1
 * resets the book and reopens the settings dialog.
 */
package com.velberia.mvpfornewlearnword.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.course.CourseDetailActivity;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.mvpfornewlearnword.bean.Bannner;
import com.velberia.mvpfornewlearnword.bean.Course;
import com.velberia.mvpfornewlearnword.bean.Video;
import com.velberia.mvpfornewlearnword.fragment.plandialog.EnsureWordNumberDialog;
import com.velberia.mvpfornewlearnword.fragment.plandialog.LoadingPlanProgressDialog;
import com.velberia.mvpfornewlearnword.fragment.plandialog.RelearningDialog;
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter;
import com.velberia.mvpfornewlearnword.view.NewWordButtonRelativeLayout;
import com.velberia.mvpfornewlearnword.view.NewWordPlanMainActvityView;
import com.velberia.mvpfornewlearnword.view.ToDayWordShowNumberView;
import com.velberia.reciteword.ReciteSettingActivity;
import com.velberia.reciteword.SimilarWordActivity;
import com.velberia.reciteword.SpecialReciteWordActivity;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteShareResultModel;
import com.velberia.reciteword.model.ReciteViewModel;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.sync.ReciteSyncManager;
import com.velberia.reciteword.view.popupwindow.ReciteSharePopupWindow;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BitmapUtils;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 新单词计划首页
 */
public class NewWordMyPlanMainActivity extends DictionaryBaseMvpActivity<NewWordPlanMainActvityView, MainPlanActivityPresenter> implements NewWordPlanMainActvityView {

    /**
     * View references are assigned once in initView, so any method that touches them must run
     * after initView.
     */
    View iv_back;
    LinearLayout all_word_layout;
    LinearLayout remember_layout;
    LinearLayout strange_word_layout;
    LinearLayout master_layout;
    StylableRelativeLayoutWithLine today_card;

    /**
     * These four counters are written by both initData and LearnRateStatus from presenter counts
     * taken per word state.
     */
    private StylableTextView allwordcount;
    private StylableTextView remembercount;
    private StylableTextView strange_wordcount;
    private StylableTextView mastercount;
    StylableTextView daycount;

    /**
     * The ring view that wordMaxShowNumber sizes and animates from the model's left progress and
     * its maximum daily count.
     */
    ToDayWordShowNumberView toDayWordShowNumberView;
    NewWordButtonRelativeLayout relayout_pre;
    StylableTextView star_word;
    StylableTextView star_word_list_momer;
    ImageView image_view_word_over;
    StylableTextView star_word_over;
    StylableTextView over_word_tv;
    StylableTextView today_card_tv;
    StylableTextView today_card_tv_showday;
    StylableRelativeLayoutWithLine new_some_word;
    StylableTextView new_word_tv, new_word_message;

    StylableTextView click_card_tv;

    StylableTextView continue_learn_tv;
    StylableRelativeLayoutWithLine continue_learn;
    StylableRelativeLayoutWithLine from_word;
    StylableTextView form_word_tv_message;
    StylableTextView course;
    ImageView course_image;
    ImageView image_teach;
    LinearLayout over_word_linearlayout;
    LinearLayout daka_today_layout;
    LinearLayout daka_linearlayout;
    StylableRelativeLayout word_vedio_relativeLayout;
    ImageView word_vedio_person_image;
    StylableTextView word_vedio_person;
    StylableTextView word_vedio;
    StylableRelativeLayout course_relativeLayout;
    NoNetHintLinearLayout noNetHintLinearLayout;
    LinearLayout linearlayout_message_item;

    TextView image_edit;
    ImageView show_operation_image;
    StylableRelativeLayout select_course;
    /**
     * 计算所乘系数
     */
    int coefficientCount;
    /**
     * 是否有相似词
     */
    boolean ishasNearWord = false;
    /**
     * 用户身份标识
     */
    int useTagId = Utils.getV10Identity();
    /**
     * 加载效果progress
     */
    LottieAnimationView mProgressBar;

    /**
     * 词书id
     */
    int id;
    /**
     * 词库名称
     */
    String bookname;

    /**
     * 词书类型
     */
    int type;

    /**
     * Obtained in init before initShareBitmap runs, because that method observes this view model's
     * share LiveData.
     */
    ReciteViewModel viewModel;
    /**
     * Built in init with both broadcast actions before registerReceiver hands it to the local
     * broadcast registration.
     */
    private IntentFilter intentFilter;
    Receiver broadcastReceiver;
    /**
     * Replaced by every initData and LearnRateStatus call; when the presenter returns null, those
     * methods return early and leave the screen as it was.
     */
    ReciteWordBookModel reciteWordBookModel;
    /**
     * Gets every onActivityResult call forwarded to it, and is dismissed when a share-success
     * broadcast arrives.
     */
    ReciteSharePopupWindow cardDownloadPop;

    /**
     * 从背词页面返回并重新背诵
     */
    boolean isFromOtherActivityRelearn = false;

    @Override
    void init() {
        StatUtilsV10.saveTop5Page(7);
        // The book name, id and type must be read before any view or presenter call, because every
        // later query is keyed by that name and id.
        parseIntent(getIntent());

        cardDownloadPop = new ReciteSharePopupWindow(this, 3);

        // The view model must exist before initShareBitmap, which registers an observer on its
        // share LiveData.
        viewModel = ViewModelProviders.of(this).get(ReciteViewModel.class);
        initView();

        // init loads no word data itself; the first initData call comes from onResume, which
        // follows creation.
        initShareBitmap();
        // registerReceiver passes this filter on, so it has to be built, with both actions, before
        // that call.
        intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("share_succeefull");
        registerReceiver();
    }

    private void parseIntent(Intent intent) {
        // On a null intent the book fields keep their previous values and the title is left
        // unchanged.
        if (intent == null) {
            return;
        }
        bookname = intent.getStringExtra("newReciteBookName");
        // A missing id or type extra becomes 0, and a missing name leaves bookname null, which
        // makes initData skip the word counts.
        id = intent.getIntExtra("newReciteBookId", 0);
        type = intent.getIntExtra("newReciteBookFromType", 0);
        setTitleV11(bookname);
    }

    private void registerReceiver() {
        // The receiver is reused if it already exists, so onDestroy always unregisters the same
        // instance that was registered.
        if (broadcastReceiver == null) {
            broadcastReceiver = new Receiver();
        }
        //动态注册侦听指定频道的接收者
        registerLocalBroadcast(broadcastReceiver, intentFilter);
    }


    /**
     * 按剩余进度刷新今日单词圆环并播放动画
     */
    private void wordMaxShowNumber() {
        // Returns before the first successful initData, while there is no model to draw from.
        if (reciteWordBookModel == null) {
            return;
        }
        // The zero check avoids dividing by a zero maximum. The float cast keeps the fraction:
        // with 15 words left out of 20, the ring gets 360 × 0.75 = 270, while integer division
        // would give 0.
        if (reciteWordBookModel.getMaxLearningCount() > 0) {
            toDayWordShowNumberView.setWordCount(360 * (((float) reciteWordBookModel.getLeftProgress() / reciteWordBookModel.getMaxLearningCount())));
        }

        // Animates the ring's "progress" property from the daily maximum down to the words left,
        // for example from 20 to 15, over one second at a constant rate.
        int wordCountNumber = reciteWordBookModel.getLeftProgress();

        ObjectAnimator animator = ObjectAnimator.ofFloat(toDayWordShowNumberView, "progress", reciteWordBookModel.getMaxLearningCount(), wordCountNumber);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Handles the local broadcasts registered in init. Only the share-success action has a branch,
     * so a "fresh" broadcast reaches onReceive and does nothing.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A successful share counts as today's clock-in, but at most once per day.
            if (intent.getAction().equals("share_succeefull")) {//分享成功的广播
                long todaytime = System.currentTimeMillis();
                if (!reciteWordBookModel.isTodayClockedIn()) {//当前没有打卡的时候才能打卡
                    // The new total is the stored count plus one, for example 5 becomes 6. It is
                    // written to the database first, then mirrored into the in-memory model.
                    int clockinNum = reciteWordBookModel.getClockInNum() + 1;
                    ReciteDataBase.getInstance().updateReciteBookClockIn(bookname, id, todaytime, clockinNum);
                    reciteWordBookModel.setTodayClockedIn(true);
                    reciteWordBookModel.setClockInNum(clockinNum);
                    // initData rebuilds the model from the database, so the "已累计打卡" label shows
                    // the new total.
                    initData();
                }
                // The share popup is closed whether or not a clock-in was recorded.
                if (cardDownloadPop != null && cardDownloadPop.isShowing()) {
                    cardDownloadPop.dismiss();
                }
            }

        }
    }

    /**
     * When the activity is reused, the new intent may name another book, so the fields are re-read
     * and the screen reloaded at once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        initData();
    }

    /**
     * Binds every view field and builds the two toolbar buttons. Click listeners for the content
     * views are attached later, in initData.
     */
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        all_word_layout = (LinearLayout) findViewById(R.id.all_word_layout);
        remember_layout = (LinearLayout) findViewById(R.id.remember_layout);
        strange_word_layout = (LinearLayout) findViewById(R.id.strange_word_layout);
        master_layout = (LinearLayout) findViewById(R.id.master_layout);
        today_card = (StylableRelativeLayoutWithLine) findViewById(R.id.today_card);
        allwordcount = (StylableTextView) findViewById(R.id.allwordcount);
        remembercount = (StylableTextView) findViewById(R.id.remembercount);
        strange_wordcount = (StylableTextView) findViewById(R.id.strange_wordcount);
        mastercount = (StylableTextView) findViewById(R.id.mastercount);
        daycount = (StylableTextView) findViewById(R.id.daycount);
        toDayWordShowNumberView = (ToDayWordShowNumberView) findViewById(R.id.todaywordshownumberView);
        relayout_pre = (NewWordButtonRelativeLayout) findViewById(R.id.relayout_pre);
        star_word = (StylableTextView) findViewById(R.id.star_word);
        star_word_list_momer = (StylableTextView) findViewById(R.id.star_word_list_momer);

        image_view_word_over = (ImageView) findViewById(R.id.image_view_word_over);
        star_word_over = (StylableTextView) findViewById(R.id.star_word_over);
        over_word_tv = (StylableTextView) findViewById(R.id.over_word_tv);

        //分享打卡
        today_card_tv = (StylableTextView) findViewById(R.id.today_card_tv);
        today_card_tv_showday = (StylableTextView) findViewById(R.id.today_card_tv_showday);
        new_some_word = (StylableRelativeLayoutWithLine) findViewById(R.id.new_some_word);
        new_word_tv = (StylableTextView) findViewById(R.id.new_word_tv);
        new_word_message = (StylableTextView) findViewById(R.id.new_word_message);


        click_card_tv = (StylableTextView) findViewById(R.id.click_card_tv);
        continue_learn_tv = (StylableTextView) findViewById(R.id.continue_learn_tv);

        continue_learn = (StylableRelativeLayoutWithLine) findViewById(R.id.continue_learn);

        from_word = (StylableRelativeLayoutWithLine) findViewById(R.id.from_word);
        form_word_tv_message = (StylableTextView) findViewById(R.id.form_word_tv_message);

        course = (StylableTextView) findViewById(R.id.course);
        course_image = (ImageView) findViewById(R.id.course_image);
        image_teach = (ImageView) findViewById(R.id.image_teach);

        over_word_linearlayout = (LinearLayout) findViewById(R.id.over_word_linearlayout);
        daka_today_layout = (LinearLayout) findViewById(R.id.daka_today_layout);
        daka_linearlayout = (LinearLayout) findViewById(R.id.daka_linearlayout);
        word_vedio_relativeLayout = (StylableRelativeLayout) findViewById(R.id.word_vedio_relativeLayout);
        word_vedio_person_image = (ImageView) findViewById(R.id.word_vedio_person_image);
        word_vedio_person = (StylableTextView) findViewById(R.id.word_vedio_person);
        word_vedio = (StylableTextView) findViewById(R.id.word_vedio);
        course_relativeLayout = (StylableRelativeLayout) findViewById(R.id.course_relativeLayout);
        noNetHintLinearLayout = (NoNetHintLinearLayout) findViewById(R.id.change_list_activity_no_net);
        linearlayout_message_item = (LinearLayout) findViewById(R.id.linearlayout_message_item);

        // The finished panel starts hidden until LearnRateStatus decides which state to show.
        over_word_linearlayout.setVisibility(View.GONE);

        image_edit = (TextView) findViewById(R.id.image_edit);
        show_operation_image = (ImageView) findViewById(R.id.show_operation_image);

        select_course = (StylableRelativeLayout) findViewById(R.id.select_course);

        mProgressBar = findViewById(R.id.yd_progressbar);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the settings screen for this book. This intent uses the keys "bookName" and
        // "bookId", not the "newRecite..." keys used by the other screens.
        View settingButton = new BaseActivity.ButtonBuilder(this)
                .setIcon(R.drawable.library_icon_large_sets)
                .setOnItemClickListener(item -> {
                    Intent intent = new Intent(NewWordMyPlanMainActivity.this, ReciteSettingActivity.class);
                    intent.putExtra("bookName", bookname);
                    intent.putExtra("bookId", id);
                    startActivity(intent);
                })
                .build();
        // The settings button fills the toolbar height and keeps 10 dp of space on its right.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = Utils.dpToPx(10.0F, getApplicationContext());
        settingButton.setLayoutParams(params);

        // The second toolbar button logs a "switch" click and opens the plan list; it passes no
        // book extras.
        addRightTools(
                settingButton,
                new BaseActivity.ButtonBuilder(this)
                        .setIcon(R.drawable.library_icon_large_wordplan)
                        .setOnItemClickListener(item -> {
                            KsoStatic.onEvent(
                                    EventParcel.newBuilder()
                                            .eventName("words_home_click")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("btn", "switch")
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .build());
                            Intent intent = new Intent(NewWordMyPlanMainActivity.this, MyLearnPlanActivity.class);
                            startActivity(intent);
                        })
                        .build()
        );
    }

    /**
     * The observer is tied to this activity's lifecycle. Each value posted after
     * viewModel.getSharePicture builds a share image from the words learned today.
     */
    public void initShareBitmap() {//初始化分享后图片的回调
        viewModel.getShareLiveData().observe(this, new Observer<ReciteShareResultModel>() {
            @Override
            public void onChanged(final ReciteShareResultModel reciteShareResultModel) {
                if (reciteShareResultModel != null) {
                    // The database read runs on an IO thread, and its result comes back on the
                    // main thread to log the event and draw the bitmap.
                    Observable.create(new ObservableOnSubscribe<List<? extends IGlossaryBrowser>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<? extends IGlossaryBrowser>> e) throws Exception {
                            // Today's learned words are looked up with the current time, so the
                            // share image reflects the words learned at the moment the share
                            // picture arrives.
                            e.onNext(ReciteDataBase.getInstance().getReciteTodayLearnedWords(bookname, id, System.currentTimeMillis()));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(todayRememberWord -> {
                                KsoStatic.onEvent(
                                        EventParcel.newBuilder()
                                                .eventName("sharing_click")
                                                .eventType(EventType.GENERAL)
                                                .eventParam("where", "word_immediately")
                                                .eventParam("channel", "moments")
                                                .build());
                                // Uses the base context and passes both the share result and the
                                // word list into the bitmap generator.
                                BitmapUtils.generateShareBitmap(NewWordMyPlanMainActivity.this.getBaseContext(), reciteShareResultModel, todayRememberWord);
                            });
                    // This event is logged on the main thread right after the async read starts,
                    // so it can be recorded before the bitmap exists.
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_punch_show")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .eventParam("content", bookname)
                                    .build());
                }

                // The loading view is hidden for every posted value, including null, closing the
                // showLoading started by the share-card click.
                hideLoading();
            }
        });
    }

    /**
     * Only toggles the Lottie view's visibility; calls are not counted, so one hide cancels any
     * number of shows.
     */
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 加载数据
     */
    public void initData() {
        // The current time is passed to the presenter so that its "today" checks match this
        // moment.
        long todaytime = System.currentTimeMillis();
        // The flags true, true are the same ones LearnRateStatus passes when it is called with
        // true.
        reciteWordBookModel = presenter.initdataForDB(bookname, id, todaytime, true, true);
        if (reciteWordBookModel == null) {
            return;
        }
        // Without a book name the four counters keep their old text.
        if (!TextUtils.isEmpty(bookname)) {
            allwordcount.setText("" + presenter.getAllWordCount(bookname, id));
            // The "remembered" figure is the sum of the counts for states 2 and 3. For example, 12
            // and 5 display as 17.
            int rembmerCount = presenter.getTitleCount(bookname, id, 2);
            rembmerCount += presenter.getTitleCount(bookname, id, 3);
            remembercount.setText(rembmerCount + "");
            strange_wordcount.setText("" + presenter.getTitleCount(bookname, id, 0));
            mastercount.setText("" + presenter.getTitleCount(bookname, id, 1));
        }

        /**
         * 所有按钮添加点击事件
         */
        relayout_pre.setOnClickListener(clickListener);
        // The listeners are set again on every load; each call replaces the previous one, so
        // clicks do not fire twice.
        star_word_over.setOnClickListener(clickListener);
        click_card_tv.setOnClickListener(clickListener);
        continue_learn.setOnClickListener(clickListener);
        new_word_tv.setOnClickListener(clickListener);
        daycount.setOnClickListener(clickListener);
        all_word_layout.setOnClickListener(clickListener);
        remember_layout.setOnClickListener(clickListener);
        strange_word_layout.setOnClickListener(clickListener);
        master_layout.setOnClickListener(clickListener);
        new_some_word.setOnClickListener(clickListener);
        today_card.setOnClickListener(clickListener);
        image_edit.setOnClickListener(clickListener);
        from_word.setOnClickListener(clickListener);
        show_operation_image.setOnClickListener(clickListener);

        // Reloads the model, refreshes the counters, chooses the display state and recomputes the
        // day estimate.
        LearnRateStatus(true);

        if (reciteWordBookModel != null) {
            today_card_tv_showday.setText("已累计打卡" + reciteWordBookModel.getClockInNum() + "天");
        } else {
            today_card_tv_showday.setText("");
        }

        // Refreshes the ring once more after LearnRateStatus; the "not finished" branch there has
        // already animated it.
        wordMaxShowNumber();

        //判断网络是否为联通状态
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            // When offline, the no-network hint is shown and the network requests are deferred
            // until the user taps refresh.
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    // A refresh shows the loader, and getAllmessage hides it once page content
                    // arrives.
                    showLoading();
                    //刷新页面
                    presenter.queryNearWord(NewWordMyPlanMainActivity.this, bookname, id);
                    presenter.getPageMessage(NewWordMyPlanMainActivity.this, type, id, useTagId);
                }
            });
        } else {
            // When online, the similar-word query and the page-content request start right away,
            // with the loader showing.
            noNetHintLinearLayout.setVisibility(View.GONE);
            showLoading();
            presenter.queryNearWord(NewWordMyPlanMainActivity.this, bookname, id);
            presenter.getPageMessage(NewWordMyPlanMainActivity.this, type, id, useTagId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 背词页面返回后已重新开始背诵，不再刷新
        if (!isFromOtherActivityRelearn) {
            // The first data load of the screen also happens here, because init does not call
            // initData.
            initData();
        }
        // The flag is cleared on every resume, so it suppresses at most one refresh.
        isFromOtherActivityRelearn = false;
    }

    /**
     * The argument is passed to the presenter as its refresh flag. The model's completion flags
     * then choose among three layouts: the whole book finished, today's task finished, or still
     * learning.
     */
    public void LearnRateStatus(boolean isRefreshData) {
        long todaytime = System.currentTimeMillis();
        reciteWordBookModel = presenter.initdataForDB(bookname, id, todaytime, isRefreshData, true);
        if (reciteWordBookModel == null) {
            return;
        }
        // Asks the presenter for the dialog word count of this book id; nothing in this method
        // reads a result from that call.
        presenter.getDialogWordCount(this, id);
        if (!TextUtils.isEmpty(bookname)) {
            allwordcount.setText("" + presenter.getAllWordCount(bookname, id));
            int rembmerCount = presenter.getTitleCount(bookname, id, 2);
            rembmerCount += presenter.getTitleCount(bookname, id, 3);
            remembercount.setText(rembmerCount + "");
            strange_wordcount.setText("" + presenter.getTitleCount(bookname, id, 0));
            mastercount.setText("" + presenter.getTitleCount(bookname, id, 1));

        }
        // Whole-book completion takes priority over today's completion.
        if (reciteWordBookModel != null && reciteWordBookModel.isComplete()) {
            //表示全部单词背完了
            toDayWordShowNumberView.setVisibility(View.GONE);
            relayout_pre.setVisibility(View.GONE);
            over_word_linearlayout.setVisibility(View.VISIBLE);
            // The total word count of the book is wrapped in a font tag whose color is the hex
            // string of R.color.color_3. Html.fromHtml then renders that number in color inside
            // the congratulation text.
            int learnCount = reciteWordBookModel.getWordCount();
            String hexString = ColorUtils.getColorHexString(NewWordMyPlanMainActivity.this, R.color.color_3);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<font color=\"#");
            stringBuilder.append(hexString);
            stringBuilder.append("\">");
            stringBuilder.append("");
            stringBuilder.append(learnCount);
            stringBuilder.append("</font>");
            String everydayCount = "恭喜你完成今天" + stringBuilder + "个单词";
            over_word_tv.setText(Html.fromHtml(everydayCount));
            daka_today_layout.setVisibility(View.GONE);
            daka_linearlayout.setVisibility(View.VISIBLE);
            // 可以打卡显示打卡，不能显示在加一次背的界面
            if (reciteWordBookModel.isTodayClockedIn()) {
                daka_linearlayout.setVisibility(View.VISIBLE);
            }
            star_word_over.setText("任务完成");
            daka_linearlayout.setVisibility(View.VISIBLE);
        } else {
            // Today's task is done, but the book is not. This state shows the daily count and the
            // daka_today_layout clock-in block instead of daka_linearlayout.
            if (reciteWordBookModel.isTodayMissionComplete()) {
                //表示当天背完了
                toDayWordShowNumberView.setVisibility(View.GONE);
                relayout_pre.setVisibility(View.GONE);
                over_word_linearlayout.setVisibility(View.VISIBLE);
                // This branch shows the daily learning target, while the whole-book branch shows
                // the total word count.
                int learnCount = reciteWordBookModel.getEverydayLearningCount();
                String hexString = ColorUtils.getColorHexString(NewWordMyPlanMainActivity.this, R.color.color_3);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("<font color=\"#");
                stringBuilder.append(hexString);
                stringBuilder.append("\">");
                stringBuilder.append("");
                stringBuilder.append(learnCount);
                stringBuilder.append("</font>");
                String everydayCount = "恭喜你完成今天" + stringBuilder + "个单词";
                over_word_tv.setText(Html.fromHtml(everydayCount));
                star_word_over.setText("今日任务完成");
                daka_today_layout.setVisibility(View.VISIBLE);
                daka_linearlayout.setVisibility(View.GONE);
            } else {
                toDayWordShowNumberView.setVisibility(View.VISIBLE);
                relayout_pre.setVisibility(View.VISIBLE);
                //今天的任务也没有完成
                String message = "今日需学习" + reciteWordBookModel.getNewWordsCount() + "个,复习" + reciteWordBookModel.getReviewWordsCount() + "个";
                // For example, 10 new words and 25 review words give "今日需学习10个,复习25个".
                star_word_list_momer.setText(message);
                over_word_linearlayout.setVisibility(View.GONE);
                daka_today_layout.setVisibility(View.GONE);
                daka_linearlayout.setVisibility(View.GONE);
                // The ring is animated here only in the "still learning" state; in the other
                // states it is hidden.
                wordMaxShowNumber();
            }

        }
        /**
         * 刷新预计完成天数
         */
        getWordPrams(false);
    }

    /**
     * 设置预计完成天数的显示
     */
    public void getWordPrams(boolean isFreshAll) {
        // Passing true forces a coefficient of 4. Otherwise the coefficient comes from the
        // presenter for this book.
        if (isFreshAll) {
            coefficientCount = 4;
        } else {
            // The result is also stored for showSettingDialog, which passes it to the settings
            // dialog.
            coefficientCount = presenter.getCoefficientCount(bookname, id);
        }

        // Reads the model without a null check, so every caller must already have a loaded model.
        int allMaxWordNumber = reciteWordBookModel.getMaxLearningCount();
        // With a zero coefficient or a zero daily maximum, the estimate cannot be computed, so the
        // stored expected cycle is shown instead.
        if (coefficientCount == 0 || allMaxWordNumber == 0) {
            daycount.setText("预计" + reciteWordBookModel.getExpectedCycle() + "天完成，已完成" + reciteWordBookModel.getInsistDays() + "天");
        } else {
            // Remaining words are the memorizing list size plus the state-0 count, multiplied by
            // the coefficient. For example, (30 + 70) × 4 = 400; with a daily maximum of 20, that
            // is 20 days, plus 5 days already kept, gives 25.
            int allWordNumber = presenter.chiceMemorizingWordsSize(bookname, id) + presenter.getTitleCount(bookname, id, 0);
            allWordNumber = allWordNumber * coefficientCount;
            float predictedDays = 1.0f * allWordNumber / allMaxWordNumber;
            // Math.ceil rounds any partial day up, so 410 / 20 = 20.5 becomes 21 days.
            int allDay = (int) Math.ceil(predictedDays) + reciteWordBookModel.getInsistDays();
            daycount.setText("预计" + allDay + "天完成，" + "已完成" + reciteWordBookModel.getInsistDays() + "天");
        }

    }

    /**
     * Called by the MVP base class to build this screen's presenter.
     */
    @Override
    public MainPlanActivityPresenter createPresent() {
        return new MainPlanActivityPresenter();
    }

    /**
     * 是否有相似词
     *
     * @param ishasNearWord
     */
    @Override
    public void isHasNearword(boolean ishasNearWord, int Number) {
        // Stores the flag, then shows the similar-word entry with the given count, or hides it.
        this.ishasNearWord = ishasNearWord;
        if (ishasNearWord) {
            from_word.setVisibility(View.VISIBLE);
            form_word_tv_message.setText("今日可多记忆" + Number + "个单词");
        } else {
            from_word.setVisibility(View.GONE);
        }
    }

    /**
     * 网络获取请求的界面的信息（课程，视频等）
     *
     * @param courseList
     * @param video
     */
    @Override
    public void getAllmessage(ArrayList<Course> courseList, Video video, Bannner bannner) {
        // An empty or null list leaves the course section as it was.
        if (courseList != null && courseList.size() > 0) {
            select_course.setVisibility(View.VISIBLE);
            linearlayout_message_item.setVisibility(View.VISIBLE);
            // Existing rows are removed first, so a second delivery, such as after an offline
            // refresh, does not duplicate the course rows.
            if (linearlayout_message_item.getChildCount() != 0) {
                linearlayout_message_item.removeAllViews();
            }
            for (int i = 0; i < courseList.size(); i++) {
                // Each course inflates its own row from new_word_plan_itme and loads its image and
                // title before the other fields.
                View view = View.inflate(this, R.layout.new_word_plan_itme, null);
                ImageView image_teach = (ImageView) view.findViewById(R.id.image_teach);
                TextView course_title = (TextView) view.findViewById(R.id.course_title);
                TextView course_teach_name = (TextView) view.findViewById(R.id.course_teach_name);
                TextView course_time = (TextView) view.findViewById(R.id.course_time);
                TextView course_message_item = (TextView) view.findViewById(R.id.course_message_item);
                ImageLoader.getInstances().displayImage(courseList.get(i).getImage(), image_teach);
                course_title.setText(courseList.get(i).getName());

                if (courseList.get(i) != null) {
                    String teacherName = "";
                    String schoolHour = "";
                    String desc = "";
                    String id = "";
                    Course course1 = courseList.get(i);
                    teacherName = courseList.get(i).getTeacherName();
                    schoolHour = courseList.get(i).getSchoolHour();
                    desc = courseList.get(i).getDesc();
                    id = courseList.get(i).getId();
                    // Teacher, hours and description are set only when all three are non-empty;
                    // otherwise the row keeps the layout's default text for them.
                    if (!TextUtils.isEmpty(teacherName) && !TextUtils.isEmpty(schoolHour) && !TextUtils.isEmpty(desc)) {
                        course_teach_name.setText("" + teacherName);
                        course_time.setText(schoolHour);
                        course_message_item.setText(desc);
                    }

                    //课程分别进入
                    String finalId = id;
                    // The anonymous listener captures the local copies course1 and finalId. The
                    // local id shadows the book id field, so the course id is what goes into the
                    // intent.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KsoStatic.onEvent(
                                    EventParcel.newBuilder()
                                            .eventName("words_home_click")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("btn", "course")
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .build());
                            //埋点
                            PayTraceEditor.newInstance().addBuyTrace(course1);
                            Intent intent = new Intent(NewWordMyPlanMainActivity.this, CourseDetailActivity.class);
                            intent.putExtra("newReciteBookFromType", type);
                            intent.putExtra("courseId", finalId);
                            startActivity(intent);
                        }
                    });
                    // Only rows whose course is non-null are added to the list.
                    linearlayout_message_item.addView(view);
                }
            }
        }

        //视频跳转
        if (video != null) {
            // The video section is shown whenever a video object arrives, even if its text cannot
            // be filled.
            word_vedio_relativeLayout.setVisibility(View.VISIBLE);
            String course = "";//课程
            String number = "";//参加人数
            String url = "";//网址
            course = video.getCourse();
            // Built by string concatenation, so number is never empty, and the text check below
            // depends only on course.
            number = video.getNumber() + "";
            url = video.getUrl();
            if (!TextUtils.isEmpty(course) && !TextUtils.isEmpty(number)) {
                word_vedio_person.setText("主讲人 " + course + " " + "参加人数 " + number);
                ImageLoader.getInstances().displayImage(url, word_vedio_person_image, true);
            }

            // The class id is read once here; clicks open the course detail screen with it and the
            // book type.
            String videodid = video.getClassId();
            word_vedio_relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "videocourse")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    //埋点
                    PayTraceEditor.newInstance().addBuyTrace(video);
                    Intent intent = new Intent(NewWordMyPlanMainActivity.this, CourseDetailActivity.class);
                    intent.putExtra("courseId", videodid);
                    intent.putExtra("newReciteBookFromType", type);
                    startActivity(intent);
                }
            });
        }
        // The banner is shown only when title, paraphrase and image are all present, though only
        // title and image are displayed.
        if (bannner != null && bannner.getTitle() != null && bannner.getParaphrase() != null && bannner.getImage() != null) {
            course_relativeLayout.setVisibility(View.VISIBLE);
            course.setText(bannner.getTitle());
            ImageLoader.getInstances().displayImage(bannner.getImage(), course_image, false);
            course_relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing unless the banner also has a URL. When it does, the
                    // jump goes through Utils.urlJump with the banner's type and id.
                    if (bannner.getImage() != null && bannner.getUrl() != null) {

                        KsoStatic.onEvent(
                                EventParcel.newBuilder()
                                        .eventName("words_home_click")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("btn", "banner")
                                        .eventParam("role", Utils.getV10IdentityString())
                                        .build());
                        //埋点
                        PayTraceEditor.newInstance().addBuyTrace(bannner);
                        Utils.urlJump(NewWordMyPlanMainActivity.this, bannner.getType(), bannner.getUrl(), "", bannner.getId());
                    }
                }
            });
        }
        // Hides the loader shown by initData or by the offline refresh; this call ends that
        // request cycle.
        hideLoading();
    }

    /**
     * 点击事件监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cases that launch their own screen or dialog set this to null; the rest fill it in,
            // and the shared startActivity at the end runs it.
            Intent newintent = null;
            // The four list cases differ only in the newReciteWordType value passed: 2, 4, 0 or 1.
            switch (v.getId()) {
                case R.id.all_word_layout: { //跳转全部单词
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "wordslist")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    newintent = new Intent(NewWordMyPlanMainActivity.this, LearnPlanWordShowActivity.class);
                    newintent.putExtra("newReciteBookName", bookname);
                    newintent.putExtra("newReciteBookId", id);
                    newintent.putExtra("newReciteBookFromType", type);
                    newintent.putExtra("newReciteWordType", 2);
                    break;
                }
                case R.id.remember_layout://跳转已经记住的单词
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "wordslist")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    newintent = new Intent(NewWordMyPlanMainActivity.this, LearnPlanWordShowActivity.class);
                    newintent.putExtra("newReciteBookName", bookname);
                    newintent.putExtra("newReciteBookId", id);
                    newintent.putExtra("newReciteBookFromType", type);
                    newintent.putExtra("newReciteWordType", 4);
                    break;
                case R.id.strange_word_layout: //跳转 陌生单词
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "wordslist")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    newintent = new Intent(NewWordMyPlanMainActivity.this, LearnPlanWordShowActivity.class);
                    newintent.putExtra("newReciteBookName", bookname);
                    newintent.putExtra("newReciteBookId", id);
                    newintent.putExtra("newReciteBookFromType", type);
                    newintent.putExtra("newReciteWordType", 0);
                    break;
                case R.id.master_layout: //跳转 已经掌握单词
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "wordslist")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    newintent = new Intent(NewWordMyPlanMainActivity.this, LearnPlanWordShowActivity.class);
                    newintent.putExtra("newReciteBookName", bookname);
                    newintent.putExtra("newReciteBookId", id);
                    newintent.putExtra("newReciteBookFromType", type);
                    newintent.putExtra("newReciteWordType", 1);
                    break;
                case R.id.new_some_word: //单词卡片
                case R.id.relayout_pre: {//每日背单词
                    // The words still available are state-0 words plus state-2 and state-3 words
                    // due by now. If all three counts are 0, only a toast is shown.
                    long lastTime = System.currentTimeMillis();
                    int toDaynewRemems = ReciteDataBase.getInstance().getReciteWordsCountByState(bookname, id, 0);
                    int toDayRemems = ReciteDataBase.getInstance().getPastReciteWordsCount(bookname, id, 2, lastTime);
                    int toDayTagRemems = ReciteDataBase.getInstance().getPastReciteWordsCount(bookname, id, 3, lastTime);
                    if ((toDaynewRemems + toDayRemems + toDayTagRemems) == 0) {
                        KToast.show(NewWordMyPlanMainActivity.this, "剩余单词明天再背");
                    } else {
                        newintent = new Intent(NewWordMyPlanMainActivity.this, SpecialReciteWordActivity.class);
                        newintent.putExtra("newReciteBookName", bookname);
                        newintent.putExtra("newReciteBookId", id);
                        newintent.putExtra("newReciteBookFromType", type);
                        // Request code 1 lets onActivityResult reset the book and reopen the
                        // settings dialog when the session returns RESULT_OK.
                        startActivityForResult(newintent, 1);
                    }
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "start")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());

                    // Cleared because the activity was already started for a result, so the shared
                    // startActivity must not launch it again.
                    newintent = null;
                    break;
                }
                case R.id.today_card:
                case R.id.click_card_tv: {//今日单词分享打卡
                    // The loader stays visible until the share LiveData observer hides it.
                    showLoading();
                    if (reciteWordBookModel != null && presenter != null) {
                        // The picture is only requested when a model and a presenter exist.
                        viewModel.getSharePicture();
                    }
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "punch")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    newintent = null;
                    break;
                }

                //继续学习页面
                case R.id.continue_learn: {
                    // No screen is launched here; the relearn dialog decides what happens next.
                    showRelearnDialog();
                    newintent = null;
                    break;
                }
                case R.id.new_word_tv: //更多单词
                {
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "20more")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    // The same availability check as the start button, but a zero result returns
                    // early, so neither a launch nor the shared startActivity follows.
                    long currenttime = System.currentTimeMillis();
                    int toDayRemems = ReciteDataBase.getInstance().getPastReciteWordsCount(bookname, id, 2, currenttime);
                    int toDayTagRemems = ReciteDataBase.getInstance().getPastReciteWordsCount(bookname, id, 3, currenttime);
                    int toDaynewRemems = ReciteDataBase.getInstance().getReciteWordsCountByState(bookname, id, 0);
                    if (toDayTagRemems == 0 && toDayRemems == 0 && toDaynewRemems == 0) {
                        KToast.show(NewWordMyPlanMainActivity.this, "剩余的单词明天再背诵");
                        return;
                    }
                    // This path uses a plain startActivity, so the recite screen's result never
                    // reaches onActivityResult and cannot trigger the relearn reset.
                    newintent = new Intent(NewWordMyPlanMainActivity.this, SpecialReciteWordActivity.class);
                    newintent.putExtra("newReciteBookName", bookname);
                    newintent.putExtra("newReciteBookId", id);
                    newintent.putExtra("newReciteBookFromType", type);
                    break;
                }
                case R.id.daycount: //修改设置
                case R.id.image_edit: {
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "modify")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    // Opens the settings dialog with the reset word count filled in, not as a
                    // first-time setup and not in relearn mode.
                    showSettingDialog(false, true, false);
                    newintent = null;
                    break;
                }
                case R.id.from_word: //跳转和相似单词界面
                    // Opens the similar-word screen for this book; no click event is logged for
                    // this case.
                    newintent = new Intent(NewWordMyPlanMainActivity.this, SimilarWordActivity.class);
                    newintent.putExtra("newReciteBookName", bookname);
                    newintent.putExtra("newReciteBookId", id);
                    newintent.putExtra("newReciteBookFromType", type);
                    break;
                case R.id.show_operation_image: //跳转到操作页面
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("words_home_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "explanation")
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .build());
                    // The explanation screen receives no book extras.
                    newintent = new Intent(NewWordMyPlanMainActivity.this, OperationActivity.class);
                    break;
            }
            // Cases that return early, such as an empty "more words" check, never reach this
            // launch.
            if (newintent != null) {
                startActivity(newintent);
            }
        }
    };

    /**
     * 设置对话框
     */
    EnsureWordNumberDialog ensureWordNumberDialog;

    public void showSettingDialog(boolean isfirst, boolean isCount, boolean isRelearn) {
        // The dialog gets the current model and the coefficient from the last getWordPrams call,
        // so both must be loaded before it is opened.
        EnsureWordNumberDialog.Builder builder = new EnsureWordNumberDialog.Builder(NewWordMyPlanMainActivity.this, reciteWordBookModel);
        builder.setListCount(bookname, id, coefficientCount);
        if (isCount) {
            // The reset count is the sum of states 0, 2 and 3. For example, 70 + 12 + 5 passes 87,
            // along with the daily maximum as a string.
            int data = presenter.getTitleCount(bookname, id, 0);
            data = data + presenter.getTitleCount(bookname, id, 2);
            data = data + presenter.getTitleCount(bookname, id, 3);
            builder.setResetWordCount(true, data, reciteWordBookModel.getMaxLearningCount() + "");
        }

        if (isRelearn) {
            builder.setRelearn(true);
        }

        // The callback saves the chosen daily count and cycle to the database first, then copies
        // them into the in-memory model before reloading.
        builder.setNegativeButton(new EnsureWordNumberDialog.Builder.DialogResult() {
            @Override
            public void getWordCountResult(int wordCeount, int expectedCycle) {
                ReciteDataBase.getInstance().updateReciteBookScheme(bookname, id, wordCeount, expectedCycle, 1);
                reciteWordBookModel.setMaxLearningCount(wordCeount);
                reciteWordBookModel.setExpectedCycle(expectedCycle);

                // Only a first-time setup shows the loading progress dialog; none of the calls in
                // this class pass true.
                if (isfirst) {
                    NewWordMyPlanMainActivity.this.showLoadingDialog();
                }
                // initData ends in getWordPrams(false). In relearn mode the forced call below must
                // come after it, or the presenter's coefficient would replace the forced 4.
                initData();
                if (isRelearn) {
                    NewWordMyPlanMainActivity.this.getWordPrams(true);
                }
                // The field is assigned by create before the dialog is shown, so it is always set
                // by the time this callback runs.
                ensureWordNumberDialog.dismiss();
            }
        });
        ensureWordNumberDialog = builder.create();
        ensureWordNumberDialog.show();
    }

    /**
     * 进度对话框
     */
    LoadingPlanProgressDialog authorityDictDownloadProgressDialog;

    /**
     * 加载进度对话框
     */
    public void showLoadingDialog() {
        // The progress dialog is shown at once; a background thread then drives its progress
        // through the handler.
        authorityDictDownloadProgressDialog = new LoadingPlanProgressDialog.Builder(NewWordMyPlanMainActivity.this).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each step adds a random whole number from 0 to 19 and sleeps 300 ms. Reaching
                // 110 takes at least six steps (6 × 19 = 114), so at least 1.8 seconds.
                while (status < 110) {
                    status = doWork1();
                    // The message carries no data; the handler reads the shared status field
                    // instead.
                    Message msg = new Message();
                    // 通知更新进度
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /***
     * 进度条
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler was created on the main thread when the activity was constructed, so the
            // dialog is updated there.
            super.handleMessage(msg);
            authorityDictDownloadProgressDialog.setProgress(status);
            // The dialog closes once status reaches 100, while the worker thread keeps going until
            // 110.
            if (status >= 100) {
                authorityDictDownloadProgressDialog.dismiss();
            }
        }
    };


    /**
     * hasData collects the random steps from doWork1, and status mirrors the latest sum for the
     * handler. The worker thread and the main thread share both.
     */
    int hasData = 0;
    int status = 0;

    /***
     * 模拟进度增长
     */
    private int doWork1() {
        // Math.random() × 20, cast to int, gives 0 to 19, so a step can add nothing.
        hasData += (int) (Math.random() * 20);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return hasData;
    }

    /**
     * 重新学习对话框
     */
    public void showRelearnDialog() {
        // On confirmation the order is: reset the book in the database, reload, force the
        // coefficient, then open the settings dialog in relearn mode.
        RelearningDialog.Builder builder = new RelearningDialog.Builder(NewWordMyPlanMainActivity.this);
        builder.setReStartWordPlanInterface(new RelearningDialog.Builder.ReStartWordPlanInterface() {
            @Override
            public void reSrart() {
                reSetPlan();
                initData();
                // initData has just recomputed the estimate with the presenter's coefficient, so
                // this call replaces it with the forced value of 4.
                getWordPrams(true);  //强制重新计算
                showSettingDialog(false, true, true);
            }
        });
        builder.create().show();
    }

    /**
     * 重置词书并重新开始背诵
     */
    public void relearnFromOtherActivity() {
        // Unlike showRelearnDialog, no reload happens here; the data refreshes when the settings
        // dialog's callback calls initData.
        reSetPlan();
        showSettingDialog(false, true, true);
    }

    private void reSetPlan() {
        ReciteDataBase.getInstance().resetReciteBook(bookname, id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share popup first, whatever the request code.
        if (cardDownloadPop != null) {
            cardDownloadPop.onActivityResult(requestCode, resultCode, data);
        }
        // Only RESULT_OK with request code 1, from the start button's recite session, triggers the
        // reset path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: //背诵完毕后重新背
                    relearnFromOtherActivity();
                    // This flag is set after the reset, so the onResume that follows skips
                    // initData. onResume then clears it, so later resumes refresh as usual.
                    isFromOtherActivityRelearn = true;
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver created in registerReceiver.
        if (broadcastReceiver != null) {
            unregisterLocalBroadcast(broadcastReceiver);
        }

        // On the way out, the book's incremental data is uploaded by name and id through the sync
        // manager.
        ReciteSyncManager.getInstance().uploadIncrementalDataByBookName(bookname, id);
    }

    @Override
    public NewWordPlanMainActvityView CreateView() {
        return this;
    }

    @Override
    protected int getLayoutResId() {
        // Supplies the layout holding every view id that initView looks up.
        return R.layout.new_word_plan_main_activity_layout;
    }
}
