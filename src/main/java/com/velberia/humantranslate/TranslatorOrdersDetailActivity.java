/*
 * Shows one translation order fetched from the server and lets a translator take it. onCreate
 * starts a GetOrdersDetail worker thread for the order id from the intent. The worker sends its
 * result as a Message to handleMessage on the main thread, which fills a NewDingdanItemBean and
 * renders it with loadPageData. Pressing the take-order button runs TranslatorReceiveOrders on
 * another thread, and its result comes back the same way to open TranslatorActivity, show an error
 * or close the screen. Both workers build a signed POST with the same layout of query and body,
 * and they share the handler and the loading dialog with the UI code.
 */
package com.velberia.humantranslate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.imageloader.ImageLoader;
import com.velberia.imageviewscale.ScaleImageViewActivity;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslatorOrdersDetailActivity extends BaseActivity implements Handler.Callback{

    /**
     * Message codes: the two workers put these in msg.what and handleMessage switches on them, so
     * the values must stay distinct.
     */
    private final int GET_ORDERS_DETAIL_SUCCESS = 0;
    private final int GET_ORDERS_DETAIL_FAIL = 1;
    private final int RECEIVE_ORDERS_SUCCESS = 2;
    private final int RECEIVE_ORDERS_FAIL = 3;
    private final int RECEIVE_ORDERS_RECEIVED = 4;
    /**
     * Created in onCreate on the main thread, so messages that the worker threads send are handled
     * on the UI thread, where views may be touched.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translator_orders_detail);
        handler = new Handler(this);
        setTitle(R.string.orders_detail);
        Button rightBtn = (Button)findViewById(R.id.common_title_bar_right_button);
        rightBtn.setText(R.string.my_wallet);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openMyWalle(TranslatorOrdersDetailActivity.this);
            }
        });
        // The dialog stays up while the detail request runs; success dismisses it after
        // loadPageData, and every failure path reaches a branch that dismisses it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, null);
        mLoadingDialog.show();
        // A missing extra gives 0, which is still sent as ask_id; if the server answers with a
        // nonzero errno, GET_ORDERS_DETAIL_FAIL closes the screen.
        int id = getIntent().getIntExtra("id", 0);
        getOrdersDetail(id);
    }

    private void getOrdersDetail(int id){
        new Thread(new GetOrdersDetail(id)).start();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case GET_ORDERS_DETAIL_SUCCESS:
                // Every field is read with a strict getter, so one missing or mistyped key throws
                // and the whole detail counts as failed: the catch posts GET_ORDERS_DETAIL_FAIL,
                // which toasts and finishes.
                JSONObject jo = (JSONObject)msg.obj;
                NewDingdanItemBean bean = new NewDingdanItemBean();
                try {
                    bean.setAskId(jo.getInt("ask_id"));
                    bean.setAskUid(jo.getInt("ask_uid"));
                    bean.setAskUserName(jo.getString("ask_user_name"));
                    bean.setAskAvatar(jo.getString("ask_avatar"));
                    // The content field becomes askTitle, the text shown for type 1 orders and
                    // passed to TranslatorActivity as text.
                    bean.setAskTitle(jo.getString("content"));
                    bean.setWordNum(jo.getInt("word_num"));
                    bean.setBasePrice((float)jo.getDouble("base_price"));
                    bean.setAddPrice((float)jo.getDouble("add_price"));
                    bean.setCibaAward((float)jo.getDouble("ciba_award"));
                    bean.setSourceLanguage(jo.getString("source_language"));
                    bean.setDestLanguage(jo.getString("dest_language"));
                    bean.setSorece(jo.getString("source"));
                    bean.setDest(jo.getString("dest"));
                    // Treats publish_time as seconds and turns it into milliseconds for the
                    // formatter in loadPageData, e.g. 60 becomes 60000.
                    bean.setPublishTime(jo.getLong("publish_time") * 1000);
                    bean.setType(jo.getInt("type"));
                    bean.setUrl(jo.getString("url"));
                    // The dialog is dismissed only after the page has been filled, so it covers
                    // the screen until the data is visible.
                    loadPageData(bean);
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(GET_ORDERS_DETAIL_FAIL);
                    e.printStackTrace();
                }
                break;
            case GET_ORDERS_DETAIL_FAIL:
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(TranslatorOrdersDetailActivity.this, R.string.get_orders_detail_fail, Toast.LENGTH_SHORT).show();
                // Without details there is nothing to show or take, so the screen closes.
                TranslatorOrdersDetailActivity.this.finish();
                break;
            case RECEIVE_ORDERS_SUCCESS:
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                Utils.saveInteger("TRANSLATOR_STATE", 2);
                NewDingdanItemBean bea = (NewDingdanItemBean)msg.obj;
                // msg.obj is the same bean that the take-order button handed to the worker.
                startTranslate(bea);
                break;
            case RECEIVE_ORDERS_FAIL:
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // msg.obj is the server's errmsg, or an empty string after an exception; an empty
                // value falls back to the unknown_error text, and the screen stays open so the
                // button can be pressed again.
                String errTs = String.valueOf(msg.obj);
                Toast.makeText(TranslatorOrdersDetailActivity.this, TextUtils.isEmpty(errTs)?getString(R.string.unknown_error):errTs, Toast.LENGTH_SHORT).show();
                break;
            case RECEIVE_ORDERS_RECEIVED:
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // The server's errno 11011 lands here; the screen closes after the toast.
                Toast.makeText(TranslatorOrdersDetailActivity.this, R.string.orders_received, Toast.LENGTH_SHORT).show();
                TranslatorOrdersDetailActivity.this.finish();
                break;
        }
        return false;
    }

    /**
     * Binds the bean to the views and wires the image and take-order listeners, both of which
     * capture this bean; it runs once per successful detail load.
     */
    private void loadPageData(final NewDingdanItemBean bean){
        TextView basePrice = (TextView)findViewById(R.id.atod_base_price);
        TextView addPrice = (TextView)findViewById(R.id.atod_add_price);
        TextView cibaAward = (TextView)findViewById(R.id.atod_ciba_award);
        TextView time = (TextView)findViewById(R.id.atod_time);

        TextView title = (TextView)findViewById(R.id.atod_title);
        View titleArea = findViewById(R.id.atod_text_area);

        ImageView image = (ImageView)findViewById(R.id.atod_image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TranslatorOrdersDetailActivity.this,ScaleImageViewActivity.class);
                intent.putExtra("bitmap_url", bean.getUrl());
                startActivity(intent);
            }
        });
        TextView sourceDest = (TextView)findViewById(R.id.atod_language_source);
        TextView wordNum = (TextView)findViewById(R.id.atod_word_num);

        LinearLayout addPriceArea = (LinearLayout)findViewById(R.id.atod_add_price_area);
        // Extra rows are hidden when the value is exactly zero and shown further down when it is
        // above 0.001; a value in between, or a negative one, keeps the layout's own visibility,
        // while the text is set in every case.
        if(bean.getAddPrice() == 0){
            addPriceArea.setVisibility(View.GONE);
        }
        LinearLayout cibaAwardArea = (LinearLayout)findViewById(R.id.atod_ciba_award_area);
        if(bean.getCibaAward() == 0){
            cibaAwardArea.setVisibility(View.GONE);
        }

        // The take-order button does nothing until the details have loaded, because its listener
        // is only set here.
        Button qiandanBtn = (Button) findViewById(R.id.qiandan);

        qiandanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qiangDan(bean);
            }
        });

        // type 1 is a text order, type 2 an image order
        switch (bean.getType()){
            case 1:
                titleArea.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                title.setText(bean.getAskTitle());
                break;
            case 2:
                image.setVisibility(View.VISIBLE);
                titleArea.setVisibility(View.GONE);
                ImageLoader.getInstances().displayImage(bean.getUrl(), image);
                break;
            // For a type other than 1 or 2, neither view is toggled, so both keep the visibility
            // set by the layout.
            default:
                break;
        }
        // Float concatenation supplies the number string, e.g. 12.5f becomes "12.5" and 10f
        // becomes "10.0", which is inserted into the xx_yuan format.
        basePrice.setText(getString(R.string.xx_yuan, bean.getBasePrice() + ""));
        if(bean.getAddPrice() > 0.001F){
            addPriceArea.setVisibility(View.VISIBLE);
        }
        addPrice.setText(getString(R.string.xx_yuan, bean.getAddPrice() + ""));
        if(bean.getCibaAward() > 0.001F){
            cibaAwardArea.setVisibility(View.VISIBLE);
        }
        cibaAward.setText(getString(R.string.xx_yuan, bean.getCibaAward() + ""));
        time.setText(Utils.getFormattedDateStr("yyyy-MM-dd HH:mm:ss", bean.getPublishTime()));
        // Shows source and dest; source_language and dest_language are stored in the bean but not
        // displayed here.
        sourceDest.setText(getString(R.string.language_source, bean.getSorece(), bean.getDest()));
        wordNum.setText(getString(R.string.xx_zi, bean.getWordNum() + ""));
    }

    /**
     * Re-shows the shared loading dialog, which one of the RECEIVE_ORDERS_* branches dismisses
     * when the worker reports back.
     */
    private void qiangDan(NewDingdanItemBean bean) {
        if(mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        translatorReceiveOrders(bean);
    }

    /**
     * Passes the order id, text, type and image url on; finish removes this detail screen from the
     * back stack, so going back from the translation screen does not return here.
     */
    private void startTranslate(NewDingdanItemBean bean) {
        Intent intent = new Intent(TranslatorOrdersDetailActivity.this, TranslatorActivity.class);
        intent.putExtra("ask_id", bean.getAskId());
        intent.putExtra("text", bean.getAskTitle());
        intent.putExtra("type", bean.getType());
        intent.putExtra("url", bean.getUrl());
        startActivity(intent);
        finish();
    }

    private void translatorReceiveOrders(NewDingdanItemBean bean){
        new Thread(new TranslatorReceiveOrders(bean)).start();
    }

    /**
     * Worker that asks the server to assign the order to the current user and reports the result
     * only through handler; it touches no views.
     */
    private class TranslatorReceiveOrders implements Runnable{

        private NewDingdanItemBean bean;

        public TranslatorReceiveOrders(NewDingdanItemBean bean){
            this.bean = bean;
        }
        @Override
        public void run() {
            HttpClient client = new DefaultHttpClient();
            // Connect and read timeouts are both 10000 ms; exceeding either one throws, and the
            // catch reports RECEIVE_ORDERS_FAIL with an empty message.
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            try {
                Utils.addIntegerTimes(getBaseContext(), "request-startad", 1);
                HttpResponse response = client.execute(getRequest());
                String return_content = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(return_content);
                // getInt throws when errno is missing or not a number, and the catch turns that
                // into a generic failure.
                int errno = jsonObject.getInt("errno");
                // optString returns "" when "errmsg" is absent, so a failure without a message
                // shows the generic error text.
                String errmsg = jsonObject.optString("errmsg");
                if(errno == 0){
                    Message message = new Message();
                    message.what = RECEIVE_ORDERS_SUCCESS;
                    message.obj = bean;
                    handler.sendMessage(message);
                }else if(errno == 11011){
                    // order already taken
                    Message message = new Message();
                    message.what = RECEIVE_ORDERS_RECEIVED;
                    handler.sendMessage(message);
                }else {
                    Message message = new Message();
                    message.what = RECEIVE_ORDERS_FAIL;
                    message.obj = errmsg;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                // Network errors, non-JSON replies and a missing errno all arrive here; the empty
                // obj makes handleMessage show the unknown_error text.
                Message message = new Message();
                message.what = RECEIVE_ORDERS_FAIL;
                message.obj = "";
                handler.sendMessage(message);
                e.printStackTrace();
            }
        }

        /**
         * Builds the orderTaking call: shared parameters go into the URL query and order
         * parameters into a UTF-8 form body. Every one of them is also put into map, so the
         * signature covers both parts; it is computed last because it must see all entries, and it
         * is not itself in map.
         */
        private HttpPost getRequest(){
            HashMap<String, String> map = new HashMap<String, String>();
            StringBuffer buffer = new StringBuffer(Const.PERSONAL_TRANSLATE_URL);
            // 公共参数
            map.put("c", "translate");
            buffer.append("?c=" + map.get("c"));
            map.put("m", "orderTaking");
            buffer.append("&m=" + map.get("m"));
            map.put("client", "1");
            buffer.append("&client=" + map.get("client"));
            map.put("source", "2");
            buffer.append("&source=" + map.get("source"));
            map.put("v", Utils.getVersionName(getBaseContext()));
            buffer.append("&v=" + map.get("v"));
            map.put("sv", Build.VERSION.RELEASE);
            buffer.append("&sv=" + map.get("sv"));
            // Whole seconds since the epoch, e.g. 5999 ms gives "5".
            map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            buffer.append("&timestamp=" + map.get("timestamp"));
            map.put("uuid", Utils.getUUID(getBaseContext()));
            buffer.append("&uuid=" + map.get("uuid"));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // 请求ID
            map.put("nonce_str", Utils.getRandomString(10));
            params.add(new BasicNameValuePair("nonce_str", map.get("nonce_str")));
            map.put("uid", Utils.getUID(getBaseContext()));
            params.add(new BasicNameValuePair("uid", map.get("uid")));
            map.put("key", "100006");
            params.add(new BasicNameValuePair("key", map.get("key")));
            map.put("ask_id", String.valueOf(bean.getAskId()));
            params.add(new BasicNameValuePair("ask_id", map.get("ask_id")));
            // A parameter added after this line would be sent but not covered by the signature.
            params.add(new BasicNameValuePair("signature", Utils.getSignature(map, Crypto.getCommonSecret())));
            HttpPost post = new HttpPost(buffer.toString());
            try {
                if(!TextUtils.isEmpty(Utils.getUserToken())){
                    post.setHeader("cbAuthorization",Utils.getUserToken());
                }
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return post;
        }

    }

    /**
     * Worker that fetches the details for id and passes the whole JSON reply to handler on
     * success; a nonzero errno or any exception becomes GET_ORDERS_DETAIL_FAIL with no payload.
     */
    private class GetOrdersDetail implements Runnable{

        private int id;

        public GetOrdersDetail(int id){
            this.id = id;
        }

        @Override
        public void run() {
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            try {
                Utils.addIntegerTimes(getBaseContext(), "request-startad", 1);
                HttpResponse response = client.execute(getRequest());
                String return_content = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(return_content);
                int errno = jsonObject.getInt("errno");

                if(errno == 0){
                    Message message = new Message();
                    message.what = GET_ORDERS_DETAIL_SUCCESS;
                    // The parsed object itself is sent, so the fields are read, and their errors
                    // caught, in handleMessage on the main thread.
                    message.obj = jsonObject;
                    handler.sendMessage(message);
                }else {
                    handler.sendEmptyMessage(GET_ORDERS_DETAIL_FAIL);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(GET_ORDERS_DETAIL_FAIL);
                e.printStackTrace();
            }
        }

        /**
         * Same request layout and signing as TranslatorReceiveOrders.getRequest except
         * m=orderDetail and ask_id taken from id; keep the two in step when changing parameters.
         */
        private HttpPost getRequest(){
            HashMap<String, String> map = new HashMap<String, String>();
            StringBuffer buffer = new StringBuffer(Const.PERSONAL_TRANSLATE_URL);
            // 公共参数
            map.put("c", "translate");
            buffer.append("?c=" + map.get("c"));
            map.put("m", "orderDetail");
            buffer.append("&m=" + map.get("m"));
            map.put("client", "1");
            buffer.append("&client=" + map.get("client"));
            map.put("source", "2");
            buffer.append("&source=" + map.get("source"));
            map.put("v", Utils.getVersionName(getBaseContext()));
            buffer.append("&v=" + map.get("v"));
            map.put("sv", Build.VERSION.RELEASE);
            buffer.append("&sv=" + map.get("sv"));
            map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            buffer.append("&timestamp=" + map.get("timestamp"));
            map.put("uuid", Utils.getUUID(getBaseContext()));
            buffer.append("&uuid=" + map.get("uuid"));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // 请求ID
            map.put("nonce_str", Utils.getRandomString(10));
            params.add(new BasicNameValuePair("nonce_str", map.get("nonce_str")));
            map.put("uid", Utils.getUID(getBaseContext()));
            params.add(new BasicNameValuePair("uid", map.get("uid")));
            map.put("key", "100006");
            params.add(new BasicNameValuePair("key", map.get("key")));
            map.put("ask_id", String.valueOf(id));
            params.add(new BasicNameValuePair("ask_id", map.get("ask_id")));
            params.add(new BasicNameValuePair("signature", Utils.getSignature(map, Crypto.getCommonSecret())));
            HttpPost post = new HttpPost(buffer.toString());
            try {
                if(!TextUtils.isEmpty(Utils.getUserToken())){
                    post.setHeader("cbAuthorization",Utils.getUserToken());
                }
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return post;
        }

    }

}
