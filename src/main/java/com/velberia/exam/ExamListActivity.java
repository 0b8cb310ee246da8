/*
 * Shows a paged list of exam papers fetched from a signed HTTP request, with one featured paper in
 * a list header, and routes a tap to payment, download or the exam screen. onCreate starts an
 * animated loading label driven by the Handler, requests page 0, and fills the list at once from
 * the saved copy of the last page 0 response; reaching the bottom of the list asks for the next
 * page. loadData, parseJson and the scroll listener share currentPage, totalPage and
 * mRefreshState, so only one list request from loadData is in flight at a time. A tap runs
 * checkExamData, then startExam, which either opens ExamActivity from stored content or posts
 * MSG_DOWNLOAD_EXAM_DATA so that downloadExam fetches the missing parts, saves them through
 * DBManage and then opens the exam.
 */
package com.velberia.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.net.KDownloadUtil;
import com.velberia.sqlite.DBManage;
import com.velberia.util.PayManager;
import com.velberia.util.StreamToolBox;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试卷列表页面
 */
public class ExamListActivity extends BaseActivity {

    /**
     * Handler message code that runs downloadExam with the ExamListBean carried in msg.obj;
     * message code 1 drives the loading-dots animation instead.
     */
    public static final int MSG_DOWNLOAD_EXAM_DATA = 4;

    private ListView listView;

    private ExamListAdapter adapter;

    /**
     * Backing rows for the adapter. A successful page 0 parse clears it first and later pages
     * append, which also drops the rows appended from the cache in onCreate.
     */
    private ArrayList<ExamListBean> list;

    /**
     * Made visible when a later page is requested, and removed for good by parseJson once the last
     * page has been parsed.
     */
    private View footerView;

    //刷新状态；0为刷新完毕；1为请求刷新中
    private int mRefreshState = 0;
    /**
     * Set by onScroll to the first visible position plus the visible count, i.e. one past the last
     * visible ListView position, headers and footer included.
     */
    private int visibleLastIndex = 0;
    /**
     * Zero-based page index sent as "page"; totalPage comes from the response's "total_pages" and
     * stays 0 until a page parses.
     */
    private int currentPage = 0;
    private int totalPage = 0;

    /**
     * Frames of the loading animation; loading() steps through them in order every 500 ms.
     */
    private static final String LOAD1 = ".  ";
    private static final String LOAD2 = ".. ";
    private static final String LOAD3 = "...";

    /**
     * Read from the Intent extra "tag", sent as the "tag" request parameter and passed on to
     * ExamActivity as "exam_title".
     */
    private String tag;

    /**
     * Featured paper from the response's "push_test" object, replaced only on page 0. While it is
     * null, loading() ends with the exam_end text instead of showing the card.
     */
    private ExamListBean headerBean;

    private View headView, headViewTitle;

    /**
     * Together with startLoadTime this gates the end of the animation: it stops only after a
     * response or error callback has set this flag and at least 2000 ms have passed since
     * startLoad.
     */
    private boolean isLoadFinish = false;

