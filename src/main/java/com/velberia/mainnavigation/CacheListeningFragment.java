/*
 * Shows the listening items whose audio is still in the local media cache. The items are read from
 * the database history on a background thread and bound into a RecyclerView. loadData stages valid
 * entries in mTmpDataArray, and refreshAdapter copies them into mDataArray on the handler's
 * thread, where the adapter reads them through each row bean's handleAttrs. A broadcast receiver
 * registered in onStart and removed in onDestroyView redraws the rows when playback or cache state
 * changes. After a confirmation dialog, the footer clears the whole cache: the list, the database
 * history, the cached files and the audio cache, followed by a UI refresh broadcast.
 */
package com.velberia.mainnavigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.AspectScaleImageView;
import com.velberia.comui.KAudioPlayingView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.player.ListeningRadioPlayView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Row beans and the view holder are inner classes, so they can reach mContext, mHasReadList and
 * the fragment's formatter state.
 */
public class CacheListeningFragment extends BaseFragment {

    private final static String TAG = CacheListeningFragment.class.getSimpleName();
    /**
     * View type returned by ContentDataBean, and the only type onCreateViewHolder builds.
     */
    private final static int DATA_TYPE_CONTENT = 2;
    private View mView;
    /**
     * Bound to the looper of the thread that constructs the fragment; refreshAdapter and the
     * footer action post their view work through it.
     */
    private Handler mHandler = new Handler();
    private SmartRefreshLayout mSmartRefreshLayout;
    private DropRecyclerView mDropRecyclerView;
    private Context mContext;
    /**
     * Backing list of the adapter; it is replaced only inside refreshAdapter's posted runnable.
     */
    private List<CacheDataBean> mDataArray = new ArrayList<>();
    /**
     * Staging list filled by loadData's worker thread; refreshAdapter moves its contents into
     * mDataArray and then empties it.
     */
    private List<CacheDataBean> mTmpDataArray = new ArrayList<>();
    /**
     * History entries whose media URL is empty or whose file is not found in the media cache.
     */
    private List<VoalistItembean> mRemoveDataArray = new ArrayList<>();
    private ListeningAdapter mListeningAdapter;
    private ListeningReceiver mReceiver = new ListeningReceiver();

    private ListeningRadioPlayView mListeningRadioPlayView = null;

