/*
 * Lists listening items with a title, a learning-progress label and a DownloadView, and requires
 * login both to open an item and to download it. Tapping a row while logged in opens
 * ListeningDetailActivity. While logged out, the tap first passes the item to
 * IPendingIntentCallback inside PendingData, then starts Login. Tapping the download control runs
 * login, cache and network checks before IListeningItemDownloadCallback is asked to download.
 * Download updates arrive as partial binds whose first payload is a DownloadInfo; it is written
 * into the item and only that row is rebound.
 */
package com.velberia.listening.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.widget.download.DownloadView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.listening.ListeningDetailActivity;
import com.velberia.listening.download.DownloadInfo;
import com.velberia.listening.model.IListeningItemData;
import com.velberia.listening.model.PendingData;

import java.util.List;

/**
 * 教材列表适配器
 */
public class TextbookListAdapter extends BaseRecyclerAdapter<IListeningItemData> {

    public interface IListeningItemDownloadCallback {
        void onItemDownload(IListeningItemData itemData);
    }

    public interface IPendingIntentCallback {
        void onPending(PendingData<IListeningItemData> data);
    }

    private IListeningItemDownloadCallback itemDownloadCallback;

    private IPendingIntentCallback pendingIntentCallback;

    public void setPendingIntentCallback(IPendingIntentCallback pendingIntentCallback) {
        this.pendingIntentCallback = pendingIntentCallback;
    }

    public void setItemDownloadCallback(IListeningItemDownloadCallback itemDownloadCallback) {
        this.itemDownloadCallback = itemDownloadCallback;
    }

    public TextbookListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerHolder<IListeningItemData> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextbookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_listening_list_layout,
                parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<IListeningItemData> holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only the first payload is read, and it must be a DownloadInfo or the cast fails. Status
        // and progress are stored on the item itself, so a later full bind shows the same values.
        if (payloads != null && payloads.size() > 0) {
            IListeningItemData itemData = getDatas().get(position);
            DownloadInfo downloadInfo = (DownloadInfo) payloads.get(0);
            itemData.updateDownloadStatus(downloadInfo.status);
            itemData.updateProgress(downloadInfo.progress);
            holder.onBind(position, itemData);
        }
    }

    private class TextbookViewHolder extends BaseRecyclerHolder<IListeningItemData> {

        private TextView tvTitle;
        private TextView tvProgress;
        private DownloadView downloadView;

        public TextbookViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_listening_item_title);
            tvProgress = view.findViewById(R.id.tv_listening_item_progress);
            downloadView = view.findViewById(R.id.listening_item_download_view);
        }

        @Override
        public void onBind(int index, IListeningItemData data) {
            tvTitle.setText(data.getTitle());
            // Above 95 counts as finished. Above 0 up to 95 shows a percentage, so 40 gives 已听40%,
            // and 0 or below hides the label. The text is also cleared so a reused holder shows
            // nothing stale.
            if (data.learningProgress() > 95) {
                tvProgress.setText("已听完");
                tvProgress.setVisibility(View.VISIBLE);
            } else if (data.learningProgress() > 0 && data.learningProgress() <= 95) {
                tvProgress.setText("已听" + data.learningProgress() + "%");
                tvProgress.setVisibility(View.VISIBLE);
            } else {
                tvProgress.setVisibility(View.GONE);
                tvProgress.setText("");
            }
            // Status 0 is shown only for a cached resource when the user is logged in. A
            // logged-out user sees the item's own download status and progress, even for a cached
            // item.
            if (data.isResourceCached() && BaseUtils.isLogin(itemView.getContext())) {
                // 资源已缓存且已登录
                downloadView.updateStatus(0);
            } else {
                downloadView.updateStatus(data.downloadStatus(), data.downloadingProgress());
            }
            itemView.setOnClickListener((v) -> {
                if (!BaseUtils.isLogin(itemView.getContext())) {
                    // 未登录，需要跳转登录
                    if (pendingIntentCallback != null) {
                        pendingIntentCallback.onPending(PendingData.of(data));
                    }
                    doLogin();
                    return;
                }
                // Only the type and id extras are passed to the detail screen.
                Intent intent = new Intent(itemView.getContext(), ListeningDetailActivity.class);
                intent.putExtra("type", data.getFromType());
                intent.putExtra("id", data.getId());
                itemView.getContext().startActivity(intent);
            });
            // The checks run in order: login, then cache, then network. A logged-out user is sent
            // to login even for a cached item, a cached item does nothing, and an offline user
            // gets a toast. Unlike the row click, this path stores no pending data.
            downloadView.setOnClickListener((v) -> {
                if (!BaseUtils.isLogin(itemView.getContext())) {
                    // 跳转登录
                    doLogin();
                    return;
                }
                if (data.isResourceCached()) {
                    // 资源已缓存
                    return;
                }
                if (!BaseUtils.isNetConnect(itemView.getContext())) {
                    KToast.show(itemView.getContext(), R.string.not_found_net);
                    return;
                }
                if (itemDownloadCallback != null) {
                    itemDownloadCallback.onItemDownload(data);
                }
            });
        }
    }

    /**
     * Both click handlers call this; it starts Login from the adapter's context with no options
     * bundle.
     */
    private void doLogin() {
        Intent intent = new Intent(context, Login.class);
        ContextCompat.startActivity(context, intent, null);
    }
}