    private long startLoadTime = System.currentTimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Header and footer views are added before setAdapter is called, an order that older
        // ListView versions require.
        setContentView(R.layout.exam_list_activity);
        tag = getIntent().getStringExtra("tag");
        setTitle(R.string.exam_paper);
        // headView holds the featured-paper card and the load_text label; headViewTitle is a title
        // row that parseJson removes when the list is empty.
        headView = LayoutInflater.from(this).inflate(R.layout.exam_list_headview, null);
        headViewTitle = LayoutInflater.from(this).inflate(R.layout.exam_list_head_title, null);
        listView = (ListView) findViewById(R.id.exam_listview);
        list = new ArrayList<>();
        footerView = LayoutInflater.from(this).inflate(R.layout.info_list_footer, null);
        listView.addFooterView(footerView);
        listView.addHeaderView(headView);
        listView.addHeaderView(headViewTitle);
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Total ListView positions, counting header and footer views. Example: 10 rows, 2
                // headers and 1 footer give 13, and the bottom is reached when first visible
                // position plus visible count equals 13. Once the footer is removed the total
                // drops by one.
                int itemsLastIndex = adapter.getCount() + listView.getHeaderViewsCount() + listView.getFooterViewsCount();
                // Checked only when the scroll state changes and only while no request is pending,
                // so one bottom reach leads to at most one request.
                if (mRefreshState == 0 && visibleLastIndex == itemsLastIndex) {
                    //滚动到底部时，如果还有下一页，显示底部视图并加载下一页
                    if (currentPage < totalPage && Utils.isNetConnect(KApp.getApplication())) {
                        footerView.setVisibility(View.VISIBLE);
                        // The page index moves forward before the request and the inner test sends
                        // a request only if the new index is still below totalPage. Example:
                        // totalPage 3 and currentPage 1 become 2, and page 2 is loaded; from
                        // currentPage 2 it becomes 3 and no request is sent.
                        currentPage = currentPage + 1;
                        if (currentPage < totalPage) {
                            loadData();
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible position and i1 the number of visible positions.
                visibleLastIndex = i + i1;
            }
        };
        listView.setOnScrollListener(scrollListener);
        adapter = new ExamListAdapter();
        listView.setAdapter(adapter);
        // The network request is started before the cache is read, so the cached rows show at once
        // while it runs. A JSONException from unparsable cache text is caught inside
        // parseJsonCache.
        startLoad();
        loadData();
        try {
            String cacheData = StreamToolBox.loadStringFromFile(Const.NET_DIRECTORY + MD5Calculator.calculateMD5("exam_list"));
            parseJsonCache(cacheData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the finish flag and the 2-second timer, hides the card area, shows the loading label
     * and sends the first LOAD1 frame to the Handler.
     */
    private void startLoad() {
        isLoadFinish = false;
        Message msg = new Message();
        msg.obj = LOAD1;
        msg.what = 1;
        startLoadTime = System.currentTimeMillis();
        findViewById(R.id.exam_area).setVisibility(View.GONE);
        findViewById(R.id.load_text).setVisibility(View.VISIBLE);
        handler.sendMessage(msg);
    }

    /**
     * Builds the signed list request for currentPage. Page size is set to 20 only on tablets;
     * other devices send no page_size.
     */
    private void loadData() {
        if (mRefreshState == 1) {
            return;
        }
        // Set before the request is sent; both callbacks set it back to 0, which lets the next
        // loadData call through.
        mRefreshState = 1;
        StringBuffer requestPath = new StringBuffer(UrlConst.EXAM_URL + "/index.php");
        Map<String, String> params = Utils.getCommonParams(this);
        params.put("c", "cet");
        params.put("m", "getTestList");
        params.put("key", "1000001");
        params.put("page", currentPage + "");
        if (Utils.isTablet(this)) {
            params.put("page_size", "20");
        }
        params.put("tag",tag);
        // The signature is computed before "signature" is added, so it covers every other
        // parameter; a parameter put after this line would not be part of the signed set.
        String sign = Utils.getSignatureWithPath(params, requestPath.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        OkHttpUtils.get().url(requestPath.toString()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                // The load counts as finished even on failure, so the animation can end once the
                // 2-second minimum has passed.
                isLoadFinish = true;
                mRefreshState = 0;
                try {
                    String cacheData = StreamToolBox.loadStringFromFile(Const.NET_DIRECTORY + MD5Calculator.calculateMD5("exam_list"));
                    // A later page steps back so the next scroll asks for it again. For page 0,
                    // with no cache the error panel shows; otherwise the last saved page 0 is
                    // shown as if it were a fresh response.
                    if (currentPage > 0) {
                        currentPage = currentPage - 1;
                    } else if(TextUtils.isEmpty(cacheData)) {
                        showError();
                    } else {
                        parseJson(cacheData);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // The failure toast is shown in every branch, including when the cached page 0 is
                // displayed in place of the response.
                KToast.show(getApplicationContext(), R.string.exam_list_get_fail);
            }

            @Override
            public void onResponse(String responseData) {
                // For page 0 the raw response is written to the same file that onCreate and
                // onError read, whatever its errno, and after parseJson has already used it.
                mRefreshState = 0;
                isLoadFinish = true;
                parseJson(responseData);
                if(currentPage == 0) {
                    try {
                        StreamToolBox.saveStringToFile(responseData,Const.NET_DIRECTORY + MD5Calculator.calculateMD5("exam_list"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Parses one page of the list response. A missing "errno" defaults to 1, so the response is
     * ignored unless it explicitly reports 0. The footer is removed when the page just parsed is
     * the last one: with total_pages 3 that happens after page 2, and with total_pages 1 on page
     * 0.
     */
    private void parseJson(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            int code = jsonObject.optInt("errno", 1);
            if (code == 0) {
                totalPage = jsonObject.optInt("total_pages");
                if ((currentPage + 1) == totalPage) {
                    listView.removeFooterView(footerView);
                }
                if (currentPage == 0) {
                    list.clear();
                }
                JSONArray array = jsonObject.optJSONArray("list");
                JSONObject headerObj = jsonObject.optJSONObject("push_test");
                // The header card is rebound on every page that carries "push_test", but
                // headerBean is only replaced from page 0, so later pages keep showing the page 0
                // featured paper.
                if (headerObj != null) {
                    if (currentPage == 0) {
                        headerBean = new ExamListBean();
                        parseExamBean(headerBean, headerObj);
                    }
                    initHeadView();
                }
                // If "list" is missing, optJSONArray returns null and no rows are added.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject dataObj = array.getJSONObject(i);
                    ExamListBean examListBean = new ExamListBean();
                    parseExamBean(examListBean, dataObj);
                    list.add(examListBean);
                }
                // Runs after rows are added, so it fires only when the whole list, not just this
                // page, is empty; the title row is removed and the no-data area shown.
                if (list.size() == 0) {
                    listView.removeHeaderView(headViewTitle);
                    findViewById(R.id.no_data_area).setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the rows from cached text: totalPage, the footer, headerBean and the empty-list
     * view are left untouched, and rows are appended without clearing.
     */
    private void parseJsonCache(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            int code = jsonObject.optInt("errno", 1);
            if (code == 0) {
                JSONArray array = jsonObject.optJSONArray("list");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject dataObj = array.getJSONObject(i);
                    ExamListBean examListBean = new ExamListBean();
                    parseExamBean(examListBean, dataObj);
                    list.add(examListBean);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds headerBean's fields into the card. The click handler reads headerBean when tapped, so
     * it uses the bean current at that moment. The type string picks which usage counter gets
     * incremented; the first type and any unlisted type increment none, and every branch then goes
     * on to checkExamData.
     */
    private void initHeadView() {
        TextView tv_exam_title = (TextView) headView.findViewById(R.id.exam_type);
        tv_exam_title.setText(headerBean.series);
        TextView exam_message = (TextView) headView.findViewById(R.id.exam_message);
        exam_message.setText(headerBean.title);
        TextView finish_num = (TextView) headView.findViewById(R.id.finish_num);
        finish_num.setText(getString(R.string.enter_num, headerBean.partakeName));
        TextView passNum = ((TextView) headView.findViewById(R.id.pass_num));
        passNum.setText(getString(R.string.pass_num, headerBean.passNum));
        Button exam_start = (Button) headView.findViewById(R.id.exam_start);
        exam_start.setOnClickListener(v -> {
            if ("四级".equals(headerBean.type)) {
                // 四级不计数
            } else if ("六级".equals(headerBean.type)) {
                Utils.addIntegerTimes(ExamListActivity.this, "teststart-click-cet6", 1);
            } else if ("托福".equals(headerBean.type)) {
                Utils.addIntegerTimes(ExamListActivity.this, "teststart-click-toefl", 1);
            } else if ("雅思".equals(headerBean.type)) {
                Utils.addIntegerTimes(ExamListActivity.this, "teststart-click-ielts", 1);
            }else if ("中考".equals(headerBean.type)) {
                Utils.addIntegerTimes(ExamListActivity.this, "teststart-click-mid", 1);
            } else if ("高考".equals(headerBean.type)) {
                Utils.addIntegerTimes(ExamListActivity.this, "teststart-click-high", 1);
            }

            checkExamData(headerBean);
        });
    }

    /**
     * Copies one JSON item into the bean. optString gives "" for a missing key, so string fields
     * are never null, and a missing "id" gives 0, which startExam treats as never downloaded.
     */
    private void parseExamBean(ExamListBean examListBean, JSONObject dataObj) {
        int id = dataObj.optInt("id");
        examListBean.id = id;
        String title = dataObj.optString("title");
        examListBean.title = title;
        String date = dataObj.optString("date");
        examListBean.date = date;
        String type = dataObj.optString("type");
        examListBean.type = type;
        String series = dataObj.optString("series");
        examListBean.series = series;
        String pictureUrl = dataObj.optString("picture_url");
        examListBean.pictureUrl = pictureUrl;
        String writingPictureUrl = dataObj.optString("writing_picture_url");
        examListBean.writingPictureUrl = writingPictureUrl;
        String downUrl = dataObj.optString("down_url");
        examListBean.downUrl = downUrl;
        String answerUrl = dataObj.optString("answer_url");
        examListBean.answerUrl = answerUrl;
        String voiceSize = dataObj.optString("voice_size");
        examListBean.voiceSize = voiceSize;
        String voiceUrl = dataObj.optString("voice_url");
        examListBean.voiceUrl = voiceUrl;
        String buyType = dataObj.optString("buy_type");
        examListBean.buyType = buyType;
        String partakeName = dataObj.optString("participate_num");
        examListBean.partakeName = partakeName;
        String passNum = dataObj.optString("pass_num");
        examListBean.passNum = passNum;
        // A missing "price" makes optDouble return NaN, which casts to a float NaN.
        examListBean.price = (float) dataObj.optDouble("price");
        examListBean.payContent = dataObj.optString("pay_content");
        examListBean.payName = dataObj.optString("pay_name");
        // "time" is parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone; an empty or
        // malformed value throws, is caught, and leaves timestamp at 0.
        String dateStr = dataObj.optString("time");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date datetime = dateFormat.parse(dateStr);
            examListBean.timestamp = datetime.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder for one paper; partakeName holds the "participate_num" value and buyType "1"
     * marks a paper that needs a purchase check.
     */
    public static class ExamListBean {
        public String type;
        public String series;
        public String title;
        public String date;
        public int id;
        public String pictureUrl;
        public String writingPictureUrl;
        public String downUrl;
        public String answerUrl;
        public String buyType;
        public String partakeName;
        public String passNum;
        public String voiceSize;
        public String voiceUrl;
        public float price;
        public String payName;
        public String payContent;
        public long timestamp;
    }


    /**
     * Created as a field with no Looper argument, so it handles messages on the thread that builds
     * the activity. A download message while offline shows a toast and nothing is downloaded.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String obj = (String) msg.obj;
                    loading(obj);
                    break;
                case MSG_DOWNLOAD_EXAM_DATA:
                    if(!Utils.isNetConnect(ExamListActivity.this)) {
                        KToast.show(ExamListActivity.this, R.string.not_found_net);
                        return;
                    }
                    ExamListBean examListBean = (ExamListBean) msg.obj;
                    downloadExam(examListBean);
                    break;
            }
        }
    };

    /**
     * Shows the given frame and picks the next one: LOAD1 to LOAD2, LOAD2 to LOAD3, LOAD3 back to
     * LOAD1, and any other text to LOAD1.
     */
    private void loading(String text) {
        TextView textView = (TextView) headView.findViewById(R.id.load_text);
        textView.setText(getString(R.string.now_create, text));
        Message msg = new Message();
        String load3 = LOAD1;
        if (LOAD1.equals(text)) {
            load3 = LOAD2;
        }
        if (LOAD2.equals(text)) {
            load3 = LOAD3;
        }
        if (LOAD3.equals(text)) {
            load3 = LOAD1;
        }
        // Example: a response arriving 300 ms after startLoad leaves the animation running through
        // the frames at 500, 1000 and 1500 ms, stopping at the 2000 ms check. Otherwise the next
        // frame is posted after 500 ms.
        if (isLoadFinish && System.currentTimeMillis() - startLoadTime >= 2 * 1000) {
            if(headerBean != null) {
                textView.setVisibility(View.GONE);
                headView.findViewById(R.id.exam_area).setVisibility(View.VISIBLE);
            } else {
                textView.setText(R.string.exam_end);
            }
        } else {
            msg.obj = load3;
            msg.what = 1;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    /**
     * Positions here are indexes into list; the ListView shifts them past the header views itself.
     */
    class ExamListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ExamListBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(ExamListActivity.this).inflate(R.layout.exam_listview_item, null);
            }
            ExamListBean examListBean = list.get(i);
            TextView tv_exam_title = (TextView) view.findViewById(R.id.exam_title);
            tv_exam_title.setText(examListBean.title + examListBean.series);
            View array = view.findViewById(R.id.top_line);
            // The top divider is shown only on the first row; a recycled view has it reset on
            // every bind.
            if (i == 0) {
                array.setVisibility(View.VISIBLE);
            } else {
                array.setVisibility(View.GONE);
            }
            TextView enterNum = ((TextView) view.findViewById(R.id.enter_num));
            enterNum.setText(getString(R.string.xx_partake, examListBean.partakeName));
            // The listener is replaced on each bind and reads the row from list at tap time by the
            // bound position.
            view.setOnClickListener(v -> checkExamData(list.get(i)));
            return view;
        }
    }

    /**
     * The click statistic is sent before the login check, so taps by users who are not logged in
     * are counted too. Only buyType "1" goes through the purchase check; any other value starts
     * the exam directly.
     */
    private void checkExamData(ExamListBean examListBean) {
        TreeMap<String, Object> stringObjectTreeMap = new TreeMap<>();
        stringObjectTreeMap.put("type", "exam_test_click");
        stringObjectTreeMap.put("times", 1);
        stringObjectTreeMap.put("contentId", examListBean.id);
        Utils.sendStatic(stringObjectTreeMap);
        if(!BaseUtils.isLogin(this)) {
            Utils.toLogin(this);
            return;
        }
        if (examListBean.buyType.equals("1")) {
            //首先检查是否为已购买
            showProgressDialog();
            // The progress dialog is dismissed before the result is handled. An unpaid paper opens
            // the buy dialog, and any exception from showing it is caught and printed.
            PayManager.getInstance().isExamPaid(this, examListBean.id,(requestCode, isOk) -> {
                dismissProgressDialog();
                if (!isOk) {
                    //进入支付弹框
                    try {
                        ExamBuyDialog buyDialog = new ExamBuyDialog();
                        buyDialog.setInfo(examListBean.id, examListBean.type, examListBean.title, examListBean.price, examListBean.payName, examListBean.payContent);
                        buyDialog.show(getFragmentManager(), "examBuyDialog");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startExam(examListBean);
                }
            });
        } else {
            startExam(examListBean);
        }
    }

    /**
     * DBManage decides expiry from the paper id and the parsed "time" timestamp. An expired paper
     * has its writing picture file, its cached audio (named by the MD5 of the stored voice URL)
     * and its database data removed, so the check below finds nothing stored and queues a full
     * download.
     */
    private void startExam(ExamListBean examListBean) {
        boolean isExpire = DBManage.getInstance(this).isExamExpire(examListBean.id, examListBean.timestamp);
        if (isExpire) {
            //删除过期的
            //模版图
            String writingPictureLocalPath = DBManage.getInstance(this).getExamWritingPictureLocalPath(examListBean.id);
            if (!TextUtils.isEmpty(writingPictureLocalPath)) {
                File file = new File(writingPictureLocalPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            //删除音频
            String voiceUrl = DBManage.getInstance(this).getExamVoiceUrl(examListBean.id);
            if (!TextUtils.isEmpty(voiceUrl)) {
                File file = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(voiceUrl));
                if (file.exists()) {
                    file.delete();
                }
            }
            //删除数据库
            DBManage.getInstance(this).deleteExamDataById(examListBean.id);
        }
        // Papers with id 0 or less skip the stored-content check and always go to download.
        if (examListBean.id > 0) {
            String answerContent = DBManage.getInstance(this).getExamAnswer(examListBean.id);
            String examContent = DBManage.getInstance(this).getExamContent(examListBean.id);
            String writingPictureLocalPath = DBManage.getInstance(this).getExamWritingPictureLocalPath(examListBean.id);
            if (!Utils.isNull2(answerContent) && !Utils.isNull2(examContent)) {
                //已经下载过,再检查图片
                if (Utils.isNull2(writingPictureLocalPath) || !new File(writingPictureLocalPath).exists()) {
                    if(!TextUtils.isEmpty(examListBean.writingPictureUrl)) {
                        Message msg = new Message();
                        msg.obj = examListBean;
                        msg.what = MSG_DOWNLOAD_EXAM_DATA;
                        handler.sendMessage(msg);
                        return;
                    }
                }
                //有图片,都下载完,进入考试页面
                toExamActivity(examListBean);
                return;
            }
        }
        //没有下载过; 进入下载页面
        Message msg = new Message();
        msg.obj = examListBean;
        msg.what = MSG_DOWNLOAD_EXAM_DATA;
        handler.sendMessage(msg);
    }

    /**
     * Reads the content back from the database and opens ExamActivity only if both question and
     * answer are non-empty; otherwise it shows a failure toast.
     */
    private void toExamActivity(ExamListBean examListBean) {
        String examContent = DBManage.getInstance(this).getExamContent(examListBean.id);
        String answerContent = DBManage.getInstance(this).getExamAnswer(examListBean.id);
        if(!TextUtils.isEmpty(examContent) && !TextUtils.isEmpty(answerContent)) {
            Intent intent = new Intent(this, ExamActivity.class);
            intent.putExtra("exam_title",tag);
            intent.putExtra("exam_pay_title",examListBean.title);
            intent.putExtra("exam_id",examListBean.id);
            intent.putExtra("buy_type",examListBean.buyType);
            intent.putExtra("exam_price",examListBean.price);
            intent.putExtra("audio_size",examListBean.voiceSize);
            intent.putExtra("audio_url",examListBean.voiceUrl);
            intent.putExtra("exam_pay_name", examListBean.payName);
            intent.putExtra("exam_pay_content", examListBean.payContent);
            startActivity(intent);
        } else {
            KToast.show(this,R.string.exam_no_data_fail);
        }
    }

    /**
     * Builds parallel lists of labels and URLs for the parts that are not stored yet: question,
     * answer and writing picture, each only when its URL is non-empty. All parts use the same
     * label text.
     */
    private void downloadExam(ExamListBean examListBean) {
        ArrayList<String> downloadNames = new ArrayList<>();
        // 1:检出是否有考试题目
        String examAnswer = DBManage.getInstance(this).getExamAnswer(examListBean.id);
        String questionContent = DBManage.getInstance(this).getExamContent(examListBean.id);
        String pictureLocalPath = DBManage.getInstance(this).getExamWritingPictureLocalPath(examListBean.id);
        ArrayList<String> downloadUrl = new ArrayList<>();
        if (TextUtils.isEmpty(questionContent) && !TextUtils.isEmpty(examListBean.downUrl)) {
            //题目
            downloadNames.add(getString(R.string.now_loading));
            downloadUrl.add(examListBean.downUrl);
        }
        if (TextUtils.isEmpty(examAnswer) && !TextUtils.isEmpty(examListBean.answerUrl)) {
            //答案解析
            downloadNames.add(getString(R.string.now_loading));
            downloadUrl.add(examListBean.answerUrl);
        }
        if(Utils.isNull2(pictureLocalPath) || !new File(pictureLocalPath).exists()) {
            if(!TextUtils.isEmpty(examListBean.writingPictureUrl)) {
                //写作图片
                downloadNames.add(getString(R.string.now_loading));
                downloadUrl.add(examListBean.writingPictureUrl);
            }
        }
        final String finalQuestionContent = questionContent;
        final String finalExamAnswer = examAnswer;
        final String finalPictureLocalPath = pictureLocalPath;
        TreeMap<String, Object> stringObjectTreeMap = new TreeMap<String, Object>();
        stringObjectTreeMap.put("type", "exam_paper_download_start");
        stringObjectTreeMap.put("times", 1);
        stringObjectTreeMap.put("contentId", examListBean.id);
        Utils.sendStatic(stringObjectTreeMap);
        // The callback map is keyed by download URL and gives the local file path. Question and
        // answer files are read, decrypted with the exam secret and then deleted; the picture file
        // is kept and only its path is recorded.
        new KDownloadUtil().downloads(this, downloadNames, downloadUrl, Const.EXAM_DIR, true, map -> {
            // Each part starts from the value already stored; a part that was not downloaded, or
            // whose file could not be read, keeps that stored value.
            String updateContent = finalQuestionContent;
            String updateAnswer = finalExamAnswer;
            String picturePath = finalPictureLocalPath;
            // 本次下载得到的内容，为空时保留数据库中原有的
            String downloadedContent = "";
            String downloadedAnswer = "";
            String downloadedPicturePath = "";
            for (String key : map.keySet()) {
                if (key.equals(examListBean.downUrl)) {
                    try {
                        downloadedContent = StreamToolBox.loadStringFromFile(map.get(examListBean.downUrl));
                        downloadedContent = BaseUtils.desEncrypt(downloadedContent, Crypto.getExamSecret());
                        File oldData = new File(map.get(examListBean.downUrl));
                        if(oldData.exists()) {
                            oldData.delete();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (key.equals(examListBean.answerUrl)) {
                    try {
                        downloadedAnswer = StreamToolBox.loadStringFromFile(map.get(examListBean.answerUrl));
                        downloadedAnswer = BaseUtils.desEncrypt(downloadedAnswer,Crypto.getExamSecret());
                        File oldData = new File(map.get(examListBean.answerUrl));
                        if(oldData.exists()) {
                            oldData.delete();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (key.equals(examListBean.writingPictureUrl)) {
                    downloadedPicturePath = map.get(key);
                }
            }
            if(!TextUtils.isEmpty(downloadedContent)) {
                updateContent = downloadedContent;
            }
            if(!TextUtils.isEmpty(downloadedAnswer)) {
                updateAnswer = downloadedAnswer;
            }
            if(!TextUtils.isEmpty(downloadedPicturePath)) {
                picturePath = downloadedPicturePath;
            }
            // saveExam runs even when both texts are still empty; the picture path is saved only
            // when one exists. toExamActivity then rechecks the stored data and toasts instead of
            // opening if a part is still missing.
            DBManage.getInstance(getApplicationContext()).saveExam(examListBean, updateContent, updateAnswer);
            if(!TextUtils.isEmpty(picturePath)) {
                DBManage.getInstance(getApplicationContext()).saveExamWritingPictureLocalPath(examListBean.id, picturePath);
            }
            TreeMap<String, Object> stringObjectTreeMap1 = new TreeMap<String, Object>();
            stringObjectTreeMap1.put("type", "exam_paper_download_success");
            stringObjectTreeMap1.put("times", 1);
            stringObjectTreeMap1.put("contentId", examListBean.id);
            Utils.sendStatic(stringObjectTreeMap1);
            toExamActivity(examListBean);
        });
    }

    /**
     * Shows the full-screen alert panel. Making it clickable means taps on it are consumed instead
     * of reaching the views behind it. With a connection its button reloads page 0 and restarts
     * the animation; without one it opens the settings screen.
     */
    private void showError() {
        View yd_alert_network = findViewById(R.id.yd_alert_network);
        yd_alert_network.setClickable(true);
        TextView textView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        Button button = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        if(Utils.isNetConnectNoMsg(getBaseContext())){
            textView.setText(R.string.yd_no_data_refresh);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                    startLoad();
                    View yd_alert_network = findViewById(R.id.yd_alert_network);
                    if(yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                    }
                }
            });
            button.setText(R.string.alert_network_refreshing_btn_text);
        }else{
            textView.setText(R.string.not_found_net);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startSettings(ExamListActivity.this);
                }
            });
            button.setText(R.string.alert_network_checksetting_btn_text);
        }
        yd_alert_network.findViewById(R.id.main).setVisibility(View.VISIBLE);
        yd_alert_network.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Utils.isNetConnectNoMsg(this)) {
            View yd_alert_network = findViewById(R.id.yd_alert_network);
            if(yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                loadData();
                startLoad();
            }
        }
    }
}
