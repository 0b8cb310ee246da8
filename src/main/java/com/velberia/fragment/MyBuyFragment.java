/*
 * Shows the user's purchase records as a paged list: getRecordList sends a signed GET for one
 * page, the response is parsed and stored in recordJsonArray, and the outcome is posted to
 * mHandler. On the main thread, handleMessage turns the outcome into UI: loadData appends
 * RecordBean rows to records for RecordAdapter, or the error page is shown. records,
 * recordJsonArray, page, needPull and mIsLoading are shared by the network callback, the scroll
 * listener and the handler. mContext is set in onAttach and mHandler in onCreate, both before
 * onViewCreated resets the list and starts the first request.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.informationflow.AlreadyEndItem;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyFragment extends Fragment implements Handler.Callback, View.OnClickListener {

    /**
     * Used both as the request URL and as the path input to the signature, so both must agree.
     */
    private final String PURCHASE_BASE_URL = UrlConst.MY_URL + "/index.php";
    /**
     * Passed to getRecordList as the page size; the page number is what goes into the request.
     */
    private static final int MAX_LOAD_EACH_TIME = 11;
    private final int SUCCEED_GET_RECORD = 1;
    private final int NO_RECORD = 2;
    private final int DISMISS_PROGRESS = 3;
    private final int NET_FAIL = 5;
    private Context mContext;
    private Handler mHandler;
    private ProgressBar progressBar;
    private ListView recordLv;
    private RecordAdapter mRecordAdapter;
    private RelativeLayout hasRecord;
    /**已加载的记录数组*/
    private ArrayList<RecordBean> records = new ArrayList<RecordBean>();
    /**按时间倒序加载的记录信息*/
    private JSONArray recordJsonArray = null;
    /**上拉加载的页码*/
    private int page = 1;
    /**最后一个*/
    private int mLastPosition;
    /**是否正在加载*/
    private boolean mIsLoading = false;
    private TextView btnToMoreReply;
    private ErrorPage errorPage;
    /**
     * JSON key of the status field; 0 under this key means success.
     */
    private final String stateCode = "code";
    /**
     * Taken from the server's needPull flag; true means another page exists, and it controls both
     * scroll loading and page advance.
     */
    private boolean needPull = false;


    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    public static MyBuyFragment newInstance() {
        MyBuyFragment fragment = new MyBuyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_buy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and page are reset here, so recreating the view reloads from page 1.
        records.clear();
        page = 1;
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        hasRecord = (RelativeLayout) view.findViewById(R.id.has_record);
        recordLv = (ListView) view.findViewById(R.id.purchase_list);
        AlreadyEndItem item = new AlreadyEndItem(mContext);
        btnToMoreReply = (TextView) item.getView().findViewById(R.id.tv_message);
        // The footer is added before setAdapter, which older ListView versions require; its
        // tv_message text shows the loading and end states.
        recordLv.addFooterView(item.getView());
        recordLv.setOnScrollListener(new DropListView.OnKScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // onScroll stores firstItem + visibleItem, the count of rows up to the last
                    // visible one. With 11 records and 1 footer, scrolling to the bottom gives 12,
                    // which equals 11 + 1 and triggers the next page.
                    if (mLastPosition == (records.size() + recordLv.getFooterViewsCount())  //最后一个item出现在界面上
                            && page > 0                                                     //已经加载过
                            && !mIsLoading                                                  //当前不在加载
                            && needPull) {                                                 //并且有下一页
                        btnToMoreReply.setText(R.string.is_loading_more);
                        // 请求新的数据
                        beginThread();
                    }
                }

            }
            @Override
            public void onScroll(AbsListView absListView, int firstItem, int visbleItem, int totalItem) {
                mLastPosition = firstItem + visbleItem;
            }

            @Override
            public void onKScrolling(View view) {

            }
        });
        mRecordAdapter = new RecordAdapter();
        recordLv.setAdapter(null);
        recordLv.setAdapter(mRecordAdapter);
        recordLv.setSelection(0);
        if (Utils.isNetConnect(mContext)) {
            progressBar.setVisibility(View.VISIBLE);
            hasRecord.setVisibility(View.GONE);
            beginThread();

        } else {
            progressBar.setVisibility(View.GONE);
            KToast.show(mContext, mContext.getResources().getString(R.string.no_net_not_load_more));
            // Without a network the request is not started, and NET_FAIL shows the error page with
            // a retry option.
            mHandler.sendEmptyMessage(NET_FAIL);
        }
        errorPage = (ErrorPage) view.findViewById(R.id.error_page);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message clears the loading flag and hides the progress bar, including the progress-only message.
        mIsLoading = false;
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case SUCCEED_GET_RECORD:
                loadData();
                hasRecord.setVisibility(View.VISIBLE);
                break;
            case NO_RECORD:
                errorPage.setVisibility(View.VISIBLE);
                errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                hasRecord.setVisibility(View.GONE);
                break;
            case DISMISS_PROGRESS:
                progressBar.setVisibility(View.GONE);
                break;
            case NET_FAIL:
                showViewForGetConentFailed();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing
        // here.
        return false;
    }

    /**加载数据，可以新增*/
    private void loadData() {
        // An empty page only shows a toast; page, the footer text and records stay as they were.
        if (recordJsonArray.length() == 0) {
            KToast.show(mContext, mContext.getResources().getString(R.string.no_more_records));
            return;
        }
        int length;
        // page advances only when the server reports more pages; otherwise it returns to 1 and the
        // footer shows the end text. Each branch appends the whole array.
        if(needPull){
            page ++;
            length = recordJsonArray.length();
            btnToMoreReply.setText(R.string.scroll_to_load_more);
        }else {
            page = 1;
            length = recordJsonArray.length();
            btnToMoreReply.setText("已经到底");
        }
        for (int i = 0; i < length; i++) {
            try {
                JSONObject item = recordJsonArray.getJSONObject(i);
                RecordBean recordBean = new RecordBean();
                recordBean.setTitle(escapeShift(item.optString("goodName")));
                recordBean.setTime(item.optString("time"));
                recordBean.setDescription("花费：" + item.optString("amount") + "元");

                String Duration = item.optString("periodOfValidity");
                if (!TextUtils.isEmpty(Duration)) {
                    if(isAdded()){
                        // Duration is set only while the fragment is attached to an activity;
                        // otherwise the bean keeps a null duration.
                        recordBean.setDuration("有效期：" + Duration);
                    }
                } else {
                    recordBean.setDuration("");
                }
                records.add(recordBean);

            } catch (JSONException e) {
                e.printStackTrace();
                // A bad item posts NET_FAIL, but the loop keeps going, so the other items in the
                // page are still added.
                mHandler.sendEmptyMessage(NET_FAIL);

            }
        }

        mRecordAdapter.notifyDataSetChanged();
    }

    /**
     * 去除转义字符
     * @param str
     * @return 处理过的字符串
     */
    private String escapeShift(String str) {
        // Removes every backslash, so the JSON text C\+\+ becomes C++.
        String newStr = str.replace("\\", "");
        return newStr;
    }


    /**开启线程加载消费记录*/
    private void beginThread() {
        // Runs on a new thread with the page value at the moment of the call, so later changes to
        // page do not affect this request.
        new Thread(() -> getRecordList(page, MAX_LOAD_EACH_TIME)).start();
    }

    /**
     * 获取消费记录列表
     */
    private void getRecordList(int page, int size) {
        // Set before the request is built and cleared by whichever handler message comes back,
        // which blocks a second scroll-triggered load while this one is running.
        mIsLoading = true;
        try {
            LinkedHashMap<String, String> params;
            params = Utils.getCommonParams(KApp.getApplication());
            params.put("c", "sacc");         //(String) 数据请求类型 固定 sacc
            params.put("m", "orderLogs");    //(String) 操作请求类型 固定 orderLogs
            params.put("page", page + "");   //(int) 第几页
            // The signature is computed over the parameters already in the ordered map and then
            // added last, so any parameter put after this line would not be covered by it.
            params.put("signature", Utils.getSignatureWithPath(params, PURCHASE_BASE_URL, Crypto.getOxfordDownloadSecret()));
            OkHttpUtils
                    .get()
                    .url(PURCHASE_BASE_URL)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A later page shows the network error over the records already loaded, which stay for the retry.
                            mHandler.sendEmptyMessage(page > 1 ? NET_FAIL : NO_RECORD);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int recordCode = jsonObject.optInt(stateCode, -1);
                                if (0 == recordCode) {
                                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                                    if (jsonObject2 != null) {
                                        // The array is stored for loadData to read when
                                        // SUCCEED_GET_RECORD is handled. A response without a list
                                        // posts NO_RECORD.
                                        recordJsonArray = jsonObject2.optJSONArray("list");
                                        if(recordJsonArray != null) {
                                            mHandler.sendEmptyMessage(SUCCEED_GET_RECORD);
                                        }else {
                                            mHandler.sendEmptyMessage(NO_RECORD);
                                        }
                                        // loadData reads this flag when it handles the success
                                        // message, so this value decides whether page advances.
                                        needPull = jsonObject2.optBoolean("needPull");
                                    } else {
                                        mHandler.sendEmptyMessage(NO_RECORD);
                                    }
                                } else {
                                    // Any non-zero or missing code, which optInt turns into -1, is
                                    // treated as having no records.
                                    mHandler.sendEmptyMessage(NO_RECORD);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(NO_RECORD);
                            }
                        }
                    });



        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(NET_FAIL);
            // The progress bar is hidden if building the request throws.
            mHandler.sendEmptyMessage(DISMISS_PROGRESS);
        }
    }

    private void showViewForGetConentFailed() {
        if (errorPage != null) {
            errorPage.setVisibility(View.VISIBLE);
        }
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
        // The retry listener is set only if a connection exists at this moment; a retry requests
        // the current page again.
        if (Utils.isNetConnectNoMsg(getActivity())) {
            errorPage.setOnRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorPage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    beginThread();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts only the records; the footer row is added by ListView around this adapter.
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Rows are inflated only when there is no recycled view; the child views are
                // looked up again on each bind.
                view = LayoutInflater.from(mContext).inflate(R.layout.my_buy_frgment_item, parent, false);
            }
            TextView titleTv = (TextView) view.findViewById(R.id.title);
            TextView timeTv = (TextView) view.findViewById(R.id.time);
            TextView costTv = (TextView) view.findViewById(R.id.cost);
            TextView limitTimeTv = (TextView) view.findViewById(R.id.limit_time);
            final RecordBean recordBean = records.get(position);
            titleTv.setText(recordBean.getTitle());
            timeTv.setText("购买日期：" + recordBean.getTime());
            costTv.setText(recordBean.getDescription());
            // The validity row is shown only when a duration text exists, and hidden otherwise so
            // recycled rows do not keep an old value.
            if (!Utils.isNull2(recordBean.getDuration())) {
                limitTimeTv.setVisibility(View.VISIBLE);
                limitTimeTv.setText(recordBean.getDuration());
            } else {
                limitTimeTv.setVisibility(View.GONE);
            }
            return view;
        }
    }

    class RecordBean {
        private String goodId;
        private String goodType;
        private String title;
        private String time;
        private String cost;
        private String description;
        /**
         * Holds the text "有效期：" followed by the period, or an empty string when the server sends
         * none.
         */
        private String Duration;

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String duration) {
            Duration = duration;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodType() {
            return goodType;
        }

        public void setGoodType(String goodType) {
            this.goodType = goodType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
