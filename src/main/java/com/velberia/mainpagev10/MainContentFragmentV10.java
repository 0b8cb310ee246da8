/*
 * Drives the home screen: a collapsing header with search, camera and voice entry points sits
 * above a RecyclerView feed whose items come from MainContentNormalViewModel as
 * MainContentBaseBean objects. onViewCreated wires the LiveData observers, then loadData asks the
 * view model for the list. When the list arrives, the shared mList is replaced and the inner
 * DataAdapter picks a view holder from each bean's viewType. onResume compares the identity that
 * produced the current feed with the stored one; if they differ, it plays a switch animation of
 * about three seconds while reloading. A local broadcast receiver reacts to purchases, reading
 * progress and account changes by reloading, writing local records or uploading study records.
 */
package com.velberia.mainpagev10;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleTickView;
import com.velberia.comui.MainAdmobDialog;
import com.velberia.databinding.FragmentMainContentV10Binding;
import com.velberia.main_v11.mainpagev11.MainBaseFragmentV11;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.viewholder.MainPageAdItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageBaseViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageBigImageAdItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageCourseItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageFooterViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageFullScreenAdItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageListeningItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageNormalItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageOperationItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageReadingItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageRecentLearningViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageSpeakingItemViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageSpecialPracticeViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageTitleViewHolder;
import com.velberia.mainpagev10.viewholder.MainPageWheelsItemViewHolder;
import com.velberia.mainpagev10.viewmodel.MainContentNormalViewModel;
import com.velberia.mylist.NewMyListActivity;
import com.velberia.redenvelopes.RedEnvelopesView;
import com.velberia.speechrecognize.PreSpeechActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as its own lifecycle observer in onCreate. Several fields are declared near the
 * bottom of the class (loading overlay, refresh layout, red-envelope view) but are assigned in
 * onCreateView or refreshData.
 */
public class MainContentFragmentV10 extends MainBaseFragmentV11 implements LifecycleObserver {

    private static final String TAG = MainContentFragmentV10.class.getSimpleName();
    /**
     * Assigned in onCreateView. Most view access goes through this binding, so code that uses it
     * must not run before the view exists.
     */
    private FragmentMainContentV10Binding mBinding;

    /**
     * The four label and container pairs form the identity-switch checklist. initContantData fills
     * the labels, and onResume replaces each container's content with a fresh tick view.
     */
    private TextView contanTv1;
    private TextView contanTv2;
    private TextView contanTv3;
    private TextView contanTv4;
    private LinearLayout contanIm1;
    private LinearLayout contanIm2;
    private LinearLayout contanIm3;
    private LinearLayout contanIm4;

    /**
     * Shown until the preference identity_activity_show equals 1; this is checked again on every
     * onResume.
     */
    private ImageView newSignIcon;

    // 适配器
    private DataAdapter mAdapter;
    // 数据源
    private List<MainContentBaseBean> mList = new ArrayList<>();
    /**
     * Scoped to this fragment through ViewModelProviders, so it is reused across the fragment's
     * view recreations.
     */
    private MainContentNormalViewModel mNormalViewModel;
    /**
     * Identity value the currently shown feed was loaded for. It is updated only when a non-empty
     * list arrives, which lets onResume detect a switch made elsewhere. Example: the feed was
     * loaded for 2 and the user picks 3 on another screen; onResume sees 2 != 3 and starts the
     * switch animation.
     */
    private int mCurrentIdentity;

    public static MainContentFragmentV10 newInstance() {
        return new MainContentFragmentV10();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted before the view exists so the carousel holder, which receives this LiveData in
        // onCreateViewHolder, starts out visible. postValue delivers later on the main thread, not
        // immediately.
        mIsVisibleToUser.postValue(true);
        mNormalViewModel = ViewModelProviders.of(this).get(MainContentNormalViewModel.class);
        getLifecycle().addObserver(this);
        mCurrentIdentity = Utils.getV10Identity();

        // Registered here and unregistered in onDestroy, so the receiver outlives view recreation;
        // it checks mIsCreateView itself. The actions "fresh", "logout" and
        // "action.set.user.avatar" have no case of their own in the receiver and fall into its
        // default branch, which reloads the feed.
        IntentFilter filter = new IntentFilter("buy_success");
        filter.addAction("fresh");
        filter.addAction("logout");
        filter.addAction("buy_success");
        filter.addAction("com.velberia.oxford_dict.buy_success");
        filter.addAction("action.ks.reading_progress_changed");
        filter.addAction("action.set.user.avatar");
        registerLocalBroadcast(mListRefreshReceiver, filter);
    }

    @Override
    public void onVisible() {
        // Keeps the visibility LiveData in step with the host's visibility callbacks; the carousel
        // holder observes it.
        mIsVisibleToUser.postValue(true);
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        mIsVisibleToUser.postValue(false);
        super.onInvisible();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_content_v10, container, false);
        mProgressDialog = mBinding.getRoot().findViewById(R.id.main_loading);

