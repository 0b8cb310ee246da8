/*
 * Shows one dictionary entry in a detail screen, taken either from an offline Oxford or Collins
 * word list or from a random word, with a toolbar for adding the word to the word book and for
 * moving between entries. onCreate reads the intent extras and, in list mode, picks a data manager
 * by the "from" label and loads the list on a background thread. It then returns to the UI thread
 * to build the toolbar and render the current entry. mPosition is shared between the toolbar
 * buttons and startCollinsSearch. mList and mOfflineDictDataManager are set only in list mode, so
 * every list-mode UI step runs after that load.
 */
package com.velberia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.bean.WordListDataBean;
import com.velberia.bean.dict.OxfordOfflineButNotAllOffline;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.velberia.util.offlinedict.CollinsCompManager;
import com.velberia.util.offlinedict.CollinsManyPropManager;
import com.velberia.util.offlinedict.CollinsPrepDetManager;
import com.velberia.util.offlinedict.CollinsPronConjManager;
import com.velberia.util.offlinedict.OfflineDictDataManager;
import com.velberia.util.offlinedict.OxfordDeformationManager;
import com.velberia.util.offlinedict.OxfordIdiomManager;
import com.velberia.util.offlinedict.OxfordManyPropManager;
import com.velberia.util.offlinedict.OxfordPrepDetManager;
import com.velberia.util.offlinedict.OxfordPronConjManager;
import com.velberia.util.offlinedict.OxfordVerbPhraseManager;

import java.util.List;

public class OxfordDetailActivity extends OfflineDetailActivity {

