/*
 * Keeps the translate screen's history and shows it in a ListView with a header row. The data
 * source follows the static TranslateFragmentV11.selectTab: tab 0 reads plain translation history
 * through DBManage, and tabs 1 and 2 read AI entries of type 1 or 2 through the Room DAO. Three
 * in-memory lists cache those sources. mList is the adapter's backing list and is refilled from
 * one cache on each showHistory call. The save methods write to the database and put the item at
 * the front of a cache, so showHistory(false) can show it without a query.
 */
package com.velberia.translate;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adapter.SearchIndexAdapter;
import com.velberia.bean.SearchIndexBean;
import com.velberia.ciba.base.room.AITransEntity;
import com.velberia.ciba.base.room.KRoomDB;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.List;

public class TranslateResultHistoryHandlerV11 {
    public Context mContext;
    private ViewGroup mContainer;
    private ListView mListView;
    public ArrayList<SearchIndexBean> mList;
    private IOnSearchIndexClickListener mOnSearchIndexClickListener;
    public SearchIndexAdapter mAdapter;
    /**
     * Cache for tab 0; saveHistory puts new entries at index 0, so it reads newest first.
     */
    public ArrayList<SearchIndexBean> historyList = new ArrayList<SearchIndexBean>();
    public ArrayList<SearchIndexBean> historyAITransList = new ArrayList<SearchIndexBean>();
    public ArrayList<SearchIndexBean> historyAIRetouchList = new ArrayList<SearchIndexBean>();
    private RelativeLayout historyListHeadLl;
    private TextView historyTitleTv;

