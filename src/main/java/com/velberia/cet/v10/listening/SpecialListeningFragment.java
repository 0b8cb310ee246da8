/*
 * Shows a page of listening content loaded through a ViewModel and plays a chosen item through a
 * bound media service. onViewCreated observes the ViewModel's live data. A null or empty result
 * shows a hint; any other result installs a DataAdapter, which flattens the content and maps each
 * bean's viewType to a view holder. Tapping play in the header row stores the item and calls
 * playMedia. The first call only starts and binds the service, and playback continues in
 * onServiceConnected. mIsInit records that the service connected and gates the unbind in
 * onDestroy.
 */
package com.velberia.cet.v10.listening;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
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
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.VoaPlayHistoryBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.cet.v10.bean.SpecialListeningIndicatorBean;
import com.velberia.cet.v10.bean.SpecialListeningIndicatorParentBean;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.cet.v10.viewholder.SpecialListeningAdItemViewHolder;
import com.velberia.cet.v10.viewholder.SpecialListeningCourseViewHolder;
import com.velberia.cet.v10.viewholder.SpecialListeningExamViewHolder;
import com.velberia.cet.v10.viewholder.SpecialListeningHeaderViewHolder;
import com.velberia.cet.v10.viewholder.SpecialListeningIndicatorViewHolder;
import com.velberia.cet.v10.viewholder.SpecialListeningNormalListenViewHolder;
import com.velberia.cet.v10.viewholder.SpecialListeningReadingOperationViewHolder;
import com.velberia.cet.v10.viewholder.SpecialListeningTitleViewHolder;
import com.velberia.cet.v10.viewmodel.SpecialListeningViewModel;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.databinding.FragmentSpecialListeningV10Binding;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.player.KMediaPlayerRadioService;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项听力页面
 */

public class SpecialListeningFragment extends BaseFragment implements ServiceConnection {
    /**
     * Set in onCreateView and read by the live-data observer, the refresh hook and onResume.
     */
    private FragmentSpecialListeningV10Binding mBinding;
    private SpecialListeningViewModel mViewModel;
    /**
     * Loading animation; loadData shows it and every load result hides it, including an empty one.
     */
    private LottieAnimationView mProgressDialog;
    /**
     * True when the last result was null or empty; onResume uses it to retry once the network is
     * back.
     */
    private boolean mIsNetError = false;

    public static final String PARAM_IDENTITY = "identity";

    /**
     * Obtained from the binder in onServiceConnected; it is null before that, after a disconnect
     * and after onDestroy.
     */
    private KMediaPlayerRadioService mKMediaPlayerRadioService;
    /**
     * Set only in onServiceConnected; playMedia uses it to choose between binding and playing, and
     * onDestroy uses it to decide whether to unbind.
     */
    private boolean mIsInit = false;
    /**
     * Set by the header row callback just before playMedia, and read again when the service
     * connects, so the item chosen before binding is the one played.
     */
    private VoalistItembean mVoaListItemBean = null;
    /**
     * Read from the arguments in onCreate and handed to the header view holder.
     */
    private boolean mIsAutoPlay = false;//是否是自动播放

