/*
 * Shows a package of e-books: a header with an image and an expandable description, a list of
 * books, and a buy bar for the whole package. onCreate reads the package descriptor (mapId, type
 * and title) from the intent, or from a JSON extra, and finishes the activity if neither is
 * present. onResume starts a signed GET request while the list is empty; parseJson fills
 * ebookOperationBean and its book list, which MyAdapter shares. The result is posted to mHandler
 * as LOADOK or LOADFAIL, and handleMessage builds the views from it. Purchase, refresh and price
 * broadcasts go through RefreshBrocast, which clears the screen and repeats the request when the
 * package type is 1.
 */
package com.velberia;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.EbookHeadBean;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.EbookOperationBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.purchase.UiLibPurchaseToolBar;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 指定电子书id列表页面
 */
public class EbookFirstOperationModeActivity extends BaseActivity implements
        View.OnClickListener, Handler.Callback {
    private static final String TAG = "EbookFirstOperation";


    /**
     * Base endpoint for the package request; it ends with "?" so requestDate can append "client=1"
     * and the "&"-joined parameters directly.
     */
    private String host = UrlConst.GOODS_URL + "/api/book/package?";

    /**
     * Package descriptor from the caller: mapId and type are sent to the server, jumpTitle becomes
     * the title, and type 1 turns on the buy bar, click counting and refresh on broadcasts.
     */
    private EbookHeadBean  ebookHeadBean;

    private ListView contentListView;

    /**
     * Built once in onCreate around the same list object that parseJson clears and refills, so a
     * reload only needs a new notify or setAdapter.
     */
    private MyAdapter myAdapter;

    /**
     * Header with the package image and description; it is inflated in onCreate but added to the
     * list only after a successful load.
     */
    private View headView;
    private ImageView headImage;
    private TextView introduction;
    private ImageView showMore;

    private View mProgressBar;
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private LinearLayout buttonRl;
    private UiLibPurchaseToolBar buyButton;

    /**
     * What codes for mHandler; LOADOK and LOADFAIL are posted by parseJson and the request
     * callback, and handleMessage switches on them.
     */
    private final int LOADOK = 1;
    private final int LOADFAIL = 2;
    /**
     * Row view types returned by MyAdapter.getItemViewType; both must stay below getViewTypeCount.
     */
    private final int TYPEFORTITLE = 1;
    private final int TYPEFORCONTANT = 2;
    /**
     * Holds the parsed package fields and the book list; it is created empty in onCreate and
     * overwritten field by field on each successful parse.
     */
    private EbookOperationBean ebookOperationBean;

    private RefreshBrocast refreshBrocast;


    /**
     * Five color resources and five drawable resources, added in a fixed order in onCreate and
     * emptied in onDestroy.
     */
    private ArrayList<Integer> textColor;
    private ArrayList<Integer> textBackColor;
    /**
     * Created during activity construction on the main thread, so messages sent from the network
     * callbacks run handleMessage on the UI thread.
     */
    Handler mHandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so the once-per-second 888 message in handleMessage keeps rescheduling itself
        // while the activity is alive.
        destroy = false;
        setContentView(R.layout.first_operation_layout);
        //获取上个页面传来的bean;
        ebookHeadBean = (EbookHeadBean) getIntent().getSerializableExtra("bean");
        // When no serialized bean was passed, the descriptor is rebuilt from the JSON string extra
        // by copying its keys into a new EbookHeadBean; a parse error leaves it null.
        if (ebookHeadBean == null) {
            String json = getIntent().getStringExtra("web_bean_data_tag");
            if (!Utils.isNull(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ebookHeadBean = new EbookHeadBean();
                    Utils.setBeanFiledValue(ebookHeadBean, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    ebookHeadBean = null;
                }
            }
        }

        // Everything below dereferences ebookHeadBean, so the activity closes before building
        // views when no descriptor could be obtained.
        if (ebookHeadBean == null) {
            finish();
            return;
        } else {
            Log.d(TAG, "{activity:com.velberia.EbookFirstOperationModeActivity," +
                    "web_bean_data_tag:{mapId="+ebookHeadBean.mapId+",type="+ebookHeadBean.type + ",jumpTitle:"+ebookHeadBean.jumpTitle+"}}");
        }

        TitleBar titleBar = findViewById(R.id.title);

        titleBar.setTitle(this,ebookHeadBean.jumpTitle);

        buyButton = findViewById(R.id.buyButton);
        buyButton.setOnClickListener(this);

        contentListView = (ListView) findViewById(R.id.contentListView);

        mProgressBar = findViewById(R.id.book_sort_progressbar);

        yd_alert_network = (RelativeLayout) findViewById(R.id.opera_alert_network);
        mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        buttonRl = (LinearLayout) findViewById(R.id.buttonRl);

        textColor = new ArrayList<Integer>();
        textColor.add(R.color.my_novel_common_color_green_text_1);
        textColor.add(R.color.my_novel_common_color_green_text_2);
        textColor.add(R.color.my_novel_common_color_green_text_3);
        textColor.add(R.color.my_novel_common_color_green_text_4);
        textColor.add(R.color.my_novel_common_color_green_text_5);

        textBackColor = new ArrayList<Integer>();
        textBackColor.add(R.drawable.novel_list_age_bg_shape_1);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_2);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_3);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_4);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_5);

        // Views are looked up here once, so handleMessage and toggle can update the same header
        // instances later.
        headView = View.inflate(this, R.layout.opera_layout_head_view, null);
        headImage = (ImageView) headView.findViewById(R.id.headImage);
        introduction = (TextView) headView.findViewById(R.id.introduction);
        showMore = (ImageView) headView.findViewById(R.id.showMore);
        showMore.setOnClickListener(this);


        ebookOperationBean = new EbookOperationBean();

        // The adapter is not set on the ListView here; handleMessage attaches it after the first
        // LOADOK.
        myAdapter = new MyAdapter(ebookOperationBean.myNovelBeans);

        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // ListView positions include the header when it was added, so the header count is
                // subtracted; a click on the header gives a negative index and is ignored.
                if (arg2 - contentListView.getHeaderViewsCount() >= 0) {
                    MyNovelBean temp = ebookOperationBean.myNovelBeans.get(arg2 - contentListView.getHeaderViewsCount());
                    Intent novel = new Intent(EbookFirstOperationModeActivity.this, BookDetailActivity.class);
                    novel.putExtra("bean", temp);
                    startActivity(novel);
                    //数据统计
                    //点击次数
                    Statistic.addHotWordTime(EbookFirstOperationModeActivity.this, temp.bookId + "novel_click");
                    // This counter is kept only for type 1 packages, the same type that shows the
                    // buy bar.
                    if(ebookHeadBean.type==1){
                        Utils.addIntegerTimes(EbookFirstOperationModeActivity.this, "bookpack_bookclick", 1);
                    }
                }
            }
        });

        // A single receiver handles four actions; onReceive compares the action string to choose
        // between refreshing and recording purchased books.
        IntentFilter intf = new IntentFilter("fresh");
        intf.addAction("book_State");
        intf.addAction("buy_success");
        intf.addAction("com.velberia.pay.price.wrong");
        refreshBrocast = new RefreshBrocast();
        registerLocalBroadcast(refreshBrocast, intf);
    }

    @Override
    protected void onResume() {
        // A request is made only while the list is empty, so coming back from a detail page keeps
        // the loaded data; with no network the retry panel is shown instead.
        if (myAdapter != null) {
            if (myAdapter.getCount() == 0) {
                if (Utils.isNetConnectNoMsg(this)) {
                    yd_alert_network.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    requestDate();
                } else {
                    showViewForGetConentFailed();
                }
            }
        }

        // For type 1 packages the value "18" is added to the application's buy path on each
        // resume.
        if (ebookHeadBean != null && ebookHeadBean.type == 1) {
            KApp.getApplication().addBuyPath("18");
        }

        super.onResume();
    }

    /**
     * Builds the query string by hand in a fixed order and sends it with the user token header;
     * the outcome always reaches the UI as a LOADOK or LOADFAIL message.
     */
    private void requestDate() {

        String versionName = Utils.getVersionName(this);
        String sv = Build.VERSION.RELEASE;//系统版本号
        StringBuffer bufferParams = new StringBuffer();
        bufferParams.append(host)
                .append("client=" + 1);
        String AUTH_SECRET = Const.AUTH_SECRET;
        final String key = "1000005";
        // The timestamp is in whole seconds; for example 1234567 ms becomes "1234". The same
        // string is used in the query and in the signature.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        bufferParams.append("&timestamp=" + timestamp);
        bufferParams.append("&uid=" + Utils.getUID());
        bufferParams.append("&uuid=" + Utils.getUUID(KApp.getApplication()));
        bufferParams.append("&v=" + versionName);
        bufferParams.append("&sv=" + sv);
        bufferParams.append("&key=" + key);
        bufferParams.append("&mapId=" + ebookHeadBean.mapId);
        bufferParams.append("&type=" + ebookHeadBean.type);
        // The signature is the MD5 of key, timestamp, AUTH_SECRET, uid and type joined with no
        // separators, in that order, so the same timestamp string and uid must be used here as in
        // the query.
        bufferParams.append("&signature=" + MD5Calculator.calculateMD5(key + timestamp + AUTH_SECRET + Utils.getUID() + ebookHeadBean.type));

        // Transport errors post LOADFAIL; a body goes to parseJson, and any exception it throws
        // also posts LOADFAIL.
        OkHttpUtils.get().url(bufferParams.toString())
                .addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(LOADFAIL);
            }

            @Override
            public void onResponse(String response) {
                try {
                    parseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(LOADFAIL);
                }

            }
        });
    }

    /**
     * Expects
     * {"data":{"status":1,"message":{"content":{"buyState",...,"tbBookList":{...},"tbBookVOs":[...]}}}}.
     * A status other than 1, an empty body or any exception while reading ends in LOADFAIL.
     */
    private void parseJson(String jsonData) {
        try {
            if (!Utils.isNull(jsonData)) {
                // optJSONObject returns null for a missing "data" or sub-object, and the next
                // dereference then throws; that exception is caught below and turned into
                // LOADFAIL.
                JSONObject jsonObject = new JSONObject(jsonData).optJSONObject("data");
                if (jsonObject.optInt("status") == 1) {
                    JSONObject messageObject = jsonObject.optJSONObject("message");
                    JSONObject contentObject = messageObject.optJSONObject("content");

                    JSONObject tbBookList = contentObject.optJSONObject("tbBookList");
                    JSONArray tbBookVOs = contentObject.optJSONArray("tbBookVOs");

                    // buyState 1 makes handleMessage hide the buy bar for type 1 packages.
                    ebookOperationBean.buyState = contentObject.optInt("buyState");

                    ebookOperationBean.bookId = tbBookList.optString("bookId");
                    ebookOperationBean.description = tbBookList.optString("description");
                    ebookOperationBean.goodId = tbBookList.optString("goodId");
                    ebookOperationBean.imageUrl = tbBookList.optString("imageUrl");
                    // org.json's optDouble yields NaN when the key is missing, and the string
                    // concatenation keeps whatever double text results, for example "12.0" for 12.
                    ebookOperationBean.price = "" + tbBookList.optDouble("price");


                    ebookOperationBean.buttonTitle = tbBookList.optString("buttonTitle");
                    ebookOperationBean.goodDesc = tbBookList.optString("goodDesc");
                    ebookOperationBean.goodTitle = tbBookList.optString("goodTitle");

                    //VIP会员优惠信息
                    ebookOperationBean.vipDesc = tbBookList.optString("vipDesc");
                    ebookOperationBean.vipUrl = tbBookList.optString("vipUrl");


                    // The list is emptied before refilling, so a refresh after a broadcast
                    // replaces the books instead of appending duplicates.
                    if (ebookOperationBean.myNovelBeans != null && ebookOperationBean.myNovelBeans.size() > 0) {
                        ebookOperationBean.myNovelBeans.clear();
                    }

                    for (int i = 0; i < tbBookVOs.length(); i++) {
                        MyNovelBean temp = new MyNovelBean();
                        JSONObject object = tbBookVOs.getJSONObject(i);
                        parseBean(temp, object);
                        ebookOperationBean.myNovelBeans.add(temp);
                    }

                    // LOADOK is posted before the goodId entry below is written, so handleMessage
                    // may run before that map is updated.
                    mHandler.sendEmptyMessage(LOADOK);

                    // The application-wide map stores goodId → bookId when both are non-empty,
                    // replacing any earlier entry for the same goodId.
                    if (!Utils.isNull(ebookOperationBean.bookId) && !Utils.isNull(ebookOperationBean.goodId)) {
                        if (KApp.getApplication().ebookIds.containsKey(ebookOperationBean.goodId)) {
                            KApp.getApplication().ebookIds.remove(ebookOperationBean.goodId);
                        }
                        KApp.getApplication().ebookIds.put(ebookOperationBean.goodId, ebookOperationBean.bookId);
                    }

                } else {
                    mHandler.sendEmptyMessage(LOADFAIL);
                }
            } else {
                mHandler.sendEmptyMessage(LOADFAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn:
                // The button label, set by showViewForGetConentFailed, selects the action: the
                // refresh label retries the request, while the settings label opens network
                // settings.
                if (mNetSettingBtn.getText().equals(
                        getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        requestDate();
                    }
                } else {
                    // The Runnable is called with run() directly, so the settings screen is opened
                    // synchronously on the current thread.
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(EbookFirstOperationModeActivity.this);
                        }
                    }.run();
                }
                break;
            // Logged-in users start payment for the whole package; others are sent to the login
            // screen.
            case R.id.buyButton://购买
                if (BaseUtils.isLogin(this)) {
                    // The package price is passed twice and goodId is passed both as text and as a
                    // value; 21 is the same number RefreshBrocast compares good_type against.
                    Utils.startNewPay(this, ebookOperationBean.goodTitle, ebookOperationBean.goodDesc, ebookOperationBean.price, ebookOperationBean.price, ebookOperationBean.goodId + "", "", 21, ebookOperationBean.goodId);
                } else {
                    //启动登陆页面
                    startActivity(new Intent(EbookFirstOperationModeActivity.this, Login.class));
                }
                break;
            // Opens FCActivity with fixed "menu-read" and tab "1" extras when logged in, otherwise
            // the login screen.
            case R.id.common_title_bar_right_button:
                if (BaseUtils.isLogin(this)) {
                    Intent uploadIntent = new Intent(this,
                            FCActivity.class);
                    uploadIntent.putExtra("fmname", "menu-read");
                    uploadIntent.putExtra("tabid", "1");
                    startActivity(uploadIntent);

                } else {
                    startActivity(new Intent(EbookFirstOperationModeActivity.this,
                            Login.class));
                }

                break;

            // The arrow rotation is picked from isShow before toggle runs: 0° to -180° while
            // collapsed (expanding), and back to 0° while expanded.
            case R.id.showMore:
                if (isShow) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(showMore, "rotation", 0f, -180f).setDuration(200);
                    anim.start();
                } else {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(showMore, "rotation", -180f, 0f).setDuration(200);
                    anim.start();
                }
                toggle();
                break;
            case R.id.buyVipButton:
                EbookOperationBean bean=ebookOperationBean;
                // The package's vipUrl is used when present, otherwise defaultVipUrl.
                Utils.urlJumpVipWeb(this,0,bean!=null&&!Utils.isNull2(bean.vipUrl)?ebookOperationBean.vipUrl:defaultVipUrl,"",-1);
                break;
            default:
                break;
        }

    }

    /**
     * Error state: the retry panel is shown and the progress bar, list and buy bar are hidden; the
     * text depends on whether a network connection exists right now.
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        contentListView.setVisibility(View.GONE);
        buttonRl.setVisibility(View.GONE);
        // Connected means the server gave no usable data, so a refresh is offered; not connected
        // offers the settings screen.
        if (Utils.isNetConnectNoMsg(this)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn
                    .setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView
                    .setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn
                    .setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * Copies one tbBookVOs entry into row from three nested objects: tbBookBasic for book data,
     * tbReadInfo for score and readers, and tbBookLabels for labels. It also records the book's
     * cover and title through RecentWatchingManager.
     */
    private MyNovelBean parseBean(MyNovelBean row, JSONObject object) {
        row.currentPrice = object.optDouble("currentPrice");
        JSONObject rowObj = object.optJSONObject("tbBookBasic");
        // Each parsed book overwrites time_Current with its serverTime, so after the loop it holds
        // the value of the last book in the array.
        row.mLimitServerTime = object.optLong("serverTime");
        time_Current = row.mLimitServerTime;
        // row.price is read from "salePrice" and row.salePrice from "price"; the adapter shows
        // currentPrice and vipPrice, not either of these.
        row.price = "" + rowObj.optDouble("salePrice");
        row.ageAppropriate = rowObj.optString("ageAppropriate");
        row.authorId = rowObj.optString("authorId");
        row.authorName = rowObj.optString("authorName");
        row.bookId = rowObj.optInt("bookId");
        row.copyright = rowObj.optString("copyright");
        row.cover = rowObj.optString("cover");
        row.salePrice = "" + rowObj.optDouble("price");
        row.description = rowObj.optString("description");
        row.words = rowObj.optString("words");
        row.titleCh = rowObj.optString("titleCh");
        row.title = rowObj.optString("title");
        row.authorName = rowObj.optString("authorName");
        row.seriesUrl = rowObj.optString("seriesUrl");
        row.mBenefitUrl = rowObj.optString("benefitUrl");
        row.buyAddr = rowObj.optString("buyAddr");
        row.buyTitle = rowObj.optString("buyTitle");

        row.audioSize = rowObj.optString("audioSize");
        row.audioUrl = rowObj.optString("audioUrl");

        //试听音频的大小、url
        row.tryAudioSize = rowObj.optString("tryAudioSize");
        row.tryAudioUrl = rowObj.optString("tryAudioUrl");

        row.activityUrl = rowObj.optString("activityUrl");


        row.vipPrice =  "" + rowObj.optDouble("vipPrice");

        row.mLimitPrice = ""+rowObj.optDouble("limitPrice");
        row.mLimitStartTime = rowObj.optLong("limitStartTime");
        row.mLimitEndTime = rowObj.optLong("limitEndTime");

        // tbBookBasic and tbReadInfo are required: if either is missing, the dereference throws
        // and parseJson reports LOADFAIL for the whole page.
        JSONObject readObj = object.optJSONObject("tbReadInfo");
        row.score = readObj.optInt("score");//评分
        row.readers = readObj.optString("readers");//在读读者
        RecentWatchingManager.saveBookInfos(row.bookId + "", row.cover, row.title);

        try {
            // Only three fixed label texts are kept, in server order; other labels are dropped,
            // and labelBeans stays unset when the array is missing or empty.
            JSONArray tags = object.optJSONArray("tbBookLabels");
            if (tags != null && tags.length() > 0) {
                row.labelBeans  = new ArrayList<EbookLabelBean>();
                for (int i = 0; i < tags.length(); i++) {
                    JSONObject data = tags.getJSONObject(i);
                    String tag = data.optString("label");
                    if (tag.equals("原版")
                            || tag.equals("音频")
                            || tag.equals("英汉对照")) {
                        row.labelBeans.add(new EbookLabelBean(tag));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Runs on the main thread. LOADOK builds the header, the buy bar and the list from
     * ebookOperationBean; LOADFAIL shows the retry panel; 888 advances time_Current once a second.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LOADOK:
                if (myAdapter != null) {
                    if (!Utils.isNull(ebookOperationBean.imageUrl)) {
                        ImageLoader.getInstances().displayImage(ebookOperationBean.imageUrl, headImage);
                    } else {
                        headImage.setVisibility(View.GONE);
                    }

                    if (!Utils.isNull(ebookOperationBean.description)) {
                        introduction.setText(ebookOperationBean.description);
                        // The full line count can only be read after layout, so the first pre-draw
                        // records it in lines and then limits the text to 3 lines; hasMesure keeps
                        // this from repeating on later draws.
                        introduction.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (!hasMesure) {
                                    lines = introduction.getLineCount();
                                    introduction.setMaxLines(3);
                                    hasMesure = true;
                                    // With 3 or fewer lines there is nothing to expand, so the
                                    // arrow is hidden.
                                    if (lines <= 3) {
                                        showMore.setVisibility(View.GONE);
                                    }
                                }
                                return true;
                            }
                        });
                    } else {
                        introduction.setVisibility(View.GONE);
                        showMore.setVisibility(View.GONE);
                    }

                    // The header is added only when it has an image or a description; refreshData
                    // checks the same condition before removing it, so repeated loads do not add
                    // it twice.
                    if (!Utils.isNull(ebookOperationBean.imageUrl) || !Utils.isNull(ebookOperationBean.description)) {
                        contentListView.addHeaderView(headView);
                    }

                    // Only type 1 packages show a buy bar, and only while buyState is not 1; the
                    // price string becomes, for example, "￥12.0".
                    if(ebookHeadBean.type==1){
                        if (ebookOperationBean.buyState == 1) {
                            buttonRl.setVisibility(View.GONE);
                        } else {
                            buttonRl.setVisibility(View.VISIBLE);
                            buyButton.updateState(2);
                            buyButton.updatePriceText(String.format("￥%s", ebookOperationBean.price), "");
                        }
                    }

                    contentListView.setVisibility(View.VISIBLE);
                    // setAdapter is called on each LOADOK, so the list rebuilds its rows from the
                    // refilled shared list.
                    contentListView.setAdapter(myAdapter);
                    mProgressBar.setVisibility(View.GONE);
                }
                break;
            case LOADFAIL:
                showViewForGetConentFailed();
                break;

            // Each handling increments time_Current by one second, redraws the rows and schedules
            // itself again 1000 ms later, until destroy is set.
            case 888:
                if (!destroy) {
                    time_Current = time_Current + 1;
                    myAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(888, 1000);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the message unmarked as handled by this callback.
        return false;
    }


    /**
     * Reads rows directly from the list it was built with; it has two row kinds, chosen by the
     * bean's isTitle flag.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<MyNovelBean> novelBeans;

        public MyAdapter(ArrayList<MyNovelBean> novelBeans) {
            this.novelBeans = novelBeans;
        }

        @Override
        public int getCount() {
            return novelBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null, so the item click listener reads the bean from
            // ebookOperationBean.myNovelBeans by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (novelBeans.get(position).isTitle) {
                return TYPEFORTITLE;
            } else {
                return TYPEFORCONTANT;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Types 1 and 2 need a count of at least 3, because ListView requires each type value
            // to be smaller than the type count.
            return TYPEFORCONTANT + 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View view = null;
            final MyNovelBean bean = novelBeans.get(position);
            // Each bean is stamped with its adapter position every time its row is bound.
            bean.position = position;
            if (type == TYPEFORTITLE) {
                TitleViewHolder titleViewHolder;
                // ListView passes back only views of the same type, so the tag on a recycled view
                // is always the holder kind that matches this branch.
                if (convertView == null) {
                    titleViewHolder = new TitleViewHolder();
                    view = View.inflate(EbookFirstOperationModeActivity.this, R.layout.story_book_title_layout, null);
                    titleViewHolder.storyBoookTitle = (TextView) view.findViewById(R.id.storyBoookTitle);
                    view.setTag(titleViewHolder);
                } else {
                    view = convertView;
                    titleViewHolder = (TitleViewHolder) view.getTag();
                }
                titleViewHolder.storyBoookTitle.setText(bean.title);
            } else {
                ContantViewHolder contantViewHolder;
                if (convertView == null) {
                    contantViewHolder = new ContantViewHolder();
                    view = View.inflate(EbookFirstOperationModeActivity.this, R.layout.story_list_item, null);
                    contantViewHolder.coverImage = (ImageView) view.findViewById(R.id.coverImage);
                    contantViewHolder.bookName = (TextView) view.findViewById(R.id.bookName);
                    contantViewHolder.appropriateReadingPopulation = (TextView) view.findViewById(R.id.appropriateReadingPopulation);
                    contantViewHolder.bookAuthor = (TextView) view.findViewById(R.id.bookAuthor);
                    contantViewHolder.readNumber = (TextView) view.findViewById(R.id.readNumber);
                    contantViewHolder.read = (TextView) view.findViewById(R.id.read);
                    contantViewHolder.itemImage = (ImageView) view.findViewById(R.id.itemImage);
                    contantViewHolder.vipPrice = (TextView) view.findViewById(R.id.vipPrice);
                    contantViewHolder.specialPriceTv = (TextView) view.findViewById(R.id.specialPriceTv);
                    contantViewHolder.llTag = (LinearLayout) view.findViewById(R.id.ll_tag);
                    view.setTag(contantViewHolder);
                } else {
                    view = convertView;
                    contantViewHolder = (ContantViewHolder) view.getTag();
                }
                contantViewHolder.bookAuthor.setText(bean.titleCh);
                contantViewHolder.bookName.setText(bean.title);
                // Labels are joined with a trailing "/", which is then cut off, for example "a/b/"
                // becomes "a/b"; with no labels the text view keeps whatever a recycled row showed
                // before.
                String tagStr="";
                if (bean.labelBeans  != null && bean.labelBeans.size() > 0) {
                    for (EbookLabelBean tagBean : bean.labelBeans) {
                        tagStr+=tagBean.text+"/";
                    }
                }
                if(!Utils.isNull2(tagStr)){
                    contantViewHolder.appropriateReadingPopulation.setText(tagStr.substring(0,tagStr.length()-1));
                }

                // Both lines fill string resources with format arguments; vipPrice is the text
                // produced from optDouble in parseBean.
                contantViewHolder.readNumber.setText(String.format(getResources().getString(R.string.my_novel_readers), bean.readers));
                contantViewHolder.vipPrice.setText(String.format(getResources().getString(R.string.member_book_price), bean.vipPrice));
                //加载封面
                ImageLoaderUtils.loadImageWithRoundedCorners2(contantViewHolder.coverImage, bean.cover ,21,R.drawable.icon_book_cover_default);

                //活动图片
                if (TextUtils.isEmpty(bean.activityUrl)) {
                    contantViewHolder.itemImage.setVisibility(View.GONE);
                } else {
                    contantViewHolder.itemImage.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(contantViewHolder.itemImage, bean.activityUrl);
                }

                //点击开通
                contantViewHolder.vipPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VIPCenter.startVipActivity(EbookFirstOperationModeActivity.this);
                    }
                });
                // Shows the parsed currentPrice double as text after the currency sign.
                contantViewHolder.specialPriceTv.setText("¥" + bean.currentPrice);
                //读者标签
                setTagsLayout(contantViewHolder.llTag, bean);

            }
            return view;
        }

        class TitleViewHolder {
            TextView storyBoookTitle;//分类标题
        }

        class ContantViewHolder {
            ImageView coverImage;//封面
            TextView bookName;//书名
            TextView appropriateReadingPopulation;//适读人群
            TextView bookAuthor;//作者
            TextView readNumber;//在读
            TextView read;//阅读
            ImageView itemImage;
            TextView vipPrice;
            TextView specialPriceTv;// 限时特惠价
            LinearLayout llTag;
        }
    }

    /**
     * Rebuilds the row's icon strip from scratch, because recycled rows still hold the icons of
     * the book they showed before; each icon gets a 5 dp right margin and a 5 dp top margin.
     */
    private void setTagsLayout(LinearLayout layout, MyNovelBean bean) {
        layout.removeAllViews();
        if (bean.labelBeans  == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = PixelUtils.dpToPx(5f, this);
        params.topMargin = PixelUtils.dpToPx(5f, this);
        int childCount = bean.labelBeans .size();

        for (int i = 0; i < childCount; i++) {
            EbookLabelBean tagBean =  bean.labelBeans .get(i);

            if (tagBean.text.equals("原版")) {
                ImageView icon = new ImageView(layout.getContext());
                icon.setImageResource(R.drawable.library_icon_book_special_mark_original);
                layout.addView(icon, params);
            }
            if (tagBean.text.equals("音频")) {
                ImageView icon = new ImageView(layout.getContext());
                icon.setImageResource(R.drawable.library_icon_book_special_mark_audio);
                layout.addView(icon, params);

            }
            // The third label's icon is added only when the book has fewer than 3 labels, so with
            // all three labels present only two icons appear.
            if (childCount < 3 && tagBean.text.equals("英汉对照")) {
                ImageView icon = new ImageView(layout.getContext());
                icon.setImageResource(R.drawable.library_icon_book_special_mark_cnen);
                layout.addView(icon, params);

            }
        }
    }

    /**
     * Server time in seconds, taken from the last parsed book and advanced by the 888 message.
     */
    private long time_Current;
    /**
     * Full line count of the description, measured once in the pre-draw listener before the limit
     * of 3 lines is applied.
     */
    private int lines;//行数
    /**
     * True while the description is collapsed; the worker thread in toggle flips it after it
     * finishes sending its line steps.
     */
    private boolean isShow = true;
    private Thread thread;
    /**
     * Set after the first pre-draw so that lines is read only once.
     */
    private boolean hasMesure;

    /**
     * Animates the description height by stepping maxLines one line every 20 ms. A background
     * thread sends the line counts to a main-thread handler, which applies them.
     */
    private void toggle() {
        int defmax = 3;
        // Created on the calling (main) thread, so setMaxLines runs on the UI thread even though
        // the messages come from the worker thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int showLines = msg.what;
                introduction.setMaxLines(showLines);
                introduction.postInvalidate();
            }
        };

        if (thread != null) {
            handler.removeCallbacks(thread);
        }
        final int finalDefmax = defmax;
        thread = new Thread() {
            @Override
            public void run() {
                if (isShow) {
                    // Expanding sends lines+1 values starting at 4; for lines = 7 it sends 4, 5,
                    // 6, 7, 8, taking about 100 ms.
                    for (int i = 3; i <= lines; i++) {
                        Message msg = new Message();
                        msg.what = i + 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = false;
                } else {
                    // Collapsing counts down to the 3-line limit; for lines = 7 it sends 6, 5, 4,
                    // 3.
                    for (int j = lines; j > finalDefmax; j--) {
                        Message msg = new Message();
                        msg.what = j - 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = true;
                }
                super.run();
            }
        };
        thread.start();
    }

    /**
     * Set in onDestroy to stop the self-rescheduling 888 message.
     */
    private boolean destroy = false;
    private String defaultVipDs="用词霸会员\n享专属特权";
    private String defaultVipUrl="https://my.shop.example/vip/vip2/#/superMember";
    /**
     * Unregisters the receiver and drops all pending mHandler messages, so a LOADOK or LOADFAIL
     * that arrives late is not handled after destruction.
     */
    @Override
    protected void onDestroy() {
        destroy = true;
        if (refreshBrocast != null) {
            unregisterLocalBroadcast(refreshBrocast);
        }
        clearList(textColor);
        clearList(textBackColor);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Accepts null so onDestroy can call it for lists that were never created when onCreate
     * finished early.
     */
    private void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        // Puts the screen back in the loading state before a new request: buy bar, header, list
        // and retry panel are hidden and the progress bar is shown.
        try {
            //隐藏去购买按钮
            buttonRl.setVisibility(View.GONE);

            //移除头部
            if (!Utils.isNull(ebookOperationBean.imageUrl) || !Utils.isNull(ebookOperationBean.description)) {
                // The check runs on the previous load's values, the same ones that decided whether
                // handleMessage added the header.
                contentListView.removeHeaderView(headView);
            }
            contentListView.setVisibility(View.GONE);
            yd_alert_network.setVisibility(View.GONE);

            mProgressBar.setVisibility(View.VISIBLE);
            requestDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in onCreate for "fresh", "book_State", "buy_success" and the price-wrong action.
     * For type 1 packages, "buy_success", "fresh" and the price-wrong action all reload the page.
     */
    class RefreshBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("buy_success")) {
                if (ebookHeadBean.type == 1) {
                    refreshData();
                }

                // With good_type 21, the value passed by the buy button, each book currently in
                // the list is written to the recent-reading database, walking from the last book
                // to the first.
                int goodtype = intent.getExtras().getInt("good_type", -1);
                Log.d(TAG, "onReceive: goodtype:" + goodtype);
                if (ebookOperationBean.myNovelBeans != null && goodtype == 21) {
                    try {
                        for (int index = ebookOperationBean.myNovelBeans.size() - 1; index >= 0; index--) {
                            MyNovelBean bean = ebookOperationBean.myNovelBeans.get(index);
                            DBManage.getInstance(context).addLastWatchingNovel(context, bean.bookId + "", bean.title, bean.titleCh, bean.cover, 10, 0, false, 0, true, 0);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onReceive: ", e);
                    }

                }
            } else if (intent.getAction().equals("fresh")) {
                // Only type 1 packages reload on this action.
                if (ebookHeadBean.type == 1) {
                    refreshData();
                }
            } else if (intent.getAction().equals("com.velberia.pay.price.wrong")) {
                if (ebookHeadBean.type == 1) {
                    refreshData();
                }
            }

        }
    }

}
