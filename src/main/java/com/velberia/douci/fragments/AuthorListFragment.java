/*
 * Shows a paged list of authors for a target user, loaded through AuthorListViewModel inside a
 * pull-to-refresh layout. refresh and loadMore ask the view model for a page, sending either an
 * empty author id or the id of an author already shown. The data observer appends each page to
 * mList, replacing it after a refresh. The end observer appends a no-more footer and disables load
 * more. mList is shared by the adapter, the paging code and a local broadcast receiver that
 * updates follow state or reloads.
 */
package com.velberia.douci.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.adapter.BaseBindingViewHolder;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.FragmentTikAuthorListBinding;
import com.velberia.ciba.tiktok.databinding.ItemTikAuthorListBinding;
import com.velberia.ciba.tiktok.databinding.ItemTikAuthorNoMoreListBinding;
import com.velberia.douci.bean.TikAuthorDataBean;
import com.velberia.douci.bean.TikContentBaseBean;
import com.velberia.douci.viewholder.AuthorViewHolder;
import com.velberia.douci.viewmodel.AuthorListViewModel;

import java.util.ArrayList;
import java.util.List;

public class AuthorListFragment extends BaseFragment {

    /**
     * Stored in each item's viewType; DataAdapter inflates the footer for NO_MORE and an author
     * row for any other value.
     */
    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_NO_MORE = 2;

    private FragmentTikAuthorListBinding mBinding;
    private List<TikContentBaseBean> mList = new ArrayList<>();
    private DataAdapter mAdapter;
    private AuthorListViewModel mListViewModel;
    private String mTargetUid;
    /**
     * Set by refresh and cleared by the next non-empty page, which then replaces mList instead of
     * appending to it.
     */
    private boolean mIsRefresh = false;

