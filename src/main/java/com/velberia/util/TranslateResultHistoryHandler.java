package com.velberia.util;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velberia.R;
import com.velberia.adapter.SearchIndexAdapter;
import com.velberia.bean.SearchIndexBean;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;

/**
 * 查词历史: the search history (newest first) in a list put into the container, which it shares
 * with the spelling suggestions of TranslateResultSearchIndexHandler.
 */
public class TranslateResultHistoryHandler {
    public interface IOnSearchIndexClickListener {
        void onItemClick(String word);
    }

    private IOnSearchIndexClickListener mOnSearchIndexClickListener;
    private Context mContext;
    private ViewGroup mContainer;
    private ListView mListView;
    private ArrayList<SearchIndexBean> mList;
    private SearchIndexAdapter mAdapter;

    /**
     * Inflated with attachToRoot false; the list enters the container only in showHistory.
     */
    public TranslateResultHistoryHandler(ViewGroup container) {
        mContainer = container;
        mContext = container.getContext();
        mListView = (ListView) LayoutInflater.from(mContext).inflate(R.layout.layout_new_translate_result_history_si, mContainer, false);
        mList = new ArrayList<>();
        mAdapter = new SearchIndexAdapter(mContext, mList, null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnSearchIndexClickListener != null) {
                // position indexes mList, the list the adapter shows; the word is trimmed before
                // it is handed on.
                mOnSearchIndexClickListener.onItemClick(mList.get(position).getWord().trim());
            }
        });
    }

    public void setOnSearchIndexClickListener(IOnSearchIndexClickListener listener) {
        mOnSearchIndexClickListener = listener;
    }

    /**
     * Reads the history again and shows it in place of whatever the container held.
     */
    public void showHistory() {
        // Cleared first, so the list holds only this read even when the query returns no cursor.
        mList.clear();
        Cursor c = DBManage.getInstance(mContext).fetchAllHistoryOrderDate();
        if (c != null) {
            while (c.moveToNext()) {
                SearchIndexBean bean = new SearchIndexBean();
                // The history cursor's columns _word and _meaning become the word and its meaning.
                bean.setWord(c.getString(c.getColumnIndex("_word")));
                bean.setShiyi(c.getString(c.getColumnIndex("_meaning")));
                mList.add(bean);
            }
            c.close();
        }
        // Removing all views first also detaches mListView when it is already shown, so a second
        // showHistory does not add it twice.
        mContainer.removeAllViews();
        mContainer.addView(mListView);
        mAdapter.notifyDataSetChanged();
    }

    public void closeHistory() {
        // Removes only the history list; any other view in the container stays.
        mContainer.removeView(mListView);
    }
}
