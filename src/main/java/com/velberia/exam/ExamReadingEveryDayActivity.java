/*
 * Shows a paged list of daily exam items, either questions or readings depending on the "type"
 * extra, fetched from a signed GET endpoint. requestData builds the query on an IO thread, and its
 * callback parses one page into NormalBean items and posts them, or a failure code, to mHandler.
 * handleMessage appends the page to the shared list and refreshes the adapter, or shows the
 * network alert when nothing has loaded yet. A scroll listener asks for the next page once the
 * trailing footer row is fully visible. The flags isEnd, isAutoLoadMore and loadMoreState, shared
 * by the network callback, the scroll listener and the footer holder, control when more loading
 * happens and what the footer shows.
 */
package com.velberia.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.databinding.ItemMainPageRealAdBindingImpl;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.KViewHolder;
import com.velberia.mainpagev10.interfaces.IMainContentAd;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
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
 * Serves as its own click listener for the alert button and as the Handler.Callback that receives
 * parse results from the network callback.
 */
public class ExamReadingEveryDayActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    private Context mContext;
    /**
     * The two message codes carried in Message.what between the network callback and
     * handleMessage.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    private TextView mNoNetTextView;
    private RelativeLayout mNetwork;
    private Button mNetSettingBtn;
    private LottieAnimationView mProgressbar;
    /**
     * Built when the activity is constructed, so messages are handled on the thread that created
     * it, where views may be touched.
     */
    Handler mHandler = new Handler(this);

    private RecyclerView recyclerView;
    /**
     * Holds every page loaded so far in server order and is read directly by MyAdapter. Its last
     * NormalBean supplies the paging cursor for the next request.
     */
    ArrayList<BaseBean> list = new ArrayList<>();

    private int type = 2; //1:每日一题  2:每日一阅
    private MyAdapter myAdapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_reading_everyday);
        mContext = this;
        // A missing extra gives 1, so the field's initial value of 2 applies only until this line
        // runs.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setTitle("每日一题");
        } else {
            setTitle(R.string.everyday_one_read);
        }

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myAdapter);

        mNetwork = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        mProgressbar = findViewById(R.id.yd_progressbar);

        // First page; the list is empty here, so the request sends restime "0".
        requestData();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 loaded items the count is 11 and the footer sits at position
                // 10, so 10 + 1 == 11 fires once the footer is fully on screen.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // isAutoLoadMore blocks repeated requests while one is in flight, and
                // handleMessage clears it on either outcome. isEnd starts true, so no paging
                // happens until a response reports more data.
                if (!isEnd && !isAutoLoadMore && lastVisibleItemPosition + 1 == myAdapter.getItemCount()) {
                    // Setting loadMoreState before the rebind makes the footer show its spinner
                    // instead of the failure text.
                    loadMoreState = true;
                    isAutoLoadMore = true;
                    initData();
                    ExamReadingEveryDayActivity.this.requestData();
                }
            }
        });
    }


    /**
     * Meaningful only while isEnd is false: true makes the footer show progress, false makes it
     * show the retry message.
     */
    private boolean loadMoreState;
    public boolean isAutoLoadMore = false;
    /**
     * Rebinds every row, including the footer, whose look depends on isEnd and loadMoreState.
     */
    private void initData() {
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alert_network_btn:
                // The button's text records which mode showViewForGetConentFailed chose: the
                // refresh text means the device is connected and only the data failed.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    // 重新请求数据
                    if (mNetwork.getVisibility() == View.VISIBLE) {
                        mNetwork.setVisibility(View.GONE);
                        mProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    // The Runnable runs inline on the click thread; no other thread is involved.
                    new Runnable() {

                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    }.run();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Overwritten from each response's "isEnd" field, where 1 means no further pages.
     */
    boolean isEnd = true;

    /**
     * Pages by cursor: each request asks for 10 items older than the restime of the last loaded
     * item.
     */
    private void requestData() {
        PowerThreadPool.ioThread(() -> {
            LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("identity", "" + Utils.getV10Identity());
            params.put("key", "1000001");
            params.put("size", "10");
            // With items loaded, restime comes from the last one only when it is a NormalBean.
            // Otherwise the parameter is omitted entirely. Example: a last item with restime
            // 1234567 sends "1234567".
            if (list != null && list.size() > 0) {
                BaseBean baseBean = list.get(list.size() - 1);
                if (baseBean instanceof NormalBean) {
                    params.put("restime", "" + ((NormalBean) baseBean).restime);
                }
            } else {
                params.put("restime", "0");
            }
            String category = "";
            // Type 1 selects the question list path; any other value selects the reading list
            // path.
            if (type == 1) {
                category = "/write/exam/write/today/list";
            } else {
                category = "/write/exam/read/today/list";
            }

            String url = UrlConst.WRITE_URL + category;
            // The signature covers every parameter put so far and the full URL, so it must be
            // computed after all other params and added last, or the server would see unsigned
            // values.
            String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);

            OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .tag(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network and HTTP errors go through the same failure path as parse
                            // errors.
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject rootObject = new JSONObject(response);

                                JSONArray aboutArticles = rootObject.optJSONArray("list");

                                // optInt yields 0 when the field is missing, so a response without
                                // "isEnd" leaves paging enabled.
                                isEnd = rootObject.optInt("isEnd") == 1;

                                ArrayList<BaseBean> page = new ArrayList<>();
                                // A missing "list" still produces an OK message with an empty
                                // page, which hides the spinner without adding rows.
                                if (aboutArticles != null) {
                                    for (int i = 0; i < aboutArticles.length(); i++) {
                                        JSONObject object = aboutArticles.getJSONObject(i);
                                        // An entry without a "comment" object makes the calls
                                        // below throw, and the catch turns the whole page into a
                                        // failure.
                                        JSONObject bean = object.optJSONObject("comment");

                                        NormalBean normalBean = new NormalBean();
                                        normalBean.id = bean.optInt("id");
                                        normalBean.imageUrl = bean.optString("imageUrl");
                                        normalBean.title = bean.optString("title");
                                        normalBean.description = bean.optString("description");
                                        normalBean.userId = bean.optString("userId");
                                        normalBean.userName = bean.optString("userName");
                                        // The server's contentType becomes showType, which picks
                                        // how a click opens the detail screen.
                                        normalBean.showType = bean.optInt("contentType");
                                        // Kept in seconds; it is the cursor for the next request
                                        // and is multiplied by 1000 before display.
                                        normalBean.restime = bean.optLong("restime");


                                        // Position 0 of "tags" is the category label and position
                                        // 1 the read count. Example: ["Reading", "320"] gives
                                        // typeString "Reading" and readNum "320"; a one-element
                                        // array leaves readNum null.
                                        JSONArray tagsArray = object.optJSONArray("tags");
                                        if (tagsArray != null && tagsArray.length() > 0) {
                                            if (tagsArray.length() > 0) {
                                                normalBean.typeString = tagsArray.optString(0);
                                            }
                                            if (tagsArray.length() > 1) {
                                                normalBean.readNum = tagsArray.optString(1);
                                            }
                                        }

                                        page.add(normalBean);

                                    }
                                }
                                // Sent once per page carrying all parsed items, so the
                                // adapter refreshes one time per page.
                                mHandler.obtainMessage(getDataOk, page).sendToTarget();
                            } catch (Exception e) {
                                // Any JSON error, including a non-object entry in "list", discards
                                // the page and reports failure.
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(getDataFail);
                            }
                        }
                    });
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // An empty list means the first load failed, so the full-screen alert replaces the list.
        // With items already shown, only the footer switches to its retry text.
        if (msg.what == getDataFail) {
            if (list != null && list.size() == 0) {
                mProgressbar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                showViewForGetConentFailed();
            } else {
                loadMoreState = false;
                initData();
            }
        } else if (msg.what == getDataOk) {
            // The page is appended before the view checks below, so the data is kept even if the
            // method returns early.
            list.addAll((List<BaseBean>) msg.obj);
            if (mProgressbar == null) {
                return false;
            }
            mNetwork.setVisibility(View.GONE);
            mProgressbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Resets the footer to its progress state in case an earlier page had failed.
            loadMoreState = true;
            initData();
        }
        // Cleared for both outcomes so the next scroll to the footer can request again.
        isAutoLoadMore = false;
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    /**
     * The two text pairs set the button's mode for onClick: connected gives a refresh button,
     * disconnected gives a settings button.
     */
    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the settings screen, a now-connected device with the alert still
        // showing retries automatically.
        if (Utils.isNetConnectNoMsg(getApplicationContext()) && mNetwork.getVisibility() == View.VISIBLE) {
            mNetwork.setVisibility(View.GONE);
            requestData();
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chosen to differ from BaseBean.TYPE_NORMAL (5) and TYPE_AD (6) so getItemViewType can tell
     * the footer apart.
     */
    public final static int ITEM_TYPE_FOOTER = 0;

    /**
     * Adapter positions 0 to list.size() - 1 map straight onto list, and one extra position at the
     * end is the loading footer.
     */
    class MyAdapter extends RecyclerView.Adapter<KViewHolder> {


        @Override
        public KViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            KViewHolder holder = null;
            // Only the three known view types get a holder; any other value leaves it null.
            switch (viewType) {
                case BaseBean.TYPE_AD:
                    holder = new AdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_page_real_ad, parent, false));
                    break;
                case BaseBean.TYPE_NORMAL:
                    holder = new NormalHolder(LayoutInflater.from(mContext).inflate(R.layout.item_everydaily_normal_v10, parent, false));
                    break;
                case ITEM_TYPE_FOOTER:
                    holder = new LoadingMoreHolder(LayoutInflater.from(mContext)
                            .inflate(R.layout.exam_read_every_day_loading_layout, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(KViewHolder holder, int position) {

            int itemType = getItemViewType(position);
            // The footer has no backing item, so it binds null and reads the activity flags
            // instead.
            if (itemType != ITEM_TYPE_FOOTER) {
                holder.initLayout(list.get(position), position);
            } else {
                holder.initLayout(null, position);
            }
        }

        @Override
        public int getItemCount() {
            // The extra slot is the footer, so the count is at least 1 even when the list is
            // empty.
            return list.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            // The footer check runs first because its position equals list.size() and would be out
            // of range for list.get.
            if (position == getItemCount() - 1) {
                return ITEM_TYPE_FOOTER;
            }
            return list.get(position).type;
        }
    }


    /**
     * Base of every list item; the subclass constructor sets type, which becomes the RecyclerView
     * view type.
     */
    class BaseBean {
        public final static int TYPE_NORMAL = 5;
        public final static int TYPE_AD = 6;

        protected int type;
    }

    class NormalBean extends BaseBean {

        /**
         * Raw contentType from the server. Only values 1, 2, 4, 5 and 6 open a detail screen on
         * click.
         */
        int showType;
        int id;
        String imageUrl;
        String title;
        String typeString;
        String readNum;


        NormalBean() {
            super();
            this.type = TYPE_NORMAL;
        }

        /**
         * 作者id
         */
        public String userId;
        public String userName;

        public String description;
        /**
         * Seconds, not milliseconds; 0 until set from the response.
         */
        long restime = 0;
    }

    /**
     * Adapts an ADStream to IMainContentAd. setData must run before any getter, because every
     * getter except the fixed-value ones dereferences mADStream.
     */
    class AdBean extends BaseBean implements IMainContentAd {
        AdBean() {
            super();
            this.type = TYPE_AD;
        }

        private ADStream mADStream;

        public void setData(JSONObject adObject) {
            mADStream = Utils.createAdStreamObject(adObject);
        }

        @Override
        public String getImageUrl() {
            return mADStream.mBean.imgUrl;
        }

        @Override
        public String getImageTag() {
            return null;
        }

        @Override
        public String getContentTag1() {
            return mADStream.mBean.tag;
        }

        @Override
        public String getContentTag2() {
            return null;
        }

        @Override
        public String getTitle() {
            return mADStream.mBean.title;
        }

        @Override
        public String getJumpUrl() {
            return mADStream.mBean.link;
        }

        /**
         * Example: jumpType "3" gives 3, while a non-numeric or null value makes parseInt throw
         * and the method returns 0.
         */
        @Override
        public int getJumpType() {
            int result = 0;
            try {
                result = Integer.parseInt(mADStream.mBean.jumpType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public List<String> getShowUrlList() {
            return mADStream.mBean.showUrlList;
        }

        @Override
        public List<String> getClickUrlList() {
            return mADStream.mBean.clickUrlList;
        }

        @Override
        public ADStream getAdStream() {
            return mADStream;
        }

        /**
         * These remaining members return fixed values; no position, stat strings or last-item flag
         * are tracked for this list.
         */
        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public String getShowStatStr() {
            return null;
        }

        @Override
        public String getClickStatStr() {
            return null;
        }

        @Override
        public boolean isLast() {
            return false;
        }

    }


    /**
     * Binds one NormalBean row: image, title, category tag, read count, date, and a click handler
     * that logs and opens the detail screen.
     */
    class NormalHolder extends KViewHolder {

        View viewHolder;
        TextView tvTitle;
        TextView tvDate;
        ImageView ivImage;
        TextView tvType, tvReadNum;
        View contentView;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.title_date);
            ivImage = itemView.findViewById(R.id.iv_little_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvType = itemView.findViewById(R.id.tv_content_tag_1);
            tvType.setVisibility(View.VISIBLE);
            viewHolder = itemView.findViewById(R.id.holder_view);

            tvReadNum = itemView.findViewById(R.id.tv_content_tag_2);
            tvReadNum.setVisibility(View.VISIBLE);

            // 14 dp converted to pixels for the current density, for example 28 px at density 2.0.
            int itemPadding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    ExamReadingEveryDayActivity.this.getResources().getDisplayMetrics()));
            // The view was inflated against the RecyclerView parent, so its params are
            // RecyclerView.LayoutParams and the margins are set on that same object.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            params.setMargins(itemPadding, 0, itemPadding, 0);
            this.contentView = itemView;
        }

        @Override
        public void initLayout(Object object, int position) {
            if (object instanceof NormalBean) {
                NormalBean normalBean = (NormalBean) object;
                ImageLoader.getInstances().displayImage(normalBean.imageUrl, ivImage);
                tvTitle.setText(normalBean.title);
                // An empty category hides the tag view so no blank label is shown; it is made
                // visible again for recycled rows that have one.
                if (TextUtils.isEmpty(normalBean.typeString)) {
                    tvType.setVisibility(View.GONE);
                } else {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText(normalBean.typeString);
                }

                tvReadNum.setText(normalBean.readNum);

                // restime is in seconds, so it is scaled to milliseconds. Both days use the same
                // format, so equal strings mean the item is from today.
                String curentDate = Utils.getFormattedDateStr("yyyy年MM月dd日", normalBean.restime * 1000);
                String todayDate = Utils.getFormattedDateStr("yyyy年MM月dd日", System.currentTimeMillis());
                if (todayDate.equals(curentDate)) {
                    tvDate.setText("Today");
                } else {
                    tvDate.setText(curentDate);
                }

                // The first row drops the spacer entirely, while later rows keep its space but
                // hide it.
                if (position == 0) {
                    viewHolder.setVisibility(View.GONE);
                } else {
                    viewHolder.setVisibility(View.INVISIBLE);
                }
                // throttleFirst lets only the first click in each one-second window through, which
                // stops double taps from opening two screens.
                RxView.clicks(contentView).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(command -> {
                            // Both branches log the same event and differ only in the "from"
                            // value, which reflects whether the list holds questions or readings.
                            if (type == 1) {
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("article_detial_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("from", "dailytopiclist")
                                        .eventParam("title", normalBean.title)
                                        .eventParam("id", normalBean.id)
                                        .eventParam("publication", normalBean.userName)
                                        .build());
                            } else {
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("article_detial_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("from", "dailyreadlist")
                                        .eventParam("title", normalBean.title)
                                        .eventParam("id", normalBean.id)
                                        .eventParam("publication", normalBean.userName)
                                        .build());
                            }

                            // Types 1, 5 and 6 pass the full item to the detail screen, type 2
                            // passes only the id and author, and type 4 also sets is_auto_start.
                            // Any other type logs the click but opens nothing.
                            if (normalBean.showType == 1 || normalBean.showType == 5 || normalBean.showType == 6) {
                                Intent intent = new Intent(mContext, NewDetailActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("id", "" + normalBean.id);
                                intent.putExtra("imageurl", normalBean.imageUrl);
                                intent.putExtra("title", normalBean.title);
                                intent.putExtra("description", normalBean.description);
                                intent.putExtra("commentUserId", normalBean.userId);
                                intent.putExtra("name", normalBean.userName);
                                startActivity(intent);
                            }


                            if (normalBean.showType == 2) {
                                Intent intent = new Intent(mContext, NewDetailActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("commentUserId", normalBean.userId);
                                intent.putExtra("name", normalBean.userName);
                                intent.putExtra("id", "" + normalBean.id);
                                startActivity(intent);
                            }

                            if (normalBean.showType == 4) {
                                Intent intent = new Intent(mContext, NewDetailActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("commentUserId", normalBean.userId);
                                intent.putExtra("name", normalBean.userName);
                                intent.putExtra("id", "" + normalBean.id);
                                intent.putExtra("is_auto_start", true);
                                startActivity(intent);

                            }
                        });
            }


        }
    }


    /**
     * Binds an AdBean through the generated data binding for the shared ad card layout; a close
     * button on the card removes the ad row.
     */
    class AdHolder extends KViewHolder {

        private ItemMainPageRealAdBindingImpl mBinding;

        public AdHolder(@NonNull View itemView) {
            super(itemView);
            mBinding = (ItemMainPageRealAdBindingImpl) DataBindingUtil.bind(itemView);
        }

        @Override
        public void initLayout(Object object, int position) {

            if (object instanceof AdBean) {
                AdBean adBean = (AdBean) object;
                mBinding.littleCard.setData(adBean);

                mBinding.littleCard.setOnLittleCardClosedClickListener(new AbsBaseFrameLayout.IOnLittleCardClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Removes the ad at the row's current adapter position, then animates its
                        // removal. The full refresh 500 ms later rebinds the remaining rows,
                        // including the footer.
                        list.remove(getAdapterPosition());
                        myAdapter.notifyItemRemoved(getAdapterPosition());
                        PowerThreadPool.mainThreadDelay(() -> {
                            myAdapter.notifyDataSetChanged();
                        }, 500);
                    }
                });
            }
        }
    }

    /**
     * The footer row; its state comes entirely from the activity's isEnd and loadMoreState flags,
     * not from a bound item.
     */
    class LoadingMoreHolder extends KViewHolder {
        private TextView nodataTv;
        private LinearLayout progressBarLayout;
        private View view;

        public LoadingMoreHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            progressBarLayout = view.findViewById(R.id.progressBar_layout);
            nodataTv = view.findViewById(R.id.nodata_tv);
        }

        @Override
        public void initLayout(Object object, int position) {
            // The end of data takes priority. Otherwise loadMoreState chooses between the spinner
            // and the failure text. INVISIBLE keeps the text's space so the footer height stays
            // the same.
            if (isEnd) {
                progressBarLayout.setVisibility(View.GONE);
                nodataTv.setVisibility(View.VISIBLE);
                nodataTv.setText("已经到最后了");
            } else {
                if (loadMoreState) {
                    progressBarLayout.setVisibility(View.VISIBLE);
                    nodataTv.setVisibility(View.INVISIBLE);
                } else {
                    progressBarLayout.setVisibility(View.GONE);
                    nodataTv.setVisibility(View.VISIBLE);
                    nodataTv.setText("加载失败，请重试");
                }
            }
        }
    }


}
