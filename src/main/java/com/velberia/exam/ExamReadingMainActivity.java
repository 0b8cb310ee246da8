/*
 * Shows a reading-study home screen. It fetches a signed home feed over HTTP on a background
 * thread and flattens the feed's today, practice, column, course and skill sections into one list
 * of typed beans. A RecyclerView adapter then picks a holder for each bean by its type code. Load
 * results come back through a Handler whose two message codes switch between the list and a
 * network panel that offers either a retry or the system settings. The shared list is written by
 * the parsers, by the column tab switch and by the ad close action, and read by the adapter, so
 * each change to it is followed by an adapter notification.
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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.bean.dict.ADStream;
import com.velberia.cet.v10.HistoryExamRealActivity;
import com.velberia.cet.v10.SpecialHighScoreActivity;
import com.velberia.cet.v10.bean.ExamType;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.ExamTypeButton;
import com.velberia.course.CourseDetailActivity;
import com.velberia.databinding.ItemMainPageRealAdBindingImpl;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.KViewHolder;
import com.velberia.mainpagev10.interfaces.IMainContentAd;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, for the network panel button, and its own
 * Handler.Callback, for the load result messages posted from the request thread.
 */
public class ExamReadingMainActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Feed items in display order. Each element's type field is the adapter's view type, and
     * addColumn removes and inserts column items inside this list in place.
     */
    private ArrayList<BaseBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Set to the activity itself in onCreate. Holders use it for inflating, reading local counts
     * and building intents.
     */
    private Context mContext;
    /**
     * Created when the field is initialised, so it exists before onCreate attaches it to the
     * RecyclerView.
     */
    private MyAdapter myAdapter = new MyAdapter();

    private RelativeLayout mNetwork;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private LottieAnimationView mProgressbar;
    /**
     * handleMessage compares msg.what against these two codes; any other code is ignored.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    /**
     * Built with no Looper during activity construction, so it binds to that thread's looper and
     * passes each message to handleMessage on that thread.
     */
    private Handler mHandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_exam_reading_main);
        // The title extra is passed on as it is, so it is null when the caller did not set it.
        String title=getIntent().getStringExtra("title");
        setTitleV11(title);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myAdapter);

        mNetwork = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        // The text this button carries later decides whether a click retries the request or opens
        // the system settings.
        mNetSettingBtn.setOnClickListener(this);

        mProgressbar = findViewById(R.id.yd_progressbar);

        // The request runs asynchronously; the screen only changes when handleMessage receives the
        // result.
        requestData();
        // Local counts for types 21 and 22 are read here only for the statistic event; their sum
        // is logged as the total. For example, 12 and 5 log total 17, paper 12 and source 5.
        int test=ExamDataStatUtils.getExamDataCountByType(mContext,21);
        int source=ExamDataStatUtils.getExamDataCountByType(mContext,22);
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("reading_show")
                .eventType(EventType.GENERAL)
                .eventParam("total", test+source)
                .eventParam("paper", test)
                .eventParam("source", source)
                .build());                        //阅读总数 真题总数 真源总数

        // The from extra is logged as the where parameter, and it is null when the caller did not
        // supply it.
        String from= getIntent().getStringExtra("from");
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("read_everyday_entryclick")
                .eventType(EventType.GENERAL)
                .eventParam("where", from)
                .build());
    }

    /**
     * Only asks the adapter to rebind every row from list. Holders read local counts at bind time,
     * so this also refreshes the progress numbers.
     */
    private void initData() {
        myAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        // Only the network panel button is registered with this listener.
        if (view.getId() == R.id.alert_network_btn) {
            // The panel mode is told apart by the button text. showViewForGetConentFailed sets the
            // refresh text when a connection exists and the settings text when there is none.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                // The panel is hidden as soon as a retry starts, so a second tap during loading
                // fails this check and does not start another request.
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    mProgressbar.setVisibility(View.VISIBLE);
                    requestData();
                }
            } else {
                // run() is called directly, so the settings screen is opened on the click thread
                // at once, not on a new thread.
                new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(ExamReadingMainActivity.this.getApplicationContext());
                    }
                }.run();
            }
        }
    }


    /**
     * The study type the home data is asked for.
     */
    protected String getStudyType() {
        // Sent as the studyType request parameter. A subclass can override it to ask for another
        // study type's feed from the same endpoint.
        return "read";
    }

    /**
     * Builds the request on a new thread and hands the outcome to mHandler. A network error, a
     * parse exception and a failure to start the thread all post getDataFail; a full parse posts
     * getDataOk through parseJson.
     */
    private void requestData() {
        try {
            new Thread() {
                @Override
                public void run() {
                    String path = UrlConst.WRITE_URL + "/write/exam/v10/home";
                    // The common parameters come first and key, studyType, identity and the
                    // third-party ad parameters are added on top of them.
                    Map<String, String> params = Utils.getCommonParams(getApplicationContext());
                    params.put("key", "1000001");
                    params.put("studyType", getStudyType());
                    params.put("identity", Utils.getV10Identity() + "");
                    params.putAll(Utils.getAllThirdAdParams());
                    // The signature is computed over the finished map, so it has to stay the last
                    // parameter added; anything put in afterwards would not be covered by it.
                    params.put("signature", Utils.getSignatureWithPath(params, path, Crypto.getOxfordDownloadSecret()));

                    OkHttpUtils.get().url(path).params(params).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(String response) {
                            // A response without a list object, or without a today section, throws
                            // inside this block. The catch then reports failure, so the error
                            // panel is shown instead of the list.
                            try {
                                JSONObject backJson = new JSONObject(response);
                                JSONObject jsonObjectList = backJson.optJSONObject("list");

                                JSONObject todayJson = jsonObjectList.optJSONObject("today");
                                // Each parser appends its beans to list itself. The order of these
                                // calls is the order on screen: daily, practice, column, course,
                                // skill.
                                parseToday(todayJson);

                                JSONObject practiceJson = jsonObjectList.optJSONObject("practice");
                                // The practice, column, course and skill parsers each return
                                // without adding anything when their section is missing.
                                parsePractice(list, practiceJson);

                                JSONObject columnJson = jsonObjectList.optJSONObject("column");
                                parseColumn(list, columnJson);

                                JSONObject courseJson = jsonObjectList.optJSONObject("course");
                                parseCourse(list, courseJson);

                                JSONObject skillJson = jsonObjectList.optJSONObject("skill");
                                parseSkill(list, skillJson);

                                // Reached only after every section has been parsed, so getDataOk
                                // is posted only for a fully parsed feed.
                                parseJson();
                            } catch (Exception e) {
                                mHandler.sendEmptyMessage(getDataFail);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }
    }


    private void parseJson() {
        mHandler.sendEmptyMessage(getDataOk);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // On failure the progress animation and the list are both hidden, so the network panel is
        // the only content left on screen.
        if (msg.what == getDataFail) {
            mProgressbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk) {
            // Stops before touching the views when the progress view is not set.
            if (mProgressbar == null) {
                return false;
            }

            mNetwork.setVisibility(View.GONE);
            mProgressbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Shows the rows that the parsers appended to list.
            initData();
        }
        // Returning false in both branches lets the Handler go on to its own handleMessage. That
        // method does nothing on a plain Handler.
        return false;
    }

    /**
     * 获取oxford内容失败后的提示界面
     */
    private void showViewForGetConentFailed() {
        // The panel is always shown; only its text and button label depend on connectivity.
        mNetwork.setVisibility(View.VISIBLE);
        // With a connection, the refresh label makes onClick retry the request. Without one, the
        // settings label makes onClick open the system settings.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {// 有网
            // 提示刷新
            mNoNetTextView.setText(R.string.tab_oxford_net_error);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {// 无网络
            // 直接设置网络
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including a return from system settings. When a connection now
        // exists and the error panel is still shown, the panel is hidden and the feed is requested
        // again.
        if (Utils.isNetConnectNoMsg(getApplicationContext()) && mNetwork.getVisibility() == View.VISIBLE) {   // 有网络
            mNetwork.setVisibility(View.GONE);
            requestData();
            mProgressbar.setVisibility(View.VISIBLE);
        }
        // Rebinds on every resume, so the progress counts that holders read from local stats
        // reflect any practice done on other screens.
        initData();
    }

    /**
     * 解析每日阅读
     */
    private BaseBean parseToday(JSONObject todayOjbect) {
        // Builds the single daily card from the today section and appends it to list. Because it
        // is parsed first, it is the first row.
        DailyBean dailyBean = new DailyBean();
        dailyBean.typeName = "每日一读";

        // The data object is read without a check, so its absence throws to onResponse's catch.
        // The progress and comment objects below are optional.
        JSONObject dataObject = todayOjbect.optJSONObject("data");
        dailyBean.readNum = dataObject.optInt("viewCount");
        dailyBean.wordNum = dataObject.optInt("vocabulary");

        JSONObject progressObject = todayOjbect.optJSONObject("progress");
        if (progressObject != null) {
            // Without a progress object all four counts stay 0. DailyHolder then hides the stat
            // area because both totals are 0.
            dailyBean.questionTypeAllNum = progressObject.optInt("TiYuanLianXi_ALL");
            dailyBean.questionTypeNum = progressObject.optInt("TiYuanLianXi");
            dailyBean.realTestAllNum = progressObject.optInt("ZhenTiLianXi_ALL");
            dailyBean.realTestNum = progressObject.optInt("ZhenTiLianXi");
        }
        // For example, realTestNum 3 and questionTypeNum 4 give currentReadNum 7. realTestAllNum
        // 40 gives totalReadNum 65, the real-test total plus a fixed 25.
        dailyBean.currentReadNum = dailyBean.realTestNum + dailyBean.questionTypeNum;
        dailyBean.totalReadNum = dailyBean.realTestAllNum + 25;

        // Without a comment object the image, title, texts and user fields stay null and showType
        // and id stay 0. In that case a click opens no detail screen.
        JSONObject commentObject = dataObject.optJSONObject("comment");
        if (commentObject != null) {
            dailyBean.imageUrl = commentObject.optString("imageUrl");
            dailyBean.title = commentObject.optString("title");

            dailyBean.showType = commentObject.optInt("contentType");
            dailyBean.id = commentObject.optInt("id");
            dailyBean.description = commentObject.optString("description");
            dailyBean.userId = commentObject.optString("userId");
            dailyBean.userName = commentObject.optString("userName");
        }
        list.add(dailyBean);
        return dailyBean;
    }

    /**
     * Packs the four header values into a new TitleBean. An empty viewMoreStr makes TitleHolder
     * hide the view more area.
     */
    private TitleBean parseTitle(String title, String subTitle, String viewMoreStr, int viewMoreType) {
        TitleBean titleBean = new TitleBean();
        titleBean.title = title;
        titleBean.subTitle = subTitle;
        titleBean.viewMoreText = viewMoreStr;
        titleBean.viewMoreType = viewMoreType;
        return titleBean;
    }

    /**
     * 解析真题阅读
     */
    private void parsePractice(List<BaseBean> list, JSONObject titleJson) {
        // Appends a single YearsRealBean that holds the section's title, summary and progress
        // counts.
        if (titleJson == null) {
            return;
        }
        JSONObject progressObject = titleJson.optJSONObject("progress");
        YearsRealBean yearsRealBean = new YearsRealBean();
        yearsRealBean.title = titleJson.optString("title");
        yearsRealBean.subTitle = titleJson.optString("summary");
        // Without progress both counts stay 0. YearsRealHolder shows only totalProgress and takes
        // the done count from local stats, so with total 40 and 12 done locally it shows 12/40.
        if (progressObject != null) {
            yearsRealBean.currentProgress = progressObject.optInt("ZhenTiLianXi");
            yearsRealBean.totalProgress = progressObject.optInt("ZhenTiLianXi_ALL");
        }
        list.add(yearsRealBean);
    }

    /**
     * 解析题源精读
     */
    private void parseColumn(List<BaseBean> list, JSONObject titleJson) {
        if (titleJson == null) {
            return;
        }
        // The type passed in is replaced on the next line. viewMoreType ends as 1, the only value
        // for which TitleHolder's view more click opens the high-score list.
        TitleBean titleBean = parseTitle(titleJson.optString("title"), titleJson.optString("summary"), "查看更多", 3);
        titleBean.viewMoreType = 1;
        list.add(titleBean);

        TypeBean typeBean = new TypeBean();
        JSONArray jsonArray = titleJson.optJSONArray("data");
        // With more than one column, a TypeBean tab row is added and items are kept per tab in
        // cententMap until a tab shows them. With exactly one column, its items go straight into
        // list and no tab row appears.
        if (jsonArray != null && jsonArray.length() > 0) {
            if(jsonArray.length() > 1) {
                list.add(typeBean);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject columnObject = jsonArray.optJSONObject(i);
                String typeName = columnObject.optString("title");
                // buttonList keeps every title, duplicates included, while cententMap has one
                // entry per title. Two columns both titled A therefore give two buttons that share
                // and show the same merged item list.
                typeBean.buttonList.add(typeName);
                if(!typeBean.cententMap.containsKey(typeName)){
                    typeBean.cententMap.put(typeName, new ArrayList<>());
                }
                JSONArray newsArray = columnObject.optJSONArray("data");
                if (newsArray != null && newsArray.length() > 0) {
                    for (int j = 0; j < newsArray.length(); j++) {
                        JSONObject newsObject = newsArray.optJSONObject(j);
                        // Only entries typed news or ad become beans. Entries of any other type
                        // are skipped.
                        if (newsObject.optString("type").equals("news")) {
                            JSONObject dataObject = newsObject.optJSONObject("data");
                            JSONObject commentObject = dataObject.optJSONObject("comment");
                            NormalBean columnBean = new NormalBean();
                            // The raw data JSON is kept so that a click can store it in browsing
                            // history.
                            columnBean.dataJson = dataObject.toString();
                            columnBean.id = commentObject.optInt("id");
                            columnBean.imageUrl = commentObject.optString("imageUrl");
                            columnBean.title = commentObject.optString("title");
                            columnBean.description = commentObject.optString("description");
                            columnBean.userId = commentObject.optString("userId");
                            columnBean.userName = commentObject.optString("userName");
                            columnBean.showType = commentObject.optInt("contentType");
                            columnBean.contentType = 1;
                            JSONArray tagsJson = dataObject.optJSONArray("tags");
                            // The first tag becomes the label shown on the card and the second
                            // becomes the read count text. Missing tags leave these fields null.
                            if (tagsJson != null && tagsJson.length() > 0) {
                                if (tagsJson.length() > 0) {
                                    columnBean.typeString = tagsJson.optString(0);
                                }
                                if (tagsJson.length() > 1) {
                                    columnBean.readNum = tagsJson.optString(1);
                                }
                            }
                            // The same column count chosen above decides here: items go into the
                            // tab's bucket when there are several columns, and into list when
                            // there is one.
                            if(jsonArray.length() > 1) {
                                typeBean.cententMap.get(typeName).add(columnBean);
                            } else {
                                list.add(columnBean);
                            }

                        } else if (newsObject.optString("type").equals("ad")) {
                            JSONObject dataObject = newsObject.optJSONObject("data");
                            AdBean adBean = new AdBean();
                            adBean.where = "readpubflow";
                            // Builds the ad's ADStream through Utils. The AdBean getters all read
                            // that stream, so setData has to run before the bean is bound.
                            adBean.setData(dataObject);
                            if(jsonArray.length() > 1) {
                                typeBean.cententMap.get(typeName).add(adBean);
                            } else {
                                list.add(adBean);
                            }
                        }
                    }
                }
            }
            // Shows the first tab's items right after the tab row. Old and new are both 0; the
            // first tab's items are not in list yet, so the removal pass finds nothing to remove.
            if(jsonArray.length() > 1) {
                addColumn(typeBean,typeBean.currentPosition,0);
            }
        }
    }

    /**
     * Swaps the items of tab oldSelect for those of tab newSelect directly below the TypeBean,
     * records newSelect as current and rebinds. For example, with [daily, practice, title, type,
     * a1, a2, course] and a switch from tab 0 (a1, a2) to tab 1 (b1), the result is [daily,
     * practice, title, type, b1, course].
     */
    private void addColumn(TypeBean typeBean,int oldSelect, int newSelect){
        // Both indexes have to fall inside buttonList, and every title in it has a bucket in
        // cententMap. parseColumn fills both together, so that holds for any index of a built
        // button.
        String oldKey = typeBean.buttonList.get(oldSelect);
        for(BaseBean baseBean :typeBean.cententMap.get(oldKey)){
            // remove(Object) drops the first element equal to the bean. BaseBean does not override
            // equals, so this matches the same instance.
            list.remove(baseBean);
        }

        String newKey = typeBean.buttonList.get(newSelect);

        // The tab row's index is looked up after the removal, so insertion starts right after the
        // tab row whatever was removed.
        int indexTitle = list.indexOf(typeBean);
        int index = indexTitle + 1;

        for(BaseBean baseBean :typeBean.cententMap.get(newKey)){
            list.add(index,baseBean);
            index ++;
        }
        typeBean.currentPosition = newSelect;
        // A full rebind is needed because the items below the tab row shift by the difference in
        // bucket sizes.
        initData();
    }

    /**
     * 解析在线课程
     */
    private void parseCourse(List<BaseBean> list, JSONObject titleJson) {
        // Adds a header with title and summary and then one CourseBean per course, in feed order.
        // A missing or empty course array leaves only the header.
        if (titleJson == null) {
            return;
        }
        TitleBean titleBean = new TitleBean();
        titleBean.title = titleJson.optString("title");
        titleBean.subTitle = titleJson.optString("summary");

        // The header has no view more text, so TitleHolder hides its view more area for this
        // section.
        list.add(titleBean);
        JSONArray coursesJson = titleJson.optJSONArray("list");
        if (coursesJson != null && coursesJson.length() > 0) {
            for (int i = 0; i < coursesJson.length(); i++) {
                JSONObject courseObject = coursesJson.optJSONObject(i);
                CourseBean courseBean = new CourseBean();
                courseBean.title = courseObject.optString("name");  //课程名字
                courseBean.imageUrl = courseObject.optString("image");   //课程图片链接
                courseBean.description = courseObject.optString("desc");      //课程描述
                courseBean.id = courseObject.optInt("id");
                courseBean.author = courseObject.optString("teacherName");   //老师
                courseBean.courseNum = courseObject.optString("schoolHour");  //课时数
                list.add(courseBean);
            }
        }
    }

    /**
     * 解析精读技巧
     */
    private void parseSkill(List<BaseBean> list, JSONObject titleJson) {
        // Adds a title-only header and then the skill articles and ads, in feed order.
        if (titleJson == null) {
            return;
        }
        TitleBean titleBean = new TitleBean();
        titleBean.title = titleJson.optString("title");
        list.add(titleBean);

        JSONArray newsArray = titleJson.optJSONArray("data");
        if (newsArray != null && newsArray.length() > 0) {
            for (int i = 0; i < newsArray.length(); i++) {
                JSONObject newsObject = newsArray.optJSONObject(i);
                if (newsObject.optString("type").equals("news")) {
                    JSONObject dataObject = newsObject.optJSONObject("data");
                    NormalBean columnBean = new NormalBean();
                    columnBean.dataJson = dataObject.toString();
                    columnBean.imageUrl = dataObject.optString("imageUrl");
                    // Skill items take their id from v9NewsId. contentType 0 sends their clicks to
                    // the skills branch of NormalHolder.
                    columnBean.id = dataObject.optInt("v9NewsId");
                    columnBean.title = dataObject.optString("title");
                    columnBean.description = dataObject.optString("description");
                    columnBean.contentType = 0;
                    // The count is formatted through conver2Str into the person-read string. This
                    // text is what NormalHolder shows as the card's read number.
                    columnBean.readNum = getString(R.string.xx_person_read, Utils.conver2Str(dataObject.optInt("count")));

                    // isNull is true both for a missing key and for a JSON null. Only otherwise is
                    // the default empty list replaced. A clickUrl that is not an array leaves the
                    // new list empty.
                    if (!dataObject.isNull("clickUrl")) {
                        columnBean.clickUrlList = new ArrayList<String>();
                        JSONArray jsonArray = dataObject.optJSONArray("clickUrl");
                        if (jsonArray != null) {
                            for (int cUrlIndex = 0; cUrlIndex < jsonArray.length(); cUrlIndex++) {
                                columnBean.clickUrlList.add(jsonArray.optString(cUrlIndex));
                            }
                        }
                    }
                    list.add(columnBean);
                } else if (newsObject.optString("type").equals("ad")) {
                    JSONObject dataObject = newsObject.optJSONObject("data");
                    AdBean adBean = new AdBean();
                    // This tag is logged as where in the ad show and ad click events, which
                    // separates skill ads from column ads.
                    adBean.where = "readskillsflow";
                    adBean.setData(dataObject);
                    list.add(adBean);
                }
            }
        }
    }

    /**
     * Every row bean carries one of these codes. getItemViewType returns it and onCreateViewHolder
     * switches on it, so a new row kind needs a constant, a constructor that sets it and a
     * matching case.
     */
    class BaseBean {
        public static final int TYPE_DAILY = 1;
        public static final int TYPE_YEARS_REAL = 2;
        public static final int TYPE_TITLE = 3;
        public static final int TYPE_TYPE = 4;
        public static final int TYPE_NORMAL = 5;
        public static final int TYPE_AD = 6;
        public static final int TYPE_COURSE = 7;

        protected int type;
    }

    /**
     * dailyBean item
     */
    class DailyBean extends BaseBean {
        /**
         * Filled by parseToday. DailyHolder takes the displayed done counts from local stats at
         * bind time and uses these fields mainly for the totals and the card content.
         */
        int currentReadNum;
        int totalReadNum;
        int realTestNum;
        int realTestAllNum;
        int questionTypeNum;
        int questionTypeAllNum;
        String imageUrl;
        String typeName;
        String title;
        int readNum;
        int wordNum;
        String description;
        String userId;
        String userName;
        int showType;
        int id;

        DailyBean() {
            type = TYPE_DAILY;
        }
    }

    /**
     * 年份真题item
     */
    class YearsRealBean extends BaseBean {
        String title;
        String subTitle;
        int currentProgress;
        int totalProgress;

        YearsRealBean() {
            type = TYPE_YEARS_REAL;
        }
    }

    /**
     * 带查看更多的使用这个title
     */
    class TitleBean extends BaseBean {
        /**
         * TitleHolder compares viewMoreType with the literal 1, the same value as TYPE_HIGH_SCORE.
         * The other values cause no action on click.
         */
        public static final int TYPE_HIGH_SCORE = 1;
        public static final int TYPE_COURSE = 2;
        public static final int TYPE_HEIGHTEN_SCORE = 3;

        String title;
        String subTitle;
        String viewMoreText;
        int viewMoreType;

        TitleBean() {
            type = TYPE_TITLE;
        }
    }

    /**
     * 类型的列表使用这个
     */
    class TypeBean extends BaseBean {
        /**
         * buttonList order is tab order and gives each button's index. cententMap holds the items
         * of each title, and currentPosition is the tab whose items are in list now.
         */
        ArrayList<String> buttonList = new ArrayList<>();
        int currentPosition = 0;
        HashMap<String,ArrayList<BaseBean>> cententMap = new HashMap();
        TypeBean() {
            type = TYPE_TYPE;
        }
    }

    /**
     * 具体的item
     * contentType : 0精读技巧，1为题源精读
     */
    class NormalBean extends BaseBean {
        /**
         * NormalHolder picks its click branch by comparing contentType with these two values.
         */
        public static final int CONTNET_TYPE_TISHENG = 0;
        public static final int CONTNET_TYPE_TIYUAN = 1;
        String title;
        public String description;
        String imageUrl;
        int showType;
        public String userId;
        public String userName;
        int id;
        String readNum;
        String typeString;
        int contentType;
        String dataJson;
        /**
         * Starts empty. Only parseSkill may replace it, so column items keep an empty list.
         */
        ArrayList<String> clickUrlList = new ArrayList<String>();

        NormalBean() {
            type = TYPE_NORMAL;
        }
    }

    /**
     * Adapts a parsed ADStream to IMainContentAd for the ad card view. All data getters read
     * mADStream, so setData must come first, and the tag, content and stat getters that return
     * null or constants carry no data.
     */
    class AdBean extends BaseBean implements IMainContentAd{
        private ADStream mADStream;
        /**
         * Set by the parser that creates the bean and sent as where in the ad events.
         */
        public String where = "";

        AdBean() {
            type = TYPE_AD;
        }

        public void setData(JSONObject json) {
            mADStream = Utils.createAdStreamObject(json);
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
        public String getImageUrl() {
            return mADStream.mBean.imgUrl;
        }

        @Override
        public String getImageTag() {
            return null;
        }

        @Override
        public int getPosition() {
            // Always reports position 0, whatever row the ad occupies in the list.
            return 0;
        }

        @Override
        public String getTitle() {
            return mADStream.mBean.title;
        }

        @Override
        public String getJumpUrl() {
            return mADStream.mBean.link;
        }

        @Override
        public int getJumpType() {
            // The jump type arrives as a string. "3" gives 3, while a null or non-numeric value
            // makes parseInt throw NumberFormatException and leaves 0.
            int jumpType = 0;
            try {
                jumpType = Integer.parseInt(mADStream.mBean.jumpType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return jumpType;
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

    class CourseBean extends BaseBean {
        String title;
        String description;
        String imageUrl;
        String author;
        String courseNum;
        int id;
        CourseBean() {
            type = TYPE_COURSE;
        }
    }

    /**
     * myAdapter
     */

    class MyAdapter extends RecyclerView.Adapter<KViewHolder> {

        @Override
        public KViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            KViewHolder kViewHolder = null;
            switch (viewType) {
                case BaseBean.TYPE_DAILY:
                    kViewHolder = new DailyHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_reading_main_daily_item, parent, false));
                    break;
                case BaseBean.TYPE_YEARS_REAL:
                    kViewHolder = new YearsRealHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_reading_main_years_real, parent, false));
                    break;
                case BaseBean.TYPE_TITLE:
                    kViewHolder = new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_page_title, parent, false));
                    break;
                case BaseBean.TYPE_TYPE:
                    kViewHolder = new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_reading_main_type_item, parent, false));
                    break;
                case BaseBean.TYPE_NORMAL:
                    kViewHolder = new NormalHolder(LayoutInflater.from(mContext).inflate(R.layout.item_common_little_card_v10, parent, false));
                    break;
                case BaseBean.TYPE_AD:
                    kViewHolder = new AdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_page_real_ad, parent, false));
                    break;
                case BaseBean.TYPE_COURSE:
                    kViewHolder = new CourseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_common_course_card_v10, parent, false));
                    break;
            }
            return kViewHolder;
        }

        @Override
        public void onBindViewHolder(KViewHolder holder, int position) {
            // Every holder receives the bean itself and checks its class with instanceof before
            // reading it.
            holder.initLayout(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row's view type is simply its bean's type code, which keeps type constants and
            // holders in step.
            return list.get(position).type;
        }


    }

    /**
     * 每日阅读
     */

    class DailyHolder extends KViewHolder {
        /**
         * Binds the daily card: progress numbers taken from local stats, the day's article image
         * and texts, a more link and a click on the card body.
         */
        TextView tvCurrentReadNum;
        TextView tvTotalReadNum;
        TextView tvRealTestNum;
        TextView tvQuestionTypeNum;
        ImageView ivImage;
        TextView tvTypeName;
        TextView tvTitle;
        TextView tvReadNum;
        TextView tvWordNum;
        View viewOld;
        View viewStat;
        View convertView;


        public DailyHolder(View itemView) {
            super(itemView);
            tvCurrentReadNum = (TextView) itemView.findViewById(R.id.current_read_num);
            tvTotalReadNum = (TextView) itemView.findViewById(R.id.total_num);
            tvRealTestNum = (TextView) itemView.findViewById(R.id.real_test_pian);
            tvQuestionTypeNum = (TextView) itemView.findViewById(R.id.question_type_pian);

            ivImage = (ImageView) itemView.findViewById(R.id.image);
            tvTypeName = (TextView) itemView.findViewById(R.id.image_type);
            tvTitle = (TextView) itemView.findViewById(R.id.image_title);
            tvReadNum = (TextView) itemView.findViewById(R.id.read_num);
            tvWordNum = (TextView) itemView.findViewById(R.id.word_num);
            viewOld = itemView.findViewById(R.id.view_old);
            viewStat = itemView.findViewById(R.id.stat_area);

            // The image height follows its width at this fixed ratio. For example, a width of 1000
            // px gives a height of 362 px.
            setViewHeight(ivImage, 0.36253777f);
            convertView = itemView.findViewById(R.id.content_view);

        }

        @Override
        public void initLayout(Object data, final int position) {
            if (data instanceof DailyBean) {
                final DailyBean dailyBean = (DailyBean) data;
                // Counts are read from local stats on each bind, so a rebind after practice on
                // other screens shows new values.
                int realTest = ExamDataStatUtils.getExamDataCountByType(mContext,21);// 真题
                int questionType = ExamDataStatUtils.getExamDataCountByType(mContext,22);// 真源
                int total = realTest + questionType;
                // The shown count is capped at the real-test total plus 25. With realTestAllNum 40
                // the cap is 65: a local total of 70 shows "65+", and a total of 30 shows "30".
                if (total > dailyBean.realTestAllNum + 25) {
                    tvCurrentReadNum.setText((dailyBean.realTestAllNum + 25) + "+");
                } else {
                    tvCurrentReadNum.setText(total + "");
                }
                // The total is formatted through the diagonal_xx string with the totalReadNum
                // value that parseToday derived.
                tvTotalReadNum.setText(getString(R.string.diagonal_xx, dailyBean.totalReadNum));
                if (realTest > dailyBean.realTestAllNum) {
                    // Above the real-test total, the text becomes "all+/all", for example "40+/40".
                    // Otherwise it is "done/all".
                    tvRealTestNum.setText(getString(R.string.xx_pian, (dailyBean.realTestAllNum + "+/" + dailyBean.realTestAllNum)));
                } else {
                    tvRealTestNum.setText(getString(R.string.xx_pian, (realTest + "/" + dailyBean.realTestAllNum)));
                }
                // The type 22 count is capped at a fixed 25. For example, 30 shows "25+/25" and 12
                // shows "12/25".
                if (questionType > 25) {
                    tvQuestionTypeNum.setText(getString(R.string.xx_pian, "25+/" + 25));
                } else {
                    tvQuestionTypeNum.setText(getString(R.string.xx_pian, questionType + "/" + 25));
                }

                ImageLoader.getInstances().displayImage(dailyBean.imageUrl, ivImage);
                tvTypeName.setText(dailyBean.typeName);
                tvTitle.setText(dailyBean.title);
                tvReadNum.setText(getString(R.string.xx_person_read, Utils.conver2Str(dailyBean.readNum)));
                tvWordNum.setText(getString(R.string.word_num, dailyBean.wordNum));
                // throttleFirst lets only the first click in each one-second window through, which
                // keeps a quick double tap from opening two screens.
                RxView.clicks(viewOld).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    Intent intent = new Intent(mContext, ExamReadingEveryDayActivity.class);
                    // Opens the daily reading list with type 2 and logs the dailymore click.
                    intent.putExtra("type", 2);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("reading_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("btn", "dailymore")
                            .build());

                    startActivity(intent);
                });
                // The stat area is hidden when both totals are 0, which is also the case when the
                // feed had no progress object.
                if(dailyBean.realTestAllNum+dailyBean.questionTypeAllNum==0){
                    viewStat.setVisibility(View.GONE);
                }else{
                    viewStat.setVisibility(View.VISIBLE);
                }
                RxView.clicks(convertView).throttleFirst(1, TimeUnit.SECONDS).subscribe(ignore -> {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("reading_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("btn","dailydetail")
                            .build());
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("article_detial_show")
                            .eventType(EventType.GENERAL)
                            .eventParam("from","dailyread")
                            .eventParam("title", dailyBean.title)
                            .eventParam("id",dailyBean.id)
                            .build());


                    // showType 1, 5 and 6 open the detail with image, title and description. Types
                    // 2 and 4 pass only user and id, and 4 adds is_auto_start. Any other value
                    // opens nothing, although both events above are still logged.
                    if (dailyBean.showType == 1 || dailyBean.showType == 5 || dailyBean.showType == 6) {
                        Intent detailIntent = new Intent(mContext, NewDetailActivity.class);
                        detailIntent.putExtra("type", 1);
                        detailIntent.putExtra("id", dailyBean.id + "");
                        detailIntent.putExtra("imageurl", dailyBean.imageUrl);
                        detailIntent.putExtra("title", dailyBean.title);
                        detailIntent.putExtra("description", dailyBean.description);
                        detailIntent.putExtra("commentUserId", dailyBean.userId);
                        detailIntent.putExtra("name", dailyBean.userName);
                        detailIntent.putExtra("stat_type", 22);
                        startActivity(detailIntent);
                    }
                    if (dailyBean.showType == 2) { //小专栏样式
                        Intent detailIntent = new Intent(mContext, NewDetailActivity.class);
                        detailIntent.putExtra("type", 1);
                        detailIntent.putExtra("commentUserId", dailyBean.userId);
                        detailIntent.putExtra("name", dailyBean.userName);
                        detailIntent.putExtra("id", dailyBean.id + "");
                        detailIntent.putExtra("stat_type", 22);
                        startActivity(detailIntent);
                    }
                    if (dailyBean.showType == 4) {
                        Intent detailIntent = new Intent(mContext, NewDetailActivity.class);
                        detailIntent.putExtra("type", 1);
                        detailIntent.putExtra("commentUserId", dailyBean.userId);
                        detailIntent.putExtra("name", dailyBean.userName);
                        detailIntent.putExtra("id", dailyBean.id + "");
                        detailIntent.putExtra("is_auto_start", true);
                        detailIntent.putExtra("stat_type", 22);
                        startActivity(detailIntent);
                    }

                });
            }
        }

        /**
         * Registers a listener that runs on each global layout pass of the view's tree and sets
         * the layout height from the view's current width times ratio.
         */
        private void setViewHeight(View view, float ratio) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = view.getWidth();// 获取宽度

                    int height = (int) (width * ratio);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = height;

                }
            });
        }
    }

    /**
     * 真题
     */
    class YearsRealHolder extends KViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvProgress;
        View convertView;

        public YearsRealHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) convertView.findViewById(R.id.tv_subTitle);
            tvProgress = (TextView) convertView.findViewById(R.id.tv_view_more);
        }

        @Override
        public void initLayout(Object data, int position) {

            if (data instanceof YearsRealBean) {
                YearsRealBean yearsRealBean = (YearsRealBean) data;
                tvTitle.setText(yearsRealBean.title);
                tvSubTitle.setText(yearsRealBean.subTitle);
                // The done count comes from local type 21 stats and the total from the feed. For
                // example, 12 done of 40 shows "12/40".
                int count = ExamDataStatUtils.getExamDataCountByType(mContext,21);// 真题
                tvProgress.setText(count + "/" + yearsRealBean.totalProgress);
                RxView.clicks(convertView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // Opens the history list with the read exam type name, type 21 and the feed's
                    // total.
                    HistoryExamRealActivity.startHistoryExamRealActivity(mContext, ExamType.read.name(),21,yearsRealBean.totalProgress);// 21 阅读真题

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("reading_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("btn","paper")
                            .build());
                });
            }
        }
    }

    /**
     * TITLE
     */
    class TitleHolder extends KViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvViewMore;
        View viewMoreArea;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subTitle);
            tvViewMore = (TextView) itemView.findViewById(R.id.tv_view_more);
            viewMoreArea = itemView.findViewById(R.id.ll_view_more);
            // The view more area starts visible, and initLayout hides it again when the bean has
            // no view more text.
            viewMoreArea.setVisibility(View.VISIBLE);
            // Only the horizontal padding is set, to 14 dp in pixels for this screen's density.
            // Top and bottom padding keep the layout's values.
            itemView.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14, getResources().getDisplayMetrics()), itemView.getPaddingTop(),
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14, getResources().getDisplayMetrics()), itemView.getPaddingBottom());
        }

        @Override
        public void initLayout(Object data, int position) {
            if (data instanceof TitleBean) {
                final TitleBean titleBean = (TitleBean) data;
                tvTitle.setText(titleBean.title);
                if(TextUtils.isEmpty(titleBean.subTitle)){
                    tvSubTitle.setVisibility(View.GONE);
                }else {
                    tvSubTitle.setText(titleBean.subTitle);
                    tvSubTitle.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(titleBean.viewMoreText)) {
                    viewMoreArea.setVisibility(View.GONE);
                } else {
                    tvViewMore.setText(titleBean.viewMoreText);
                    viewMoreArea.setVisibility(View.VISIBLE);
                }
                // Every title row subscribes, but only viewMoreType 1 acts, and only the column
                // header has that value. The course and skill headers hide their view more area
                // anyway.
                RxView.clicks(tvViewMore).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    if(titleBean.viewMoreType == 1){
                        SpecialHighScoreActivity.startSpecialHighScoreActivity(mContext, ExamType.read.name(), titleBean.title);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("reading_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("btn","source")
                                .build());
                    }
                });
            }
        }
    }

    /**
     * type holder
     */

    class TypeHolder extends KViewHolder {

        LinearLayout llContent;

        public TypeHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.content);
        }

        @Override
        public void initLayout(Object data, int position) {
            if (data instanceof TypeBean) {
                TypeBean typeBean = (TypeBean) data;
                // Buttons are built only while the container is empty, so later binds reuse them.
                // The first button starts selected, which matches the currentPosition of 0 set by
                // parseColumn.
                if(llContent.getChildCount() == 0) {
                    for(int i = 0; i < typeBean.buttonList.size();i ++){
                        ExamTypeButton button = new ExamTypeButton(ExamReadingMainActivity.this);
                        button.setText(typeBean.buttonList.get(i));
                        llContent.addView(button);
                        if(i == 0){
                            button.setSelected(true);
                        }
                        // A per-iteration copy of i is needed because the lambda can only capture
                        // an effectively final value.
                        int index = i;
                        RxView.clicks(button).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                            onClick(typeBean,index);
                        });
                    }
                }
            }
        }



        /**
         * A tap on the selected tab does nothing. Otherwise only the tapped button is marked
         * selected and addColumn swaps the items from the stored current tab to this one.
         */
        private void onClick(TypeBean typeBean,int position){
            if(llContent.getChildAt(position).isSelected()){
                return;
            }
            for(int i = 0;i < llContent.getChildCount();i ++){
                if(position == i){
                    llContent.getChildAt(i).setSelected(true);
                } else {
                    llContent.getChildAt(i).setSelected(false);
                }
            }
            addColumn(typeBean,typeBean.currentPosition,position);
        }

    }

    /**
     * NormalHolder
     */
    class NormalHolder extends KViewHolder {

        ImageView ivImage;
        TextView tvTitle;
        TextView tvType;
        TextView tvReadNum;
        View contentView;

        public NormalHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_little_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvType = (TextView) itemView.findViewById(R.id.tv_content_tag_1);
            tvType.setVisibility(View.VISIBLE);
            tvReadNum = (TextView) itemView.findViewById(R.id.tv_content_tag_2);
            tvReadNum.setVisibility(View.VISIBLE);

            // The card gets 14 dp side margins and 15 dp top and bottom margins. The cast works
            // because the view was inflated with the RecyclerView as parent.
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14, getResources().getDisplayMetrics());
            int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15, getResources().getDisplayMetrics());
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(h,v,h,v);

            contentView = itemView;
        }

        @Override
        public void initLayout(Object data, int position) {
            if (data instanceof NormalBean) {
                final NormalBean normalBean = (NormalBean) data;
                ImageLoader.getInstances().displayImage(normalBean.imageUrl, ivImage);
                tvTitle.setText(normalBean.title);
                // The tag label is hidden when typeString is empty, which is always true for skill
                // items because only column tags set it.
                if(TextUtils.isEmpty(normalBean.typeString)){
                    tvType.setVisibility(View.GONE);
                }else{
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText(normalBean.typeString);
                }
                // Column items show their second tag here and skill items show the formatted
                // person-read count.
                tvReadNum.setText(normalBean.readNum);
                RxView.clicks(contentView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {

                    // Column items open a detail chosen by showType and record history with kind
                    // 1. Skill items always open the detail, report their click URLs and record
                    // history with kind 5.
                    if (normalBean.contentType == NormalBean.CONTNET_TYPE_TIYUAN) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("reading_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("btn","source")
                                .build());

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("article_detial_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("from","source")
                                .eventParam("title", normalBean.title)
                                .eventParam("id",normalBean.id)
                                .eventParam("publication",normalBean.userName)
                                .build());

                        if (normalBean.showType == 1 || normalBean.showType == 5 || normalBean.showType == 6) {
                            Intent detailIntent = new Intent(mContext, NewDetailActivity.class);
                            detailIntent.putExtra("type", 1);
                            detailIntent.putExtra("id", normalBean.id + "");
                            detailIntent.putExtra("imageurl", normalBean.imageUrl);
                            detailIntent.putExtra("title", normalBean.title);
                            detailIntent.putExtra("description", normalBean.description);
                            detailIntent.putExtra("commentUserId", normalBean.userId);
                            detailIntent.putExtra("name", normalBean.userName);
                            detailIntent.putExtra("stat_type", 22);
                            startActivity(detailIntent);
                        }
                        if (normalBean.showType == 2) { //小专栏样式
                            Intent detailIntent = new Intent(mContext, NewDetailActivity.class);
                            detailIntent.putExtra("type", 1);
                            detailIntent.putExtra("commentUserId", normalBean.userId);
                            detailIntent.putExtra("name", normalBean.userName);
                            detailIntent.putExtra("id", normalBean.id + "");
                            detailIntent.putExtra("stat_type", 22);
                            startActivity(detailIntent);
                        }
                        if (normalBean.showType == 4) {
                            Intent detailIntent = new Intent(mContext, NewDetailActivity.class);
                            detailIntent.putExtra("type", 1);
                            detailIntent.putExtra("commentUserId", normalBean.userId);
                            detailIntent.putExtra("name", normalBean.userName);
                            detailIntent.putExtra("id", normalBean.id + "");
                            detailIntent.putExtra("is_auto_start", true);
                            detailIntent.putExtra("stat_type", 22);
                            startActivity(detailIntent);

                        }
                        // History is recorded on every column item click, even when showType
                        // matched no branch and no screen was opened.
                        DBManage.getInstance(ExamReadingMainActivity.this).insertBrowsingHistory(1, normalBean.id,normalBean.dataJson);
                    } else if (normalBean.contentType == NormalBean.CONTNET_TYPE_TISHENG) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("reading_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("btn","skills")
                                .build());

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("article_detial_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("from","readskills")
                                .eventParam("title", normalBean.title)
                                .eventParam("id",normalBean.id)
                                .eventParam("publication",normalBean.userName)
                                .build());


                        // The skill detail carries no type extra, unlike the column branch, and is
                        // started through mContext.
                        Intent detailIntent = new Intent(mContext, NewDetailActivity.class);
                        detailIntent.putExtra("id", normalBean.id + "");
                        detailIntent.putExtra("description", normalBean.description);
                        detailIntent.putExtra("imageurl", normalBean.imageUrl);
                        detailIntent.putExtra("title", normalBean.title);
                        detailIntent.putExtra("stat_type", 22);
                        mContext.startActivity(detailIntent);

                        // Receives the clickUrl list parsed by parseSkill, which is empty when the
                        // feed had no clickUrl array.
                        Utils.processClickUrl(normalBean.clickUrlList);
                        DBManage.getInstance(ExamReadingMainActivity.this).insertBrowsingHistory(5, normalBean.id, normalBean.dataJson);
                    }

                });
            }
        }
    }

    /**
     * AdHolder
     */
    class AdHolder extends KViewHolder {

        private ItemMainPageRealAdBindingImpl mBinding;

        public AdHolder(View itemView) {
            super(itemView);
            // Binds the generated data binding to the inflated view so the holder can reach the ad
            // card through it.
            mBinding = (ItemMainPageRealAdBindingImpl) DataBindingUtil.bind(itemView);
        }

        @Override
        public void initLayout(Object data, final int position) {
            if (data instanceof AdBean) {
                final AdBean adBean = (AdBean) data;
                // The card takes the bean through IMainContentAd, so it relies on setData having
                // built the ADStream.
                mBinding.littleCard.setData(adBean);
                //上报广告曝光
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("ad_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", adBean.where)
                        .eventParam("id", adBean.getAdStream().mBean.id)
                        .eventParam("position", getAdapterPosition())
                        .eventParam("role", "your-value")
                        .build());
                mBinding.littleCard.setOnLittleCardClosedClickListener(new AbsBaseFrameLayout.IOnLittleCardClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        // Closing the card removes the bean at the holder's position from list and
                        // animates the removal. A full rebind follows 500 ms later on the main
                        // thread, so positions that other rows captured at bind time are
                        // refreshed.
                        list.remove(AdHolder.this.getAdapterPosition());
                        myAdapter.notifyItemRemoved(AdHolder.this.getAdapterPosition());
                        PowerThreadPool.mainThreadDelay(() -> myAdapter.notifyDataSetChanged(), 500L);
                    }
                });
                mBinding.littleCard.setOnLittleCardClickListener((v, position1) -> {
                    //上报广告点击
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("ad_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", adBean.where)
                            .eventParam("id", adBean.getAdStream().mBean.id)
                            .eventParam("position", getAdapterPosition())
                            .eventParam("role", "your-value")
                            .build());
                });
            }
        }
    }

    /**
     * CourseHolder
     */
    class CourseHolder extends KViewHolder {

        ImageView ivImage;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvCourseNum;
        TextView tvDes;
        View convertView;

        public CourseHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_little_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_content_tag_1);
            tvCourseNum = (TextView) itemView.findViewById(R.id.tv_content_tag_2);
            tvDes = (TextView) itemView.findViewById(R.id.tv_description);

            // The card gets 14 dp margins on all four sides, set on the RecyclerView layout params
            // it got when inflated with its parent.
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14, getResources().getDisplayMetrics());
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(h, h, h, h);

            convertView = itemView;
        }

        @Override
        public void initLayout(Object data, final int position) {
            if (data instanceof CourseBean) {
                final CourseBean courseBean = (CourseBean) data;
                ImageLoader.getInstances().displayImage(courseBean.imageUrl, ivImage);
                tvTitle.setText(courseBean.title);
                tvAuthor.setText(courseBean.author);
                tvCourseNum.setText(courseBean.courseNum);
                tvDes.setText(courseBean.description);

                // Opens the course detail with the course id as a string, then logs the course
                // click.
                RxView.clicks(convertView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.putExtra("courseId", courseBean.id + "");
                    startActivity(intent);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("reading_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("btn",  "course")
                            .build());
                });
            }
        }
    }
}
