/*
 * Shows the user's purchase history as a paged list fetched from the payment server. onCreate
 * builds the list with a "view more" footer and, when the network is up, calls beginThread, which
 * runs getRecordList on a new thread. That thread signs and posts the request, stores totalCount
 * and the page's JSON array in fields, then posts messages to mHandler. handleMessage runs on the
 * main thread: it advances page and calls loadDate to append the parsed rows and rebind the list,
 * or it shows the empty view. isLoading stops overlapping fetches and is cleared only by the
 * DISMISS_PROGRESS message that each fetch sends at its end.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRecordActivity extends BaseActivity implements Handler.Callback{
    private ProgressBar progressBar;
    private RelativeLayout hasRecord;
    private ListView recordLv;
    private StylableTextView noRecord;
    /**
     * Query parameters are appended to this base in getRecordList, so it already holds the "?" and
     * each later parameter starts with "&".
     */
    private final String PURCHASE_BASE_URL = Const.PAY_URL + "index.php?c=buyinfo&m=getUserList";
    /**
     * Message codes for mHandler; a fetch sends at most one of the first two, then always sends
     * DISMISS_PROGRESS.
     */
    private final int SUCCEED_GET_RECORD = 1;
    private final int NO_RECORD = 2;
    private final int DISMISS_PROGRESS = 3;
    private Context mContext;
    /**
     * Rows from every page loaded so far accumulate here, and the adapter reads straight from this
     * list.
     */
    private ArrayList<RecordBean> records = new ArrayList<>();
    /**
     * Written by the fetch thread and read by loadDate on the main thread after
     * SUCCEED_GET_RECORD; it holds only the most recently fetched page.
     */
    private JSONArray recordJsonArray = null;
    /**
     * Next page to request, starting at 1; it is raised only after a successful page, so a failed
     * fetch asks for the same page again.
     */
    private int page = 1;
    /**
     * Total record count reported by the server, compared with page * 10 to decide when the footer
     * goes away.
     */
    private int totalCount = 0;
    private Handler mHandler;
    private View bottomView;
    private Button btnToMoreReply;
    /**
     * Set in beginThread and reset only on DISMISS_PROGRESS, so footer clicks made while a fetch
     * runs are ignored.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_record_activity);
        mContext = this;
        setTitle("我的购买");
        Button rightButton =  (Button) findViewById(R.id.common_title_bar_right_button);
        rightButton.setText(R.string.coupon_ticket);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(view -> {
            Intent intent = new Intent(PurchaseRecordActivity.this, MyCouponActivity.class);
            startActivity(intent);
        });

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        hasRecord = (RelativeLayout) findViewById(R.id.has_record);
        noRecord = (StylableTextView) findViewById(R.id.no_record);

        recordLv = (ListView) findViewById(R.id.purchase_list);
        bottomView = LayoutInflater.from(this).inflate(R.layout.purchase_view_more, null);
        btnToMoreReply = (Button)bottomView.findViewById(R.id.view_more);
        btnToMoreReply.setText(getString(R.string.click_to_view_more));
        recordLv.addFooterView(bottomView);
        btnToMoreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages hold 10 rows and page already names the page about to load, so this drops
                // the footer when that page is the last one: with totalCount 25, page 2 gives 20 <
                // 25 and the footer stays, while page 3 gives 30 >= 25 and it is removed before
                // the third page loads.
                if (page * 10 >= totalCount) {
                    recordLv.removeFooterView(bottomView);
                }
                beginThread();
            }
        });

        // Must exist before any fetch starts, because the worker thread posts to it; it is created
        // on the main thread and sends its messages to handleMessage.
        mHandler = new Handler(this);

        boolean isNetConnect = Utils.isNetConnect(this);
        if (isNetConnect) {
            progressBar.setVisibility(View.VISIBLE);
            hasRecord.setVisibility(View.GONE);
            beginThread();
        }else {
            progressBar.setVisibility(View.GONE);
            KToast.show(this,getResources().getString(R.string.no_net_not_load_more));
            mHandler.sendEmptyMessage(NO_RECORD);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case SUCCEED_GET_RECORD: {
                // On the first page a total of 10 or fewer fits in one page, so the footer is
                // removed at once.
                if (page == 1) {
                    if (this.totalCount <= 10) {
                        recordLv.removeFooterView(bottomView);
                    }
                }
                // Page advances before loadDate, so the next footer click asks for the following
                // page.
                page++;
                loadDate();
                hasRecord.setVisibility(View.VISIBLE);
                break;
            }
            case NO_RECORD:
                noRecord.setVisibility(View.VISIBLE);
                hasRecord.setVisibility(View.GONE);
                break;
            case DISMISS_PROGRESS:
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    private void loadDate(){
        // An empty content array shows a toast and leaves the rows already loaded in place.
        if (recordJsonArray.length() == 0) {
            KToast.show(this, getResources().getString(R.string.no_more_records));
            return;
        }
        // Each item gets its subject stripped of backslashes and its time converted by
        // Utils.getDateFromTimestamp; an item missing a field is logged and skipped, and the other
        // items still load.
        for(int i = 0; i < recordJsonArray.length(); i++){
            try {
                JSONObject record = recordJsonArray.getJSONObject(i);
                RecordBean recordItem = new RecordBean();
                String subject = record.getString("subject");
                subject = escapeShift(subject);
                recordItem.setTitle(subject);
                recordItem.setCost(record.getString("total_fee"));
                String time = Utils.getDateFromTimestamp(record.getString("time"));
                recordItem.setTime(time);
                records.add(recordItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter over the whole records list is set, so every page loaded so far is shown.
        RecordAdapter recordAdapter = new RecordAdapter();
        recordLv.setAdapter(recordAdapter);
    }

    /**
     * Serves rows by position straight from records; getView does not use getItem or getItemId.
     */
    class RecordAdapter extends BaseAdapter{
        @Override
        public int getCount() {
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
            // Reuses the recycled row view when the ListView supplies one and inflates a new row
            // only otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.purchase_record_item, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView cost = (TextView) convertView.findViewById(R.id.cost);
            RecordBean recordBean = records.get(position);
            title.setText(recordBean.getTitle());
            time.setText(recordBean.getTime());
            // The cost string is passed as the format argument of the cost_how_much_money
            // resource.
            cost.setText(getResources().getString(R.string.cost_how_much_money, recordBean.getCost()));
            return convertView;
        }
    }

    /**
     * Holds one row's text as shown on screen; time is already formatted when set.
     */
    class RecordBean{
        private String title;
        private String time;
        private String cost;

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
    }

    //将"\"去掉
    private String escapeShift(String str){
        // Removes every backslash, so a subject sent as C\'s becomes C's.
        return str.replace("\\","");
    }

    //开启线程下载购买记录
    private void beginThread() {
        // Returns at once while a fetch is running; the flag is cleared from the handler, not in
        // this method.
        if (isLoading) {
            return;
        }
        isLoading = true;
        Runnable downrecords = new Runnable() {
            @Override
            public void run() {
                // Reads the page field when the thread runs; the page size of 10 matches the page
                // * 10 checks.
                getRecordList(page, 10);
            }
        };
        new Thread(downrecords).start();
    }


    /**
     * Runs on the worker thread and touches no views; results reach the screen only through
     * mHandler messages.
     */
    private void getRecordList(int page, int size) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(PURCHASE_BASE_URL);
        //auth
        String client = "1";
        urlBuffer.append("&auth_key=1000001");
        // Timestamp in whole seconds; the same string goes into the query and into the signature.
        String strTimestamp = String.valueOf(System.currentTimeMillis()/1000L);
        urlBuffer.append("&timestamp=").append(strTimestamp);
        urlBuffer.append("&client=").append(client);
        urlBuffer.append("&uuid=").append(Utils.getUUID(this));
        urlBuffer.append("&sv=").append("android" + Build.VERSION.RELEASE);
        urlBuffer.append("&v=").append(KCommand.GetVersionName(this));
        urlBuffer.append("&uid=").append(Utils.getUID());
        urlBuffer.append("&page=" + page).append("&size=" + size);
        try {
            StringBuilder signBuilder = new StringBuilder();
            // The signature is the MD5 of client, auth key, the value from Crypto, timestamp, uuid
            // and uid joined in this order; changing the order or any piece changes the hash.
            signBuilder.append("1").append("1000001")
                    .append(Crypto.getOxfordDownloadSecret()).append(strTimestamp)
                    .append(Utils.getUUID(this)).append(Utils.getUID());
            String signature = MD5Calculator.calculateMD5(signBuilder.toString());
            // The user token travels in the cbAuthorization header, the signature as a form field,
            // and everything else in the query string.
            PostFormBuilder builder = OkHttpUtils.post().url(urlBuffer.toString())
                    .addHeader("cbAuthorization", Utils.getUserToken());
            builder.addParams("signature", signature);
            Response response = builder.build().execute();
            InputStream input = response.body().byteStream();
            // Only a 200 body is parsed; any other status sends no result message, so the screen
            // keeps its state and only hides the progress bar.
            if (response.code() == 200) {
                String jsonStr = Utils.inputStream2String(input);
                JSONObject jsonObject = new JSONObject(jsonStr);
                int count = 0;
                // A missing count is treated as zero, which reports no records.
                if (jsonObject.getJSONObject("message").has("count")) {
                    count = jsonObject.getJSONObject("message").getInt("count");
                }
                // totalCount is stored before the message is posted, so handleMessage sees the new
                // value.
                this.totalCount = count;
                if (count != 0) {
                    recordJsonArray = jsonObject.getJSONObject("message").getJSONArray("content");
                    mHandler.sendEmptyMessage(SUCCEED_GET_RECORD);
                }else{
                    mHandler.sendEmptyMessage(NO_RECORD);
                }
            }
            response.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // Runs after success and after a caught exception alike, so isLoading is reset and a
            // later fetch can start.
            mHandler.sendEmptyMessage(DISMISS_PROGRESS);
        }
    }

}
