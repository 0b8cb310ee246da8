/*
 * Shows the words in the Ebbinghaus review list, lets the user open, hear or delete each one, and
 * starts review sessions. initData loads the list on a worker thread, ordered by date or by word.
 * It passes the list to handleMessage through mHandler, and updateList swaps it into
 * mNewwordBeanArrayList on the UI thread for GlossaryDetailAdapter. onResume compares the stored
 * word count with the database, reloads the list when the count has changed, and then calls
 * checkReviewCount for the due-for-review banner. Results from the review screens come back
 * through onActivityResult, which shows share dialogs or scrolls to a word.
 */
package com.velberia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SideBar;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.comui.WordBookShareDialog;
import com.velberia.glossary.EbbinghausReciteWordActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 生词本详情页面
 *
 */
public class GlossaryEbbinghausDetailActivity extends BaseActivity implements Handler.Callback {

    public static final String TAG = "GlossaryDetailActivity";
    private final ArrayList<NewwordBean> mNewwordBeanArrayList = new ArrayList<>();//词条数据
    private GlossaryDetailAdapter mAdapter;

    private Dialog mLoadingDialog;//加载进度条
    private int mOrderMode = 1;//1是按照艾宾浩斯复习时间排序，2是按照字母顺序排序
    private int mHideMode = 3;//3是显示模式，4是隐藏模式
    private BookBean mBookBean;//生词表基本信息
    private SideBar mSideBar;
    private TextView mTvOrder;
    /**
     * Last scroll state the list reported; getView reads it to skip starting explanation lookups
     * while a fling is in progress.
     */
    private int mScrollState = 0;
    private Handler mHandler = new Handler(this);
    /**
     * Maps a lowercase first letter, or '#' for any other first character, to the index of the
     * first word starting with it. It stays null until a word-ordered list has been loaded, and
     * the side bar ignores touches until then.
     */
    private HashMap<Character, Integer> mWordOrderMap;
    private View mNoNetView;
    private View mTopHint;
    private static final int DAY_NO_REVIEW_HINT_DELAYED = 2000;
    private static final int CLICK_WAIT_TIME = 2000;
    /**
     * Time of the last accepted row tap, shared by every row, so one tap blocks taps on all rows
     * for CLICK_WAIT_TIME.
     */
    private long mClickTime = 0;
    private String lastViewWord = "";

    private Context mContext;
    private ListView mListView;
    private DBManage mDBManage;
    /**
     * Due count seen on the first positive check, with -1 meaning none yet; a later, different
     * count can trigger a reload in time order.
     */
    private int mFirstEbbinghausNumber = -1;
    /**
     * True until the first onResume ends, so that pass skips the empty-list check and the
     * count-change reload that onCreate's own load makes unnecessary.
     */
    private boolean mIsFirst = true;

