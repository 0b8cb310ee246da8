/*
 * Shows a paged, scrollable list of course columns for the user id passed in the intent extra
 * "commentUserid". onCreate wires a footer, adapter and scroll listener, then shows the loading
 * layout and requests page 1; reaching the footer requests the next page. loadData sends a signed
 * GET, guarded by mRefreshState so only one request runs at a time. parseJson turns the response
 * into DakaCourseItemBean rows and refreshes the adapter, while any failure goes to showError,
 * which shows a network alert with a retry or settings button and marks the page for re-request.
 * Tapping a row sends a statistics event carrying the course id.
 */
package com.velberia.daka;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DakaCourseListActivity extends BaseActivity {
    private ArrayList<DakaCourseItemBean> list = new ArrayList<>();
    private ListView listView;
    private MyAdapter adapter;
    private View footerView;
    /**
     * One past the last visible position, written by onScroll and compared with the total row
     * count to detect that the footer has been reached.
     */
    private int visibleLastIndex;
    /**
     * 0 means idle and 1 means a request is in flight; loadData returns at once while it is 1, and
     * both callbacks reset it to 0.
     */
    private int mRefreshState = 0;
    /**
     * Starts at 1; a page-1 response replaces the list contents, while later pages are appended.
     */
    private int currentPage = 1;
    /**
     * Mirrors the server's isEnd flag; once true the footer is removed and scrolling stops asking
     * for more pages.
     */
    private boolean isEnd = false;
    /**
     * Set by showError and cleared by a successful status, so a failed page is asked for again
     * rather than skipped.
     */
    private boolean loadFailed = false;
    private String commentUserid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_course_list);
        commentUserid = getIntent().getStringExtra("commentUserid");
        setTitle(R.string.all_course_special);
        footerView = LayoutInflater.from(this).inflate(R.layout.info_list_footer, null);
        adapter = new MyAdapter();
        listView = findViewById(R.id.list_view);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Counts every row, including headers and the footer. For example, 10 items, no
                // header and 1 footer give 11; with firstVisibleItem 5 and 6 visible rows,
                // visibleLastIndex is also 11, so the footer is on screen and the next page loads.
                int itemsLastIndex = adapter.getCount() + listView.getHeaderViewsCount()+ listView.getFooterViewsCount();
                if (mRefreshState == 0 && visibleLastIndex == itemsLastIndex && !isEnd) {
                    if(Utils.isNetConnect(KApp.getApplication())) {
                        footerView.setVisibility(View.VISIBLE);
                        // The page is advanced before the request unless the last request failed,
                        // in which case the same page is requested again.
                        if (!loadFailed) {
                            currentPage++;
                        }
                        if (!isEnd) {
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount;
            }
        });
        // The loading layout is shown and the alert hidden before the first request goes out.
        startLoad();
        loadData();
    }

    private void loadData() {
        if (mRefreshState == 1) {
            return;
        }
        mRefreshState = 1;
        StringBuffer sb = new StringBuffer(UrlConst.COURSE_URL + "/course/column/list");
        Map<String, String> map = Utils.getCommonParams(this);
        map.put("key", "1000001");
        map.put("page", currentPage + "");
        // Tablets ask for 20 rows per page and phones for 10.
        if (Utils.isTablet(this)) {
            map.put("size", "20");
        } else {
            map.put("size", "10");
        }
        map.put("commentUserId", commentUserid);
        // The signature is computed from the map as it stands at this point, together with the URL
        // path, so it is added after all the other parameters.
        map.put("signature", Utils.getSignatureWithPath(map, sb.toString(), Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(sb.toString()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The flag is reset first so a later scroll or retry can start a new request; the
                // loading layout is then hidden and the error panel shown.
                mRefreshState = 0;
                stopLoad();
                showError();
            }

            @Override
            public void onResponse(String response) {
                // Reset before parsing, so the activity is idle again even if parsing fails.
                mRefreshState = 0;
                parseJson(response);
            }
        });
    }

    private void parseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing status defaults to 0 and takes the error branch.
            int status = jsonObject.optInt("status", 0);
            if (status == 1) {
                loadFailed = false;
                JSONObject messageJson = jsonObject.optJSONObject("message");
                if (messageJson != null) {
                    // optInt yields 0 when "isEnd" is absent, so a missing flag means more pages
                    // remain.
                    int isEndInt = messageJson.optInt("isEnd");
                    if (isEndInt == 0) {
                        isEnd = false;
                    } else {
                        isEnd = true;
                    }
                    if (isEnd) {
                        listView.removeFooterView(footerView);
                    }
                    // Page 1 covers both the first load and a retry of the first page, so old rows
                    // are dropped before the new ones are added.
                    if (currentPage == 1) {
                        list.clear();
                    }
                    JSONArray jsonArrayList = messageJson.optJSONArray("list");
                    if (jsonArrayList != null) {
                        for (int i = 0; i < jsonArrayList.length(); i++) {
                            // An element that is not an object throws JSONException, which the
                            // catch below turns into the error panel.
                            JSONObject jsonObjectTemp = jsonArrayList.getJSONObject(i);
                            DakaCourseItemBean dakaCourseItemBean = new DakaCourseItemBean();
                            dakaCourseItemBean.courseTitle = jsonObjectTemp.optString("courseTitle");
                            dakaCourseItemBean.courseContent = jsonObjectTemp.optString("courseDescription");
                            dakaCourseItemBean.courseLabel = jsonObjectTemp.optString("tag");
                            dakaCourseItemBean.courseNum = jsonObjectTemp.optInt("totalVideo");
                            dakaCourseItemBean.coursePlayNum = jsonObjectTemp.optInt("displayCount");
                            dakaCourseItemBean.id = jsonObjectTemp.optInt("courseId");
                            dakaCourseItemBean.imageUrl =jsonObjectTemp.optString("listImage");
                            list.add(dakaCourseItemBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Reached also when "message" is missing: loading stops, the list stays as it was,
                // and loadFailed remains false.
                stopLoad();
            } else {
                stopLoad();
                showError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            stopLoad();
            showError();
        }
    }

    private void showError() {
        // With this set, the next scroll to the footer reloads the current page instead of
        // incrementing it.
        loadFailed = true;
        View ydNoNetView = findViewById(R.id.yd_alert_network);
        ydNoNetView.setClickable(true);
        TextView netView = ydNoNetView.findViewById(R.id.alert_network_text);
        Button button = ydNoNetView.findViewById(R.id.alert_network_btn);
        // With a connection the button retries the request; without one, it opens the device
        // settings.
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            netView.setText(R.string.yd_no_data_refresh);
            button.setOnClickListener(v -> {
                // The retry reuses currentPage, which was not advanced after the failure, then
                // shows the loading layout and hides the alert.
                loadData();
                startLoad();
                View ydNetView = DakaCourseListActivity.this.findViewById(R.id.yd_alert_network);
                if (ydNetView.getVisibility() == View.VISIBLE) {
                    ydNetView.setVisibility(View.GONE);
                }
            });
            button.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            netView.setText(R.string.not_found_net);
            button.setOnClickListener(v -> Utils.startSettings(DakaCourseListActivity.this));
            button.setText(R.string.alert_network_checksetting_btn_text);
        }
        ydNoNetView.findViewById(R.id.main).setVisibility(View.VISIBLE);
        ydNoNetView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the alert is showing and the network is back (for example after returning from
        // settings), the alert is hidden and the load is repeated. startLoad leaves the alert
        // INVISIBLE rather than VISIBLE, so an ordinary resume does not trigger this path.
        if (Utils.isNetConnectNoMsg(this)){
            View view=findViewById(R.id.yd_alert_network);
            if (view.getVisibility() == View.VISIBLE){
                view.setVisibility(View.GONE);
                loadData();
                startLoad();
            }
        }
    }

    private void startLoad() {
        View ydNetView = findViewById(R.id.yd_alert_network);
        ydNetView.setVisibility(View.INVISIBLE);
        View loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void stopLoad() {
        View loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.GONE);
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
            // Row ids are simply list positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, so every field and visibility below is set in both branches to
            // clear values left by an earlier row.
            if (convertView == null) {
                convertView = LayoutInflater.from(DakaCourseListActivity.this).inflate(R.layout.daka_item_course_item, parent, false);
            }
            DakaCourseItemBean dakaCourseItemBean = list.get(position);
            TextView courseTitleView = convertView.findViewById(R.id.daka_course_title);
            TextView courseContentView = convertView.findViewById(R.id.daka_course_content);
            TextView coursePlayNumView = convertView.findViewById(R.id.daka_course_play_num);
            TextView courseLabelView = convertView.findViewById(R.id.daka_course_label);
            TextView courseNumView = convertView.findViewById(R.id.daka_course_num);
            View bottomAreaView = convertView.findViewById(R.id.course_item_bottom_area);
            ImageView bottomLineView = convertView.findViewById(R.id.bottom_line);
            View contentView = convertView.findViewById(R.id.main_view);
            ImageView imageView = convertView.findViewById(R.id.daka_course_image);
            ImageLoader.getInstances().displayImage(dakaCourseItemBean.imageUrl,imageView);
            courseTitleView.setText(dakaCourseItemBean.courseTitle);
            courseContentView.setText(dakaCourseItemBean.courseContent);
            // Play count and video count are passed as format arguments to string resources.
            coursePlayNumView.setText(getString(R.string.course_play_num, dakaCourseItemBean.coursePlayNum));
            courseNumView.setText(getString(R.string.course_set_num, dakaCourseItemBean.courseNum));
            if (TextUtils.isEmpty(dakaCourseItemBean.courseLabel)) {
                courseLabelView.setVisibility(View.INVISIBLE);
            } else {
                courseLabelView.setVisibility(View.VISIBLE);
                courseLabelView.setText(dakaCourseItemBean.courseLabel);
            }
            // A row flagged as last shows the bottom area in place of the divider line.
            if (dakaCourseItemBean.isLast) {
                bottomAreaView.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.GONE);
            } else {
                bottomAreaView.setVisibility(View.GONE);
                bottomLineView.setVisibility(View.VISIBLE);
            }
            // The listener is recreated on each bind so it captures this row's bean; it only
            // reports the click as a statistics event.
            contentView.setOnClickListener(v -> {
                TreeMap<String, Object> parmMap = new TreeMap<>();
                parmMap.put("type", "daka_activity_course_click");
                parmMap.put("contentId", dakaCourseItemBean.id);
                parmMap.put("times", "1");
                Utils.sendStatic(parmMap);
            });
            return convertView;
        }
    }
}
