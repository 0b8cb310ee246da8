/*
 * Shows a paged list of the courses in one package. Each page is fetched with a signed GET
 * request, parsed on the main thread into myNovelBeans, and rendered by MyAdapter. Loading starts
 * from onResume while the list is empty, from pull-to-refresh, from the retry button, or when an
 * idle scroll reaches the last row. mRefreshState records which of these is in flight (0 idle, 1
 * retry, 2 refresh, 3 load more), and page holds the page number. handleMessage settles both after
 * each LOADOK or LOADFAIL message, and a new page is requested only while idle.
 */
package com.velberia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.bean.CourseBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.DropListView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseOperateMoreListActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, AbsListView.OnScrollListener {

    /**
     * Receives LOADOK and LOADFAIL through handleMessage and also runs the parsing posted from the
     * network callback, so both happen on the main thread.
     */
    private Handler mHandler = new Handler(this);
    private MyAdapter novelAdapter;
    private String baseUrl = UrlConst.COURSE_URL + "/course/package/v2";
    private DropListView contentListView;
    private ArrayList<CourseBean> myNovelBeans;
    /**
     * 1-based page number sent to the server; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * 0 means idle, 1 a retry from the error screen, 2 pull-to-refresh and 3 load more; a refresh
     * or load-more starts only from 0.
     */
    private int mRefreshState = 0;
    private final int LOADOK = 1;
    private final int LOADFAIL = 2;
    private double itemHeigth;

    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private ProgressBar mProgressBar;

    /**
     * Total course count reported by the server; load-more stops once the list holds this many
     * items.
     */
    private int itemCount;

    private String title;
    private String packageId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation_list_layout);
        getData();
        initView();
    }

    @Override
    protected void onResume() {
        // The first load happens here rather than in onCreate, and only while the list is empty,
        // so returning to the screen does not fetch again.
        if (null != novelAdapter && novelAdapter.getCount() == 0) {
            if (Utils.isNetConnectNoMsg(CourseOperateMoreListActivity.this)) {
                yd_alert_network.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                requestDate(page);
            } else {
                showViewForGetConentFailed();
            }
        }
        super.onResume();
    }

    private void requestDate(int page) {
        Log.e("page", "" + page);
        // Asks for ten courses per page.
        Map<String, String> params = Utils.getCommonParams(CourseOperateMoreListActivity.this);
        params.put("key", "1000001");
        params.put("packageId", packageId);
        params.put("page", page + "");
        params.put("size", "10");
        params.putAll(Utils.getAllThirdAdParams());
        // The signature covers every other parameter and the path, so it must be computed after
        // all of them are added and put in last.
        String signature = Utils.getSignatureWithPath(params, baseUrl, Crypto.getOxfordDownloadSecret());

        params.put("signature", signature);

        OkHttpUtils
                .get()
                .url(baseUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure goes straight to the fail path with the current
                        // mRefreshState still set.
                        mHandler.sendEmptyMessage(LOADFAIL);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(final String response) {
                        // Parsing is posted to the main thread because it changes the list the
                        // adapter is showing.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                parseJson(response);
                            }
                        });
                    }
                });
    }

    /**
     * The response's message field is parsed a second time as a JSON object holding count and
     * content. Any exception, such as a missing content array failing on length(), ends in
     * LOADFAIL, even if some items were already appended.
     */
    private void parseJson(String str) {
        String dest = "";
        try {
            JSONObject jsonObject = new JSONObject(str);
            dest = jsonObject.optString("message");
            JSONObject jsonObject1 = new JSONObject(dest);
            if (jsonObject1.has("count")) {
                itemCount = jsonObject1.optInt("count");
            }
            JSONArray contentArr = jsonObject1.optJSONArray("content");
            // A refresh replaces the list only when the server returned items, so an empty refresh
            // keeps what is already shown.
            if (contentArr.length() > 0) {
                if (mRefreshState == 2) {
                    myNovelBeans.clear();
                }
            }
            for (int i = 0; i < contentArr.length(); i++) {
                JSONObject contentObject = contentArr.optJSONObject(i);
                CourseBean item = new CourseBean();
                item.courseId = contentObject.optInt("courseId");
                item.courseTitle = contentObject.optString("courseTitle");
                item.orgName = contentObject.optString("orgName");
                JSONArray tagList = contentObject.optJSONArray("tagList");
                if (tagList != null) {
                    for (int j = 0; j < tagList.length(); j++) {
                        item.tagList.add(tagList.getString(j));
                    }
                }
                item.catId = contentObject.optInt("catId");
                item.listImage = contentObject.optString("listImage");
                item.teacherName = contentObject.optString("teacherName");
                item.totalVideo = contentObject.optInt("totalVideo");
                // Stores each course's list image under its id through RecentWatchingManager.
                RecentWatchingManager.saveCourseListImage("" + item.courseId, item.listImage);
                myNovelBeans.add(item);
            }
            mHandler.sendEmptyMessage(LOADOK);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(LOADFAIL);
            e.printStackTrace();
        }

    }

    /**
     * The footer is added once and made visible only while a load-more request is pending.
     */
    private void initView() {
        contentListView = (DropListView) findViewById(R.id.contentListView);
        mProgressBar = (ProgressBar) findViewById(R.id.book_sort_progressbar);
        yd_alert_network = (RelativeLayout) findViewById(R.id.opera_alert_network);
        mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        footerView = LayoutInflater.from(CourseOperateMoreListActivity.this).inflate(R.layout.info_list_footer, null);
        contentListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        myNovelBeans = new ArrayList<CourseBean>();
        novelAdapter = new MyAdapter(myNovelBeans);
        contentListView.setAdapter(novelAdapter);
        contentListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs only when online, when something is already listed and when
                // no load is pending; otherwise the refresh header is closed at once.
                if (Utils.isNetConnectNoMsg(CourseOperateMoreListActivity.this) &&
                        novelAdapter.getCount() != 0
                        && mRefreshState == 0) {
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

    private View footerView;

    private void getData() {
        title = getIntent().getStringExtra("subTitle");
        packageId = getIntent().getStringExtra("packageId");
        this.setTitle(title);
        page = 1;
        // Caches the window size in the application object when it is not yet known.
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            KApp.getApplication()
                    .setWindowSize(metrics.widthPixels, metrics.heightPixels);
        }
        // Subtracts a 32 dp margin from the window width and divides by 2.92; for example, a 1080
        // px window at density 3 gives (1080 − 96) / 2.92 ≈ 337.
        itemHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 32.0f)) / 2.92;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alert_network_btn) {
            // The button text set by showViewForGetConentFailed decides the action: the refresh
            // label retries page 1, and any other label opens the system settings.
            if (mNetSettingBtn.getText()
                    .equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (yd_alert_network.getVisibility() == View.VISIBLE) {
                    yd_alert_network.setVisibility(View.GONE);
                    // State 1 is neither refresh nor load-more, so handleMessage only resets it to
                    // idle.
                    mRefreshState = 1;
                    page = 1;
                    mProgressBar.setVisibility(View.VISIBLE);
                    requestDate(page);
                }
            } else {
                new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(CourseOperateMoreListActivity.this);
                    }
                }.run();
            }
        }
    }

    /**
     * Shows the alert. With a connection the message reports that no data came back and the button
     * retries; without one the user is told to check the settings.
     */
    private void showViewForGetConentFailed() {
        if (null != yd_alert_network) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        if (null != mProgressBar) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (Utils.isNetConnectNoMsg(CourseOperateMoreListActivity.this)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * Reads the shared myNovelBeans list directly, so changes appear only after
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<CourseBean> courseBeans;

        public MyAdapter(
                ArrayList<CourseBean> myNovelBeans) {
            this.courseBeans = myNovelBeans;
        }

        @Override
        public int getCount() {
            return courseBeans.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final CourseBean novelBean = courseBeans.get(position);
            ContantViewHolder holder = null;
            if (null == convertView) {
                holder = new ContantViewHolder();
                convertView = View.inflate(CourseOperateMoreListActivity.this,
                        R.layout.course_item_type1, null);
                holder.orgName = (TextView) convertView.findViewById(R.id.type);
                holder.itemTitle = (TextView) convertView.findViewById(R.id.title);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.image);
                holder.itemTotalVideo = (TextView) convertView.findViewById(R.id.content);

                convertView.setTag(holder);
            } else {
                holder = (ContantViewHolder) convertView.getTag();
            }
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.orgName.setVisibility(View.VISIBLE);
            holder.itemImage.setVisibility(View.VISIBLE);
            holder.itemTitle.setText(novelBean.courseTitle);
            String orgName;
            // The teacher name is preferred, and the organisation name is used when it is empty.
            // The result is hidden if Utils.isNull2 reports it, and otherwise it is wrapped in the
            // teacher_name string.
            if (TextUtils.isEmpty(novelBean.teacherName)) {
                orgName = novelBean.orgName;
            } else {
                orgName = novelBean.teacherName;
            }
            holder.orgName.setText(orgName);
            if (ImageLoader.getInstances() != null)
                ImageLoader.getInstances().displayImage(novelBean.listImage, holder.itemImage);
            if (Utils.isNull2(orgName)) {
                holder.orgName.setVisibility(View.GONE);
            } else {
                holder.orgName.setVisibility(View.VISIBLE);
                holder.orgName.setText(getString(R.string.teacher_name, orgName));
            }
            holder.itemTotalVideo.setText(getString(R.string.video_count, novelBean.totalVideo));
            if (ImageLoader.getInstances() != null)
                ImageLoader.getInstances().displayImage(novelBean.listImage, holder.itemImage);
            // A new listener is bound on each call because recycled rows show different courses.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startCourseDetailActivity(CourseOperateMoreListActivity.this, novelBean.courseId + "", novelBean.courseTitle);
                }
            });
            return convertView;
        }

        class ContantViewHolder {

            TextView orgName;
            TextView itemTitle;
            TextView itemTotalVideo;
            TextView categoryDesc;
            RelativeLayout parent;
            ImageView itemImage;

        }

    }

    /**
     * Closes whichever indicator the finished request opened and returns the state to idle. On
     * failure a load-more also lowers page again, so the next scroll retries the same page, and
     * the error screen appears only if nothing is listed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LOADOK:
                if (mRefreshState == 2) {
                    contentListView.stopRefresh();
                    contentListView.setRefreshTime(null);
                } else if (mRefreshState == 3) {
                    footerView.setVisibility(View.GONE);
                }
                contentListView.setVisibility(View.VISIBLE);
                novelAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
                mRefreshState = 0;
                break;
            case LOADFAIL:
                if (mRefreshState == 2) {
                    contentListView.stopRefresh();
                    contentListView.setRefreshTime(null);
                } else if (mRefreshState == 3) {
                    footerView.setVisibility(View.GONE);
                    page--;
                }
                mRefreshState = 0;
                if (novelAdapter.getCount() == 0) {
                    showViewForGetConentFailed();
                    mProgressBar.setVisibility(View.GONE);
                    contentListView.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // index of the last row, counting header and footer views
        int index = novelAdapter.getCount() - 1 + contentListView.getHeaderViewsCount() + contentListView
                .getFooterViewsCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Worked example: 10 items, one header and one footer give index 10 − 1 + 1 + 1 = 11.
            // At the bottom, with firstVisibleItem 5 and 7 visible rows, onScroll stores 5 + 7 − 1
            // = 11, so the next page is requested.
            if (visibleLastIndex == index) {
                // Stops once all itemCount courses are loaded; before the first response itemCount
                // is 0, so nothing is requested from here.
                if (novelAdapter.getCount() < itemCount) {
                    if (Utils.isNetConnect(KApp.getApplication())) {
                        if (mRefreshState == 0) {
                            mRefreshState = 3;
                            page += 1;
                            footerView.setVisibility(View.VISIBLE);
                            requestDate(page);
                        }
                    }
                }
            }
        }

    }

    private int visibleLastIndex = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Updated on every scroll so the idle check can compare it with the index of the last row.
        visibleLastIndex = firstVisibleItem + visibleItemCount - contentListView.getHeaderViewsCount();
    }
}
