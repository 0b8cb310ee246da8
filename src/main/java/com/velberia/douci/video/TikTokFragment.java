/*
 * Shows a paged, full-screen video feed in a ViewPager and keeps playback, likes and paging in
 * step with the user. onCreate reads the feed type, author, word, entrance video and page from the
 * arguments. onViewCreated asks the view model for a page, and the observer appends each result to
 * mList, which the inner adapter renders through pooled MyViewHolder objects. Selecting a page
 * stops the previous video view, found by its position tag, and plays the new one; reaching the
 * second-to-last item requests the next page. Playback is paused and resumed from the lifecycle
 * and from both this fragment's and its parent's visibility, always keyed by the context's
 * hashCode string.
 */
package com.velberia.douci.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.FragmentTikTokFragmentBinding;
import com.velberia.ciba.tiktok.databinding.TikTokItemVideoBinding;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.activities.DouCiPersonCenterActivity;
import com.velberia.douci.fragments.TickWordVidelListFragment;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Listens for item removal and finished downloads from the share dialog, and for parent visibility
 * changes from the enclosing list fragment.
 */
public class TikTokFragment extends BaseFragment implements TikWordShareFrameLayout.OnRemoveItemListener, TikWordShareFrameLayout.OnDownloadedListener, TickWordVidelListFragment.OnParentSetUserVisibleHint {
    /**
     * Bundle keys shared by the newInstance factories and onCreate; PARAM_PAGE is absent from the
     * first two factories, so onCreate falls back to page 1 for them.
     */
    private static final String PARAM_TYPE = "param_type";
    private static final String PARAM_AUTHOR_ID = "param_author_id";
    private static final String PARAM_LOCAL_DATA = "param_local_data";
    private static final String PARAM_WORD = "param_word";
    private static final String PARAM_ENTRANCE_VIDEO_ID = "entranceVideoId";
    private static final String PARAM_PAGE = "page";
    private static final String PARAM_VIDEOTYPEGROUP= "videoTypeGroup";
    private static final String PARAM_POSITION = "param_position";
    private FragmentTikTokFragmentBinding mBinding;
    private TikTokPagerAdapter mAdapter;
    /**
     * A non-empty page shorter than this is taken as the last page by the observer.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * destroyItem pushes released holders at the head and instantiateItem takes from the tail, so
     * the earliest released holder is reused first.
     */
    private Deque<MyViewHolder> mHolderCache = new ArrayDeque<>();
    /**
     * Backing list for the adapter: pages are appended, it is cleared only when a refresh returns
     * data, and onRemove deletes single items.
     */
    private List<TikTokListVideoData> mList = new ArrayList<>();
    /**
     * Position whose holder should start playing when bound; onBind resets it to -1 after
     * starting, and loadMore, onRemove and a refresh set it again.
     */
    private int mCurrentPosition = 0;

    /**
     * Page whose video view is stopped on the next page selection.
     */
    private int mLastSelectedPosition = 0;
    private String json;
    /**
     * Feed type; only type 1 allows pull-to-refresh, and for type 1 a short page ends paging
     * through mPage instead of mHasMore.
     */
    private int mType = 1;
    private String mAuthorId = "";

    /**
     * Stays true until the first onResume, and while it is true the visibility callbacks leave
     * playback alone.
     */
    private boolean mIsFirstResume = true;


    /**
     * Item the pager jumps to after a result that is not a load-more.
     */
    private int mSavedCurrentPosition = 0;
    /**
     * Set by pull-to-refresh so that the next non-empty result replaces mList instead of being
     * appended to it.
     */
    private boolean mIsRefresh = false;
    /**
     * Set by loadMore so the observer appends without rebuilding the existing pages and then
     * advances mPage.
     */
    private boolean mIsLoadMore = false;

    /**
     * Only gate checked by loadMore; it is cleared by a short page (type other than 1) or by an
     * empty load-more result.
     */
    private boolean mHasMore = true;


    private String mLocalData;
    /**
     * 搜索的词
     */
    private String mWord = "";

    private TikTokVideoViewModel mViewModel;

