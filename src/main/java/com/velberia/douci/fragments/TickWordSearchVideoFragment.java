/*
 * Shows search results for a keyword as a two-column staggered video grid that loads page by page.
 * A keyword LiveData from an activity-scoped ViewModel starts each search: it resets the page, the
 * adapter, the app-wide tickSearchVideoList in TikAppDelegate and the scroll listener, then
 * requests the first page. The search ViewModel's list LiveData then either replaces the grid
 * (first page) or appends to it, and copies the same items into tickSearchVideoList. Reaching the
 * end of the list goes through ScrollListener to checkIfLoadMore, which stores the reported page
 * and requests the next one.
 */
package com.velberia.douci.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.FragmentTickWordSearchVideoLayoutBinding;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.adapter.TickWordFollowAdapter;
import com.velberia.douci.video.TikTokDetailActivity;
import com.velberia.douci.video.TikTokListVideoData;
import com.velberia.douci.view.EndlessRecyclerViewScrollListener;
import com.velberia.douci.view.SpacesItemDecoration;
import com.velberia.douci.viewmodel.TickWordKeyWordViewModel;
import com.velberia.douci.viewmodel.TickWordSearchViewModel;

import java.util.List;

public class TickWordSearchVideoFragment extends BaseFragment {
    private FragmentTickWordSearchVideoLayoutBinding binding;
    private ScrollListener scrollListener;
    /**
     * Page size sent with every request, and the threshold checkIfLoadMore uses to detect a short
     * first page.
     */
    private final int DEFAULT_SIZE = 10;
    /**
     * 0 right after a new keyword. loadSearchData asks for page + 1, and the list observer
     * replaces the grid while page < 1 and appends otherwise. checkIfLoadMore overwrites it with
     * the page the scroll listener reports.
     */
    private int page = 0;
    /**
     * Keyword currently shown, used to ignore repeated emissions of the same keyword.
     */
    private String mContent;
    private TickWordFollowAdapter followAdapter;
    private TickWordSearchViewModel searchViewModel;
    private InputMethodManager imm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by ScrollListener to hide the soft keyboard once the results are scrolled.
        imm = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tick_word_search_video_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchViewModel = ViewModelProviders.of(this).get(TickWordSearchViewModel.class);
        // Scoped to the activity, so the keyword comes from whatever else in the activity sets
        // this ViewModel.
        TickWordKeyWordViewModel keyWordViewModel = ViewModelProviders.of(getActivity()).get(TickWordKeyWordViewModel.class);
        // Registered before followAdapter and scrollListener are assigned below; this works
        // because LiveData delivers values only once the view lifecycle is started, after
        // onViewCreated returns.
        keyWordViewModel.getKeyWordLiveData().observe(getViewLifecycleOwner(), (Observer<String>) content -> {
            if (content.equals(mContent)) {
                return;
            }
            mContent = content;
            // Reset order matters: page 0 makes the next result replace the grid, and resetState
            // restarts the listener's own page count for the new keyword.
            page = 0;
            List<TikTokListVideoData> datas = followAdapter.getDatas();
            if (datas != null){
                datas.clear();
                followAdapter.notifyDataSetChanged();
            }
            TikAppDelegate.getInstance().tickSearchVideoList.clear();
            scrollListener.resetState();
            loadSearchData(mContent);
        });
        searchViewModel.getVideoListLiveData().observe(getViewLifecycleOwner(), (Observer<List<TikTokListVideoData>>) dataList -> {
            if (dataList != null && dataList.size() > 0) {
                binding.setHasData(true);
                // First page for this keyword: replace the items, jump back to the top and replace
                // the shared list to match.
                if (page < 1) {
                    followAdapter.setData(dataList);
                    binding.recyclerView.scrollToPosition(0);
                    TikAppDelegate appDelegate = TikAppDelegate.getInstance();
                    appDelegate.tickSearchVideoList.clear();
                    appDelegate.tickSearchVideoList.addAll(dataList);
                }else {
                    // Appending after the current items, e.g. with 10 shown and 10 new ones,
                    // positions 10 to 19 are reported as inserted.
                    int positionStart = followAdapter.getDatas().size();
                    followAdapter.getDatas().addAll(dataList);
                    followAdapter.notifyItemRangeInserted(positionStart, dataList.size());
                    followAdapter.notifyItemRangeChanged(positionStart, dataList.size());
                    TikAppDelegate appDelegate = TikAppDelegate.getInstance();
                    appDelegate.tickSearchVideoList.addAll(dataList);
                }
            }else {
                // An empty first page shows the empty state; an empty later page keeps what is
                // already shown.
                if (page <= 0) {
                    binding.setHasData(false);
                    TikAppDelegate appDelegate = TikAppDelegate.getInstance();
                    appDelegate.tickSearchVideoList.clear();
                }
            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        followAdapter = new TickWordFollowAdapter(getContext());
        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setAdapter(followAdapter);
        followAdapter.setItemClickListener((position, data) -> {
            // Passes page + 1 and the keyword along with the tapped item's ids so the detail
            // screen gets the current search context.
            TikTokDetailActivity.startActivityForSearch(getContext(), 5, position, data.getAuthorId(), "search", page + 1, data.getId(), mContent);
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isDestroyed needs API 17, so on older devices image requests are never paused.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (getActivity().isDestroyed()) {
                        return;
                    }
                    // Image loading is paused while the list moves and resumed once it settles.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ImageLoaderUtils.resumeRequests(getContext());
                    } else {
                        ImageLoaderUtils.pauseRequests(getContext());
                    }
                }
            }
        });
        scrollListener = new ScrollListener(layoutManager);
        scrollListener.resetState();
        binding.recyclerView.addOnScrollListener(scrollListener);
    }

    private void loadSearchData(String content) {
        searchViewModel.getSearchData(page + 1, DEFAULT_SIZE, content, 10);
    }

    /**
     * Forwards load-more events to checkIfLoadMore and hides the keyboard on every scroll state
     * change.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener {
        public ScrollListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
            super(staggeredGridLayoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            checkIfLoadMore(page, totalItemsCount, view);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (imm.isActive()){
                imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
            }
        }
    }

    private void checkIfLoadMore(int page, int totalItemsCount, RecyclerView view) {
        this.page = page;
        // A reported page of 1 or less with fewer than DEFAULT_SIZE items means the first page was
        // short, so no further page exists; e.g. 7 results stop here.
        if (page <= 1 && totalItemsCount < DEFAULT_SIZE) {
            return;
        }
        loadSearchData(mContent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mContent makes a keyword redelivered to a recreated view count as new, so it is
        // searched again.
        TikAppDelegate.getInstance().tickSearchVideoList.clear();
        mContent = null;
    }
}
