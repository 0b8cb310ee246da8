/*
 * Shows a paged list of daily listening items followed by a footer row, and lets the user start or
 * cancel the download of each item. Pages arrive from SpecialListeningDailyViewModel LiveData and
 * are appended to mList. More pages are requested when scrolling stops on the footer, until the
 * view model reports the end as 1. Download progress and results from
 * ListeningVideoDownLoadManager are stored in mDownloadPercent by media URL and applied when rows
 * bind, with refreshes driven by progress limited to about one per second. An empty or null page
 * counts as a network error and shows the no-network hint, which reloads on tap, or on resume once
 * the network is back.
 */
package com.velberia.cet.v10.listening;

import android.content.Context;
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

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.cet.v10.bean.HighScoreFooterBean;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.cet.v10.viewholder.FooterViewHolder;
import com.velberia.cet.v10.viewholder.ListeningDailyViewHolder;
import com.velberia.cet.v10.viewmodel.SpecialListeningDailyViewModel;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FragmentSpecialListeningDailyBinding;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.task.DownLoadBean;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialListeningDailyFragment extends BaseFragment {

    private FragmentSpecialListeningDailyBinding mBinding;

    /**
     * Content rows take their type from each bean's own viewType, which must equal this value for
     * onCreateViewHolder to build a holder.
     */
    public static final int VIEW_TYPE_CONTENT = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    private SpecialListeningDailyViewModel mViewModel;
    private LottieAnimationView mProgressDialog;
    private DataAdapter mAdapter;

    /**
     * The adapter holds this same list instance, so appending here and then notifying the adapter
     * updates the display.
     */
    private List<HighScoreListeningBean> mList = new ArrayList();
    private ListeningVideoDownLoadManager mListeningDownLoadManager;
    /**
     * -1 means no progress refresh has happened yet, so the first progress event refreshes at
     * once.
     */
    private long mLastUpdateTime = -1;
    /**
     * Per-URL download progress and state; an entry is removed when a cancel succeeds or when a
     * row binds after a result has been reported.
     */
    private Map<String, DownLoadBean> mDownloadPercent;
    /**
     * Set when the last page came back empty; onResume uses it to decide whether to retry.
     */
    private boolean mIsNetError = false;
    /**
     * 1 means there are no more pages; it stops load-more and changes the footer text.
     */
    private int mIsEnd = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_special_listening_daily, container, false);
        mProgressDialog = mBinding.getRoot().findViewById(R.id.animation_view);
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the last load failed and the network is now available, so an ordinary
        // resume does not append a duplicate page.
        if (mIsNetError && Utils.isNetConnectNoMsg(mContext)) {
            loadData(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views come first because the observers and loadData(true) in initViewModel use mAdapter,
        // mProgressDialog and mBinding.
        initAllViews();
        initViewModel();
    }

    private void initAllViews() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DataAdapter(mList, mContext);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mIsEnd != 1) {
                    //判断是否滚动到底部
                    if (((LinearLayoutManager) mBinding.recyclerView.getLayoutManager()).findLastVisibleItemPosition() == mList.size()) {
                        // No spinner is shown while paging; the footer shows the loading text
                        // instead.
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        initDownloadManager();
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(SpecialListeningDailyViewModel.class);
        mViewModel.getIsEnd().observe(this, integer -> {
            if (integer != null) {
                // A null value is ignored and the previous end flag is kept.
                mIsEnd = integer.intValue();
            }
        });
        mViewModel.getLiveData().observe(this, list -> {
            mProgressDialog.setVisibility(View.GONE);
            // An empty page counts as an error even after earlier pages have loaded; the hint gets
            // 1 when the device is connected and 0 when it is not.
            if (list == null || list.size() == 0) {
                mIsNetError = true;
                if (Utils.isNetConnectNoMsg(mContext)) {
                    mBinding.noNetHint.show(1);
                } else {
                    mBinding.noNetHint.show(0);
                }
            } else {
                mIsNetError = false;
                // Appended rather than replaced, so each page extends the list.
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
            mBinding.setIsNetError(mIsNetError);
        });
        mBinding.noNetHint.setOnRefreshClickListener(() -> loadData(true));
        loadData(true);
    }

    private void loadData(boolean showLoading) {
        if (showLoading) {
            mProgressDialog.setVisibility(View.VISIBLE);
        }
        mViewModel.loadData();
    }

    private void initDownloadManager() {
        mListeningDownLoadManager = ListeningVideoDownLoadManager.getInstance();
        // The service is started before the listener is registered with the manager.
        mListeningDownLoadManager.startService();
        mDownloadPercent = new HashMap<>();
        mListeningDownLoadManager.setIVideoDownloadProgressInterface(new ListeningVideoDownLoadManager.IVideoDownloadProgressInterface() {
            @Override
            public void downloadProgress(String mediaUrl, int downLoadPercent) {
                if (null != mDownloadPercent) {
                    if (null == mDownloadPercent.get(mediaUrl)) {
                        DownLoadBean downLoadBean = new DownLoadBean();
                        mDownloadPercent.put(mediaUrl, downLoadBean);
                    }
                    mDownloadPercent.get(mediaUrl).downLoadPercent = downLoadPercent;
                    if (null != mAdapter) {
                        // 刷新列表最多每秒一次
                        if (mLastUpdateTime == -1) {
                            mAdapter.notifyDataSetChanged();
                            mLastUpdateTime = System.currentTimeMillis();
                        } else {
                            long time = System.currentTimeMillis();
                            if ((time - mLastUpdateTime) > 1000) {
                                mLastUpdateTime = time;
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void downLoadResult(String mediaUrl, int downLoadState) {
                // Results are not throttled, so the final state of a download shows at once; the
                // service reports 0 for success and 1 for failure.
                if (null == mDownloadPercent.get(mediaUrl)) {
                    DownLoadBean downLoadBean = new DownLoadBean();
                    mDownloadPercent.put(mediaUrl, downLoadBean);
                }
                mDownloadPercent.get(mediaUrl).downLoadState = downLoadState;
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    class DataAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        List<HighScoreListeningBean> list;
        Context context;

        public DataAdapter(List<HighScoreListeningBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_CONTENT:
                    // Toggles the download: state -1 starts it (directly on Wi-Fi, after a confirm
                    // dialog on other networks, and not at all when offline), while any other
                    // state cancels it.
                    holder = new ListeningDailyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_special_listening_daily, parent, false), (v, adapterPosition) -> {
                        HighScoreListeningBean item = (HighScoreListeningBean) getItem(adapterPosition);
                        if (item.state.get() == -1) {
                            if (Utils.isNetConnect(mContext)) {
                                // 检查当前网络
                                if (Utils.isWifiConnected(mContext)) {
                                    // When the manager returns false, the item state stays the
                                    // same and a toast asks the user to wait.
                                    if (mListeningDownLoadManager.changeVideoDownloadState(item.mediaUrl, 2, item.json)) {
                                        item.state.set(2);
                                    } else {
                                        KToast.show(mContext, "启动下载中，请稍等");
                                    }
                                } else {
                                    String string = mContext.getString(R.string.wifi_download);
                                    // The confirm action runs on the main thread because it
                                    // changes item state and may show a toast.
                                    MyDailog.makeDialog(mContext, string, () -> PowerThreadPool.mainThread(() -> {
                                        if (mListeningDownLoadManager.changeVideoDownloadState(item.mediaUrl, 2, item.json)) {
                                            item.state.set(2);
                                        } else {
                                            KToast.show(mContext, "启动下载中，请稍等");
                                        }
                                    }), null);
                                }
                            }
                        } else if (item.state.get() != -1) {
                            if (mListeningDownLoadManager.changeVideoDownloadState(item.mediaUrl, -1, item.json)) {
                                item.state.set(-1);
                                if (null != mDownloadPercent) {
                                    // Dropping the entry stops a stale percent from being applied
                                    // the next time the row binds.
                                    mDownloadPercent.remove(item.mediaUrl);
                                }
                            } else {
                                KToast.show(mContext, "取消中，请稍等");
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_FOOTER:
                    View footerView = LayoutInflater.from(SpecialListeningDailyFragment.this.mContext).inflate(R.layout.item_practical_example_detail_footer, parent, false);
                    holder = new FooterViewHolder(footerView);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (getItem(position) instanceof HighScoreListeningBean) {
                HighScoreListeningBean bean = (HighScoreListeningBean) getItem(position);
                // An entry whose downLoadState is no longer -1, as after downLoadResult sets 0 or
                // 1, resets the item to state 0 with zero progress and is dropped. Otherwise the
                // stored percent becomes a 0 to 1 fraction, so 43 becomes 0.43.
                if (null != mDownloadPercent.get(bean.mediaUrl)) {
                    if (mDownloadPercent.get(bean.mediaUrl).downLoadState != -1) {
                        bean.progress.set(0.0f);
                        bean.state.set(0);
                        mDownloadPercent.remove(bean.mediaUrl);
                    } else {
                        bean.progress.set(mDownloadPercent.get(bean.mediaUrl).downLoadPercent / 100.0f);
                    }
                }
                holder.onBind(bean);
            } else {
                holder.onBind(getItem(position));
            }
        }

        @Override
        public int getItemCount() {
            // With no items there is no footer either, so the error state shows an empty list.
            if (list.size() == 0) {
                return 0;
            }
            return list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
        }

        public MainContentBaseBean getItem(int position) {
            // Any position past the last item, which means the footer at list.size(), gets a new
            // footer bean whose text reflects mIsEnd at bind time.
            if (position > list.size() - 1) {
                HighScoreFooterBean footerBean = new HighScoreFooterBean();
                if (mIsEnd == 1) {
                    footerBean.title = "已经到最后了";
                } else {
                    footerBean.title = "加载中...";
                }
                footerBean.viewType = VIEW_TYPE_FOOTER;
                return footerBean;
            }
            return list.get(position);
        }
    }
}