    //父fragment是否对用户可见
    private boolean mIsParentVisibleToUser = true;
    /**
     * Sent with requests until any non-null result arrives, which clears it; LoginReceiver sets it
     * again from the video on screen.
     */
    private String mEntranceVideoId = "";
    /**
     * Page used by the first load; loadMore requests mPage + 1 and increments mPage on success.
     * For type 1 a short page sets it to -1, so the next loadMore asks for page 0.
     */
    private int mPage = 1;
    private String mVideoTypeGroup;

    private Context mContext;
    /**
     * The attached context is kept for toasts and inflation, and its hashCode string is the key
     * for every TikTokVideoViewManager call.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Default feed: type 1, starting at item 0, with empty author, local data and entrance id; no
     * word or page is stored, so onCreate uses "" and 1.
     */
    public static TikTokFragment newInstance() {
        TikTokFragment fragment = new TikTokFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, 1);
        args.putInt(PARAM_POSITION, 0);
        args.putString(PARAM_AUTHOR_ID, "");
        args.putString(PARAM_LOCAL_DATA, "");
        args.putString(PARAM_ENTRANCE_VIDEO_ID, "");
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Feed of the given type starting at the given item, filtered by author, with empty word and
     * entrance id.
     */
    public static TikTokFragment newInstance(int type, int position, String authorId) {
        TikTokFragment fragment = new TikTokFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        args.putInt(PARAM_POSITION, position);
        args.putString(PARAM_AUTHOR_ID, authorId);
        args.putString(PARAM_LOCAL_DATA, "");
        args.putString(PARAM_WORD, "");
        args.putString(PARAM_ENTRANCE_VIDEO_ID, "");
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * PARAM_WORD is first written empty and then overwritten with paramWord, so paramWord is the
     * value onCreate reads.
     */
    public static TikTokFragment newInstance(int type, int position, String authorId, String localData, String entranceVideoId, int page, String paramWord) {
        TikTokFragment fragment = new TikTokFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        args.putInt(PARAM_POSITION, position);
        args.putString(PARAM_AUTHOR_ID, authorId);
        args.putString(PARAM_LOCAL_DATA, localData);
        args.putString(PARAM_WORD, "");
        args.putString(PARAM_ENTRANCE_VIDEO_ID, entranceVideoId);
        args.putInt(PARAM_PAGE, page);
        args.putString(PARAM_WORD, paramWord);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Feed starting at item 0, page 1, driven by a word, an entrance video and a video-type group;
     * this is the only factory that stores the group.
     */
    public static TikTokFragment newInstance(int type, String paramWord, String entranceVideoId, String videoTypeGroup) {
        TikTokFragment fragment = new TikTokFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        args.putInt(PARAM_POSITION, 0);
        args.putString(PARAM_AUTHOR_ID, "");
        args.putString(PARAM_LOCAL_DATA, "");
        args.putString(PARAM_WORD, paramWord);
        args.putString(PARAM_ENTRANCE_VIDEO_ID, entranceVideoId);
        args.putInt(PARAM_PAGE, 1);
        args.putString(PARAM_VIDEOTYPEGROUP,videoTypeGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the field defaults stay in place; getInt(PARAM_TYPE) has no fallback,
        // but every factory writes it.
        Bundle arguments = getArguments();
        if (null != arguments) {
            mType = arguments.getInt(PARAM_TYPE);
            mCurrentPosition = arguments.getInt(PARAM_POSITION,0);
            mAuthorId = arguments.getString(PARAM_AUTHOR_ID,"");
            mLocalData = arguments.getString(PARAM_LOCAL_DATA,"");
            mWord = arguments.getString(PARAM_WORD,"");
            mEntranceVideoId = arguments.getString(PARAM_ENTRANCE_VIDEO_ID,"");
            mPage = arguments.getInt(PARAM_PAGE, 1);
            mVideoTypeGroup = arguments.getString(PARAM_VIDEOTYPEGROUP,"");
        }
        // The view model is scoped to this fragment, and its live data is observed in
        // onViewCreated.
        mViewModel = ViewModelProviders.of(this).get(TikTokVideoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tik_tok_fragment, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter is installed and the saved position recorded before the first request, so
        // the first result can jump straight to that item.
        mBinding.tvNoData.setVisibility(View.GONE);
        mAdapter = new TikTokPagerAdapter();
        mBinding.viewPager.setAdapter(mAdapter);
        mSavedCurrentPosition = mCurrentPosition;
        mLastSelectedPosition = mSavedCurrentPosition;
        // onPageSelected does not fire for an item that is already current, so the watch count for
        // a start at item 0 is counted here.
        setRefreshState(mCurrentPosition);
        if(mCurrentPosition ==0){
            TikAppDelegate.getInstance().tiktokWatchCount++;
        }
        mBinding.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //记录正在显示的视频id，返回刷新用
                mCurrentShownVideoId = mList.get(position).getId();
                TikAppDelegate.getInstance().tiktokWatchCount++;
                setRefreshState(position);
                // onBind tags each video view with its position, so findViewWithTag finds the
                // pages; a null result means that page has no attached view, and the stop or play
                // is skipped.
                TikTokVideoView oldItemLayout = mBinding.viewPager.findViewWithTag(mLastSelectedPosition);
                if(null != oldItemLayout){
                    oldItemLayout.stop();
                }

                TikTokVideoView newItemLayout = mBinding.viewPager.findViewWithTag(position);
                if(null != newItemLayout){
                    newItemLayout.play();
                }

                mLastSelectedPosition = position;

                // Requests the next page on reaching the second-to-last item; with 10 items,
                // selecting index 8 calls loadMore.
                if(position == mList.size()-2){
                    loadMore();
                }
            }
        });

        // A null list means the request failed, an empty list means no data, and anything else is
        // a page to show or append.
        mViewModel.getLiveData().observe(getViewLifecycleOwner(), list -> {
            mBinding.loading.setVisibility(View.GONE);
            mBinding.refreshLayout.finishRefresh();
            // Both flags are cleared so the next result is not taken as a refresh or load-more;
            // existing content stays and only a toast appears, otherwise the network-error text
            // replaces the pager.
            if (list == null) {
                mIsRefresh = false;
                mIsLoadMore = false;
                if(mList.size()>0){
                    KToast.show(mContext, "网络异常");
                }else {
                    mBinding.tvNoData.setVisibility(View.VISIBLE);
                    mBinding.tvNoData.setText("网络异常");
                    mBinding.viewPager.setVisibility(View.INVISIBLE);
                }
            }else {
                //重置入口词的id，这样上下滑动加载更多就不会用入口词了
                mEntranceVideoId = "";
                 // With PAGE_SIZE 10, a page of 7 items ends paging: type 1 sets mPage to -1 and
                 // other types clear mHasMore.
                 if (list.size() > 0) {
                     if (list.size() < PAGE_SIZE) {
                         if(mType==1){
                             mPage = -1;
                         }else {
                             mHasMore = false;
                         }
                     }
                     mBinding.tvNoData.setVisibility(View.GONE);
                     mBinding.viewPager.setVisibility(View.VISIBLE);
                     // The list is replaced only after a refresh returns data, so a failed or
                     // empty refresh keeps the old items.
                     if (mIsRefresh) {
                         mPage = 1;
                         mCurrentPosition = 0;
                         mSavedCurrentPosition = 0;
                         mList.clear();
                         mIsRefresh = false;
                     }
                     mList.addAll(list);
                     // On appends getItemPosition answers POSITION_UNCHANGED, so attached pages
                     // keep playing; otherwise POSITION_NONE rebuilds every page and the current
                     // position autoplays again.
                     mAdapter.notifyDataSetChanged(!mIsLoadMore);
                     // mPage advances only after a successful load-more; the first load and
                     // refreshes leave it unchanged.
                     if (mIsLoadMore) {
                         mPage++;
                         mIsLoadMore = false;
                     } else {
                         //加载第一页
                         mBinding.viewPager.setCurrentItem(mSavedCurrentPosition);
                     }
                 } else {
                     // When an empty result follows a load-more, paging is stopped and the shown
                     // items stay; any other empty result shows the no-data text.
                     mIsRefresh = false;
                     if (mIsLoadMore) {
                         mHasMore = false;
                         mIsLoadMore = false;
                     } else {
                         mBinding.tvNoData.setText("暂无数据");
                         mBinding.tvNoData.setVisibility(View.VISIBLE);
                         mBinding.viewPager.setVisibility(View.INVISIBLE);
                     }


                 }
             }
        });



        // Refresh requests page 1 and re-enables paging; the list is replaced only when the result
        // arrives.
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mIsRefresh = true;
            mHasMore = true;
            loadData(1);
        });
        // The first request uses the page from the arguments, and the spinner stays visible until
        // the observer hides it.
        loadData(mPage);
        mBinding.loading.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the last item's id as the paging cursor; on an empty list get(-1) throws, the
     * exception is caught and the id stays "".
     */
    private void loadData(int page){
        String lastVideoID = "";
        try {
            lastVideoID = mList.get(mList.size() - 1).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewModel.loadData("",mType, mAuthorId, mLocalData, lastVideoID, mWord, mEntranceVideoId, page, mVideoTypeGroup);
    }

    @Override
    public void onDestroy() {
        // Progress is uploaded before the playback state for this context key is released, both
        // before super.onDestroy.
        TikTokVideoViewManager.uploadProgress(mContext.hashCode()+"");
        TikTokVideoViewManager.release(mContext.hashCode()+"");
        super.onDestroy();
    }

    /**
     * 滑动翻页
     */
    private void loadMore(){
       // mIsLoadMore is set before the request so the observer appends the result; the current
       // item is saved as the position to return to.
       if(mHasMore){
           mIsLoadMore = true;
           String lastId = "";
           try {
               lastId = mList.get(mList.size()-1).getId();
           } catch (Exception e){
               e.printStackTrace();
           }
           // Unlike loadData, local data is sent empty here, and the page asked for is one past
           // mPage.
           mViewModel.loadData("",mType, mAuthorId, "", lastId, mWord, mEntranceVideoId, mPage+1, mVideoTypeGroup);
           mCurrentPosition = mBinding.viewPager.getCurrentItem();
           mSavedCurrentPosition = mCurrentPosition;
       }


    }


    /**
     * Pager items are MyViewHolder objects rather than views, so isViewFromObject compares a view
     * with the holder's itemView.
     */
    class TikTokPagerAdapter extends PagerAdapter {
        private boolean isDelete = false;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == ((MyViewHolder) object).itemView;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A pooled holder is reused when one exists; onBind rewires all data and listeners
            // either way.
            MyViewHolder holder = mHolderCache.pollLast();
            if (null == holder) {
                TikTokItemVideoBinding itemVideoBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.tik_tok_item_video, container, false);
                holder = new MyViewHolder(itemVideoBinding);
            }
            holder.onBind(mList.get(position), position);

            container.addView(holder.itemView);
            return holder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The video view is told it is being removed before it is detached, and the holder
            // then returns to the pool.
            try {
                MyViewHolder holder = (MyViewHolder) object;
                holder.mBinding.videoView.onRemove();
                container.removeView(holder.itemView);
                mHolderCache.offerFirst(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // While isDelete is true every page reports POSITION_NONE, so the ViewPager destroys
            // and re-creates all of them.
            if (isDelete) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }


        /**
         * The flag persists after the call, so later notifications from the ViewPager use the same
         * answer until the next call.
         */
        public void notifyDataSetChanged(boolean isDelete){
            this.isDelete = isDelete;
            super.notifyDataSetChanged();
        }
    }


    @Override
    public void onRemove(TikTokListVideoData data) {
        TikTokListVideoData removeItem = null;
        int position = 0;
        for(int i=0; i < mList.size(); i++){
            TikTokListVideoData item = mList.get(i);
            if(item.getId().equals(data.getId())){
                removeItem = item;
                position = i;
                break;
            }
        }
        if(mList.remove(removeItem)){
            // The next item slides into the removed slot and autoplays on rebind; removing index 3
            // of 5 makes the new index 3 play, while removing the last item leaves
            // mCurrentPosition unchanged.
            if(position < mList.size()){
                mCurrentPosition = position;
            }
            mAdapter.notifyDataSetChanged(true);
            // Once the list is empty, playback for this context key is released and whatever text
            // tvNoData last held is shown.
            if(mList.size()==0){
                TikTokVideoViewManager.release(mContext.hashCode()+"");
                mBinding.tvNoData.setVisibility(View.VISIBLE);
                mBinding.viewPager.setVisibility(View.INVISIBLE);
                return;
            }
        }
        setRefreshState(position);

    }

    /**
     * Pull-to-refresh is enabled only for type 1 while the first item is shown.
     */
    private void setRefreshState(int position){
        if(mType != 1){
            mBinding.refreshLayout.setEnableRefresh(false);
            return;
        }
        if(position==0){
            mBinding.refreshLayout.setEnableRefresh(true);
        }else{
            mBinding.refreshLayout.setEnableRefresh(false);
        }

    }

    class MyViewHolder {
        public View itemView;
        TikTokItemVideoBinding mBinding;

        public MyViewHolder(TikTokItemVideoBinding binding) {
            itemView = binding.getRoot();
            mBinding = binding;
        }

        /**
         * Rebinds a pooled or new holder to dataBean at position, replacing its listeners and
         * starting playback when position matches mCurrentPosition.
         */
        public void onBind(TikTokVideoData dataBean, int position) {
            boolean isPersonalActivity = false;
            // Opened from the personal page when the host activity's intent carries this extra;
            // the flag then drives the layout binding and toUser.
            if(getActivity()!=null){
                if(getActivity().getIntent()!=null){
                    isPersonalActivity = getActivity().getIntent().getBooleanExtra("isFromPersonalActivity",false);
                }
            }
            boolean isNoPlus = isPersonalActivity;

            // The fake counters are reset from the server values on every bind; download counts
            // are then computed from these copies, while like and unlike adjust the current
            // count, e.g. praiseNum 5 becomes 6 after a like.
            dataBean.getFakePraiseNum().set(dataBean.getPraiseNum());
            dataBean.getFakeShareNum().set(dataBean.getShareNum());

            // Playback can start after the fragment or its parent has become hidden, so a start in
            // that state is paused at once.
            mBinding.videoView.setOnViewStartedListener(view -> {
                if (!getUserVisibleHint() || !mIsParentVisibleToUser) {
                    TikTokVideoViewManager.viewPaused(mContext.hashCode() + "");
                }
            });

            mBinding.videoView.setData(dataBean, TikTokFragment.this);
            // The tag is the position that onPageSelected looks up with findViewWithTag.
            mBinding.videoView.setTag(position);
            ImageLoaderUtils.loadImage(mBinding.ivAvatar,dataBean.getAvatar());


            mBinding.setBean(dataBean);
            mBinding.setIsNoPlus(isNoPlus);
            mBinding.executePendingBindings();
            // ivLove holds the like animation and ivRealLove the still icon, which shows the
            // item's current like state.
            mBinding.ivLove.setVisibility(View.GONE);
            mBinding.ivRealLove.setImageResource(dataBean.isPraise() ? R.drawable.library_icon_large_like_click_tik_word : R.drawable.library_icon_large_like_tik_word);
            // When the like animation ends the still icon returns in its liked state.
            mBinding.ivLove.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mBinding.ivRealLove.setImageResource(R.drawable.library_icon_large_like_click_tik_word);
                    mBinding.ivLove.setVisibility(View.GONE);
                    mBinding.ivRealLove.setVisibility(View.VISIBLE);
                }
            });

