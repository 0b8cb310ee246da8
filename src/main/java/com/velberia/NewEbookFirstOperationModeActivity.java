/*
 * Shows a package of e-books that the user can tick and buy together, with a running total and a
 * discount tier. onCreate reads a head bean from the intent, either serialized or as JSON, and
 * finishes at once if neither gives one. onResume sends a signed GET while the list is empty.
 * parseJson fills the shared ebookOperationBean and posts LOADOK or LOADFAIL to mHandler, whose
 * handleMessage builds the header, the list and the buy bar. Checkbox taps change isCheck,
 * unBuyNumber and idList, then call countMoney. Local broadcasts after a purchase or a price
 * change call refreshData, which sends the request again.
 */
package com.velberia;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.CourseOperationRuleBean;
import com.velberia.bean.EbookHeadBean;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.EbookOperationBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.FadeImageView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the network button, the buy button and the show-more arrow.
 * It is also the callback of mHandler, so every message sent to mHandler ends in handleMessage
 * below.
 */
public class NewEbookFirstOperationModeActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private static final String TAG = "EbookFirstOperation";
    private ListView contentListView;
    private TextView discountText;
    private TextView selectNum;
    private Button buyButton;
    private MyAdapter myAdapter;
    /**
     * Base of the package query. requestDate appends client first with no ampersand, then each
     * later parameter with a leading "&".
     */
    private String host = UrlConst.GOODS_URL + "/api/book/package?";
    /**
     * Message codes that the network callbacks send to mHandler; handleMessage switches on them
     * together with the literal 888.
     */
    private static final int LOADOK = 1;
    private static final int LOADFAIL = 2;
    /**
     * Row view types returned by getItemViewType. Both must stay below getViewTypeCount, which
     * returns 3, or ListView recycling throws.
     */
    private static final int TYPEFORTITLE = 1;
    private static final int TYPEFORCONTANT = 2;
    /**
     * Created while the activity is constructed, so it uses that thread's looper and sends every
     * message to this activity's handleMessage.
     */
    Handler mHandler = new Handler(this);

    private LinearLayout buttonRl;
    private EbookHeadBean ebookHeadBean;
    private EbookOperationBean ebookOperationBean;
    private RefreshBrocast refreshBrocast;
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private ProgressBar mProgressBar;
    private View headView;
    private ImageView headImage, showMore;
    /**
     * isShow true means the introduction is collapsed and the next arrow tap expands it; only the
     * toggle thread flips it. destroy stops the 888 tick once onDestroy has run.
     */
    private boolean isShow = true, destroy = false;
    private TextView introduction;
    /**
     * Full line count of the introduction, measured once before the view is capped at three lines;
     * toggle animates up to and down from this number.
     */
    private int lines;
    private boolean hasMesure;
    /**
     * Most recent toggle worker; each arrow tap makes and starts a new one.
     */
    private Thread thread;
    /**
     * Five-entry palettes that parseBean picks from cyclically with j % 5, so each list needs at
     * least five entries.
     */
    private ArrayList<Integer> textColor, textBackColor;
    /**
     * Set by parseBean to the serverTime of each book it parses, so the last book's value remains;
     * the 888 tick adds one to it each second.
     */
    private long time_Current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here because the 888 tick checks this flag before it schedules itself again.
        destroy = false;
        setContentView(R.layout.new_operation_layout);
        // A serialized bean is used first; the JSON string under web_bean_data_tag is only a
        // fallback when that extra is missing.
        ebookHeadBean = (EbookHeadBean) getIntent().getSerializableExtra("bean");
        if (ebookHeadBean == null){
            String temp = getIntent().getStringExtra("web_bean_data_tag");
            if (!Utils.isNull(temp)){
                try {
                    JSONObject object = new JSONObject(temp);
                    ebookHeadBean = new EbookHeadBean();
                    Utils.setBeanFiledValue(ebookHeadBean, object);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is turned back into null so that the check below finishes
                    // the activity instead of running with a half-filled bean.
                    ebookHeadBean = null;
                }
            }
        }
        // The request needs mapId and type from this bean, so without it the activity closes
        // before any view is looked up or any receiver is registered.
        if (ebookHeadBean == null) {
            finish();
            return;
        } else {
            Log.d(TAG, "{activity:com.velberia.EbookFirstOperationModeActivity,web_bean_data_tag:{mapId=" + ebookHeadBean.mapId + ",type=" + ebookHeadBean.type + ",jumpTitle:" + ebookHeadBean.jumpTitle + "}}");
        }

        setTitle(ebookHeadBean.jumpTitle);
        discountText = (TextView) findViewById(R.id.discountText);
        selectNum = (TextView) findViewById(R.id.selectNum);
        buyButton = (Button) findViewById(R.id.buyButton);
        buyButton.setOnClickListener(this);
        contentListView = (ListView) findViewById(R.id.contentListView);
        mProgressBar = (ProgressBar) findViewById(R.id.book_sort_progressbar);
        yd_alert_network = (RelativeLayout) findViewById(R.id.opera_alert_network);
        mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        buttonRl = (LinearLayout) findViewById(R.id.buttonRl);
        // Colour and background resources for label chips; the same index is used in both lists,
        // so each colour pairs with the matching background.
        textColor = new ArrayList<>();
        textColor.add(R.color.my_novel_common_color_green_text_1);
        textColor.add(R.color.my_novel_common_color_green_text_2);
        textColor.add(R.color.my_novel_common_color_green_text_3);
        textColor.add(R.color.my_novel_common_color_green_text_4);
        textColor.add(R.color.my_novel_common_color_green_text_5);
        textBackColor = new ArrayList<>();
        textBackColor.add(R.drawable.novel_list_age_bg_shape_1);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_2);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_3);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_4);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_5);

        // The header is inflated once here but only added to the list in handleMessage, and only
        // when there is an image or a description to show.
        headView = View.inflate(this, R.layout.opera_layout_head_view, null);
        headImage = (ImageView) headView.findViewById(R.id.headImage);
        introduction = (TextView) headView.findViewById(R.id.introduction);
        showMore = (ImageView) headView.findViewById(R.id.showMore);
        showMore.setOnClickListener(this);

        ebookOperationBean = new EbookOperationBean();
        // The adapter holds the same list object that parseJson clears and refills in place, so
        // reloads show up without creating a new adapter.
        myAdapter = new MyAdapter(ebookOperationBean.myNovelBeans);
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows count in the list position. With a header, tapping the first book
                // gives 1 - 1 = 0, and tapping the header gives -1, which is ignored.
                position = position - contentListView.getHeaderViewsCount();
                if (position >= 0) {
                    MyNovelBean novelBean = ebookOperationBean.myNovelBeans.get(position);
                    Intent intent = new Intent(NewEbookFirstOperationModeActivity.this, BookDetailActivity.class);
                    intent.putExtra("bean", novelBean);
                    startActivity(intent);
                    // Counts book taps under a fixed statistics key.
                    Utils.addIntegerTimes(NewEbookFirstOperationModeActivity.this, "newbookpack_bookclick", 1);
                }
            }
        });

        // One receiver handles refresh, book state, purchase success and price-mismatch actions;
        // RefreshBrocast sorts them by action.
        IntentFilter fliter = new IntentFilter("fresh");
        fliter.addAction("book_State");
        fliter.addAction("buy_success");
        fliter.addAction("com.velberia.pay.price.wrong");
        refreshBrocast = new RefreshBrocast();
        // Registered through the base activity and unregistered in onDestroy with the same
        // receiver instance.
        registerLocalBroadcast(refreshBrocast, fliter);

    }

    @Override
    protected void onResume() {
        // Loads only while the adapter has no rows, so returning from a book detail page keeps the
        // current list. A server reply with no books therefore triggers a new request on every
        // resume.
        if ((myAdapter != null) && (myAdapter.getCount() == 0)) {
            if (Utils.isNetConnectNoMsg(this)) {
                yd_alert_network.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                requestDate();
            } else {
                // Offline on entry, so the error panel is shown and its button is set to open
                // network settings.
                showViewForGetConentFailed();
            }
        }
        super.onResume();
    }


    /**
     * request current data
     */
    private void requestDate() {
        String versionName = Utils.getVersionName(this);
        String sv = Build.VERSION.RELEASE;
        StringBuffer sb = new StringBuffer();
        // client=1 is the first parameter, directly after the "?" already in host.
        sb.append(host).append("client=" + 1);
        String key = Const.AUTH_SECRET;
        // Whole seconds since the epoch. The same string goes into the query and into the
        // signature, so the server can rebuild the hash.
        long time = System.currentTimeMillis() / 1000;
        String timestamp = String.valueOf(time);
        sb.append("&timestamp=" + timestamp);
        sb.append("&uid=" + Utils.getUID());
        sb.append("&uuid=" + Utils.getUUID(KApp.getApplication()));
        sb.append("&v=" + versionName);
        sb.append("&sv=" + sv);
        final String evkey = "YOUR_APP_KEY";
        sb.append("&key=" + evkey);
        sb.append("&mapId=" + ebookHeadBean.mapId);
        sb.append("&type=" + ebookHeadBean.type);

        // Signed string is app key, timestamp, secret, uid and type concatenated in that order.
        // mapId is sent but not signed, and the secret itself is only hashed, never put into the
        // query.
        String signature = evkey + timestamp + key + Utils.getUID() + ebookHeadBean.type;
        sb.append("&signature=" + MD5Calculator.calculateMD5(signature));

        // The user token travels as a header, not as a query parameter.
        OkHttpUtils.get().url(sb.toString()).addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Network errors and failures in parseJson both end in LOADFAIL, which shows the
                // error panel.
                mHandler.sendEmptyMessage(LOADFAIL);
            }

            @Override
            public void onResponse(String s) {
                try {
                    parseJson(s);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(LOADFAIL);
                }
            }
        });
    }

    private void parseJson(String json) {
        try {
            if (!Utils.isNull(json)) {
                JSONObject object = new JSONObject(json);
                // A missing data, message, content or tbBookList object makes the next access
                // throw; the catch at the end turns that into LOADFAIL.
                JSONObject data = object.optJSONObject("data");
                int status = data.optInt("status");
                // Only status 1 is treated as success; every other value shows the error panel.
                if (status == 1) {
                    JSONObject message = data.optJSONObject("message");
                    JSONObject content = message.optJSONObject("content");
                    JSONObject bookList = content.optJSONObject("tbBookList");
                    JSONArray bookArrays = content.optJSONArray("tbBookVOs");
                    ebookOperationBean.benefitHint0 = content.optString("benefitHint0");
                    ebookOperationBean.benefitHint1 = content.optString("benefitHint1");
                    ebookOperationBean.benefitHintOther = content.optString("benefitHintOther");
                    // buyState 1 is read elsewhere as the whole package already bought, which
                    // hides the buy bar and every checkbox.
                    ebookOperationBean.buyState = content.optInt("buyState");
                    ebookOperationBean.unBuyNumber = content.optInt("unBuyNumber");
                    ebookOperationBean.priceDiscount = content.optDouble("priaseDiscount");
                    // Discount tiers, each a range of selected-book counts with one discount
                    // factor; countMoney picks the first tier whose range holds the current count.
                    JSONArray headArrays = content.optJSONArray("tbBookPackageDiscountList");
                    if (ebookOperationBean.ruleList != null) {
                        ebookOperationBean.ruleList.clear();
                    }
                    // A missing tier array leaves ruleList empty, and countMoney then uses a
                    // factor of 1.
                    for (int i = 0; headArrays != null && i < headArrays.length(); i++) {
                        JSONObject item = headArrays.optJSONObject(i);
                        CourseOperationRuleBean rule = new CourseOperationRuleBean();
                        rule.discount = item.optDouble("discount");
                        rule.startNumber = item.optInt("startNumber");
                        rule.endNumber = item.optInt("endNumber");
                        ebookOperationBean.ruleList.add(rule);
                    }
                    ebookOperationBean.bookId = bookList.optString("bookId");
                    ebookOperationBean.description = bookList.optString("description");
                    ebookOperationBean.goodId = bookList.optString("goodId");
                    ebookOperationBean.imageUrl = bookList.optString("imageUrl");
                    // optDouble returns NaN for a missing key, so the price string becomes "NaN"
                    // rather than empty. A value of 12 becomes "12.0".
                    ebookOperationBean.price = bookList.optDouble("price") + "";
                    ebookOperationBean.buttonTitle = content.optString("buttonTitlePackage");
                    ebookOperationBean.goodDesc = bookList.optString("goodDesc");
                    ebookOperationBean.goodTitle = bookList.optString("goodTitle");
                    ebookOperationBean.vipDesc = bookList.optString("vipDesc");
                    ebookOperationBean.vipUrl = bookList.optString("vipUrl");
                    // The book list is cleared before it is refilled, so a reload through
                    // refreshData does not repeat books. The rule list is likewise cleared
                    // before its tiers are added, so a reload replaces the old ones.
                    if (ebookOperationBean.myNovelBeans != null && ebookOperationBean.myNovelBeans.size() > 0) {
                        ebookOperationBean.myNovelBeans.clear();
                    }
                    // tbBookVOs must be present; a missing array throws here and the whole load
                    // ends in LOADFAIL.
                    for (int i = 0; i < bookArrays.length(); i++) {
                        MyNovelBean novelBean = new MyNovelBean();
                        parseBean(novelBean, bookArrays.getJSONObject(i));
                        ebookOperationBean.myNovelBeans.add(novelBean);
                    }
                    // Posted before the ebookIds update below, so handleMessage may run before or
                    // after that update.
                    mHandler.sendEmptyMessage(LOADOK);
                    if (!Utils.isNull(ebookOperationBean.bookId) && !Utils.isNull(ebookOperationBean.goodId)) {
                        // Maps goodId to bookId in the application-wide ebookIds map, replacing
                        // any older entry, and only when both ids are non-empty.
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
                // The button label was set by showViewForGetConentFailed. The refresh label means
                // the network was up and only data failed, so a tap retries; any other label opens
                // the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    // The visibility check stops a second tap from sending a duplicate request
                    // while the panel is already hidden.
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        requestDate();
                    }
                } else {
                    Runnable networkTask = new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(NewEbookFirstOperationModeActivity.this);
                        }
                    };
                    // The runnable is run directly on the current thread; no background thread is
                    // involved.
                    networkTask.run();
                }
                break;
            case R.id.buyButton:
                if (BaseUtils.isLogin(this)) {
                    // Checked book ids are joined with commas: the first one goes in bare and
                    // later ones after a comma. Checked books 5 and 9 give "5,9".
                    String bookIds = "";
                    if (ebookOperationBean.myNovelBeans != null) {
                        for (MyNovelBean b : ebookOperationBean.myNovelBeans) {
                            if (b.isCheck) {
                                if (Utils.isNull2(bookIds)) {
                                    bookIds += b.bookId;
                                } else {
                                    bookIds += ("," + b.bookId);
                                }
                            }
                        }
                    }
                    // priceDiscount, in hundredths as set by countMoney, is passed for both price
                    // arguments. Good type 23 is the same value the receiver handles after
                    // buy_success.
                    Utils.startPay(this, ebookOperationBean.goodTitle, ebookOperationBean.goodDesc, "" + ebookOperationBean.priceDiscount, "" + ebookOperationBean.priceDiscount, ebookOperationBean.goodId + "", bookIds, 23);
                } else {
                    Intent loginIntent = new Intent(this, Login.class);
                    startActivity(loginIntent);
                }
                // Counted for every tap, whether the user was logged in or sent to the login page.
                Utils.addIntegerTimes(NewEbookFirstOperationModeActivity.this, "newbookpack_btn_buyclick", 1);
                break;
            case R.id.showMore:
                // Rotates the arrow from the current isShow value. The flag itself is only flipped
                // when the toggle thread finishes its loop.
                if (isShow) {
                    ObjectAnimator.ofFloat(showMore, "rotation", 0, -180).setDuration(200).start();
                } else {
                    ObjectAnimator.ofFloat(showMore, "rotation", -180, 0).setDuration(200).start();
                }
                toggle();
                break;

        }
    }

    /**
     * Hides the list and the buy bar, then sets the panel text from connectivity. onClick later
     * reads the button label that is set here to choose between retrying and opening settings.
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
        if (Utils.isNetConnectNoMsg(this)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * parse bean
     */
    private MyNovelBean parseBean(MyNovelBean novelBean, JSONObject item) {
        // Any non-zero isBuy counts as bought; zero or a missing key counts as not bought.
        novelBean.isBuy = item.optInt("isBuy") == 0 ? false : true;
        novelBean.currentPrice = item.optDouble("currentPrice");
        // tbBookBasic and tbReadInfo must both be present. A missing one makes the next access
        // throw, which parseJson turns into LOADFAIL.
        JSONObject novel = item.optJSONObject("tbBookBasic");

        novelBean.mLimitServerTime = item.optLong("serverTime");
        // Overwritten for every book, so after the loop time_Current holds the serverTime of the
        // last book in the array.
        time_Current = novelBean.mLimitServerTime;
        novelBean.price = novel.optDouble("salePrice") + "";
        novelBean.ageAppropriate = novel.optString("ageAppropriate");  //适读人群
        novelBean.authorId = novel.optString("authorId");
        novelBean.authorName = novel.optString("authorName");
        // optInt gives 0 when bookId is missing; that 0 is then used as the id in idList, in
        // purchase strings and in the reading cache.
        novelBean.bookId = novel.optInt("bookId");
        novelBean.copyright = novel.optString("copyright");  //版权信息
        novelBean.cover = novel.optString("cover");
        novelBean.salePrice = novel.optDouble("price") + "";
        novelBean.description = novel.optString("description");
        novelBean.words = novel.optString("words");
        novelBean.titleCh = novel.optString("titleCh");//中文名字
        novelBean.title = novel.optString("title");
        novelBean.authorName = novel.optString("authorName");//作者名字
        novelBean.seriesUrl = novel.optString("seriesUrl");
        novelBean.mBenefitUrl = novel.optString("benefitUrl");
        novelBean.buyAddr = novel.optString("buyAddr");
        novelBean.buyTitle = novel.optString("buyTitle");
        novelBean.audioSize = novel.optString("audioSize");
        novelBean.audioUrl = novel.optString("audioUrl");
        novelBean.tryAudioSize = novel.optString("tryAudioSize");
        novelBean.tryAudioUrl = novel.optString("tryAudioUrl");
        novelBean.activityUrl = novel.optString("activityUrl");
        novelBean.vipPrice = novel.optDouble("vipPrice") + "";
        novelBean.mLimitPrice = novel.optDouble("limitPrice") + "";
        novelBean.mLimitStartTime = novel.optLong("limitStartTime");
        novelBean.mLimitEndTime = novel.optLong("limitEndTime");

        JSONObject readInfo = item.optJSONObject("tbReadInfo");
        novelBean.score = readInfo.optInt("score");
        novelBean.readers = readInfo.optString("readers");
        JSONArray labelArrays = item.optJSONArray("tbBookLabels");
        // Stores id, cover and title for each parsed book, including books the user never opens.
        RecentWatchingManager.saveBookInfos(novelBean.bookId + "", novelBean.cover, novelBean.title);

        if (labelArrays != null) {
            ArrayList<EbookLabelBean> labelBeans = new ArrayList<>();
            for (int j = 0; j < labelArrays.length(); j++) {
                EbookLabelBean labelBean = new EbookLabelBean();
                JSONObject temp = labelArrays.optJSONObject(j);
                labelBean.text = temp.optString("label");
                // Label colours repeat every five labels: the sixth label (j = 5) gets the first
                // colour and background again.
                labelBean.textColor = textColor.get(j % 5);
                labelBean.backColor = textBackColor.get(j % 5);
                labelBeans.add(labelBean);
            }
            novelBean.labelBeans = labelBeans;
        }
        // idList holds books the user unticked earlier. On a reload they stay unticked and the
        // server count drops by one each, so 4 unbought books with one unticked gives 3.
        if (idList != null && idList.contains(novelBean.bookId) && !novelBean.isBuy) {
            ebookOperationBean.unBuyNumber--;
            novelBean.isCheck = false;
        }
        // Bought books are forced unchecked, so they never enter the total, the id string or the
        // checked purchase record.
        if (novelBean.isBuy) {
            novelBean.isCheck = false;
        }
        return novelBean;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LOADFAIL:
                // The error panel decides its own text from connectivity.
                showViewForGetConentFailed();
                break;
            case LOADOK:
                // Builds the header, the buy bar and the list from the freshly parsed
                // ebookOperationBean.
                if (null != myAdapter) {
                    if (!Utils.isNull(ebookOperationBean.imageUrl)) {
                        ImageLoader.getInstances().displayImage(ebookOperationBean.imageUrl, headImage);
                    } else {
                        headImage.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(ebookOperationBean.description)) {
                        introduction.setText(ebookOperationBean.description);
                        // On the first pre-draw the text has no line cap, so getLineCount gives
                        // the full count. It is then capped at 3, and hasMesure stops later passes
                        // from measuring the capped view. The listener returns true so the frame
                        // still draws.
                        introduction.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (!hasMesure) {
                                    lines = introduction.getLineCount();
                                    introduction.setMaxLines(3);
                                    hasMesure = true;
                                    // Three lines or fewer fit without expanding, so the arrow is
                                    // hidden.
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

                    // Uses the same condition as refreshData when it removes the header, so each
                    // reload removes exactly what an earlier load added.
                    if (!Utils.isNull(ebookOperationBean.imageUrl) || !Utils.isNull(ebookOperationBean.description)) {
                        contentListView.addHeaderView(headView);
                    }
                    // The buy bar exists only for type 1 pages, and is hidden once the whole
                    // package is bought (buyState 1).
                    if (ebookHeadBean.type == 1) {
                        if (ebookOperationBean.buyState == 1) {
                            buttonRl.setVisibility(View.GONE);
                        } else {
                            Utils.addIntegerTimes(NewEbookFirstOperationModeActivity.this, "newbookpack_btnshow", 1);
                            if (idList.size() > 0) {
                                // countMoney fills the discount hint, the selected count and the
                                // button state before the bar becomes visible.
                                countMoney();
                            } else {
                                countMoney();
                            }
                            // Uses a fixed fallback label when the server sends no button title.
                            buyButton.setText(Utils.isNull2(ebookOperationBean.buttonTitle) ? "支付" : ebookOperationBean.buttonTitle);
                            buttonRl.setVisibility(View.VISIBLE);
                        }
                    }
                    contentListView.setVisibility(View.VISIBLE);
                    // Set after any addHeaderView call, since older ListView versions reject
                    // adding a header once an adapter is set.
                    contentListView.setAdapter(myAdapter);
                    mProgressBar.setVisibility(View.GONE);
                }
                break;
            // One-second tick: it adds one to time_Current, redraws the rows and schedules itself
            // again until destroy is set. onDestroy also removes any pending tick.
            case 888:
                if (!destroy) {
                    time_Current += 1;
                    myAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(888, 1000);
                }
                break;
        }
        // Returning false lets Handler call its own handleMessage too, which does nothing for this
        // handler.
        return false;
    }

    /**
     * Expands or collapses the introduction one line at a time.
     */
    private void toggle() {
        // Made on the UI thread, since toggle runs from onClick, so setMaxLines runs there; the
        // worker thread only sends line counts as message codes.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                final int what = msg.what;
                introduction.setMaxLines(what);
                introduction.postInvalidate();
            }
        };
        if (thread != null) {
            handler.removeCallbacks(thread);
        }
        thread = new Thread() {
            public void run() {
                // Expanding checks i and then increments it, so with lines = 6 the messages carry
                // 4, 5, 6 and 7. A cap above the real line count shows the full text.
                if (isShow) {
                    int i = 3;
                    while (i++ <= lines) {
                        Message message = new Message();
                        message.what = i;

                        handler.sendMessage(message);
                        try {
                            // A 20 ms gap between steps spreads the animation over time.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Set on the worker thread after the loop, so the arrow direction follows the
                    // finished state.
                    isShow = false;

                } else {
                    // Collapsing checks i and then decrements it, so with lines = 6 the messages
                    // carry 5, 4 and 3, ending at the three-line cap used when the text was first
                    // measured.
                    int i = lines;
                    while (i-- >= 4) {
                        Message message = new Message();
                        message.what = i;

                        handler.sendMessage(message);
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
     * Inner class that reads the activity's ebookOperationBean, idList and resources directly, as
     * well as its own list.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<MyNovelBean> novelBeans;

        public MyAdapter(ArrayList<MyNovelBean> novelBeans) {
            this.novelBeans = novelBeans;
        }

        @Override
        public int getCount() {
            // Counts only books; ListView adds the header row on top of this number.
            return novelBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows flagged isTitle use the title layout; every other row uses the book layout with
            // price and checkbox.
            if (novelBeans.get(position).isTitle) {
                return TYPEFORTITLE;
            } else {
                return TYPEFORCONTANT;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            int type = getItemViewType(position);
            final MyNovelBean bean = novelBeans.get(position);
            // Stores the current row index on the bean each time the row is drawn.
            bean.position = position;
            if (type == TYPEFORTITLE) {
                final TitleViewHolder holder;
                if (convertView == null) {
                    holder = new TitleViewHolder();
                    convertView = View.inflate(NewEbookFirstOperationModeActivity.this, R.layout.story_book_title_layout, null);
                    holder.storyBoookTitle = (TextView) convertView.findViewById(R.id.storyBoookTitle);
                    convertView.setTag(holder);
                } else {
                    holder = (TitleViewHolder) convertView.getTag();
                }
                holder.storyBoookTitle.setText(bean.title);
            } else {
                final ContantViewHolder holder;
                if (convertView == null) {
                    holder = new ContantViewHolder();
                    convertView = View.inflate(NewEbookFirstOperationModeActivity.this, R.layout.new_operation_item, null);
                    holder.coverImage = (FadeImageView) convertView.findViewById(R.id.coverImage);
                    holder.bookName = (TextView) convertView.findViewById(R.id.bookName);
                    holder.appropriateReadingPopulation = (TextView) convertView.findViewById(R.id.appropriateReadingPopulation);
                    holder.bookAuthor = (TextView) convertView.findViewById(R.id.bookAuthor);
                    holder.bookWordCount = (TextView) convertView.findViewById(R.id.bookWordCount);
                    holder.readNumber = (TextView) convertView.findViewById(R.id.readNumber);
                    holder.marketPrice = (TextView) convertView.findViewById(R.id.marketPrice);
                    holder.underline = convertView.findViewById(R.id.underline);
                    holder.read = (TextView) convertView.findViewById(R.id.read);
                    holder.readLinear = (LinearLayout) convertView.findViewById(R.id.readLinear);
                    holder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
                    holder.vipPrice = (TextView) convertView.findViewById(R.id.vipPrice);
                    holder.specialPriceTv = (TextView) convertView.findViewById(R.id.specialPriceTv);
                    holder.countDownTv = (TextView) convertView.findViewById(R.id.countDownTv);

                    holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
                    holder.hasLabel = (TextView) convertView.findViewById(R.id.hasLabel);
                    convertView.setTag(holder);
                } else {
                    holder = (ContantViewHolder) convertView.getTag();
                }

                // The view named bookAuthor shows titleCh, and bookName shows title.
                holder.bookAuthor.setText(bean.titleCh);

                holder.bookName.setText(bean.title);
                String appropriates = "";
                // Labels are joined with "/" and the trailing slash is cut, so labels A and B give
                // "A/B".
                if (bean.labelBeans != null && bean.labelBeans.size() > 0) {
                    for (EbookLabelBean l : bean.labelBeans) {
                        appropriates += (l.text + "/");
                    }
                }
                if (!Utils.isNull2(appropriates)) {
                    holder.appropriateReadingPopulation.setText(appropriates.substring(0, appropriates.length() - 1));
                }
                holder.bookWordCount.setText(bean.words + " headwords");
                // Strike-through plus anti-aliasing on the market price paint.
                holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // vipPrice is a string, possibly "NaN" when the server omitted it, inserted into
                // the member price resource.
                holder.vipPrice.setText(String.format(getResources().getString(R.string.member_book_price), bean.vipPrice));
                if (ImageLoader.getInstances() != null) {
                    ImageLoader.getInstances().displayImage(bean.cover, holder.coverImage);
                }
                // The first book row has no divider above it.
                if (position == 0) {
                    holder.underline.setVisibility(View.GONE);
                } else {
                    holder.underline.setVisibility(View.VISIBLE);
                }

                // buttonShowType 0 shows the struck market price; 1 and 2 hide it and show the
                // action area with a download or read label.
                switch (bean.buttonShowType) {

                    case 0:
                        holder.readLinear.setVisibility(View.GONE);
                        holder.marketPrice.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.readLinear.setVisibility(View.VISIBLE);
                        holder.read.setText(getResources().getString(R.string.ebook_download_start));
                        holder.marketPrice.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.readLinear.setVisibility(View.VISIBLE);
                        holder.read.setText(getResources().getString(R.string.immediately_read));
                        holder.marketPrice.setVisibility(View.GONE);
                        break;
                }

                // Tapping the member price opens the VIP page.
                holder.vipPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VIPCenter.startVipActivity(NewEbookFirstOperationModeActivity.this);
                    }
                });

                holder.countDownTv.setVisibility(View.GONE);
                // Shows currentPrice after a currency sign, so 9.9 is shown as "¥9.9".
                holder.specialPriceTv.setText("¥" + bean.currentPrice);

                // Clears any listener left on a recycled row, so bought rows and fully bought
                // packages get no tap handler.
                holder.checkbox.setOnClickListener(null);
                // A fully bought package hides both the bought label and the checkbox on every
                // row.
                if (ebookOperationBean.buyState == 1) {
                    holder.hasLabel.setVisibility(View.GONE);
                    holder.checkbox.setVisibility(View.GONE);
                } else {
                    // Bought books show the bought label in place of a checkbox.
                    if (bean.isBuy) {
                        holder.hasLabel.setVisibility(View.VISIBLE);
                        holder.checkbox.setVisibility(View.GONE);
                    } else {
                        holder.hasLabel.setVisibility(View.GONE);
                        holder.checkbox.setVisibility(View.VISIBLE);
                        if (bean.isCheck) {
                            holder.checkbox.setBackgroundResource(R.drawable.course_select_2);
                            holder.checkbox.setImageResource(R.drawable.course_select_1);
                            holder.checkbox.getBackground().setColorFilter(getResources().getColor(ThemeUtil.getThemeResourceId(NewEbookFirstOperationModeActivity.this, R.color.color_11)), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            holder.checkbox.setBackgroundResource(0);
                            holder.checkbox.setImageResource(R.drawable.course_unselect);
                        }
                        // Widens the checkbox touch area by 75 on each side, so small taps near
                        // the box still hit.
                        Utils.expandViewTouchDelegate(holder.checkbox, 75, 75, 75, 75);
                        holder.checkbox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unticking lowers unBuyNumber and records the id in idList, so a
                                // reload keeps the book unticked. Ticking does the reverse.
                                if (bean.isCheck) {
                                    holder.checkbox.setBackgroundResource(0);
                                    holder.checkbox.setImageResource(R.drawable.course_unselect);
                                    bean.isCheck = false;
                                    ebookOperationBean.unBuyNumber--;
                                    idList.add(bean.bookId);
                                    Utils.addIntegerTimes(NewEbookFirstOperationModeActivity.this, "newbookpack_deselect", 1);
                                } else {
                                    holder.checkbox.setBackgroundResource(R.drawable.course_select_2);
                                    holder.checkbox.setImageResource(R.drawable.course_select_1);
                                    holder.checkbox.getBackground().setColorFilter(getResources().getColor(ThemeUtil.getThemeResourceId(NewEbookFirstOperationModeActivity.this, R.color.color_11)), PorterDuff.Mode.SRC_ATOP);
                                    bean.isCheck = true;
                                    ebookOperationBean.unBuyNumber++;
                                    idList.remove(bean.bookId);
                                    Utils.addIntegerTimes(NewEbookFirstOperationModeActivity.this, "newbookpack_select", 1);
                                }
                                // Recomputes the total, the discount hint and the selected count
                                // after each tap.
                                countMoney();
                            }
                        });
                    }
                }
            }
            return convertView;
        }

        class TitleViewHolder {
            TextView storyBoookTitle;

        }

        class ContantViewHolder {
            FadeImageView coverImage;
            TextView bookName;
            TextView appropriateReadingPopulation;
            TextView bookAuthor;
            TextView bookWordCount;
            TextView readNumber;
            TextView marketPrice;
            View underline;
            TextView read;
            LinearLayout readLinear;
            ImageView itemImage;
            TextView vipPrice;
            TextView specialPriceTv;
            TextView countDownTv;
            ImageView checkbox;
            TextView hasLabel;
        }

        /**
         * Takes a count of seconds and shows hours and minutes, each padded to two digits. For
         * example, 3725 gives serverTime_m 62 and serverTime_h 1, so day holds "01" and hour holds
         * "02". A count of zero or less hides the view.
         */
        public void updateTextView(long ms, TextView tv) {
            long serverTime_s = ms / 1;
            if (serverTime_s <= 0) {
                tv.setVisibility(View.GONE);
            } else {
                long serverTime_m = serverTime_s / 60;
                long s0 = serverTime_s % 60;
                String minu = "";
                if (s0 < 10) {
                    minu += "0" + s0;
                } else if (s0 == 10) {
                    minu += "0" + s0;
                } else {
                    minu = s0 + "";
                }

                long serverTime_h = serverTime_m / 60;
                long m0 = serverTime_m % 60;
                String hour = "";
                if (m0 < 10) {
                    hour += "0" + m0;
                } else {
                    hour += m0;
                }

                String day = "";
                if (serverTime_h < 10) {
                    day += "0" + serverTime_h;
                } else {
                    day += serverTime_h;
                }
                tv.setText("还剩" + day + "小时" + hour + "分");
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Set first so that a tick already in the queue will not schedule itself again.
        destroy = true;
        if (null != refreshBrocast) {
            unregisterLocalBroadcast(refreshBrocast);
        }
        // idList lives only as long as this activity, so unticked choices are not carried to the
        // next visit.
        if (idList != null) {
            idList.clear();
        }
        clearList(textColor);
        clearList(textBackColor);
        // Drops pending LOADOK, LOADFAIL and 888 messages so none of them touch views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Ids of books the user unticked. As a set, repeated taps store each id once, and parseBean
     * reads it on every reload.
     */
    private Set<Integer> idList = new HashSet<>();

    /**
     * Accepts null so teardown works even when onCreate finished before the lists were made.
     */
    private void clearList(List l) {
        if (l != null) {
            l.clear();
        }
    }

    private String defaultVipDs = "用词霸会员\n享专属特权", defaultVipUrl = "http://members.example/vip/members.html";


    /**
     * Builds a signed query for the purchase status of goodId. The hash is the app key, timestamp,
     * secret, uid and goodId concatenated, and the timestamp is appended after the signature.
     */
    private String getBookStatusUrl() {
        StringBuffer buf = new StringBuffer();
        String uid = Utils.getUID();
        buf.append(UrlConst.SERVICE_URL + "/yuedu/book/isbuy/v2?").append("uid=" + uid).append("&bookId=" + ebookOperationBean.goodId).append("&key=" + "YOUR_APP_KEY");
        String key = Const.AUTH_SECRET;
        long time = System.currentTimeMillis() / 1000;
        String timestamp = String.valueOf(time);
        buf.append("&signature=" + MD5Calculator.calculateMD5("YOUR_APP_KEY" + timestamp + key + uid + ebookOperationBean.goodId));
        buf.append("&timestamp=" + timestamp);
        return buf.toString();
    }


    /**
     * Reacts to purchase success by recording books in the reading database, then reloads type 1
     * pages. fresh and the price-mismatch action only reload.
     */
    class RefreshBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("buy_success")) {
                // Defaults to -1 when good_type is absent, which matches neither branch below.
                int goodType = intent.getExtras().getInt("good_type", -1);
                Log.d(TAG, "onReceive: goodtype:" + goodType);
                // Type 21 records every book in the list. The loop runs from the end, so the first
                // book is written last, and index 0 uses the shorter call.
                if (ebookOperationBean.myNovelBeans != null && goodType == 21) {
                    try {
                        Log.d(TAG, "onReceive: ebookOperationBean.myNovelBeans.size():" + ebookOperationBean.myNovelBeans.size());
                        for (int i = ebookOperationBean.myNovelBeans.size() - 1; i >= 0; i--) {
                            MyNovelBean b = ebookOperationBean.myNovelBeans.get(i);
                            if (i == 0) {
                                DBManage.getInstance(context).addLastWatchingNovel(context, b.bookId + "", b.title, b.titleCh, b.cover, 10, 0, false, 0, true, 0);
                            } else {
                                DBManage.getInstance(context).addLastWatchingNovel(context, b.bookId + "", b.title, b.titleCh, b.cover, 10, 0, false, 0, true, 0, System.currentTimeMillis(), true, false);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onReceive: ", e);
                    }
                }

                // Type 23 is the code passed to startPay above, and only books still ticked are
                // recorded, since those are the ones the payment covered.
                if (ebookOperationBean.myNovelBeans != null && goodType == 23) {
                    try {
                        Log.d(TAG, "onReceive2222: ebookOperationBean.myNovelBeans.size():" + ebookOperationBean.myNovelBeans.size());
                        for (int i = ebookOperationBean.myNovelBeans.size() - 1; i >= 0; i--) {
                            MyNovelBean b = ebookOperationBean.myNovelBeans.get(i);
                            if (b.isCheck) {
                                Log.d(TAG, "onReceive2222: myNovelBean will add title:" + b.title + ", i:" + i);
                                if (i == 0) {
                                    DBManage.getInstance(context).addLastWatchingNovel(context, b.bookId + "", b.title, b.titleCh, b.cover, 10, 0, false, 0, true, 0);
                                } else {
                                    DBManage.getInstance(context).addLastWatchingNovel(context, b.bookId + "", b.title, b.titleCh, b.cover, 10, 0, false, 0, true, 0, System.currentTimeMillis(), true, false);
                                }
                            } else {
                                Log.e(TAG, "onReceive2222: myNovelBean not checked! title:" + b.title + ", i:" + i);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onReceive: ", e);
                    }
                }

                // Only type 1 pages reload, since only they show a buy bar.
                if (ebookHeadBean.type == 1) {
                    refreshData();
                }
            } else if (intent.getAction().equals("fresh")) {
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

    /**
     * Hides the bar and the list, removes the header under the same condition used when it was
     * added, shows the spinner and sends the request again. LOADOK then adds the header back.
     */
    private void refreshData() {
        try {
            buttonRl.setVisibility(View.GONE);
            if (!Utils.isNull(ebookOperationBean.imageUrl) || !Utils.isNull(ebookOperationBean.description)) {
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

    private void countMoney() {
        // VIP levels 1 and 3 pay the lower of currentPrice and vipPrice; other levels pay
        // currentPrice.
        int temp = Utils.getVipLevel(this);
        if (ebookOperationBean.myNovelBeans != null) {
            double sum = 0;
            int num = 0;
            double v = 1;
            for (MyNovelBean b : ebookOperationBean.myNovelBeans) {
                if (b.isCheck) {
                    num++;
                    if (temp == 1 || temp == 3) {
                        // A "NaN" vipPrice parses to NaN, and any comparison with NaN is false, so
                        // currentPrice is used in that case.
                        sum = sum(sum, b.currentPrice > Double.parseDouble(b.vipPrice) ? Double.parseDouble(b.vipPrice) : b.currentPrice);
                    } else {
                        sum = sum(sum, b.currentPrice);
                    }
                }
            }
            // Takes the first tier whose inclusive range holds the count, or a factor of 1 if none
            // does. Three books at 10.0 with a 3 to 5 tier of 0.8 give 24.0.
            for (CourseOperationRuleBean rule : ebookOperationBean.ruleList) {
                if (rule.startNumber <= num && rule.endNumber >= num) {
                    v = rule.discount;
                    break;
                }
            }
            // Stored in hundredths: 24.0 becomes 2400. Rounding removes small floating-point
            // leftovers.
            ebookOperationBean.priceDiscount = Math.round(sum * v * 100);
            if (ebookOperationBean.buyState != 1) {
                // Nothing left to buy, so the button is disabled and greyed out and the zero-book
                // hint is shown.
                if (ebookOperationBean.unBuyNumber == 0) {
                    discountText.setText(ebookOperationBean.benefitHint0);
                    buyButton.setEnabled(false);
                    buyButton.setClickable(false);
                    buyButton.setBackgroundColor(ThemeUtil.getThemeColor(this, R.color.color_7));
                } else {
                    buyButton.setEnabled(true);
                    buyButton.setClickable(true);
                    buyButton.setBackgroundColor(ThemeUtil.getThemeColor(this, R.color.color_11));
                    if (ebookOperationBean.unBuyNumber == 1) {
                        discountText.setText(ebookOperationBean.benefitHint1);
                    } else {
                        // The first "X" in the hint is replaced by the factor times ten with
                        // spaces around it, so 0.85 gives " 8.5 ", and that stretch is coloured
                        // and enlarged. A hint with no X leaves the text view as it was.
                        String d = ebookOperationBean.benefitHintOther;
                        if (d.contains("X")) {
                            String f = " " + new DecimalFormat("#.#").format(v * 10) + " ";
                            int p = ebookOperationBean.benefitHintOther.indexOf("X");
                            SpannableStringBuilder ssb = new SpannableStringBuilder(ebookOperationBean.benefitHintOther.replace("X", f));
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fa6363"));
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
                            ssb.setSpan(foregroundColorSpan, p, p + f.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.setSpan(absoluteSizeSpan, p, p + f.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            discountText.setText(ssb);
                        }

                    }
                }
                // The count shown in the resource text is never below zero, even when unBuyNumber
                // has gone negative.
                selectNum.setText(getString(R.string.operation_bt_text, "" + (ebookOperationBean.unBuyNumber > 0 ? ebookOperationBean.unBuyNumber : 0)));
            }
        }
    }

    /**
     * Adds through the decimal strings of both values, so 0.1 plus 0.2 gives 0.3 instead of
     * 0.30000000000000004.
     */
    public double sum(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));

        return bd1.add(bd2).doubleValue();
    }

}