    public static AuthorListFragment newInstance(String targetUid) {
        AuthorListFragment fragment = new AuthorListFragment();
        Bundle args = new Bundle();
        args.putString("targetUid", targetUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments bundle that newInstance sets.
        mTargetUid = getArguments().getString("targetUid");
        mListViewModel = ViewModelProviders.of(this).get(AuthorListViewModel.class);

        IntentFilter intentFilter = new IntentFilter("action_do_concern_in_user_center");
        intentFilter.addAction("action_do_unconcern_in_user_center");
        intentFilter.addAction("fresh");
        // Registered for the fragment's whole life, not the view's, and removed in onDestroy.
        registerLocalBroadcast(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterLocalBroadcast(mReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tik_author_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mBinding.setIsNoData(false);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Load more fires only on an explicit pull, never on reaching the end, and is allowed even
        // when the rows don't fill the screen.
        mBinding.refreshLayout.setEnableAutoLoadMore(false);
        mBinding.refreshLayout.setEnableLoadMore(true);
        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());

        mAdapter = new DataAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);

        // Observing with the view lifecycle drops this observer when the view is destroyed.
        mListViewModel.getLiveData().observe(getViewLifecycleOwner(), datas -> {
            // Both indicators stop on every result, whichever request produced it.
            mBinding.refreshLayout.finishLoadMore();
            mBinding.refreshLayout.finishRefresh();
            if (null != datas && datas.size() > 0) {
                // An empty page after a refresh leaves the old items in place and keeps the flag
                // set, so the next non-empty page still clears the list.
                if (mIsRefresh) {
                    mIsRefresh = false;
                    mList.clear();
                }
                mList.addAll(datas);
                mBinding.setIsNoData(false);
                mAdapter.notifyDataSetChanged();
            } else {
                // The empty state shows only when nothing has loaded; later data hides it again.
                if (mList.size() == 0) {
                    mBinding.setIsNoData(true);
                }
            }
        });
        // When the end arrives, a footer item with VIEW_TYPE_NO_MORE is appended after the authors
        // and load more is switched off; a false value switches it back on.
        mListViewModel.getIsEnd().observe(getViewLifecycleOwner(), isEnd -> {
            if (null != isEnd) {
                if (isEnd) {
                    TikContentBaseBean baseBean = new TikContentBaseBean();
                    baseBean.viewType = VIEW_TYPE_NO_MORE;
                    mList.add(baseBean);
                    mAdapter.notifyDataSetChanged();
                }
                mBinding.refreshLayout.setEnableLoadMore(!isEnd);
            }
        });
        // The first page is requested once the adapter and both observers are in place.
        refresh();
    }

    private void refresh() {
        mIsRefresh = true;
        // An empty author id asks for the first page.
        mListViewModel.loadData(mTargetUid, "");
    }

    private void loadMore() {
        String authorId = "";
        // On one's own list the cursor is the last author still marked as followed, searching from
        // the end. For example, with A followed and B unfollowed last, A's id is sent. If no
        // author is followed, the id stays empty.
        if (mTargetUid.equals(getUID())) {
            for (int i = mList.size() - 1; i >= 0; --i) {
                TikContentBaseBean baseBean = mList.get(i);
                if (baseBean instanceof TikAuthorDataBean) {
                    TikAuthorDataBean authorDataBean = (TikAuthorDataBean) baseBean;
                    if (authorDataBean.isConcern()) {
                        authorId = authorDataBean.getAuthorId();
                        break;
                    }
                }
            }
        } else {
            // For another user only the last item is checked; if it is the footer or not an author
            // bean, an empty id is sent.
            if(null != mList && mList.size() > 0) {
                TikContentBaseBean baseBean = mList.get(mList.size() - 1);
                if (baseBean instanceof TikAuthorDataBean) {
                    TikAuthorDataBean authorDataBean = (TikAuthorDataBean) baseBean;
                    authorId = authorDataBean.getAuthorId();
                }
            }
        }
        mListViewModel.loadData(mTargetUid, authorId);
    }

    private class DataAdapter extends RecyclerView.Adapter<BaseBindingViewHolder> {

        @Override
        public BaseBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any viewType other than NO_MORE gets an author row, including 0 on an item that
            // never set it.
            if (viewType == VIEW_TYPE_NO_MORE) {
                ItemTikAuthorNoMoreListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.item_tik_author_no_more_list, parent, false);
                return new NoMoreViewHolder(binding);
            } else {
                ItemTikAuthorListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.item_tik_author_list, parent, false);
                return new AuthorViewHolder(binding);
            }
        }

        @Override
        public void onBindViewHolder(BaseBindingViewHolder holder, int position) {
            holder.onBind(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each item carries its own view type, so footer and author rows share one list.
            return mList.get(position).viewType;
        }
    }

    /**
     * The footer has no item data to bind, so onBind does nothing.
     */
    class NoMoreViewHolder extends BaseBindingViewHolder<ItemTikAuthorNoMoreListBinding, TikContentBaseBean> {

        public NoMoreViewHolder(ItemTikAuthorNoMoreListBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(TikContentBaseBean data) {

        }
    }

    class ConcernReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Concern actions change only the first author whose id matches; fresh reloads from
            // the first page.
            String targetId = intent.getStringExtra("targetId");
            // Only the three actions added to the filter in onCreate reach this method.
            if (intent.getAction().equals("action_do_concern_in_user_center")) {
                for (TikContentBaseBean baseBean : mList) {
                    if (baseBean instanceof TikAuthorDataBean) {
                        TikAuthorDataBean authorDataBean = (TikAuthorDataBean) baseBean;
                        if (authorDataBean.getAuthorId().equals(targetId)) {
                            // Only the bean is changed here; no adapter notify follows.
                            authorDataBean.setConcern(true);
                            break;
                        }
                    }
                }
            } else if (intent.getAction().equals("action_do_unconcern_in_user_center")) {
                for (TikContentBaseBean baseBean : mList) {
                    if (baseBean instanceof TikAuthorDataBean) {
                        TikAuthorDataBean authorDataBean = (TikAuthorDataBean) baseBean;
                        if (authorDataBean.getAuthorId().equals(targetId)) {
                            authorDataBean.setConcern(false);
                            break;
                        }
                    }
                }
            } else if (intent.getAction().equals("fresh")) {
                refresh();
            }
        }
    }

    /**
     * An inner class instance, so it reads and changes this fragment's mList.
     */
    private ConcernReceiver mReceiver = new ConcernReceiver();
}