        contanTv1 = mBinding.getRoot().findViewById(R.id.contanTv1);
        contanTv2 = mBinding.getRoot().findViewById(R.id.contanTv2);
        contanTv3 = mBinding.getRoot().findViewById(R.id.contanTv3);
        contanTv4 = mBinding.getRoot().findViewById(R.id.contanTv4);
        contanIm1 = mBinding.getRoot().findViewById(R.id.contanIm1);
        contanIm2 = mBinding.getRoot().findViewById(R.id.contanIm2);
        contanIm3 = mBinding.getRoot().findViewById(R.id.contanIm3);
        contanIm4 = mBinding.getRoot().findViewById(R.id.contanIm4);

        newSignIcon = mBinding.getRoot().findViewById(R.id.newSignIcon);

        // Kept in a field so the list observer and onResume can show or hide it; both null-check
        // it first.
        mRedEnvelopesView = mBinding.getRoot().findViewById(R.id.redEnvelopesView);

        // Lets LiveData expressions bound in the layout update with this fragment's lifecycle.
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run first because it creates mAdapter, which the list observer and onResume call
        // notifyDataSetChanged on.
        initAllViews();
        mNormalViewModel.getLiveData().observe(this, new Observer<List<MainContentBaseBean>>() {
            @Override
            public void onChanged(List<MainContentBaseBean> list) {

                // A null or empty list counts as a failed load, even without a network error
                // state, and is routed to handleError.
                if (list != null && list.size() != 0){

                    if (null != smartRefreshLayout) {
                        smartRefreshLayout.finishRefresh(0);
                    }

                    // Records which identity this list belongs to before replacing the contents.
                    // mList is the same instance the adapter holds, so clear, addAll and
                    // notifyDataSetChanged must happen together.
                    mCurrentIdentity = Utils.getV10Identity();
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    mBinding.setVariable(68, false);

                    // These two flags decide in onResume whether to retry. A success clears the
                    // error, so later resumes only refresh the avatar.
                    mIsLoaded = true;
                    mIsNetError = false;

                    // The red-envelope view is fed from a JSON string cached in preferences. It is
                    // hidden when the string is blank or getShowState reports false.
                    String redJson = Utils.getString(KApp.getApplication(), "red_envelopes_ad_main", "");
                    if (mRedEnvelopesView != null && !Utils.isNull2(redJson) && mRedEnvelopesView.getShowState()) {

                        mRedEnvelopesView.setRedEnvelopesDataJson(redJson, true);
                    } else {

                        if (mRedEnvelopesView != null) {
                            mRedEnvelopesView.setVisibility(View.GONE);
                        }
                    }
                } else {

                    handleError();
                }
            }
        });

