/*
 * Shows a list of index suggestions for the current query inside a host container and fills in
 * each word's short meaning in stages. updateData records the input, attaches the list the first
 * time, and asks the shared TranslateModel to load suggestions, from the network only on Wi-Fi.
 * When showSearchIndex is called through the registered callback, the words appear at once with
 * cached or blank meanings. A background task then resolves meanings for the first 20 words, and a
 * second pass resolves all of them. lastShowingIndexWords records the word set on screen, and each
 * task drops its result if that set changes while it runs.
 */
package com.velberia.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adapter.SearchIndexAdapter;
import com.velberia.bean.SearchIndexBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.LayoutNewTranslateResultHistorySiBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.util.ArrayList;

/**
 * 拼写建议
 *
 */
public class TranslateResultSearchIndexHandler implements TranslateModel.ViewCallback {
    /**
     * Receives the trimmed word of a tapped suggestion row.
     */
    public interface IOnSearchIndexClickListener {
        void onItemClick(String word);
    }

    private IOnSearchIndexClickListener mOnSearchIndexClickListener;
    private LayoutNewTranslateResultHistorySiBinding mBinding;
    private ListView mListView;
    private ArrayList<SearchIndexBean> mList;
    private SearchIndexAdapter mAdapter;
    private Fragment mFragment;
    private Context mContext;
    private TranslateModel mModel;
    private ViewGroup mContainer;
    private String mWord;
    /**
     * Words behind the rows currently on screen, guarded by its own lock; it is empty until the
     * first refresh, and isIndexWordsChanged treats empty as changed.
     */
    private final ArrayList<String> lastShowingIndexWords = new ArrayList<>();
    /**
     * Meanings found through Utils.getWordMean, keyed by word, so repeated suggestions skip the
     * lookup.
     */
    private ExpirationCache<String, String> wordMeaningCache = new ExpirationCache<>(30, 100);
    /**
     * True while the list is attached to the container; closeSearchIndex clears it, so the next
     * updateData attaches the list again and logs another show event.
     */
    private boolean mIsShow = false;