    /**
     * Builds the screen and starts the first load. setContentView must run before addRightButton
     * and initAllViews, and initAllViews must run before initData, because initData's thread
     * touches mSideBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On tablets, locks rotation to the orientation in use at launch while still allowing the
        // sensor to flip it 180 degrees.
        if (KApp.getApplication().isPad()) {
            if (Utils.isLandScape(GlossaryEbbinghausDetailActivity.this)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        mContext = this;
        // Starts in word order, so the side bar is shown and mWordOrderMap is built on the first
        // load.
        mOrderMode = DetailMode.WORD;
        mLoadingDialog = LoadingDialog.createLoadingDialog(GlossaryEbbinghausDetailActivity.this, "");
        mLoadingDialog.setCancelable(false);
        mDBManage = DBManage.getInstance(mContext);
        Intent intent = getIntent();
        // The caller must supply a BookBean under "bookbean"; setTitle and every load dereference
        // it.
        mBookBean = (BookBean) intent.getSerializableExtra("bookbean");

        setContentView(R.layout.activity_glossary_ebbinghaus_detail);
        addRightButton(new ButtonBuilder(mContext)
                .setIcon(R.drawable.icon_add_glossary_to_ebbinghaus)
                .setOnItemClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, GlossaryAddToEbbinghausActivity.class);
                                intent.putExtra("isOpen", false);
                                startActivity(intent);
                            }
                        })
                .build());
        setTitle(Html.fromHtml(mBookBean.getBookName()));
        Log.e(TAG, "start initAllViews");
        initAllViews();
        Log.e(TAG, "end initAllViews");
        // true lets sendMessage restore the last viewed word's position on this first load only.
        initData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Refreshes the screen when the user comes back from another screen. If the Ebbinghaus table
     * is empty, it shows the empty view and stops there. Otherwise it reloads when the word count
     * has changed, then updates the review banner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        View vRightBt = findViewById(R.id.common_title_bar_right_button);
        // Empty state: hides the add button and shows mNoNetView, whose confirm button opens the
        // add-words screen. checkReviewCount is skipped.
        if (!mIsFirst && mDBManage.getEbbinghausAllCount() <= 0) {
            mBookBean.setBookNewwordCount(0);
            vRightBt.setVisibility(View.GONE);
            mNoNetView.setVisibility(View.VISIBLE);
            findViewById(R.id.confirm_button).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, GlossaryAddToEbbinghausActivity.class);
                            intent.putExtra("isOpen", false);
                            startActivity(intent);
                        }
                    });
            return;
        }
        vRightBt.setVisibility(View.VISIBLE);
        mNoNetView.setVisibility(View.GONE);
        boolean bSave = false;
        if (!mIsFirst) {
            // A different database count means words were added or removed elsewhere, so the list
            // is reloaded without restoring a position.
            if (mBookBean.getBookNewwordCount() != mDBManage.getEbbinghausAllCount()) {
                mBookBean.setBookNewwordCount(mDBManage.getEbbinghausAllCount());
                initData(false);
                bSave = true;
            }
        }
        // bSave tells checkReviewCount that a reload is already under way, so it does not start
        // another one.
        checkReviewCount(bSave);
        mIsFirst = false;
    }

    /**
     * Counts the words due now on a worker thread. It updates the due banner, the top hint and the
     * review button on the UI thread. isRefresh stops a second reload when the caller has already
     * started one.
     */
    private void checkReviewCount(final boolean isRefresh) {
        final View viewReviewHint = findViewById(R.id.glossary_detail_no_review_day_tv);
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The same timestamp is used for the count and passed to ReciteActivity,
                        // so the session reviews exactly the words counted here.
                        final long currentTime = System.currentTimeMillis();
                        final int ebbinghausCount = mDBManage.getEbbinghausCount(currentTime);
                        final TextView tvNumber = (TextView) findViewById(R.id.to_review_number);
                        if (ebbinghausCount > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewReviewHint.setVisibility(View.VISIBLE);
                                    // The top hint is shown only the first time due words exist;
                                    // the saved "ebbinghaus_top_hint" flag hides it after that.
                                    if (!Utils.isContainString(mContext, "ebbinghaus_top_hint")) {
                                        mTopHint.setVisibility(View.VISIBLE);
                                        Utils.saveString(mContext, "ebbinghaus_top_hint", "1");
                                    } else {
                                        mTopHint.setVisibility(View.GONE);
                                    }
                                    tvNumber.setText(getString(R.string.need_to_review_number, ebbinghausCount));
                                }
                            });
                            // Opens ReciteActivity with book id -110 under request code 112, whose
                            // results onActivityResult turns into share dialogs.
                            Button button1 = (Button) findViewById(R.id.to_review);
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.addIntegerTimesAsync(mContext, "newword_recite_click", 1);
                                    Intent intent = new Intent(mContext, ReciteActivity.class);
                                    intent.putExtra("bookName", "返回");
                                    intent.putExtra("bookId", -110);
                                    intent.putExtra("currentTime", currentTime);
                                    startActivityForResult(intent, 112);
                                }
                            });
                        }
                        if (ebbinghausCount > 0) {
                            // For example, a first count of 5 is stored; a later count of 7 in
                            // time order with isRefresh false reloads the list, while a later 5
                            // does nothing.
                            if (mFirstEbbinghausNumber == -1) {
                                mFirstEbbinghausNumber = ebbinghausCount;
                            } else if (mFirstEbbinghausNumber != ebbinghausCount && mOrderMode == DetailMode.TIME) {
                                if (!isRefresh) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initData(false);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Nothing due: the due banner is hidden and the top hint is shown.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewReviewHint.setVisibility(View.GONE);
                                    mTopHint.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
        ).start();
    }

    /**
     * Builds mWordOrderMap from a list sorted by word. Each key keeps the first index it is found
     * at. For ["Ant", "apple", "2go", "bee"] the map is a→0, #→2, b→3; empty words are skipped.
     */
    private void getWordPosition(ArrayList<NewwordBean> list) {
        mWordOrderMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getWord())) {
                continue;
            }
            // Lowercasing first puts "Ant" and "apple" under the same key 'a'.
            char firstLetter = list.get(i).getWord().toLowerCase().charAt(0);
            if (firstLetter >= 'a' && firstLetter <= 'z') {
                if (!mWordOrderMap.containsKey(firstLetter)) {
                    mWordOrderMap.put(firstLetter, i);
                }
            } else {
                if (!mWordOrderMap.containsKey('#')) {
                    mWordOrderMap.put('#', i);
                }
            }
        }
    }

    /**
     * Runs on the main thread through mHandler. A what of 0 carries the loaded list in obj and the
     * position to restore in arg1. Returning false lets the Handler go on to handleMessage() as
     * well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            int startPos = msg.arg1;
            updateList((ArrayList<NewwordBean>) msg.obj, startPos);
        }
        return false;
    }

    /**
     * Loads the list on a worker thread in the order given by mOrderMode and shows the loading
     * dialog, which updateList dismisses. isChangePosition asks sendMessage to restore the last
     * viewed word.
     */
    private void initData(final boolean isChangePosition) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock covers only this fetch; updateList later replaces the list contents on
                // the UI thread.
                synchronized (mNewwordBeanArrayList) {
                    switch (mOrderMode) {
                        // Time order (DetailMode.TIME): letter jumps make no sense here, so the
                        // side bar is hidden.
                        case 1:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSideBar.setVisibility(View.GONE);
                                }
                            });
                            Message msgT = new Message();
                            msgT.what = 0;
                            msgT.obj = mDBManage.getListByDate(mBookBean.getBookId());
                            sendMessage(msgT, isChangePosition);
                            break;
                        // Word order (DetailMode.WORD): the side bar is shown, and the letter
                        // index is built from the same list before it is posted.
                        case 2:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSideBar.setVisibility(View.VISIBLE);
                                }
                            });
                            Message msgW = new Message();
                            msgW.what = 0;
                            msgW.obj = mDBManage.getListByWord(mBookBean.getBookId());
                            getWordPosition((ArrayList<NewwordBean>) msgW.obj);
                            sendMessage(msgW, isChangePosition);
                            break;
                    }
                }
            }
        }).start();
    }

    /**
     * Sets arg1 to the index of the book's last viewed word and posts the message to mHandler. It
     * stays 0 when restoring is off, the book is one of isNormalBook's special ids, or no word is
     * stored.
     */
    private void sendMessage(Message msg, boolean isChangePosition) {
        msg.arg1 = 0;
        if (isChangePosition && isNormalBook(mBookBean.getBookId())) {
            String lastWord = mDBManage.getLastViewWord(mBookBean.getBookId());
            if (!TextUtils.isEmpty(lastWord)) {
                ArrayList<NewwordBean> all = (ArrayList<NewwordBean>) msg.obj;
                int startPos = 0;
                // The loop does not break, so the last match wins. With lastWord "bear" and words
                // [able, bear, cat], startPos becomes 1.
                for (int i = 0; i < all.size(); i++) {
                    if (lastWord.equals(all.get(i).getWord())) {
                        startPos = i;
                    }
                }
                msg.arg1 = startPos;
            }
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Returns false only for the four ids -110 to -113; this screen launches recitation with -110.
     * For those ids, position restoring and last-word tracking are skipped.
     */
    private boolean isNormalBook(int bookId) {
        boolean result = true;
        switch (bookId) {
            case -110:
            case -111:
            case -112:
            case -113:
                result = false;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Finds the views and wires the list adapter, the scroll tracking, the bottom bar button and
     * the letter side bar. It must run after setContentView.
     */
    private void initAllViews() {
        mNoNetView = findViewById(R.id.no_net_view);
        mNoNetView.setVisibility(View.GONE);
        mListView = (ListView) findViewById(R.id.glossary_detail_list_view);
        mAdapter = new GlossaryDetailAdapter();
        mListView.setAdapter(mAdapter);
        mTopHint = findViewById(R.id.top_hint);
        mListView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // When a fling settles to idle, the rows are rebound so the explanation
                        // lookups that getView skipped during the fling can start.
                        if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            mAdapter.notifyDataSetChanged();
                        }
                        mScrollState = scrollState;
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Tracks the top visible word for normal books only; the guard also keeps
                        // the index inside the list.
                        if (!isNormalBook(mBookBean.getBookId())) {
                            return;
                        }
                        if (mNewwordBeanArrayList != null && firstVisibleItem < mNewwordBeanArrayList.size()) {
                            lastViewWord = mNewwordBeanArrayList.get(firstVisibleItem).getWord();
                        }
                    }
                });
        View viewOrder = findViewById(R.id.glossary_detail_bottom_tools_bar_order);
        mTvOrder = (TextView) findViewById(R.id.glossary_detail_bottom_tools_bar_order_tv);
        viewOrder.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Does nothing when the Ebbinghaus table is empty.
                        if (mDBManage.getEbbinghausAllCount() <= 0) {
                            return;
                        }
                        // Despite its view id, this button opens EbbinghausReciteWordActivity in
                        // the current order under request code 333. Its 666 result scrolls to the
                        // returned word.
                        Intent intent = new Intent(mContext, EbbinghausReciteWordActivity.class);
                        intent.putExtra("bookName", "返回");
                        intent.putExtra("bookId", -110);
                        intent.putExtra("allEbbinghaus", true);
                        intent.putExtra("orderBy", mOrderMode);
                        startActivityForResult(intent, 333);
                    }
                });
        mSideBar = (SideBar) findViewById(R.id.glossary_detail_side_bar);
        TextView centerTv = (TextView) findViewById(R.id.glossary_detail_center_tv);
        mSideBar.setTextView(centerTv);
        mSideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Touches before any word-ordered load are ignored.
                        if (mWordOrderMap == null) {
                            return;
                        }

                        // Lowercasing means "A" looks up 'a', and "#" finds the '#' key for
                        // non-letter words. Letters with no words leave the list where it is.
                        char firstChar = s.toLowerCase().charAt(0);
                        int index = -1;
                        if (mWordOrderMap.containsKey(firstChar)) {
                            index = mWordOrderMap.get(firstChar);
                        }
                        if (index != -1) {
                            mListView.setSelection(index);
                        }
                    }
                });
    }

    /**
     * Handles review results. Request 112 codes 111, 113, 114 and 115 each build a
     * WordBookShareDialog, but only when the network is connected. Request 333 with code 666
     * scrolls to a word.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112) {
            if (!Utils.isNetConnectNoMsg(mContext)) {
                return;
            }
            switch (resultCode) {
                // 111 passes "finishCount" to the dialog and updates the saved counters for the
                // matching recommended book name.
                case 111: {
                    WordBookShareDialog dialog = new WordBookShareDialog();
                    int finishNum = data.getIntExtra("finishCount", 0);
                    dialog.makeDialog(mContext, 1, 1, finishNum, 0);
                    if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet4) + mContext.getString(R.string.create_glossary_system))) {
                        Utils.saveIntegerTimes(this, "wordnote-complete-80recitecet4", 0);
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
                }
                case 113: {
                    WordBookShareDialog dialog = new WordBookShareDialog();
                    int percent = data.getIntExtra("percent", 0);
                    // The dialog gets tenths, rounded down: a percent of 85 gives 8.
                    dialog.makeDialog(mContext, 2, 1, 0, percent / 10);
                    // Two bands: 40 to 79 increments the "40" counter for some books. 80 and up
                    // increments the "80" counter and resets the "40" counter for most books.
                    // Below 40 only the dialog is shown.
                    if (percent >= 40 && percent < 80) {
                        if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet4) + mContext.getString(R.string.create_glossary_system))) {
                        } else if (data.getStringExtra("bookName").equals(mContext.getString(R.string.default_recommend_glossary_cet6) + mContext.getString(R.string.create_glossary_system))) {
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
                }
                case 115: {
                    // 115 and 114 only show dialogs; missing extras default to a count of 40 and a
                    // day of 3.
                    int checkNum = data.getIntExtra("count", 40);
                    WordBookShareDialog dialog = new WordBookShareDialog();
                    dialog.makeDialog(mContext, 4, 0, checkNum, 0);
                    break;
                }
                case 114: {
                    int day = data.getIntExtra("day", 3);
                    WordBookShareDialog dialog = new WordBookShareDialog();
                    dialog.makeDialog(mContext, 3, day, 0, 0);
                    break;
                }
            }
        } else if (requestCode == 333 && resultCode == 666) {
            // Scrolls to the first row whose word equals the returned "word"; nothing moves if the
            // word is no longer listed.
            String outWord = data.getStringExtra("word");
            int targetPos = -1;
            for (int i = 0; i < mNewwordBeanArrayList.size(); i++) {
                if (mNewwordBeanArrayList.get(i).getWord().equals(outWord)) {
                    targetPos = i;
                    break;
                }
            }
            if (targetPos > -1) {
                mListView.setSelection(targetPos);
            }
        }
    }

    private void updateList() {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Replaces the adapter's data on the UI thread, dismisses the loading dialog and scrolls to
     * startPos. Copying into the final field keeps the adapter, the scroll listener and the delete
     * handler on the same list object.
     */
    private void updateList(final ArrayList<NewwordBean> newwordList, final int startPos) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        mNewwordBeanArrayList.clear();
                        mNewwordBeanArrayList.addAll(newwordList);
                        // Any exception from dismiss is swallowed, including the one from a dialog
                        // set to null in onDestroy, so the list still refreshes.
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        mAdapter.notifyDataSetChanged();
                        // A position of 0 is already the top, so only positive positions scroll.
                        if (startPos > 0) {
                            mListView.setSelection(startPos);
                        }
                    }
                });
    }

    /**
     * Binds each Ebbinghaus word to a row with a word, an explanation, a speaker button and a
     * slide-out delete button, reading mNewwordBeanArrayList directly.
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

        /**
         * Recycles convertView, so every listener and text is set again on each bind. The row
         * layout's root must be a SlideDeleteHorizontalScrollView for the cast below.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_glossary_ebbinghaus_detail_list, parent, false);
            }
            final SlideDeleteHorizontalScrollView scrollView = (SlideDeleteHorizontalScrollView) convertView;

            final View tvBt = convertView.findViewById(R.id.item_glossary_detail_left);
            tvBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // Debounce: after a tap at 10000 ms, a tap at 11500 is ignored (difference
                    // 1500 < 2000) and a tap at 12000 is accepted.
                    if (currentTime - mClickTime < CLICK_WAIT_TIME) {
                        return;
                    }
                    mClickTime = currentTime;
                    Intent intent = new Intent(mContext, ReciteActivity.class);
                    intent.putExtra("bookName", "返回");
                    intent.putExtra("bookId", -110);
                    intent.putExtra("allEbbinghaus", true);
                    intent.putExtra("orderBy", mOrderMode);
                    intent.putExtra("outWord", getItem(position).getWord());
                    startActivityForResult(intent, 333);
                }
            });

            final ImageButton voice = (ImageButton) convertView.findViewById(R.id.voice);
            voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tries the first speech source and falls back to the second only when the
                    // first returns false.
                    if (!Utils.speakWord(31, getItem(position).getWord(), mContext))
                        Utils.speakWord(2, getItem(position).getWord(), new Handler(), mContext, 2, voice);
                }
            });

            // A long press slides the row fully open to reveal the delete button, and consumes the
            // event so no click follows.
            tvBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    scrollView.smoothScrollToMax();
                    return true;
                }
            });

            Button btDel = (Button) convertView.findViewById(R.id.del);
            btDel.setVisibility(View.VISIBLE);
            btDel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean is looked up once more before removal, so the same row is
                            // deleted from the database and from the list. The row is then closed
                            // and the due count rechecked.
                            deleteEbbinghausData(getItem(position).getWord());
                            mNewwordBeanArrayList.remove(getItem(position));
                            scrollView.fastToZero();
                            mAdapter.notifyDataSetChanged();
                            KToast.show(mContext, "已移除艾宾浩斯背单词");
                            checkReviewCount(false);
                            // Removing the last word switches to the same empty state that
                            // onResume shows.
                            if (mNewwordBeanArrayList.size() == 0) {
                                mBookBean.setBookNewwordCount(0);
                                findViewById(R.id.common_title_bar_right_button).setVisibility(View.GONE);
                                mNoNetView.setVisibility(View.VISIBLE);
                                findViewById(R.id.confirm_button).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(mContext, GlossaryAddToEbbinghausActivity.class);
                                                intent.putExtra("isOpen", false);
                                                startActivity(intent);
                                            }
                                        });
                            }
                        }
                    });
            TextView tvWord = (TextView) convertView.findViewById(R.id.item_glossary_detail_word_tv);
            tvWord.setText(getItem(position).getWord());
            TextView tvExplain = (TextView) convertView.findViewById(R.id.item_glossary_detail_explain_tv);
            final String meaningStr = getItem(position).getMeaningNosSymbol();
            // The tag records which word this recycled view shows, so SearchRunnable can skip
            // writing to a view that now shows another word.
            tvExplain.setTag(getItem(position).getWord());
            if (!TextUtils.isEmpty(meaningStr)) {
                tvExplain.setText(meaningStr);
            } else {
                tvExplain.setText(R.string.glossary_detail_explain_loading_text);
                // A missing explanation shows a loading text; the lookup is deferred while
                // flinging, and the fling-to-idle rebind starts it.
                if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    new Thread(new SearchRunnable(mBookBean.getBookId(), getItem(position), tvExplain)).start();
                }
            }
            // mHideMode SHOW keeps explanations visible; any other value hides them but keeps
            // their space.
            tvExplain.setVisibility(mHideMode == DetailMode.SHOW ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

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
     * Deletes the word from the Ebbinghaus table only when it is present there.
     */
    private void deleteEbbinghausData(String word) {
        if (mDBManage.isInEbbinghaus(word)) {
            mDBManage.deleteWordFromEbbinghaus(word);
        }
    }

    /**
     * Looks up a missing explanation off the UI thread, stores it in the database and the bean,
     * and updates the row if it still shows this word.
     */
    private class SearchRunnable implements Runnable {

        private NewwordBean mWordBean;
        private int mBookId;
        private TextView mTextView;

        public SearchRunnable(int bookId, NewwordBean wordBean, TextView tvExplain) {
            mWordBean = wordBean;
            mBookId = bookId;
            mTextView = tvExplain;
        }

        @Override
        public void run() {
            searchWord();
        }

        /**
         * Builds a ReciteSaveWordBean from the search engine's entry for the word, replaces an
         * empty meaning with the local "no explanation" text, then saves the meaning and symbol
         * for this book.
         */
        private void searchWord() {
            XiaobaiUtil basicInfoUtil = new XiaobaiUtil(mContext);
            ReciteSaveWordBean baseInfoBean = Utils.getExplainAndInsert(basicInfoUtil.getOnlyBaseInfoBean(KApp.getApplication().getKSearchEngine().getSimpleWordLine(mWordBean.getWord()),
                    mWordBean.getWord(), mBookId));
            if (baseInfoBean.meaning.isEmpty()) {
                baseInfoBean.meaning = getString(R.string.local_dict_no_explain);
            }
            mDBManage.updateWordExplain(mBookId, mWordBean.getWord(), baseInfoBean.meaning, baseInfoBean.symbol);
            mWordBean.setMean(baseInfoBean.meaning);
            mWordBean.setSymbol(baseInfoBean.symbol);
            // The tag check guards against recycled rows: if the view now shows another word, only
            // the database and the bean are updated.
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
     * Clears the loading dialog's cancel listener and message and drops the reference, so later
     * updateList calls go through their try/catch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeFromKApp();
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnCancelListener(null);
            mLoadingDialog.setCancelMessage(null);
            mLoadingDialog = null;
        }
    }

    /**
     * TIME and WORD are the values initData switches on for mOrderMode; SHOW and HIDE are the
     * values getView checks in mHideMode.
     */
    public static class DetailMode {
        public static final int TIME = 1;
        public static final int WORD = 2;
        public static final int SHOW = 3;
        public static final int HIDE = 4;
    }
}