    public TranslateResultHistoryHandlerV11(ViewGroup container) {
        mContainer = container;
        mContext = container.getContext();
        // Inflated with no parent, so it is added to the container by hand on the next line.
        mListView = (ListView) LayoutInflater.from(mContext).inflate(R.layout.aco, null, false);
        mContainer.addView(mListView);

        mList = new ArrayList<SearchIndexBean>();
        // The adapter is given mList itself, so changing mList and then calling
        // notifyDataSetChanged updates the rows.
        mAdapter = new SearchIndexAdapter(mContext, mList, null);

        View head = LayoutInflater.from(mContext).inflate(R.layout.ats, null, false);
        historyListHeadLl = (RelativeLayout) head.findViewById(R.id.arq);
        historyTitleTv = (TextView) head.findViewById(R.id.arr);
        historyTitleTv.setText(TranslateFragmentV11.selectTab == 2 ? "润色历史" : "翻译历史");
        head.findViewById(R.id.za).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyDailog.makeDialog(mContext, "确定要删除吗?", new Runnable() {
                    public void run() {
                        // selectTab is read when the user confirms, not when the handler was
                        // built, so the delete applies to whichever tab is showing at that moment.
                        switch (TranslateFragmentV11.selectTab) {
                            case 0:
                                DBManage.getInstance(mContext).deleteAllTranslateHistoryV11();
                                historyList.clear();
                                mList.clear();
                                break;
                            case 1:
                                KRoomDB.getInstance().aiTransDao().deleteByType(1);
                                historyAITransList.clear();
                                break;
                            case 2:
                                KRoomDB.getInstance().aiTransDao().deleteByType(2);
                                historyAIRetouchList.clear();
                                break;
                        }
                        mAdapter.notifyDataSetChanged();
                        // Hiding the list also hides the header, because the header lives inside
                        // the ListView.
                        closeHistory();
                    }
                }, "删除", new Runnable() {

                    @Override
                    public void run() {
                    }
                }, "取消");
            }
        });

        mListView.addHeaderView(head);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnSearchIndexClickListener != null) {
                // position 0 is the header view
                int posInList = position - 1;
                if (posInList < 0) {
                    posInList = 0;
                }
                // The listener receives the entry's word with surrounding whitespace trimmed.
                mOnSearchIndexClickListener.onItemClick(mList.get(posInList).getWord().trim());
            }
        });
    }

    public void setOnSearchIndexClickListener(IOnSearchIndexClickListener listener) {
        mOnSearchIndexClickListener = listener;
    }

    public void showHistory(boolean isUpdate) {
        mList.clear();
        historyTitleTv.setText(TranslateFragmentV11.selectTab == 2 ? "润色历史" : "翻译历史");
        int selectTab = TranslateFragmentV11.selectTab;
        // With isUpdate true the chosen cache is reloaded from its store; with false the cached
        // list is returned as it stands.
        ArrayList<SearchIndexBean> historyList = selectTab == 0 ? getHistory(isUpdate) : getAIHistory(isUpdate, selectTab);
        // A tab 0 refresh also reloads both AI caches, so a later switch to tab 1 or 2 with
        // isUpdate false still finds current data.
        if (isUpdate && selectTab == 0) {
            getAIHistory(true, 1);
            getAIHistory(true, 2);
        }
        mList.addAll(historyList);
        mAdapter.notifyDataSetChanged();
        // Posted to the view's message queue so the scroll to the top runs after the data change
        // has been handled.
        mListView.post(() -> mListView.setSelection(0));

        if (mList.size() >= 0 || (KApp.getApplication().hotWordList != null && KApp.getApplication().hotWordList.size() > 0)) {
            if (historyListHeadLl != null) {
                // An empty history hides both the header row and the list.
                if (mList.size() == 0) {
                    historyListHeadLl.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                } else {
                    historyListHeadLl.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void changeTextSize(float textSize) {
        if (mAdapter != null) {
            mAdapter.changeTextSize(textSize);
        }
    }

    public void closeHistory() {
        mListView.setVisibility(View.GONE);
    }

    private ArrayList<SearchIndexBean> getHistory(boolean isUpdate) {
        if (isUpdate) {
            // The cache is cleared first so a reload does not append duplicates; rows keep the
            // cursor's order.
            historyList.clear();
            Cursor c = DBManage.getInstance(mContext).fetchAllTranslateHistoryV11();
            SearchIndexBean searchIndexBean;
            while (c.moveToNext()) {
                searchIndexBean = new SearchIndexBean();
                searchIndexBean.setWord(c.getString(c.getColumnIndex("word")));
                // The column named "siyi" is stored as the bean's shiyi.
                searchIndexBean.setShiyi(c.getString(c.getColumnIndex("siyi")));
                historyList.add(searchIndexBean);
            }
            c.close();
        }
        return historyList;
    }

    /**
     * Only the database and the tab 0 cache change here; mList stays the same until showHistory
     * runs again.
     */
    public void saveHistory(String word, String shiyi) {
        DBManage.getInstance(mContext).insertTranslateHistoryV11(word, shiyi);
        SearchIndexBean searchIndexBean = new SearchIndexBean();
        searchIndexBean.setWord(word);
        searchIndexBean.setShiyi(shiyi);
        historyList.add(0, searchIndexBean);
    }

    public void saveAITransData(AITransEntity data) {
        // Counts stored rows that have the same type and content, to tell a repeat from a new
        // entry.
        int dataCount = KRoomDB.getInstance().aiTransDao().checkExist(data.getType(), data.getContent());
        // The cache is picked by the current tab, not by data.getType(): tab 1 goes to the trans
        // cache and any other tab to the retouch cache.
        ArrayList<SearchIndexBean> dataList = TranslateFragmentV11.selectTab == 1 ? historyAITransList : historyAIRetouchList;
        if (dataCount > 0) {
            SearchIndexBean dataIndex = null;
            for (SearchIndexBean index :
                    dataList) {
                // A repeat is found by matching the cached word to the content. It gets the new
                // meaning and moves to the front. If no cached entry matches, the cache is left as
                // it is.
                if (index.getWord().equals(data.getContent())) {
                    dataIndex = index;
                    break;
                }
            }
            if (dataIndex != null) {
                dataIndex.setShiyi(data.getMean());
                dataList.remove(dataIndex);
                dataList.add(0, dataIndex);
            }
        } else {
            SearchIndexBean searchIndexBean = new SearchIndexBean();
            searchIndexBean.setWord(data.getContent());
            searchIndexBean.setShiyi(data.getMean());
            dataList.add(0, searchIndexBean);
        }
        // keep at most 50 entries per type: drop the oldest one
        if (KRoomDB.getInstance().aiTransDao().queryCountByType(data.getType()) >= 50) {
            long minTime = KRoomDB.getInstance().aiTransDao().findMinTimeForType(data.getType());
            KRoomDB.getInstance().aiTransDao().deleteByTypeAndTime(data.getType(), minTime);
            dataList.remove(dataList.size() - 1);
        }
        // The timestamp is set just before the insert, so this row counts as the newest for the
        // next findMinTimeForType.
        data.setTime(System.currentTimeMillis());
        KRoomDB.getInstance().aiTransDao().insert(data);
    }

    private ArrayList<SearchIndexBean> getAIHistory(boolean isUpdate, int type) {
        // Type 1 selects the trans cache; any other value selects the retouch cache.
        ArrayList<SearchIndexBean> dataList = type == 1 ? historyAITransList : historyAIRetouchList;
        if (isUpdate) {
            dataList.clear();
            // Entries keep the order that queryDataByType returns.
            List<AITransEntity> aiTransEntities = KRoomDB.getInstance().aiTransDao().queryDataByType(type);
            aiTransEntities.forEach(item -> {
                SearchIndexBean searchIndexBean = new SearchIndexBean();
                searchIndexBean.setWord(item.getContent());
                searchIndexBean.setShiyi(item.getMean());
                dataList.add(searchIndexBean);
            });
        }
        return dataList;
    }

    public interface IOnSearchIndexClickListener {
        void onItemClick(String word);
    }
}
