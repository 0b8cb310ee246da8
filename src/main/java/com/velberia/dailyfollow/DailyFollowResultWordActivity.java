/*
 * Loads a word list for one reading attempt from a signed HTTP GET and shows it in a two-column
 * grid. If loading fails, it shows a network alert with a button that either retries or opens
 * system settings. requestData sends the request, and parseJson fills wordList. Both report
 * through mHandler: getDataOk binds the adapter, and getDataFail shows the alert. onResume and the
 * alert button call requestData again only while the alert is visible, hiding the alert and
 * showing the progress bar first.
 */
package com.velberia.dailyfollow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.adapter.DailyFollowWordsAdapter;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyFollowResultWordActivity extends BaseActivity implements Handler.Callback, View.OnClickListener{

    private GridView fragmentViewPage;
    /**
     * Stays null until the first successful parse; later successful parses clear and refill the
     * same list. onDestroy nulls it again.
     */
    private ArrayList<DailyFollowResultWordBean> wordList = null;
    private ProgressBar bookSortProgressbar;

    /**
     * Created while the activity is being constructed on the main thread, so it uses the main
     * looper, and handleMessage and posted parses run on the UI thread.
     */
    private Handler mHandler = new Handler(this);
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_result_word_layout);
        // Runs before the views are looked up. Even a synchronous failure only queues a message,
        // and that message is handled after onCreate returns, by which time every view field is
        // assigned.
        requestData();
        fragmentViewPage = (GridView) findViewById(R.id.fragmentViewPage);
        bookSortProgressbar = (ProgressBar) findViewById(R.id.book_sort_progressbar);
        this.setTitle("单词列表");

        yd_alert_network = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Retries when the device is connected again and the alert from an earlier failure is
        // still showing; otherwise nothing is requested on resume.
        if (Utils.isNetConnectNoMsg(getApplicationContext()) && yd_alert_network.getVisibility() == View.VISIBLE) {
            yd_alert_network.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.VISIBLE);
            requestData();
        }
        super.onResume();
    }

    private void requestData(){
        try{
            // Seconds since the epoch, not milliseconds.
            final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String url = UrlConst.LISTEN_URL + "/listening/read/get/words";
            String client = String.valueOf(1);
            Map<String, String> params = Utils.getCommonParams(getApplicationContext());
            params.put("client", client);
            params.put("timestamp", String.valueOf(timestamp));
            params.put("uid", Utils.getUID(getApplication()));
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", T.getVersionName(getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.putAll(Utils.getAllThirdAdParams());

            // The readingId, attemptTime and isGood values come from the launching intent, so
            // getExtras must not be null; if it is, the exception is caught below and reported as
            // a failure.
            params.put("readingId",getIntent().getExtras().getString("readingId", ""));
            params.put("attemptTime",""+getIntent().getExtras().getInt("attemptTime", 0));
            params.put("isGood",""+getIntent().getExtras().getInt("isGood", 0));

            // The signature covers every parameter put so far, so any parameter added after this
            // line would be sent unsigned.
            String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);
            OkHttpUtils.get().url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(final String s) {
                            // Parsing is posted to mHandler so that wordList and the handler
                            // messages are touched only on the main thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    parseJson(s);
                                }
                            });

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == getDataFail){
            showViewForGetConentFailed();
        }
        else if(msg.what == getDataOk){
            // Returning false here and below lets the Handler's own handleMessage run too.
            if(bookSortProgressbar == null)
                return false;
            bookSortProgressbar.setVisibility(View.GONE);
            if (fragmentViewPage != null){
                // A new adapter is built over the shared wordList on every successful load.
                DailyFollowWordsAdapter adapter = new DailyFollowWordsAdapter(wordList,this);
                fragmentViewPage.setAdapter(adapter);
            }

        }
        return false;
    }

    private void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing status reads as 0, and any status other than 1 is treated as failure.
            int status = jsonObject.optInt("status",0);
            if(status == 1){
                JSONArray array = jsonObject.optJSONArray("message");
                if(wordList!=null){
                    wordList.clear();
                }else{
                    wordList = new ArrayList<>();
                }
                // If "message" is absent, array is null and the call throws; the catch below
                // reports that as getDataFail.
                for(int i = 0;i<array.length();i++){
                    JSONObject o = array.optJSONObject(i);
                    DailyFollowResultWordBean bean = new DailyFollowResultWordBean();
                    bean.phonetic = o.optString("phonetic");
                    bean.voiceUrl = o.optString("voiceUrl");
                    bean.word = o.optString("word");
                    wordList.add(bean);
                }

                // pad to an even count so the two-column grid stays aligned
                if(wordList.size() % 2 != 0){
                    // For example, 5 words become 6 entries, and the sixth has isEmpty set to
                    // true.
                    DailyFollowResultWordBean bean = new DailyFollowResultWordBean();
                    bean.isEmpty = true;
                    wordList.add(bean);
                }

                mHandler.sendEmptyMessage(getDataOk);
            }
            else{
                mHandler.sendEmptyMessage(getDataFail);
            }
        }catch(Exception e){
            mHandler.sendEmptyMessage(getDataFail);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.alert_network_btn){
            // The button text tells which mode showViewForGetConentFailed chose: refresh text
            // means a connection was found, so retry; anything else opens settings.
            if(mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))){
                if(yd_alert_network.getVisibility() == View.VISIBLE) {
                    yd_alert_network.setVisibility(View.GONE);
                    bookSortProgressbar.setVisibility(View.VISIBLE);
                    requestData();
                }
            }else{
                // run() is called directly, so settings open at once on the calling thread rather
                // than through mHandler.
                new Runnable() {

                    @Override
                    public void run() {
                        Utils.startSettings(getApplicationContext());
                    }
                }.run();
            }
        }
    }

    private void showViewForGetConentFailed() {
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        if(bookSortProgressbar != null)
            bookSortProgressbar.setVisibility(View.GONE);
        // Connectivity is checked when the failure is shown, not when the request failed, so the
        // alert text reflects the current network state.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onDestroy() {
        if(wordList!=null) {
            wordList.clear();
            wordList = null;
        }
        fragmentViewPage = null;
        if (mHandler != null){
            // Passing null removes every pending message and posted parse, so none can run after
            // the list and grid are cleared.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
