/*
 * Shows a two-column staggered grid of followed-feed items that loads page by page through
 * TickWordFollowViewModel and reloads on pull-to-refresh. onViewCreated sets up the grid, the
 * observer and the scroll listeners, then requests page 1. The ScrollListener's onLoadMore calls
 * checkIfLoadMore, which stores the page and asks for the next one, keyed by the id of the last
 * loaded item. The observer replaces the adapter rows while page is below 1 and appends otherwise.
 * It copies every batch into TikAppDelegate's shared tickWordFollowList, which refreshData and
 * onDestroyView clear.
 */
package com.velberia.douci.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.FragmentDouciFollowLayoutBinding;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.adapter.TickWordFollowAdapter;
import com.velberia.douci.video.TikTokDetailActivity;
import com.velberia.douci.view.EndlessRecyclerViewScrollListener;
import com.velberia.douci.view.SpacesItemDecoration;
import com.velberia.douci.viewmodel.TickWordFollowViewModel;
import com.velberia.support.stat.utils.NetUtils;

public class TickWordFollowFragment extends BaseFragment {


    private FragmentDouciFollowLayoutBinding binding;

    private TickWordFollowViewModel viewModel;

    private ScrollListener scrollListener;

    /**
     * Page size sent with every request. checkIfLoadMore also treats a first page shorter than
     * this as the end of the data.
     */
    private final int DEFAULT_SIZE = 10;

    /**
     * Zero-based index of the last requested page. loadData sends page + 1, and the observer uses
     * page < 1 to choose between replacing and appending.
     */
    private int page = 0;

    /**
     * Forwards the endless-scroll callback into the fragment's paging state through
     * checkIfLoadMore.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        public ScrollListener(StaggeredGridLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            checkIfLoadMore(page, totalItemsCount, view);
        }

    }


    private TickWordFollowAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_douci_follow_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean enable = NetUtils.isNetAvailable(getContext());
        binding.setNetAvailable(enable);

        ViewGroup.LayoutParams layoutParams = binding.viewPlaceholder.getLayoutParams();
        // The height is the status bar height plus 50dp in pixels. For example, a 24px status bar
        // plus a 100px conversion gives 124px.
        layoutParams.height = ScreenUtils.getStatusBarHeight(getContext()) + PixelUtils.dpToPx(50, getContext());
        binding.viewPlaceholder.setLayoutParams(layoutParams);


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new TickWordFollowAdapter(getContext());
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(8);
        binding.recyclerView.addItemDecoration(spacesItemDecoration);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, data) -> {
            // Passes page + 1 as the current page, together with type 2 and the fixed source tag
            // "recommend".
            TikTokDetailActivity.startActivity(getContext(), 2, position, data.getAuthorId(), "recommend", page + 1);
        });

        viewModel = ViewModelProviders.of(this).get(TickWordFollowViewModel.class);
        viewModel.getFollowBeanLiveData().observe(getViewLifecycleOwner(), followBean -> {
            // Ends any pull-to-refresh animation before the reply is applied, whether the reply is
            // empty or not.
            if (binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.finishRefresh();
            }
            int pageLastCount;
            if (null != followBean && followBean.size() > 0) {
                binding.setHasData(true);
                // Page 0 means an initial load or a refresh, so the rows and the shared list are
                // replaced rather than extended.
                if (page < 1) {
                    adapter.setData(followBean);
                    TikAppDelegate.getInstance().tickWordFollowList.clear();
                    TikAppDelegate.getInstance().tickWordFollowList.addAll(followBean);
                } else {
                    pageLastCount = adapter.getDatas().size();
                    adapter.getDatas().addAll(followBean);
                    // The inserted range starts at the old size. For example, 10 existing rows
                    // plus 10 new ones notifies positions 10 to 19.
                    adapter.notifyItemRangeInserted(pageLastCount, followBean.size());
                    adapter.notifyItemRangeChanged(pageLastCount, followBean.size());
                    TikAppDelegate.getInstance().tickWordFollowList.addAll(followBean);
                }
            } else {
                // An empty reply shows the no-data state only on the first page. An empty later
                // page keeps the rows already shown.
                if (page <= 0) {
                    binding.setHasData(false);
                }
            }
        });

        scrollListener = new ScrollListener(layoutManager);
        scrollListener.resetState();
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData();
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loading pauses while the list moves and resumes when it is idle. The
                // guards skip this after detach, or once the activity is destroyed on API 17 and
                // above.
                if (isDetached()) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                        getActivity().isDestroyed()) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderUtils.resumeRequests(getActivity());
                } else {
                    ImageLoaderUtils.pauseRequests(getActivity());
                }
            }
        });
        // Starts at page 0 so that the first request asks for page 1.
        page = 0;
        loadData("", "");
    }

    @Override
    public void refreshData() {
        // Resets the listener, the page and the shared list before reloading page 1, so the
        // observer takes its replace branch.
        scrollListener.resetState();
        page = 0;
        TikAppDelegate.getInstance().tickWordFollowList.clear();
        loadData("", "");
    }

    private void loadData(String videoId, String content) {
        viewModel.loadFollowList(videoId, content, DEFAULT_SIZE, page + 1);
    }

    private void checkIfLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Stores the listener's page so that the observer knows whether to append.
        this.page = page;
        // On the first page, fewer than DEFAULT_SIZE items means nothing more to fetch. For
        // example, 7 items stops here.
        if (page <= 1) {
            if (totalItemsCount < DEFAULT_SIZE) return;
        }
        if (null != adapter.getDatas() && adapter.getDatas().size() != 0) {
            // Sends the id of the item at totalItemsCount - 1 as the videoId cursor. For example,
            // with 20 items it sends the 20th item's id.
            loadData(adapter.getDatas().get(totalItemsCount - 1).getId(), "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the shared list when the view goes away.
        TikAppDelegate.getInstance().tickWordFollowList.clear();
    }
}
