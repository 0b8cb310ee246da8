/*
 * Shows a two-column grid of exam papers fetched from the server, topped by a full-width header
 * row with completed and total paper counts. requestData sends a signed GET request. Its callback
 * either posts parseJson to mHandler or sends the failure code. parseJson refills
 * mTopicAssistantItemBeans and sends a success or failure code, and handleMessage turns that code
 * into the grid, the progress animation or the network error panel. The adapter and
 * startPrintPaperActivity later read the fields parseJson sets, and a local broadcast receiver
 * registered in initView and unregistered in onDestroy marks single papers as finished.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.bean.TopicAssistantItemBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.douci.view.SpacesItemDecoration;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as mHandler's callback, so handleMessage runs on the thread
 * whose looper mHandler was created with, the main thread for an activity field.
 */
public class TopicAssistantActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    /**
     * Adapter data: after a successful parse, index 0 holds the header item (dataType 2) and every
     * later index holds one paper (dataType 1); the adapter reads it directly, so change it on the
     * main thread and then call a notify method.
     */
    private ArrayList<TopicAssistantItemBean> mTopicAssistantItemBeans = new ArrayList<>();
    private RelativeLayout contanRl;
    private Button mNetSettingBtn;
    /**
     * Message codes for mHandler: handleMessage shows the error panel for getDataFail and the grid
     * for getDataOk.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    /**
     * Header counts from the response; completedPaper also rises by one each time StateReceiver
     * marks a paper finished, and is sent as the total of the papers_show event.
     */
    private int completedPaper;
    private int totalPaper;
    private RelativeLayout mNetwork;
    private TextView mNoNetTextView;
    private Handler mHandler = new Handler(this);
    private LottieAnimationView mProgressbar;
    private StateReceiver mStateReceiver;
    /**
     * Taken from the response's paper_pdf and paper_size fields and passed to PrintPaperActivity
     * when skip is true.
     */
    private String examPaperUrl;
    private String examPageSize;
    /**
     * True only when the response's skip field equals 1; it decides which screen
     * startPrintPaperActivity opens.
     */
    private boolean skip;
    private StylableButton sendDatabtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_assistant_layout);
        // initView must run before requestData, because the request callbacks touch mProgressbar,
        // mNetwork and contanRl.
        initView();
        requestData();
        // The optional from extra only adds an entry-click event carrying its value as the where
        // parameter.
        String serial = getIntent().getStringExtra("from");
        if(!Utils.isNull(serial)){
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("exam_helpshow_entryclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("where", serial)
                    .build());
        }

    }

    private void initView() {
        mNetwork = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        mProgressbar = (LottieAnimationView) findViewById(R.id.yd_progressbar);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        sendDatabtn = (StylableButton) findViewById(R.id.sendDatabtn);
        sendDatabtn.setOnClickListener(this);
        // Two columns; MyAdapter.onAttachedToRecyclerView stretches the header row across both.
        GridLayoutManager manager = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mMyAdapter = new MyAdapter();
        int space = getResources().getDimensionPixelSize(R.dimen.error_dialog_translate_error_marginRight_cancle);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        mRecyclerView.setAdapter(mMyAdapter);
        contanRl = (RelativeLayout) findViewById(R.id.contanRl);
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the title extra is empty or missing.
        setTitleV11((Utils.isNull2(title)?"真题助手":title));
        // The toolbar button does the same as sendDatabtn and the title bar right button in
        // onClick.
        addRightTools(new ButtonBuilder(this)
                .setText("领试卷",ThemeUtil.getThemeColor(this,R.color.color_3))
                .setOnItemClickListener(v -> {
                    startPrintPaperActivity();
                }).build());
        // The bottom bar stays visible unless the isFirstSend preference is true; the default
        // false keeps it shown when the preference is unset.
        boolean isFirstSend = SharedPreferencesHelper.getBoolean(this,"isFirstSend",false);
        if(isFirstSend){
            findViewById(R.id.bottomBt).setVisibility(View.GONE);
        }
        findViewById(R.id.back_view).setOnClickListener(v -> {finish();});
        mStateReceiver = new StateReceiver();
        // Listens for fresh_topic_item local broadcasts; onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter("fresh_topic_item");
        registerLocalBroadcast(mStateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if(mStateReceiver != null){
            unregisterLocalBroadcast(mStateReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn:
                // The button's role comes from the text that showViewForGetConentFailed set: the
                // refresh text means the device was online, so the panel is hidden and the data
                // requested again; any other text opens the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mNetwork.getVisibility() == View.VISIBLE) {
                        mNetwork.setVisibility(View.GONE);
                        mProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    }.run();
                }
                break;
            case R.id.sendDatabtn:
                startPrintPaperActivity();
                break;
            // The title bar right button opens the same paper screen as sendDatabtn.
            case R.id.common_title_bar_right_button:
                startPrintPaperActivity();
                break;
        }
    }

    /**
     * 开始领取真题
     */
    private void startPrintPaperActivity(){
        // With skip set, the server-supplied paper file opens directly; otherwise a share web page
        // opens in MessageDetailActivity.
        if(skip){
             // If the last parse gave no paper URL, nothing opens and a toast asks the user to
             // reopen the page.
             if(!Utils.isNull2(examPaperUrl)){
                 Intent intent = new Intent(this,PrintPaperActivity.class);
                 intent.putExtra("examPaperUrl",examPaperUrl);
                 intent.putExtra("examPageSize",examPageSize);
                 startActivity(intent);
             }else{
                 KToast.show(this,"参数错误，请重新进入此页面试试");
             }
        }else{
            Intent intent = new Intent(this,MessageDetailActivity.class);
            // Identities 2, 3 and 4 each add a matching identity query parameter; any other
            // identity gets the page without one.
            String url = Utils.getV10Identity()== 2?
                    "https://activity.wordbook.example/views/paper-share/paper-share.html?identity=2" :
                    Utils.getV10Identity()== 3?
                            "https://activity.wordbook.example/views/paper-share/paper-share.html?identity=3" :
                            Utils.getV10Identity()== 4?
                                    "https://activity.wordbook.example/views/paper-share/paper-share.html?identity=4" :
                                    "https://activity.wordbook.example/views/paper-share/paper-share.html";
            intent.putExtra("url",url);
            startActivity(intent);
        }
        // The click is logged in both branches, even when only the toast was shown.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("papers_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", "download")
                .build());
    }


    /**
     * 显示获取数据失败的视图
     */
    private void showViewForGetConentFailed() {
        // The panel shows either way. Connectivity only picks the wording: online means the server
        // gave no usable data, so a refresh is offered; offline points the user to settings.
        mNetwork.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    private void requestData() {
        try {
            String url = UrlConst.WRITE_URL + "/write/exam/paper/list";
            Map<String, String> map = Utils.getCommonParams(getApplicationContext());
            map.put("key", "YOUR_APP_KEY");
            map.put("identity", (Utils.getV10Identity() + ""));
            // The signature covers the map as it is at this point, including key and identity, so
            // it must stay the last parameter put.
            map.put("signature", Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret()));
            // onError sends the failure code; onResponse posts parseJson to mHandler so parsing
            // and list changes happen on the main thread, not the callback's thread.
            OkHttpUtils.get().url(url).params(map).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mHandler.sendEmptyMessage(getDataFail);
                }

                @Override
                public void onResponse(final String response) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            parseJson(response);
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building the parameters or signature is handled like a network
            // error.
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back, for example from settings, with a connection while the error panel is
        // showing retries automatically; the visibility check keeps an ordinary resume from
        // reloading.
        if(Utils.isNetConnectNoMsg(getApplicationContext()) && mNetwork.getVisibility() == View.VISIBLE){
            mNetwork.setVisibility(View.GONE);
            requestData();
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == getDataFail){
            // On failure the grid and the progress animation are hidden before the error panel is
            // chosen.
            mProgressbar.setVisibility(View.GONE);
            contanRl.setVisibility(View.GONE);
            showViewForGetConentFailed();
        }else if(msg.what == getDataOk){
            // Guards against views that were never set up; the message is then dropped without
            // updating anything.
            if(mProgressbar == null){
                return false;
            }
            mNetwork.setVisibility(View.GONE);
            mProgressbar.setVisibility(View.GONE);
            contanRl.setVisibility(View.VISIBLE);
            if(mMyAdapter != null){
                mMyAdapter.notifyDataSetChanged();
            }
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("papers_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("total", completedPaper)
                    .build());
        }
        // Returning false reports the message as not consumed; no other handling follows in this
        // class.
        return false;
    }

    private void parseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only status 1 is parsed. Any other status, an empty or missing list, or a missing
            // message object (its optInt call then throws into the catch) sends getDataFail.
            int status = jsonObject.optInt("status");
            if(status == 1){
                JSONObject object = jsonObject.optJSONObject("message");
                completedPaper = object.optInt("completedPaper");//已完成的
                totalPaper = object.optInt("totalPaper");//总的
                examPaperUrl = object.optString("paper_pdf");
                examPageSize = object.optString("paper_size");
                int skipI = object.optInt("skip");
                skip = skipI == 1;
                // drop items left over from an earlier failed request
                mTopicAssistantItemBeans.clear();
                // The header placeholder goes in first so position 0 binds a HeadHolder and spans
                // both columns.
                TopicAssistantItemBean headData = new TopicAssistantItemBean();
                headData.dataType = 2;
                mTopicAssistantItemBeans.add(headData);
                JSONArray jsonArray = object.optJSONArray("list");
                if(jsonArray != null && jsonArray.length() > 0){
                    for (int i = 0 ; i < jsonArray.length() ; i ++) {
                        TopicAssistantItemBean topicAssistantItemBean = new TopicAssistantItemBean();
                        JSONObject object1 = jsonArray.optJSONObject(i);
                        topicAssistantItemBean.date = object1.optString("date");
                        topicAssistantItemBean.dataType = 1;
                        topicAssistantItemBean.type = object1.optString("head");
                        int completed = object1.optInt("completed");
                        // A completed value of 0 maps to the unfinished label and any other value
                        // maps to the finished label; the adapter hides the unfinished label, and
                        // StateReceiver compares against the finished one.
                        topicAssistantItemBean.schedule = (completed == 0 ? "未完成" : "已完成");
                        topicAssistantItemBean.setNum = object1.optString("series");
                        topicAssistantItemBean.id = object1.optInt("cet_id");
                        mTopicAssistantItemBeans.add(topicAssistantItemBean);
                    }
                    // Success is reported only after at least one paper was added.
                    mHandler.sendEmptyMessage(getDataOk);
                }else{
                    // The header is already in the list, but an empty paper list still counts as
                    // failure and hides the grid.
                    mHandler.sendEmptyMessage(getDataFail);
                }
            }else{
                mHandler.sendEmptyMessage(getDataFail);
            }
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }

    }

    /**
     * Formats part1 of part2 as a whole percent after the finished label; for example, 1 of 4
     * gives 0.25 times 100 = 25, giving 已完成25%.
     */
    private String getSchedile(int part1, int part2){
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        String result1 = numberFormat.format((float) part1 / (float) part2 * 100);
        return "已完成"+result1+"%";
    }
    /**
     * Handles a paper being finished on another screen by updating the matching item in place,
     * without a new request.
     */
    class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if ("fresh_topic_item".equals(action)) {
                try{
                    String id = intent.getStringExtra("id");
                    // The id comes as a string extra; a missing or non-numeric value makes
                    // parseInt throw, the catch swallows it, and the list stays unchanged.
                    int mId = Integer.parseInt(id);
                    if(mTopicAssistantItemBeans != null && mTopicAssistantItemBeans.size() > 0){
                        for(TopicAssistantItemBean mTopicAssistantItemBean:mTopicAssistantItemBeans){
                            if(mTopicAssistantItemBean.id == mId){//试卷id一样
                               // Only an unfinished match changes; a match that is already
                               // finished is skipped so repeated broadcasts don't count twice, and
                               // the loop stops after the first change.
                               if(!"已完成".equals(mTopicAssistantItemBean.schedule)){
                                   mTopicAssistantItemBean.schedule = "已完成";
                                   completedPaper = completedPaper + 1;
                                   if(mMyAdapter != null){
                                       // A full refresh also rebinds the header, so the raised
                                       // completedPaper shows there.
                                       mMyAdapter.notifyDataSetChanged();
                                   }
                                   break;
                               }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 gets a paper card; any other type, in practice the header's 2, gets the
            // header layout.
            if (viewType == 1) {
                return new DataHolder(View.inflate(TopicAssistantActivity.this, R.layout.topic_assistant_item_layout, null));
            }else{
                return new HeadHolder(View.inflate(TopicAssistantActivity.this, R.layout.topic_assistant_head_layout, null));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
           if(holder instanceof  DataHolder){

               // Positions index the same list as the header, so a paper card never binds position
               // 0.
               final TopicAssistantItemBean topicAssistantItemBean = mTopicAssistantItemBeans.get(position);
                // INVISIBLE rather than GONE keeps the card's layout the same whether or not the
                // paper is finished.
                if("未完成".equals(topicAssistantItemBean.schedule)){
                    ((DataHolder)holder).scheduleText.setVisibility(View.INVISIBLE);
                }else{
                    ((DataHolder)holder).scheduleText.setText(topicAssistantItemBean.schedule);
                    ((DataHolder)holder).scheduleText.setVisibility(View.VISIBLE);
                }

                ((DataHolder)holder).styleText.setText(topicAssistantItemBean.type);
                ((DataHolder)holder).dataText.setText(topicAssistantItemBean.date);
                ((DataHolder)holder).setNumText.setText(topicAssistantItemBean.setNum);
                ((DataHolder)holder).analysisBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the preview only when online; offline taps do nothing.
                        // TopicThumbnailActivity reads the title, type and examId extras.
                        if(Utils.isNetConnect(KApp.getApplication())){
                            Intent intent = new Intent(TopicAssistantActivity.this,TopicThumbnailActivity.class);
                            intent.putExtra("title",topicAssistantItemBean.date+topicAssistantItemBean.type);//标题
                            intent.putExtra("type",topicAssistantItemBean.setNum);//第几套
                            intent.putExtra("examId",topicAssistantItemBean.id);//试卷id
                            startActivity(intent);
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("papers_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btn", "openpaper")
                                    .build());
                        }
                    }
                });
           }else if(holder instanceof HeadHolder){
                ((HeadHolder)holder).completedPaperTv.setText(completedPaper+"");
                ((HeadHolder)holder).totalPaperTv.setText("/"+totalPaper);
                // Identities 2 and 3 share one title wording; every other identity gets the
                // alternate wording with the same total.
                if(Utils.getV10Identity() == 2){
                    ((HeadHolder)holder).titleTv.setText(totalPaper+"套真题，累计已做");
                }else if(Utils.getV10Identity() == 3){
                    ((HeadHolder)holder).titleTv.setText(totalPaper+"套真题，累计已做");
                }else{
                    ((HeadHolder)holder).titleTv.setText("黄金"+totalPaper+"套，累计已做");
                }
           }
        }

        @Override
        public int getItemViewType(int position) {
            TopicAssistantItemBean topicAssistantItemBean = mTopicAssistantItemBeans.get(position);
            // Returns the stored dataType: 1 for papers, 2 for the header.
            return topicAssistantItemBean.dataType;
        }

        @Override
        public int getItemCount() {
            return mTopicAssistantItemBeans.size();
        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager mLayoutManager =
                    recyclerView.getLayoutManager();
            if (mLayoutManager instanceof GridLayoutManager) {
               final GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
               gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Example with 2 columns and items [header, a, b, c]: the header fills row
                        // one, a and b share row two, and c starts row three.
                        return (getItemViewType(position) == 2)
                                ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }


        /**
         * Caches the paper card's views, which onBindViewHolder fills from one
         * TopicAssistantItemBean.
         */
        class DataHolder extends RecyclerView.ViewHolder {
             public TextView styleText;
             public TextView dataText;
             public TextView setNumText;
             public TextView scheduleText;
             public StrokeTextView analysisBt;
             public DataHolder(View itemView) {
                 super(itemView);
                 styleText = (TextView) itemView.findViewById(R.id.styleText);
                 dataText = (TextView) itemView.findViewById(R.id.dataText);
                 setNumText = (TextView) itemView.findViewById(R.id.setNumText);
                 scheduleText = (TextView) itemView.findViewById(R.id.scheduleText);
                 analysisBt = (StrokeTextView) itemView.findViewById(R.id.analysisBt);
             }
        }

        /**
         * Caches the header's count and title views, which are filled from completedPaper and
         * totalPaper.
         */
        class HeadHolder extends RecyclerView.ViewHolder {
            public TextView completedPaperTv;
            public TextView totalPaperTv;
            public TextView titleTv;

            public HeadHolder(View itemView) {
                super(itemView);
                completedPaperTv = (TextView) itemView.findViewById(R.id.completedPaperTv);
                totalPaperTv = (TextView) itemView.findViewById(R.id.totalPaperTv);
                titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            }
        }


    }
}
