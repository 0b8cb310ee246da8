/*
 * Shows the words of one word book, passed in the intent as "bookbean", in a list sorted by time,
 * by word or at random, and brings the list back to the word the user last viewed. initData runs a
 * worker thread that queries DBManage. sendMessage then works out a resume index and posts the
 * list to mHandler, and updateList copies it into mNewwordBeanArrayList on the UI thread. Each row
 * can open the word detail, speak the word, delete it, toggle it in the Ebbinghaus list, and fetch
 * a missing meaning on a SearchRunnable thread. The order mode and the top visible word are saved
 * in onPause. Result codes from ReciteActivity pick a share dialog and update counters. Book ids
 * -111, -112 and -113 skip position tracking and hide some controls.
 */
package com.velberia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SideBar;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.comui.WordBookShareDialog;
import com.velberia.reciteword.RandomTestWordActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements Handler.Callback so that mHandler, built in a field initializer on the main thread,
 * delivers worker-thread results to handleMessage on the main looper.
 */
public class GlossaryDetailActivity extends BaseActivity implements Handler.Callback{
    public static final String TAG = "GlossaryDetailActivity";

    private static final int DAY_NO_REVIEW_HINT_DELAYED = 2000;
    /**
     * Backs the adapter and is the lock that serializes loads. It is final so both always see the
     * same instance: reloads clear and refill it instead of replacing it.
     */
    private final ArrayList<NewwordBean> mNewwordBeanArrayList = new ArrayList<>();
    /**
     * 是否打开过单词详情页
     */
    private boolean mIsDetail = false;
    private Context mContext;
    private ListView mListView;
    private GlossaryDetailAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private SideBar mSideBar;
    /**
     * One of DetailMode.TIME, WORD or RANDOM. It picks the query in initData and the last-viewed
     * lookup, and it is passed to ReciteActivity as "orderBy".
     */
    private int mOrderMode = DetailMode.TIME;
    private TextView mTvOrder;
    private ImageView mIvOrder;
    private ImageView mIvOrderArrow;
    private BookBean mBookBean;
    /**
     * Toggled between DetailMode.SHOW and HIDE by the hide button; getView reads it to show or
     * hide each row's meaning.
     */
    private int mHideMode = DetailMode.SHOW;
    private DBManage mDBManage;
    /**
     * The last scroll state. getView starts no meaning lookups while it is FLING, and the change
     * from fling to idle refreshes the adapter so the skipped rows start them.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private Dialog mLoadingDialog;
    private Handler mHandler = new Handler(this);
    /**
     * Maps each lowercase initial a–z to the index of the first word with it, with '#' for any
     * other initial. It is rebuilt on the worker thread for WORD and RANDOM loads and stays null
     * until the first such load, which the side bar listener checks.
     */
    private HashMap<Character, Integer> mWordOrderMap;
    /**
     * Debounce window shared by the card-study button and the row clicks. For example, a click
     * accepted at 10000 ms blocks one at 11500 ms (gap 1500 < 2000), but one at 12000 ms passes.
     */
    private static final int CLICK_WAIT_TIME = 2000;
    private long mClickTime = 0;
    /**
     * The word at the top of the visible list, updated in onScroll for normal books only and
     * written to the database in onPause. It starts empty.
     */
    private String lastViewWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On pads, locks to the current orientation side while still letting the sensor flip it
        // within that side.
        if(KApp.getApplication().isPad()){
            if(Utils.isLandScape(this)){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }else{
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        mContext = this;
        // Restores the order chosen last time in any book, defaulting to TIME.
        mOrderMode = Utils.getInteger(this, "order_mode", DetailMode.TIME);
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        // Not cancelable, so the user cannot dismiss it while a load is running; updateList
        // dismisses it.
        mLoadingDialog.setCancelable(false);
        mDBManage = DBManage.getInstance(mContext);
        // The book bean must be in the intent, because it is dereferenced just below with no null
        // check.
        mBookBean = (BookBean) getIntent().getSerializableExtra("bookbean");

        //如果是系统词库，但是排序依旧是按时间的话，将排序标志置为word
        if(mBookBean.isSystem()){
            if(mOrderMode == DetailMode.TIME){
                mOrderMode = DetailMode.WORD;
            }
        }

        // Book -113 is always shown in TIME order, overriding both the saved mode and the
        // system-book rule. Its order button is also hidden, so the mode cannot change.
        if(mBookBean.getBookId() == -113){
            mOrderMode = DetailMode.TIME;
        }

        // The views must be assigned before initData, because the worker thread posts updates to
        // mSideBar, mTvOrder and mIvOrder.
        setContentView(R.layout.activity_glossary_detail);
        setTitle(Html.fromHtml(mBookBean.getBookName()));
        initAllViews();
        initData(0);
        // 标记一下，生词本显示页面已经打开了
        KApp.getApplication().currentGlossaryId = mBookBean.getBookId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //保存排序方式
        if(mBookBean.getBookId() != -113){
            // Skipped for -113 because its forced TIME mode would otherwise be stored as the order
            // for every other book.
            Utils.saveInteger(mContext, "order_mode", mOrderMode);
        }

        //记录最后浏览的位置word
        if (isNormalBook(mBookBean.getBookId())) {
            // Remembered only for normal books, which are also the only ones whose scroll updates
            // lastViewWord.
            mDBManage.setLastViewWord(mBookBean.getBookId(), lastViewWord);
        }
    }

    @Override
    protected void onResume() {
        //单词数量发生变化时重新加载列表
        int nowWordCount = mDBManage.getGlossaryCountById(mBookBean.getBookId());
        // When the database count differs from the count in the bean, the list is reloaded with
        // mode 1, which looks up the last viewed word for the current order.
        if (mBookBean.getBookNewwordCount() != nowWordCount) {
            initData(1);
        } else {
            //刷新新增的单词意思
            mAdapter.notifyDataSetChanged();
            //回阅上次浏览单词的位置
            int onResumePos = 0;
            // Set by a row click. Coming back from WordDetailActivity, the word saved in onPause
            // on the way out is used, and the flag is cleared so later resumes use the
            // order-specific lookup.
            if (mIsDetail) {
                //从单词详情返回，定位到最后浏览的单词
                String lastViewWord = mDBManage.getLastViewWord(mBookBean.getBookId());
                onResumePos = checkPosition(mNewwordBeanArrayList, lastViewWord);
                mIsDetail = false;
            } else {
                switch (mOrderMode) {
                    case DetailMode.TIME: {
                        // Any exception, for example a null word reaching equals in checkPosition,
                        // leaves the index at 0, so the list goes to the top.
                        try {
                            String lastViewByDate = mDBManage.getLastViewWordByDate(mBookBean.getBookId());
                            onResumePos = checkPosition(mNewwordBeanArrayList, lastViewByDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case DetailMode.WORD: {
                        try {
                            String lastViewByWord = mDBManage.getLastViewWordByWord(mBookBean.getBookId());
                            onResumePos = checkPosition(mNewwordBeanArrayList, lastViewByWord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case DetailMode.RANDOM: {
                        try {
                            String lastViewByRandom = mDBManage.getLastViewWordByRandom(mBookBean.getBookId());
                            onResumePos = checkPosition(mNewwordBeanArrayList, lastViewByRandom);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            // Also runs right after onCreate, when the first load may not have filled the list
            // yet; checkPosition then returns 0.
            mListView.setSelection(onResumePos);
        }
        super.onResume();
    }

    /**
     * Makes one pass over the list and keeps only the first index seen for each initial, so it
     * relies on the list being sorted for the side bar to jump correctly. For example,
     * ["2nd","apple","Art","bee"] gives {'#':0,'a':1,'b':3}. Null or empty words are skipped, and
     * a new map replaces the field each time.
     */
    private void getWordPosition(ArrayList<NewwordBean> newwordBeans) {
        mWordOrderMap = new HashMap<>();
        for (int i = 0; i < newwordBeans.size(); i++) {
            if (!TextUtils.isEmpty(newwordBeans.get(i).getWord())) {
                char word = newwordBeans.get(i).getWord().toLowerCase().charAt(0);
                if (word >= 'a' && word <= 'z') {
                    if (!mWordOrderMap.containsKey(word)) {
                        mWordOrderMap.put(word, i);
                    }
                } else {
                    if (!mWordOrderMap.containsKey('#')) {
                        mWordOrderMap.put('#', i);
                    }
                }
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 is sent: obj holds the loaded list and arg1 the index to scroll to.
        // Returning false lets the Handler run its own handleMessage afterwards.
        switch (msg.what) {
            case 0: {
                int onResumePos = msg.arg1;
                ArrayList<NewwordBean> newwordBeans = (ArrayList<NewwordBean>) msg.obj;
                updateList(newwordBeans, onResumePos);
                break;
            }
        }
        return false;
    }

    /**
     * isChangePosition chooses the resume index in sendMessage: 0 uses the book's saved last word,
     * 1 uses the order-specific last word, and 2 (an order switch) goes to the top. The labels and
     * side bar are changed through runOnUiThread because this thread may not touch views.
     */
    private void initData(final int isChangePosition) {
        if(mLoadingDialog != null){
            mLoadingDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Serializes overlapping loads, for example quick order switches. The list itself
                // is rewritten later on the UI thread, outside this lock.
                synchronized (mNewwordBeanArrayList) {
                    switch (mOrderMode) {
                        case DetailMode.TIME: {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSideBar.setVisibility(View.GONE);
                                    mTvOrder.setText(R.string.glossary_detail_bottom_tools_bar_order_time_text);
                                    mIvOrder.setImageResource(R.drawable.glossary_detail_bottom_tools_bar_order_date_icon);
                                }
                            });
                            Message sendMsg = new Message();
                            sendMsg.what = 0;
                            // Time order has no side bar, so no initial-letter map is built.
                            sendMsg.obj = mDBManage.getListByDate(mBookBean.getBookId());
                            sendMessage(sendMsg, isChangePosition);
                            break;
                        }

                        case DetailMode.WORD: {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSideBar.setVisibility(View.VISIBLE);
                                    mTvOrder.setText(R.string.glossary_detail_bottom_tools_bar_order_word_text);
                                    mIvOrder.setImageResource(R.drawable.glossary_detail_bottom_tools_bar_order_word_icon);
                                }
                            });
                            Message sendMsg = new Message();
                            sendMsg.what = 0;
                            sendMsg.obj = mDBManage.getListByWord(mBookBean.getBookId());
                            // Builds the side-bar index from the same list before it is posted, so
                            // the map and the list match.
                            getWordPosition((ArrayList<NewwordBean>) sendMsg.obj);
                            sendMessage(sendMsg, isChangePosition);
                            break;
                        }

                        case DetailMode.RANDOM: {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSideBar.setVisibility(View.GONE);
                                    mTvOrder.setText(R.string.glossary_detail_bottom_tools_bar_order_random_text);
                                    mIvOrder.setImageResource(R.drawable.glossary_detail_bottom_tools_bar_order_random_icon);
                                }
                            });
                            Message sendMsg = new Message();
                            sendMsg.what = 0;
                            sendMsg.obj = mDBManage.getListByRandom(mBookBean.getBookId());
                            // The map is built for random order too, although the side bar is
                            // hidden in this mode.
                            getWordPosition((ArrayList<NewwordBean>) sendMsg.obj);
                            sendMessage(sendMsg, isChangePosition);
                            break;
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void finish() {
        // Runs on finish, which also includes the delete handler's finish when the book becomes
        // empty. It drops the random-order table and clears the app-wide marker set in onCreate.
        mDBManage.clearRandomTable();
        // 已经关掉了，标记一下
        KApp.getApplication().currentGlossaryId = -1;
        super.finish();
    }

    /**
     * Linear search for the first exact, case-sensitive match. No match gives 0, so the list goes
     * to the top. For example, "bee" in ["apple","bee"] gives 1. A null word throws on equals,
     * which the order-specific callers catch.
     */
    private int checkPosition(ArrayList<NewwordBean> newwordBeans, String word) {
        int onResumePos = 0;
        for (int i = 0; i < newwordBeans.size(); i++) {
            if (word.equals(newwordBeans.get(i).getWord())) {
                onResumePos = i;
                break;
            }
        }
        return onResumePos;
    }

    /**
     * Runs on the worker thread. The index stays 0 for non-normal books and for mode 2, so those
     * always start at the top.
     */
    private void sendMessage(Message msg, int isChangePosition) {

        int onResumePos = 0;
        msg.arg1 = onResumePos;
        if (isNormalBook(mBookBean.getBookId())) {
            if (isChangePosition == 0) {
                String lastViewWord = mDBManage.getLastViewWord(mBookBean.getBookId());
                // An empty saved word skips the search and keeps index 0.
                if (!TextUtils.isEmpty(lastViewWord))
                    msg.arg1 = checkPosition((ArrayList<NewwordBean>) msg.obj, lastViewWord);
            } else if (isChangePosition == 1) {
                ArrayList<NewwordBean> newwordBeanArrayList = (ArrayList<NewwordBean>) msg.obj;
                switch (mOrderMode) {
                    case DetailMode.TIME: {
                        try {
                            String lastViewByDate = mDBManage.getLastViewWordByDate(mBookBean.getBookId());
                            onResumePos = checkPosition(newwordBeanArrayList, lastViewByDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case DetailMode.WORD: {
                        try {
                            String lastViewByWord = mDBManage.getLastViewWordByWord(mBookBean.getBookId());
                            onResumePos = checkPosition(newwordBeanArrayList, lastViewByWord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case DetailMode.RANDOM: {
                        try {
                            String lastViewByRandom = mDBManage.getLastViewWordByRandom(mBookBean.getBookId());
                            onResumePos = checkPosition(newwordBeanArrayList, lastViewByRandom);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                msg.arg1 = onResumePos;
            }
        }
        // mHandler runs on the main looper, so handleMessage and the runOnUiThread inside
        // updateList run on the UI thread.
        mHandler.sendMessage(msg);
    }

    private void initAllViews() {
        // The no-review-day hint is hidden for book -113, and system books get the second text
        // variant.
        TextView noReviewDayTv = (TextView) findViewById(R.id.glossary_detail_no_review_day_tv);
        if(mBookBean.getBookId() == -113){
            noReviewDayTv.setVisibility(View.GONE);
        }else if(mBookBean.isSystem()){
            noReviewDayTv.setText(R.string.glossary_detail_no_review_day_text_2);
        }
        mListView = (ListView) findViewById(R.id.glossary_detail_list_view);
        mAdapter = new GlossaryDetailAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the change from fling to idle triggers a refresh, so rows bound during the
                // fling, which skipped their lookups, start them now.
                if(mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    mAdapter.notifyDataSetChanged();
                }
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only normal books track the top word, matching the guard in onPause.
                if (!isNormalBook(mBookBean.getBookId())) {
                    return;
                }
                // The guard covers a firstVisibleItem beyond the list, for example while a reload
                // has changed its size.
                if (mNewwordBeanArrayList != null && firstVisibleItem < mNewwordBeanArrayList.size()) {
                    lastViewWord = mNewwordBeanArrayList.get(firstVisibleItem).getWord();
                }
            }
        });
        TextView rightTextBtn = (TextView) findViewById(R.id.common_title_bar_right_button);
        rightTextBtn.setText("卡片学习");
        // Shown only for books other than -111, -112 and -113; otherwise it keeps the visibility
        // set in the layout.
        if(mBookBean.getBookId() != -112 && mBookBean.getBookId() != -111 && mBookBean.getBookId() != -113){
            rightTextBtn.setVisibility(View.VISIBLE);
        }
        rightTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same debounce as the row clicks, through the shared mClickTime.
                long nowTime = System.currentTimeMillis();
                if (nowTime - mClickTime < CLICK_WAIT_TIME) {
                    return;
                } else {
                    mClickTime = nowTime;
                }
                // Counts card-study opens. Each branch below matches the book name against a
                // string resource joined with the system suffix and bumps that book's own counter.
                Utils.addIntegerTimesAsync(mContext, "wordnote-reciteword", 1);
                if (mBookBean.getBookName().equals(mContext.getString(R.string.default_recommend_glossary_cet4) + mContext.getString(R.string.create_glossary_system))) {
                    Utils.addIntegerTimesAsync(mContext, "wordnote-click-opencibacet4", 1);
                } else if (mBookBean.getBookName().equals(mContext.getString(R.string.default_recommend_glossary_cet6) + mContext.getString(R.string.create_glossary_system))) {
                    Utils.addIntegerTimesAsync(mContext, "wordnote-click-opencibacet6", 1);
                } else if (mBookBean.getBookName().equals(mContext.getString(R.string.default_recommend_glossary_kaoyan) + mContext.getString(R.string.create_glossary_system))) {
                    Utils.addIntegerTimesAsync(mContext, "wordnote-click-opencibakaoyan", 1);
                }else if (mBookBean.getBookName().equals(mContext.getString(R.string.default_recommend_glossary_ielts_1) + mContext.getString(R.string.create_glossary_system))) {
                    Utils.addIntegerTimesAsync(mContext, "wordnote-click-opencibaielts-1", 1);
                }else if (mBookBean.getBookName().equals(mContext.getString(R.string.default_recommend_glossary_ielts_2)+ mContext.getString(R.string.create_glossary_system))) {
                    Utils.addIntegerTimesAsync(mContext, "wordnote-click-opencibaielts-2", 1);
                }
                Intent intent = new Intent(mContext, ReciteActivity.class);
                intent.putExtra("bookId", mBookBean.getBookId());
                intent.putExtra("bookName", mBookBean.getBookName());
                intent.putExtra("count", mBookBean.getBookNewwordCount());
                intent.putExtra("orderBy", mOrderMode);
                // Request code 112 is the one onActivityResult answers.
                startActivityForResult(intent, 112);
            }
        });
        View orderBtn = findViewById(R.id.glossary_detail_bottom_tools_bar_order);
        // Hiding the order button keeps book -113 fixed in the TIME order forced in onCreate.
        if(mBookBean.getBookId() == -113){
            orderBtn.setVisibility(View.GONE);
        }
        mTvOrder = (TextView) findViewById(R.id.glossary_detail_bottom_tools_bar_order_tv);
        mIvOrder = (ImageView) findViewById(R.id.glossary_detail_bottom_tools_bar_order_iv);
        mIvOrderArrow = (ImageView) findViewById(R.id.iv_order_arrow);
        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The popup is inflated again on every click and offers the two modes other than
                // the current one.
                View popupView = LayoutInflater.from(mContext).inflate(R.layout.menu_glossary_order, null);

                final ImageView ivItem1 = (ImageView) popupView.findViewById(R.id.iv_item1);
                final TextView tvItem1 = (TextView) popupView.findViewById(R.id.tv_item1);
                final ImageView ivItem2 = (ImageView) popupView.findViewById(R.id.iv_item2);
                final TextView tvItem2 = (TextView) popupView.findViewById(R.id.tv_item2);
                // Current TIME offers random and word, WORD offers random and time, and RANDOM
                // offers time and word.
                if(mOrderMode == DetailMode.TIME){
                    createRandomOrder(ivItem1, tvItem1);
                    createWordOrder(ivItem2, tvItem2);
                }else if(mOrderMode == DetailMode.WORD){
                    createRandomOrder(ivItem1, tvItem1);
                    createTimeOrder(ivItem2, tvItem2);
                }else if(mOrderMode == DetailMode.RANDOM){
                    createTimeOrder(ivItem1, tvItem1);
                    createWordOrder(ivItem2, tvItem2);
                }
                // measure(0, 0) uses unspecified specs, giving the content's natural height. The
                // popup takes that height and the button's width.
                popupView.measure(0, 0);
                mPopupWindow = new PopupWindow(popupView, v.getWidth(), popupView.getMeasuredHeight());
                mPopupWindow.setFocusable(true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(ThemeUtil.getThemeColor(mContext, R.color.color_10)));
                mPopupWindow.showAsDropDown(v);
                // The arrow icon changes while the popup is open, and the dismiss listener changes
                // it back.
                mIvOrderArrow.setImageResource(R.drawable.icon_glossary_order_choose_arrow);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mIvOrderArrow.setImageResource(R.drawable.icon_glossary_order_choose_arrow_up);
                    }
                });
            }
        });

        View hideBtn = findViewById(R.id.glossary_detail_bottom_tools_bar_hide);
        final TextView tvHide = (TextView) findViewById(R.id.glossary_bottom_tools_bar_hide_tv);
        final ImageView ivHide = (ImageView) findViewById(R.id.glossary_bottom_tools_bar_hide_iv);
        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between SHOW and HIDE, then updates the button's text and icon to offer
                // the opposite action.
                mHideMode = (mHideMode==DetailMode.SHOW)?DetailMode.HIDE : DetailMode.SHOW;
                switch (mHideMode) {
                    case DetailMode.SHOW: {
                        tvHide.setText(R.string.glossary_detail_bottom_tools_bar_hide_text);
                        ivHide.setImageResource(R.drawable.glossary_bottom_tools_bar_hide_icon);
                        break;
                    }
                    case DetailMode.HIDE: {
                        tvHide.setText(R.string.glossary_detail_bottom_tools_bar_show_text);
                        ivHide.setImageResource(R.drawable.glossary_bottom_tools_bar_show_icon);
                        break;
                    }
                }

                // Only rebinds the rows, and getView applies mHideMode to each meaning. It also
                // tries to dismiss the loading dialog.
                updateList();
            }
        });
        mSideBar = (SideBar) findViewById(R.id.glossary_detail_side_bar);
        TextView sideTextView = (TextView) findViewById(R.id.glossary_detail_center_tv);
        mSideBar.setTextView(sideTextView);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (mWordOrderMap == null) {
                    return;
                }
                // Lowercases the first character to match the map keys. A letter with no words has
                // no key and leaves the list where it is.
                char word = s.toLowerCase().charAt(0);

                int position = -1;
                if (mWordOrderMap.containsKey(word)) {
                    position = mWordOrderMap.get(word);
                }
                if(position != -1){
                    mListView.setSelection(position);
                }
            }
        });
    }

