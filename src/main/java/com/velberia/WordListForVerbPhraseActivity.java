/*
 * Shows the verb phrase list from OxfordVerbPhraseManager as an expandable list whose groups are
 * the map keys and whose children are the phrases under each key. Loading, the non-cancellable
 * dialog and scroll saving work as in the plain word list: data is built on a background thread,
 * bound on the UI thread, and the first visible row is saved under the "name" extra in finish().
 * After binding, every group is expanded and group taps are consumed, so groups stay open. A
 * tapped child becomes a WordListDataBean passed to the manager with its index in the flattened
 * child list.
 */
package com.velberia;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velberia.bean.WordListDataBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.util.Utils;
import com.velberia.util.offlinedict.OxfordVerbPhraseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordListForVerbPhraseActivity extends BaseActivity {

    private static final String TAG = "WordListActivity";

    private Context mContext;
    private ExpandableListView mListView;
    private OxfordVerbPhraseManager mOfflineDictDataManager;
    /**
     * Title and scroll-position key; the manager itself is built with a fixed list name instead.
     */
    private String mFrom;
    private int mLastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        mLoadingDialog.setCancelable(false);
        setContentView(R.layout.activity_word_list_for_verb_phrase);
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
        Utils.saveInteger(mContext, mFrom, mLastPosition);
        super.finish();
    }

    private void initData() {
        mLoadingDialog.show();
        mOfflineDictDataManager = new OxfordVerbPhraseManager(mContext, "牛津动词短语");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getListData() runs off the UI thread; views and the dialog are touched only
                // inside runOnUiThread.
                final ListAdapter adapter = new ListAdapter(mOfflineDictDataManager.getListData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setAdapter(adapter);
                        mListView.setSelection(Utils.getInteger(mContext, mFrom, 0));
                        // The count is read once, before any group is expanded, so later expansion
                        // does not lengthen the loop.
                        for (int i = 0, count = mListView.getCount(); i < count; i++) {
                            mListView.expandGroup(i);
                        }
                        // Returning true consumes group taps, so the expanded groups cannot be
                        // collapsed by the user.
                        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                return true;
                            }
                        });
                        mLoadingDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Groups follow the order of keys copied from map.keySet() at construction; group and child
     * ids are their positions, and every key must map to a non-null list since child counts call
     * size() on it.
     */
    class ListAdapter extends BaseExpandableListAdapter {

        Map<String, List<String>> map;
        List<String> keys = new ArrayList<>();

        public ListAdapter(Map<String, List<String>> map) {
            this.map = map;
            keys.addAll(map.keySet());
        }

        @Override
        public int getGroupCount() {
            return map.keySet().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return map.get(keys.get(groupPosition)).size();
        }

        @Override
        public String getGroup(int groupPosition) {
            return keys.get(groupPosition);
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            return map.get(keys.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Group rows use a fixed layout, while child rows use the manager's item layout.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_group_word_list_small_verb_phrase, parent, false);
            }
            TextView wordTv = view.findViewById(R.id.word);
            wordTv.setText(getGroup(groupPosition));
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(mOfflineDictDataManager.getItemLayout(), parent, false);
            }
            // The divider line is hidden on the last child of each group; a group with 3 children
            // hides it on child 2 only.
            view.findViewById(R.id.line).setVisibility(childPosition == map.get(getGroup(groupPosition)).size() - 1 ? View.INVISIBLE : View.VISIBLE);
            TextView wordTv = view.findViewById(R.id.word);
            wordTv.setText(getChild(groupPosition, childPosition));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean carries the phrase as word and its group key as sourceWord.
                    WordListDataBean bean = new WordListDataBean();
                    bean.word = getChild(groupPosition, childPosition);
                    bean.sourceWord = getGroup(groupPosition);
                    // 计算在所有子项中的平铺位置
                    int count = 0;
                    // For groups of sizes 3 and 5, tapping child 1 of group 1 adds 3 for group 0
                    // and passes position 4.
                    for (int i = 0; i < groupPosition; i++) {
                        count += map.get(keys.get(i)).size();
                    }
                    mOfflineDictDataManager.onItemClick(bean, count + childPosition);
                }
            });
            return view;
        }

        /**
         * Children report not selectable; taps reach them only through the click listener set on
         * each child view.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