    public TranslateResultSearchIndexHandler(ViewGroup container, Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = container.getContext();
        this.mContainer = container;
        // Inflated with attachToRoot false; the root is itself the ListView and is added to the
        // container only in updateData.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_new_translate_result_history_si, mContainer, false);
        mListView = (ListView) mBinding.getRoot();
        mList = new ArrayList<>();
        mAdapter = new SearchIndexAdapter(mContext, mList, null);
        mListView.setAdapter(mAdapter);
        // Registers this handler as the view callback on the shared model instance, so calls
        // through that callback reach this object.
        mModel = TranslateModel.getInstance();
        mModel.setViewCallback(this);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Counts the tap under "matching" before notifying the listener; the row is read from
            // mList, so the position must still match the list the adapter holds.
            Utils.addIntegerTimesAsync(KApp.getApplication(), "matching", 1);
            if (mOnSearchIndexClickListener != null) {
                mOnSearchIndexClickListener.onItemClick(mList.get(position).getWord().trim());
            }

        });
    }

    public void setOnSearchIndexClickListener(IOnSearchIndexClickListener onSearchIndexClickListener) {
        mOnSearchIndexClickListener = onSearchIndexClickListener;
    }

    public void updateData(String input, String indexRefer) {
        mWord = input;
        // Only the first call after construction or closeSearchIndex clears stale rows, attaches
        // the list and logs the show event tagged with indexRefer; later calls just change the
        // query.
        if (!mIsShow) {
            mContainer.removeAllViews();
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mContainer.addView(mListView);
            mIsShow = true;
            KsoStatic.onEvent(
                    EventParcel.newBuilder()
                            .eventName("search_index_show")
                            .eventType(EventType.GENERAL)
                            .eventParam("indexrefer", indexRefer)
                            .build()
            );
        }
        // The network word list is requested only on Wi-Fi, and showIndexSuggestion records
        // whether that happened; the local word list query runs in both cases.
        if (mContext != null && Utils.isWifiConnected(mContext)) {
            mModel.startWordListFromNet(input);
            mModel.showIndexSuggestion(true);
        } else {
            mModel.showIndexSuggestion(false);
        }
        mModel.startQueryIndexWordlist(input);
    }


    @Override
    public String getCurrentInput() {
        return mWord;
    }

    @Override
    public void showClipText(String sentence) {
    }

    @Override
    public void showSearchIndex() {
        // Empty or null input shows nothing.
        if (TextUtils.isEmpty(mWord)) {
            return;
        }
        ArrayList<String> wordList = mModel.getIndexWordListForWord(mWord);
        // Rendering is posted to the container, so list changes happen on the UI thread.
        mContainer.post(() -> {
            realShowSearchIndex(mWord, wordList);
        });

    }

    private void realShowSearchIndex(String word, ArrayList<String> wordList) {
        // The placeholder rows must be set first: that call also records the word set in
        // lastShowingIndexWords, and a task started while the record is empty sees it as changed
        // and returns null.
        createNoShiyiIndexBeanList(wordList);
        new GetIndexWordsMeanAsyncTask(word, wordList, true).execute();
    }



    /**
     * Builds one row per non-null word using only the meaning cache, so the list appears without
     * waiting on lookups; a missing or "NULL" meaning becomes two spaces. The input is copied
     * before the rows are built, and that copy is what gets recorded as the shown set.
     */
    private void createNoShiyiIndexBeanList(ArrayList<String> words) {
        ArrayList<String> wordList = new ArrayList<>();
        wordList.addAll(words);
        ArrayList<SearchIndexBean> searchIndexBeanList = new ArrayList<>();
        for (int i = 0; i < wordList.size(); i++) {
            String word = wordList.get(i);
            if (Utils.isNull(word)) {
                continue;
            }
            SearchIndexBean bean = new SearchIndexBean();
            bean.setWord(word);
            String shiyi = wordMeaningCache.get(word);
            if (Utils.isNull(shiyi) || "NULL".equalsIgnoreCase(shiyi)) {
                shiyi = "  ";
            }
            bean.setShiyi(shiyi);
            searchIndexBeanList.add(bean);
        }
        addToIndexListAndRefresh(searchIndexBeanList, wordList);
    }

    /**
     * Resolves meanings off the UI thread in two passes. The first pass (firstStep true) covers at
     * most 20 words and then starts a second task for all of them. The words are copied at
     * construction, so the set compared against lastShowingIndexWords stays fixed.
     */
    public class GetIndexWordsMeanAsyncTask extends AsyncTask<Void, Void, ArrayList<SearchIndexBean>> {
        String targetIndexWord;
        ArrayList<String> words = new ArrayList<>();
        boolean firstStep = true;

        public GetIndexWordsMeanAsyncTask(String targetIndexWord, ArrayList<String> words, boolean firstStep) {
            this.targetIndexWord = targetIndexWord;
            if (words != null) {
                this.words.addAll(words);
            }
            this.firstStep = firstStep;
        }


        @Override
        protected ArrayList<SearchIndexBean> doInBackground(Void... params) {
            // Skips all lookups if the shown suggestions were replaced before this task ran.
            if (isIndexWordsChanged(words)) {
                return null;
            }
            return getWordMeanAsync(targetIndexWord, words, firstStep ? 20 : words.size());
        }

        @Override
        protected void onPostExecute(ArrayList<SearchIndexBean> result) {
            if (result == null) {
                return;
            }
            // Drops the result if the fragment is detached or the shown word set changed during
            // the lookups, so an older query cannot overwrite a newer list.
            if (!mFragment.isAdded()) {
                return;
            }
            if (isIndexWordsChanged(words)) {
                return;
            }
            // Pads the partial result with the rows already shown past its end. Example: with 50
            // words, 20 resolved beans come back, rows 20 to 49 are copied from mList, and the
            // list keeps 50 rows until the second pass returns all 50 resolved.
            if (firstStep) {
                for (int i = result.size(); i < mList.size(); i++) {
                    result.add(mList.get(i));
                }
            }
            addToIndexListAndRefresh(result, words);
            if (firstStep) {
                // The second pass uses words.size() as its limit, so it resolves every word and
                // finds the first 20 already in the meaning cache.
                new GetIndexWordsMeanAsyncTask(targetIndexWord, words, false).execute();
            }
        }
    }


    /**
     * Looks up the first size words in order: the model's indexExplain map first, then the meaning
     * cache (a "null" text counts as missing), then Utils.getWordMean, whose answer is cached.
     * Null words are skipped but still count toward size, and a null context returns the rows
     * built so far.
     */
    private ArrayList<SearchIndexBean> getWordMeanAsync(String targetIndexWord, ArrayList<String> words, int size) {

        ArrayList<SearchIndexBean> result = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            if (i >= size) break;
            String word = words.get(i);
            if (Utils.isNull(word)) {
                continue;
            }
            SearchIndexBean bean = new SearchIndexBean();
            bean.setWord(word);

            String shiyi;
            if (mContext == null) {
                return result;
            }
            if (TranslateModel.getInstance().indexExplain.get(word) != null) {
                shiyi = TranslateModel.getInstance().indexExplain.get(word);
            } else {
                shiyi = wordMeaningCache.get(word);
                if (Utils.isNull(shiyi) || "null".equalsIgnoreCase(shiyi)) {
                    shiyi = Utils.getWordMean(word, mContext.getApplicationContext());
                    if (wordMeaningCache != null) {
                        wordMeaningCache.put(word, shiyi);
                    }
                }
            }

            bean.setShiyi(shiyi);
            result.add(bean);
        }
        return result;
    }


    /**
     * Replaces the row list, then notifies the adapter, scrolls to the top and records
     * relatedIndexWords as the shown set. On the UI thread these three steps run at once; on any
     * other thread they are posted to the container.
     */
    private void addToIndexListAndRefresh(ArrayList<SearchIndexBean> searchIndexBeanList, ArrayList<String> relatedIndexWords) {
        replaceIndexBeanWith(searchIndexBeanList);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            scrollIndexListViewToTop();
            replaceLastIndexWordsWith(relatedIndexWords);
        } else {
            mContainer.post(() -> {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                scrollIndexListViewToTop();
                replaceLastIndexWordsWith(relatedIndexWords);
            });
        }
    }

    private void replaceIndexBeanWith(ArrayList<SearchIndexBean> searchIndexBeanList) {
        // The clear-and-add swap is done under the mList lock.
        synchronized (mList) {
            mList.clear();
            mList.addAll(searchIndexBeanList);
        }
    }

    private void scrollIndexListViewToTop() {
        if (mListView != null) {
            // Posted to the list's queue, so the selection is applied after the current UI work,
            // including the adapter notification.
            mListView.post(() -> {
                mListView.setSelection(0);
            });
        }
    }

    private void replaceLastIndexWordsWith(ArrayList<String> relatedIndexWords) {
        synchronized (lastShowingIndexWords) {
            lastShowingIndexWords.clear();
            lastShowingIndexWords.addAll(relatedIndexWords);
        }
    }

    /**
     * Compares the two lists as sets. It returns true when nothing is recorded yet or when either
     * list has a word the other lacks, and false for null or empty words. Example: recorded [a, b]
     * against words [b, a, a] gives false; against words [a] it gives true.
     */
    private boolean isIndexWordsChanged(ArrayList<String> words) {
        synchronized (lastShowingIndexWords) {
            if (lastShowingIndexWords.size() == 0) {
                return true;
            }

            if (words == null || words.size() == 0) {
                return false;
            }

            for (String word : lastShowingIndexWords) {
                if (!words.contains(word)) {
                    return true;
                }
            }

            for (String word : words) {
                if (!lastShowingIndexWords.contains(word)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void closeSearchIndex() {
        // Detaches the list without clearing its rows; the rows are cleared on the next
        // updateData.
        mContainer.removeAllViews();
        mIsShow = false;
    }
}
