/*
 * Runs the v11 home screen: a collapsing header whose large search box shrinks into a toolbar as
 * the app bar scrolls, above a paged RecyclerView feed filled from MainIndexViewModelV11's
 * LiveData. onCreate registers the local broadcast receivers and restores the last tab,
 * onCreateView inflates the binding, and onViewCreated wires the views, observes the view model
 * and requests the first page. Pull-to-refresh, load-more and broadcasts for logout, identity or
 * mode changes reset or advance `page` and call the view model's loadData. Results come back
 * through getBottomSheetLiveData, where `isLoadMore` decides whether they are appended to `mList`
 * or replace it. Reading-progress broadcasts trigger a signed upload of recent watching records,
 * which are marked uploaded in the local database once the server reports success.
 */
package com.velberia.main_v11.mainpagev11;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.bean.RecentWatching;
import com.velberia.cet.v10.listening.SpecialListeningActivity;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.ad.FullColumnAd;
import com.velberia.ciba.ui.library.ad.RigthSmallImageAD;
import com.velberia.ciba.ui.library.informationflow.FullColumnItem;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FragmentIndexV11Binding;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.exam.ExamReadingMainActivity;
import com.velberia.homapage.NewIdentityPopWindow;
import com.velberia.main_v11.viewholder.MainIndexBlockCutLineViewHolder;
import com.velberia.main_v11.viewholder.MainIndexBlockNewTitleViewHolder;
import com.velberia.main_v11.viewholder.MainPageOnlyImgItemViewHolder;
import com.velberia.main_v11.viewholder.MainPageRigthImgViewHolder;
import com.velberia.main_v11.viewholder.MainPageSmallImageViewHolder;
import com.velberia.main_v11.viewmodel.MainIndexViewModelV11;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.viewholder.MainIndexNoMoreFooterHolder;
import com.velberia.mainpagev10.viewholder.MainIndexVoaItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageAdItem104ViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageApplicationViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageBaseViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageDefaultItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageNormalJumpViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageSmallSingleImgItemViewHolder;
import com.velberia.reciteword.RecitePageUtil;
import com.velberia.speechrecognize.PreSpeechActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.SystemDragAndDropAcrossApps;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * v11 主页
 */
public class MainIndexFragmentV11 extends MainBaseFragmentV11 implements MainInputEditDialogFragment.OnInputEditCloseListener {
    private static final String TAG = MainIndexFragmentV11.class.getSimpleName();
    /**
     * Tab identifiers; mCurrentType holds one of them and is passed to the view model on every
     * load.
     */
    public final static int TYPE_DEFAULT = -1;
    public final static int TYPE_READ = 1;
    public final static int TYPE_SPEAK = 2;
    public final static int TYPE_LISTEN = 3;
    public final static int TYPE_WORD = 4;
    /**
     * Restored in onCreate from the "KEY_LAST_INDEX_CLICK_TAB" setting, falling back to TYPE_READ
     * when nothing is stored.
     */
    private int mCurrentType = TYPE_READ;
    private FragmentIndexV11Binding mBinding;
    /**
     * Backing list of mAdapter; the adapter keeps this same reference, so every change here must
     * be followed by a notify call on mAdapter.
     */
    private List<MainContentBaseBean> mList = new ArrayList<>();
    private List<MainContentBaseBean> mBottomSheetList = new ArrayList<>();

