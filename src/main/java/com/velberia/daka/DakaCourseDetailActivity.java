/*
 * Shows the detail page of a paid video course: a header with title, description and prices, a
 * two-page pager (video list and a web description page), and a buy button that starts payment for
 * an unowned course or opens the purchases screen for an owned one. Course data comes from a
 * signed GET request. A per-user encrypted cache of the last good response is parsed first, then
 * the network response repaints the page through the same parseJson. parseJson also sets the
 * shared isBuy and priceTextRes fields that the buttons and getPayPrice read. Local broadcasts
 * trigger reloads, and a handler tick counts down a limited-time price.
 */
package com.velberia.daka;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.BaseActivity;
import com.velberia.MyBuyActivity;
import com.velberia.R;
import com.velberia.comui.KMoveLine;
import com.velberia.comui.KSScrollView;
import com.velberia.comui.KToast;
import com.velberia.comui.TranslateViewPager;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Const;
import com.velberia.util.CourseDataManager;
import com.velberia.util.Crypto;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetCatch;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DakaCourseDetailActivity extends BaseActivity {

    private TextView tvCourseSummary;
    private TextView tvVideoContent;
    private DakaVideoContentListFragment listFragment;
    private KSScrollView mScrollView;
    private View mTablePart;
    /**
     * Replaced in onCreate by createChildFragments; index 0 is the video list and index 1 the web
     * page, and both the pager adapter and parseJson rely on that order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private TranslateViewPager mViewPager;
    private DakaCourseWebViewFragment webFragment;
    private KMoveLine mKMoveLine;
    
    private RefreshBrocast refreshBrocast;
    private Button btnBuy, btnRight;
    private View bottomView;
    private String courseId;

    /**
     * Prefix of the cache key; saveCache and getCache append the user id, "_" and the course id,
     * then hash the result with MD5, so each user and course gets its own entry.
     */
    private final String CACHE_NAME = "course_detail_";
    private TitleView titleView;
    /**
     * Set only from the cache in init, because parseJson's parameter shadows it; onError shows the
     * error panel only when it is empty, so cached content stays on screen when the network fails.
     */
    private String json;
    /**
     * 1 means owned or free, 0 means not owned; written by parseJson and read by the cache button,
     * the buy button and the list fragment.
     */
    private int isBuy;
    /**
     * String resource chosen by parseJson for the price label; getPayPrice checks it, so the
     * amount charged matches the label shown.
     */
    private int priceTextRes;
    /**
     * Holds the header views looked up once in initTitle so parseJson and the timer can update
     * them.
     */
    class TitleView {
        public TextView tvPrice;
        public TextView tvLimitLabel;
        public TextView tvMarketPrice;
        public TextView tvVipPrice;
        public TextView tvTitle;
        public TextView tvDes;
        public TextView tvValidityDay;
        public ImageView ivIcon;
        public ImageView ivBenefit;
        public Button btnFeedback;

    }

    /**
     * Values from the last parsed response; prices are integers in hundredths (shown divided by
     * 100), and the limit and server times are in seconds, as the countdown arithmetic shows.
     */
    class TitleBean {
        String title;
        String des;
        int validityDay;
        String exchangeType;
        int limitPrice;
        long limitStartTime;
        long limitEndTime;
        long serverTime;
        int price;
        int vipPrice;
        int marketPrice;
    }

    private TitleBean titleBean = new TitleBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_course_detail);
        // The receiver registered here is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("book_State");// 查看购买状态
        intentFilter.addAction("buy_success");//购买成功
        intentFilter.addAction("com.velberia.pay.price.wrong");//价格错误
        refreshBrocast = new RefreshBrocast();
        registerLocalBroadcast(refreshBrocast, intentFilter);
        String title = getIntent().getStringExtra("title");
        courseId = getIntent().getStringExtra("courseId");
        setTitle(title);
        btnRight = (Button) findViewById(R.id.common_title_bar_right_button);
        btnRight.setText(R.string.course_cache);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache screen opens only for an owned or free course; otherwise a toast asks
                // the user to buy first.
                if (isBuy == 1) {
                    Intent intent = new Intent(getBaseContext(), DakaCourseVideoCacheActivity.class);
                    intent.putExtra("course_id", courseId);
                    startActivity(intent);
                } else {
                    KToast.show(getBaseContext(), R.string.please_buy_enter_cache);
                }
            }
        });
        // Must run before init: init may call parseJson at once with cached data, and parseJson
        // calls listFragment, which is created here.
        mFragments = createChildFragments();
        titleView = new TitleView();
        init();
        Utils.addIntegerTimes(KApp.getApplication(), "album_content_show", 1);
    }
    
    /**
     * Wires the header, tabs, pager and buy button, then fills the page from the cache or shows
     * the loading overlay, and in both cases also requests fresh data.
     */
    private void init(){
        initTitle();
        mTablePart = findViewById(R.id.table_part);
        mScrollView = (KSScrollView)findViewById(R.id.scrollview);
        mScrollView.setTableView(mTablePart);
        mKMoveLine = (KMoveLine) findViewById(R.id.move_line);
        // Two matches the pager's fixed page count, and onPageScrolled below moves the line with
        // the page offset.
        mKMoveLine.setCutNumber(2);
        mKMoveLine.setHeightScale(0.2f);
        mKMoveLine.setmWidthScale(0.5f);
        mKMoveLine.setColor(ThemeUtil.getThemeColor(DakaCourseDetailActivity.this, R.attr.color_28));
        mKMoveLine.setBgColor(ThemeUtil.getThemeColor(DakaCourseDetailActivity.this, R.attr.color_19));
        mViewPager = (TranslateViewPager)findViewById(R.id.view_pager);
        mScrollView.setContentViewPager(mViewPager);
        // The adapter is attached 200 ms later on the main handler; the list fragment joins the
        // scroll view only at that point.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return mFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        // Fixed at two, the number of fragments createChildFragments adds.
                        return 2;
                    }
                });
                listFragment.addListViewToScrollView(mScrollView);
            }
        }, 200);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mKMoveLine.updateView(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gives the video tab color_28 and the summary tab color_8; page 1 swaps
                // them.
                mViewPager.setCurrentItem(position);
                switch (position) {
                    case 0:
                        tvVideoContent.setTextColor(ThemeUtil.getThemeColor(DakaCourseDetailActivity.this, R.attr.color_28));
                        tvCourseSummary.setTextColor(ThemeUtil.getThemeColor(DakaCourseDetailActivity.this, R.attr.color_8));
                        break;
                    case 1:
                        tvVideoContent.setTextColor(ThemeUtil.getThemeColor(DakaCourseDetailActivity.this, R.attr.color_8));
                        tvCourseSummary.setTextColor(ThemeUtil.getThemeColor(DakaCourseDetailActivity.this, R.attr.color_28));
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bottomView = findViewById(R.id.bottom_area);
        btnBuy = (Button) findViewById(R.id.course_buy);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in opens login; logged in but not owned starts payment; owned opens
                // the purchases screen on tab 2.
                if(Utils.isLogin(getBaseContext())) {
                   if(isBuy != 1) {
                        Utils.addIntegerTimes(KApp.getApplication(), "album_content_buy_click", 1);
                        String goodName = titleBean.title;
                        if (Utils.isNull(goodName)) {
                            KToast.show(getBaseContext(), getString(R.string.pay_failed_goodname_isnull));
                            return;
                        }
                        String goodDesc = titleBean.des;
                        if(Utils.isNull(goodDesc)) {
                            goodDesc = goodName;
                        }
                        // getPayPrice is in hundredths, so 1990 becomes 19.9 and is sent as
                        // "19.9".
                        String price = String.valueOf(getPayPrice()/100f);
                        if(Utils.isNull(price)) {
                            KToast.show(getBaseContext(), getString(R.string.pay_failed_goodprice_isnull));
                            return;
                        }
                        Utils.startPay(DakaCourseDetailActivity.this, goodName, goodDesc, price, price, courseId, "", 16);
                    } else {
                        Intent intent = new Intent(DakaCourseDetailActivity.this, MyBuyActivity.class);
                        intent.putExtra("tabid", 2);
                        startActivity(intent);
                    }

                } else {
                    Utils.toLogin(DakaCourseDetailActivity.this);
                }
            }
        });
        // Cached data paints the page right away; without it the loading overlay covers the page
        // until the request ends.
        json = getCache();
        if(!TextUtils.isEmpty(json)){
            parseJson(json, true);
        }else{
            startLoad();
        }
        // Always runs, so a cached page is repainted with fresh data when the response arrives.
        loadData();
    }
    
    private void startLoad(){
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
    }
    
    private void stopLoad(){
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }
    
    /**
     * Offers a retry when the device is connected, otherwise a button that opens the system
     * settings.
     */
    private void showError(){
        final View alert = findViewById(R.id.yd_alert_network);
        alert.setClickable(true);
        TextView msg = (TextView) alert.findViewById(R.id.alert_network_text);
        Button btn = (Button) alert.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            msg.setText(R.string.yd_no_data_refresh);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The retry button hides the alert panel and reloads from the network.
                    alert.setVisibility(View.GONE);
                    // Reloads and shows the overlay again; the request's callbacks hide it.
                    loadData();
                    startLoad();
                }
            });
            btn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            msg.setText(R.string.not_found_net);
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Utils.startSettings(DakaCourseDetailActivity.this);

                }
            });
            btn.setText(R.string.alert_network_checksetting_btn_text);
        }
        alert.findViewById(R.id.main).setVisibility(View.VISIBLE);
        alert.setVisibility(View.VISIBLE);
    }


    /**
     * Sends the course id with the common and ad parameters, signed over the parameters and the
     * URL.
     */
    private void loadData() {
        StringBuffer urlBuffer = new StringBuffer(Const.COURSE_URL);
        urlBuffer.append("course/column/detail/head");
        Map<String, String> map = Utils.getCommonParams(getBaseContext());
        map.put("courseId", courseId);
        map.put("key", "1000001");
        map.putAll(Utils.getAllThirdAdParams());
        // Computed before "signature" is added, so the signature is not part of its own input.
        String signature = Utils.getSignatureWithPath(map, urlBuffer.toString(), Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);
        OkHttpUtils.get().url(urlBuffer.toString())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With a cache on screen the failure is silent; only a page with nothing
                        // to show gets the error panel.
                        if (TextUtils.isEmpty(json)){
                            showError();
                        }
                        stopLoad();
                    }
                    @Override
                    public void onResponse(String response) {
                        // isCache false lets the limit price and the server's own purchase flag
                        // apply.
                        parseJson(response, false);
                        stopLoad();
                    }
                });
    }

    /**
     * Acts only when status is 1; any other status leaves the page as it was. A malformed body or
     * a missing "message" object throws JSONException and shows the error panel. For cached input
     * the limit price is ignored and ownership is checked against the stored expiry.
     */
    private void parseJson(String json, boolean isCache){
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if(status == 1) {
                JSONObject message = jsonObject.getJSONObject("message");
                titleBean.title = message.optString("title");
                titleView.tvTitle.setText(titleBean.title);
                titleBean.des = message.optString("description");
                // -1 when the field is absent.
                titleBean.limitPrice = message.optInt("limitPrice", -1);
                titleBean.limitStartTime = message.optLong("limitStartTime");
                titleBean.limitEndTime = message.optLong("limitEndTime");
                titleBean.serverTime = message.optLong("serverTime");
                titleView.tvDes.setText(titleBean.des);
                titleBean.exchangeType = message.optString("exchangeType");
                final View taskGetView = findViewById(R.id.task_get_layout);
                // The task entry is shown when the comma-separated exchange types contain "1".
                if(checkBookTaskState(titleBean.exchangeType)) {
                    taskGetView.setVisibility(View.VISIBLE);
                } else {
                    taskGetView.setVisibility(View.GONE);
                }

                final Button getTaskButton = (Button) findViewById(R.id.task_get);
                getTaskButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads titleBean.price at click time, so the salePrice stored just below
                        // is what it gets; courseId must be a decimal integer or Integer.valueOf
                        // throws.
                        Utils.startTaskActivity(DakaCourseDetailActivity.this, Integer.valueOf(courseId), 7, DakaCourseDetailActivity.this.titleBean.price, DakaCourseDetailActivity.this.titleBean.title);
                    }
                });
                titleBean.price = message.optInt("salePrice");
                titleBean.marketPrice = message.optInt("price", -1);
                // A missing "price" field hides the market price but keeps its space.
                if(titleBean.marketPrice == -1) {
                    titleView.tvMarketPrice.setVisibility(View.INVISIBLE);
                } else {
                    titleView.tvMarketPrice.setVisibility(View.VISIBLE);
                    // For example 2990 is shown through the format as 29.90.
                    titleView.tvMarketPrice.setText(getString(R.string.market_price, new DecimalFormat("0.00").format(titleBean.marketPrice / 100f)));
                }
                int freeStatus = message.optInt("isFree");
                int price;
                // The limit price applies only to network data whose server time lies strictly
                // inside the window; with start 100, end 200 and server 150 it is chosen, while
                // 200 falls back to the sale price. Cached data always shows the sale price
                // because its server time is stale.
                if(titleBean.serverTime > titleBean.limitStartTime && titleBean.serverTime < titleBean.limitEndTime && !isCache) {
                    price = titleBean.limitPrice;
                    priceTextRes = R.string.limit_price_label;
                } else {
                    price = titleBean.price;
                    priceTextRes = R.string.benefit_price_label;
                }
                // A free course shows the free text in place of any price.
                if (freeStatus == 1) {
                    titleView.tvPrice.setText(R.string.free);
                    listFragment.setFree(true);
                } else {
                    titleView.tvPrice.setText(getString(priceTextRes, new DecimalFormat("0.00").format(price / 100f)));
                    listFragment.setFree(false);
                }
                titleBean.vipPrice = message.optInt("vipPrice", -1);
                if(titleBean.vipPrice == -1) {
                    titleView.tvVipPrice.setVisibility(View.INVISIBLE);
                } else {
                    titleView.tvVipPrice.setVisibility(View.VISIBLE);
                }
                // A VIP price of 0 shows the free VIP text; any other value is formatted from
                // hundredths.
                if(titleBean.vipPrice == 0) {
                    titleView.tvVipPrice.setText(getString(R.string.vip_price_free));
                } else {
                    titleView.tvVipPrice.setText(getString(R.string.vip_price,
                            new DecimalFormat("0.00").format(titleBean.vipPrice / 100f)));
                }

                titleBean.validityDay = message.optInt("validDay");
                titleView.tvValidityDay.setText(getString(R.string.validity_day, titleBean.validityDay));
                ImageLoader.getInstances().displayImage(message.optString("contentImage"), titleView.ivIcon);
                String benefitUrl = message.optString("benefitUrl");
                if (TextUtils.isEmpty(benefitUrl)) {
                    titleView.ivBenefit.setVisibility(View.GONE);
                } else {
                    titleView.ivBenefit.setVisibility(View.VISIBLE);
                    ImageLoader.getInstances().displayImage(benefitUrl, titleView.ivBenefit);
                }
                // Gives the web page its description URL and reloads it with every parse.
                if(mFragments.size() > 1 && mFragments.get(1) != null) {
                    DakaCourseWebViewFragment wvf = (DakaCourseWebViewFragment) mFragments.get(1);
                    wvf.setUrl(message.optString("courseDescUrl"));
                    wvf.reload();
                }

                int contentNumber = message.optInt("totalVideo");
                tvVideoContent.setText(getString(R.string.course_content, contentNumber));
                if(isCache) {
                    // a cached purchase only counts until it expires
                    if(message.optInt("isBuy") == 1) {
                        // Seconds, to match the stored expireTime; a cached flag other than 1
                        // leaves isBuy unchanged (0 on the first parse).
                        long now = System.currentTimeMillis() / 1000;
                        long expire = message.optLong("expireTime");
                        if(now >= expire) {
                            isBuy = 0;
                        } else {
                            isBuy = 1;
                        }
                    }
                } else {
                    isBuy = message.optInt("isBuy");
                }

                // Free courses count as owned, so the owned branch below applies to them.
                if (freeStatus == 1) {
                    isBuy = 1;
                }
                if (isBuy == 0) {
                    btnBuy.setText(R.string.ebook_buy);
                    bottomView.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.GONE);
                    titleView.btnFeedback.setVisibility(View.INVISIBLE);
                    titleView.tvVipPrice.setVisibility(View.INVISIBLE);
                    titleView.tvMarketPrice.setVisibility(View.VISIBLE);
                    titleView.tvPrice.setVisibility(View.VISIBLE);
                    titleView.tvLimitLabel.setVisibility(View.VISIBLE);
                } else {
                    btnBuy.setText(R.string.already_buy);
                    bottomView.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    titleView.btnFeedback.setVisibility(View.VISIBLE);
                    titleView.tvVipPrice.setVisibility(View.INVISIBLE);
                    titleView.tvMarketPrice.setVisibility(View.INVISIBLE);
                    titleView.tvPrice.setVisibility(View.GONE);
                    titleView.tvLimitLabel.setVisibility(View.GONE);
                }

                if (freeStatus == 1) {
                    // For free courses the other bottom area is shown and the buy area hidden; the
                    // cache button's final visibility is set by the isBuy block further down,
                    // which runs after this one.
                    findViewById(R.id.bottom).setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                }
                
                if(mFragments.size() > 1 && mFragments.get(0) != null) {
                    DakaVideoContentListFragment lf = (DakaVideoContentListFragment) mFragments.get(0);
                    // The list fragment gets the final flag, after the free override.
                    lf.setIsBuy(isBuy);
                }

                if (isBuy == 0) {
                    // The countdown starts only when the limit price was chosen from network data.
                    // Removing the callback first keeps repeated parses from running two timers,
                    // and the 1 ms delay makes the first tick almost immediate.
                    if(priceTextRes == R.string.limit_price_label && !isCache) {
                        titleView.tvLimitLabel.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(timerRunnable);
                        handler.postDelayed(timerRunnable, 1);
                    } else {
                        titleView.tvLimitLabel.setVisibility(View.GONE);
                    }
                    btnRight.setVisibility(View.GONE);
                } else {
                    titleView.tvLimitLabel.setVisibility(View.GONE);
                    btnRight.setVisibility(View.VISIBLE);
                }
                // Reached only on status 1, so only successful responses are cached; parsing the
                // cache also writes it back.
                saveCache(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Must run before any parseJson call, because parseJson writes to these views.
     */
    private void initTitle() {
        titleView.tvPrice = (TextView) findViewById(R.id.course_prise);
        titleView.tvLimitLabel = (TextView) findViewById(R.id.limit_over_time);
        titleView.tvMarketPrice = (TextView) findViewById(R.id.market_price);
        // Replaces the paint flags with strike-through plus anti-aliasing, so the market price is
        // drawn crossed out.
        titleView.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        titleView.tvVipPrice = (TextView) findViewById(R.id.course_vip_price);
        titleView.tvVipPrice.setOnClickListener(view -> VIPCenter.startVipActivity(DakaCourseDetailActivity.this));
        titleView.ivIcon = (ImageView) findViewById(R.id.image);
        titleView.tvTitle = (TextView) findViewById(R.id.title);
        titleView.tvDes = (TextView) findViewById(R.id.course_des);
        titleView.ivBenefit = (ImageView) findViewById(R.id.image_benefit);
        titleView.tvValidityDay = (TextView) findViewById(R.id.validity_day);
        titleView.btnFeedback = (Button) findViewById(R.id.course_feedback);
        titleView.btnFeedback.setOnClickListener(view -> {
            if(titleBean != null && !TextUtils.isEmpty(titleBean.title)) {
                Utils.startEbookFeedback(DakaCourseDetailActivity.this, titleBean.title);
            }
        });
        tvVideoContent = (TextView) findViewById(R.id.video_content);
        tvVideoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0, true);
            }
        });
        tvCourseSummary = (TextView) findViewById(R.id.course_summary);
        tvCourseSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1, true);
            }
        });
    }

    /**
     * Keeps the list fragment at index 0 and the web fragment at index 1; the list fragment also
     * keeps the course id so it can load its own data.
     */
    protected List<Fragment> createChildFragments(){
        List<Fragment> fragments = new ArrayList<>();
        listFragment = new DakaVideoContentListFragment();
        listFragment.setCourseId(courseId);
        fragments.add(listFragment);
        webFragment = new DakaCourseWebViewFragment();
        fragments.add(webFragment);
        return fragments;
    }

    private void saveCache(String json) {
        // Nothing is stored for a logged-out user.
        if (!Utils.isLogin(getApplicationContext())) {
            return;
        }
        try {
            json = Utils.enEncrypt(json, Crypto.getKeyOfVersion834());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For user id 42 and course 7 the key is the MD5 of "course_detail_42_7".
        String CACHE_NAME_CACHE_INFO = CACHE_NAME + Utils.getUID() + "_";

        try {
            NetCatch.saveStringNoClear(json, MD5Calculator.calculateMD5(CACHE_NAME_CACHE_INFO + courseId));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same key as saveCache and decrypts the stored text; it returns "" when reading
     * throws, which makes init show the loading overlay.
     */
    private String getCache() {
        String cache = "";
        String CACHE_NAME_CACHE_INFO = CACHE_NAME + Utils.getUID() + "_";
        try {
            cache = NetCatch.getNetContentNoMd5(MD5Calculator.calculateMD5(CACHE_NAME_CACHE_INFO + courseId));
            cache = Utils.desEncrypt(cache, Crypto.getKeyOfVersion834());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }


    /**
     * Reloads the header on refresh and price-error broadcasts. A purchase broadcast counts only
     * when its positive book_id equals this course's numeric id, and it also reloads the video
     * list and the course data manager entry.
     */
    class RefreshBrocast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("buy_success")) {
                int bookId = intent.getIntExtra("book_id", -1);
                int itemId = Integer.valueOf(courseId);
                // The -1 default fails the positive check, so a purchase broadcast without an id
                // is skipped.
                if(bookId > 0 && itemId == bookId) {
                    loadData();
                    startLoad();
                    if(listFragment != null) {
                        listFragment.loadData();
                    }
                    CourseDataManager.getInstance().startDakaLoadData(bookId + "", null);
                }
            } else if(intent.getAction().equals("fresh")) {
                loadData();
                startLoad();
            } else if(intent.getAction().equals("com.velberia.pay.price.wrong")) {
                loadData();
                startLoad();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the error panel is still showing when the page returns with a connection, for example
        // from the settings screen opened by showError, it is hidden and the data reloaded.
        if (Utils.isNetConnectNoMsg(this)) {
            View v = findViewById(R.id.yd_alert_network);
            if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
                loadData();
                startLoad();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(refreshBrocast != null) {
            unregisterLocalBroadcast(refreshBrocast);
        }
        // Stops timerRunnable from posting its next tick.
        isDestory = true;
        super.onDestroy();
    }

    /**
     * "2,1" gives true, while "11" or an empty string gives false, because each comma-separated
     * part must equal "1" exactly.
     */
    private boolean checkBookTaskState(String exchangeType) {
        boolean ret = false;
        if(!TextUtils.isEmpty(exchangeType)) {
            String[] types = exchangeType.split(",");
            for (String type : types) {
                if ("1".equals(type)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    private void setLimitTimeLable() {
        // Seconds left in the limit window. Under an hour it shows minutes and seconds (125 gives
        // 2 and 5); otherwise hours and minutes (7384 gives 2 and 3).
        int remainTime = (int) (titleBean.limitEndTime - titleBean.serverTime);
        if(remainTime < 60 * 60) {
            titleView.tvLimitLabel.setText(getString(R.string.limit_end_label1,
                    (remainTime / 60) % 60, remainTime % 60));
        } else {
            titleView.tvLimitLabel.setText(getString(R.string.limit_end_label,
                    remainTime / 60 / 60, (remainTime / 60) % 60));
        }
    }

    /**
     * Created while the activity is built on the main thread, so the adapter setup and the timer
     * ticks run on the UI thread.
     */
    private Handler handler = new Handler();
    boolean isDestory = false;
    /**
     * Each tick advances the stored server time by one second instead of asking the server. When
     * it reaches the end, the label is hidden and the sale price is shown; getPayPrice then
     * returns the sale price too, since its time check no longer passes.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            titleBean.serverTime++;
            if(titleBean.serverTime < titleBean.limitEndTime) {
                setLimitTimeLable();
                if(!isDestory) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                titleView.tvLimitLabel.setVisibility(View.GONE);
                titleView.tvPrice.setText(getString(R.string.benefit_price_label,
                        new DecimalFormat("0.00").format(titleBean.price / 100f)));
            }
        }
    };

    /**
     * Charges the limit price only while the ticking server time is strictly inside the window and
     * the label in use is the limit one; cached data and an expired window both charge the sale
     * price.
     */
    private int getPayPrice() {
        if(titleBean.serverTime < titleBean.limitEndTime && titleBean.serverTime > titleBean.limitStartTime &&
                        priceTextRes == R.string.limit_price_label) {
            return titleBean.limitPrice;
        } else {
            return titleBean.price;
        }
    }
}