            // throttleFirst ignores further taps within 800 ms of the first; users who are not
            // logged in are sent to login, and nothing else happens.
            RxView.clicks(mBinding.llLove).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(click -> {
                if (!BaseUtils.isLogin(mContext)) {
                    doLogin();
                    return;
                }
                if (dataBean.isPraise()) {
                    //取消点赞
                    mBinding.ivRealLove.setImageResource(R.drawable.library_icon_large_like_tik_word);
                    dataBean.setPraise(false);
                    // The new count is based on the current count, so it drops by one.
                    dataBean.setPraiseNum(dataBean.getPraiseNum() - 1);
                    //广播通知是否点赞
                    Intent intent = new Intent("ciba_action_unlike_video");
                    // The broadcast carries the list item at the bind-time position, cast to
                    // Serializable.
                    intent.putExtra("actionBean", (Serializable) mList.get(position));
                    if (TikTokFragment.this.getActivity() != null) {
                        KLocalReceiverManager.sendBroadcast(TikTokFragment.this.getActivity(), intent);
                    }
                    doPraise(false, dataBean.getId());
                } else {
                    whenIsNoPrise(dataBean, position);
                }
            });


            mBinding.tvSpeed.setOnClickListener(view -> {
                // The next speed comes from the app delegate and is applied to the shared media
                // helper, so it affects the playing video.
                float speed = TikAppDelegate.getInstance().getNextTikWordSpeed();
                TikTokMediaHelper.getInstance().setSpeed(speed);
            });

