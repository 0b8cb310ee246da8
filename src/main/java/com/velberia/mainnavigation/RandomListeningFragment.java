/*
 * Shows a list of random listening items, mixing content rows and ad rows, fetched page by page
 * through a signed GET request. When the app's listening source is "random", the last saved
 * response is read back from a cache file at startup. Cached and network JSON both pass through
 * analysisJsonData, which fills mTmpDataArray, and refreshAdapter then swaps that into mDataArray,
 * which the adapter reads. After fresh network data, refreshAdapter loads the first content item
 * into the player view and presses its play button. A broadcast receiver redraws the rows on
 * playback events so the playing-row marker follows the player.
 */
package com.velberia.mainnavigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.AspectScaleImageView;
import com.velberia.comui.KAudioPlayingView;
import com.velberia.file.SDFile;
import com.velberia.imageloader.ImageLoader;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.player.ListeningRadioPlayView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class RandomListeningFragment extends Fragment {
    /**
     * Cache file name, joined to Const.LISTENING_CONTENT_CACHE when init reads it and passed
     * separately when analysisJsonData writes it.
     */
    private static final String RANDOM_FILE_SAVE_NAME = "random_listen_list";
    /**
     * View-type values returned by getType and matched in onCreateViewHolder; these are the only
     * two values the adapter maps to a holder.
     */
    private static final int DATA_TYPE_CONTENT = 2;
    private static final int DATA_TYPE_AD = 3;
    private static final String TAG = RandomListeningFragment.class.getSimpleName();
    /**
     * getTime creates the formatter and the Date on first use and reuses them on later calls.
     */
    SimpleDateFormat simpleDateFormat;
    Date date;
    private Context mContext;
    private View mView;
    private View mProgressView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private DropRecyclerView mDropRecyclerView;
    private ListeningAdapter mListeningAdapter;
    private Handler mHandler = new Handler();
    /**
     * Rows the adapter reads directly; refreshAdapter is the only place that replaces them, and it
     * always calls notifyDataSetChanged afterwards.
     */
    private List<RandomDataBean> mDataArray = new ArrayList<>();
    /**
     * Staging list that analysisJsonData appends to and refreshAdapter moves into mDataArray and
     * then clears. If parsing throws partway, the items added before the failure are still moved,
     * because refreshAdapter runs in a finally block.
     */
    private List<RandomDataBean> mTmpDataArray = new ArrayList<>();
    /**
     * Sent as the "page" parameter and incremented after each response with status 1, including a
     * cached one. For example, after replaying the cache it is 1, so the first network request
     * asks for page 1.
     */
    private int mCurrentPage = 0;
    /**
     * Read-state keys loaded from the database in onCreateView. Each key is cidName followed by
     * the item id, the same form the row click stores.
     */
    private ArrayList<String> mHasReadList;
    /**
     * Fetched lazily the first time refreshAdapter hands an item to the player view.
     */
    private DBManage mDBManage;

    private RelativeLayout mNoNetView;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private ListeningReceiver mReceiver = new ListeningReceiver();
    private ListeningRadioPlayView mListeningRadioPlayView = null;
    /**
     * True while the shown data came from the cache file. It stops analysisJsonData from rewriting
     * the file and stops refreshAdapter from auto-playing.
     */
    private boolean mLocalData = false;


    /**
     * Set in loadData and cleared at the end of refreshAdapter. The receiver skips redraws while
     * it is true.
     */
    private boolean mLoadingData = false;

    /**
     * Copied from the isEnd field of the last parsed response. changeListenList uses it to restart
     * at page 0.
     */
    private boolean mIsEnd = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used throughout for inflation, database access, connectivity checks and
        // starting activities.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.new_listening_fragment, container, false);
        // init may parse cached data here synchronously. Rows are bound in a later layout pass,
        // after mHasReadList below has been loaded.
        init();
        mHasReadList = DBManage.getInstance(mContext).getClickStateList();
        return mView;
    }

    @Override
    public void onStart() {
        IntentFilter intentFilter = Utils.getListeningRadioIntentFilter();
        // The receiver is registered on each onStart with the filter from Utils and unregistered
        // in onDestroyView.
        getActivity().registerReceiver(mReceiver, intentFilter);
        super.onStart();
    }

    /**
     * Finds the views, attaches the adapter, then fills the list from the cache, from the network,
     * or shows the failure panel when there is neither cache nor connection.
     */
    private void init() {
        initNoNetView();
        mListeningRadioPlayView = mView.findViewById(R.id.new_listening_radio_view);
        mProgressView = mView.findViewById(R.id.progress_view);
        mSmartRefreshLayout = mView.findViewById(R.id.refresh_layout);
        mDropRecyclerView = mView.findViewById(R.id.new_listening_recycler_view);
        mDropRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mListeningAdapter = new ListeningAdapter();
        mDropRecyclerView.setAdapter(mListeningAdapter);
        String newsCacheData = "";
        // The cache is only consulted when the app's listening source is "random"; otherwise
        // newsCacheData stays empty and the network path is taken.
        if ("random".equals(KApp.getApplication().getListeningFromType())) {
            newsCacheData = SDFile.ReadSDFileByPath(Const.LISTENING_CONTENT_CACHE + RANDOM_FILE_SAVE_NAME);
        }
        if (!TextUtils.isEmpty(newsCacheData)) {//加载缓存
            // Set before parsing so the replayed response is not written back to the file and does
            // not trigger auto-play in refreshAdapter.
            mLocalData = true;
            analysisJsonData(newsCacheData);
        } else {
            //无本地缓存
            if (Utils.isNetConnectNoMsg(mContext)) {
                loadData();
            } else {
                showViewForGetContentFailed();//显示UI
            }
        }

    }

    /**
     * The panel's button has two roles, chosen by the text that showViewForGetContentFailed gives
     * it.
     */
    private void initNoNetView() {
        mNoNetView = mView.findViewById(R.id.new_listen_alert_network);
        mNetSettingBtn = mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = mNoNetView.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(v -> {
            // The refresh label is only set while the device is connected but no data arrived, so
            // this branch retries; any other label means the device is offline and settings are
            // opened.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                // Reloading happens only while the panel is shown, so repeated taps after it hides
                // do nothing.
                if (mNoNetView.getVisibility() == View.VISIBLE) {
                    mNoNetView.setVisibility(View.GONE);
                    mProgressView.setVisibility(View.INVISIBLE);
                    loadData();
                }
            } else {
                //联网
                new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(mContext);
                    }
                }.run();
            }
        });
    }

    /**
     * Picks the message and button label from connectivity at the time of the call, which also
     * decides what the button does in initNoNetView.
     */
    private void showViewForGetContentFailed() {
        mProgressView.setVisibility(View.INVISIBLE);
        mNoNetView.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(mContext)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * Public request for another batch. The click is counted under "listen_change_click" even when
     * the method returns early below.
     */
    public void changeListenList() {
        Utils.addIntegerTimes(KApp.getApplication(), "listen_change_click", 1);
        // Does nothing while the failure panel is visible; that panel's own button or onResume
        // handles the retry.
        if (mNoNetView != null && mNoNetView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!Utils.isNetConnect(mContext)) {
            return;
        }
        // Once the server has reported the last page, paging restarts at 0. For example, with
        // isEnd 1 and mCurrentPage 5, the next request asks for page 0.
        if (mIsEnd) {
            mCurrentPage = 0;
            mIsEnd = false;
        }
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries on its own when the user comes back with a connection while the failure panel is
        // still shown.
        if (Utils.isNetConnectNoMsg(mContext) && mNoNetView.getVisibility() == View.VISIBLE) {
            mNoNetView.setVisibility(View.GONE);
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        // Wrapped because unregisterReceiver throws when the receiver is not registered, and a
        // failure here must not stop super.onDestroyView.
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mListeningRadioPlayView != null) {
                // Releases the player view's resources before the view hierarchy is dropped.
                mListeningRadioPlayView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * One list row. getType chooses the layout in onCreateViewHolder, and handleAttrs casts the
     * holder to the class built for that type, so the two must match.
     */
    abstract class RandomDataBean {
        protected VoalistItembean voalistItembean;
        protected int position = 0;

        protected abstract int getType();

        protected abstract void handleAttrs(RecyclerView.ViewHolder holder);
    }

    /**
     * Keeps the raw JSON of an ad entry and builds the ad view into the holder's ad_parent on each
     * bind.
     */
    class AdDataBean extends RandomDataBean {
        JSONObject adJsonObject;

        @Override
        protected void handleAttrs(@NonNull RecyclerView.ViewHolder holder) {
            AdViewHolder randomAdViewHolder = (AdViewHolder) holder;
            Utils.createAdStreamObject(adJsonObject).getView(mContext, (ViewGroup) randomAdViewHolder.adViewParent, false);
        }

        @Override
        protected int getType() {
            return DATA_TYPE_AD;
        }
    }

    /**
     * A content row built from one list entry. Its display fields are copied out of the JSON, and
     * voalistItembean carries the full item for the player and the detail screen.
     */
    class ContentDataBean extends RandomDataBean {
        String cidName;
        String title;
        List<ListenTagBean> tagBeanList;
        int readNumber;
        String imageUrl;
        /**
         * Read state: -1 means not yet checked, 0 means unread, 1 means read. It is resolved on
         * first bind and kept on the bean, so a click survives rebinding.
         */
        int hasRead = -1;

        @Override
        protected void handleAttrs(@NonNull RecyclerView.ViewHolder holder) {
            final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.mTitleTextView.setText(title);
            contentViewHolder.mListenTypeTextView.setText(cidName);
            contentViewHolder.mListenTypeTextView.setVisibility(View.GONE);
            initTags(contentViewHolder.tagsContainerLl, tagBeanList);
            // A view count of zero, which is also what optInt gives for a missing "views", hides
            // the count label.
            if (readNumber > 0) {
                contentViewHolder.mTypeTextView.setVisibility(View.VISIBLE);
                contentViewHolder.mTypeTextView.setText(String.format(mContext.getString(R.string.new_listening_item_type_read_number), Utils.palyAmount2Str(readNumber)));
            } else {
                contentViewHolder.mTypeTextView.setVisibility(View.GONE);
            }
            ImageLoader.getInstances().displayImage(imageUrl, contentViewHolder.mItemImage);
            // Audio already in the media cache shows the cached tag in place of the duration.
            boolean cache = NetCatch.getInstance().isUrlCached(voalistItembean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA);
            if (cache) {
                contentViewHolder.mTagCachedTextView.setVisibility(View.VISIBLE);
                contentViewHolder.mTagTimeTextView.setVisibility(View.GONE);
            } else {
                contentViewHolder.mTagTimeTextView.setVisibility(View.VISIBLE);
                // mediaTime is in seconds and is turned into milliseconds for the formatter. For
                // example 125 gives 125000 ms, shown as "02:05". An empty value shows no time; any
                // other value that is not a number makes Integer.valueOf throw.
                contentViewHolder.mTagTimeTextView.setText(TextUtils.isEmpty(voalistItembean.mediaTime) ? ""
                        : getTime(Integer.valueOf(voalistItembean.mediaTime) * 1000));
                contentViewHolder.mTagCachedTextView.setVisibility(View.GONE);
            }
            // The row whose playing id matches the app's current one gets the animated indicator,
            // running or stopped according to the app's playing state.
            if (voalistItembean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {
                boolean state = KApp.getApplication().getListeningPlayingState();
                if (state) {
                    contentViewHolder.mKAudioPlayingView.playView();
                } else {
                    contentViewHolder.mKAudioPlayingView.stopView();
                }
                contentViewHolder.mKAudioPlayingView.setVisibility(View.VISIBLE);
                contentViewHolder.mTypeImage.setVisibility(View.GONE);

                contentViewHolder.mPlayingView.setVisibility(View.VISIBLE);
            } else {
                // Holders are recycled, so every visual a playing row may have set is reset here
                // for rows that are not playing.
                contentViewHolder.mPlayingView.setVisibility(View.INVISIBLE);
                contentViewHolder.itemView.setBackgroundResource(R.color.transparent);
                contentViewHolder.mKAudioPlayingView.stopView();
                contentViewHolder.mKAudioPlayingView.setVisibility(View.GONE);
                contentViewHolder.mTypeImage.setVisibility(View.VISIBLE);
                if ("1".equals(voalistItembean.mediaType)) {
                    contentViewHolder.mTypeImage.setImageResource(R.drawable.list_item_radio_icon);
                    contentViewHolder.mTypeImage.setVisibility(View.GONE);
                } else if ("2".equals(voalistItembean.mediaType)) {
                    contentViewHolder.mTypeImage.setImageResource(R.drawable.list_item_video_icon);
                    contentViewHolder.mTypeImage.setVisibility(View.GONE);
                } else {
                    contentViewHolder.mTypeImage.setVisibility(View.GONE);
                }
            }
            // A click marks the bean read, opens the detail screen, and stores the same
            // cidName-plus-id key that mHasReadList is checked against below.
            contentViewHolder.itemView.setOnClickListener(v -> {
                hasRead = 1;
                Utils.startListeningInfoActivity(mContext, voalistItembean, 6);
                DBManage.getInstance(getActivity()).addClickStateData(cidName + voalistItembean.getId());
                contentViewHolder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            });
            if (hasRead == -1) {
                // A null mHasReadList counts as unread.
                hasRead = mHasReadList != null && mHasReadList.contains(cidName + voalistItembean.getId()) ? 1 : 0;
            }
            if (hasRead == 1) {
                contentViewHolder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            } else {
                contentViewHolder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            }
        }

        /**
         * Rebuilds the tag chips for a recycled holder. Type 2 and type 1 tags each get their own
         * layout, and tags of any other type are skipped without changing lastTagType. The left
         * padding depends on the previous shown tag. For example, types [2, 2, 1] give no change,
         * margin_left_6, then margin_left_10.
         */
        private void initTags(LinearLayout tagsContainerLl, List<ListenTagBean> tagBeanList) {
            tagsContainerLl.removeAllViews();
            // analysisJsonData leaves tagBeanList null when "tags" is missing or empty, so such
            // rows hide the container.
            if (tagBeanList == null) {
                tagsContainerLl.setVisibility(View.GONE);
            } else {
                tagsContainerLl.setVisibility(View.VISIBLE);
                int lastTagType = -1;
                for (ListenTagBean listenTagBean : tagBeanList) {
                    View itemView;
                    TextView textView;
                    if (listenTagBean.type == 2) {
                        itemView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout, null,
                                false);
                        textView = itemView.findViewById(R.id.tag_tv);
                        textView.setText(listenTagBean.content);
                        if (lastTagType == 2) {
                            itemView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen
                                            .new_main_card_tag_margin_left_6),
                                    itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
                        } else if (lastTagType == 1) {
                            itemView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen
                                            .new_main_card_tag_margin_left_10),
                                    itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
                        }
                        tagsContainerLl.addView(itemView);
                        lastTagType = 2;
                    } else if (listenTagBean.type == 1) {
                        itemView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout, null,
                                false);
                        textView = itemView.findViewById(R.id.tag_tv);
                        textView.setText(listenTagBean.content);
                        if (lastTagType == 1) {
                            itemView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen
                                            .new_main_card_tag_margin_left_10),
                                    itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
                        } else if (lastTagType == 2) {
                            itemView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen
                                            .new_main_card_tag_margin_left_10),
                                    itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
                        }
                        tagsContainerLl.addView(itemView);
                        lastTagType = 1;
                    }
                }
            }
        }

        @Override
        protected int getType() {
            return DATA_TYPE_CONTENT;
        }
    }

    /**
     * type comes from "tagsStyle", which defaults to 0 and so matches neither branch of initTags;
     * content comes from "tagsContent".
     */
    class ListenTagBean {
        int type;
        String content;
    }

    /**
     * Looks up the child views once per holder so binding does not search the tree again.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        ImageView mPlayingView;
        AspectScaleImageView mItemImage;
        TextView mTitleTextView;
        LinearLayout tagsContainerLl;
        TextView mListenTypeTextView;
        TextView mTypeTextView;
        TextView mTagTimeTextView;
        TextView mTagCachedTextView;
        KAudioPlayingView mKAudioPlayingView;
        ImageView mTypeImage;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mPlayingView = itemView.findViewById(R.id.playing_view);
            mItemImage = itemView.findViewById(R.id.item_image);
            mTitleTextView = itemView.findViewById(R.id.listen_title);
            tagsContainerLl = itemView.findViewById(R.id.listen_tags_container);
            mListenTypeTextView = itemView.findViewById(R.id.listen_type);
            mTypeTextView = itemView.findViewById(R.id.type_read_number);
            mTagTimeTextView = itemView.findViewById(R.id.tag_content_time);
            mTagCachedTextView = itemView.findViewById(R.id.tag_content_cached);
            mKAudioPlayingView = itemView.findViewById(R.id.listen_audio_play_view);
            mTypeImage = itemView.findViewById(R.id.item_media_type);
        }
    }
    class AdViewHolder extends RecyclerView.ViewHolder {
        private View adViewParent;

        public AdViewHolder(View itemView) {
            super(itemView);
            adViewParent = itemView.findViewById(R.id.ad_parent);
        }
    }
    /**
     * Reads mDataArray directly, so every change to that list must be followed by a notify call.
     */
    private class ListeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // Only the ad and content types are mapped; any other viewType leaves the holder null.
            switch (viewType) {
                case DATA_TYPE_AD:
                    viewHolder = new AdViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                            .new_listening_item_ad_view, parent, false));
                    break;
                case DATA_TYPE_CONTENT:
                    viewHolder = new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                            .new_listening_item_content_view, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            mDataArray.get(position).handleAttrs(holder);
        }

        @Override
        public int getItemCount() {
            return mDataArray.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mDataArray.get(position).getType();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof ContentViewHolder) {
                ((ContentViewHolder) holder).mKAudioPlayingView.stopView();
            }
        }
    }

    class ListeningReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // These actions change which item is playing or its state, so the rows are redrawn to
            // move the playing marker.
            switch (intent.getAction()) {
                case "media_action_play_next":
                case "media_action_play_pre":
                case "media_action_stop":
                case "media_action_destroy":
                case "media_action_download_complete":
                case "media_action_refresh_ui":
                    // The redraw is skipped while a load is running, the progress view is showing,
                    // or the list is empty, so it never runs during the swap done in
                    // refreshAdapter.
                    if (mListeningAdapter != null && mDataArray.size() > 0
                            && mProgressView.getVisibility() == View.INVISIBLE && !mLoadingData) {
                        mListeningAdapter.notifyDataSetChanged();
                    }
                    break;
                // These actions are received but cause no redraw.
                case "media_action_pause":
                case "media_action_play":
                case "media_action_pause_play":
                default:
                    break;
            }
        }
    }

    /**
     * The same URL is used for the request and for computing the signature, so the two always
     * agree.
     */
    private String createUrlString() {
        String url = Const.LISTENING_URL + "/voa/random";
        return url + "";
    }

    /**
     * Builds the query: the common parameters, the page, a fixed key and the third-party ad
     * parameters. The signature is computed over every entry added before it and the URL path, so
     * it has to be the last entry put.
     */
    private Map<String, String> getRequestMap() {
        Map<String, String> map = Utils.getCommonParams(mContext);

        map.put("page", "" + mCurrentPage);
        map.put("key", "1000001");

        // 在此处插入第三方参数
        map.putAll(Utils.getAllThirdAdParams());

        String url = createUrlString();
        String signature = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);

        return map;
    }

    /**
     * Marks loading, shows progress and sends the request asynchronously. A failure goes straight
     * to refreshAdapter, which keeps the old rows or shows the failure panel.
     */
    private void loadData() {
        mLoadingData = true;
        // Network data is always treated as fresh, so the response will be cached and the first
        // item auto-played.
        mLocalData = false;
        mProgressView.setVisibility(View.VISIBLE);
        String url = createUrlString();
        OkHttpUtils.get().url(url).params(getRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "Get content err " + call.toString(), e);
                refreshAdapter();
            }

            @Override
            public void onResponse(String response) {
                // A response arriving after the fragment is detached is dropped, because parsing
                // and refreshing need the views and the context.
                if (!RandomListeningFragment.this.isAdded()) {
                    return;
                }
                analysisJsonData(response);

            }
        });
    }

    /**
     * Expects status, then message.data with a list and an isEnd flag. With a status other than 1,
     * nothing is added. A missing message or data object throws, is caught and logged. In every
     * case refreshAdapter runs afterwards.
     */
    private void analysisJsonData(String newsCacheData) {
        try {
            JSONObject jsonObject = new JSONObject(newsCacheData);

            int status = jsonObject.optInt("status");

            if (status == 1) {
                JSONObject responseJsonObject = jsonObject.optJSONObject("message");
                JSONObject dataJsonObject = responseJsonObject.optJSONObject("data");
                JSONArray jsonArray = dataJsonObject.optJSONArray("list");
                // A missing isEnd counts as not at the end.
                mIsEnd = dataJsonObject.optInt("isEnd", 0) == 1;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    RandomDataBean randomDataBean;
                    // dataType 1 marks an ad entry in the response
                    if (1 == jo.optInt("dataType", -1)) {
                        AdDataBean adDataBean = new AdDataBean();
                        adDataBean.adJsonObject = jo;
                        randomDataBean = adDataBean;
                    } else {
                        ContentDataBean contentDataBean = new ContentDataBean();
                        contentDataBean.voalistItembean = new VoalistItembean();
                        analysisVoaBeanData(contentDataBean.voalistItembean, jo);
                        // Tags the item so code using VoalistItembean can tell it came from the
                        // random list.
                        contentDataBean.voalistItembean.mFromTableType = "random";
                        contentDataBean.cidName = jo.optString("cidTitle");
                        contentDataBean.title = jo.optString("title");
                        contentDataBean.readNumber = jo.optInt("views");
                        contentDataBean.imageUrl = jo.optString("smallpic");
                        JSONArray tagsJsonArray = jo.optJSONArray("tags");
                        // Tags are collected only when the array is present and non-empty.
                        if (tagsJsonArray != null && tagsJsonArray.length() > 0) {
                            contentDataBean.tagBeanList = new ArrayList<>();
                            for (int j = 0; j < tagsJsonArray.length(); j++) {
                                JSONObject tagJsonObject = tagsJsonArray.optJSONObject(j);
                                ListenTagBean listenTagBean = new ListenTagBean();
                                listenTagBean.type = tagJsonObject.optInt("tagsStyle", 0);
                                listenTagBean.content = tagJsonObject.optString("tagsContent");
                                contentDataBean.tagBeanList.add(listenTagBean);
                            }
                        }
                        randomDataBean = contentDataBean;
                    }
                    mTmpDataArray.add(randomDataBean);
                }
                // The raw response is saved only after the whole list has parsed, so the next
                // launch can replay it. A replayed cache is not written again.
                if (!mLocalData) {
                    SDFile.WriteSDFile(newsCacheData, Const.LISTENING_CONTENT_CACHE, RANDOM_FILE_SAVE_NAME);
                }
                // The page advances only after a fully parsed status-1 response, so a failed or
                // rejected load requests the same page again.
                mCurrentPage++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Get content failed ", e);
        } finally {
            // Runs even after a parse error so the loading flag is cleared and the UI leaves the
            // progress state.
            refreshAdapter();
        }
    }

    /**
     * Three outcomes: new rows replace the old ones; no new rows but old ones exist, so the old
     * rows stay; nothing at all, so the failure panel is shown.
     */
    private void refreshAdapter() {
        if (mTmpDataArray.size() > 0) {
            mProgressView.setVisibility(View.INVISIBLE);
            // Each batch replaces the list rather than appending to it.
            mDataArray.clear();
            mDataArray.addAll(mTmpDataArray);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            mListeningAdapter.notifyDataSetChanged();
            mTmpDataArray.clear();
            // Only for network data: the player is reset, the first content row (skipping ads) is
            // loaded, and the play button is clicked. For example, with [ad, A, B], item A starts
            // playing.
            if (!mLocalData) {
                mListeningRadioPlayView.resetPlayerView();
                RandomDataBean tmpDataBean = null;
                for (RandomDataBean iter : mDataArray){
                    if (iter instanceof ContentDataBean) {
                        tmpDataBean = iter;
                        break;
                    }
                }
                if (tmpDataBean != null) {
                    // Marks the item handed to the player as coming from the random list.
                    tmpDataBean.voalistItembean.mFromTypeString = "randomlist";
                    mListeningRadioPlayView.setMediaInformation(tmpDataBean.voalistItembean.mediaUrl, tmpDataBean.voalistItembean);
                    if (mDBManage == null) {
                        mDBManage = DBManage.getInstance(mContext);
                    }
                    mListeningRadioPlayView.setDBManage(mDBManage);
                    mListeningRadioPlayView.findViewById(R.id.play_pause).performClick();
                }

            }
        } else if (mDataArray.size() > 0) {
            // Keeps the rows already shown visible after a load that returned nothing new.
            mProgressView.setVisibility(View.INVISIBLE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // The list is hidden so that only the failure panel shows.
            mSmartRefreshLayout.setVisibility(View.GONE);
            showViewForGetContentFailed();
        }
        // Cleared last so the receiver's redraw check only passes once the new rows are in place.
        mLoadingData = false;
    }

    /**
     * Copies the entry's fields into the bean. optString gives an empty string and optInt gives 0
     * for missing keys, and the whole entry is kept as jsonString.
     */
    private void analysisVoaBeanData(VoalistItembean voalistItembean, JSONObject jsonObject) {
        voalistItembean.setId(jsonObject.optString("id"));
        voalistItembean.dataType = jsonObject.optInt("dataType");
        voalistItembean.catid = jsonObject.optInt("catid");
        voalistItembean.catname = jsonObject.optString("catname");
        voalistItembean.setTitle(jsonObject.optString("title"));
        voalistItembean.smallpic = jsonObject.optString("smallpic");
        voalistItembean.mediaType = jsonObject.optString("mediaType");
        voalistItembean.mediaUrl = jsonObject.optString("mediaUrl");
        voalistItembean.mediaSize = jsonObject.optString("mediaSize");
        voalistItembean.mediaTime = jsonObject.optString("mediaTime");
        voalistItembean.mediaLrc = jsonObject.optString("mediaLrc");
        voalistItembean.description = jsonObject.optString("summary");
        voalistItembean.typeId = jsonObject.optString("cid");
        voalistItembean.typeName = jsonObject.optString("cidTitle");
        voalistItembean.jsonString = jsonObject.toString();
        voalistItembean.views = jsonObject.optInt("views");
    }

    /**
     * Formats milliseconds as mm:ss in UTC so no local zone offset shifts the result. Hours are
     * not shown, so 3,700,000 ms (1 h 1 min 40 s) gives "01:40".
     */
    private String getTime(int time) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null) {
            date = new Date(time);
        } else {
            date.setTime(time);
        }
        return simpleDateFormat.format(date);
    }

}
