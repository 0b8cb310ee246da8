/*
 * Lists the authors found for the current search keyword in a vertical list, paged 25 at a time.
 * The activity-scoped TickWordKeyWordViewModel publishes the keyword. When the keyword differs
 * from mContent, the fragment resets paging, clears the shared tickSearchVideoList and requests
 * page 1 from TickWordSearchViewModel. The author-list reply replaces the rows on the first page
 * and appends them on later pages. ScrollListener requests further pages through checkIfLoadMore
 * and hides the soft keyboard whenever the scroll state changes.
 */
package com.velberia.douci.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.FragmentTickWordSearchAuthorLayoutBinding;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.bean.ITikAuthorData;
import com.velberia.douci.view.EndlessRecyclerViewScrollListener;
import com.velberia.douci.viewholder.AuthorViewHolder;
import com.velberia.douci.viewmodel.TickWordKeyWordViewModel;
import com.velberia.douci.viewmodel.TickWordSearchViewModel;

import java.util.ArrayList;
import java.util.List;

public class TickWordSearchAuthorFragment extends BaseFragment {

    //region init member
    private FragmentTickWordSearchAuthorLayoutBinding binding;
    /**
     * Scoped to this fragment, so its author replies reach only this list.
     */
    private TickWordSearchViewModel searchViewModel;
    /**
     * Last keyword searched. It is used to skip repeated keywords and to request more pages for
     * the same keyword.
     */
    private String mContent;
    /**
     * Zero-based page index. Requests send page + 1, and the observer uses page < 1 to replace
     * rather than append.
     */
    private int page = 0;
    private InputMethodManager imm;
    /**
     * Page size for each request. It is also the first-page threshold in checkIfLoadMore.
     */
    private final int DEFAULT_SIZE = 25;
    //endregion init member

    //region init adapter member
    private AuthorAdapter adapter;
    //endregion init member
    private ScrollListener scrollListener;

    //region init constructor or setting


    private class AuthorAdapter extends RecyclerView.Adapter<AuthorViewHolder> {
        private Context context;
        private List<ITikAuthorData> mList;

        public AuthorAdapter(Context context) {
            this.context = context;
            mList = new ArrayList<>();
        }

        public void setDataList(List<ITikAuthorData> authorDataList) {
            // Null or empty input is ignored and the current rows stay. reset clears the rows
            // explicitly.
            if (null == authorDataList) return;
            if (authorDataList.isEmpty()) return;
            mList.clear();
            mList.addAll(authorDataList);
            notifyDataSetChanged();
        }

        /**
         * Returns the backing list itself. The observer appends to it directly and then sends
         * range notifications.
         */
        public List<ITikAuthorData> getList() {
            return mList;
        }

        @NonNull
        @Override
        public AuthorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AuthorViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_tik_author_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AuthorViewHolder holder, int position) {
            ITikAuthorData authorData = mList.get(position);
            holder.onBind(authorData);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        public ScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            checkIfLoadMore(page, totalItemsCount, view);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Hides the keyboard on every scroll-state change while the input method is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so that it is ready before the list can scroll.
        imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tick_word_search_author_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchViewModel = ViewModelProviders.of(this).get(TickWordSearchViewModel.class);
        TickWordKeyWordViewModel keyWordViewModel = ViewModelProviders.of(getActivity()).get(TickWordKeyWordViewModel.class);
        keyWordViewModel.getKeyWordLiveData().observe(getViewLifecycleOwner(), content -> {
            // A keyword equal to the last one is ignored, so a repeated emission does not reload
            // the list or reset paging.
            if (content.equals(mContent)) return;
            mContent = content;
            reset();
            // Empties the shared search-video list whenever a new keyword arrives.
            TikAppDelegate.getInstance().tickSearchVideoList.clear();
            loadSearchData(content);
        });
        searchViewModel.getAuthorListLiveData().observe(getViewLifecycleOwner(), list -> {
            int pageLastCount;
            if (null != list && list.size() > 0) {
                binding.setHasData(true);
                //第一页(或搜索关键字后第一次)加载，设置数据
                if (page < 1) {
                    adapter.setDataList(list);
                    // Scrolls back to the top so that a new keyword's results start in view.
                    binding.recyclerView.scrollToPosition(0);
                } else {
                    pageLastCount = adapter.getList().size();
                    adapter.getList().addAll(list);
                    // The inserted range starts at the old size. For example, 25 rows plus 25 more
                    // notifies positions 25 to 49.
                    adapter.notifyItemRangeInserted(pageLastCount, list.size());
                    adapter.notifyItemRangeChanged(pageLastCount, list.size());
                }
            } else {
                // An empty reply shows the no-data state only on the first page. An empty later
                // page leaves the existing rows.
                if (page <= 0) {
                    binding.setHasData(false);
                }
            }
        });

        adapter = new AuthorAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        scrollListener = new ScrollListener(layoutManager);
        scrollListener.resetState();
        binding.recyclerView.addOnScrollListener(scrollListener);
    }

    //endregion init constructor or setting

    //region init listener


    private void loadSearchData(String content) {
        // Sends page + 1 as the one-based page number and DEFAULT_SIZE as the page size, with the
        // keyword.
        searchViewModel.getSearchData(page + 1, DEFAULT_SIZE, content, 20);
    }

    /**
     * Clears rows and notifies the adapter; the next non-empty reply refills through setDataList.
     */
    private void reset() {
        // Setting page to 0 sends the next reply down the replace branch. Resetting the scroll
        // listener restarts its load-more counting for the new keyword.
        page = 0;
        List<ITikAuthorData> list = adapter.getList();
        if (null != list) list.clear();
        adapter.notifyDataSetChanged();
        scrollListener.resetState();
    }

    private void checkIfLoadMore(int page, int totalItemsCount, RecyclerView view) {
        this.page = page;
        // On the first page, fewer than DEFAULT_SIZE results means there is nothing more to fetch.
        // For example, 12 authors stops here.
        if (page <= 1) {
            if (totalItemsCount < DEFAULT_SIZE) return;
        }
        loadSearchData(mContent);

    }
    //endregion init listener

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the keyword means the same keyword, emitted again after the view is recreated,
        // is searched again instead of skipped.
        mContent = null;
    }

}
