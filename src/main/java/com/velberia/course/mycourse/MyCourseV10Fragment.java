/*
 * Builds a course screen with a three-page ViewPager of child fragments (studying, expired,
 * history) under a tab row with a moving underline, and sends analytics events on page changes and
 * clicks. onCreateView inflates the layout once and keeps it in mView. It then rebuilds the pager
 * adapter, listeners, tab bindings and page list on each call, giving a single page to a
 * logged-out user. onViewCreated and the buy_success and fresh broadcasts all run initData.
 * initData starts a signed request to the course history endpoint when the network is up and hides
 * the loading view. The receiver is registered on the host activity in onCreate and removed in
 * onDestroy.
 */
package com.velberia.course.mycourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.VipCenterWebActivity;
import com.velberia.comui.KMoveLine;
import com.velberia.comui.MyCourseHeaderLayout;
import com.velberia.course.findcourse.activity.MyCourseSearchActivity;
import com.velberia.fragment.BaseFragment;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Crypto;
import com.velberia.util.KsoStatic;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import okhttp3.Call;

public class MyCourseV10Fragment extends BaseFragment {

    private static final String MYCOURSE_USER_TIP1_TAG = "mycourse_user_tip1";
    private static final String MYCOURSE_USER_TIP2_TAG = "mycourse_user_tip2";
    private static final String MYCOURSE_USER_TIPJUMP_TAG = "mycourse_user_tip_jump";
    private static final String MYCOURSE_BUTTON_JUMP_TAG = "mycourse_button_jump";
    private View mView;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter mAdapter;
    /**
     * Pages served by MyFragmentPagerAdapter. It is replaced as a whole in onCreateView, and
     * notifyDataSetChanged follows so the adapter reads the new list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private KMoveLine mKMoveLine;
    private TextView tvStudingTabTv;
    private TextView tvExpireTabTv;
    private TextView tvViewedTabTv;
    private MyCourseHeaderLayout userInfoView;
    /**
     * Cached so that rebuilding the page list reuses the same child instances instead of creating
     * new ones each time.
     */
    private MyCourseFragment studingFragment;
    private MyCourseFragment expireFragment;
    private CourseViewHistoryFragment viewedFragment;
    private Handler handler = new Handler();
    private BuyReceiver mReceiver;
    public boolean isFragmentVisiable = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = new BuyReceiver();
        IntentFilter intentFilter = new IntentFilter("buy_success");
        intentFilter.addAction("fresh");
        // Both actions lead to BuyReceiver, which re-runs initData for either one.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate on the same activity.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused on later calls. Everything below still runs on each call, so
        // title_area is emptied with removeAllViews and the pager and tabs are set up afresh.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_course_v10_layout, container, false);
        }

        LinearLayout title_area = mView.findViewById(R.id.title_area);
        title_area.removeAllViews();
        // title_area is shown only for a logged-in user.
        if (!Utils.isLogin(mContext)) {
            title_area.setVisibility(View.GONE);
        } else {
            title_area.setVisibility(View.VISIBLE);
        }
        // Search logs an event and opens MyCourseSearchActivity. buyVipLL logs an event and then,
        // unless the VIP level is 3 or 4, opens VipCenterWebActivity with a detail URL. Level 2
        // gets the type=3 page and every other level the type=2 page.
        View.OnClickListener mClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.search_edit_view:
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_mycourse_course_click").eventType(EventType.GENERAL).eventParam("role", Utils.getV10IdentityString()).eventParam("type", "search").build());
                        Intent intent = new Intent(getContext(), MyCourseSearchActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.buyVipLL:
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_mycourse_course_click").eventType(EventType.GENERAL).eventParam("role", Utils.getV10IdentityString()).eventParam("type", "tobevip").build());
                        if(Utils.getVipLevel(KApp.getApplication()) != 3 && Utils.getVipLevel(KApp.getApplication()) != 4) {
                            String url = "";
                            if(Utils.getVipLevel(KApp.getApplication()) == 2) {
                                url = "https://my.vipcenter.example/vip/vip2/#/detail?type=3";
                            } else {
                                url = "https://my.vipcenter.example/vip/vip2/#/detail?type=2";
                            }

                            Intent intentBuyVip = new Intent(mContext, VipCenterWebActivity.class);
                            intentBuyVip.putExtra("url", url);
                            startActivity(intentBuyVip);
                        }
                        break;
                }
            }
        };

        viewPager = mView.findViewById(R.id.viewpager);
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 3 is more than the two neighbours any page has among three, so all child
        // pages stay alive once created.
        viewPager.setOffscreenPageLimit(3);

        // The first tab is logged here on each onCreateView because page 0 shows first.
        // onPageSelected fires only when the selected page changes.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_mycourse_show").eventType(EventType.GENERAL).eventParam("tab", "studying").build());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mKMoveLine.updateView(i, v);
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets color_18 and the other two get color_10, and the tab name
                // goes into the show event. An unknown position logs an empty tab name.
                viewPager.setCurrentItem(position);
                String entranceName = "";
                switch (position) {
                    case 0:
                        tvStudingTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_18));
                        tvExpireTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_10));
                        tvViewedTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_10));
                        entranceName = "studying";
                        break;
                    case 1:
                        tvStudingTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_10));
                        tvExpireTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_18));
                        tvViewedTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_10));
                        entranceName = "expired";
                        break;
                    case 2:
                        tvStudingTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_10));
                        tvExpireTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_10));
                        tvViewedTabTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_18));
                        entranceName = "history";
                        break;
                    default:
                        break;
                }
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_mycourse_show").eventType(EventType.GENERAL).eventParam("tab", entranceName).build());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Split into three segments to match the three tabs. The scroll callback above feeds it
        // the page index and the drag fraction.
        mKMoveLine = mView.findViewById(R.id.move_line);
        mKMoveLine.setCutNumber(3);
        mKMoveLine.setHeightScale(0.2f);
        mKMoveLine.setmWidthScale(1.0f / 9.0f);
        mKMoveLine.isShowBgLine = false;
        mKMoveLine.isRound = true;
        mKMoveLine.setColor(ThemeUtil.getThemeColor(mContext, R.attr.color_28));
        mKMoveLine.setBgColor(ThemeUtil.getThemeColor(mContext, R.attr.color_19));

        tvStudingTabTv = mView.findViewById(R.id.tab_1_text);
        // throttleFirst keeps only the first click in each one-second window, so a burst of taps
        // on a tab gives one page change.
        RxView.clicks(tvStudingTabTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            viewPager.setCurrentItem(0, true);
        });
        tvExpireTabTv = mView.findViewById(R.id.tab_2_text);
        RxView.clicks(tvExpireTabTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            viewPager.setCurrentItem(1, true);
        });
        tvViewedTabTv = mView.findViewById(R.id.tab_3_text);
        RxView.clicks(tvViewedTabTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            viewPager.setCurrentItem(2, true);
        });

        // Logged in, the tab row shows with three pages. Logged out, the tab row hides and only
        // the studying page is used. notifyDataSetChanged makes the adapter pick up the replaced
        // list.
        View tab_view = mView.findViewById(R.id.tab_view);
        if (Utils.isLogin(mContext)) {
            tab_view.setVisibility(View.VISIBLE);
            mFragments = createChildFragments();
            mAdapter.notifyDataSetChanged();
        } else {
            tab_view.setVisibility(View.GONE);
            mFragments = createChildFragmentsNoLogin();
            mAdapter.notifyDataSetChanged();
        }

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * stopLoading runs right after loadData returns, without waiting for the request's callbacks,
     * which also call stopLoading.
     */
    private void initData() {
        loadData(true);
        stopLoading();
    }

    /**
     * Cached instances are reused when present, so the list holds studying, expired and history in
     * that order. The first two are separate MyCourseFragment objects.
     */
    protected List<Fragment> createChildFragments() {
        List<Fragment> fragments = new ArrayList();
        if (studingFragment == null) {
            studingFragment = new MyCourseFragment();
        }
        fragments.add(studingFragment);
        if (expireFragment == null) {
            expireFragment = new MyCourseFragment();
        }
        fragments.add(expireFragment);
        if (viewedFragment == null) {
            viewedFragment = new CourseViewHistoryFragment();
        }
        fragments.add(viewedFragment);
        return fragments;
    }

    /**
     * Only the studying page, the same cached instance that the logged-in list uses.
     */
    protected List<Fragment> createChildFragmentsNoLogin() {
        List<Fragment> fragments = new ArrayList();
        if (studingFragment == null) {
            studingFragment = new MyCourseFragment();
        }
        fragments.add(studingFragment);
        return fragments;
    }

    /**
     * Falls back to the application's stored VIP state when Utils reports -1.
     */
    public int getVipLevel(Context context) {
        int vipLevel = Utils.getVipLevel(context);
        if (vipLevel == -1) {
            return KApp.getApplication().getVipStat();
        }
        return vipLevel;
    }

    private void stopLoading() {
        mView.findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    /**
     * Returns at once when offline. Otherwise it waits for the third-party ad parameter map and
     * passes it, with the refresh flag, on to the request builder.
     */
    public void loadData(boolean isRefresh) {
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            return;
        }
        Utils.getAllThirdAdParamsObservable()
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> thirdPartMap) throws Exception {
                        loadRemoteData(thirdPartMap, isRefresh);
                    }
                });
    }

    /**
     * Parameters keep insertion order. startnum is set to 0 only on refresh, so with isRefresh
     * false it is left out. The third-party map goes in after the fixed keys, so a same-named key
     * in it overwrites them.
     */
    private void loadRemoteData(Map<String, String> thirdPartMap, boolean isRefresh) {
        String requestUrl = UrlConst.COURSE_URL + "/course/history";

        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        if (isRefresh) {
            params.put("startnum", "0");
        }
        params.put("num", "12");
        params.put("privilege_id", "6");
        params.put("userlevel", getVipLevel(KApp.getApplication()) + "");
        params.put("key", "1000001");
        params.putAll(thirdPartMap);
        String signature = Utils.getSignatureWithPath(params, requestUrl, Crypto.getOxfordDownloadSecret());
        // The signature is computed over the full map and the request path, and then added, so it
        // is not part of the data it signs.
        params.put("signature", signature);

        OkHttpUtils.get()
                .params(params)
                .url(requestUrl)
                .build()
                .execute(new StringCallback() {
                    // Either outcome hides the loading view.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoading();
                        //网络异常
                    }

                    @Override
                    public void onResponse(final String response) {
                        stopLoading();
                    }
                });
    }

    /**
     * The intent filter lets through only the two actions registered in onCreate, and both re-run
     * initData.
     */
    class BuyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("buy_success") || intent.getAction().equals("fresh")) {
                initData();
            }
        }
    }

    /**
     * Serves pages straight from mFragments by index. getCount follows that list's size, so
     * replacing the list changes the page count after notifyDataSetChanged.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        // 返回POSITION_NONE，刷新时重建所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        // 不保存页面状态
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
