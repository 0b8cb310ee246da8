/*
 * Shows one translation order, identified by the "ask_id" intent extra, and lets the user take it
 * or hand it back. onCreate shows the progress dialog and calls loadOrderDetail, whose response
 * goes to parseDetailResult; that method fills the views and only then attaches the take and
 * delete listeners. The take button leads to takeingOrder and, on success, to startTranslate,
 * which opens TranslatorActivity with the same id and closes this screen. The delete button opens
 * a dialog whose callback reaches doDeleteOrder. All three requests are GETs to
 * Const.PERSONAL_TRANSLATE_URL built alike: common params, the order fields, then
 * append10006Signature and buildGetUrl.
 */
package com.velberia.humantranslate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.comui.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.imageviewscale.ScaleImageViewActivity;
import com.velberia.util.Const;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 当前订单详情页面
 */
public class TakingOrderActivity extends BaseActivity
{

    private static final String TAG = "TakingOrderActivity";

    /**
     * Read once in onCreate and sent as "ask_id" by every request; doDeleteOrder also parses it
     * with Integer.parseInt, so there a non-numeric or null value throws into its catch block and
     * the screen stays open.
     */
    private String askId;

    /**
     * Set by parseDetailResult; a value other than 1 or 2 leaves the text area and image view at
     * their layout visibility.
     */
    private int type;//1表示文本,2表示图片

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takingorder_activity_layout);

        setTitle(R.string.orders_detail);

        // The title bar's right button is reused here as a shortcut to the wallet screen.
        Button button = (Button) findViewById(R.id.common_title_bar_right_button);
        button.setText(R.string.my_wallet);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               Utils.openMyWalle(TakingOrderActivity.this);
            }
        });

        Intent intent = getIntent();

        askId = intent.getStringExtra("ask_id");

        Log.d(TAG, "on create askId:" + askId);

        // The dialog is closed in onResponse and in onError.
        showProgressDialog();
        loadOrderDetail();
    }


    private void loadOrderDetail()
    {

        // The action name picks the server operation; ask_id is put in before append10006Signature
        // runs, the same order the other two requests use.
        LinkedHashMap<String, String> params = Utils.get100006CommonParams(this, "translate", "orderDetail");

        params.put("ask_id", askId);
        Utils.append10006Signature(params);
        String url = Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, params);

        Log.d(TAG, "loadOrderDetail url:" + url);

        OkHttpUtils.get()//
                .url(url)//
                .build()//
                .execute(new StringCallback()
                {

                    @Override
                    public void onError(Call call, Exception e, int i)
                    {

                        Log.e(TAG, "loadOrderDetail  error:", e);
                        TakingOrderActivity.this.dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response)
                    {

                        Log.d(TAG, "loadOrderDetail  response:" + response);
                        TakingOrderActivity.this.dismissProgressDialog();

                        // A response that Utils.isNull2 accepts is only logged, so the screen
                        // keeps its layout defaults and shows no message.
                        if (Utils.isNull2(response))
                        {
                            Log.e(TAG, "result is null of getMch");
                            return;
                        }

                        parseDetailResult(response);

                    }
                });
    }

    /**
     * Fills the detail views from the order JSON and wires the image, take and delete listeners; a
     * non-zero errno shows a toast and returns before any view or listener is touched.
     */
    private void parseDetailResult(String result)
    {

        try
        {
            JSONObject jsonObject = new JSONObject(result);
            // errno is compared as a string: a numeric 0 reads back as "0" and passes, while a
            // missing errno reads as "" and counts as a failure.
            String errno = jsonObject.optString("errno");
            if (!errno.equals("0"))
            {
                KToast.show(TakingOrderActivity.this, "获取订单详情失败!" + jsonObject.optString("errmsg"));
                return;
            }

            final String imageUrl;

            long publishTime;
            String content;
            float addPrice;
            int wordNum;
            float basePrice;
            String source;
            String dest;
            long takeTime;
            long expectTime;
            float cibaAward;

            publishTime = jsonObject.optLong("publish_time");
            TextView tv = (TextView) findViewById(R.id.atod_time);
            // publish_time is treated as seconds and scaled to milliseconds before formatting, so
            // 60 becomes 60000.
            tv.setText(Utils.getFormattedDateStr("yyyy-MM-dd HH:mm:ss", publishTime * 1000));
            content = jsonObject.optString("content");
            wordNum = jsonObject.optInt("word_num");
            takeTime = jsonObject.optLong("take_time");
            expectTime = jsonObject.optLong("expect_time");
            // optDouble gives NaN for a missing key, and NaN fails both the == 0 and the > 0.001
            // tests below, so that area's visibility is left as laid out.
            basePrice = (float) jsonObject.optDouble("base_price");
            addPrice = (float) jsonObject.optDouble("add_price");
            cibaAward = (float) jsonObject.optDouble("ciba_award");

            source = jsonObject.optString("source");
            dest = jsonObject.optString("dest");
            Log.d(TAG, "source_language:"+source);
            Log.d(TAG, "dest_language:"+dest);
            TextView languageTv = (TextView)findViewById(R.id.atod_language_source);
            languageTv.setText(getString(R.string.language_source,source,dest));

            imageUrl = jsonObject.optString("url");
            Log.d(TAG, "imageUrl:" + imageUrl);
            TextView basePriceTvTop = (TextView) findViewById(R.id.atod_base_price);
            TextView addPriceTvTop = (TextView) findViewById(R.id.atod_add_price);
            TextView cibaAwardPriceTvBottom = (TextView) findViewById(R.id.atod_ciba_award);
            TextView timeTv = (TextView) findViewById(R.id.atod_time);
            TextView titleTv = (TextView) findViewById(R.id.atod_title);
            View textArea = findViewById(R.id.atod_text_area);
            ImageView imageView = (ImageView) findViewById(R.id.atod_image);
            // imageUrl is final so this listener can capture it; the listener is attached for text
            // orders too, where the image view is hidden.
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(TakingOrderActivity.this, ScaleImageViewActivity.class);
                    intent.putExtra("bitmap_url", imageUrl);
                    TakingOrderActivity.this.startActivity(intent);
                }
            });

            TextView languageSource = (TextView) findViewById(R.id.atod_language_source);
            TextView wordNumTv = (TextView) findViewById(R.id.atod_word_num);
            LinearLayout addpriceAreaLL = (LinearLayout) findViewById(R.id.atod_add_price_area);
            LinearLayout cibaAwardAreaLL = (LinearLayout) findViewById(R.id.atod_ciba_award_area);

            // These listeners exist only after a successful parse, so taking or deleting does
            // nothing from here until the detail request has returned errno 0.
            Button takeOrderBtn = (Button) findViewById(R.id.qiandan);
            takeOrderBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    takeingOrder();

                }
            });

            Button deleteOrderBtn = (Button) findViewById(R.id.delete_order_btn);

            deleteOrderBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    deleteOrder();
                }
            });

            // Exactly 0 hides the area and anything above 0.001 shows it; a value in between, such
            // as 0.0005, or a negative one matches neither test and keeps the layout's visibility,
            // yet its text is still set.
            if(addPrice == 0){
                addpriceAreaLL.setVisibility(View.GONE);
            }

            if(cibaAward == 0){
                cibaAwardAreaLL.setVisibility(View.GONE);
            }

            // "" + float uses Float.toString, so 10 shows as "10.0" and 12.5 as "12.5".
            basePriceTvTop.setText(getString(R.string.xx_yuan, "" + basePrice));
            if (addPrice > 0.001f)
            {
                addpriceAreaLL.setVisibility(View.VISIBLE);
            }
            addPriceTvTop.setText(getString(R.string.xx_yuan, "" + addPrice));
            if (cibaAward > 0.001f)
            {
                cibaAwardAreaLL.setVisibility(View.VISIBLE);
            }
            cibaAwardPriceTvBottom.setText(getString(R.string.xx_yuan, "" + cibaAward));
            wordNumTv.setText(getString(R.string.xx_zi, "" + wordNum));

            type = jsonObject.optInt("type");
            Log.d(TAG, "type:" + type);
            // Type 1 shows the content text and hides the image; type 2 shows the image loaded
            // from url and hides the text area.
            if (type == 1)
            {
                final String text = jsonObject.optString("content");
                TextView orderTv = (TextView) findViewById(R.id.atod_title);
                orderTv.setText(text);
                textArea.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                titleTv.setText(content);

            }
            else if (type == 2)
            {
                imageView.setVisibility(View.VISIBLE);
                textArea.setVisibility(View.GONE);
                ImageLoader.getInstances().displayImage(imageUrl, imageView);
            }

        }
        catch (Exception e)
        {
            // Any parse or view error is only logged, leaving the views filled up to the step that
            // failed.
            Log.e(TAG, "excepion when parse submit result!", e);

        }

    }


    /**
     * Only opens the reason dialog; no request is sent unless the fragment calls deleteOrder on
     * the callback with a reason.
     */
    private void deleteOrder()
    {

        DeleteOrderDialogFragment dialogFragment = new DeleteOrderDialogFragment();
        dialogFragment.setDeleteOrderCallback(new DeleteOrderDialogFragment.DeleteOrderCallback()
        {
            @Override
            public void deleteOrder(String back_reason)
            {
                Log.d(TAG, "delete order for:" + back_reason);

                doDeleteOrder(back_reason);

            }
        });

        dialogFragment.show(getFragmentManager(), "WithDrawMoneyDialogFragment");
    }

    /**
     * Sends orderBack with the order id and the reason; on errno 0 it stores the id under
     * "LAST_TRANSLATE_ASK_ID_" and closes the screen, otherwise it toasts the server message.
     */
    private void doDeleteOrder(String back_reason)
    {
        LinkedHashMap<String, String> params = Utils.get100006CommonParams(this, "translate", "orderBack");

        params.put("ask_id", askId);
        params.put("back_reason", back_reason);
        Utils.append10006Signature(params);
        String url = Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, params);
        Log.d(TAG, "doDeleteOrder url:" + url);

        OkHttpUtils.get()//
                .url(url)//
                .build()//
                .execute(new StringCallback()
                {

                    @Override
                    public void onError(Call call, Exception e, int i)
                    {

                        Log.e(TAG, "doDeleteOrder  error:", e);

                    }

                    @Override
                    public void onResponse(String response)
                    {
                        Log.d(TAG, "doDeleteOrder  response:" + response);
                        dismissProgressDialog();

                        if (Utils.isNull2(response))
                        {
                            Log.e(TAG, "result is null of doDeleteOrder");
                            return;
                        }
                        try
                        {

                            JSONObject object = new JSONObject(response);
                            // getInt throws when errno is missing or not a number, which ends in
                            // the catch block with only a log entry.
                            int errNo = object.getInt("errno");

                            if (errNo == 0)
                            {
                                Utils.saveInteger("LAST_TRANSLATE_ASK_ID_", Integer.parseInt(askId));
                                KToast.show(TakingOrderActivity.this, "删除订单成功,请重新刷新订单抢单");
                                TakingOrderActivity.this.finish();
                            }
                            else
                            {
                                KToast.show(TakingOrderActivity.this, "删除订单失败:" + object.optString("errmsg"));
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Exception", e);
                        }
                    }
                });

    }

    /**
     * Shows the progress dialog, which both callbacks close, and asks the server to assign the
     * order. errno 0 stores TRANSLATOR_STATE 2 and moves to the translator screen, 11011 shows
     * orders_received and closes this screen, and every other outcome falls through to the toast
     * at the end.
     */
    private void takeingOrder()
    {
        showProgressDialog();
        LinkedHashMap<String, String> params = Utils.get100006CommonParams(this, "translate", "orderTaking");

        params.put("ask_id", askId);

        Utils.append10006Signature(params);
        String url = Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, params);
        Log.d(TAG, "takeingOrder url:" + url);

        OkHttpUtils.get()//
                .url(url)//
                .build()//
                .execute(new StringCallback()
                {

                    @Override
                    public void onError(Call call, Exception e, int i)
                    {

                        Log.e(TAG, "takeingOrder  error:", e);
                        dismissProgressDialog();

                    }

                    @Override
                    public void onResponse(String response)
                    {
                        Log.d(TAG, "takeingOrder  response:" + response);
                        dismissProgressDialog();

                        if (Utils.isNull2(response))
                        {
                            Log.e(TAG, "result is null of takeingOrder");
                            return;
                        }
                        String errMsg = null;
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            int errNo = object.getInt("errno");
                            // optString returns "" when errmsg is missing, so the unknown-error
                            // text is used for a failure without a message.
                            errMsg = object.optString("errmsg");

                            if (errNo == 0)
                            {
                                Utils.saveInteger("TRANSLATOR_STATE", 2);
                                startTranslate();
                                return;
                            }
                            else if (errNo == 11011)
                            {
                                Toast.makeText(TakingOrderActivity.this, R.string.orders_received, Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }


                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Exception", e);
                        }

                        // For example {"errno":5} leaves errMsg as "", and an exception before
                        // errmsg is read leaves it null; both cases show unknown_error.
                        if (TextUtils.isEmpty(errMsg))
                        {
                            errMsg = getString(R.string.unknown_error);
                        }

                        Toast.makeText(TakingOrderActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * "" + askId passes the id on as a string; finish removes this screen so going back does not
     * land on the order just taken.
     */
    private void startTranslate()
    {

        Intent intent = new Intent(this, TranslatorActivity.class);
        intent.putExtra("ask_id", "" + askId);
        startActivity(intent);
        finish();

    }

}
