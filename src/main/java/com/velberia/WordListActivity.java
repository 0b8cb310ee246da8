/*
 * Shows one offline-dictionary word list chosen by the "name" extra, which is also the page title
 * and the preferences key for the scroll position. initData picks the matching data manager, loads
 * its list on a background thread, then on the UI thread sets the adapter, jumps to the position
 * saved for that name and closes the loading dialog. The scroll listener tracks the first visible
 * row, and finish() saves it under the same key, so reopening the list returns there. Item layout
 * and tap handling are both delegated to the manager.
 */
package com.velberia;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.bean.WordListDataBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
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

import java.util.List;

public class WordListActivity extends BaseActivity {

    private static final String TAG = "WordListActivity";

    private Context mContext;
    private ListView mListView;
    private OfflineDictDataManager mOfflineDictDataManager;
    /**
     * List name from the intent; it selects the manager and keys the saved scroll position.
     */
    private String mFrom;
    /**
     * First visible row, updated on every scroll callback and written out in finish().
     */
    private int mLastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The dialog cannot be cancelled, so it blocks the page until the loader thread dismisses
        // it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        mLoadingDialog.setCancelable(false);
        setContentView(R.layout.activity_word_list);
        mFrom = getIntent().getStringExtra("name");
        setTitle(mFrom);
        initAllViews();
        initData();
    }

    private void initAllViews() {
        mListView = findViewById(R.id.list_view);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastPosition = firstVisibleItem;
            }
        });
    }

    @Override
    public void finish() {
        Log.e(TAG, "lastPosition=" + mLastPosition);
        // For example, with row 40 at the top when the page closes, 40 is stored under the list
        // name and the next opening calls setSelection(40).
        Utils.saveInteger(mContext, mFrom, mLastPosition);
        super.finish();
    }

    private void initData() {
        mLoadingDialog.show();
        // Only the nine names below choose a manager; the manager must be set before the loader
        // thread calls getData().
        switch (mFrom) {
            case "牛津辨析词":
                mOfflineDictDataManager = new OxfordDeformationManager(mContext, mFrom);
                break;
            case "牛津习语":
                mOfflineDictDataManager = new OxfordIdiomManager(mContext, mFrom);
                break;
            case "牛津多词性词":
                mOfflineDictDataManager = new OxfordManyPropManager(mContext, mFrom);
                break;
            case "牛津代词连词":
                mOfflineDictDataManager = new OxfordPronConjManager(mContext, mFrom);
                break;
            case "牛津介词限定词":
                mOfflineDictDataManager = new OxfordPrepDetManager(mContext, mFrom);
                break;
            case "柯林斯固定搭配":
                mOfflineDictDataManager = new CollinsCompManager(mContext, mFrom);
                break;
            case "柯林斯多词性词":
                mOfflineDictDataManager = new CollinsManyPropManager(mContext, mFrom);
                break;
            case "柯林斯代词连词":
                mOfflineDictDataManager = new CollinsPronConjManager(mContext, mFrom);
                break;
            case "柯林斯介词限定词":
                mOfflineDictDataManager = new CollinsPrepDetManager(mContext, mFrom);
                break;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getData() runs off the UI thread; the adapter, selection and dialog are touched
                // only inside the runOnUiThread block.
                final ListAdapter adapter = new ListAdapter(mOfflineDictDataManager.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setAdapter(adapter);
                        mListView.setSelection(Utils.getInteger(mContext, mFrom, 0));
                        mLoadingDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Adapter over the manager's list; item ids are simply positions.
     */
    class ListAdapter extends BaseAdapter {

        List<WordListDataBean> list;

        public ListAdapter(List<WordListDataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public WordListDataBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the click listener is set again on every bind so it
            // refers to the row's current position.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(mOfflineDictDataManager.getItemLayout(), parent, false);
            }
            TextView wordTv = view.findViewById(R.id.word);
            wordTv.setText(getItem(position).word);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The manager decides what a tap does, given the item and its position in the
                    // list.
                    mOfflineDictDataManager.onItemClick(getItem(position), position);
                }
            });
            return view;
        }
    }
}
