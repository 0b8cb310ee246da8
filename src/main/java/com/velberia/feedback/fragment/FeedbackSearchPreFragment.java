/*
 * Shows the stored search history before a search is made and lets the user clear it or run one of
 * its entries again. onViewCreated calls initView first, because loadLocalResult and both process
 * methods use the adapter and historyOpLayout that initView assigns. The history comes from
 * FeedbackLocalStorage. Tapping an entry passes its text to the host FeedbackSearchActivity, and
 * the clear button wipes both the storage and the list.
 */
package com.velberia.feedback.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.feedback.activity.FeedbackSearchActivity;
import com.velberia.feedback.store.FeedbackLocalStorage;

import java.util.Collections;
import java.util.List;

//搜索前页面
public class FeedbackSearchPreFragment extends BaseFragment {
    /**
     * Visible only while there is history to list; hidden whenever the list is empty or has been
     * cleared.
     */
    private View historyOpLayout;
    private SearchHistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback_pre_search_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadLocalResult();
    }

    private void initView(View view) {
        historyOpLayout = view.findViewById(R.id.feedback_search_op);
        RecyclerView recyclerView = view.findViewById(R.id.feedback_search_history_rv);
        adapter = new SearchHistoryAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The saved preferences and the on-screen list are both emptied, then processEmptyResult
        // hides the history controls, so the screen matches what is stored.
        view.findViewById(R.id.btn_feedback_search_clear).setOnClickListener(v -> {
            FeedbackLocalStorage.clear();
            adapter.clear();
            processEmptyResult();
        });
    }

    /**
     * 加载本地保存的结果，最多展示10条
     */
    private void loadLocalResult() {
        List<String> searchHistory = FeedbackLocalStorage.getSearchHistory();
        // getSearchHistory returns an empty list rather than null when nothing is saved, so no
        // null check is needed here.
        if (searchHistory.isEmpty()) {
            processEmptyResult();
        } else {
            processSearchResults(searchHistory);
        }
    }

    private void processEmptyResult() {
        historyOpLayout.setVisibility(View.GONE);
        adapter.setData(Collections.emptyList());
    }

    private void processSearchResults(List<String> searchHistory) {
        historyOpLayout.setVisibility(View.VISIBLE);
        adapter.setData(searchHistory);
    }

    /**
     * Inflates each row using the context passed to the constructor.
     */
    private class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {

        public SearchHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryHolder(LayoutInflater.from(context)
            .inflate(R.layout.feedback_search_history_layout,parent,false));
        }

        class HistoryHolder extends BaseRecyclerHolder<String>{

            public HistoryHolder(@NonNull View itemView) {
                super(itemView);
            }

            @Override
            public void onBind(int position, String content) {
                // The row layout's root is cast directly to TextView, so that layout must keep a
                // TextView as its root.
                TextView textView = (TextView) itemView;
                textView.setText(content);
                // The listener is set again on every bind and captures the text of this row, so a
                // recycled row searches for the text it currently shows.
                itemView.setOnClickListener(view -> {
                    Activity activity = getActivity();
                    // When the fragment is hosted by any other activity, tapping a row does
                    // nothing.
                    if (activity instanceof FeedbackSearchActivity) {
                        ((FeedbackSearchActivity) getActivity()).postSearchFromFragment(content);
                    }
                });
            }
        }
    }
}