            mBinding.ivMute.setOnClickListener(view -> {
                // Mute is a global flag; both channels are set to volume 0 when muting and to 1
                // when unmuting.
                boolean flag = !TikAppDelegate.getInstance().isTikWordMute.get();
                TikAppDelegate.getInstance().isTikWordMute.set(flag);
                if (flag) {
                    TikTokMediaHelper.getInstance().setVolume(0.0F,0.0F);
                } else {
                    TikTokMediaHelper.getInstance().setVolume(1.0F,1.0F);
                }
            });

            mBinding.llShare.setOnClickListener(view -> {
                // The dialog receives the item as JSON together with the feed type and position,
                // and reports removals and downloads back to this fragment.
                TikTokShareDialogFragment dialogFragment = TikTokShareDialogFragment.newInstance(new Gson().toJson(dataBean), mType, position);

                dialogFragment.setOnRemoveItemListener(TikTokFragment.this);
                dialogFragment.setOnDownloadedListener(TikTokFragment.this);
                dialogFragment.show(getChildFragmentManager(), "");
            });
            mBinding.llAvatar.setOnClickListener(v -> toUser(dataBean,isNoPlus));


            // A fling opens the author page, a double tap logs an event and can only like, and a
            // single tap toggles between pause and restart, ignoring other video states.
            mBinding.flRoot.setOnFlingListener(new TouchControlFrameLayout.OnFlingListener() {
                @Override
                public void onFling() {
                    toUser(dataBean,isNoPlus);
                }

                @Override
                public void onDoubleTab(float touchX, float touchY) {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("shortvideo_playing_doublelike")
                            .eventType(EventType.GENERAL)
                            .eventParam("playtime",mBinding.videoView.getCurrentPlayTime())
                            .build());
                    if (!BaseUtils.isLogin(mContext)) {
                        doLogin();
                        return;
                    }

                    // The heart appears at the touch point even when the item is already liked;
                    // only the unliked case sends a like.
                    mBinding.flRoot.addPraiseView(touchX, touchY);
                    if (!dataBean.isPraise()) {
                        whenIsNoPrise(dataBean, position);
                    }
                }

                @Override
                public void onSingleTab() {
                    if (mBinding.videoView.getVideoState() == VideoState.PLAY) {
                        mBinding.videoView.doPause();
                    } else  if (mBinding.videoView.getVideoState() == VideoState.PAUSE) {
                        mBinding.videoView.doRestart();
                    }
                }
            });

            // Only the holder bound at mCurrentPosition autoplays, and the reset to -1 stops later
            // binds from autoplaying until the position is set again.
            if(position == mCurrentPosition){
                mBinding.videoView.play();
                mCurrentPosition = -1;
            }


        }

        /**
         * Runs the like animation, raises the count by one before marking the item liked,
         * broadcasts the like and posts the request.
         */
        private void whenIsNoPrise(TikTokVideoData dataBean, int position) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("shortvideo_playing_like")
                    .eventType(EventType.GENERAL)
                    .eventParam("playtime",mBinding.videoView.getCurrentPlayTime())
                    .build());
            mBinding.ivRealLove.setVisibility(View.GONE);
            mBinding.ivLove.setVisibility(View.VISIBLE);
            mBinding.ivLove.cancelAnimation();
            mBinding.ivLove.playAnimation();

            dataBean.setPraiseNum(dataBean.getPraiseNum() + 1);
            dataBean.setPraise(true);

            //广播通知是否点赞
            Intent intent = new Intent("ciba_action_like_video");
            intent.putExtra("actionBean", (Serializable) mList.get(position));
            if (TikTokFragment.this.getActivity() != null) {
                KLocalReceiverManager.sendBroadcast(TikTokFragment.this.getActivity(), intent);
            }

            doPraise(true, dataBean.getId());
        }

        /**
         * 跳转个人详情页
         */
        private void toUser(TikTokVideoData dataBean,boolean isNoPlus) {
            // Does nothing for the current user's own videos, or on the personal page for videos
            // by the author that page shows; getUID supplies the current user's id.
            if((isNoPlus && mAuthorId.equals(dataBean.getAuthorId())) || getUID().equals(dataBean.getAuthorId())){
                return;
            }


            Intent intent = new Intent(mContext, DouCiPersonCenterActivity.class);
            intent.putExtra("targetUid", dataBean.getAuthorId());
            startActivity(intent);


        }
    }

    /**
     * Set on each page change, and stays "" until the first page change.
     */
    private String mCurrentShownVideoId = "";
    @Override
    public void onDownloaded(int position) {
        // The new share count comes from the copy taken at bind time, so a fake count of 7 gives
        // 8, and repeated downloads without a rebind keep giving 8.
        mList.get(position).setShareNum(mList.get(position).getFakeShareNum().get() + 1);
    }

    /**
     * 发送点赞请求
     */
    public void doPraise(boolean isPraise, String videoId) {
        // Common parameters, the video id and a fixed key parameter are collected first, because
        // the signature is computed over all of them.
        LinkedHashMap<String, String> param = getCommonParams();
        param.put("videoId", videoId);
        param.put("key", "1000001");
        String url;
        if (isPraise) {
            //点赞
            url = Const.TICK_WORD_PRAISE_URL;
        } else {
            //取消点赞
            url = Const.TICK_WORD_PRAISE_CANCEL_URL;
        }

        // The signature covers the parameters and the chosen URL, so every parameter must be added
        // before this line.
        param.put("signature", getSignatureWithPath(param, url,
                Crypto.getOxfordDownloadSecret()));

        // Both callbacks are empty, so the response is ignored and the local like state stays as
        // already shown.
        OkHttpUtils.post().url(url).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * On the "fresh" action the feed is reloaded from page 1 with the shown video as entrance;
     * mIsRefresh is not set, so a non-empty result is appended to mList and the pager jumps to
     * mSavedCurrentPosition.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fresh")) {
                //以当前显示的视频作为入口重新加载
                mEntranceVideoId = mCurrentShownVideoId;
                loadData(1);
            }
        }
    }

    @Override
    public void onPause() {
        Log.e("TikTokVideoViewManager", "fragment on onPause= " + mContext.hashCode());
        super.onPause();
        // Playback for this context key is paused after the superclass has paused.
        TikTokVideoViewManager.viewPaused(mContext.hashCode() + "");
    }

    @Override
    public void onResume() {
        Log.e("TikTokVideoViewManager", "fragment on resume= " + mContext.hashCode());
        super.onResume();
        // The first resume only clears the flag, because first playback starts from onBind; later
        // resumes restart playback only while this fragment and its parent are both visible.
        if (mIsFirstResume) {
            mIsFirstResume = false;
            return;
        }
        if (getUserVisibleHint() && mIsParentVisibleToUser) {
            TikTokVideoViewManager.viewResumed(mContext.hashCode() + "");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!mIsFirstResume) {
            if (isVisibleToUser) {
                TikTokVideoViewManager.viewResumed(mContext.hashCode() + "");
            } else {
                TikTokVideoViewManager.viewPaused(mContext.hashCode() + "");
            }
        }
    }

    @Override
    public void onSetUserVisibleHint(boolean isParentVisibleToUser) {
        mIsParentVisibleToUser = isParentVisibleToUser;
        if (!mIsFirstResume) {
            if (isParentVisibleToUser) {
                if (getUserVisibleHint()) {
                    setUserVisibleHint(true);
                }
            } else {
                TikTokVideoViewManager.viewPaused(mContext.hashCode() + "");
            }
        }
    }




}