    private View mProgressView;
    //记录已点击项
    private ArrayList<String> mHasReadList;
    /**
     * True from the start of loadData until refreshAdapter's runnable has run; the receiver skips
     * redraws while it is set.
     */
    private boolean mLoadingData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.new_listening_fragment, container, false);
        // init starts loadData, but rows are bound only after refreshAdapter's posted runnable
        // runs, which is after this method returns, so mHasReadList is loaded by then.
        init();
        // Keys are cidName followed by the item id, the same key ContentDataBean stores when a row
        // is clicked.
        mHasReadList = DBManage.getInstance(mContext).getClickStateList();
        return mView;
    }

    @Override
    public void onStart() {
        IntentFilter filter = Utils.getListeningRadioIntentFilter();
        // Registered on start and unregistered in onDestroyView, so row state follows playback
        // broadcasts while the view exists.
        getContext().registerReceiver(mReceiver, filter);
        super.onStart();
    }

    private void init() {
        mProgressView = mView.findViewById(R.id.progress_view);
        mSmartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
        mDropRecyclerView = (DropRecyclerView) mView.findViewById(R.id.new_listening_recycler_view);
        mDropRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The footer sits below the last row and acts as the clear-all button.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.new_listening_cache_footer_view, null);
        footView.setOnClickListener(v -> {
            String message = "您确定要清空听力缓存吗？";
            MyDailog.makeDialog(mContext, message, () -> {
                mHandler.post(() -> {
                    // Copy the rows before anything is cleared, so deleteCacheData still has the
                    // media URL of every cached file.
                    List<CacheDataBean> tmpArray = new ArrayList<>();
                    tmpArray.addAll(mDataArray);

                    mTmpDataArray.clear();
                    // With the staging list empty, refreshAdapter takes its empty branch: the list
                    // is hidden and the no-cache view is shown, while mDataArray keeps its items.
                    refreshAdapter();
                    // Removes the stored listening cache history; the per-entry form of this call
                    // in removeNotCacheData passes false with an id and a type id.
                    DBManage.getInstance(mContext).deleteListenCacheHistory(true, 0, null);
                    // The destroy broadcast goes out only when the application's listening source
                    // is "cache", the same tag loadData gives to these items.
                    if ("cache".equals(KApp.getApplication().getListeningFromType())) {
                        Intent intent = new Intent("media_action_destroy");
                        intent.putExtra("notification", true);
                        mContext.sendBroadcast(intent);
                    }
                    // File deletion runs on its own thread; this runnable does not wait for it
                    // before clearing the audio cache.
                    deleteCacheData(tmpArray);
                    NetCatch.getInstance().clearAudioCache();
                    //删除缓存后通知更新页面状态
                    Intent mIntent = new Intent("media_action_refresh_ui");
                    mContext.sendBroadcast(mIntent);
                });
            }, null);
        });
        mDropRecyclerView.addFootView(footView);
        mListeningAdapter = new ListeningAdapter();
        mDropRecyclerView.setAdapter(mListeningAdapter);

        // Kept hidden until refreshAdapter has rows to show.
        mDropRecyclerView.setVisibility(View.INVISIBLE);
        loadData();
    }

    @Override
    public void onDestroyView() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch lets view teardown continue.
            getContext().unregisterReceiver(this.mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mListeningRadioPlayView != null) {
                mListeningRadioPlayView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    private void loadData() {
        mLoadingData = true;
        // The progress view stays visible until refreshAdapter hides it in either branch.
        mProgressView.setVisibility(View.VISIBLE);

        new Thread(() -> {
            // The database read runs off the main thread; each history string is parsed back into
            // a VoalistItembean.
            List<String> tmpList = DBManage.getInstance(mContext).getListenCacheHistory();
            if (tmpList != null && tmpList.size() > 0) {
                for (String itemString : tmpList) {
                    VoalistItembean itemBean = new VoalistItembean(itemString);
                    // An entry is kept only when its media URL is non-empty, the URL is cached
                    // under the listening media key and the cache returns a non-empty file name;
                    // any other entry goes to mRemoveDataArray.
                    if (!TextUtils.isEmpty(itemBean.mediaUrl)
                            && NetCatch.getInstance().isUrlCached(itemBean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA)
                            && !TextUtils.isEmpty(NetCatch.getInstance().getCachedFileName(itemBean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA))) {
                        ContentDataBean tmpDataBean = new ContentDataBean();
                        tmpDataBean.voalistItembean = itemBean;
                        // Tags the item's source as "cache", the same value the footer compares
                        // with the application's listening source.
                        tmpDataBean.voalistItembean.mFromTableType = "cache";
                        tmpDataBean.cidName = tmpDataBean.voalistItembean.typeName;
                        tmpDataBean.title = tmpDataBean.voalistItembean.getTitle();
                        tmpDataBean.readNumber = tmpDataBean.voalistItembean.views;
                        tmpDataBean.imageUrl = tmpDataBean.voalistItembean.smallpic;
                        mTmpDataArray.add(tmpDataBean);
                    } else {
                        mRemoveDataArray.add(itemBean);
                    }
                }
            }
            // Called even when nothing was kept, so an empty or fully stale history ends on the
            // no-cache view.
            refreshAdapter();
        }).start();
    }

    private void deleteCacheData(List<CacheDataBean> array) {
        new Thread(() -> {
            for (CacheDataBean itemBean : array) {

                // Resolves each row's media URL to its cached file path.
                String pathName = NetCatch.getInstance().getCachedFileName(itemBean.voalistItembean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA);
                // Each file is cleared inside its own try block, so one failure does not stop the
                // rest of the loop.
                try {
                    Utils.clearCache(pathName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 删除没有在媒体缓存中存在的缓存条目
     */
    private void removeNotCacheData() {
        if (mRemoveDataArray.size() > 0) {
            for (VoalistItembean itemBean : mRemoveDataArray) {
                if (!(TextUtils.isEmpty(itemBean.getPlayingID())
                        && itemBean.getPlayingID().equals(KApp.getApplication().getShareFromActivity()))) {
                    try {
                        // Integer.valueOf throws NumberFormatException for a non-numeric id; the
                        // catch skips that entry and moves on to the next.
                        DBManage.getInstance(mContext).deleteListenCacheHistory(false, Integer.valueOf(itemBean.getId()), itemBean.typeId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void refreshAdapter() {
        // Posted to the handler because loadData calls this from a worker thread, and the views
        // may only be changed on the thread that owns them.
        mHandler.post(() -> {
            // Example: three staged entries become three rows, and the staging list is emptied, so
            // a later call with nothing staged shows the empty page.
            if (mTmpDataArray.size() > 0) {
                mProgressView.setVisibility(View.INVISIBLE);
                mDataArray.clear();
                mDataArray.addAll(mTmpDataArray);
                mListeningAdapter.notifyDataSetChanged();
                mDropRecyclerView.setVisibility(View.VISIBLE);
                mTmpDataArray.clear();
            } else {
                //显示空白页面
                mProgressView.setVisibility(View.INVISIBLE);
                mDropRecyclerView.setVisibility(View.INVISIBLE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                mView.findViewById(R.id.no_listen_cache).setVisibility(View.VISIBLE);
            }
            // Cleared inside the runnable, after the adapter has the new rows, so the receiver can
            // start redrawing again.
            mLoadingData = false;
        });
    }


    /**
     * Row model for the adapter: getType supplies the view type, and handleAttrs fills the holder
     * created for that type.
     */
    abstract class CacheDataBean {
        protected abstract void handleAttrs(RecyclerView.ViewHolder contentViewHolder);

        protected abstract int getType();

        protected VoalistItembean voalistItembean;
        protected int position = 0;
    }


    class ContentDataBean extends CacheDataBean {
        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            // The cast holds because onCreateViewHolder builds a ContentViewHolder for
            // DATA_TYPE_CONTENT, the type this bean returns.
            final ContentViewHolder holder = (ContentViewHolder) viewHolder;
            holder.mTitleTextView.setText(title);
            holder.mListenTypeTextView.setText(cidName);
            // The read-count label appears only for a positive count; zero or a negative count
            // hides it.
            if (readNumber > 0) {
                holder.mTypeTextView.setVisibility(View.VISIBLE);
                holder.mTypeTextView.setText(String.format(mContext.getString(R.string.new_listening_item_type_read_number), Utils.palyAmount2Str(readNumber)));
            } else {
                holder.mTypeTextView.setVisibility(View.GONE);
            }

            ImageLoader.getInstances().displayImage(imageUrl, holder.mItemImage);

            // Cached rows show the cached tag; other rows show the duration, with mediaTime read
            // as seconds and multiplied by 1000 for getTime, so "125" becomes 125000 ms and
            // displays as 02:05.
            if (NetCatch.getInstance().isUrlCached(voalistItembean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA)) {
                holder.mTagCachedTextView.setVisibility(View.VISIBLE);
                holder.mTagTimeTextView.setVisibility(View.GONE);
            } else {
                holder.mTagTimeTextView.setVisibility(View.VISIBLE);
                holder.mTagTimeTextView.setText(getTime(Integer.valueOf(voalistItembean.mediaTime) * 1000));
                holder.mTagCachedTextView.setVisibility(View.GONE);
            }

            //当前正在播放的条目，显示播放状态
            if (voalistItembean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {
                // The playing row shows the animated indicator, running or stopped according to
                // the application's playing state.
                if (KApp.getApplication().getListeningPlayingState()) {
                    holder.mKAudioPlayingView.playView();
                } else {
                    holder.mKAudioPlayingView.stopView();
                }
                holder.mKAudioPlayingView.setVisibility(View.VISIBLE);
                holder.mTypeImage.setVisibility(View.GONE);
                holder.mPlayingView.setVisibility(View.VISIBLE);
            } else {
                // Other rows reset everything the playing branch set, because holders are reused
                // across positions.
                holder.mPlayingView.setVisibility(View.INVISIBLE);
                holder.itemView.setBackgroundResource(R.color.transparent);
                holder.mKAudioPlayingView.stopView();
                holder.mKAudioPlayingView.setVisibility(View.GONE);
                holder.mTypeImage.setVisibility(View.VISIBLE);
                if ("1".equals(voalistItembean.mediaType)) {
                    holder.mTypeImage.setImageResource(R.drawable.list_item_radio_icon);
                    holder.mTypeImage.setVisibility(View.GONE);
                } else if ("2".equals(voalistItembean.mediaType)) {
                    holder.mTypeImage.setImageResource(R.drawable.list_item_video_icon);
                    holder.mTypeImage.setVisibility(View.GONE);
                } else {
                    holder.mTypeImage.setVisibility(View.GONE);
                }
            }

            // A click marks the item as read in the bean, in the database and in the title colour
            // at once, so the row stays read after rebinding without reloading mHasReadList.
            holder.itemView.setOnClickListener(view -> {
                hasRead = 1;
                Utils.startListeningInfoActivity(mContext, voalistItembean, 7);
                //跳转之后标记为已读状态
                DBManage.getInstance(getActivity()).addClickStateData(cidName + voalistItembean.getId());
                holder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            });
            // -1 means not yet resolved: the first bind looks the key up in mHasReadList and
            // caches 1 or 0 in the bean, so later binds skip the lookup.
            if (hasRead == -1) {
                hasRead = mHasReadList != null && mHasReadList.contains(cidName + voalistItembean.getId()) ? 1 : 0;
            }
            if (hasRead == 1) {
                holder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            } else {
                holder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            }
        }

        @Override
        protected int getType() {
            return DATA_TYPE_CONTENT;
        }

        String title;
        String imageUrl;
        String cidName;
        int readNumber;
        /**
         * -1 means unresolved, 0 means unread and 1 means read.
         */
        int hasRead = -1;
    }


    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        AspectScaleImageView mItemImage;
        TextView mTitleTextView;
        TextView mListenTypeTextView;
        TextView mTypeTextView;
        TextView mTagTimeTextView;
        TextView mTagCachedTextView;
        ImageView mPlayingView;
        KAudioPlayingView mKAudioPlayingView;
        ImageView mTypeImage;

        public ContentViewHolder(View item) {
            super(item);
            mPlayingView = (ImageView) item.findViewById(R.id.playing_view);
            mItemImage = (AspectScaleImageView) item.findViewById(R.id.item_image);
            mTitleTextView = (TextView) item.findViewById(R.id.listen_title);
            mListenTypeTextView = (TextView) item.findViewById(R.id.listen_type);
            mTypeTextView = (TextView) item.findViewById(R.id.type_read_number);
            mTagTimeTextView = (TextView) item.findViewById(R.id.tag_content_time);
            mTagCachedTextView = (TextView) item.findViewById(R.id.tag_content_cached);
            mKAudioPlayingView = (KAudioPlayingView) item.findViewById(R.id.listen_audio_play_view);
            mTypeImage = (ImageView) item.findViewById(R.id.item_media_type);
        }
    }


    /**
     * adapter
     */
    private class ListeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder itemViewHolder = null;
            // Only DATA_TYPE_CONTENT is handled, which matches the only bean subclass this list
            // holds.
            switch (viewType) {
                case DATA_TYPE_CONTENT:
                    itemViewHolder = new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_listening_item_content_view, parent, false));
                    break;
            }
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding delegates to the row bean, so the per-row display rules live in handleAttrs.
            CacheDataBean temp = mDataArray.get(position);
            temp.handleAttrs(holder);
        }

        @Override
        public int getItemCount() {
            return mDataArray.size();
        }

        @Override
        public int getItemViewType(int position) {
            CacheDataBean temp = mDataArray.get(position);
            return temp.getType();
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof ContentViewHolder) {
                ((ContentViewHolder) holder).mKAudioPlayingView.stopView();
            }
        }
    }

    class ListeningReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These actions redraw every row so the playing indicator and cached tags follow the
            // player and downloads; the pause and play actions change nothing here.
            switch (intent.getAction()) {
                case "media_action_play_next":  //刷新主页条目状态
                case "media_action_play_pre":
                case "media_action_stop":
                case "media_action_destroy":
                case "media_action_download_complete":
                case "media_action_refresh_ui":
                    // A redraw happens only when rows exist, the progress view is hidden and no
                    // load is running, so broadcasts arriving during loadData are ignored.
                    if (mListeningAdapter != null
                            && mDataArray.size() > 0
                            && mProgressView.getVisibility() == View.INVISIBLE
                            && !mLoadingData) {
                        mListeningAdapter.notifyDataSetChanged();
                    }
                    break;
                case "media_action_pause":
                case "media_action_play":
                case "media_action_pause_play":
                default:
                    break;
            }
        }
    }

    /**
     * Reused by getTime, so binding does not allocate a new Date and formatter for every row.
     */
    Date date = null;
    SimpleDateFormat simpleDateFormat;

    /**
     * showTime is in milliseconds and the output holds only minutes and seconds past the hour; for
     * example, 3725000 ms (1 h 2 min 5 s) gives 02:05.
     */
    private String getTime(int showTime) {
        if (simpleDateFormat == null) {
            // mm:ss in UTC, so the minutes do not depend on the device time zone.
            simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // The single Date is reset on each call, so getTime relies on running on one thread; it is
        // called only from handleAttrs during binding.
        if (date == null) {
            date = new Date(showTime);
        } else {
            date.setTime(showTime);
        }
        return simpleDateFormat.format(date);
    }
}
