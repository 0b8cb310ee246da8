/*
 * Shows the words of one word book, passed in as a serialized BookBean extra, in a list fragment
 * or a card fragment, and hosts the title and bottom bars that clear, reorder, edit and switch
 * between the two views. onCreate records the viewing day, restores the last viewed word and
 * builds both title bars. onResume calls initData, which counts the book's words and does nothing
 * more when the count equals mOldCount. Otherwise it refills mList on a worker thread in the
 * stored order, and initFragment then attaches the fragment for the current mode. System or
 * recommended books with no words are handed to the view model for download, and its completion
 * callback reloads the data. finish clears the random table, saves the last viewed word for
 * ordinary books and resets the application's current glossary id.
 */
package com.velberia.glossary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NewStyleCommonDailog;
import com.velberia.databinding.ActivityGlossaryBrowserBinding;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.glossary.viewmodel.GlossaryBrowserViewModel;
import com.velberia.glossary.widget.AddToEbbPopWindow;
import com.velberia.glossary.widget.GlossaryOperationPop;
import com.velberia.glossary.widget.GlossarySettingsPopWindow;
import com.velberia.glossary.widget.OrderItemCheckView;
import com.velberia.interfaces.OnGlossaryNoWordListener;
import com.velberia.interfaces.OnListScrollListener;
import com.velberia.reciteword.RandomTestWordActivity;
import com.velberia.reciteword.view.RookieGideView;
import com.velberia.reciteword.view.RookieGuideLayout;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class GlossaryBrowserActivity extends BaseActivity {
    private static final String TAG = "GlossaryBrowserActivity";
    /**
     * Changed only by mOnModeClickListener; the edit, move, delete and select actions do nothing
     * unless this is true and the list fragment exists.
     */
    private boolean mIsListMode = true; // 当前是否是list模式
    /**
     * Cached auto-play state for the card view; it is re-read from the card fragment before the
     * settings window opens and passed to the card fragment whenever its data is set.
     */
    private boolean mIsCardAutoPlay = false; // 当前card自动播放回顾

    /**
     * Loaded from the "isCardAutoVoice" preference in onCreate and written back whenever the
     * settings window changes it.
     */
    private boolean mIsCardAutoVoice = false; // 当前card自动发音

    private BookBean mBookBean;

    private GlossaryListBrowserFragment mListFragment;
    private GlossaryCardBrowserFragment mCardFragment;

    private ViewGroup mContainer;

    /**
     * Words of the current book in the current order. initData replaces the contents on a worker
     * thread, and the same list object is handed to both fragments and indexed by scroll
     * positions.
     */
    private ArrayList<IGlossaryBrowser> mList = new ArrayList<>();
    /**
     * Word to scroll back to. It is loaded from the database for ordinary books, updated by scroll
     * callbacks, set to the first word when still empty after a load, and saved in finish.
     */
    private String mLastWord = ""; // 最后学习的单词

    /**
     * Holds one of the DetailMode values; the initial -1 equals DetailMode.NONE. initData reloads
     * it from the database for every book except ids -110 and -113.
     */
    private int mOrderMode = -1;
    /**
     * Size of mList after the last load, compared with a fresh count in initData. Setting it to -1
     * makes the next initData reload unless the count query itself returns -1.
     */
    private int mOldCount = -1; // 之前是否计算过，是则不在计算单词数量，优化数据频繁刷新造成的性能损耗
    private ActivityGlossaryBrowserBinding binding;
    private GlossaryBrowserViewModel browserViewModel;
    private Context mContext;

    private boolean isAllEasy = false;
    /**
     * True only when the "VoiceFlag" preference is exactly "UK"; the default "USA" gives false.
     */
    public boolean mIsSpeakEnglish = true;
    /**
     * Set in initTitleBarAction for book types 0, 3 and 4 and left null for any other type, which
     * is why the show and hide helpers check for null.
     */
    private View topClearView;
    private View topAddView;

    private void hideTopClearView() {
        if (topClearView != null) {
            topClearView.setVisibility(View.GONE);
        }
    }

    private void showTopClearView() {
        if (topClearView != null) {
            topClearView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bottom bar is looked up on every call instead of being cached, so it must exist in the
     * inflated layout.
     */
    private void hideBottomToolBar() {
        findViewById(R.id.ll_glossary_bottom_tool_bar).setVisibility(View.GONE);
    }

    private void showBottomToolBar() {
        findViewById(R.id.ll_glossary_bottom_tool_bar).setVisibility(View.VISIBLE);
    }

    private void hideTopAddView() {
        if (topAddView != null) {
            topAddView.setVisibility(View.GONE);
        }
    }

    /**
     * Built in onCreate and passed only to the active fragment; the inactive fragment's listener
     * is set to null so only one view updates mLastWord.
     */
    private OnListScrollListener mOnListScrollListener;
    private OnGlossaryNoWordListener mOnGlossaryNoWordListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is assigned before initViewModel because the observer lambdas and most database
        // calls use it.
        mContext = this;
        // The observers are registered before any load starts, so a download started by the first
        // initData can report back.
        initViewModel();

        // The random-order table is emptied on entry and again in finish, so a random order is
        // rebuilt for each visit.
        DBManage.getInstance(mContext).clearRandomTable();
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("wordnote_wordbook_wordlist_show")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .build());
        mIsCardAutoVoice = SharedPreferencesHelper.getBoolean(this, "isCardAutoVoice", false);
        String voiceType = Utils.getString(mContext, "VoiceFlag", "USA");
        // Example: a stored "UK" gives true, while "USA" or any other value gives false.
        mIsSpeakEnglish = voiceType.equals("UK") ? true : false;
        // The loading dialog cannot be cancelled, so it stays up until code dismisses it after a
        // load, clear or download.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mLoadingDialog.setCancelable(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_glossary_browser);

        // The extra must be present: every later step dereferences mBookBean without a null check.
        mBookBean = (BookBean) getIntent().getSerializableExtra("bookbean");
        binding.setIsSystem(mBookBean.isSystem());
        // The total-day counter is increased only when the previous view was on another day. The
        // last view time is stamped afterwards; stamping it first would make isToday true on every
        // visit and the counter would never grow.
        boolean isToday = DateUtils.isToday(DBManage.getInstance(mContext).getWordBookLastViewTime(mBookBean.getBookId()));
        if (!isToday) {
            DBManage.getInstance(mContext).updateWordBookTotalDay(mBookBean.getBookId());
        }
        DBManage.getInstance(mContext).updateWordBookLastViewTime(mBookBean.getBookId());
        TitleBar titleBar = findViewById(R.id.glossary_title_bar);
        String bookName = mBookBean.getBookName();
        if (bookName != null && !TextUtils.isEmpty(bookName)) {
            // When the name contains the system-book marker string, everything from the marker
            // onward is dropped from the title. For example, a name of "Basic" followed by the
            // marker shows as "Basic".
            if (bookName.contains(getString(R.string.create_glossary_system))) {

                titleBar.setTitle(this, Html.fromHtml(bookName.substring(0, bookName.indexOf(getString(R.string.create_glossary_system)))));
            } else {
                titleBar.setTitle(this, Html.fromHtml(bookName));

            }
        }

        mOnListScrollListener = new OnListScrollListener() {
            @Override
            public void onScroll(int position) {
                try {
                    mLastWord = mList.get(position).getWord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mOnGlossaryNoWordListener = () -> GlossaryBrowserActivity.this.showNoWordView();

        // Books -113 and -110 neither restore nor, in finish, save a last viewed word.
        if (mBookBean.getBookId() != -113
                && mBookBean.getBookId() != -110) {
            mLastWord = DBManage.getInstance(mContext).getLastViewWord(mBookBean.getBookId());
        }

        mContainer = findViewById(R.id.container);


        // Published on the application object while this screen is open; finish resets it to -1.
        KApp.getApplication().currentGlossaryId = mBookBean.getBookId();

        initTitleBarAction(mBookBean.type);

        initEditModeTitleBar(bookName);
    }

    /**
     * Runs on every initData, so the listeners are bound again each time. The edit button is
     * hidden only for type 4. The order button is shown for types 0 and 1, hidden for 3 and 4, and
     * left as it is for any other type.
     */
    private void initBottomToolBarAction() {

        initBottomEditBarAction();
        findViewById(R.id.btn_glossary_list_change_mode).setOnClickListener(mOnModeClickListener);
        findViewById(R.id.btn_glossary_list_settings).setOnClickListener((view) -> showSettingsWindow(view, false));
        if (mBookBean.type == 4) {
            findViewById(R.id.btn_glossary_list_edit).setVisibility(View.GONE);

        } else {
            findViewById(R.id.btn_glossary_list_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_glossary_list_edit).setOnClickListener((v) -> changeEditMode(v));

        }
        switch (mBookBean.type) {
            case 0:
            case 1:
                findViewById(R.id.btn_glossary_list_order).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_glossary_list_order).setOnClickListener((view) -> doOrderAction(view));
                break;
            case 3:
            case 4:
                findViewById(R.id.btn_glossary_list_order).setVisibility(View.GONE);
                break;
        }

    }

    private void initBottomEditBarAction() {
        findViewById(R.id.btn_edit_mode_select_all).setOnClickListener((v) -> selectAll());
        findViewById(R.id.btn_edit_mode_move).setOnClickListener((v) -> moveToOtherBooks());
        findViewById(R.id.btn_edit_mode_add_ebb).setOnClickListener((v) -> addWordsToEbb());
        findViewById(R.id.btn_edit_mode_delete).setOnClickListener((v) -> deleteWords());
    }

    /**
     * Builds the second title bar shown during edit mode. It uses the same title trimming as
     * onCreate, hides the back button, and adds a cancel button that leaves edit mode only while
     * the list fragment is active and editing.
     */
    private void initEditModeTitleBar(String bookName) {
        TitleBar editTitleBar = findViewById(R.id.edit_mode_title_bar);
        editTitleBar.findViewById(R.id.btn_back).setVisibility(View.GONE);
        if (bookName != null && !TextUtils.isEmpty(bookName)) {
            if (bookName.contains(getString(R.string.create_glossary_system))) {

                editTitleBar.setTitle(this, Html.fromHtml(bookName.substring(0, bookName.indexOf(getString(R.string.create_glossary_system)))));
            } else {
                editTitleBar.setTitle(this, Html.fromHtml(bookName));

            }

        }
        editTitleBar.addOperaView(new ButtonBuilder(this)
                .setText("取消", getResources().getColor(R.color.color_3))
                .setOnItemClickListener((view) -> {
                    if (mIsListMode && mListFragment != null) {
                        if (mListFragment.isEditMode()) {
                            mListFragment.outEditMode();
                            hideEditBar();
                        }
                    }
                })
                .build());
    }

    /**
     * The edit actions below only forward to the list fragment. In card mode, or before the list
     * fragment exists, they do nothing.
     */
    private void moveToOtherBooks() {
        if (mIsListMode && mListFragment != null) {
            mListFragment.moveToOtherBooks(mBookBean.isSystem());
        }
    }

    private void addWordsToEbb() {
        if (mIsListMode && mListFragment != null) {
            mListFragment.addWordsToEbb();

        }
    }


    private void deleteWords() {
        if (mIsListMode && mListFragment != null) {
            mListFragment.deleteWords();
        }
    }

    private void selectAll() {
        if (mIsListMode && mListFragment != null) {
            mListFragment.selectAll();
        }
    }

    private void unselectAll() {
        if (mIsListMode && mListFragment != null) {
            mListFragment.unselectAll();
        }
    }

    /**
     * Drives the all-selected flag in the data-bound layout.
     */
    public void onAllItemSelected(boolean selected) {
        binding.setIsAllSelected(selected);
    }

    /**
     * Drives the canEdit flag in the data-bound layout.
     */
    public void atLeastOneItemSelected(boolean selected) {
        binding.setCanEdit(selected);
    }


    /**
     * In card mode the mode-switch listener first moves to the list view, which sets mIsListMode
     * to true. The second block then also runs, so inEditMode and showEditBar are called twice in
     * that case.
     */
    private void changeEditMode(View view) {
        if (!mIsListMode) {
            mOnModeClickListener.onClick(view);
            mListFragment.inEditMode();
            showEditBar();
        }
        if (mIsListMode && mListFragment != null) {
            mListFragment.inEditMode();
            showEditBar();
        }
    }

    private void showEditBar() {
        // Swipe-back is disabled while editing; hideEditBar enables it again.
        setSwipeBackEnable(false);
        findViewById(R.id.edit_mode_title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.glossary_title_bar).setVisibility(View.GONE);
        findViewById(R.id.ll_glossary_bottom_tool_edit).setVisibility(View.VISIBLE);
    }

    /**
     * Resets both binding flags and the list fragment's selection before swapping the title and
     * bottom bars back to normal browsing.
     */
    public void hideEditBar() {
        binding.setCanEdit(false);
        binding.setIsAllSelected(false);
        unselectAll();
        setSwipeBackEnable(true);
        findViewById(R.id.edit_mode_title_bar).setVisibility(View.GONE);
        findViewById(R.id.glossary_title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_glossary_bottom_tool_edit).setVisibility(View.GONE);
    }

    /**
     * Adds the clear button, plus an add button for type 4, to the title bar. Each clear asks for
     * confirmation, deletes on a background thread, and then posts back through mHandler to
     * dismiss the dialog and show the empty view. Type 0 deletes the book's new words by id, type
     * 4 removes the loaded words from the Ebbinghaus table, and type 3 deletes all history.
     */
    private void initTitleBarAction(int type) {

        TitleBar titleBar = findViewById(R.id.glossary_title_bar);
        switch (type) {

            case 0:
                topClearView = (new ButtonBuilder(this)
                        .setIcon(R.drawable.library_icon_50_clear)
                        .setOnItemClickListener((view) -> {
                            String str = getString(R.string.confirm_clear_book, mBookBean.getBookName());
                            Runnable dailogClick = () -> {
                                mLoadingDialog.show();
                                // The database work runs off the UI thread; the dialog and view
                                // changes are posted back to the main thread through mHandler.
                                new Thread(() -> {
                                    DBManage.getInstance(GlossaryBrowserActivity.this).deleteNewWordByBookId(mBookBean.getBookId());
                                    mHandler.post(() -> {
                                        mLoadingDialog.dismiss();
                                        showNoWordView();
                                    });
                                }).start();
                            };
                            NewStyleCommonDailog.makeDialog(mContext, str, dailogClick, "清空", null, "取消");
                        }).build());
                titleBar.addOperaView(topClearView);
                break;
            case 4:
                topClearView = (new ButtonBuilder(this)
                        .setIcon(R.drawable.library_icon_50_clear)
                        .setOnItemClickListener((view) -> {
                            String str = getString(R.string.confirm_clear_book, mBookBean.getBookName());
                            Runnable dailogClick = () -> {
                                mLoadingDialog.show();
                                new Thread(() -> {
                                    // The per-word deletions share one transaction.
                                    // setTransactionSuccessful must come before endTransaction for
                                    // them to be committed together.
                                    DBManageHelper.getInstance(getApplicationContext()).beginTransaction();
                                    // Only words currently in mList are checked, so the loaded
                                    // list decides what is removed.
                                    for (IGlossaryBrowser item : mList) {
                                        if (DBManage.getInstance(mContext).isInEbbinghaus(item.getWord())) {
                                            DBManage.getInstance(mContext).deleteWordFromEbbinghaus(item.getWord());
                                        }
                                    }
                                    DBManageHelper.getInstance(getApplicationContext()).setTransactionSuccessful();
                                    DBManageHelper.getInstance(getApplicationContext()).endTransaction();
                                    mHandler.post(() -> {
                                        mLoadingDialog.dismiss();
                                        showNoWordView();
                                    });
                                }).start();

                            };
                            NewStyleCommonDailog.makeDialog(mContext, str, dailogClick, "清空", null, "取消");
                        }).build()
                );

                // Opens the add-to-Ebbinghaus window. On completion it calls initData, which
                // reloads only if the word count changed from mOldCount.
                topAddView = (new ButtonBuilder(this)
                        .setIcon(R.drawable.library_icon_50_add)
                        .setOnItemClickListener((view -> {
                            AddToEbbPopWindow popWindow = new AddToEbbPopWindow();
                            popWindow.setCompleteListener(new AddToEbbPopWindow.OnAddEbbCompleteListener() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onComplete() {
                                    hideLoading();
                                    KToast.show(GlossaryBrowserActivity.this.getApplicationContext(), "操作成功");
                                    initData();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    hideLoading();
                                }
                            });
                            popWindow.show(getSupportFragmentManager());
                        }))
                        .build()
                );

                titleBar.addOperaView(topClearView, topAddView);
                break;
            case 3:
                topClearView = (new ButtonBuilder(this)
                        .setIcon(R.drawable.library_icon_50_clear)
                        .setOnItemClickListener((view) -> {

                            String str = getString(R.string.confirm_clear_book, mBookBean.getBookName());
                            Runnable dailogClick = () -> {
                                mLoadingDialog.show();
                                new Thread(() -> {
                                    DBManage.getInstance(mContext).deleteAllHistory();
                                    mHandler.post(() -> {
                                        mLoadingDialog.dismiss();
                                        showNoWordView();
                                    });
                                }).start();
                            };
                            NewStyleCommonDailog.makeDialog(mContext, str, dailogClick, "清空", null, "取消");
                        }).build());
                titleBar.addOperaView(topClearView);
                break;
        }

    }

    /**
     * A failed dictionary download shows the empty view and a toast. A finished dictionary first
     * fixes the book id for recommended books and then reloads.
     */
    private void initViewModel() {
        browserViewModel = new ViewModelProvider(this).get(GlossaryBrowserViewModel.class);
        browserViewModel.getErrorDownloadDicLiveData().observe(this, aBoolean -> {
            showNoWordView();
            KToast.show(mContext, "词典下载失败");
        });
        browserViewModel.getMakeDicCompleteLiveData().observe(this, aBoolean -> {
            resetRecommendToDownload();
            initData();
        });

    }

    /**
     * A recommended book is resolved to its stored system copy. The marker string is appended to
     * the name if it is missing, the id is looked up by that name, and the bean is marked as
     * system so later loads use that id.
     */
    private void resetRecommendToDownload() {
        if (mBookBean.isRecommend()) {
            String bookName = mBookBean.getBookName();
            if (!bookName.contains(getResources().getString(R.string.create_glossary_system))) {
                bookName = bookName + getResources().getString(R.string.create_glossary_system);
            }
            int bookId = DBManage.getInstance(this).getBookIdFromName(bookName);
            mBookBean.setBookId(bookId);
            mBookBean.setIsSystem(1);
        }
    }

    /**
     * While the "isFirstReciteSetCountAction" preference is still true (its default), the settings
     * window is opened in recite mode instead of starting the random test.
     */
    public void jumpToReciteWord() {
        if (SharedPreferencesHelper.getBoolean(this, "isFirstReciteSetCountAction", true)) {
            showSettingsWindow(findViewById(R.id.btn_glossary_list_settings), true);
            return;
        }
        Intent intent;
        intent = new Intent(mContext, RandomTestWordActivity.class);
        intent.putExtra("book_bean", mBookBean);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    final void hideLoading() {
        // Both helpers check the current state first, so repeated calls neither show nor dismiss
        // the dialog twice.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    final void showLoading() {
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


    /**
     * The count source depends on the book id: translate history for -113, the Ebbinghaus table
     * for -110, and the glossary table for all others. Example: if 20 words were loaded and the
     * count is still 20, the method returns before reloading, which is why the order actions reset
     * mOldCount first.
     */
    public void initData() {
        hideLoading();
        initBottomToolBarAction();
        int count;
        if (mBookBean.getBookId() == -113) {
            count = (int) DBManage.getInstance(this).getTranslateHistoryTableCount();

        } else if (mBookBean.getBookId() == -110) {
            count = DBManage.getInstance(this).getEbbinghausAllCount();
        } else {
            count = DBManage.getInstance(this).getGlossaryCountById(mBookBean.getBookId());
        }
        if (count == mOldCount) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // The list is rebuilt off the UI thread, and the fragment is attached afterwards through
        // runOnUiThread.
        new Thread(() -> {
            // Books -110 and -113 keep the in-memory order mode instead of reading a stored one.
            if (mBookBean.getBookId() != -110) {
                if (mBookBean.getBookId() != -113) {
                    mOrderMode = DBManage.getInstance(GlossaryBrowserActivity.this).getOrderMode(mBookBean.getBookId());
                }
            }
            // A book whose mode is still NONE falls back to WORD if it is a system book, or to
            // TIME otherwise, unless its newType is 1. So the NONE case below is reached only for
            // newType 1 books.
            if (mOrderMode == DetailMode.NONE && mBookBean.getNewType() != 1) {
                if (mBookBean.isSystem()) {
                    mOrderMode = DetailMode.WORD; // 系统单词书特殊处理
                } else {
                    mOrderMode = DetailMode.TIME;
                }
            }
            switch (mOrderMode) {
                case DetailMode.RANDOM:
                    mList.clear();
                    mList.addAll(DBManage.getInstance(GlossaryBrowserActivity.this).getListByRandom(mBookBean.getBookId()));
                    break;
                case DetailMode.TIME:
                    mList.clear();
                    // Time order reads a different source for the Ebbinghaus book (-110) and the
                    // history book (-113) than for ordinary books.
                    if (mBookBean.getBookId() == -110) {
                        mList.addAll(DBManage.getInstance(GlossaryBrowserActivity.this).getEbbinghausAllWordsForRecite(1));
                    } else if (mBookBean.getBookId() == -113) {
                        mList.addAll(DBManage.getInstance(GlossaryBrowserActivity.this).getHistoryListByDate(1));
                    } else {
                        mList.addAll(DBManage.getInstance(GlossaryBrowserActivity.this).getListByDate(mBookBean.getBookId()));
                    }
                    break;
                case DetailMode.TIME_SEQUENCE:
                    mList.clear();
                    mList.addAll(DBManage.getInstance(GlossaryBrowserActivity.this).getListByDateSequence(mBookBean.getBookId())); // 按照添加时间正序
                    break;
                case DetailMode.WORD:
                    mList.clear();
                    mList.addAll(DBManage.getInstance(GlossaryBrowserActivity.this).getListByWord(mBookBean.getBookId()));
                    break;
                case DetailMode.NONE:
                    mList.clear();
                    mList.addAll(DBManage.getInstance(GlossaryBrowserActivity.this).getCategoryListByNoneMode(mBookBean.getBookId()));
                    break;
            }
            // Recorded before the download check, so an empty system book stores 0 here.
            mOldCount = mList.size();
            // An empty system or recommended book starts a download and returns with the loading
            // dialog still shown. The view model callbacks later clear it, through showNoWordView
            // or through initData's hideLoading.
            if (mBookBean.isSystem() || mBookBean.isRecommend()) {
                if (mList == null || mList.isEmpty()) {
                    browserViewModel.addTaskToDownload(mBookBean.getDownUrl(), mBookBean.getBookName(), mBookBean.getImageUrl(), mBookBean.isRecommend(), mBookBean.getNewType());
                    return;
                }
            }
            // With no remembered word, the view starts at the first word.
            if (mList.size() > 0 && TextUtils.isEmpty(mLastWord)) {
                mLastWord = mList.get(0).getWord();
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            runOnUiThread(() -> initFragment());
        }).start();
    }

    /**
     * Chooses the fragment for the current mode, or shows the empty view when nothing was loaded.
     */
    private void initFragment() {
        if (mList != null && mList.size() > 0) {
            if (mIsListMode) {
                initListFragment();
            } else {
                initCardFragment();
            }
        } else {
            showNoWordView();
        }
    }

    /**
     * Counts the Ebbinghaus words due at the current time. A positive count fills the hint,
     * enables it and shows the clear button. Zero shows a fixed text and disables the hint but
     * leaves the clear button as it is.
     */
    public void checkEbbinghausButtonStatus(TextView tvHint) {
        int reciteCount = DBManage.getInstance(mContext).getEbbinghausCount(System.currentTimeMillis());
        if (reciteCount > 0) {
            tvHint.setText(getString(R.string.ebbinghaus_to_recite_hint, reciteCount));
            tvHint.setEnabled(true);
            showTopClearView();
        } else {
            tvHint.setText("暂无待复习单词");
            tvHint.setEnabled(false);
        }
    }

    private void showSettingsWindow(View view, final boolean isFromRecite) {
        final boolean isEbbinghaus = mBookBean.type == 4;
        // Refreshes the cached auto-play flag from the card fragment, so the window shows its real
        // state.
        if (!mIsListMode && mCardFragment != null) {
            mIsCardAutoPlay = mCardFragment.isAutoPlay();
        }


        GlossarySettingsPopWindow popWindow = new GlossarySettingsPopWindow(
                this,
                mIsCardAutoPlay,
                mIsCardAutoVoice,
                isEbbinghaus,
                isFromRecite,
                v -> mHandler.postDelayed(() -> showReciteHintGuidView(v), 200)
        );
        popWindow.setSettingsChangedListener(new GlossarySettingsPopWindow.IGlossarySettingsChangedListener() {

            @Override
            public void onPronounceModeChanged() {
                // Each settings callback forwards only to the fragment it concerns, mostly only
                // when that fragment is the active one.
                if (mIsListMode && mListFragment != null) {
                    mListFragment.onPronounceChanged();
                }
            }

            @Override
            public void onShowExplainChanged() {
                if (mIsListMode) {
                    mListFragment.onShowExplainChanged();
                } else {
                    mCardFragment.onShowExplainChanged();
                }
            }

            @Override
            public void onShowWordChanged() {
                mListFragment.onShowWordChanged();
            }


            @Override
            public void onCardAutoPlay(boolean isAutoPlay) {
                // In card mode auto-play starts or stops at once. In list mode the flag is only
                // stored on the card fragment, if it exists, for the next time cards are shown.
                mIsCardAutoPlay = isAutoPlay;
                if (!mIsListMode && mCardFragment != null) {
                    if (isAutoPlay) {
                        mCardFragment.doAutoPlayAction();
                    } else {
                        mCardFragment.stopAutoPlayAction();
                    }
                } else {
                    if (mCardFragment != null)
                        mCardFragment.setAutoPlay(isAutoPlay);
                }
            }

            @Override
            public void onCardAutoVoice(boolean isAutoVoice) {
                // The choice is stored in the preference first, so it survives the activity; the
                // card fragment is updated only if it is the active one.
                mIsCardAutoVoice = isAutoVoice;
                SharedPreferencesHelper.setBoolean(GlossaryBrowserActivity.this.getApplicationContext(), "isCardAutoVoice", isAutoVoice);
                if (!mIsListMode && mCardFragment != null) {
                    mCardFragment.setAutoVoice(isAutoVoice);
                    if (isAutoVoice) {
                        mCardFragment.doAutoVoiceAction();
                    } else {
                        mCardFragment.stopAutoVoiceAction();
                    }
                }
            }

            @Override
            public void onCardSpeedChanged() {
                if (!mIsListMode && mCardFragment != null) {
                    mCardFragment.onCardSpeedChanged();
                }
            }
        });
        popWindow.show(view, isEbbinghaus);
    }

    /**
     * Shows a full-screen guide dialog that highlights the given view. The highlight is widened by
     * dip2px(19) on each side. For example, at a density where that is 38 px, a 100 px wide view
     * gives a width of 176 and an x shifted 38 px left. The status bar height is subtracted from
     * the screen y.
     */
    private void showReciteHintGuidView(View view) {
        // getting location coordinates of the view
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RookieGideView.RookieGuideModel model = new RookieGideView.RookieGuideModel();
        model.setShape(1);
        model.setWidth(view.getMeasuredWidth() + PixelUtils.dip2px(this, 38 / 2f) * 2);
        model.setHeight(view.getMeasuredHeight());
        model.setY(location[1] - ScreenUtils.getStatusBarHeight(getApplicationContext()));
        model.setX(location[0] - PixelUtils.dip2px(this, 38 / 2f));
        model.setContent("抽查测试可以选择你需要的单词数哦");
        RookieGuideLayout rookieGuideLayout = new RookieGuideLayout(this);
        rookieGuideLayout.setGuideModel(model);
        AlertDialog dialog = new AlertDialog.Builder(GlossaryBrowserActivity.this, R.style.guide_dialog).create();
        // The window attributes are set after show so the dialog covers the full screen width and
        // height.
        dialog.show();
        dialog.setContentView(rookieGuideLayout);
        rookieGuideLayout.setGuideDoneCallback(() -> dialog.dismiss());
        Window window = dialog.getWindow();
        DisplayMetrics displayMetrics = Utils.getScreenMetrics(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = displayMetrics.widthPixels;
        lp.height = displayMetrics.heightPixels;
        window.setAttributes(lp);
    }

    private void showNoWordView() {
        hideLoading();
        mOldCount = 0;// 确保不会因为显示无单词后数量相同而不刷新界面导致的一直显示无单词
        // Any current fragment is removed before the empty layout is inflated into the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        mContainer.removeAllViews();
        mContainer.addView(LayoutInflater.from(
                mContext).inflate(R.layout.layout_glossary_browser_no_word,
                mContainer, false));
        TextView tvHint1 = mContainer.findViewById(R.id.tv_glossary_no_word_text1);
        TextView tvHint2 = mContainer.findViewById(R.id.tv_glossary_no_word_text2);
        // Custom hint texts are set only for books -110 and -113; other books keep the layout's
        // text.
        if (mBookBean.getBookId() == -110) {
            tvHint1.setText("当前没有需背诵的单词");
            tvHint2.setText("可在生词本左滑添加单词");
        } else if (mBookBean.getBookId() == -113) {
            tvHint1.setText("暂无查词历史，请添加");

        }
        hideBottomToolBar();
        hideTopClearView();
    }

    /**
     * The bottom bar is hidden for the -110 book. A new fragment receives its data only once its
     * view exists, through the view-created listener, while a reused fragment gets it directly.
     * Both are positioned at the index of mLastWord.
     */
    private void initListFragment() {
        if (mBookBean.getBookId() == -110) {
            hideBottomToolBar();
        } else {
            showBottomToolBar();
        }

        if (mListFragment == null) {
            mListFragment = GlossaryListBrowserFragment.newInstance(mBookBean);
            mListFragment.setOnGlossaryNoWordListener(mOnGlossaryNoWordListener);
            mListFragment.setOnViewCreatedListener(i -> {
                mListFragment.setData(mList, checkPosition(mList, mLastWord), mOnListScrollListener);
                mListFragment.setOrderMode(mOrderMode);
            });
        } else {
            mListFragment.setData(mList, checkPosition(mList, mLastWord), mOnListScrollListener);
            mListFragment.setOrderMode(mOrderMode);
        }

        if (mCardFragment != null) {
            // The card fragment's scroll listener is removed so only the list reports the current
            // word.
            mCardFragment.setOnListScrollListener(null);
        }
        // The switch button shows the card icon while the list is displayed, meaning the mode it
        // would switch to.
        changeCardModeIcon();
        getSupportFragmentManager().beginTransaction().replace(
                R.id.container, mListFragment).commitNowAllowingStateLoss();
    }

    /**
     * Returns false, without switching, when the -110 book has no words due now; the mode listener
     * then stays in list mode. For -110 the cards show only the due words from index 0 with no
     * scroll listener, so mLastWord is not updated from them. Other books show mList at
     * mLastWord's index.
     */
    private boolean initCardFragment() {
        if (mBookBean.getBookId() == -110) {
            int count = DBManage.getInstance(mContext).getEbbinghausCount(System.currentTimeMillis());
            if (count <= 0) {
                return false;
            }
            if (mCardFragment == null) {
                mCardFragment = GlossaryCardBrowserFragment.newInstance(mBookBean);
                mCardFragment.setOnGlossaryNoWordListener(mOnGlossaryNoWordListener);
                mCardFragment.setOnViewCreatedListener(i -> {
                    ArrayList<IGlossaryBrowser> browsers = new ArrayList<>(DBManage.getInstance(mContext)
                            .getEbbinghausWords(System.currentTimeMillis()));
                    mCardFragment.setData(browsers, 0, null, mIsCardAutoPlay, mIsCardAutoVoice);
                });
            } else {
                ArrayList<IGlossaryBrowser> browsers = new ArrayList<>(DBManage.getInstance(mContext)
                        .getEbbinghausWords(System.currentTimeMillis()));
                mCardFragment.setData(browsers, 0, null, mIsCardAutoPlay, mIsCardAutoVoice);
            }


        } else {
            if (mCardFragment == null) {
                mCardFragment = GlossaryCardBrowserFragment.newInstance(mBookBean);
                mCardFragment.setOnGlossaryNoWordListener(mOnGlossaryNoWordListener);
            }
            // For ordinary books the data is supplied only through the view-created listener,
            // which is set again on every call.
            mCardFragment.setOnViewCreatedListener(i -> {
                mCardFragment.setData(mList, checkPosition(mList, mLastWord), mOnListScrollListener, mIsCardAutoPlay, mIsCardAutoVoice);
            });

        }

        if (mListFragment != null) {
            mListFragment.setOnListScrollListener(null);
        }

        showBottomToolBar();
        changeListModeIcon();
        getSupportFragmentManager().beginTransaction().replace(
                R.id.container, mCardFragment).commitNowAllowingStateLoss();

        return true;
    }


    private void changeCardModeIcon() {
        ImageButton btnChangeMode = findViewById(R.id.btn_glossary_list_change_mode);
        btnChangeMode.setImageResource(R.drawable.glossary_icon_cardmode);
    }

    private void changeListModeIcon() {
        ImageButton btnChangeMode = findViewById(R.id.btn_glossary_list_change_mode);
        btnChangeMode.setImageResource(R.drawable.glossary_icon_listmode);
    }


    /**
     * Logs the click and builds a popup with alphabetical and random order. System books add
     * default order only when newType is 1, and non-system books add ascending and descending time
     * order. The item matching mOrderMode is shown checked, and the popup opens 54 dp above the
     * bottom.
     */
    private void doOrderAction(View view) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("wordnote_wordbook_wordlist_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("content", "")
                .eventParam("type", "ordering")
                .build());
        boolean isCheckedDateAsc = mOrderMode == DetailMode.TIME_SEQUENCE;
        boolean isCheckedDateDesc = mOrderMode == DetailMode.TIME;
        boolean isCheckedWordOrder = mOrderMode == DetailMode.WORD;
        boolean isCheckedRandom = mOrderMode == DetailMode.RANDOM;
        boolean isCheckedDefaiult = mOrderMode == DetailMode.NONE;
        OrderItemCheckView wordOrderItemView = buildOrderItemView("字母排序", isCheckedWordOrder);
        OrderItemCheckView randomOrderItemView = buildOrderItemView("乱序排序", isCheckedRandom);
        GlossaryOperationPop.Builder builder = GlossaryOperationPop.newBuilder(this);
        builder.addActionItem(buildActionItem(wordOrderItemView, ALPHA_ORDER_ACTION))
                .addActionItem(buildActionItem(randomOrderItemView, RANDOM_ORDER_ACTION));
        if (mBookBean.isSystem()) {
            if (mBookBean.getNewType() == 1) {
                OrderItemCheckView defaultOrderItemView = buildOrderItemView("默认排序", isCheckedDefaiult);
                builder.addActionItem(buildActionItem(defaultOrderItemView, DEFAULT_ORDER_ACTION));
            }
        } else {

            OrderItemCheckView dateAscItemView = buildOrderItemView("添加时间正序", isCheckedDateAsc);
            OrderItemCheckView dateDescItemView = buildOrderItemView("添加时间倒序", isCheckedDateDesc);

            builder.addActionItem(buildActionItem(dateAscItemView, TIME_ASC_ACTION))
                    .addActionItem(buildActionItem(dateDescItemView, TIME_DESC_ACTION));
        }
        GlossaryOperationPop pop = builder.build();
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        pop.showAtLocation(view,
                Gravity.BOTTOM,
                location[0],
                PixelUtils.dip2px(view.getContext(), 54));

    }

    private GlossaryOperationPop.ActionItem buildActionItem(View itemView, Runnable action) {
        return GlossaryOperationPop.newActionItemBuilder()
                .withItemView(itemView)
                .withAction(action)
                .build();
    }


    private OrderItemCheckView buildOrderItemView(String text, boolean isChecked) {
        OrderItemCheckView orderItemCheckView = new OrderItemCheckView(this);
        orderItemCheckView.setCheckedSrc(R.drawable.library_icon_50_check);
        orderItemCheckView.setText(text);
        orderItemCheckView.setChecked(isChecked);
        return orderItemCheckView;
    }

    /**
     * Logs the click and switches views. List to card happens only when initCardFragment succeeds;
     * card to list always happens.
     */
    private View.OnClickListener mOnModeClickListener = v -> {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("wordnote_wordbook_wordlist_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("content", "")
                .eventParam("type", "turn")
                .build());
        if (mIsListMode) {
            // 切换到卡片模式
            if (initCardFragment()) {
                mIsListMode = false;
            }
        } else {
            initListFragment();
            mIsListMode = true;
        }
    };

    /**
     * Each order action sets mOldCount to -1 so initData reloads even when the word count is
     * unchanged, stores the new mode for the book, and then reloads.
     */
    private final Runnable TIME_ASC_ACTION = () -> {
        mOldCount = -1;// 采取某种方式再次获取一下 ，否则某些情况会出现按照时间正序倒序不生效
        mOrderMode = DetailMode.TIME_SEQUENCE;
        saveOrderMode();
        initData();

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("wordnote_wordbook_wordlistorder_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("type", "timeorder")
                .build());

    };
    private final Runnable TIME_DESC_ACTION = () -> {
        mOldCount = -1;
        mOrderMode = DetailMode.TIME;
        saveOrderMode();
        initData();

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("wordnote_wordbook_wordlistorder_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("type", "timeinvert")
                .build());

    };
    private final Runnable RANDOM_ORDER_ACTION = () -> {
        mOldCount = -1;
        mOrderMode = DetailMode.RANDOM;
        saveOrderMode();
        initData();

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("wordnote_wordbook_wordlistorder_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("type", "disorder")
                .build());

    };
    private final Runnable ALPHA_ORDER_ACTION = () -> {
        mOldCount = -1;
        mOrderMode = DetailMode.WORD;
        saveOrderMode();
        initData();

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("wordnote_wordbook_wordlistorder_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("type", "letters")
                .build());

    };

    /**
     * Unlike the other order actions, this one logs no event.
     */
    private final Runnable DEFAULT_ORDER_ACTION = () -> {
        mOldCount = -1;
        mOrderMode = DetailMode.NONE;
        saveOrderMode();
        initData();
    };


    /**
     * Values stored per book through saveOrderMode and read back in initData, so changing a number
     * changes how saved books are ordered. NONE is -1, the same as mOrderMode's initial value.
     */
    public static class DetailMode {
        public final static int TIME = 1;
        public final static int WORD = 2;
        public final static int TIME_SEQUENCE = 6;
        public final static int RANDOM = 5;
        public final static int NONE = -1;
    }

    @Override
    public void finish() {
        // The random table is cleared on exit as well as on entry, and the last word is saved only
        // for ordinary books.
        DBManage.getInstance(mContext).clearRandomTable();
        if (mBookBean.getBookId() != -113
                && mBookBean.getBookId() != -110) {
            DBManage.getInstance(mContext).setLastViewWord(mBookBean.getBookId(), mLastWord);
        }
        KApp.getApplication().currentGlossaryId = -1;
        super.finish();
    }

    private void saveOrderMode() {
        DBManage.getInstance(mContext).saveOrderMode(mOrderMode, mBookBean.getBookId());
    }

    /**
     * Example: for words [a, b, c] and lastWord "b" the result is 1. A word not in the list, or an
     * empty lastWord, gives 0.
     */
    private int checkPosition(ArrayList<IGlossaryBrowser> list, String lastWord) {
        if (TextUtils.isEmpty(lastWord)) return 0;
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            String word = list.get(i).getWord();
            if (lastWord.equals(word)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public void onBackPressed() {
        // While the list is in edit mode, back only leaves edit mode; otherwise the activity
        // handles it normally.
        if (mIsListMode && mListFragment != null) {
            if (mListFragment.isEditMode()) {
                mListFragment.outEditMode();
                hideEditBar();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Lets another view trigger the same list and card switch as the bottom bar button.
     */
    public void setModeItemClick(View itemView) {
        itemView.setOnClickListener(mOnModeClickListener);
    }
}
