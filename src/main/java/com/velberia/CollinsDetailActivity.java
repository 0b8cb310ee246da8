/*
 * Shows offline dictionary entries in one of two modes, chosen by the isRandom extra. In list
 * mode, the from extra picks one of nine offline data managers, whose word list is loaded on a
 * background thread behind a non-cancelable loading dialog, and the tool bar then steps through
 * that list by position. In random mode no list is loaded, and the tool bar fetches random words
 * instead. In both modes a UI-thread step creates the search manager, builds the tool bar and runs
 * the first search, in that order, because the tool bar and the search rely on what it sets up
 * first.
 */
package com.velberia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.bean.WordListDataBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.CollinsManager;
import com.velberia.util.Utils;
import com.velberia.util.offlinedict.CollinsCompManager;
import com.velberia.util.offlinedict.CollinsManyPropManager;
import com.velberia.util.offlinedict.CollinsPrepDetManager;
import com.velberia.util.offlinedict.CollinsPronConjManager;
import com.velberia.util.offlinedict.OfflineDictDataManager;
import com.velberia.util.offlinedict.OfflineSearchStateFactor;
import com.velberia.util.offlinedict.OxfordDeformationManager;
import com.velberia.util.offlinedict.OxfordIdiomManager;
import com.velberia.util.offlinedict.OxfordManyPropManager;
import com.velberia.util.offlinedict.OxfordPrepDetManager;
import com.velberia.util.offlinedict.OxfordPronConjManager;

import java.util.List;