    private DataAdapter mAdapter;
    private DataAdapter mBottomSheetAdapter;
    private MainIndexViewModelV11 mViewModel;
    private Dialog mLoading;
    private DataReceiver mReceiver;
    /**
     * Simple-mode flag: set from the mode-switch broadcast, cleared on logout, sent with each
     * load, and while true it disables pull-to-refresh.
     */
    private boolean mIsPure = false;
    private boolean mIsAudioPlaying = false;
    private float mTouchPoint = -1;
    /**
     * Vertical screen distance from the small search icon to the big one, measured once on first
     * pre-draw; while it is 0 or less the app-bar offset listener does nothing.
     */
    private int mDiff = 0;
    /**
     * Next page number to request: initPage sets it back to 1, and it is incremented each time the
     * view model reports another page.
     */
    private int page = 1;
    /**
     * True from the moment a load-more request starts until its result arrives; it blocks
     * duplicate load-more calls and tells the bottom-sheet observer to append.
     */
    private boolean isLoadMore;
    /**
     * Gets true posted once the identity description has shown for five seconds, or at once when
     * there is no description.
     */
    private MutableLiveData<Boolean> mShowSimpleChange = new MutableLiveData<>();

    /**
     * Listens for "reFreshMainDaiy" and redraws every row from the current mList without fetching
     * anything new.
     */
    private class DouRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "reFreshMainDaiy":
                    // mAdapter is created in onViewCreated, so a broadcast that arrives before the
                    // view exists is ignored.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    private DouRefreshReceiver mDouRefreshReceiver;
    /**
     * Time of the last accepted reading-progress upload; used to allow at most one upload per
     * second.
     */
    private long mLastReadingProgressChangeTime;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Builds a GET URL from the common parameters plus c/m, a signature, VIP level and share flag,
     * then reads recent watching records. If there are none it returns without any request;
     * otherwise it posts them as a JSON array in the "record" form field. On status 1 those same
     * records are marked uploaded. Every exception is logged and swallowed, and it is called on
     * the IO pool from the reading-progress broadcast.
     */
    private void uploadWatchingData() {
        Log.d(TAG, "upload watching data...");
        try {
            String url = Const.baseUrl;
            LinkedHashMap<String, String> hashMap = Utils.getCommonParams(KApp.getApplication());
            hashMap.put("c", "collect");
            hashMap.put("m", "studyRecord");
            // Signature is the MD5 of c + m + key + client + timestamp, cut to the 16 characters
            // from index 5 up to 21; it depends on getCommonParams having put "client" and
            // "timestamp".
            String sign = MD5Calculator.calculateMD5(hashMap.get("c") + hashMap.get("m") + Const.LISTENING_KEY + hashMap.get("client") + hashMap.get("timestamp")).substring(5, 21);
            hashMap.put("sign", sign);
            hashMap.put("is_vip", String.valueOf(Utils.getVipLevel(KApp.getApplication())));
            hashMap.put("share_flag", "1");
            url = Utils.buildGetUrl(url, hashMap);
            JSONArray jsonArray = new JSONArray();
            // Fetched before the request and captured by the callback, so exactly the records that
            // were sent are the ones later marked uploaded.
            List<RecentWatching> recentWatchingData = DBManage.getInstance(mContext).getRecentWatchingData(-1, true, 8);

            if (recentWatchingData == null || recentWatchingData.size() == 0) {
                Log.d(TAG, "uploadWatchingData: no watching data !");
                return;
            }

            for (RecentWatching data : recentWatchingData) {
                jsonArray.put(data.toJsonObject());
            }

            final LinkedHashMap<String, String> param = new LinkedHashMap<>();
            // The whole record list travels as one string-valued form parameter.
            param.put("record", "" + jsonArray.toString());

            OkHttpUtils.post().url(url).params(param).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "upload watching data  onError", e);
                }