    /**
     * Fills one popup item with the word-order icon and text. Clicking the item's parent row
     * switches to WORD and reloads with mode 2, so the list starts at the top.
     */
    private void createWordOrder(final ImageView iv, TextView tv) {
        iv.setImageResource(R.drawable.glossary_detail_bottom_tools_bar_order_word_icon);
        tv.setText(R.string.glossary_detail_bottom_tools_bar_order_word_text);
        ((View) tv.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderMode = DetailMode.WORD;
                mPopupWindow.dismiss();
                initData(2);
            }
        });
    }

    private void createTimeOrder(ImageView iv, TextView tv) {
        // System books cannot use time order, so their time item and the divider (found through
        // the grandparent) are hidden, leaving one choice in the popup.
        if(mBookBean.isSystem()){
            ((View) tv.getParent()).setVisibility(View.GONE);
            ((View) tv.getParent().getParent()).findViewById(R.id.line).setVisibility(View.GONE);
        }else{
            iv.setImageResource(R.drawable.glossary_detail_bottom_tools_bar_order_date_icon);
            tv.setText(R.string.glossary_detail_bottom_tools_bar_order_time_text);
            ((View) tv.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderMode = DetailMode.TIME;
                    mPopupWindow.dismiss();
                    initData(2);
                }
            });
        }
    }

    /**
     * Same as the other option builders, and also counts each switch to random order.
     */
    private void createRandomOrder(ImageView iv, TextView tv) {
        iv.setImageResource(R.drawable.glossary_detail_bottom_tools_bar_order_random_icon);
        tv.setText(R.string.glossary_detail_bottom_tools_bar_order_random_text);
        ((View) tv.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimesAsync(mContext, "wordsnote_random_click", 1);
                mOrderMode = DetailMode.RANDOM;
                mPopupWindow.dismiss();
                initData(2);
            }
        });
    }

    /**
     * The dismiss is wrapped because mLoadingDialog is null after onDestroy; the thrown exception
     * is swallowed and the refresh still runs.
     */
    private void updateList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies into the existing list so the adapter keeps its backing instance. An index of 0
     * leaves the scroll position alone instead of jumping.
     */
    private void updateList(final ArrayList<NewwordBean> newwordBeans, final int onResumePos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNewwordBeanArrayList.clear();
                mNewwordBeanArrayList.addAll(newwordBeans);
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                }
                mAdapter.notifyDataSetChanged();
                if (onResumePos > 0) {
                    mListView.setSelection(onResumePos);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the card-study result is handled, and nothing happens without a network connection.
        // Result codes 111, 113, 114 and 115 pick the first makeDialog argument (1 to 4) along
        // with their own extras; data must be non-null for these codes.
        if (requestCode == 112) {
            if(!Utils.isNetConnectNoMsg(mContext) ){
                return;
            }
            WordBookShareDialog wordBookShareDialog;
            switch (resultCode) {
                case 111:
                    wordBookShareDialog = new WordBookShareDialog();
                    // Defaults to 0 if the extra is missing.
                    int finishCount = data.getIntExtra("finishCount", 0);
                    wordBookShareDialog.makeDialog(mContext, 1, 1, finishCount, 0);
                    if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet4) + mContext.getString(R.string.create_glossary_system))) {
                        Utils.saveIntegerTimes(this,"wordnote-complete-80recitecet4",0);
                    } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet6) + mContext.getString(R.string.create_glossary_system))) {
                        Utils.addIntegerTimesAsync(mContext, "wordnote-complete-100recitecet6", 1);
                    } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_kaoyan) + mContext.getString(R.string.create_glossary_system))) {
                        Utils.addIntegerTimesAsync(mContext, "wordnote-complete-100reciteckaoyan", 1);
                        Utils.saveIntegerTimes(this, "wordnote-complete-40recitekaoyan", 0);
                        Utils.saveIntegerTimes(this, "wordnote-complete-80recitekaoyan", 0);
                    } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_ielts_1) + mContext.getString(R.string.create_glossary_system))) {
                        Utils.saveIntegerTimes(this, "wordnote-complete-40recitecielts-1", 0);
                        Utils.saveIntegerTimes(this, "wordnote-complete-80recitecielts-1", 0);
                    } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_ielts_2) + mContext.getString(R.string.create_glossary_system))) {
                        Utils.addIntegerTimesAsync(mContext, "wordnote-complete-100recitecielts-2", 1);
                        Utils.saveIntegerTimes(this, "wordnote-complete-40recitecielts-2", 0);
                        Utils.saveIntegerTimes(this, "wordnote-complete-80recitecielts-2", 0);
                    }
                    break;
                case 113:
                    wordBookShareDialog = new WordBookShareDialog();
                    int percent = data.getIntExtra("percent", 0);
                    // Integer division passes tens: for example, percent 65 gives 6.
                    wordBookShareDialog.makeDialog(mContext, 2, 1, 0, percent / 10);
                    // Counters change only in two bands, 40–79 and 80 or more; below 40 only the
                    // dialog is shown.
                    if (percent >= 40 && percent < 80) {
                        if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet4) + mContext.getString(R.string.create_glossary_system))
                                || data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet6) + mContext.getString(R.string.create_glossary_system))) {
                        } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_kaoyan) + mContext.getString(R.string.create_glossary_system))) {
                            Utils.addIntegerTimesAsync(mContext, "wordnote-complete-40recitekaoyan", 1);
                        } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_ielts_1) + mContext.getString(R.string.create_glossary_system))) {
                            Utils.addIntegerTimesAsync(mContext, "wordnote-complete-40reciteielts-1", 1);
                        } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_ielts_2) + mContext.getString(R.string.create_glossary_system))) {
                            Utils.addIntegerTimesAsync(mContext, "wordnote-complete-40reciteielts-2", 1);
                        }
                    } else if (percent >= 80) {
                        if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet4) + mContext.getString(R.string.create_glossary_system))) {
                            Utils.addIntegerTimesAsync(mContext, "wordnote-complete-80recitecet4", 1);
                        } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet6) + mContext.getString(R.string.create_glossary_system))) {
                        } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_kaoyan) + mContext.getString(R.string.create_glossary_system))) {
                            Utils.addIntegerTimesAsync(mContext, "wordnote-complete-80recitekaoyan", 1);
                            Utils.saveIntegerTimes(this, "wordnote-complete-40recitekaoyan", 0);
                        } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_ielts_1) + mContext.getString(R.string.create_glossary_system))) {
                            Utils.addIntegerTimesAsync(mContext, "wordnote-complete-80reciteitlts-1", 1);
                            Utils.saveIntegerTimes(this, "wordnote-complete-40reciteitlts-1", 0);
                        } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_ielts_2) + mContext.getString(R.string.create_glossary_system))) {
                            Utils.addIntegerTimesAsync(mContext, "wordnote-complete-80reciteitlts-2", 1);
                            Utils.saveIntegerTimes(this, "wordnote-complete-40reciteitlts-2", 0);
                        }
                    }
                    break;
                case 114:
                    wordBookShareDialog = new WordBookShareDialog();
                    // Defaults to 3 days if the extra is missing.
                    int day = data.getIntExtra("day", 3);
                    wordBookShareDialog.makeDialog(mContext, 3, day, 0, 0);
                    break;
                case 115:
                    wordBookShareDialog = new WordBookShareDialog();
                    // Defaults to 40 if the extra is missing.
                    int count = data.getIntExtra("count", 40);
                    wordBookShareDialog.makeDialog(mContext, 4, 0, count, 0);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 将自己从KApp中移除
        removeFromKApp();
        // Clears the dialog's listeners and drops the reference. Later updateList calls then hit
        // the null and are swallowed by their catch.
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnCancelListener(null);
            mLoadingDialog.setCancelMessage(null);
            mLoadingDialog = null;
        }
    }


    /**
     * Shows mNewwordBeanArrayList directly; the item id is just the position.
     */
    private class GlossaryDetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mNewwordBeanArrayList.size();
        }

        @Override
        public NewwordBean getItem(int position) {
            return mNewwordBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every listener, label and visibility below is set again on
            // each bind; otherwise a reused row would keep the previous word's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_glossary_detail_list, parent, false);
            }
            // The row layout's root must be a SlideDeleteHorizontalScrollView for this cast and
            // for opening and closing the swipe buttons.
            final SlideDeleteHorizontalScrollView scrollView = (SlideDeleteHorizontalScrollView) convertView;
            View left = convertView.findViewById(R.id.item_glossary_detail_left);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the debounce window with the card-study button.
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - mClickTime < CLICK_WAIT_TIME) {
                        return;
                    } else {
                        mClickTime = nowTime;
                    }
                    Intent intent = new Intent(mContext, WordDetailActivity.class);
                    intent.putExtra("word", getItem(position).getWord());
                    startActivity(intent);
                    // Tells onResume to go back to the word saved when leaving for the detail
                    // page.
                    mIsDetail = true;
                }
            });
            final ImageButton ibVoice = (ImageButton) convertView.findViewById(R.id.voice);
            // Widens the voice button's touch area by 30 on each side.
            Utils.expandViewTouchDelegate(ibVoice, 30, 30, 30, 30);
            ibVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the first speakWord call returns true, the word is handled; otherwise
                    // the second call is tried with other arguments and the button view.
                    if (Utils.speakWord(31, getItem(position).getWord(), mContext)) {
                        return;
                    }
                    Utils.speakWord(2, getItem(position).getWord(), new Handler(), mContext, 0, ibVoice);
                }
            });
            left.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press slides the row fully open to show the delete and Ebbinghaus
                    // buttons.
                    scrollView.smoothScrollToMax();
                    return true;
                }
            });

            Button delete = (Button) convertView.findViewById(R.id.del);
            // Deleting is not offered for books -111 and -112 or for system books.
            if(mBookBean.getBookId() == -112 || mBookBean.getBookId() == -111 || mBookBean.isSystem()){
                delete.setVisibility(View.GONE);
            }else{
                delete.setVisibility(View.VISIBLE);
            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The database delete comes first. getItem(position) is read before the
                    // removal, so the right bean is removed from the list. The row is then closed
                    // and the list refreshed.
                    mDBManage.deleteNewWordByWordFromAllBook(getItem(position).getWord(), mBookBean.getBookId());
                    mNewwordBeanArrayList.remove(getItem(position));
                    scrollView.fastToZero();
                    notifyDataSetChanged();
                    // Deleting the last word shows a toast and finishes the page.
                    if (mNewwordBeanArrayList.size() == 0) {
                        KToast.show(mContext, "单词都删光啦~~~");
                        finish();
                    }

                    // If the app-wide bookId is this book, its cached beanList is emptied.
                    if (mBookBean.getBookId() == KApp.getApplication().bookId) {
                        KApp.getApplication().beanList.clear();
                    }
                }
            });

            Button add = (Button) convertView.findViewById(R.id.add);
            ImageView yellowStar = (ImageView) convertView.findViewById(R.id.yellow_star);
            // The star, the button label and the click action all follow the word's current
            // Ebbinghaus membership, and notifyDataSetChanged after a toggle rebinds them.
            if (mDBManage.isInEbbinghaus(getItem(position).getWord())) {
                yellowStar.setVisibility(View.VISIBLE);
                add.setText("移出\n艾宾浩斯");
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDBManage.deleteWordFromEbbinghaus(getItem(position).getWord());
                        KToast.show(mContext, "已从艾宾浩斯背单词中移除");
                        scrollView.fastToZero();
                        notifyDataSetChanged();
                    }
                });
            } else {
                yellowStar.setVisibility(View.INVISIBLE);
                add.setText("加入\n艾宾浩斯");
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveEbbinghausData(getItem(position).getWord());
                        KToast.show(mContext, "已加入艾宾浩斯背单词");
                        scrollView.fastToZero();
                        notifyDataSetChanged();
                    }
                });
            }
            // Book -113 does not offer the Ebbinghaus button.
            if(mBookBean.getBookId() == -113){
                add.setVisibility(View.GONE);
            }else{
                add.setVisibility(View.VISIBLE);
            }
            TextView tvWord = (TextView) convertView.findViewById(R.id.item_glossary_detail_word_tv);
            tvWord.setText(getItem(position).getWord());
            TextView tvExplain = (TextView) convertView.findViewById(R.id.item_glossary_detail_explain_tv);
            String meaningNoSymbol = getItem(position).getMeaningNosSymbol();
            // The word is the tag so a finished SearchRunnable can check the view was not recycled
            // to another word before writing the meaning.
            tvExplain.setTag(getItem(position).getWord());
            if (!TextUtils.isEmpty(meaningNoSymbol)) {
                tvExplain.setText(meaningNoSymbol);
            } else {
                tvExplain.setText(R.string.glossary_detail_explain_loading_text);
                //如果不在快速滑动，去进行更新操作
                if(mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING){
                    new Thread(new SearchRunnable(mBookBean.getBookId(), getItem(position), tvExplain)).start();
                }
            }
            // INVISIBLE rather than GONE keeps the row height the same in both modes.
            tvExplain.setVisibility((mHideMode == DetailMode.SHOW) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }


        /**
         * Adds the word only if it is not already in the Ebbinghaus list, returning true when it
         * was added and false when it was already there.
         */
        private boolean saveEbbinghausData(String word) {
            if (!mDBManage.isInEbbinghaus(word)) {
                EbbinghausBean bean = new EbbinghausBean();
                bean.word = word;
                mDBManage.saveEbbinghausWord(bean);
                return true;
            }
            return false;
        }
    }

    /**
     * Fills in a missing meaning on a background thread. It builds the entry from the search
     * engine's simple word line, writes it to the database and the bean, then updates the view if
     * it still shows the same word.
     */
    private class SearchRunnable implements Runnable {
        private NewwordBean mWordBean;
        private int mBookId;
        private TextView mTextView;
        public SearchRunnable(int bookId, NewwordBean bean, TextView tv) {
            mWordBean = bean;
            mBookId = bookId;
            mTextView = tv;
        }

        @Override
        public void run() {
            searchWord();
        }

        private void searchWord() {
            XiaobaiUtil kxb = new XiaobaiUtil(mContext);
            ReciteSaveWordBean bean = Utils.getExplainAndInsert(kxb.getOnlyBaseInfoBean(KApp.getApplication().getKSearchEngine().getSimpleWordLine(mWordBean.getWord()), mWordBean.getWord(), mBookId));
            // An empty result is replaced with the local no-explanation text, so the row stops
            // showing the loading text.
            if (bean.meaning.isEmpty()) {
                bean.meaning = getString(R.string.local_dict_no_explain);
            }
            // 刷新数据库(生词本)
            mDBManage.updateWordExplain(mBookId, mWordBean.getWord(), bean.meaning, bean.symbol);
            // Updating the shared bean lets the next bind show the meaning at once.
            mWordBean.setMean(bean.meaning);
            mWordBean.setSymbol(bean.symbol);
            // If the row was recycled to another word while this thread ran, the tag differs and
            // the view is left alone.
            if (mTextView.getTag() != null && mTextView.getTag().equals(mWordBean.getWord())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextView.setText(mWordBean.getMeaningNosSymbol());
                    }
                });
            }
        }
    }

    /**
     * Opens RandomTestWordActivity with the whole book bean under "book_bean". Its View parameter
     * fits a layout onClick attribute.
     */
    public void jumpToReciteWord(View v){
        Intent intent = new Intent(this, RandomTestWordActivity.class);
        intent.putExtra("book_bean", mBookBean);
        startActivity(intent);
    }

    /**
     * Books -113, -112 and -111 are not normal; any other id is, for example any positive id.
     */
    private boolean isNormalBook(int os) {
        switch (os) {
            case -113:
            case -112:
            case -111:
                return false;
            default:
                return true;
        }
    }


    /**
     * TIME, WORD and RANDOM are values of mOrderMode, and SHOW and HIDE are values of mHideMode.
     * TIME, WORD and RANDOM are stored under "order_mode", so changing them changes how saved
     * preferences are read.
     */
    public static class DetailMode{
        public static final int TIME = 1;
        public static final int WORD = 2;
        public static final int RANDOM = 5;

        public static final int SHOW = 3;
        public static final int HIDE = 4;
    }
}