public class CollinsDetailActivity extends OfflineDetailActivity {
    private static final String TAG = "CollinsDetailActivity";
    private CollinsManager mCollinsManager;
    private OfflineDictDataManager mOfflineDictDataManager;
    private LinearLayout mLlParent;
    /**
     * Filled only in list mode, by getData on the worker thread. initToolBar and the previous/next
     * handlers index into it, so they run only after that load.
     */
    private List<WordListDataBean> mList;
    private String mWord;
    /**
     * Index into mList of the entry shown in list mode. It starts from the position extra and is
     * kept between 0 and size minus 1 by the previous/next handlers.
     */
    private int mPosition = 0;
    private boolean mIsRandom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made non-cancelable so the dialog stays up until the worker thread's UI step dismisses
        // it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mLoadingDialog.setCancelable(false);
        mWord = getIntent().getStringExtra("word");
        final String from = getIntent().getStringExtra("from");
        mIsRandom = getIntent().getBooleanExtra("isRandom", false);
        mPosition = getIntent().getIntExtra("position", 0);
        setTitle(mWord);
        // Random mode loads no list, so the dialog is shown only in list mode; the later dismiss
        // checks isShowing for that reason.
        if (!mIsRandom) {
            mLoadingDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!mIsRandom) {
                    // Each case string names a category and builds the matching manager with the
                    // same context and the category string. getData is then called on the chosen
                    // manager to fill mList.
                    switch (from){
                        case "柯林斯固定搭配":
                            mOfflineDictDataManager = new CollinsCompManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        case "柯林斯代词连词":
                            mOfflineDictDataManager = new CollinsPronConjManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        case "柯林斯多词性词":
                            mOfflineDictDataManager = new CollinsManyPropManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        case "柯林斯介词限定词":
                            mOfflineDictDataManager = new CollinsPrepDetManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        case "牛津多词性词":
                            mOfflineDictDataManager = new OxfordManyPropManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        case "牛津代词连词":
                            mOfflineDictDataManager = new OxfordPronConjManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        case "牛津介词限定词":
                            mOfflineDictDataManager = new OxfordPrepDetManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        case "牛津辨析词":
                            mOfflineDictDataManager = new OxfordDeformationManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        case "牛津习语":
                            mOfflineDictDataManager = new OxfordIdiomManager(CollinsDetailActivity.this.mContext, from);
                            break;
                        default:
                            break;
                    }
                    mList = mOfflineDictDataManager.getData();
                }
                // Everything below touches views, so it is posted back to the UI thread. Because
                // it is queued after getData returns, mList is already filled when initToolBar
                // reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        // The search manager is created and configured before initToolBar and
                        // startCollinsSearch, both of which use it.
                        mCollinsManager = new CollinsManager(CollinsDetailActivity.this.mContext);
                        mCollinsManager.setFactor(new OfflineSearchStateFactor(mContext));
                        mCollinsManager.setNeedToXiaobai(false);
                        mLlParent = (LinearLayout) findViewById(R.id.collins_parent);
                        initToolBar();
                        startCollinsSearch(mWord, mIsRandom);
                    }
                });
            }
        }).start();
    }


    private void initToolBar() {
        LinearLayout toolBar = (LinearLayout) findViewById(R.id.tool_bar);
        // The random layout adds the current word and a button that replaces it with a random one;
        // the list layout offers previous/next buttons over mList instead.
        if (mIsRandom) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.offline_tools_bar_random, toolBar, false);
            checkInWordBook(view, mWord);
            view.findViewById(R.id.add_word_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddBtnClick(mWord, view);
                }
            });
            view.findViewById(R.id.random_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.addIntegerTimesAsync(mContext, "collins-change-click", 1);
                    // Records one click under the counter key, then asks for a random word in the
                    // given category. The callback may arrive off the UI thread, so its result is
                    // handled inside runOnUiThread.
                    Utils.getOfflineRandomWord("柯林斯", new IOnLoadNetDataCallBack() {
                        @Override
                        public void onComplete(final int resultType, final String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Result type 1 means msg holds the new word, which is
                                    // searched, checked against the word book and set as title.
                                    // Any other type shows msg as a toast and leaves the current
                                    // word in place.
                                    if (resultType == 1) {
                                        startCollinsSearch(msg, true);
                                        checkInWordBook(view, msg);
                                        setTitle(msg);
                                        // mWord is updated so the add-word button, which reads
                                        // mWord when clicked, adds the word now on screen.
                                        mWord = msg;
                                    } else {
                                        KToast.show(mContext, msg);
                                    }
                                }
                            });
                        }
                    });
                }
            });
            toolBar.addView(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.offline_tools_bar_next, toolBar, false);
            // The first check uses the entry at the start position passed in the intent, so that
            // extra must be a valid index into mList.
            checkInWordBook(view, mList.get(mPosition).word);
            view.findViewById(R.id.add_word_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddBtnClick(mList.get(mPosition).word, view);
                }
            });
            view.findViewById(R.id.iv_perv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stepping back from position 0 gives -1, which fails the check, so nothing
                    // changes; from 3 it moves to 2 and reloads.
                    int perv = mPosition - 1;
                    if (perv >= 0) {
                        mPosition = perv;
                        // The search and title use the manager's source word for the entry, while
                        // the word-book check and add button use the entry's word field.
                        startCollinsSearch(mOfflineDictDataManager.getSourceWord(mList.get(mPosition)), false);
                        setTitle(mOfflineDictDataManager.getSourceWord(mList.get(mPosition)));
                        checkInWordBook(view, mList.get(mPosition).word);
                    }
                }
            });
            view.findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With 5 entries, next from position 4 gives 5, which is not below size, so
                    // the last entry stays shown.
                    int next = mPosition + 1;
                    if (next < mList.size()) {
                        mPosition = next;
                        startCollinsSearch(mOfflineDictDataManager.getSourceWord(mList.get(mPosition)), false);
                        setTitle(mOfflineDictDataManager.getSourceWord(mList.get(mPosition)));
                        checkInWordBook(view, mList.get(mPosition).word);
                    }
                }
            });
            toolBar.addView(view);
        }
    }

    /**
     * Loads every result for content into the parent layout, passing along whether it came from
     * random mode, and attaches a no-result click listener on each call.
     */
    private void startCollinsSearch(final String content, final boolean random) {
        mCollinsManager.loadAllData(content, mLlParent, random);
        mCollinsManager.setOnNoResultButtonClickListener(new CollinsManager.IOnNoResultButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
    }
}