    private static final String TAG = "OxfordDetailActivity";
    private LinearLayout mLlParent;
    private OxfordOfflineButNotAllOffline mOxford;
    private List<WordListDataBean> mList;
    /**
     * Index into mList of the entry on screen; read from the "position" extra and changed only by
     * the previous and next buttons.
     */
    private int mPosition = 0;
    private OfflineDictDataManager mOfflineDictDataManager;
    /**
     * True when the screen shows random words; then no list is loaded and mList and
     * mOfflineDictDataManager stay unset.
     */
    private boolean mIsRandom = false;
    private String mWord;
    private String mWhich;
    /**
     * When true, every search passes the current list word and mWhich to mOxford as extract
     * settings.
     */
    private boolean mIsExtract = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mLoadingDialog.setCancelable(false);
        Intent intent = getIntent();
        mWord = intent.getStringExtra("word");
        final String from = intent.getStringExtra("from");
        mIsRandom = intent.getBooleanExtra("isRandom", false);
        mPosition = intent.getIntExtra("position", 0);
        mWhich = intent.getStringExtra("which");
        mIsExtract = intent.getBooleanExtra("isExtract", false);
        // The dialog is shown only in list mode, because random mode does no loading on the
        // background thread.
        if (!mIsRandom) mLoadingDialog.show();
        setTitle(mWord);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only list mode needs a manager; the label passed in as "from" picks the manager
                // class and is also handed to its constructor.
                if (!mIsRandom) {
                    switch (from) {
                        case "牛津辨析词":
                            mOfflineDictDataManager = new OxfordDeformationManager(mContext, from);
                            break;
                        case "牛津习语":
                            mOfflineDictDataManager = new OxfordIdiomManager(mContext, from);
                            break;
                        case "牛津多词性词":
                            mOfflineDictDataManager = new OxfordManyPropManager(mContext, from);
                            break;
                        case "牛津代词连词":
                            mOfflineDictDataManager = new OxfordPronConjManager(mContext, from);
                            break;
                        case "牛津介词限定词":
                            mOfflineDictDataManager = new OxfordPrepDetManager(mContext, from);
                            break;
                        case "牛津动词短语":
                            mOfflineDictDataManager = new OxfordVerbPhraseManager(mContext, from);
                            break;
                        case "柯林斯固定搭配":
                            mOfflineDictDataManager = new CollinsCompManager(mContext, from);
                            break;
                        case "柯林斯多词性词":
                            mOfflineDictDataManager = new CollinsManyPropManager(mContext, from);
                            break;
                        case "柯林斯代词连词":
                            mOfflineDictDataManager = new CollinsPronConjManager(mContext, from);
                            break;
                        case "柯林斯介词限定词":
                            mOfflineDictDataManager = new CollinsPrepDetManager(mContext, from);
                            break;
                    }
                    // getData runs here, off the UI thread, so reading the list does not block the
                    // screen while the dialog is up.
                    mList = mOfflineDictDataManager.getData();
                }
                // Views are found and built only after the load, so initToolBar and the first
                // search can rely on mList being filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In random mode the dialog was never shown, so it is dismissed only if it
                        // is showing.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
                        // One loader object is reused for every later search; startCollinsSearch
                        // resets its extract settings each time.
                        mOxford = new OxfordOfflineButNotAllOffline();
                        mLlParent = (LinearLayout) findViewById(R.id.collins_parent);
                        initToolBar();
                        if (mIsRandom) {
                            startCollinsSearch(mWord, mIsRandom);
                        } else {
                            // The page is loaded with the manager's source word for the entry,
                            // which may differ from the entry's word used for the title and
                            // word-book checks.
                            String word = mOfflineDictDataManager.getSourceWord(mList.get(mPosition));
                            startCollinsSearch(word, mIsRandom);
                        }
                    }
                });
            }
        }).start();
    }

    private void initToolBar() {
        LinearLayout mLlToolBar = (LinearLayout) findViewById(R.id.tool_bar);
        // Random mode gets a toolbar with an add button and a button that fetches a new random
        // word; list mode gets previous and next buttons.
        if (mIsRandom) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.offline_tools_bar_random,
                    mLlToolBar, false);
            checkInWordBook(view, mWord);
            view.findViewById(R.id.add_word_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mWord is read when the click happens, so after a new random word is fetched
                    // the add button acts on that new word.
                    onAddBtnClick(mWord, view);
                }
            });
            view.findViewById(R.id.random_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.addIntegerTimesAsync(mContext, "oxford-change-click", 1);
                    // A resultType of 1 means result holds the new word; any other value means
                    // result is a message, shown as a toast.
                    Utils.getOfflineRandomWord("牛津", new IOnLoadNetDataCallBack() {
                        @Override
                        public void onComplete(final int resultType, final String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (resultType == 1) {
                                        startCollinsSearch(result, true);
                                        checkInWordBook(view, result);
                                        setTitle(result);
                                        // mWord is updated last, so the add button and the title
                                        // stay in step with the word on screen.
                                        mWord = result;
                                    } else {
                                        KToast.show(mContext, result);
                                    }
                                }
                            });
                        }
                    });

                }
            });
            mLlToolBar.addView(view);
        } else {
            View view;
            // Entries under the label that selects OxfordIdiomManager get a toolbar without
            // adding; the word-book check is skipped for them here and in both navigation
            // handlers.
            if (!mOfflineDictDataManager.mName.equals("牛津习语")) {
                view = LayoutInflater.from(mContext).inflate(R.layout.offline_tools_bar_next,
                        mLlToolBar, false);
                View add = view.findViewById(R.id.add_word_layout);

                // The word-book state is checked with the entry's word, not the source word used
                // for the search.
                checkInWordBook(view, mList.get(mPosition).word);

                final View finalView = view;
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddBtnClick(mList.get(mPosition).word, finalView);
                    }
                });
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.offline_tools_bar_next_no_add_word,
                        mLlToolBar, false);
                View add = view.findViewById(R.id.add_word_layout);
                // INVISIBLE rather than GONE keeps the area's space, so the previous and next
                // buttons keep their place in the layout.
                add.setVisibility(View.INVISIBLE);
            }

            // A final copy is needed so the anonymous click handlers can refresh the word-book
            // state on this toolbar view.
            final View finalView1 = view;
            view.findViewById(R.id.iv_perv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mPosition - 1;
                    // At the first entry the index would be -1, so the click does nothing;
                    // mPosition changes only when the move is in range.
                    if (position >= 0) {
                        mPosition = position;
                        String word = mOfflineDictDataManager.getSourceWord(mList.get(mPosition));
                        startCollinsSearch(word, false);
                        setTitle(mList.get(mPosition).word);
                        if (!mOfflineDictDataManager.mName.equals("牛津习语")) {
                            checkInWordBook(finalView1, mList.get(mPosition).word);
                        }
                    }
                }
            });
            view.findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mPosition + 1;
                    // With 5 entries and mPosition 4, position becomes 5, which is not below 5, so
                    // the click is ignored at the last entry.
                    if (position < mList.size()) {
                        mPosition = position;
                        String word = mOfflineDictDataManager.getSourceWord(mList.get(mPosition));
                        startCollinsSearch(word, false);
                        setTitle(mList.get(mPosition).word);
                        if (!mOfflineDictDataManager.mName.equals("牛津习语")) {
                            checkInWordBook(finalView1, mList.get(mPosition).word);
                        }
                    }
                }
            });
            mLlToolBar.addView(view);
        }

    }

    /**
     * Inflates a fresh result layout for each search, with attach set to false, so it joins
     * mLlParent only after loading has started.
     */
    private void startCollinsSearch(String word, boolean isRandom) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.result_oxford_layout, mLlParent, false);
        // Extract mode takes the word from the list entry at mPosition and the block name from the
        // "which" extra.
        if (mIsExtract) {
            mOxford.setExtractMode(true);
            mOxford.setExtractWord(mList.get(mPosition).word);
            mOxford.setWhichBlock(mWhich);
        } else {
            mOxford.setExtractMode(false);
            // Empty values clear any extract settings left from an earlier search, since mOxford
            // is shared across searches.
            mOxford.setExtractWord("");
            mOxford.setWhichBlock("");
        }
        mOxford.startLoadOxford(mContext, word, layout, null, isRandom);
        // Removing the old views first leaves exactly one result layout on screen after each
        // search.
        mLlParent.removeAllViews();
        mLlParent.addView(layout);
    }


}
