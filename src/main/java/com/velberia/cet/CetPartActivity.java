/*
 * Shows a tabbed pager for one CET exam part, chosen by the "type" and "part" intent extras. On
 * the first resume, or when a "buy_success" or "fresh" local broadcast arrives, loadData requests
 * a signed order list. parseJson then rebuilds the shared mFragments list and mTitles array from
 * the response's "list" entries through getTabName, and the completion callback calls initRealView
 * to inflate the pager and bind an adapter over those two collections. A failed request instead
 * swaps the main container for a no-network view whose retry button repeats the load.
 * mIsLoadComplete keeps onResume from refetching after a successful build.
 */
package com.velberia.cet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.interfaces.IOnDataLoadCompleteListener;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CetPartActivity extends BaseActivity {
    private BroadcastReceiver mReceiver;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private Context mContext;
    /**
     * Titles are read by pager position; parseJson overwrites entries in place, one per response
     * element, so these defaults remain only where the response writes nothing.
     */
    private String[] mTitles = {"真题练习", "提分技巧", "名师讲堂"};
    private static final String TAG = "CetPartActivity";
    private LinearLayout mViewMain;
    private String mType = "";
    private String mPart = "";
    private boolean mIsLoadComplete;

    {
        // The list is created once per activity and cleared on each parse, so every reload refills
        // the same object that the adapter reads.
        mFragments = new ArrayList<>();
        mIsLoadComplete = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mPart = intent.getStringExtra("part");
        // Both actions route to forceLoadData, so a purchase or refresh announced elsewhere
        // rebuilds the tabs; onDestroy unregisters the receiver.
        mReceiver = new BuyReceiver();
        IntentFilter intentFilter = new IntentFilter("buy_success");
        intentFilter.addAction("fresh");
        registerLocalBroadcast(mReceiver, intentFilter);
        setContentView(R.layout.activity_cet_part);
        // This container is later emptied and refilled with either the no-network view or the real
        // pager layout.
        mViewMain = (LinearLayout) findViewById(R.id.main);
    }

    /**
     * Maps one entry's description to a tab title and, as a side effect, appends the matching
     * fragment, so calls must follow response order for fragments to line up with titles. For
     * example, description "list" with part "read" returns "真题练习" and adds a mode-0 fragment. An
     * unknown description returns "" and adds nothing.
     */
    private String getTabName(String description) {
        String name = "";
        switch (description) {
            case "list": {
                String mPart1 = mPart;
                switch (mPart1) {
                    case "read":
                    case "translate":
                    case "listen":
                    case "write": {
                        name = "真题练习";
                        break;
                    }
                    case "speak": {
                        name = "口语练习";
                        break;
                    }
                    case "word": {
                        // Only "1" counts as CET-4; any other type gets the CET-6 title.
                        boolean isCet4 = mType.equals("1");
                        name = isCet4 ? "四级词汇" : "六级词汇";
                        break;
                    }
                }
                // Picks the fragment mode: read, listen and speak use 0, while every other part
                // (translate, write, word) uses 3.
                switch (mPart) {
                    case "read":
                    case "listen":
                    case "speak":
                        mFragments.add(CetQuestionListFragment.newInstance(mType, mPart, 0));
                        break;
                    default:
                        mFragments.add(CetQuestionListFragment.newInstance(mType, mPart, 3));
                }
                break;
            }
            case "advance1": {
                name = "提分技巧";
                mFragments.add(CetQuestionListFragment.newInstance(mType, mPart, 1));
                break;
            }
            case "advance2": {
                name = "名师讲坛";
                mFragments.add(CetQuestionListFragment.newInstance(mType, mPart, 2));
                break;
            }
        }
        return name;
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            unregisterLocalBroadcast(mReceiver);
        }

        super.onDestroy();
    }

    class BuyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Either action reloads unconditionally, even after a completed load, unlike the guard
            // in onResume.
            if (intent.getAction().equals("buy_success") || intent.getAction().equals("fresh")) {
                forceLoadData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a load has completed, returning to the activity keeps the existing pager instead of
        // fetching again.
        if (mIsLoadComplete) {
            return;
        }
        forceLoadData();
    }

    private void forceLoadData() {
        // The listener ignores its arguments; it fires only after parseJson succeeds, so
        // initRealView always sees the freshly filled mFragments. The flag is set only after the
        // view is built.
        loadData((errorCode, msg, list) -> {
            initRealView();
            mIsLoadComplete = true;
        }, mType, mPart);

    }


    /**
     * err is 1 when the connectivity check reports a connection, so the request failed for another
     * reason, and 0 otherwise. headView.show receives it to pick its hint.
     */
    private void orderToConnectNet(final Context context, final int err) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View connectNetView = inflater.inflate(R.layout.old_common_no_net, mViewMain, false);
        NoNetHintLinearLayout headView = (NoNetHintLinearLayout) connectNetView.findViewById(R.id.no_new_layout);
        if (Utils.needTranslucentStatusBar()) {
            View statusBarPlaceHolder = connectNetView.findViewById(R.id.status_bar_placeholder);
            statusBarPlaceHolder.setVisibility(View.VISIBLE);
            // Pads the error view below the status bar when the layout draws under a translucent
            // one.
            statusBarPlaceHolder.getLayoutParams().height = Utils.getStatusBarHeight(this);
        }
        // Retry fetches the data again and rebuilds the pager once it loads.
        headView.setOnRefreshClickListener(() -> forceLoadData());
        headView.show(err);
        // Replaces whatever was shown, including an earlier pager, so only the hint remains.
        mViewMain.removeAllViews();
        mViewMain.addView(connectNetView);
        setTitle("返回");
    }

    private void initRealView() {
        // Clearing first means a reload after an error or broadcast replaces the old layout rather
        // than stacking a second one below it.
        mViewMain.removeAllViews();
        mViewMain.addView(LayoutInflater.from(mContext).inflate(R.layout.activity_cet_part_real, mViewMain, false));

        // Find the view pager that will allow the user to swipe between fragments
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        setupViewPager();
        TextView mTitle = findViewById(R.id.part_title);
        // The heading text comes from the intent's "title" extra, not from the response.
        mTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(v -> finish());
        // 修改状态栏高度
        if (Utils.needTranslucentStatusBar()) {
            View statusBarPlaceHolder = findViewById(R.id.status_bar_placeholder);
            if (statusBarPlaceHolder != null) {
                int measureHeight = Utils.getStatusBarHeight(this);
                // The cast relies on the placeholder's parent in the real layout being a
                // LinearLayout.
                LinearLayout.LayoutParams param = ((LinearLayout.LayoutParams) (statusBarPlaceHolder.getLayoutParams()));
                param.height = measureHeight;
                statusBarPlaceHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupViewPager() {
        // The adapter reads mFragments and mTitles directly, so its page count follows the most
        // recent parse.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        // Detaching the old adapter first makes the pager drop its previous pages before the new
        // adapter binds.
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per page from getPageTitle, so it must run after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        setUpIndicatorWidth(mTabLayout);
    }

    /**
     * Reaches the TabLayout's private "mTabStrip" field by reflection to get the LinearLayout
     * holding the tab views. If the field is absent or unreadable, the error is printed and no tab
     * changes. Otherwise each tab loses its padding and gets a 15dp margin on both sides,
     * converted through Utils.dip2px.
     */
    private void setUpIndicatorWidth(TabLayout tabLayout) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (
                NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
            }
            if (layout == null) {
                return;
            }
            for (int i = 0; i < layout.getChildCount(); i++) {
                View tabView = layout.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // From API 17, start and end margins mirror in right-to-left layouts; older
                // versions set left and right and keep the existing vertical margins.
                if (Build.VERSION.SDK_INT >= 17) {
                    params.setMarginStart(Utils.dip2px(mContext, 15));
                    params.setMarginEnd(Utils.dip2px(mContext, 15));
                } else {
                    params.setMargins(Utils.dip2px(mContext, 15), params.topMargin, Utils.dip2px(mContext, 15), params.bottomMargin);
                }
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then sends a GET with the common parameters plus type, part and
     * key. Parameter order is kept by the LinkedHashMap.
     */
    public void loadData(final IOnDataLoadCompleteListener completeListener, String type, String part) {
        showProgressDialog();
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("type", type);
        params.put("part", part);
        params.put("key", "1000001");
        String url = UrlConst.WRITE_URL + "/write/exam/list/order";
        // The signature is computed over the other parameters and the URL before being added, so
        // it does not cover itself.
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        // The cache key hashes the URL with type and part, so each type and part combination is
        // cached separately.
        OkHttpUtils.get().url(url).params(params).build().cache(MD5Calculator.calculateMD5(url + type + part)).execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "error=" + e.getMessage());
                        dismissProgressDialog();
                        // Both branches show the no-network view; only the hint code differs.
                        if (Utils.isNetConnectNoMsg(mContext)) {
                            orderToConnectNet(mContext, 1);
                        } else {
                            orderToConnectNet(mContext, 0);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        try {
                            // The listener runs only when parsing succeeds. A JSONException leaves
                            // the dialog dismissed, no pager built and mIsLoadComplete false, so
                            // the next onResume tries again.
                            parseJson(response, null);
                            completeListener.onComplete(0, "", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Clears mFragments, then calls getTabName for each "list" element in order and stores the
     * returned title at that element's index. A missing or empty list leaves zero fragments.
     * objectList is never read.
     */
    private void parseJson(String json, List<Object> objectList) throws JSONException {
        JSONObject data = new JSONObject(json);
        JSONArray listArray = data.optJSONArray("list");

        mFragments.clear();
        if (listArray != null && listArray.length() > 0) {
            for (int element = 0; element < listArray.length(); element++) {
                JSONObject json_ = listArray.optJSONObject(element);
                String name = getTabName(json_.optString("description"));
                mTitles[element] = name;
            }
        }

    }

    @Override
    public boolean isNetErrorReport() {
        // Always answers true to the base class query.
        return true;
    }
}
