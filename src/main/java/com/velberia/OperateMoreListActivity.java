/*
 * Shows one package of books as a paged list with pull to refresh, load more and countdowns for
 * limited-time prices. onResume starts the first fetch when the list is empty. requestDate builds
 * a signed GET URL, and the response is parsed on mHandler's thread by parseJson, which appends
 * MyNovelBean rows and sends LOADOK or LOADFAIL to handleMessage. mRefreshState records which
 * action is running (0 idle, 1 retry from the alert, 2 pull refresh, 3 load more), so the result
 * handler closes the right indicator; pull refresh and load more start only from state 0. A
 * repeating 888 message advances time_Current, and MyAdapter redraws rows against it to show the
 * countdowns.
 */
package com.velberia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.DropListView;
import com.velberia.comui.FadeImageView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperateMoreListActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, AbsListView.OnScrollListener {

    private DropListView contentListView;

    /**
     * Created with this activity as its callback, so LOADOK, LOADFAIL and the 888 tick all arrive
     * in handleMessage. Parsed responses are also posted here, so they run on this handler's
     * thread.
     */
    private Handler mHandler = new Handler(this);

    /**
     * Added to the list in initView and kept hidden except while a load-more request (state 3) is
     * running.
     */
    private View footerView;// 加载更多的footer

    private final String url = "/yuedu/book/package/v2?";
    private String baseUrl = UrlConst.SERVICE_URL + url;

    /**
     * Page to request next. It is reset to 1 on refresh or retry, increased on load more, and
     * decreased again when that load fails.
     */
    private int page = 1; // 页码

    /**
     * Total item count reported by the server; load more stops once the adapter holds this many.
     * It stays 0 until a response carries count.
     */
    private int itemCount; // 列表总条数

    private int mRefreshState = 0;

    private final int LOADOK = 1;

    private final int LOADFAIL = 2;

    private String title;

    private String packageId;

    /**
     * Clock that limited-time offers are checked against. parseBean sets it from each item's
     * serverTime, and each 888 tick adds 1 to it.
     */
    private long time_Current;

    private Button mNetSettingBtn;

    private TextView mNoNetTextView;

    private ProgressBar mProgressBar;

    private RelativeLayout yd_alert_network;

    private ArrayList<MyNovelBean> myNovelBeans;

    private MyAdapter novelAdapter;

    private ArrayList<Integer> textColor;

    private ArrayList<Integer> textBackColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroy = false;
        setContentView(R.layout.operation_list_layout);
        // 初始化获取的数据
        getData();
        initView();
    }

    @Override
    protected void onResume() {
        // onCreate sends no request, so the first page is fetched here. This runs only while the
        // list is empty, so returning to a filled list does not reload it.
        if (novelAdapter != null && novelAdapter.getCount() == 0) {
            if (Utils.isNetConnectNoMsg(this)) {
                yd_alert_network.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                requestDate(page);
            } else {
                showViewForGetConentFailed();
            }
        }
        super.onResume();
    }

    private void requestDate(final int mPage) {
        Log.e("page", mPage + "");
        String password = Const.AUTH_SECRET;

        // Timestamp in whole seconds. The key, this timestamp, the secret and the uid are joined
        // and hashed with MD5, and the same key, timestamp and uid are also sent as query
        // parameters.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String key =  "1000005";
        String sign = MD5Calculator.calculateMD5(key + timestamp + password + Utils.getUID());
        String version = Utils.getVersionName(this);
        String sv = Build.VERSION.RELEASE;

        // Always asks for 10 items per page for the current packageId. baseUrl already ends in
        // '?', so the first parameter needs no '&'.
        StringBuffer sb = new StringBuffer(baseUrl).append("page=" + mPage)
                .append("&size=10")
                .append("&key=" + key)
                .append("&timestamp=" + timestamp).append("&signature=" + sign)
                .append("&uid=" + Utils.getUID())
                .append("&uuid=" + Utils.getUUID(KApp.getApplication()))
                .append("&v=" + version).append("&sv=" + sv)
                .append("&client=" + 1)
                .append("&packageId=" + packageId);

        String URl = sb.toString();

        OkHttpUtils.get().url(URl).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure goes straight to LOADFAIL and leaves the list data unchanged.
                mHandler.sendEmptyMessage(LOADFAIL);
                e.printStackTrace();
            }

            @Override
            public void onResponse(final String s) {
                // Parsing is posted to mHandler so myNovelBeans is changed on the same thread that
                // handleMessage and the adapter read it from.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        parseJson(s);
                    }
                });
            }
        });
    }

    private void parseJson(String jsonString) {
        try {
            JSONObject jsobj = new JSONObject(jsonString);
            // message is read as a string and parsed again. This accepts it either as a nested
            // object or as JSON text stored in a string field.
            JSONObject message = new JSONObject(jsobj.optString("message"));
            if (message.has("count"))
                itemCount = message.optInt("count");
            // If the content array is missing, this is null; the length call below then throws,
            // and the catch reports LOADFAIL.
            JSONArray contentArray = message.optJSONArray("content");
            if (contentArray.length() > 0 && mRefreshState == 2)// 下拉刷新的数据有内容的话就清空原有列表数据
            {
                myNovelBeans.clear();
            }
            for (int i = 0; i < contentArray.length(); i++) {
                MyNovelBean myNovelBean = parseBean(new MyNovelBean(), contentArray.getJSONObject(i));
                // Rows are appended, so each later page extends the list.
                myNovelBeans.add(myNovelBean);
            }
            mHandler.sendEmptyMessage(LOADOK);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(LOADFAIL);
            e.printStackTrace();
        }
    }

    private void initView() {
        contentListView = (DropListView) findViewById(R.id.contentListView);
        mProgressBar = (ProgressBar) findViewById(R.id.book_sort_progressbar);
        yd_alert_network = (RelativeLayout) findViewById(R.id.opera_alert_network);
        mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);

        mNetSettingBtn.setOnClickListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.info_list_footer, null);

        contentListView.addFooterView(footerView);

        footerView.setVisibility(View.GONE);

        // Five label text colors and five background shapes, picked by label position modulo 5 in
        // parseBean. Both lists need at least five entries.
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


        // The adapter holds this same list object, so parseJson's changes appear after
        // notifyDataSetChanged.
        myNovelBeans = new ArrayList<MyNovelBean>();
        novelAdapter = new MyAdapter(myNovelBeans);
        contentListView.setAdapter(novelAdapter);

        contentListView.setListViewListener(new DropListView.OnListViewListener() {

            @Override
            public void onRefresh() {
                // Pull refresh runs only with a network connection, a non-empty list and nothing
                // else loading. Otherwise the header is closed at once so it does not keep
                // spinning.
                if (Utils.isNetConnectNoMsg(OperateMoreListActivity.this)
                        && novelAdapter.getCount() != 0 && mRefreshState == 0) {
                    page = 1;
                    mRefreshState = 2;
                    requestDate(page);
                } else {
                    contentListView.stopRefresh();
                    contentListView.setRefreshTime(null);
                }
            }
        });
        contentListView.setOnScrollListener(this);
    }

    private void getData() {
        // Reads the package title and id before initView runs; packageId is sent with every
        // request.
        title = getIntent().getStringExtra("subTitle");
        packageId = getIntent().getStringExtra("packageId");
        setTitle(title);
        page = 1;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.alert_network_btn) {
            // The button text shows which alert is up. The refresh text is set when the network is
            // up but loading failed, and then page 1 is retried in state 1; any other text means
            // there was no network, and the system settings are opened.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (yd_alert_network.getVisibility() == View.VISIBLE) {
                    yd_alert_network.setVisibility(View.GONE);
                    mRefreshState = 1;
                    page = 1;
                    mProgressBar.setVisibility(View.VISIBLE);
                    requestDate(page);
                }
            } else {
                new Runnable() {

                    @Override
                    public void run() {
                        Utils.startSettings(OperateMoreListActivity.this);
                    }
                }.run();
            }
        }
    }

    /**
     * Chooses between a retry message and a check-settings message based on the current connection
     * state. onClick later reads that choice back from the button text.
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (Utils.isNetConnectNoMsg(OperateMoreListActivity.this)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    // ///////////////////更新UI的方法，由handler自行决定是否执行////////////////////////////////////////////////////////////////////////

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LOADOK:
                if (mRefreshState == 2)// 下拉刷新
                {
                    contentListView.stopRefresh();
                    contentListView.setRefreshTime(null);
                } else if (mRefreshState == 3)// 上拉加载更多
                {
                    footerView.setVisibility(View.GONE);
                }
                // The countdown ticker is started or restarted only when page 1 loads. Pending 888
                // messages are removed first so only one chain runs; otherwise each refresh would
                // add a chain, and time_Current would advance several times a second.
                if (page == 1) {
                    mHandler.removeMessages(888);
                    mHandler.sendEmptyMessageDelayed(888, 1000);
                }
                contentListView.setVisibility(View.VISIBLE);
                novelAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
                // Returns to idle so refresh and load more can start again.
                mRefreshState = 0;
                break;
            case LOADFAIL:
                if (mRefreshState == 2)// 下拉刷新
                {
                    contentListView.stopRefresh();
                    contentListView.setRefreshTime(null);
                } else if (mRefreshState == 3) {
                    footerView.setVisibility(View.GONE);
                    page--;// 当页面加载数据失败时候不能改变加载页数，要不然加载更多时页码是错的;
                }
                mRefreshState = 0;
                // The alert replaces the list only when no rows exist. A failed refresh or load
                // more keeps the rows already shown.
                if (novelAdapter.getCount() == 0) {
                    showViewForGetConentFailed();
                    mProgressBar.setVisibility(View.GONE);

                    contentListView.setVisibility(View.GONE);
                }
                break;
            case 888:
                // The tick reschedules itself. It adds 1 to time_Current and redraws the rows so
                // the countdowns move; the destroy check and onDestroy's message removal end the
                // chain.
                if (destroy) break;
                time_Current = time_Current + 1;
                novelAdapter.notifyDataSetChanged();
                mHandler.sendEmptyMessageDelayed(888, 1000);
                break;
        }
        return false;
    }

    /**
     * Binds each MyNovelBean to a story_list_item row. Row views are reused through a
     * ContantViewHolder stored as the view tag.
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
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final MyNovelBean myNovelBean = novelBeans.get(position);
            ContantViewHolder contantViewHolder;
            // A row is inflated only when no recycled view is passed in; its child views are
            // looked up once and cached in the holder.
            if (view == null) {
                contantViewHolder = new ContantViewHolder();
                view = View.inflate(OperateMoreListActivity.this, R.layout.story_list_item, null);
                contantViewHolder.coverImage = (FadeImageView) view.findViewById(R.id.coverImage);
                contantViewHolder.bookName = (TextView) view.findViewById(R.id.bookName);
                contantViewHolder.appropriateReadingPopulation = (TextView) view.findViewById(R.id.appropriateReadingPopulation);
                contantViewHolder.bookAuthor = (TextView) view.findViewById(R.id.bookAuthor);
                contantViewHolder.bookWordCount = (TextView) view.findViewById(R.id.bookWordCount);
                contantViewHolder.readNumber = (TextView) view.findViewById(R.id.readNumber);
                contantViewHolder.marketPrice = (TextView) view.findViewById(R.id.marketPrice);
                contantViewHolder.underline = view.findViewById(R.id.underline);
                contantViewHolder.read = (TextView) view.findViewById(R.id.read);
                contantViewHolder.readLinear = (LinearLayout) view.findViewById(R.id.readLinear);
                contantViewHolder.itemImage = (ImageView) view.findViewById(R.id.itemImage);
                contantViewHolder.vipPrice = (TextView) view.findViewById(R.id.vipPrice);
                contantViewHolder.specialPriceTv = (TextView) view.findViewById(R.id.specialPriceTv);
                contantViewHolder.countDownTv = (TextView) view.findViewById(R.id.countDownTv);
                view.setTag(contantViewHolder);
            } else {
                contantViewHolder = (ContantViewHolder) view.getTag();
            }
            contantViewHolder.bookAuthor.setText(myNovelBean.titleCh);
            contantViewHolder.bookName.setText(myNovelBean.title);
            String str = "";
            if (myNovelBean.labelBeans != null && myNovelBean.labelBeans.size() > 0) {
                for (EbookLabelBean ebookLabelBean : myNovelBean.labelBeans) {
                    str = str + ebookLabelBean.text + "/";
                }
            }
            // Labels are joined with a trailing slash, which is cut off, e.g. "a/b/" becomes
            // "a/b". With no labels the text is cleared.
            if (!Utils.isNull2(str)) {
                contantViewHolder.appropriateReadingPopulation.setText(str.substring(0, str.length() - 1));
            } else {
                contantViewHolder.appropriateReadingPopulation.setText("");
            }
            contantViewHolder.bookWordCount.setText(myNovelBean.words + " headwords");
            contantViewHolder.readNumber.setText(String.format(getResources().getString(R.string.my_novel_readers), myNovelBean.readers));
            contantViewHolder.vipPrice.setText(String.format(getResources().getString(R.string.member_book_price),myNovelBean.vipPrice));
            if (ImageLoader.getInstances() != null) {
                ImageLoader.getInstances().displayImage(myNovelBean.cover, contantViewHolder.coverImage);
                // Rows without an activityUrl hide the badge image. Otherwise the badge is shown
                // only if its image loads, and hidden when the loader returns a null bitmap.
                if (Utils.isNull(myNovelBean.activityUrl)) {
                    contantViewHolder.itemImage.setVisibility(View.GONE);
                } else {
                    final ContantViewHolder contantViewHolder2 = contantViewHolder;
                    ImageLoader.getInstances().displayImage(myNovelBean.activityUrl, contantViewHolder.itemImage, new ImageLoader.OnImageLoaderListener() {

                        @Override
                        public void onProgressImageLoader(ImageView imageView, int current, int total) {

                        }

                        @Override
                        public void onFinishedImageLoader(ImageView imageView, Bitmap loadedBitmap) {
                            if (loadedBitmap != null) {
                                contantViewHolder2.itemImage.setVisibility(View.VISIBLE);
                            } else {
                                contantViewHolder2.itemImage.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            // The first row has no divider line.
            if (position == 0) {
                contantViewHolder.underline.setVisibility(View.GONE);
            } else {
                contantViewHolder.underline.setVisibility(View.VISIBLE);
            }
            contantViewHolder.readLinear.setVisibility(View.GONE);
            contantViewHolder.marketPrice.setVisibility(View.VISIBLE);
            // Listeners are set again on every bind, so a recycled view always opens the book it
            // currently shows.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OperateMoreListActivity.this, BookDetailActivity.class);
                    intent.putExtra("bookId", myNovelBean.bookId+"");
                    startActivity(intent);
                    Statistic.addHotWordTime(OperateMoreListActivity.this, myNovelBean.bookId + "novel_click");

                }
            });
            contantViewHolder.vipPrice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    VIPCenter.startVipActivity(OperateMoreListActivity.this);
                }
            });
            // The offer applies only strictly between limitStartTime and limitEndTime. For
            // example, with time_Current 1000, start 900 and end 4600, the limited price shows
            // with 3600 left; at exactly 4600 the normal price returns.
            if (time_Current > myNovelBean.mLimitStartTime && time_Current < myNovelBean.mLimitEndTime) {
                contantViewHolder.specialPriceTv.setText("限时特价：¥" + myNovelBean.mLimitPrice);
                contantViewHolder.countDownTv.setVisibility(View.VISIBLE);
                updateTextView(myNovelBean.mLimitEndTime - time_Current, contantViewHolder.countDownTv);
            } else {
                contantViewHolder.countDownTv.setVisibility(View.GONE);
                contantViewHolder.specialPriceTv.setText("¥" + myNovelBean.price);
            }
            return view;
        }

        // timeCuttent is the remaining time in seconds
        public void updateTextView(long timeCuttent, TextView textView) {
            // Zero or negative remaining time hides the countdown instead of printing it.
            if (timeCuttent <= 0) {
                textView.setVisibility(View.GONE);
                return;
            }
            // For example, 3725 gives second 5, totalMinutes 62, miniute 2 and hour 1, shown as 01
            // hours 02 minutes. Seconds are never shown, and hours are not capped at 24.
            long second = timeCuttent % 60;
            long totalMinutes = (timeCuttent - second) / 60;
            long miniute = totalMinutes % 60;
            long hour = (totalMinutes - miniute) / 60;
            String miniuteStr = "";
            String hourStr = "";

            if (miniute < 10) {
                miniuteStr = "0" + miniute;
            } else {
                miniuteStr = miniute + "";
            }

            if (hour < 10) {
                hourStr = "0" + hour;
            } else {
                hourStr = hour + "";
            }
            textView.setText("还剩" + hourStr + "小时" + miniuteStr + "分" );
        }

        class ContantViewHolder {
            FadeImageView coverImage;

            TextView bookName;

            TextView appropriateReadingPopulation;

            TextView bookAuthor;

            TextView bookWordCount;

            TextView readNumber;

            TextView marketPrice;

            TextView vipPrice;

            View underline;

            TextView read;

            LinearLayout readLinear;

            ImageView itemImage;
            TextView specialPriceTv;

            TextView countDownTv;
        }
    }

    /**
     * Fills myNovelBean from one item's tbBookBasic, tbReadInfo and tbBookLabels. If tbBookBasic
     * or tbReadInfo is missing, the call throws, and parseJson turns that into LOADFAIL.
     */
    private MyNovelBean parseBean(MyNovelBean myNovelBean, JSONObject json) {
        JSONObject jsonTbBookBasic = json.optJSONObject("tbBookBasic");
        myNovelBean.mLimitServerTime = json.optLong("serverTime");
        // Each item overwrites the shared clock, so after a page is parsed the last item's
        // serverTime becomes the current time.
        time_Current = myNovelBean.mLimitServerTime;
        // Prices arrive in hundredths and are divided by 100 as doubles, so 1990 becomes "19.9". A
        // missing field gives NaN, which becomes the text "NaN".
        myNovelBean.price = jsonTbBookBasic.optDouble("salePrice")/100 + "";
        myNovelBean.ageAppropriate = jsonTbBookBasic.optString("ageAppropriate");
        myNovelBean.authorId = jsonTbBookBasic.optString("authorId");
        myNovelBean.authorName = jsonTbBookBasic.optString("authorName");
        myNovelBean.bookId = jsonTbBookBasic.optInt("bookId");
        myNovelBean.copyright = jsonTbBookBasic.optString("copyright");
        myNovelBean.cover = jsonTbBookBasic.optString("cover");
        myNovelBean.salePrice = jsonTbBookBasic.optDouble("price")/100 + "";
        myNovelBean.description = jsonTbBookBasic.optString("description");
        myNovelBean.words = jsonTbBookBasic.optString("words");
        myNovelBean.titleCh = jsonTbBookBasic.optString("titleCh");
        myNovelBean.title = jsonTbBookBasic.optString("title");
        myNovelBean.authorName = jsonTbBookBasic.optString("authorName");
        myNovelBean.seriesUrl = jsonTbBookBasic.optString("seriesUrl");
        myNovelBean.buyAddr = jsonTbBookBasic.optString("buyAddr");
        myNovelBean.buyTitle = jsonTbBookBasic.optString("buyTitle");
        myNovelBean.audioSize = jsonTbBookBasic.optString("audioSize");
        myNovelBean.audioUrl = jsonTbBookBasic.optString("audioUrl");
        myNovelBean.tryAudioSize = jsonTbBookBasic.optString("tryAudioSize");
        myNovelBean.tryAudioUrl = jsonTbBookBasic.optString("tryAudioUrl");
        myNovelBean.activityUrl = jsonTbBookBasic.optString("activityUrl");
        myNovelBean.vipPrice = jsonTbBookBasic.optDouble("vipPrice")/100 + "";
        myNovelBean.mLimitPrice = jsonTbBookBasic.optDouble("limitPrice")/100 + "";
        myNovelBean.mLimitStartTime = jsonTbBookBasic.optLong("limitStartTime");
        myNovelBean.mLimitEndTime = jsonTbBookBasic.optLong("limitEndTime");

        JSONObject jsonTbReadInfo = json.optJSONObject("tbReadInfo");
        myNovelBean.score = jsonTbReadInfo.optInt("score");
        myNovelBean.readers = jsonTbReadInfo.optString("readers");
        // Records the book's id, cover and title with RecentWatchingManager for every parsed item,
        // not only for opened ones.
        RecentWatchingManager.saveBookInfos(myNovelBean.bookId + "", myNovelBean.cover, myNovelBean.title);
        JSONArray jsonArray = json.optJSONArray("tbBookLabels");
        // Labels are optional. Without the array, labelBeans stays null and the row's label text
        // is cleared.
        if (jsonArray != null) {
            ArrayList<EbookLabelBean> ebookLabelBeans = new ArrayList<EbookLabelBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonTbBookLabel = jsonArray.optJSONObject(i);
                EbookLabelBean ebookLabelBean = new EbookLabelBean();
                ebookLabelBean.text = jsonTbBookLabel.optString("label");
                // Colors repeat every five labels, so the sixth label (i = 5) takes the first
                // color again.
                ebookLabelBean.textColor = textColor.get(i % 5);
                ebookLabelBean.backColor = textBackColor.get(i % 5);
                ebookLabelBeans.add(ebookLabelBean);
            }
            myNovelBean.labelBeans = ebookLabelBeans;
        }
        return myNovelBean;
    }

    /**
     * Index of the last visible row after header views are subtracted. onScroll updates it, and
     * onScrollStateChanged compares it with itemsLastIndex when scrolling stops.
     */
    private int visibleLastIndex = 0; // 最后的可视项索引

    /**
     * Set in onDestroy so a tick already being handled does not schedule another.
     */
    private boolean destroy = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Index of the last list row, counting header and footer views. For example, 10 items with
        // one header and one footer give 11.
        int itemsLastIndex = novelAdapter.getCount() - 1 + contentListView.getHeaderViewsCount() + contentListView.getFooterViewsCount();
        // Load more starts when scrolling stops on the last row and the server count shows more
        // items. The network and idle-state check below keeps it to one request at a time.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && novelAdapter.getCount() < itemCount) {

            if ((Utils.isNetConnect(KApp.getApplication())) && mRefreshState == 0) {
                mRefreshState = 3;
                page++;
                footerView.setVisibility(View.VISIBLE);
                requestDate(page);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header views are subtracted before the comparison in onScrollStateChanged.
        visibleLastIndex = firstVisibleItem + visibleItemCount - contentListView.getHeaderViewsCount();
    }

    @Override
    protected void onDestroy() {
        // Stops the 888 chain and drops queued load results, so no handler message or post runs
        // against the destroyed views.
        destroy = true;
        mHandler.removeCallbacksAndMessages(null);
        time_Current = 0;
        super.onDestroy();
    }
}
