/*
 * Shows high-score listening items in a list and lets each row start or cancel a media download
 * through ListeningVideoDownLoadManager. The manager is set up only once the view exists and the
 * fragment is visible, whichever of the two happens second. Progress and result callbacks from the
 * manager are stored per media URL in mDownloadPercent and trigger list refreshes. onChildBind
 * then reads these entries to update each bean's progress and state before the row's holder binds
 * it. The row click handler reads a bean's state to decide between starting and cancelling a
 * download.
 */
package com.velberia.listening;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.velberia.R;
import com.velberia.cet.v10.SpecialHighScoreFragment;
import com.velberia.cet.v10.bean.ExamType;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.cet.v10.listening.ListeningVideoDownLoadManager;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.cet.v10.viewholder.ListeningViewHolder;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.task.DownLoadBean;
import com.velberia.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class SpecialHighScoreListeningFragment extends SpecialHighScoreFragment<ListeningViewHolder, HighScoreListeningBean> {
    /**
     * Assigned in initDownloadManager; the row click handler uses it without a null check, so it
     * must be set before rows are clicked.
     */
    private ListeningVideoDownLoadManager mListeningDownLoadManager;
    //下载文件百分比
    private Map<String, DownLoadBean> mDownloadPercent;
    /**
     * Milliseconds of the last refresh caused by a progress callback; -1 means none has happened
     * yet, so the first progress update refreshes at once.
     */
    private long mLastUpdateTime = -1;

    /**
     * Set once the view exists; together with the visibility hint it gates initDownloadManager.
     */
    private boolean mIsCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mIsCreated) {
                initDownloadManager();
            }
        }
    }

    /**
     * Stores the sub type and its title in the arguments under the keys subType and subType_title.
     */
    public static SpecialHighScoreListeningFragment newInstance(String subType, String subType_title) {
        SpecialHighScoreListeningFragment fragment = new SpecialHighScoreListeningFragment();
        Bundle args = new Bundle();
        args.putString("subType", subType);
        args.putString("subType_title", subType_title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsCreated = true;
        if (getUserVisibleHint()) {
            initDownloadManager();
        }
    }

    /**
     * Both identity and contents are keyed only on title, so two beans with equal titles count as
     * the same unchanged row.
     */
    protected DiffUtil.ItemCallback<HighScoreListeningBean> mDiffCallback = new DiffUtil.ItemCallback<HighScoreListeningBean>() {
        @Override
        public boolean areItemsTheSame(HighScoreListeningBean oldItem, HighScoreListeningBean newItem) {
            return newItem.title.equals(oldItem.title);
        }

        @Override
        public boolean areContentsTheSame(HighScoreListeningBean oldItem, HighScoreListeningBean newItem) {
            return newItem.title.equals(oldItem.title);
        }
    };

    @Override
    protected DiffUtil.ItemCallback<HighScoreListeningBean> getDiffCallback() {
        return mDiffCallback;
    }

    @Override
    protected String getType() {
        return ExamType.listen.name();
    }

    @Override
    protected void onChildBind(BaseViewHolder holder, HighScoreListeningBean data) {
        if (mDownloadPercent != null) {
            if (mDownloadPercent.get(data.mediaUrl) != null) {
                if (mDownloadPercent.get(data.mediaUrl).downLoadState != -1) {
                    data.progress.set(0f);
                    data.state.set(0);
                    mDownloadPercent.remove(data.mediaUrl);
                } else {
                    data.progress.set((float) mDownloadPercent.get(data.mediaUrl).downLoadPercent / 100);
                }
            }
        }

        holder.onBind(data);
    }

    @Override
    protected ListeningViewHolder createContentViewHolder(ViewGroup viewGroup) {
        // The click handler works from the bean's state: state 2 is ignored, -1 requests a start
        // with state 2, and any other value requests a cancel with state -1. The bean's state
        // changes only when changeVideoDownloadState returns true; otherwise a toast asks the user
        // to wait.
        ListeningViewHolder holder =
                new ListeningViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_high_score_listening, viewGroup, false),
                        ((view, position) -> {
                            // A negative position has no item, so it is ignored before getRealItem
                            // is called.
                            if (position < 0)
                                return;
                            HighScoreListeningBean item = mAdapter.getRealItem(position);
                            if (item.state.get() == 2)
                                return;
                            if (item.state.get() != -1) {
                                if (mListeningDownLoadManager.changeVideoDownloadState(item.mediaUrl, -1, item.json)) {
                                    item.state.set(-1);
                                    // Dropping the entry keeps a stale percent from being shown on
                                    // the next bind.
                                    if (mDownloadPercent != null) {
                                        mDownloadPercent.remove(item.mediaUrl);
                                    }
                                } else {
                                    KToast.show(mContext, "取消中，请稍等");
                                }
                            } else {
                                // With no network at all the click does nothing.
                                if (Utils.isNetConnect(mContext)) {
                                    if (Utils.isWifiConnected(mContext)) {
                                        if (mListeningDownLoadManager.changeVideoDownloadState(item.mediaUrl, 2, item.json)) {
                                            item.state.set(2);
                                        } else {
                                            KToast.show(mContext, "启动下载中，请稍等");
                                        }
                                    } else {
                                        // Off Wi-Fi the start waits for the user to confirm the
                                        // dialog; the confirm action is posted to the main thread
                                        // before it changes state or shows a toast.
                                        String content = mContext.getString(R.string.wifi_download);
                                        MyDailog.makeDialog(mContext, content,
                                                () -> PowerThreadPool.mainThread(() -> {
                                                    if (mListeningDownLoadManager.changeVideoDownloadState(item.mediaUrl, 2, item.json)) {
                                                        item.state.set(2);
                                                    } else {
                                                        KToast.show(mContext, "启动下载中，请稍等");
                                                    }
                                                }),
                                                null);
                                    }
                                }
                            }
                        }));
        holder.setSubType(mSubType);
        return holder;
    }

    /**
     * Starts the manager's service and registers the callbacks that fill mDownloadPercent. The map
     * is created only if it is missing, so its entries survive repeated calls.
     */
    private void initDownloadManager() {
        mListeningDownLoadManager = ListeningVideoDownLoadManager.getInstance();
        mListeningDownLoadManager.startService();

        if (mDownloadPercent == null) {
            mDownloadPercent = new HashMap<>();
        }
        mListeningDownLoadManager.setIVideoDownloadProgressInterface(new ListeningVideoDownLoadManager.IVideoDownloadProgressInterface() {
            @Override
            public void downloadProgress(String url, int downLoadPercent) {
                if (mDownloadPercent != null) {
                    if (mDownloadPercent.get(url) == null) {
                        DownLoadBean bean = new DownLoadBean();
                        mDownloadPercent.put(url, bean);
                    }
                    // The bean is created the first time a URL is seen, so progress for a URL not
                    // yet in the map is still recorded.
                    mDownloadPercent.get(url).downLoadPercent = downLoadPercent;

                    // refresh the list at most once per second
                    if (mAdapter != null) {
                        // Example: callbacks at 0 ms, 600 ms and 1200 ms refresh only at 0 and
                        // 1200, since 600 - 0 is not over 1000 but 1200 - 0 is.
                        if (mLastUpdateTime == -1) {
                            mAdapter.notifyDataSetChanged();
                            mLastUpdateTime = System.currentTimeMillis();
                        } else {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - mLastUpdateTime > 1000) {
                                mLastUpdateTime = currentTime;
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void downLoadResult(String url, int result) {
                // The map is created before this callback is registered and is never set back to
                // null here, so it is used without a null check.
                if (mDownloadPercent.get(url) == null) {
                    DownLoadBean bean = new DownLoadBean();
                    mDownloadPercent.put(url, bean);
                }
                // A stored result other than -1 makes the next bind reset the row. This refresh is
                // not throttled, so the result shows at once.
                mDownloadPercent.get(url).downLoadState = result;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Detaches the callback so the manager no longer holds one that points at this fragment's
        // map and adapter.
        if (mListeningDownLoadManager != null) {
            mListeningDownLoadManager.setIVideoDownloadProgressInterface(null);
        }
        super.onDestroy();
    }
}
