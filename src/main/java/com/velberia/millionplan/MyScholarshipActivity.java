/*
 * Shows the user's scholarship total and a paged list of entries fetched by a signed POST request.
 * loadData adds the page number and a signature to the request; its callback appends rows to the
 * shared list, inserts a type-0 heading row at index 0 after the first page, advances pageId and
 * sets isEnd from total_page. onScrollStateChanged asks for the next page when scrolling stops on
 * the last row, skipping while loadMoreState marks a request in flight. Failures show a retry or
 * settings alert only while the list is empty. MyAdapter draws type 0 as a "明细" heading and type 1
 * as an entry row.
 */
package com.velberia.millionplan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyScholarshipActivity extends BaseActivity implements AbsListView.OnScrollListener{
    private Context mContext;
    private MyAdapter myAdapter;
    /**
     * Backing store for MyAdapter; rows are never removed, so every load appends to it.
     */
    private ArrayList<MyBean> list = new ArrayList<MyScholarshipActivity.MyBean>();
    private View footerView,headerView;
    private ListView listView;
    /**
     * Next page to request; reset to 0 only by an initial load and advanced after each successful
     * response.
     */
    private int pageId = 0;
    /**
     * Position of the last visible row counting header and footer, kept current by onScroll.
     */
    private int visibleLastIndex = 0;
    /**
     * True while a load-more request is pending; cleared in both callbacks.
     */
    boolean loadMoreState = false;
    private boolean showAtLastToast = false;
    /**
     * Set once pageId reaches total_page; stops further load-more requests.
     */
    private boolean isEnd = false;
    private TextView totalMoneyTv;
    /**
     * Replaced by total_fee on every successful page, not summed.
     */
    private float totalMoney;
    private View noDataAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.my_scholarship_activity);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(this, R.string.my_scholarship);
        listView = (ListView) findViewById(R.id.list_view);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.my_scholarship_list_footer_layout, null);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        ViewDataBinding headerViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.my_scholarship_header, null, false);
        headerView = headerViewBinding.getRoot();
        noDataAlertView = headerView.findViewById(R.id.view_no_data_alert);
        totalMoneyTv = (TextView) headerView.findViewById(R.id.my_scholarship_num);
        listView.addHeaderView(headerView);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        loadData(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (loadMoreState) {
            return;
        }
        // Last position counting one header and one footer, e.g. 5 rows gives 5-1+1+1 = 7, the
        // position visibleLastIndex holds when the footer is fully scrolled into view.
        int itemsLastIndex = myAdapter.getCount() - 1 + listView.getHeaderViewsCount() + listView.getFooterViewsCount();
        // Acts only when scrolling has stopped with the last position visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
            footerView.findViewById(R.id.no_data_hint).setVisibility(View.INVISIBLE);
            footerView.findViewById(R.id.viewmore_layout).setVisibility(View.VISIBLE);
            // At the end the footer swaps the "view more" layout for the no-more hint.
            if (isEnd) {
                footerView.findViewById(R.id.no_data_hint).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.viewmore_layout).setVisibility(View.INVISIBLE);
                if (!showAtLastToast) {
                    showAtLastToast = true;
                }
            } else {
                // Offline, the footer keeps showing the "view more" layout and nothing is
                // requested.
                if (Utils.isNetConnectNoMsg(mContext)) {
                    loadData(true);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position of the last visible row, e.g. first 3 with 5 visible gives 7.
        visibleLastIndex = (firstVisibleItem + visibleItemCount) - 1;
    }

    private void loadData(boolean isLoadMore) {
        // An initial load shows the full-screen loader and restarts at page 0, but does not clear
        // rows already in the list.
        if (!isLoadMore) {
            startLoad();
            pageId = 0;
        } else {
            loadMoreState = true;
        }
        String getUrl = UrlConst.LISTEN_URL + "/listening/activity/bonus/my/bonus";

        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        // key and page must be in params before the signature is computed over them, and the
        // signature is added last.
        params.put("key", "1000001");
        params.put("page", (pageId + ""));

        String signature = Utils.getSignatureWithPath(params, getUrl, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        OkHttpUtils.post().url(getUrl).params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showError();
                loadMoreState = false;

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing errno defaults to 1 and is treated as an error.
                    if (jsonObject.optInt("errno", 1) == 0) {
                        totalMoney = (float) jsonObject.optDouble("total_fee", 0);
                        totalMoneyTv.setText(totalMoney + "");
                        initOperaButton(jsonObject);
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                                MyBean bean = new MyBean();
                                bean.type = 1;
                                bean.title = itemJsonObject.optString("subject");
                                bean.dateLine = itemJsonObject.optString("updatetime");
                                bean.money = itemJsonObject.optString("dikou_fee");
                                list.add(bean);
                            }
                        }
                        // The heading row is inserted only after the first page and only if it
                        // produced rows, shifting every entry down by one.
                        if (pageId == 0) {
                            if (list.size() > 0) {
                                MyBean explainBean = new MyBean();
                                explainBean.type = 0;
                                list.add(0, explainBean);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        pageId++;
                        // getInt throws when total_page is missing; the catch then runs after rows
                        // were already added and pageId advanced. With total_page 3, pageId is 1
                        // and 2 after the first two pages, then 3, which sets isEnd.
                        int pageCount = jsonObject.getInt("total_page");
                        if (pageId >= pageCount) {
                            isEnd = true;
                        } else {
                            isEnd = false;
                        }
                        // A single page shows the no-more hint immediately.
                        if (pageCount == 1) {
                            footerView.findViewById(R.id.no_data_hint).setVisibility(View.VISIBLE);
                            footerView.findViewById(R.id.viewmore_layout).setVisibility(View.INVISIBLE);
                        }
                        // No rows at all: the footer is hidden and the empty-state view in the
                        // header is shown.
                        if (isEnd && list.size() == 0) {
                            footerView.setVisibility(View.GONE);
                            noDataAlertView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                            noDataAlertView.setVisibility(View.GONE);
                        }
                    } else {
                        showError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                } finally {
                    // Runs after success, error and parse failure alike, so the loader and the
                    // load-more guard are always reset.
                    stopLoad();
                    loadMoreState = false;
                }

            }

        });
    }


    /**
     * 解析Operation数据
     * @param jsonObject
     * @throws Exception
     */
    private void initOperaButton(JSONObject jsonObject) throws Exception {
        // Responses without operation are accepted unchanged.
        if(jsonObject.has("operation")){
            JSONObject operation = jsonObject.getJSONObject("operation");
            String title = operation.optString("title");
            int jumpType = operation.optInt("jumpType");
            String jumpUrl = operation.optString("jumpUrl");
            ArrayList<String> pvList = new ArrayList<String>();
            JSONArray pvs = operation.optJSONArray("clickUrl");
            // A missing or non-array clickUrl gives an empty list.
            if (pvs != null) {
                for (int i = 0; i < pvs.length(); i++) {
                    pvList.add(pvs.getString(i));
                }
            }
            ArrayList<String> showList = new ArrayList<String>();
            JSONArray shows = operation.optJSONArray("showUrl");
            if (shows != null) {
                for (int i = 0; i < shows.length(); i++) {
                    showList.add(shows.getString(i));
                }
            }
            // Only the showUrl entries are handed on, to Utils.processShowUrl.
            Utils.processShowUrl(showList);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isNetConnectNoMsg(mContext)) {
            View alertNetWork = findViewById(R.id.yd_alert_network);
            // When the network returns while the alert is visible, loading is retried through the
            // load-more path, which keeps the current pageId.
            if (alertNetWork.getVisibility() == View.VISIBLE) {
                alertNetWork.setVisibility(View.GONE);
                loadData(true);
                startLoad();

            }
        }
    }

    private void startLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
    }

    private void stopLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    private void showError() {
        // Once rows exist, a failure leaves the list and shows nothing, so load-more errors are
        // silent.
        if (list != null && list.size() > 0) {
            return;
        }
        stopLoad();
        View alertNetWork = findViewById(R.id.yd_alert_network);
        alertNetWork.setClickable(true);
        TextView alertNetWorkText = (TextView) alertNetWork.findViewById(R.id.alert_network_text);
        Button alertNetWorkBtn = (Button) alertNetWork.findViewById(R.id.alert_network_btn);
        // The alert text and button follow connectivity: connected offers a retry, offline opens
        // the system settings.
        if (Utils.isNetConnectNoMsg(mContext)) {
            alertNetWorkText.setText(R.string.yd_no_data_refresh);
            alertNetWorkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Retries with the current pageId through the load-more path rather than
                    // restarting at page 0.
                    loadData(true);
                    startLoad();
                }
            });
            alertNetWorkBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            alertNetWorkText.setText(R.string.not_found_net);
            alertNetWorkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            alertNetWorkBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        alertNetWork.findViewById(R.id.main).setVisibility(View.VISIBLE);
        alertNetWork.setVisibility(View.VISIBLE);
    }

    /**
     * One list row: type 0 is the heading, type 1 an entry; money is placed into the xx_yuan
     * string resource.
     */
    class MyBean {
        int type;
        String dateLine;
        String title;
        String money;
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated for the row's type; ListView recycles views only within a
                // type, so reused views already match.
                switch (getItemViewType(position)) {
                    case 0:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.my_scholarship_list_header, null);
                        break;
                    case 1:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.my_scholarship_list_item, null);
                        break;
                    default:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.my_scholarship_list_header, null);
                        break;
                }
            }
            if (getItemViewType(position) == 1) {
                initItem(position, convertView);
            } else {
                TitleAView titleAView = (TitleAView) convertView.findViewById(R.id.title);
                titleAView.setTitle("明细");
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every type value; types are 0 and 1, so any other value would fall
            // outside ListView's recycling range.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return  list.get(position).type;
        }

        private void initItem(int position, View convertView) {
            MyBean bean = list.get(position);
            TextView titleTv = (TextView) convertView.findViewById(R.id.scholarship_title);
            titleTv.setText(bean.title);
            TextView datelineTv = (TextView) convertView.findViewById(R.id.scholarship_dateline);
            datelineTv.setText(bean.dateLine);
            TextView moneyTv = (TextView) convertView.findViewById(R.id.scholarship_money);
            moneyTv.setText(mContext.getString(R.string.xx_yuan,bean.money));

        }

    }
}
