/*
 * Shows a paged, vertical list of course packages for the id passed in the launching intent under
 * "activityId". onCreate sets up the RecyclerView, the SmartRefreshLayout load-more hook and the
 * network alert button, then calls loadData for page 1. loadData sends a signed GET request,
 * parseJson turns the response into CourseBean rows appended to the shared list, and MyAdapter
 * renders that list. pageIndex, list and hasMore are shared by these steps: the retry button and
 * the refresh listener clear list before returning to page 1, and load-more increments pageIndex
 * before loading. Tapping a row passes its first EbookHeadBean to startActivity(EbookHeadBean),
 * which picks a destination from the bean's type.
 */
package com.velberia.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.BaseActivity;
import com.velberia.CourseOperationModeActivity;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.bean.CourseBean;
import com.velberia.bean.EbookHeadBean;
import com.velberia.comui.KToast;
import com.velberia.course.mycourse.NewCourseOperationModeActivity;
import com.velberia.util.Crypto;
import com.velberia.util.ImageLoaderUtils;
import com.velberia.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursePackageListActivity extends BaseActivity {
    // 数据
    private List<CourseBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private Context mContext;
    private String courseActivityId;
    private RelativeLayout mNetwork;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Copied from the last response's hasMore flag; onResponse reads it to tell the refresh layout
     * whether more pages remain.
     */
    private boolean hasMore = false;
    /**
     * 1-based page number sent as "page"; the load-more listener increments it first, so the first
     * load-more asks for page 2.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        // Sent unchanged as courseActivityId on every request; getStringExtra yields null when the
        // extra is absent.
        courseActivityId = intent.getStringExtra("activityId");
        setContentView(R.layout.activity_course_package_list);
        setTitleV11("打包课程");
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        mNetwork = findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNetSettingBtn.setOnClickListener(view -> {
            // The button's label decides its role. showViewForGetConentFailed sets the refresh
            // label when the device is connected, so this branch retries from page 1. Otherwise
            // the label asks the user to check settings and the else branch opens them.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                // The alert is hidden before retrying so that a repeated failure can show it
                // again.
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    pageIndex = 1;
                    list.clear();
                    loadData();
                }
            } else {
                Utils.startSettings(mContext);
            }
        });
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new MyAdapter());
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off here, so new rows arrive only through load-more, which fires
        // automatically near the end of the list but not while the content is shorter than the
        // screen.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableAutoLoadmore(true);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableLoadmoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageIndex++;
            loadData();
        });

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            list.clear();
            pageIndex = 1;
            loadData();
        });
        pageIndex = 1;
        loadData();
    }

    class MyAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the package layout, so the instanceof check in onBindViewHolder
            // always matches.
            return new TypePackage(View.inflate(mContext, R.layout.course_package_item_v11, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof TypePackage) {
                CourseBean courseBean = list.get(position);
                TypePackage typePackage = (TypePackage) viewHolder;
                typePackage.tvTitle.setText(courseBean.courseTitle);

                // The value is multiplied by 1000 before formatting, so it is treated as seconds:
                // 60 becomes 60000 ms. A 0 (the optLong default when liveStartTime is missing)
                // hides the line.
                if (courseBean.packageLiveTime > 0) {
                    typePackage.tvDes.setText("开始时间：" + Utils.getFormattedDateStr("yyyy.MM.dd HH:mm", courseBean.packageLiveTime * 1000));
                    typePackage.tvDes.setVisibility(View.VISIBLE);
                } else {
                    typePackage.tvDes.setVisibility(View.GONE);
                }


                // currentPrice is salePrice divided by 100 in parseJson, so a salePrice of 1990
                // shows as 19.9 through the rmb string. Exactly 0 shows the free label instead.
                if (courseBean.currentPrice == 0) {
                    typePackage.tvPrice.setText(R.string.free);
                } else {
                    typePackage.tvPrice.setText(getString(R.string.rmb, String.valueOf(courseBean.currentPrice)));
                }

                typePackage.tvEnterNum.setText(courseBean.lookCount + "人报名");
                // Holders are recycled, so the previous row's teacher views are removed here and
                // re-added below once the width budget is known.
                typePackage.llTeacher.removeAllViews();

                typePackage.classHour.setText(courseBean.videoNum + "课时");

                // Tags
                typePackage.llTags.removeAllViews();
                // Tag chips are rebuilt on every bind for the same reason. Each chip, including
                // the first, gets a 5dp left margin.
                for (int i = 0; i < courseBean.tagList.size(); i++) {
                    View view = View.inflate(mContext, R.layout.course_label_item, null);
                    TextView tvTag = view.findViewById(R.id.tv_tag);
                    tvTag.setText(courseBean.tagList.get(i));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
                    view.setLayoutParams(layoutParams);
                    typePackage.llTags.addView(view);
                }

                // measure(0,0) passes unspecified specs, which gives the natural widths of the
                // tags and the title before layout so they can be used in the width sums below.
                typePackage.llTags.measure(0,0);
                typePackage.tvTitle.measure(0,0);
                //根据标签布局，调整标题宽度
                int width = (int) (Utils.getScreenMetrics(mContext).widthPixels - typePackage.llTags.getMeasuredWidth()  - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics())));
                if (typePackage.tvTitle.getMeasuredWidth() > width) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) typePackage.tvTitle.getLayoutParams();
                    lp.width = width;
                }

                typePackage.priceLayout.measure(0,0);

                // 按价格布局剩余的宽度计算可显示的老师数量
                int availableWidth = (int) (Utils.getScreenMetrics(mContext).widthPixels - typePackage.priceLayout.getMeasuredWidth() - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics())));
                int count = (int) (availableWidth / (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51, getResources().getDisplayMetrics())));

                for (int i = 0; i < courseBean.teacherList.size(); i++) {
                    if(i < count) {
                        CourseBean.TeacherBean teacherBean = courseBean.teacherList.get(i);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.course_package_teacher_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Only avatars after the first get a 22dp gap.
                        if (i > 0) {
                            layoutParams.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics()));
                        }
                        view.setLayoutParams(layoutParams);
                        TextView teacherName = view.findViewById(R.id.tv_name);
                        teacherName.setText(teacherBean.title);
                        ImageLoaderUtils.loadImage((ImageView) view.findViewById(R.id.iv_avatar), teacherBean.avatarUrl, true, R.drawable.default_personal_image);
                        typePackage.llTeacher.addView(view);
                    }
                }

                // parseJson sets isLast on the final entry of each response page. That row's
                // divider becomes INVISIBLE, so it keeps its space.
                if (courseBean.isLast) {
                    typePackage.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    typePackage.bottomLine.setVisibility(View.VISIBLE);
                }
                typePackage.itemView.setOnClickListener(view -> {
                    // Only the first head bean is used. A row whose JSON had no head object does
                    // nothing when tapped.
                    if (courseBean.ebookHeadBeans != null && courseBean.ebookHeadBeans.size() > 0){
                        startActivity(courseBean.ebookHeadBeans.get(0));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    class TypePackage extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDes;
        TextView tvEnterNum;
        TextView classHour;

        TextView tvPrice;
        LinearLayout llTeacher;
        LinearLayout llTags;
        View priceLayout;
        View bottomLine;

        public TypePackage(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            tvDes = itemView.findViewById(R.id.description);
            tvEnterNum = itemView.findViewById(R.id.enter_num);
            classHour = itemView.findViewById(R.id.class_hour);

            tvPrice = itemView.findViewById(R.id.price);
            llTeacher = itemView.findViewById(R.id.teacher_layout);
            llTags = itemView.findViewById(R.id.tags_layout);
            priceLayout = itemView.findViewById(R.id.price_layout);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Routes by bean.type. Types 1 and 2 open a course operation screen with a JSON extra, 3 opens
     * course detail by id and title, and 4 hands jumpType and jumpUrl to Utils.urlJump. Any other
     * type does nothing.
     */
    private void startActivity(EbookHeadBean bean){
        switch (bean.type) {
            case 1:
            case 2:
                try {
                    Intent intent = null;
                    // Only type 1 with packageType 1 opens NewCourseOperationModeActivity.
                    // parseJson defaults packageType to 0 when it is absent, which selects the
                    // older screen.
                    if (bean.packageType == 1 && bean.type == 1){
                        intent = new Intent(mContext, NewCourseOperationModeActivity.class);
                    } else {
                        intent = new Intent(mContext, CourseOperationModeActivity.class);
                    }
                    // The target screen receives type, jumpTitle and mapId as a JSON string under
                    // web_bean_data_tag. JSONObject.put can throw JSONException, which the catch
                    // below absorbs, and then no screen opens.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", bean.type);
                    jsonObject.put("jumpTitle", bean.jumpTitle);
                    jsonObject.put("mapId", bean.mapId);
                    intent.putExtra("web_bean_data_tag", jsonObject.toString());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case 3:
                Utils.startCourseDetailActivity(mContext, bean.courseId + "", bean.courseTitle);
                break;
            case 4:
                Utils.urlJump(mContext, bean.jumpType, bean.jumpUrl, "", 0L);
                break;
        }
    }

    private void loadData() {
        showProgressDialog();
        // The query is the common params plus key, page, size 10 and courseActivityId. The
        // signature is computed from these pairs and the full request path, then added last.
        Map<String, String> pairs = Utils.getCommonParams(mContext);
        pairs.put("key", "1000001");
        pairs.put("page", pageIndex + "");
        pairs.put("size", "10");
        pairs.put("courseActivityId", courseActivityId);
        String signature = Utils.getSignatureWithPath(pairs, UrlConst.COURSE_URL + "/course/new/package/list", Crypto.getOxfordDownloadSecret());
        pairs.put("signature", signature);
        OkHttpUtils
                .get()
                .url(UrlConst.COURSE_URL + "/course/new/package/list")
                .params(pairs)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the progress dialog closes, the alert view appears and a
                        // toast is shown.
                        dismissProgressDialog();
                        showViewForGetConentFailed();
                        KToast.show(mContext, "网络请求错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        // parseJson runs first because it sets hasMore, which the two load-more
                        // calls below read.
                        parseJson(response);
                        dismissProgressDialog();
                        // Load-more is marked finished only when hasMore said no further pages.
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.setLoadmoreFinished(!hasMore);
                    }
                });
    }

    /**
     * Chooses the alert's message and button label by connectivity. When connected, the failure is
     * shown as "no data" with a retry label; when offline, it points to settings. The button
     * listener in onCreate compares against this label.
     */
    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(mContext)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    private void parseJson(String response) {
        try {
            // Expects {"message":{"hasMore":…,"list":[…]}}. A missing required key throws
            // JSONException and reaches the catch, which shows the failure view, while rows
            // already added from this page remain in list.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("message");
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // hasMore true enables load-more and false disables it.
            hasMore = jsonObject.getBoolean("hasMore");
            // Besides recording hasMore, this turns load-more off entirely once the server reports
            // no more pages.
            if (hasMore) {
                smartRefreshLayout.setEnableLoadmore(true);
            } else {
                smartRefreshLayout.setEnableLoadmore(false);
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonISBN = jsonArray.getJSONObject(i);
                CourseBean courseBean = new CourseBean();
                courseBean.type = 11;
                courseBean.courseTitle = jsonISBN.getString("title");
                // tagList, liveStartTime and head are optional. title, peopleNum, salePrice,
                // courseSize and teacherList are required and throw if missing.
                JSONArray tags = jsonISBN.optJSONArray("tagList");
                if (tags != null){
                    for (int j = 0; j < tags.length(); j++) {
                        courseBean.tagList.add(tags.optString(j));
                    }
                }
                courseBean.packageLiveTime = jsonISBN.optLong("liveStartTime");
                courseBean.lookCount = jsonISBN.getInt("peopleNum");
                courseBean.currentPrice = jsonISBN.getDouble("salePrice") / 100;
                courseBean.teacherList = new ArrayList<>();

                // Flags the last entry of this page only, not of the whole list.
                if (i == jsonArray.length() - 1){
                    courseBean.isLast = true;
                } else {
                    courseBean.isLast = false;
                }

                courseBean.videoNum = jsonISBN.getInt("courseSize");
                JSONArray teacherArray = jsonISBN.getJSONArray("teacherList");
                for (int j = 0; j < teacherArray.length(); j++) {
                    JSONObject teacherJson = teacherArray.getJSONObject(j);
                    // TeacherBean is an inner class, so it is created through its owning
                    // courseBean.
                    CourseBean.TeacherBean teacherBean = courseBean.new TeacherBean();
                    teacherBean.title = teacherJson.optString("teacherName");
                    teacherBean.avatarUrl = teacherJson.optString("avatar");
                    courseBean.teacherList.add(teacherBean);
                }

                JSONObject head = jsonISBN.optJSONObject("head");
                if (head != null){
                    EbookHeadBean ebookHeadBean = new EbookHeadBean();
                    ebookHeadBean.imageUrl = head.optString("imageUrl");
                    ebookHeadBean.title = head.optString("title");
                    ebookHeadBean.jumpTitle = head.optString("jumpTitle");
                    ebookHeadBean.type = head.optInt("type");
                    ebookHeadBean.mapId = head.optInt("mapId");
                    ebookHeadBean.webUrl = head.optString("webUrl");
                    ebookHeadBean.courseId = head.optInt("courseId");
                    ebookHeadBean.courseTitle = head.optString("courseTitle");
                    // A missing urlType becomes -1. jumpUrl and webUrl are both read from the same
                    // "webUrl" key.
                    ebookHeadBean.jumpType = head.optInt("urlType", -1);
                    ebookHeadBean.jumpUrl = head.optString("webUrl");
                    ebookHeadBean.id = head.optInt("id");
                    ebookHeadBean.packageType = head.optInt("packageType", 0);
                    courseBean.ebookHeadBeans.add(ebookHeadBean);
                }
                list.add(courseBean);
            }
            // list holds every page loaded so far, so the failure view appears only when nothing
            // has loaded at all. An empty later page leaves the existing rows on screen.
            if (list.size() == 0) {
                showViewForGetConentFailed();
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showViewForGetConentFailed();
        }
    }

}