                @Override
                public void onResponse(final String response) {
                    // The raw response is logged only in test builds.
                    if (Utils.isTesting())
                        Log.d(TAG, "upload watching data  response:" + response);
                    if (Utils.isNull2(response)) {
                        Log.e(TAG, "result is null of upload watching data");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.optInt("status");
                        // Only status 1 marks the records; any other status, an error or an
                        // unparsable body leaves them unmarked.
                        if (status == 1) {
                            // The database write runs on the IO pool rather than in the response
                            // callback.
                            PowerThreadPool.ioThread(() -> {
                                DBManage.getInstance(mContext).setRecentWatchingUploaded(recentWatchingData);
                            });
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception when parse upload watching data response", e);
                    }
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "Throwable", e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoading = LoadingDialog.createLoadingDialog(mContext, "");
        mViewModel = ViewModelProviders.of(getActivity()).get(MainIndexViewModelV11.class);
        Log.e("viewmodel", "viewmodel=" + mViewModel + ";  context=" + getActivity());
        mReceiver = new DataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fresh");
        filter.addAction("logout");
        filter.addAction("action.ks.reading_progress_changed");
        filter.addAction("identity_choose");
        filter.addAction("action.web.refresh.main");
        // DataReceiver is registered for these five actions through the base fragment's local
        // broadcast helper.
        registerLocalBroadcast(mReceiver, filter);

        IntentFilter innerFilter = new IntentFilter("reFreshMainDaiy");
        mDouRefreshReceiver = new DouRefreshReceiver();
        KLocalReceiverManager.registerReceiver(getContext(), mDouRefreshReceiver, innerFilter);
        // Adds 1 to the visit counter matching the restored tab; a stored value outside the four
        // tab constants counts nothing.
        mCurrentType = Utils.getInteger(mContext, "KEY_LAST_INDEX_CLICK_TAB", TYPE_READ);
        switch (mCurrentType) {
            case TYPE_READ:
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-read", 1);
                break;
            case TYPE_WORD:
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-wordnote", 1);
                break;
            case TYPE_LISTEN:
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-VOA", 1);
                break;
            case TYPE_SPEAK:
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-speak", 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null)
            unregisterLocalBroadcast(mReceiver);
        if (mDouRefreshReceiver != null) {
            KLocalReceiverManager.unregisterReceiver(mContext, mDouRefreshReceiver);
        }
        super.onDestroy();
        // The player follows the view lifecycle set up in onViewCreated; this makes sure it no
        // longer follows this lifecycle either.
        getLifecycle().removeObserver(mBinding.ssPlayer);
    }

    /**
     * Opens the camera OCR flow once camera permission is granted; a denial does nothing.
     */
    private void checkCameraPermission() {
        PermissionUtils.checkCameraPermission(MainIndexFragmentV11.this, new OnPermissionResult() {
            @Override
            public void onGranted() {
                startCameraTakenWord(false);
            }

            @Override
            public void onDenied(boolean never) {

            }
        });
    }

    /**
     * Opens the speech page once recording permission is granted; a denial does nothing.
     */
    private void checkMicPermission() {
        PermissionUtils.checkRecordPermission(MainIndexFragmentV11.this, new OnPermissionResult() {
            @Override
            public void onGranted() {
                toRecordPage();
            }

            @Override
            public void onDenied(boolean never) {

            }
        });
    }

    /**
     * Starts PreSpeechActivity and logs the voice-entrance event with "home" as its source.
     */
    private void toRecordPage() {
        Intent intent = new Intent(mContext, PreSpeechActivity.class);
        mContext.startActivity(intent);
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("voice_entrance_click")
                .eventType(EventType.GENERAL)
                .eventParam("where", "home")
                .eventParam("role","your-value")
                .build());
    }

    /**
     * Logs the scan event, then opens OCR with the isLocalPhoto flag; only the camera path (false)
     * adds 1 to the "scan" counter.
     */
    public void startCameraTakenWord(boolean isLocalPhoto) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("scan_entrance_click")
                .eventType(EventType.GENERAL)
                .eventParam("where", "camera")
                .eventParam("role","your-value")
                .build());
        com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(), isLocalPhoto);
        if (!isLocalPhoto) {
            Utils.addIntegerTimesAsync(mContext, "scan", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_index_v11, container
                , false);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Pair<String, String> value = mViewModel.getIdentityData().getValue();
        if (value != null) {
            mBinding.getRoot().post(() -> {
                if (!value.second.isEmpty()) {
                    mBinding.tvIdentityDescription.setText(value.second);
                    mBinding.tvIdentityDescription.setVisibility(View.VISIBLE);
                    // After 5000 ms it posts true to mShowSimpleChange; the description itself
                    // stays visible.
                    mBinding.tvIdentityDescription.postDelayed(() -> mShowSimpleChange.postValue(true), 5 * 1000L);
                } else {
                    mShowSimpleChange.postValue(true);
                    mBinding.tvIdentityDescription.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Picks the pull-to-refresh background that matches the current dark or light theme.
        if (ImageLoaderUtils.isDarkTheme(getContext())) {
            mBinding.ivRefreshBg.setImageResource(R.drawable.image_refresh_dark_bg);
        } else {
            mBinding.ivRefreshBg.setImageResource(R.drawable.image_refresh_bg);
        }
        // Ties the player to the view lifecycle so it follows view creation and destruction rather
        // than the fragment's.
        getViewLifecycleOwner().getLifecycle().addObserver(mBinding.ssPlayer);
        mBinding.ssPlayer.setUpdateProgressEnable(false);
        mBinding.llChooseIdentity.setOnClickListener(v -> toIdentitySwitch(v));
        // One-shot measurement: both search icons are located on screen just before the first
        // draw, when their positions are known.
        mBinding.ivFakeSearch.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location1 = new int[2];
                int[] location2 = new int[2];
                mBinding.ivFakeSearch.getLocationOnScreen(location1);
                mBinding.ivBigFakeSearch.getLocationOnScreen(location2);
                // The listener removes itself, so the measurement runs only once per view.
                mBinding.ivFakeSearch.getViewTreeObserver().removeOnPreDrawListener(this);
                // mDiff lives on the fragment, so after the view is recreated the first
                // measurement is kept.
                if (mDiff == 0) {
                    mDiff = location2[1] - location1[1];
                }
                return true;
            }
        });
        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. The collapse fraction is -offset / totalDiff, where totalDiff is mDiff plus
        // the description height when it is visible. Example: mDiff 200, description 40, offset
        // -120 gives 0.5; with small/big input heights 40/100, v = 0.4 and scaleY = 0.4 + 0.5 *
        // 0.6 = 0.7.
        mBinding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mDiff <= 0) {
                    return;
                }
                float offset = verticalOffset;
                int totalDiff = mDiff;
                if (mBinding.tvIdentityDescription.getVisibility() == View.VISIBLE) {
                    mBinding.tvIdentityDescription.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    totalDiff += mBinding.tvIdentityDescription.getMeasuredHeight();
                }
                // Fully collapsed (fraction of 1 or more): the input is held at the small-to-big
                // height ratio, the toolbar is shown and its small controls get click handlers.
                if (-(offset / totalDiff) >= 1) {
                    float v = mBinding.rlFakeInput.getHeight() * 1.0f / mBinding.rlBigFakeInput.getHeight();
                    mBinding.flTranslation.setScaleY(v);
                    mBinding.toolBar.setAlpha(1);
                    mBinding.toolBar.setVisibility(View.VISIBLE);
                    mBinding.rlFakeInput.setOnClickListener(v1 -> startTranslate());
                    mBinding.ivFakeCamera.setOnClickListener(v2 -> checkCameraPermission());
                    mBinding.ivFakeSpeech.setOnClickListener(v3 -> checkMicPermission());
                } else {
                    float v = mBinding.rlFakeInput.getHeight() * 1.0f / mBinding.rlBigFakeInput.getHeight();
                    mBinding.flTranslation.setScaleY(v + (1f + offset / totalDiff) * (1 - v));
                    mBinding.toolBar.setAlpha(0);
                    mBinding.toolBar.setVisibility(View.GONE);
                    mBinding.rlFakeInput.setOnClickListener(null);
                    // Removing the listener does not reset the clickable state, so clickable is
                    // cleared as well to stop the hidden row from taking taps.
                    mBinding.rlFakeInput.setClickable(false);
                    mBinding.ivFakeCamera.setOnClickListener(null);
                    mBinding.ivFakeSpeech.setOnClickListener(null);
                }
            }
        });
        mBinding.rlBigFakeInput.setOnClickListener(v -> startTranslate());
        // Text dragged from another app onto the big search box opens the translate page with that
        // text.
        SystemDragAndDropAcrossApps.startListenSystemDragDropTextPlain(getActivity(), mBinding.tvBigFakeSearch
                , charSequence -> TranslateActivity.jumpWithWord(getContext(), charSequence.toString()));
        mBinding.ivBigFakeCamera.setOnClickListener(v -> checkCameraPermission());
        mBinding.ivBigFakeSpeech.setOnClickListener(v -> checkMicPermission());
        // Pull-to-refresh always restarts at page 1.
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
                    initPage();
                    loadData(false, page);
                }
        );
        // Load-more stays off until the load-more state observer reports a next page.
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setHeaderMaxDragRate(2);//设置拖动最大高度
        mBinding.refreshLayout.setFooterMaxDragRate(1);
        mBinding.refreshHead.setArrowResource(R.drawable.library_icon_refresh_50_arrowdown);
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Starts a request only when none is in flight; the flag is cleared when the
                // bottom-sheet result arrives.
                if (!isLoadMore) {
                    isLoadMore = true;
                    loadData(false, page);
                }
            }
        });
        mBinding.recyclerView.setNestedScrollingEnabled(true);
        // Both adapters are built here, but only mAdapter is attached to the RecyclerView below.
        mAdapter = new DataAdapter(mContext, mList);
        mBottomSheetAdapter = new DataAdapter(mContext, mBottomSheetList);
        mShowSimpleChange.observe(getViewLifecycleOwner(), isShow -> {
        });
        // identity.first is the label shown in the chooser; a non-empty identity.second is shown
        // as a description for five seconds before true is posted.
        mViewModel.getIdentityData().observe(getViewLifecycleOwner(), identity -> {
            mBinding.tvChooseIdentity.setText(identity.first);
            if (!identity.second.isEmpty()) {
                mBinding.tvIdentityDescription.setText(identity.second);
                mBinding.tvIdentityDescription.setVisibility(View.VISIBLE);
                mBinding.tvIdentityDescription.postDelayed(() -> mShowSimpleChange.postValue(true), 5 * 1000L);
            } else {
                mShowSimpleChange.postValue(true);
                mBinding.tvIdentityDescription.setVisibility(View.GONE);
            }
        });
        // Empty floating data leaves the container showing whatever it was last given.
        mViewModel.getFloatingData().observe(getViewLifecycleOwner(), data -> {
            if (!TextUtils.isEmpty(data)) {
                mBinding.flSubscriptContainer.setData(data);
            }
        });
        // Shows the refresh layout on the first non-empty result and always stops both refresh and
        // load-more spinners. Then it appends in load-more mode or replaces the list otherwise.
        // Example: with 20 rows present and 10 arriving in load-more mode, rows 20 through 29 are
        // inserted.
        mViewModel.getBottomSheetLiveData().observe(getViewLifecycleOwner(), dataList -> {
            if (!mBinding.refreshLayout.isShown()) {
                if (dataList != null && dataList.size() > 0) {
                    mBinding.setShowRefreshLayout(true);
                }
            }
            mBinding.refreshLayout.finishRefresh();
            mBinding.refreshLayout.finishLoadMore();
            if (isLoadMore) {
                if (dataList != null && dataList.size() > 0) {
                    int last = mAdapter.getList().size();
                    mAdapter.getList().addAll(dataList);
                    mAdapter.notifyItemRangeInserted(last, dataList.size());
                    mAdapter.notifyItemRangeChanged(last, dataList.size());
                }
                // Cleared even when nothing arrived, so the next load-more gesture can fire again.
                isLoadMore = false;
            } else {
                if (dataList != null && dataList.size() > 0) {
                    mList.clear();
                    mList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty result outside load-more keeps the current rows and shows an error
                    // toast.
                    KToast.show(mContext, "网络开小差了，请稍后再试");
                }
            }
        });
        // Data from a tab switch replaces the whole list, but only when it is non-empty.
        mViewModel.getSwitchTabLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data != null && data.size() > 0) {
                mList.clear();
                mList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.getRefreshNum().observe(getViewLifecycleOwner(), num -> {

        });
        // Example: the first load asks for page 1; if hasNext is true, page becomes 2 and the next
        // onLoadMore requests page 2. When hasNext is false the footer is turned off, which stops
        // further load-more calls.
        mViewModel.getLoadMoreState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasNext) {
                if (hasNext) {
                    page++;
                }
                mBinding.refreshLayout.setEnableLoadMore(hasNext);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The first request uses the page restored by the field (1) and different flags from the
        // private loadData helper below.
        mViewModel.loadData(mCurrentType, mIsPure, true, true, page);
        mViewModel.loadFloating();
    }

    /**
     * Logs the search click and opens TranslateActivity with no preset word.
     */
    private void startTranslate() {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("search_home_click")
                .eventType(EventType.GENERAL)
                .build());
        Intent i = new Intent(mBinding.getRoot().getContext(), TranslateActivity.class);
        startActivity(i);
    }

    /**
     * Shows the input dialog; its close callback arrives in onClose, which does nothing.
     */
    private void startInput() {
        new MainInputEditDialogFragment().show(getChildFragmentManager(), "");
    }

    /**
     * Shows the loading dialog only when isSwitch is true, and every caller in this class passes
     * false; the request always uses the current mCurrentType and mIsPure.
     */
    private void loadData(boolean isSwitch, int page) {
        if (isSwitch) {
            mLoading.show();
        }
        mViewModel.loadData(mCurrentType, mIsPure, true, false, page);
    }

    @Override
    public void onClose(boolean isNeedToScanCheck, int scanWayFlag) {

    }

    /**
     * Routes each local broadcast: most actions reset the page and reload, some also clear the
     * view model's backup and reload the floating data. A null action would throw in the string
     * switch.
     */
    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.velberia.cet.ACTION_CHANGE_MAIN_URI": {
                    // Type 0 selects full mode and 1 selects simple mode; any other value keeps
                    // the current mode but still reloads and sends the finish broadcast.
                    int type = intent.getIntExtra("type", 0);
                    switch (type) {
                        case 0:
                            mIsPure = false;
                            break;
                        case 1:
                            mIsPure = true;
                            break;
                    }
                    mBinding.setIsSimple(mIsPure);
                    mBinding.refreshLayout.setEnableRefresh(!mIsPure);
                    mViewModel.clearBackup();
                    initPage();
                    loadData(false, page);
                    // Confirms the switch by echoing the same type back on the finish action.
                    Intent intent1 = new Intent("com.velberia.cet.ACTION_CHANGE_MAIN_URI_FINISH");
                    intent1.putExtra("type", type);
                    KLocalReceiverManager.sendBroadcast(mContext, intent1);
                }
                break;
                // Both identity and login refreshes clear the backup, ask for the avatar to
                // update, and reload the feed and floating data from page 1.
                case "identity_choose":
                case "fresh": {
                    initPage();
                    mViewModel.clearBackup();
                    KLocalReceiverManager.sendBroadcast(context, new Intent("action.set.user.avatar"));
                    loadData(false, page);
                    mViewModel.loadFloating();
                }
                break;
                // Reloads from page 1 without clearing the backup or the floating data.
                case "action.web.refresh.main": {
                    initPage();
                    loadData(false, page);
                }
                break;
                // Logout forces full mode and reloads as if freshly started.
                case "logout": {
                    mIsPure = false;
                    initPage();
                    mBinding.setIsSimple(false);
                    mViewModel.clearBackup();
                    loadData(false, page);
                    mViewModel.loadFloating();
                    KLocalReceiverManager.sendBroadcast(context, new Intent("action.set.user.avatar"));
                }
                break;
                case "action.ks.reading_progress_changed": {
                    // upload at most once per second
                    if (Utils.isNetConnectNoMsg(mContext) && System.currentTimeMillis() - mLastReadingProgressChangeTime > 1000) {
                        PowerThreadPool.ioThread(() -> uploadWatchingData());
                        mLastReadingProgressChangeTime = System.currentTimeMillis();
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets up the simple-mode shortcuts; the recite button goes through RxView and throttleFirst,
     * so only the first click in each one-second window acts.
     */
    private void initSimple() {
        mBinding.tvSimpleRead.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ExamReadingMainActivity.class);
            intent.putExtra("title", "阅读");
            Utils.addIntegerTimesAsync(KApp.getApplication(), "menu-read", 1);
            mContext.startActivity(intent);
        });
        mBinding.tvSimpleSpeak.setOnClickListener(v -> {
            TickWordMainActivity.startActivity(mContext, "", "", "shortvedioall-speak-play", "");
            Utils.addIntegerTimesAsync(KApp.getApplication(), "shortvedioall-speak-click", 1);
        });
        mBinding.tvSimpleListen.setOnClickListener(v -> {
            SpecialListeningActivity.startActivity(mBinding.getRoot().getContext(), "听力", false);
            Utils.addIntegerTimesAsync(KApp.getApplication(), "shortvedioall-wordnote-click", 1);
        });
        RxView.clicks(mBinding.tvSimpleRecite).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Utils.addIntegerTimesAsync(mContext, "addtowordsnote", 1);
            RecitePageUtil.jumpToRecitePage(getContext());
            Utils.addIntegerTimesAsync(KApp.getApplication(), "menu-VOA", 1);
        });
    }

    /**
     * Picking -1 or the identity already saved does nothing; any other choice is saved under
     * "identity_v10" and broadcast as "identity_choose", which DataReceiver turns into a full
     * reload.
     */
    private void toIdentitySwitch(View v) {
        NewIdentityPopWindow pop = new NewIdentityPopWindow();
        pop.setItemSelectedListener(pos -> {
            if (pos == -1) {
                return;
            }
            if (pos == Utils.getV10Identity()) {
                return;
            }
            Utils.saveInteger("identity_v10", pos);
            MainIndexFragmentV11.this.sendLocalBroadcast(new Intent("identity_choose"));

        });
        pop.show(getChildFragmentManager());
    }


    /**
     * Uses the list it is given rather than a copy, so changes the fragment makes to mList show up
     * here once it is notified.
     */
    class DataAdapter extends RecyclerView.Adapter<MainPageBaseViewHolder> {
        private Context context;
        private List<MainContentBaseBean> list;

        public DataAdapter(Context context, List<MainContentBaseBean> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Removes the row with an animation, then redraws everything after 500 ms so the remaining
         * holders rebind with their new positions.
         */
        public void removeItem(int pos) {
            list.remove(pos);
            mAdapter.notifyItemRemoved(pos);
            PowerThreadPool.mainThreadDelay(() -> mAdapter.notifyDataSetChanged(), 500);
        }

        public List<MainContentBaseBean> getList() {
            return list;
        }

        @NonNull
        @Override
        public MainPageBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item's viewType picks a holder layout; any unlisted type falls back to the
            // default single-image holder.
            switch (viewType) {
                case 40:
                    return new MainIndexBlockNewTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_index_block_new_title_layout, parent, false), MainIndexFragmentV11.this);
                case 41:
                    return new MainIndexBlockCutLineViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_index_block_spit_line_layout, parent, false), MainIndexFragmentV11.this);
                case 34:
                    LinearLayout linearLayout4 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_main_index_single_img_v11_layout, parent, false);
                    RightSmallImageItem normalManualJumpView = RightSmallImageItem.getInstance(mContext);
                    linearLayout4.addView(normalManualJumpView.getView(), 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new MainPageNormalJumpViewHolder(linearLayout4, normalManualJumpView, MainIndexFragmentV11.this);
                case 39:
                    LinearLayout linearLayout5 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_main_index_single_img_v11_layout, parent, false);
                    FullColumnItem fullColumnItem = FullColumnItem.getInstance(mContext);
                    linearLayout5.addView(fullColumnItem.getView());
                    return new MainPageOnlyImgItemViewHolder(linearLayout5, fullColumnItem, MainIndexFragmentV11.this);
                case 10:
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_main_index_single_img_v11_layout, parent, false);
                    RigthSmallImageAD smallImageAD104 = RigthSmallImageAD.getInstance(mContext);
                    linearLayout.addView(smallImageAD104.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The ad holders for types 10 and 28 get a callback that removes their own
                    // row.
                    return new MainPageAdItem104ViewHolder(linearLayout, smallImageAD104, MainIndexFragmentV11.this, (view, position) -> {
                        removeItem(position);
                    });
                case 28:
                    LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_main_index_single_img_v11_layout, parent, false);
                    FullColumnAd adSmallNoImgItem = FullColumnAd.getInstance(mContext);
                    linearLayout2.addView(adSmallNoImgItem.getView(), 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new MainPageSmallSingleImgItemViewHolder(linearLayout2, adSmallNoImgItem, MainIndexFragmentV11.this, (view, position) -> {
                        removeItem(position);
                    });
                case 43:
                    RightSmallImageItem rightSmallImageItem = RightSmallImageItem.getInstance(mContext);
                    LinearLayout rightSmallImgItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_main_index_single_img_v11_layout, parent, false);
                    rightSmallImgItem.addView(rightSmallImageItem.getView(), 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new MainPageRigthImgViewHolder(rightSmallImgItem, rightSmallImageItem, MainIndexFragmentV11.this);
                case 42:
                    return new MainPageSmallImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_samll_img_layout, parent, false), MainIndexFragmentV11.this);
                case 27:
                    return new MainPageApplicationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_index_application_layout, parent, false), MainIndexFragmentV11.this);
                case 35:
                    return new MainIndexNoMoreFooterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_index_no_more_footer, parent, false), MainIndexFragmentV11.this);
                case 36:
                    LinearLayout voaItemLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_main_index_single_img_v11_layout, parent, false);
                    RightSmallImageItem library2ImageItem = RightSmallImageItem.getInstance(mContext);
                    voaItemLinearLayout.addView(library2ImageItem.getView(), 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new MainIndexVoaItemViewHolder(voaItemLinearLayout, library2ImageItem, MainIndexFragmentV11.this);
                default:
                    return new MainPageDefaultItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_index_single_img_v11_layout, parent, false), MainIndexFragmentV11.this);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MainPageBaseViewHolder holder, int position) {
            holder.onBind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's viewType field is what selects the case in onCreateViewHolder.
            return getItem(position).viewType;
        }

        public MainContentBaseBean getItem(int pos) {
            return list.get(pos);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull MainPageBaseViewHolder holder) {
            // Forwards detach and attach events so each holder can start or stop its own work as
            // it leaves or enters the screen.
            holder.onDetached();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull MainPageBaseViewHolder holder) {
            holder.onAttach();
        }
    }

    /**
     * Resets paging so the next loadData asks for the first page.
     */
    private void initPage() {
        page = 1;
    }

    public interface OnSimpleModeListener {
        void onSimpleMode(boolean isSimpleMode);
    }
}
