/*
 * Shows a screen with a seven-day chart header above two paged lists. Both lists use the same
 * fragment class, one built with typeId 1 and one with typeId 2. onCreate sizes the collapsing
 * header for the status bar, fades the title bar as the app bar scrolls, and links two tab labels
 * and a moving indicator to the ViewPager. Each onResume fetches signed stats, turns the
 * timestamp-keyed scores into a date-keyed map and hands it to the chart. On failure, an error
 * page with a retry button appears only when both lists are empty; otherwise a toast is shown.
 */
package com.velberia.dailyfollow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.KMoveLine;
import com.velberia.comui.MyRecordChart;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDailyFollowActivity extends BaseActivity {

    private static final String TAG = "MyDailyFollowActivity";
    private Context mContext;
    private RelativeLayout mParentView;
    private MyRecordChart mChart;
    /**
     * Kept as fields so the error path can check their lists and the retry can reload both.
     */
    private MyDailyFollowFragment followFragment, dialogueFragment;
    /**
     * Same string as the inner key that onResponse stores each score under.
     */
    private String mType = "speak";
    private View mHeaderView;
    private ViewPager viewPager;
    /**
     * Replaced in onCreate by createChildFragments before the adapter is set; the adapter reads
     * this field for both the page count and the pages.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private KMoveLine mKMoveLine;
    private TextView tvFollowTabTv;
    private TextView tvDialogueTabTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.addIntegerTimesAsync(mContext, "my_speak_list_show", 1);
        mContext = MyDailyFollowActivity.this;
        setContentView(R.layout.activity_my_daily_follow);

        mParentView = (RelativeLayout) findViewById(R.id.root_view);
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        // Must run before setAdapter, since the adapter reads mFragments when asked for its count.
        mFragments = createChildFragments();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));

        final View emptyView = findViewById(R.id.empty_view);
        final View headView = findViewById(R.id.head_view);
        View titleBarBg = findViewById(R.id.title_bar_bg);
        int titleHeight = getResources().getDimensionPixelOffset(R.dimen.word_book_title_bar_height);
        View statusBarPlaceholder = findViewById(R.id.status_bar_placeholder);
        // With a translucent status bar the status bar height is added to the title height, e.g.
        // 48 + 24 = 72 px, and the placeholder view takes the top 24 px.
        if (Utils.needTranslucentStatusBar()) {
            int statusBarHeight = Utils.getStatusBarHeight(mContext);
            titleHeight += statusBarHeight;
            headView.setMinimumHeight(titleHeight);
            emptyView.getLayoutParams().height = titleHeight;
            titleBarBg.getLayoutParams().height = titleHeight;
            statusBarPlaceholder.getLayoutParams().height = statusBarHeight;
            statusBarPlaceholder.setVisibility(View.VISIBLE);
        } else {
            headView.setMinimumHeight(titleHeight);
            statusBarPlaceholder.setVisibility(View.GONE);
            emptyView.getLayoutParams().height = titleHeight;
            titleBarBg.getLayoutParams().height = titleHeight;
        }

        final View titleBarBgForAlpha = findViewById(R.id.title_bar_bg);
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header collapses until only the title-height empty view is left, so
                // scrollRange is that distance. For example, a 600 px header and a 150 px empty
                // view give 450, and an offset of -225 gives alpha 0.5, which reaches 1 when fully
                // collapsed.
                int scrollRange = headView.getHeight() - emptyView.getHeight();
                float scale = (float) Math.abs(verticalOffset) / (float) scrollRange;
                titleBarBgForAlpha.setAlpha(scale);
            }
        });

        initTabLayout();
    }

    private void initTabLayout() {
        // 滑动条初始化
        mKMoveLine = (KMoveLine) findViewById(R.id.move_line);
        // Set up for the two tabs; onPageScrolled later moves it by page index plus scroll
        // fraction.
        mKMoveLine.setCutNumber(2);
        mKMoveLine.setHeightScale(0.2f);
        mKMoveLine.setmWidthScale(1f / 9f);
        mKMoveLine.isShowBgLine = false;
        mKMoveLine.isRound = true;
        mKMoveLine.setColor(ThemeUtil.getThemeColor(this, R.color.color_11));
        mKMoveLine.setBgColor(ThemeUtil.getThemeColor(this, R.color.color_7));

        tvFollowTabTv = (TextView) findViewById(R.id.tab_1_text);
        tvFollowTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, true);
            }
        });
        tvDialogueTabTv = (TextView) findViewById(R.id.tab_2_text);
        tvDialogueTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 while dragging toward the next page, so the
                // indicator follows the drag instead of jumping on selection.
                mKMoveLine.updateView(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // The selected tab gets color_3 and the other gets color_6; the adapter only ever
                // has positions 0 and 1.
                switch (position) {
                    case 0:
                        tvDialogueTabTv.setTextColor(ThemeUtil.getThemeColor(MyDailyFollowActivity.this, R.color.color_6));
                        tvFollowTabTv.setTextColor(ThemeUtil.getThemeColor(MyDailyFollowActivity.this, R.color.color_3));
                        break;
                    case 1:
                        tvDialogueTabTv.setTextColor(ThemeUtil.getThemeColor(MyDailyFollowActivity.this, R.color.color_3));
                        tvFollowTabTv.setTextColor(ThemeUtil.getThemeColor(MyDailyFollowActivity.this, R.color.color_6));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Only called after a successful response, so mChart stays null until the first data arrives;
     * it also sets the fixed header title.
     */
    private View initHeaderView() {
        mHeaderView = findViewById(R.id.head_view);
        TextView tvTitle = (TextView) mHeaderView.findViewById(R.id.title);
        tvTitle.setText("近7天口语水平");
        mChart = (MyRecordChart) mHeaderView.findViewById(R.id.chart);
        return mHeaderView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the chart every time the screen returns to the foreground, not just on first
        // creation.
        requestSevenDaysData();
    }

    /**
     * Returns the same two fragment instances held in mFragments instead of creating new ones per
     * position.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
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
    }

    /**
     * Builds both pages from one fragment class, told apart only by typeId, and stores each in a
     * field before returning the list.
     */
    protected List<Fragment> createChildFragments() {
        List<Fragment> mFragments = new ArrayList<Fragment>();
        followFragment = new MyDailyFollowFragment();
        followFragment.typeId = 1;
        mFragments.add(followFragment);

        dialogueFragment = new MyDailyFollowFragment();
        dialogueFragment.typeId = 2;
        mFragments.add(dialogueFragment);

        return mFragments;
    }

    private void requestSevenDaysData() {
        showProgressDialog();
        String url = UrlConst.LISTEN_URL + "/listening/read/myReadStat";

        // The signature is computed over the common params plus key and the URL path, and only
        // then put into the map, so it does not cover itself.
        Map<String, String> signatureParams = Utils.getCommonParams(mContext);
        signatureParams.put("key", "1000001");
        String mSignature = Utils.getSignatureWithPath(signatureParams, url, Crypto.getOxfordDownloadSecret());
        signatureParams.put("signature", mSignature);

        OkHttpUtils.get().url(url)
                .params(signatureParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors share the same fallback as empty or malformed responses,
                        // with error type 1.
                        Log.e(TAG, "error:" + e.getMessage());
                        orderToConnectNet(MyDailyFollowActivity.this, 1);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            Log.e(TAG, "response=" + response);


                            try {
                                // TreeMap sorts the timestamp strings lexically, which matches
                                // time order while all of them have the same digit count, so the
                                // chart receives days in order.
                                TreeMap<String, HashMap<String, Integer>> oriMap = new TreeMap<String, HashMap<String, Integer>>();
                                JSONObject myAllScoreObject = new JSONObject(response)
                                        .getJSONObject("message");
                                // This throws a JSONException if the "message" object is
                                // missing, and the JSONException catch handles it.
                                Iterator<String> iterator = myAllScoreObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    // optInt yields 0 for a value that is not a number, so such
                                    // entries become zero scores instead of stopping the parse.
                                    int value = myAllScoreObject.optInt(key);
                                    HashMap<String, Integer> valueMap = new HashMap<String, Integer>();
                                    valueMap.put("speak", value);
                                    oriMap.put(key, valueMap);
                                }

                                LinkedHashMap<String, HashMap<String, Integer>> growthMap = new LinkedHashMap<String, HashMap<String, Integer>>();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Set<Map.Entry<String, HashMap<String, Integer>>> set = oriMap.entrySet();
                                for (Map.Entry<String, HashMap<String, Integer>> entry : set) {
                                    // Each key is parsed as epoch milliseconds and formatted as a
                                    // day in the default time zone. Two timestamps on the same day
                                    // collapse into one entry that holds the later key's value at
                                    // the first key's position.
                                    growthMap.put(sdf.format(Long.parseLong(entry.getKey())), oriMap.get(entry.getKey()));
                                }
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }

                                // The header views are looked up here, right before mChart is
                                // used.
                                initHeaderView();
                                dismissProgressDialog();
                                mChart.setOriMap(growthMap);
                                mChart.setType(mType, true);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                orderToConnectNet(MyDailyFollowActivity.this, 1);
                                dismissProgressDialog();
                            }
                        } else {
                            // An empty body is handled the same way as a failed request.
                            orderToConnectNet(MyDailyFollowActivity.this, 1);
                            dismissProgressDialog();
                        }
                    }
                });

    }

    private void orderToConnectNet(Context context, int errorType) {
        // The full error page replaces the screen only when neither list has loaded any items; if
        // either list has content it stays visible and a toast reports the failure.
        if ((followFragment.mBeanList.size() == 0) && (dialogueFragment.mBeanList.size() == 0)) {
            final NoNetHintLinearLayout noNetView = (NoNetHintLinearLayout) findViewById(R.id.error_page);
            noNetView.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    // While offline, retry only shows a toast, so the error page stays up.
                    if (!Utils.isNetConnect(mContext)) {
                        KToast.show(mContext, R.string.toast_msg_net_connect_fail);
                        return;
                    }
                    noNetView.setVisibility(View.GONE);
                    // Reloads the chart and both lists, since the error page covered all three.
                    requestSevenDaysData();
                    followFragment.newLoadData();
                    dialogueFragment.newLoadData();
                }
            });
            noNetView.show(errorType);
            noNetView.setVisibility(View.VISIBLE);
        } else {
            KToast.show(mContext, R.string.toast_msg_net_connect_fail);
        }
        return;
    }
}