        mNormalViewModel.getNetState().observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer netState) {

                // Only states 2 and 4 are acted on; any other value leaves the page unchanged.
                // State 4 shows the no-net hint in mode 1 and state 2 in mode 0. Both mark the
                // page as failed so the next onResume can retry.
                if (netState == null) {
                    return;
                }

                if (netState == 2 || netState == 4) {
                    mIsNetError = true;
                    mBinding.setVariable(68, true);

                    if (netState == 4) {
                        mBinding.noNetHint.show(1);
                    }

                    if (netState == 2) {
                        mBinding.noNetHint.show(0);
                    }
                }
            }
        });

        // The retry button on the no-network hint repeats the full load, including the avatar
        // refresh.
        mBinding.noNetHint.setOnRefreshClickListener(() -> loadData());

        mNormalViewModel.getTitle().observe(this, new Observer<Pair<String, String>>() {

            @Override
            public void onChanged(Pair<String, String> pair) {
                // The pair holds the identity title and its description. A null pair leaves the
                // header text as it is.
                if (pair == null) {
                    return;
                }

                mBinding.tvChooseIdentity.setText(pair.first);
                mBinding.tvIdentityDescription.setText(pair.second);
            }
        });

        // smartRefreshLayout is only looked up in refreshData, after this load request, which is
        // why the list observer and handleError null-check it. Setting mIsCreateView here is what
        // lets the broadcast receiver start acting.
        loadData();
        mIsCreateView = true;
        refreshData(view);
    }


    /**
     * First-time load. It refreshes the header avatar, then requests the list with true as the
     * first argument; the identity-switch, purchase and pull-to-refresh paths pass false. The
     * third argument is 0 here and 1 only for pull-to-refresh.
     */
    private void loadData() {

        initAvatar();
        mNormalViewModel.loadData(true, Utils.getV10Identity(), 0);
    }

    @Override
    public void onResume() {

        Log.e(TAG, "onResume");
        super.onResume();
        // Rebinds every item on each resume, so holders pick up state that changed while the page
        // was away.
        mAdapter.notifyDataSetChanged();

        // Retries the load only after a failure that never produced data. Otherwise only the
        // avatar is refreshed, since login state may have changed meanwhile.
        if (mIsNetError && !mIsLoaded) {
            loadData();
        } else {
            initAvatar();
        }

        // Identity-switch path. mIsLoading stays true from here until the roll animation ends, and
        // isLoading exposes it. Dialogs that could sit above the overlay are dismissed first.
        if (mCurrentIdentity != Utils.getV10Identity()) {
            mIsLoading = true;

            if (getAdDialog() != null) {
                getAdDialog().dismiss();
            }

            if (getTikHintDialog() != null) {
                getTikHintDialog().dismissAllowingStateLoss();
            }

            mProgressDialog.setVisibility(View.VISIBLE);

            // 拦截加载层下方的点击
            mProgressDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            // Animates the loading roll's progress from 0 to 1 linearly over 2350 ms. When it
            // ends, mIsLoading clears, and 500 ms later the overlay is hidden, so the overlay
            // stays up about 2850 ms in total.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.ivLoadingRoll, "progress", 0.0f, 1.0f).setDuration(2350);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    mIsLoading = false;

                    boolean isMain = mContext instanceof Main;

                    // mHandler only delays this runnable; its own message handler does nothing.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mProgressDialog.setVisibility(View.GONE);

                            // Any exception while re-showing the hint dialog is printed instead of
                            // propagating out of the delayed runnable.
                            try {
                                if (getTikHintDialog() != null) {

                                    if (getTikHintDialog() != null) {

                                        getTikHintDialog().dismissAllowingStateLoss();
                                    }
                                    getTikHintDialog().show(getChildFragmentManager(), "");

                                    if (isMain) {
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 500);

                }
            });
            animator.start();
            // The reload starts together with the animation, so new data can arrive while the
            // overlay is still up.
            mNormalViewModel.loadData(false, Utils.getV10Identity(), 0);

            // The checklist is staggered. The tick views start with first arguments 0, 500, 1000
            // and 1500 and a second argument of 350, and each label fades in at its tick's first
            // value plus 350 (350, 850, 1350, 1850). The closing text fades in at 2200, shortly
            // before the 2350 ms roll ends. Old tick views are removed first so repeated switches
            // do not stack them.
            initContantData();
            contanIm1.removeAllViews();
            CircleTickView circleTickView = new CircleTickView(getActivity());
            circleTickView.startAnimation(0,350);
            contanIm1.addView(circleTickView);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.identity_alpha_in);
            animation.setStartOffset(350);
            contanTv1.startAnimation(animation);

            contanIm2.removeAllViews();
            CircleTickView circleTickView2 = new CircleTickView(getActivity());
            circleTickView2.startAnimation(500,350);
            contanIm2.addView(circleTickView2);
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.identity_alpha_in);
            animation2.setStartOffset(850);
            contanTv2.startAnimation(animation2);

            contanIm3.removeAllViews();
            CircleTickView circleTickView3 = new CircleTickView(getActivity());
            circleTickView3.startAnimation(1000,350);
            contanIm3.addView(circleTickView3);
            Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.identity_alpha_in);
            animation3.setStartOffset(1350);
            contanTv3.startAnimation(animation3);

            contanIm4.removeAllViews();
            CircleTickView circleTickView4 = new CircleTickView(getActivity());
            circleTickView4.startAnimation(1500,350);
            contanIm4.addView(circleTickView4);
            Animation animation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.identity_alpha_in);
            animation4.setStartOffset(1850);
            contanTv4.startAnimation(animation4);

            Animation animation5 = AnimationUtils.loadAnimation(getActivity(), R.anim.identity_alpha_in);
            animation5.setStartOffset(2200);
            mBinding.getRoot().findViewById(R.id.finishTv).startAnimation(animation5);
        } else {
            if (mContext instanceof Main) {
            }
        }

        if (Utils.getInteger(mContext, "identity_activity_show", 0) == 1) {
            newSignIcon.setVisibility(View.GONE);
        } else {
            newSignIcon.setVisibility(View.VISIBLE);
        }

        // Adds "30" to the application's purchase path on every resume; the avatar click adds "24"
        // instead.
        KApp.getApplication().addBuyPath("30");

        // Re-hides the red-envelope view whenever it reports it should no longer be shown.
        if (mRedEnvelopesView != null && !mRedEnvelopesView.getShowState()) {
            mRedEnvelopesView.setVisibility(View.GONE);
        }
    }

    /**
     * Safe to call from any thread because the work is posted to the main thread. It writes the
     * identity of the last successful load back under identity_v10, and ends any pull-to-refresh
     * as failed so the spinner stops.
     */
    public void handleError() {

        PowerThreadPool.mainThread(new Runnable() {
            @Override
            public void run() {
                KToast.show(mContext, "数据加载失败，请检查网络...");
                Utils.saveInteger("identity_v10", mCurrentIdentity);

                if (null != smartRefreshLayout) {
                    smartRefreshLayout.finishRefresh(false);
                }
            }
        });

    }


    /**
     * 点击搜索框、进入翻译界面
     */
    private void startTranslate() {

        // Logs the search-box click before opening the translate screen.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_search_inpute_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .build());

        Intent intent = new Intent(mContext, TranslateActivity.class);
        startActivity(intent);
    }

    /**
     * 计算View的宽高
     */
    private void measureView(@NonNull View view) {

        // (1 << 30) - 1 is the largest size a MeasureSpec can carry, because its top two bits hold
        // the mode. With AT_MOST the view measures to its own preferred size. initAllViews uses
        // the measured width to center the avatar's scale pivot.
        int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);

        view.measure(w, h);
    }

    /**
     * Collapse ratio at which the large search box first met the small one, stored as a positive
     * value; -1 means they have not met yet. It is never reset once set, so later scrolls reuse
     * the same point.
     */
    private float mTouchPoint = -1;

    /**
     * 初始化所有的View
     */
    private void initAllViews() {

        // 判断是否需要设置透明状态栏
        if (Utils.needTranslucentStatusBar()) {

            // The placeholder takes the status bar's height so header content is not drawn under a
            // translucent status bar.
            int statusBarHeight = Utils.getStatusBarHeight(mContext);
            // 设置状态栏占位视图
            ((LinearLayout.LayoutParams) mBinding.statusBarPlaceholder.getLayoutParams()).height = statusBarHeight;

            mBinding.statusBarPlaceholder.setVisibility(View.VISIBLE);
        }

        measureView(mBinding.ivMainAvatar);

        // Pivot at the top center, so the avatar shrinks toward its top edge as the header
        // collapses.
        mBinding.ivMainAvatar.setPivotX(mBinding.ivMainAvatar.getMeasuredWidth() / 2);
        mBinding.ivMainAvatar.setPivotY(0);

        mBinding.llCamera.setOnClickListener(v -> {
            checkCameraPermission();
        });

        mBinding.llSpeech.setOnClickListener(v -> {
            checkMicPermission();
        });

        mBinding.rlBigFakeInput.setOnClickListener(v -> {
            startTranslate();
        });

        // The small search bar starts 8 dp lower and reaches 0 only when the header is fully
        // collapsed.
        float tiny8 = Utils.dip2pxFloat(mContext, 8);
        mBinding.rlFakeInput.setTranslationY(tiny8);

        mBinding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 when expanded to minus the scrollable range when
            // collapsed, so rate runs from 0 to -1 and scale01 from 1 to 0. Example: an app bar of
            // 600 px, a toolbar of 150 px and an offset of -225 give rate -0.5 and scale01 0.5, so
            // the big icons draw at half size and half alpha.
            float rate = verticalOffset / (float) (appBarLayout.getHeight() - mBinding.toolBar.getHeight());
            float scale01 = 1 + rate;
            mBinding.ivBigCamera.setScaleX(scale01);
            mBinding.ivBigCamera.setScaleY(scale01);
            mBinding.ivBigSpeech.setScaleX(scale01);
            mBinding.ivBigSpeech.setScaleY(scale01);

            mBinding.ivMainAvatar.setScaleX(scale01);
            mBinding.ivMainAvatar.setScaleY(scale01);

            mBinding.llCameraText.setAlpha(scale01);
            mBinding.llSpeechText.setAlpha(scale01);

            mBinding.ivBigCamera.setAlpha(scale01);
            mBinding.ivBigSpeech.setAlpha(scale01);

            mBinding.viewDivider.setAlpha(0.2f * scale01);

            // Fades three times faster than the icons: alpha is 1 at rate 0 and reaches 0 at rate
            // -1/3.
            mBinding.llChooseIdentity.setAlpha(1 + 3f * rate);

            // whole is the large search box's current top. Once it has moved up to the small box's
            // top, including the 8 dp offset, the large box is hidden and the toolbar version
            // takes over.
            final int bigFakeInputTop = mBinding.rlBigFakeInput.getTop();
            final float fakeInputTop = mBinding.rlFakeInput.getTop() + tiny8;
            float threshold = bigFakeInputTop - fakeInputTop;
            float whole = bigFakeInputTop + verticalOffset;

            if (whole <= fakeInputTop) {
                // Captures -rate the first time the boxes meet. Example: meeting at rate -0.6
                // stores 0.6. After that the small box's offset is scale01 / 0.4 × 8 dp, which is
                // 8 dp at rate -0.6 and 0 at rate -1.
                if (mTouchPoint == -1) {
                    mTouchPoint = -rate;
                }
                mBinding.toolBar.setAlpha(1);
                mBinding.rlBigFakeInput.setAlpha(0);

                mBinding.rlFakeInput.setTranslationY(scale01 / (1f - mTouchPoint) * tiny8);
                // 这个时候，就不缩放了，因为已经是最小的
            } else {
                // Squashes the large box vertically as it approaches the small one. The fraction
                // of distance left falls from 1 to 0, so scaleY falls from 1 to 0.896. The
                // top-left pivot keeps its top edge in place.
                mBinding.rlBigFakeInput.setScaleY(1 - (1 - (whole - fakeInputTop) / threshold) * 0.104f);
                mBinding.rlBigFakeInput.setPivotX(0);
                mBinding.rlBigFakeInput.setPivotY(0);

                mBinding.toolBar.setAlpha(0);
                mBinding.rlBigFakeInput.setAlpha(1);

                mBinding.rlFakeInput.setTranslationY(tiny8);
            }

            // 让小摄相位 和 小声音的图标由 全显示 变成 全透明的区间 为 0 到 ((1 - mTouchPoint))
            mBinding.ivFakeCamera.setAlpha(1 - scale01 / (1f - mTouchPoint));
            mBinding.ivFakeSpeech.setAlpha(1 - scale01 / (1f - mTouchPoint));

            // The small icons slide in from 15 px right and 15 px down toward their resting place
            // as scale01 drops to 0.
            mBinding.ivFakeCamera.setTranslationX(15 * scale01);
            mBinding.ivFakeCamera.setTranslationY(15 * scale01);
            mBinding.ivFakeSpeech.setTranslationX(15 * scale01);
            mBinding.ivFakeSpeech.setTranslationY(15 * scale01);

            // Only a fully collapsed header (rate -1) makes the small search bar and its icons
            // clickable. Otherwise their listeners are removed and clickable is cleared, leaving
            // taps to the large controls.
            if (-rate >= 1f) {
                mBinding.rlFakeInput.setTranslationY(0);

                mBinding.rlFakeInput.setOnClickListener(v -> {
                    startTranslate();
                });

                mBinding.ivFakeCamera.setOnClickListener(v -> {
                    checkCameraPermission();
                });

                mBinding.ivFakeSpeech.setOnClickListener(v -> {
                    checkMicPermission();
                });
            } else {
                mBinding.rlFakeInput.setOnClickListener(null);

                mBinding.ivFakeCamera.setOnClickListener(null);
                mBinding.ivFakeSpeech.setOnClickListener(null);
                mBinding.rlFakeInput.setClickable(false);
                mBinding.ivFakeCamera.setClickable(false);
                mBinding.ivFakeSpeech.setClickable(false);
            }

            // The toolbar is gone only at full expansion. Resetting the small bar's offset there
            // clears any value left from a partial collapse.
            mBinding.toolBar.setVisibility(rate == 0 ? View.GONE : View.VISIBLE);
            if (rate == 0) {
                mBinding.rlFakeInput.setTranslationY(tiny8);
            }
        });
        // Opens the personal list screen, logs the click and adds "24" to the purchase path.
        mBinding.ivMainAvatar.setOnClickListener(v -> {

            Intent intent = new Intent(mContext, NewMyListActivity.class);
            startActivity(intent);
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("home_my_entrance_click")
                    .eventType(EventType.GENERAL)
                    .build());
            KApp.getApplication().addBuyPath("24");
        });

        /**
         * 点击 身份切换 按钮
         */
        mBinding.llChooseIdentity.setOnClickListener(v -> {
            toIdentitySwitch();
        });
        /**
         * 点击 身份切换 文本
         */
        mBinding.tvIdentityDescription.setOnClickListener(v -> {
            toIdentitySwitch();
        });

        // The adapter receives mList itself, so the list observer's in-place replacement is
        // exactly what the adapter shows.
        mAdapter = new DataAdapter(mContext, mList);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(mAdapter);
        // Shows or hides the floating audio player by fling direction: a positive velocityY passes
        // false, anything else passes true. Returning false lets RecyclerView carry out the fling
        // as usual.
        mBinding.recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if(velocityY>0){
                    mBinding.commonAudioPlayer.startAnimation(false);
                }else {
                    mBinding.commonAudioPlayer.startAnimation(true);
                }
                return false;
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e(TAG, "onScrolled-->dy=" + dy);
            }
        });
        mBinding.commonAudioPlayer.initAllData(this);
    }

    /**
     * Requests the camera permission on every tap, and only a grant opens OCR. A plain denial
     * shows an explanation; a permanent denial offers a shortcut to the app settings.
     */
    private void checkCameraPermission() {

        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions // 申请权限
                .requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // All permissions are granted !
                        startCameraTakenWord(false);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // At least one denied permission without ask never again
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限", null, "确定");
                    } else {
                        // At least one denied permission with ask never again
                        // Need to go to the settings
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限" + ", 点击确定去设置,然后重试",
                                () -> Utils.showApplicationSettingInterface(mContext), "确定");
                    }
                });

    }

    /**
     * Same three-way handling for the microphone. On a grant it opens the speech screen and logs
     * the voice entry with where=home.
     */
    private void checkMicPermission() {

        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions // 申请权限
                .requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {

                    if (permission.granted) {
                        // All permissions are granted !
                        startActivity(new Intent(mContext, PreSpeechActivity.class));
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("voice_entrance_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("where", "home")
                                .eventParam("role", "your-value")
                                .build());
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // At least one denied permission without ask never again
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "语音翻译需要您的麦克风权限", null, "确定");
                    } else {
                        // At least one denied permission with ask never again
                        // Need to go to the settings
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "语音翻译需要您的麦克风权限, 点击确定去设置,然后重试",
                                () -> Utils.showApplicationSettingInterface(mContext), "确定");
                    }

                });

    }

    /**
     * Enables pull-down refresh only. When offline, the refresh is ended as failed at once without
     * calling the view model; when online, the list observer or handleError ends it.
     */
    private void refreshData(View view) {

        smartRefreshLayout = view.findViewById(R.id.refresh_layout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                if (Utils.isNetConnectNoMsg(mContext)) {
                    mNormalViewModel.loadData(false, Utils.getV10Identity(), 1);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_refresh")
                            .eventType(EventType.GENERAL)
                            .build());
                } else {

                    smartRefreshLayout.finishRefresh(false);
                }

            }
        });
    }

    /**
     * 去身份切换页面
     */
    private void toIdentitySwitch() {

        // Opens identity switching. On return, onResume notices if the identity changed and plays
        // the switch animation.
        startActivity(new Intent(mContext, MainIdentitySwitchActivity.class));

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_role_show")
                .eventType(EventType.GENERAL)
                .eventParam("from", "exchange")
                .eventParam("role", "your-value")
                .build());
    }

    /**
     * 初始化头像
     */
    private void initAvatar() {
        // Falls back to the default image when logged out or when the application has no cached
        // user bitmap.
        if (BaseUtils.isLogin(mContext)) {

            if (KApp.getApplication().getUserbitmap() == null) {
                mBinding.ivMainAvatar.setImageResource(R.drawable.default_personal_image);
            } else {
                mBinding.ivMainAvatar.setImageBitmap(KApp.getApplication().getUserbitmap());
            }

        } else {

            mBinding.ivMainAvatar.setImageResource(R.drawable.default_personal_image);
        }
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stays active for the fragment's
        // whole life, with or without a view.
        unregisterLocalBroadcast(mListRefreshReceiver);
    }


    // 最后一次向服务器发送记录的时间
    private long mLastReadingProgressChangeTime;
    /**
     * 监听广播
     */
    private BroadcastReceiver mListRefreshReceiver = new BroadcastReceiver() {
        // Ignores broadcasts until onViewCreated has run, because the branches touch the adapter,
        // the binding or the view model.
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d(TAG, "onReceive()  action:" + intent.getAction());
            Log.i("debug21322111", "SPOKEN_IS_HAVE_USER_LEVEL  xxxxxx " + Utils.getInteger(getContext(), Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 0));

            if (!mIsCreateView) {
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {

                case "buy_success":

                    // Purchase broadcasts without extras are dropped. good_type picks the
                    // follow-up: 15 marks the paper in book_id as paid in preferences and, when
                    // logged in, in the database; 7 seeds a last-watching record; 22 and 23 upload
                    // study records on a background thread; 10 reloads the feed. Any other type
                    // does nothing.
                    if (intent.getExtras() == null) {

                        return;
                    }

                    int good_type = intent.getExtras().getInt("good_type");
                    if (good_type == 15) {

                        int paperId = intent.getExtras().getInt("book_id");
                        Utils.saveInteger(mContext, "EXAM_PAYSTATE_" + paperId + "_" + Utils.getUID(), 1);
                        if (BaseUtils.isLogin(mContext)) {
                            DBManage.getInstance(mContext).saveExamPay(paperId, Utils.getUID());
                        }

                    } else if (good_type == 7) {

                        int albumId = intent.getExtras().getInt("book_id");
                        // A record is written only when the album has at least one known video. It
                        // stores the first video id and the album list image, with zeroed progress
                        // fields.
                        List<String> listVideoIds = RecentWatchingManager.getCourseVideoIds("" + albumId);

                        if (listVideoIds != null && listVideoIds.size() > 0) {

                            String videoIdFinal = listVideoIds.get(0);  // 专辑中第一个视频
                            String albumImageUrl = RecentWatchingManager.getCourseListImage("" + albumId);

                            DBManage.getInstance(mContext).addLastWatchingVideo(mContext, "" + albumId, null, videoIdFinal,
                                    0, "0", 0, "", albumImageUrl,
                                    0, true, "", "", "", "", 0, 0, 0, 0, 0, 0, 0);
                        }

                    } else if (good_type == 22 || good_type == 23) {

                        PowerThreadPool.ioThread(() -> {

                            uploadWatchingData();
                        });
                    } else if (good_type == 10) {

                        mNormalViewModel.loadData(false, Utils.getV10Identity(), 0);
                    }
                    break;

                case "action.ks.reading_progress_changed": {

                    // Uploads are throttled to one per 1000 ms; the first always passes because
                    // the stored time starts at 0. Example: after an upload at T, a broadcast at
                    // T+400 is skipped and one at T+1300 uploads and moves the stamp. Offline, the
                    // feed is only rebound.
                    if (Utils.isNetConnectNoMsg(mContext)) {

                        // 给服务器促发行为保存
                        long threshold = System.currentTimeMillis() - mLastReadingProgressChangeTime;
                        if (threshold > 1000) {
                            PowerThreadPool.ioThread(() -> {
                                uploadWatchingData();
                            });

                            mLastReadingProgressChangeTime = System.currentTimeMillis();
                        }
                    } else {

                        // refresh首页最近学习
                        refreshRecentWatching();
                    }
                }

                break;

                // This purchase action only asks the application to recheck that purchase state;
                // the feed is not reloaded.
                case "com.velberia.oxford_dict.buy_success":
                    KApp.getApplication().checkOxfordBuyingState();
                    break;
                // Handles "fresh", "logout" and "action.set.user.avatar": it hides the keyboard
                // and reloads the whole feed and the avatar.
                default:
                    if (getActivity() != null) {
                        ControlSoftInput.hideSoftInput(getActivity());
                    }
                    loadData();
                    break;

            }
        }
    };

    /**
     * 上传阅读数据
     */
    private void uploadWatchingData() {

        // Called on an I/O thread from the receiver. The URL carries the common parameters plus
        // c=collect and m=studyRecord. sign is characters 5 to 20, which is 16 characters, of an
        // MD5 over c, m, a key constant, client and timestamp, concatenated in that order.
        Log.d(TAG, "upload watching data...");

        try {
            String baseUrl = Const.baseUrl;
            LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("c", "collect");
            params.put("m", "studyRecord");
            params.put("sign", MD5Calculator.calculateMD5(params.get("c") + params.get("m") +
                            Const.LISTENING_KEY +
                            params.get("client") + params.get("timestamp"))
                    .substring(5, 21));

            String url = Utils.buildGetUrl(baseUrl, params);

            JSONArray array = new JSONArray();

            // The database records become a JSON array sent as the single form field record. With
            // no records, nothing is sent.
            final List<RecentWatching> recentWatchingData = DBManage.getInstance(mContext).getRecentWatchingData(-1, true, 8);

            if (recentWatchingData == null || recentWatchingData.size() == 0) {
                Log.d(TAG, "uploadWatchingData: no watching data !");
                return;
            }

            for (RecentWatching rw : recentWatchingData) {
                JSONObject obj = rw.toJsonObject();
                array.put(obj);
            }
            LinkedHashMap<String, String> params2 = new LinkedHashMap<>();
            params2.put("record", array + "");

            OkHttpUtils.post().url(url).params(params2)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG, "upload watching data  onError", e);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (Utils.isTesting()) {
                                Log.d(TAG, "upload watching data  response:" + response);
                            }

                            if (Utils.isNull2(response)) {
                                Log.e(TAG, "result is null of upload watching data");
                                return;
                            }

                            try {
                                JSONObject object = new JSONObject(response);
                                int status = object.optInt("status");
                                // Only status 1 marks the records that were sent as uploaded,
                                // again off the main thread. Any other status leaves them
                                // unmarked.
                                if (status == 1) {

                                    PowerThreadPool.ioThread(() -> {
                                        DBManage.getInstance(mContext).
                                                setRecentWatchingUploaded(recentWatchingData);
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

    /**
     * Logs the camera entry and opens OCR. The scan counter is incremented asynchronously only
     * when the original result is not requested back, and the keyboard is hidden last.
     */
    public void startCameraTakenWord(boolean needReturnOrigTranslateResult) {

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("scan_entrance_click")
                .eventType(EventType.GENERAL)
                .eventParam("where", "camera")
                .eventParam("role", "your-value")
                .build());

        com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(), needReturnOrigTranslateResult);

        if (!needReturnOrigTranslateResult) {

            Utils.addIntegerTimesAsync(mContext,
                    "scan", 1);
        }
        ControlSoftInput.hideSoftInput(getActivity());
    }

    /**
     * 主页刷新上次收听/正在学习
     */
    private void refreshRecentWatching() {

        // Rebinds the whole list rather than a single item, because the position of the
        // recent-learning card is not tracked here.
        mAdapter.notifyDataSetChanged();
    }

    private RedEnvelopesView mRedEnvelopesView;

    /**
     * Only a Main host supplies the ad dialog; otherwise this returns null, and onResume
     * null-checks before dismissing.
     */
    public MainAdmobDialog getAdDialog() {
        if (mContext instanceof Main) {
            return ((Main) mContext).mMainAdmobDialog;
        }

        return null;
    }

    /**
     * Callers in onResume null-check the result before dismissing or showing the dialog.
     */
    public TikTokMainHintDialogFragment getTikHintDialog() {
        if (mContext instanceof Main) {
        }

        return null;
    }

    private View mProgressDialog;
    /**
     * mIsCreateView lets the broadcast receiver act; mIsLoaded and mIsNetError drive the retry in
     * onResume.
     */
    private boolean mIsCreateView = false;
    private boolean mIsLoaded = false;
    private boolean mIsNetError = false;

    /* 首页显示的刷新 */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Only postValue is used on it here. The carousel holder receives it so it can follow whether
     * the page is shown.
     */
    private MediatorLiveData<Boolean> mIsVisibleToUser = new MediatorLiveData<>();

    private boolean mIsLoading = false;
    /**
     * Built without a Looper argument, so it binds to the thread that creates the fragment. It
     * only runs the delayed overlay hide.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * True during the identity-switch animation, from its start in onResume until the roll
     * animation ends.
     */
    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * Starts from default texts and overrides them per identity. Identities 2 and 3 change lines
     * two to four, 4 changes all four, and every other case, default included, replaces only the
     * first line. So the default first line survives only for identities 2 and 3.
     */
    private void initContantData() {
        String t1 = "18套历年真题";
        String t2 = "365天陪你练口语";
        String t3 = "VOA、BBC在线收听";
        String t4 = "每日一读，阅尽天下事";
        switch (Utils.getV10Identity()) {
            case 2://四级
                t2 = "四级核心3000词";
                t3 = "144篇四级专项听力";
                t4 = "72篇四级专项阅读";
                break;
            case 3://六级
                t2 = "六级核心2700词";
                t3 = "126篇六级专项听力";
                t4 = "72篇六级专项阅读";
                break;
            case 4://考研
                t1 = "19套历年真题";
                t2 = "考研基础4000词";
                t3 = "60篇考研专项阅读";
                t4 = "30篇写作翻译模板";
                break;
            case 5://旅游
                t1 = "旅游常用词汇";
                break;
            case 6://高考
                t1 = "高考大纲词汇";
                break;
            case 7://托福
                t1 = "托福必备词汇";
                break;
            case 8://雅思
                t1 = "雅思核心必备词汇";
                break;
            case 9://职场
                t1 = "职场常用词汇";
                break;
            case 15://GRE
                t1 = "GRE必备词汇";
                break;
            case 19://专四
                t1 = "专四必备词汇";
                break;
            case 20://专八
                t1 = "专八必备词汇";
                break;
            default:
                t1 = "智能背单词";
                break;
        }

        contanTv1.setText(t1);
        contanTv2.setText(t2);
        contanTv3.setText(t3);
        contanTv4.setText(t4);
    }

    /**
     * RecyclerView 中 item 的类型判定，及布局渲染
     */

    class DataAdapter extends RecyclerView.Adapter<MainPageBaseViewHolder> {

        /**
         * This list is the fragment's mList, so removals here also change what the fragment holds.
         */
        private Context context;
        private List<MainContentBaseBean> list;

        public DataAdapter(Context context, List<MainContentBaseBean> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Called by the ad and recent-learning holders when a card asks to be removed; NO_POSITION
         * is ignored. notifyItemRemoved animates the removal, and the full refresh 500 ms later
         * rebinds the remaining holders whose positions shifted.
         */
        public void removeItem(int position) {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            list.remove(position);
            mAdapter.notifyItemRemoved(position);
            PowerThreadPool.mainThreadDelay(() -> mAdapter.notifyDataSetChanged(), 500);
        }

        @NonNull
        @Override
        public MainPageBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // viewType comes from each bean's viewType field. Values 1 to 14 map to dedicated
            // layouts and holders; any other value falls back to the normal item layout.
            MainPageBaseViewHolder holder;
            switch (viewType) {

                case 1: // 标题

                    View titleView = LayoutInflater.from(context).inflate(R.layout.item_real_main_page_title, parent, false);
                    holder = new MainPageTitleViewHolder(titleView, MainContentFragmentV10.this);

                    break;

                case 2: // 运营位

                    View operationView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_operation, parent, false);
                    holder = new MainPageOperationItemViewHolder(operationView, MainContentFragmentV10.this);

                    break;

                case 3: // 专项练习

                    View specialView = LayoutInflater.from(context).inflate(R.layout.item_main_page_special_practice_parent, parent, false);
                    holder = new MainPageSpecialPracticeViewHolder(specialView, MainContentFragmentV10.this);

                    break;

                case 4: // 课程

                    View courseView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_course, parent, false);
                    holder = new MainPageCourseItemViewHolder(courseView, MainContentFragmentV10.this);

                    break;

                case 5: // 普通

                    View normalView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_normal, parent, false);
                    holder = new MainPageNormalItemViewHolder(normalView, MainContentFragmentV10.this);

                    break;

                case 6: // 轮播
                    View wheelsView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_wheels, parent, false);

                    // Only the carousel holder receives the visibility LiveData, so it can react
                    // when the page is shown or hidden.
                    holder = new MainPageWheelsItemViewHolder(wheelsView, MainContentFragmentV10.this, mIsVisibleToUser);

                    break;

                case 7: // 口语
                    View speakingView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_speaking, parent, false);
                    holder = new MainPageSpeakingItemViewHolder(speakingView, MainContentFragmentV10.this);

                    break;

                case 8: // 阅读

                    View readingView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_reading, parent, false);

                    holder = new MainPageReadingItemViewHolder(readingView, MainContentFragmentV10.this);

                    break;
                case 9: // 听力

                    View listeningView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_listening, parent, false);
                    holder = new MainPageListeningItemViewHolder(listeningView, MainContentFragmentV10.this);

                    break;

                case 10: // 广告
                    View adView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_ad, parent, false);
                    // The ad, big-image ad and recent-learning holders get a callback that removes
                    // their own card through removeItem.
                    holder = new MainPageAdItemViewHolder(adView, MainContentFragmentV10.this, (cardView, position) -> {
                        removeItem(position);
                    });
                    break;

                case 11: // 大图广告
                    View bigImageAdView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_big_image_ad, parent, false);
                    holder = new MainPageBigImageAdItemViewHolder(bigImageAdView, MainContentFragmentV10.this, (cardView, position) -> {
                        removeItem(position);
                    });
                    break;

                case 12: // 全屏广告
                    View fullScreenAdView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_full_screen_ad, parent, false);
                    holder = new MainPageFullScreenAdItemViewHolder(fullScreenAdView, MainContentFragmentV10.this, imgPath -> {
                        // The full-screen ad decodes its image file and sets it as the whole
                        // list's background instead of drawing it inside a card.
                        mBinding.recyclerView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(imgPath)));
                    });
                    break;
                case 13: // 最近学习
                    View recentLearningView = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_recent_learning, parent, false);
                    holder = new MainPageRecentLearningViewHolder(recentLearningView, MainContentFragmentV10.this, (cardView, position) -> {
                        removeItem(position);
                    });
                    break;
                case 14: // 底部
                    View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_main_page_footer, parent, false);
                    holder = new MainPageFooterViewHolder(footerView, MainContentFragmentV10.this);
                    break;
                default:

                    View v = LayoutInflater.from(context).inflate(R.layout.item_main_page_real_normal, parent, false);
                    holder = new MainPageNormalItemViewHolder(v, MainContentFragmentV10.this);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MainPageBaseViewHolder holder, int position) {
            // Each holder binds itself from its bean. The holder type already matches because
            // getItemViewType read the same bean.
            MainContentBaseBean item = getItem(position);
            holder.onBind(item);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {

            MainContentBaseBean bean = getItem(position);
            return bean.viewType;
        }

        public MainContentBaseBean getItem(int position) {

            return list.get(position);
        }
    }
}
