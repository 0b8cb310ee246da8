/*
 * Shows one profile tab of short videos in a three-column grid: the works tab when postion is 0
 * and the liked tab when it is 1. The first page is copied from a list that TikAppDelegate keeps
 * under the host context's hash code. Later pages are fetched by requestData, which uses the id of
 * the last shown video as the cursor. The HTTP callbacks only fill videoList and post message 2
 * (page ready) or 1 (stop loading) to handleMessage, which moves the page into the adapter. Local
 * broadcasts for delete, like and unlike keep the grid in step on the viewer's own profile, and
 * tapping a cell stores the list back in TikAppDelegate before the detail screen opens.
 */
package com.velberia.douci.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.douci.ITikModuleMigrationTempCallback;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.activities.DouCiPersonCenterActivity;
import com.velberia.douci.video.TikTokDetailActivity;
import com.velberia.douci.video.TikTokListVideoData;
import com.velberia.douci.view.SpacesItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that mHandler sends every message to handleMessage below.
 */
public class DouCiPersonCenterVideoFragment extends BaseFragment implements Handler.Callback {
    private RecyclerView mRecyclerView;
    /**
     * True while a page request is running. The load-more listener sets it and handleMessage
     * clears it on either message, so repeated pulls do not start overlapping requests.
     */
    private boolean isLoadMore;
    /**
     * When true, load-more is turned off. It starts from the hasNext argument and is replaced by
     * the end flag of each successful response.
     */
    private boolean isEnd;
    private SmartRefreshLayout refreshLayout;
    private MyAdapter mMyAdapter;
    private int postion;//0 我的视频 1 我的喜欢
    private ImageView emptyImage;
    private TextView emptyTv;
    /**
     * Holds the seeded first page and is later cleared and reused as the buffer for each fetched
     * page. The adapter copies its entries into its own list, so clearing this buffer does not
     * empty the grid.
     */
    private List<TikTokListVideoData> videoList = new ArrayList<>();
    private View emptyLL;
    private String targetUid = "";
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment, so results
     * posted from the HTTP callback are applied on that thread.
     */
    private Handler mHandler = new Handler(this);
    private TextView recruitingTv;
    /**
     * Page opened from the recruiting text, which appears only on the viewer's own works tab when
     * that tab is empty.
     */
    private String recruitingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.douci_personcenter_video_fragment_layout, container, false);
        // The arguments are read without a null check, so the fragment has to be created with a
        // Bundle.
        postion = getArguments().getInt("postion", 0);
        targetUid = getArguments().getString("targetUid");
        isEnd = getArguments().getBoolean("hasNext");
        recruitingUrl = getArguments().getString("recruitingUrl");
        // The seed list is found under mContext.hashCode(). A tapped cell stores its list under
        // that same key, so a view recreated in the same host starts from the list stored last.
        // Likes and works use separate maps.
        if (postion == 1) {
            if (TikAppDelegate.getInstance().likeVideoMap != null && TikAppDelegate.getInstance().likeVideoMap.size() > 0) {
                ArrayList<TikTokListVideoData> datas = TikAppDelegate.getInstance().likeVideoMap.get(mContext.hashCode());
                if (datas != null && datas.size() > 0) {
                    // The entries are copied into videoList, so clearing videoList later leaves
                    // the shared list in TikAppDelegate unchanged.
                    videoList.addAll(datas);
                }
            }
        } else {
            if (TikAppDelegate.getInstance().videoMap != null && TikAppDelegate.getInstance().videoMap.size() > 0) {
                ArrayList<TikTokListVideoData> datas = TikAppDelegate.getInstance().videoMap.get(mContext.hashCode());
                if (datas != null && datas.size() > 0) {
                    videoList.addAll(datas);
                }
            }
        }
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Three columns. The footer type spans all of them through the lookup set in
        // MyAdapter.onAttachedToRecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // getResources() needs an attached fragment. When the fragment is detached, the grid gets
        // no item spacing.
        if (isAdded()) {
            int spacing = getResources().getDimensionPixelSize(R.dimen.douci_person_center_item_space);
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacing));
        }
        mMyAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mMyAdapter);
        // Pull-to-refresh is off, and paging works only through load-more.
        refreshLayout.setEnableLoadMore(!isEnd);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ignores a pull while an earlier request has not yet reported back through
                // handleMessage.
                if (!isLoadMore) {
                    isLoadMore = true;
                    requestData();
                }
            }
        });
        // A seeded list takes the same message-2 path as a fetched page. With nothing seeded, the
        // empty view replaces the grid.
        if (videoList != null && videoList.size() > 0) {
            mHandler.sendEmptyMessage(2);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
            if (postion == 1 && isAdded()) {
                emptyImage.setImageResource(R.drawable.library_img_douci_like_empty);
                emptyTv.setText("还没有喜欢的视频哦");
            }
            // On the viewer's own works tab, the empty view shows only the recruiting text and
            // hides the image and message.
            if (postion == 0 && targetUid.equals(getUID())) {
                recruitingTv.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                emptyTv.setVisibility(View.GONE);
                recruitingTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click does nothing when no URL was passed or no migration callback is
                        // registered.
                        if (!TextUtils.isEmpty(recruitingUrl)) {
                            ITikModuleMigrationTempCallback iTikModuleMigrationTempCallback = TikAppDelegate.getInstance().getMigrationTempCallback();
                            if (iTikModuleMigrationTempCallback != null) {
                                iTikModuleMigrationTempCallback.urlJumpType0(getActivity(), recruitingUrl, "", 0L);
                            }
                        }
                    }
                });
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ciba_action_delete_video");
        intentFilter.addAction("ciba_action_like_video");
        intentFilter.addAction("ciba_action_unlike_video");
        // Registered here and unregistered in onDestroy.
        registerLocalBroadcast(stateBroadcast, intentFilter);
    }

    /**
     * An action is applied only when targetUid equals getUID(), which means the viewer is on their
     * own profile, and only on the matching tab: delete on works, like and unlike on likes. Videos
     * are matched by id.
     */
    BroadcastReceiver stateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ciba_action_delete_video")) {
                TikTokListVideoData data = (TikTokListVideoData) intent.getSerializableExtra("actionBean");
                if (data == null
                        || mMyAdapter == null
                        || mMyAdapter.getList() == null
                        || mMyAdapter.getList().size() <= 0) {
                    return;
                }
                if (!targetUid.equals(getUID())) {
                    return;
                }
                if (postion != 0) {
                    return;
                }
                List<TikTokListVideoData> arrayList = mMyAdapter.getList();
                for (int i = 0; i < arrayList.size(); i++) {
                    TikTokListVideoData videoData = arrayList.get(i);
                    // Removes the first item with the same id and stops. The other items keep
                    // their order.
                    if (videoData.getId().equals(data.getId())) {
                        mMyAdapter.getList().remove(videoData);
                        mMyAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // Once the last item is gone, the grid is hidden and the empty view is shown.
                if (mMyAdapter.getList().size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLL.setVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equals("ciba_action_like_video")) {
                TikTokListVideoData data = (TikTokListVideoData) intent.getSerializableExtra("actionBean");
                // This check does not require a non-empty list, so a like can add the first item
                // to an empty liked tab.
                if (data == null
                        || mMyAdapter == null
                        || mMyAdapter.getList() == null) {
                    return;
                }
                if (!targetUid.equals(getUID())) {
                    return;
                }
                if (postion != 1) {
                    return;
                }
                // Guards against duplicates: a video that is already listed is not added again.
                boolean isExitItem = false;
                if (mMyAdapter.getList().size() > 0) {
                    for (int i = 0; i < mMyAdapter.getList().size(); i++) {
                        TikTokListVideoData old_data = mMyAdapter.getList().get(i);
                        if (old_data.getId().equals(data.getId())) {
                            isExitItem = true;
                            break;
                        }
                    }
                }
                if (!isExitItem) {
                    // Shows the grid again in case the tab was empty, then puts the new like at
                    // the top.
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLL.setVisibility(View.GONE);
                    mMyAdapter.getList().add(0, data);
                    mMyAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("ciba_action_unlike_video")) {
                TikTokListVideoData data = (TikTokListVideoData) intent.getSerializableExtra("actionBean");
                if (data == null
                        || mMyAdapter == null
                        || mMyAdapter.getList() == null
                        || mMyAdapter.getList().size() <= 0) {
                    return;
                }
                if (!targetUid.equals(getUID())) {
                    return;
                }
                if (postion != 1) {
                    return;
                }
                List<TikTokListVideoData> arrayList = mMyAdapter.getList();
                for (int i = 0; i < arrayList.size(); i++) {
                    TikTokListVideoData videoData = arrayList.get(i);
                    if (videoData.getId().equals(data.getId())) {
                        mMyAdapter.getList().remove(videoData);
                        mMyAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (mMyAdapter.getList().size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLL.setVisibility(View.VISIBLE);
                    // Restores the liked-tab empty image and text for the empty view.
                    if (postion == 1 && isAdded()) {
                        emptyImage.setImageResource(R.drawable.library_img_douci_like_empty);
                        emptyTv.setText("还没有喜欢的视频哦");
                    }
                }
            }
        }
    };

    /**
     * 请求下一页的数据
     */
    public void requestData() {
        // The cursor is the id of the last shown item, and the server is asked for the page after
        // it.
        String end_id = "";
        if (mMyAdapter != null && mMyAdapter.getList() != null && mMyAdapter.getList().size() > 0) {
            end_id = mMyAdapter.getList().get(mMyAdapter.getList().size() - 1).getId();
        }
        // With no cursor, message 1 is posted at once. This ends the load-more animation and
        // clears isLoadMore, and the request below is still sent with an empty currentVideoId.
        if (TextUtils.isEmpty(end_id)) {
            mHandler.sendEmptyMessage(1);
        }
        // The path ends in works for postion 0 and in like otherwise.
        String url = UrlConst.TICK_WORD_URL + "/tik/user-stat/page/more/" + (postion == 0 ? "works" : "like");
        LinkedHashMap<String, String> params = getCommonParams();
        params.put("key", "1000001");
        params.put("targetUid", targetUid);
        params.put("currentVideoId", end_id + "");
        params.put("pageSize", "15");
        // The signature is computed over the parameters gathered so far plus the URL, and is then
        // added as one more parameter, so it is not part of its own input.
        String signature = getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (TextUtils.isEmpty(response)) {
                            mHandler.sendEmptyMessage(1);
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code", -1);
                            // Success means code 0 plus a data object, and a missing code reads as
                            // -1. Every other outcome, including a parse exception, posts message
                            // 1 so the loading state is cleared.
                            if (code == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    // A missing end flag reads as false, which keeps load-more
                                    // enabled.
                                    isEnd = data.optBoolean("end");
                                    // The buffer is reset so that it holds only this page when the
                                    // handler appends it.
                                    videoList.clear();
                                    JSONArray array = data.optJSONArray("videos");
                                    if (array != null && array.length() > 0) {
                                        Gson gson = new Gson();
                                        for (int i = 0; i < array.length(); i++) {
                                            String string = array.optString(i);
                                            TikTokListVideoData videoData = gson.fromJson(string, TikTokListVideoData.class);
                                            videoList.add(videoData);
                                        }
                                    }
                                    // Sent even when videos is missing or empty. Nothing is then
                                    // appended, but load-more is still re-checked against the new
                                    // isEnd.
                                    mHandler.sendEmptyMessage(2);
                                } else {
                                    mHandler.sendEmptyMessage(1);
                                }
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(1);
                        }

                    }
                });
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        emptyImage = view.findViewById(R.id.emptyImage);
        emptyLL = view.findViewById(R.id.emptyLL);
        emptyTv = view.findViewById(R.id.emptyTv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recruitingTv = view.findViewById(R.id.recruitingTv);
    }

    /**
     * Keeps its own list of items. Each row's view type is the item's data type.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<TikTokListVideoData> list = new ArrayList<>();


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 gets a video cell, and any other type gets the footer holder.
            if (viewType == 0) {
                return new DataHolder(View.inflate(mContext, R.layout.douci_person_center_item_layout, null));
            } else {
                return new TtileHolder(View.inflate(mContext, R.layout.item_douci_center_footer, null));
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager mManager = recyclerView.getLayoutManager();
            if (mManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) mManager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        // Only type 1 spans the whole row, and every other row takes a single
                        // column.
                        return (getItemViewType(position) == 1) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof DataHolder) {
                if (list != null && list.size() > 0) {
                    final TikTokListVideoData tikTokListVideoData = list.get(position);
                    int likeNum = 0;
                    // The play count is shown only on the logged-in viewer's own works tab.
                    // Everywhere else the praise count is shown.
                    if (!TextUtils.isEmpty(targetUid)
                            && BaseUtils.isLogin(getContext())
                            && targetUid.equals(getUID())
                            && postion == 0) {
                        likeNum = tikTokListVideoData.getPlayNum();
                        ((DataHolder) holder).numImageSign.setImageResource(R.drawable.library_icon_medium_play_1);
                    } else {
                        likeNum = tikTokListVideoData.getPraiseNum();
                        ((DataHolder) holder).numImageSign.setImageResource(R.drawable.tik_douci_icon_person_center_like);
                    }
                    ((DataHolder) holder).numTv.setText(conver2Str(likeNum));
                    if (((DataHolder) holder).videoImageview.getContext() != null) {
                        ImageLoaderUtils.loadImage(((DataHolder) holder).videoImageview, tikTokListVideoData.getUserPageImg());
                    }
                    //审核中 0  1 均是
                    if (tikTokListVideoData.getStatus() == 0 || tikTokListVideoData.getStatus() == 1) {
                        ((DataHolder) holder).normalLL.setVisibility(View.GONE);
                        ((DataHolder) holder).auditButton.setVisibility(View.VISIBLE);
                        ((DataHolder) holder).notAuditButton.setVisibility(View.GONE);
                    } else if (tikTokListVideoData.getStatus() == 2) {//不通过
                        ((DataHolder) holder).normalLL.setVisibility(View.GONE);
                        ((DataHolder) holder).auditButton.setVisibility(View.GONE);
                        ((DataHolder) holder).notAuditButton.setVisibility(View.VISIBLE);
                    } else {
                        ((DataHolder) holder).normalLL.setVisibility(View.VISIBLE);
                        ((DataHolder) holder).auditButton.setVisibility(View.GONE);
                        ((DataHolder) holder).notAuditButton.setVisibility(View.GONE);
                    }
                    // throttleFirst lets through the first click in each one-second window and
                    // drops the rest, so a quick double tap opens the detail screen only once.
                    RxView.clicks(((DataHolder) holder).itemView)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    // Stores a copy, so later changes to the grid do not alter the
                                    // list the detail screen reads.
                                    ArrayList<TikTokListVideoData> arrayList = new ArrayList<>();
                                    arrayList.addAll(getList());
                                    if (postion == 1) {
                                        if (TikAppDelegate.getInstance().likeVideoMap == null) {
                                            TikAppDelegate.getInstance().likeVideoMap = new HashMap<>();
                                        }
                                        // Stored under mContext.hashCode(), the key onCreateView
                                        // reads. The same hash is also passed to the detail screen
                                        // as a string.
                                        TikAppDelegate.getInstance().likeVideoMap.put(mContext.hashCode(), arrayList);
                                    } else {
                                        if (TikAppDelegate.getInstance().videoMap == null) {
                                            TikAppDelegate.getInstance().videoMap = new HashMap<>();
                                        }
                                        TikAppDelegate.getInstance().videoMap.put(mContext.hashCode(), arrayList);
                                    }
                                    // Source type 4 marks the liked list and 3 the works list. The
                                    // adapter position is passed along with it, since the stored
                                    // copy has the same order. The last flag tells whether the
                                    // host is DouCiPersonCenterActivity.
                                    TikTokDetailActivity.startActivity(getActivity(), postion == 1 ? 4 : 3,
                                            position, tikTokListVideoData.getAuthorId(), mContext.hashCode() + "", getActivity() instanceof DouCiPersonCenterActivity);

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }
            } else if (holder instanceof TtileHolder) {
                // The footer divider is shown only when a logged-in viewer is looking at their own
                // profile.
                if (!TextUtils.isEmpty(targetUid) && BaseUtils.isLogin(getContext()) && targetUid.equals(getUID())) {
                    ((TtileHolder) holder).spitLine.setVisibility(View.VISIBLE);
                } else {
                    ((TtileHolder) holder).spitLine.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public List<TikTokListVideoData> getList() {
            return list;
        }

        @Override
        public int getItemViewType(int position) {
            if (list != null && list.size() > 0) {
                // An empty list reports type 1, but getItemCount is then 0, so no row asks for it.
                return list.get(position).getDataType();
            }
            return 1;
        }

        public void setData(List<TikTokListVideoData> datas) {
            // A null or empty list is ignored and the current rows stay. Otherwise the rows are
            // replaced in full.
            if (datas != null && datas.size() != 0) {
                list.clear();
                list.addAll(datas);
                notifyDataSetChanged();
            }
        }

        class DataHolder extends RecyclerView.ViewHolder {
            public ImageView videoImageview;
            public TextView numTv;
            public LinearLayout normalLL;
            public LinearLayout auditButton;
            public LinearLayout notAuditButton;
            /**
             * Points to the same view as the inherited itemView field. The click throttle in
             * onBindViewHolder subscribes on it.
             */
            public View itemView;
            public ImageView numImageSign;

            public DataHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                videoImageview = itemView.findViewById(R.id.videoImageview);
                numTv = itemView.findViewById(R.id.numTv);
                normalLL = itemView.findViewById(R.id.normalLL);
                auditButton = itemView.findViewById(R.id.auditButton);
                notAuditButton = itemView.findViewById(R.id.notAuditButton);
                numImageSign = itemView.findViewById(R.id.numImageSign);

            }
        }

        /**
         * Holder for the full-width footer row, which has only a divider line.
         */
        class TtileHolder extends RecyclerView.ViewHolder {
            private View spitLine;

            public TtileHolder(View itemView) {
                super(itemView);
                spitLine = itemView.findViewById(R.id.spitLine);
            }
        }
    }

    /**
     * Counts above 10000 are shown in units of 10000 with one truncated decimal. For example,
     * 12345 gives 12345/10000 = 1 and 2345/1000 = 2, so "1.2W", and 19999 gives "1.9W". 10000
     * itself and smaller values print as plain digits.
     */
    public String conver2Str(int num) {
        if (num > 10000) {
            return num / 10000 + "." + ((num % 10000) / 1000) + "W";
        }
        return num + "";
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, success or failure, ends both animations and clears isLoadMore so the
        // next pull can fetch again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        isLoadMore = false;
        if (msg.what == 2) {
            // An empty adapter takes the page as a full replacement, as with the seeded first
            // page. A non-empty adapter appends after its last index, so with 15 shown and 15
            // fetched it reports inserts at positions 15 to 29.
            if (mMyAdapter != null && mMyAdapter.getItemCount() == 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                mMyAdapter.setData(videoList);
            } else {
                int positionStart = mMyAdapter.getList().size();
                mMyAdapter.getList().addAll(videoList);
                mMyAdapter.notifyItemRangeInserted(positionStart, videoList.size());
                mMyAdapter.notifyItemRangeChanged(positionStart, videoList.size());
            }
            // Load-more stays enabled only while the server has not reported the end.
            refreshLayout.setEnableLoadMore(isEnd ? false : true);
        }
        // Returning false lets the Handler's own handleMessage run as well, and that method does
        // nothing in a plain Handler.
        return false;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerLocalBroadcast call in initData.
        if (stateBroadcast != null && mContext != null) {
            unregisterLocalBroadcast(stateBroadcast);
        }
        super.onDestroy();
    }
}