    /**
     * Row types; they must equal the viewType values the beans carry, because getItemViewType
     * returns bean.viewType and onCreateViewHolder switches on it.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_INDICATOR = 3;
    public static final int TYPE_NORMAL = 4;
    public static final int TYPE_COURSE = 5;
    public static final int TYPE_OPERATIONAL = 6;
    public static final int TYPE_AD = 7;
    public static final int TYPE_EXAM = 8;

    /**
     * Stores the flag under "isAutoPlay", the same key onCreate reads back.
     */
    public static SpecialListeningFragment newInstance(boolean isAutoPlay) {
        SpecialListeningFragment fragment = new SpecialListeningFragment();
        Bundle args = new Bundle();
        args.putBoolean("isAutoPlay", isAutoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    //媒体准备完成后开始播放
    MediaPlayer.OnPreparedListener onPreparedListener = mp -> mp.start();

    /**
     * Registered with the service in both branches of playMedia; a pause reported by the player is
     * forwarded to the service only while a service reference is held.
     */
    KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {

        @Override
        public void onPauseMedia() {
            if (mKMediaPlayerRadioService != null) {
                mKMediaPlayerRadioService.pauseMedia();
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsAutoPlay = getArguments().getBoolean("isAutoPlay");
        }
        mViewModel = ViewModelProviders.of(this).get(SpecialListeningViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_special_listening_v10, container, false);
        View root = mBinding.getRoot();
        mProgressDialog = root.findViewById(R.id.animation_view);
        // Lets LiveData-backed expressions in the layout update with this fragment's lifecycle.
        mBinding.setLifecycleOwner(this);
        // Logs a show event on each view creation; total is the sum of the values sent as
        // highscore and paper, so counts of 4 and 6 give a total of 10.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("listening_show")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("total", ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11) + ExamDataStatUtils.getExamListeningData())
                .eventParam("paper", ExamDataStatUtils.getExamListeningData())
                .eventParam("highscore", ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11))
                .build());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs for every load result, including results for refresh clicks and onResume retries.
        mViewModel.getLiveData().observe(this, data -> {
            mProgressDialog.setVisibility(View.GONE);
            // Null and empty are treated alike; hint mode 1 is shown while a connection exists and
            // mode 0 when there is none.
            if (data == null || data.size() == 0) {
                mIsNetError = true;
                if (Utils.isNetConnectNoMsg(mContext)) {
                    //获取数据异常
                    mBinding.noNetHint.show(1);
                } else {
                    //没有网络
                    mBinding.noNetHint.show(0);

                }
            } else {
                mIsNetError = false;
                // A new adapter is built for each successful load, so the tab selection starts
                // again at 0.
                mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mBinding.recyclerView.setAdapter(new DataAdapter(mContext, data));
            }

            // Pushes the error flag into the layout binding after every result, success or
            // failure.
            mBinding.setVariable(68, mIsNetError);

        });

        // The refresh button reruns loadData, which shows the loading animation again.
        mBinding.noNetHint.setOnRefreshClickListener(this::loadData);
        mBinding.commonAudioPlayer.initAllData(this);
        loadData();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Marked before playMedia so the nested call takes the playing path instead of binding
        // again.
        mIsInit = true;
        mKMediaPlayerRadioService = ((KMediaPlayerRadioService.LocalBinder) service).getService();
        playMedia();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mKMediaPlayerRadioService = null;
    }

    /**
     * The service is both started and bound; under Android's rules a started service keeps running
     * after this fragment unbinds.
     */
    private void startAndBindMediaService() {
        Intent serviceIntent = new Intent(mContext, KMediaPlayerRadioService.class);
        mContext.startService(serviceIntent);
        Intent bindInetnt = new Intent(mContext, KMediaPlayerRadioService.class);
        mContext.bindService(bindInetnt, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if a connection was made; an exception from unbindService is printed and
        // not rethrown.
        if (mIsInit) {
            try {
                mContext.unbindService(this);
                mKMediaPlayerRadioService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //播放媒体
    private void playMedia() {
        // Until the service connects, this only binds and returns; onServiceConnected calls
        // playMedia again for the stored item.
        if (!mIsInit) {
            startAndBindMediaService();
            return;
        }
        if (mKMediaPlayerRadioService != null) {
            // The URL is handed to the service before deciding whether this item is already the
            // one playing.
            mKMediaPlayerRadioService.prePlayMedia(mVoaListItemBean.mediaUrl);
            mKMediaPlayerRadioService.addMediaPlayerCompletionListener(mp -> {
            });
            //当前正在播放的是当前选中的item
            if (mVoaListItemBean != null && mVoaListItemBean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {
                mContext.sendBroadcast(new Intent("media_action_pause_play"));

                mKMediaPlayerRadioService.addMediaPlayerListener(onPreparedListener, null, null, null);
                mKMediaPlayerRadioService.addMediaPlayerPausedListener(iMediaPlayerInterface);
                // In state 2 the URL is played again; in states 2 and 3 the player's own duration
                // is passed back when positive.
                if (mKMediaPlayerRadioService.getMediaPlayerState() == 2) {
                    mKMediaPlayerRadioService.playMedia(mVoaListItemBean.mediaUrl);
                }
                if (mKMediaPlayerRadioService.getMediaPlayerState() == 2 || mKMediaPlayerRadioService.getMediaPlayerState() == 3) {
                    int mDuration = mKMediaPlayerRadioService.getDuration();
                    if (mDuration > 0) {
                        mKMediaPlayerRadioService.setDuration(mDuration);
                    }
                } else if (mKMediaPlayerRadioService.getMediaPlayerState() == 1) {
                    // In state 1 the item's mediaTime string is used instead: "90" becomes 90000.
                    // A non-numeric mediaTime makes Integer.valueOf throw NumberFormatException.
                    String seekTo = mVoaListItemBean.mediaTime;
                    int i = Integer.valueOf(seekTo).intValue();
                    int seekToInfo = i * 1000;
                    if (seekToInfo > 0) {
                        mKMediaPlayerRadioService.setDuration(seekToInfo);
                    }
                }

            } else {
                // A different item: the listeners are registered, the item is handed to the
                // service, play history is recorded and, for history or favourite sources, the
                // matching list is rebuilt before playback.
                mKMediaPlayerRadioService.addMediaPlayerListener(onPreparedListener, null, null, null);
                mKMediaPlayerRadioService.addMediaPlayerPausedListener(iMediaPlayerInterface);

                //切换了播放内容
                mKMediaPlayerRadioService.setListeningItemBean(mVoaListItemBean);
                if (mVoaListItemBean != null) {
                    List<VoalistItembean> mTempList = new ArrayList<>();
                    // The id is parsed as an integer and the item's JSON is stored with type 3.
                    DBManage.getInstance(mContext).addOrUpdatePlayHistory(Integer.valueOf(mVoaListItemBean.getId()), mVoaListItemBean.jsonString, 3, mVoaListItemBean.typeId);
                    if (mVoaListItemBean.mFromTypeString.equals("history")) {
                        // History rows are rebuilt from their stored content; only mediaType "1"
                        // entries are kept, and each is tagged "history" before the list goes to
                        // the service.
                        List<VoaPlayHistoryBean> mVoaPlayHistoryList = DBManage.getInstance(mContext).getAllPlayHistory();
                        for (int i = 0; i < mVoaPlayHistoryList.size(); i++) {
                            VoaPlayHistoryBean mBean = mVoaPlayHistoryList.get(i);

                            VoalistItembean lIB = new VoalistItembean(mBean.content);
                            if ("1".equals(lIB.mediaType)) {
                                lIB.mFromTypeString = "history";
                                mTempList.add(lIB);
                            }
                        }
                        mKMediaPlayerRadioService.setHistoryList(mTempList);
                    } else if (mVoaListItemBean.mFromTypeString.equals("fav")) {
                        // Favourites are filtered the same way, keeping only mediaType "1" and
                        // tagging each entry "fav".
                        List<VoalistItembean> mFaVoalist = DBManage.getInstance(mContext).getListeningFavList();
                        for (VoalistItembean mBean : mFaVoalist) {
                            if ("1".equals(mBean.mediaType)) {
                                mBean.mFromTypeString = "fav";
                                mTempList.add(mBean);
                            }
                        }
                        mKMediaPlayerRadioService.setFavList(mTempList);
                    }
                }
                mKMediaPlayerRadioService.playMedia(mVoaListItemBean.mediaUrl);
            }
        }
    }

    /**
     * The result arrives asynchronously through the live-data observer registered in
     * onViewCreated.
     */
    private void loadData() {
        mProgressDialog.setVisibility(View.VISIBLE);
        mViewModel.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only when the last load failed and a connection is now available.
        if (mIsNetError && Utils.isNetConnectNoMsg(mContext)) {
            loadData();
        }
        // Rebinds every row with current data each time the page resumes.
        if (mBinding.recyclerView.getAdapter() != null) {
            mBinding.recyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Keeps the delivered bean list and a flattened realList of displayed rows; every adapter
     * position indexes realList.
     */
    class DataAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private List<MainContentBaseBean> list;
        private List<MainContentBaseBean> realList = new ArrayList<>();
        private Context context;

        public DataAdapter(Context context, List<MainContentBaseBean> list) {
            this.context = context;
            this.list = list;
            //默认选择0
            onTabSelected(0);
        }

        /**
         * Rebuilds realList from list, replacing each indicator parent with its indicator row and
         * the items of the selected tab. For example, [title, parent, ad] with tab 1 selected
         * becomes [title, indicator, tab-1 items…, ad]. The index must exist in every parent's
         * indicatorData, and the constructor's call with 0 needs each parent to have at least one
         * tab.
         */
        public void onTabSelected(int selected) {
            realList.clear();
            for (int i = 0; i < list.size(); i++) {
                MainContentBaseBean mBean = list.get(i);
                if (mBean instanceof SpecialListeningIndicatorParentBean) {
                    SpecialListeningIndicatorParentBean specialListeningIndicatorParentBean = (SpecialListeningIndicatorParentBean) mBean;
                    SpecialListeningIndicatorBean mIndicatorBean = specialListeningIndicatorParentBean.indicatorBean;
                    // The selection is written onto the indicator bean itself, so the indicator
                    // holder can read it when it binds.
                    mIndicatorBean.selected = selected;
                    realList.add(mIndicatorBean);
                    realList.addAll(specialListeningIndicatorParentBean.indicatorData.get(selected).second);
                } else {
                    realList.add(mBean);
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_TITLE:
                    return new SpecialListeningTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_real_special_listening_title, parent, false));
                case TYPE_HEADER:
                    // Header play callback: if the item is playing, a pause broadcast is sent;
                    // otherwise the item is stored with source "todaylist" and played.
                    return new SpecialListeningHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.exam_reading_main_daily_item, parent, false), mIsAutoPlay, (bean, playingLiveData) -> {
                        if (playingLiveData.get()) {
                            mContext.sendBroadcast(new Intent("media_action_pause"));
                        } else {
                            mVoaListItemBean = bean;
                            mVoaListItemBean.mFromTypeString = "todaylist";
                            playMedia();
                        }
                    }, mBinding.commonAudioPlayer);
                case TYPE_INDICATOR:
                    SpecialListeningIndicatorViewHolder holder = new SpecialListeningIndicatorViewHolder(LayoutInflater.from(context).inflate(R.layout.exam_reading_main_type_item, parent, false));
                    // A tab click flattens the list again for that tab and refreshes all rows.
                    holder.setOnTabClickListener(this::onTabSelected);
                    return holder;
                case TYPE_NORMAL:
                    return new SpecialListeningNormalListenViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_page_real_listening, parent, false));

                case TYPE_COURSE:
                    return new SpecialListeningCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_page_real_course, parent, false));
                case TYPE_OPERATIONAL:
                    return new SpecialListeningReadingOperationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_page_real_reading_operation, parent, false));
                case TYPE_AD:
                    return new SpecialListeningAdItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_page_real_ad, parent, false), (view, position) -> {
                        // The position handed over is an adapter position, which indexes realList;
                        // the row is taken out of realList and its bean out of list.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Removing the bean from list as well keeps later tab switches, which
                        // rebuild from list, from bringing the row back.
                        MainContentBaseBean removedBean = realList.remove(position);
                        list.remove(removedBean);
                        notifyItemRemoved(position);
                        // The full refresh runs 500 ms later, after the removal animation, so rows
                        // whose positions shifted are bound again.
                        PowerThreadPool.mainThreadDelay(this::notifyDataSetChanged, 500);
                    });
                case TYPE_EXAM:
                    return new SpecialListeningExamViewHolder(LayoutInflater.from(context).inflate(R.layout.item_special_listening_exam_real_child, parent, false));
                default:

                  return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Binds the realList entry at this position, not the entry in the raw list.
            holder.onBind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return realList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's own viewType selects the holder created in onCreateViewHolder.
            return getItem(position).viewType;
        }

        public MainContentBaseBean getItem(int position) {
            return realList.get(position);
        }
    }
}
