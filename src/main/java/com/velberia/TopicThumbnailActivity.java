/*
 * Loads the analysis data for the exam paper picked in the topic list, then enables two buttons
 * that pass the raw response on to further screens. onCreate shows the title and type extras and
 * starts loaExamdData, which sends a signed GET request with examId as cetPageId. The response
 * string is stored unparsed in mJsonStr on mHandler's thread, and both button handlers do nothing
 * until it is non-empty. A request error shows a toast and closes the progress dialog.
 */
package com.velberia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.cet.CetBarCodeListActivity;
import com.velberia.cet.v10.CetAnalysisListActivity;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class TopicThumbnailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private TextView dateTv;
    private TextView loadingTv;
    private StylableButton analyzeBt;
    private StylableButton chEnBt;
    private LinearLayout bottomLl;
    /**
     * Holds the raw response body unparsed; it is set only after a non-empty response and passed
     * unchanged as the json extra.
     */
    private String mJsonStr;//接收到的试卷数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_thumbnail_layout);
        titleTv = (TextView)findViewById(R.id.titleTv);
        dateTv =  (TextView)findViewById(R.id.dateTv);
        loadingTv = (TextView)findViewById(R.id.loadingTv);
        analyzeBt = (StylableButton)findViewById(R.id.analyzeBt);
        chEnBt = (StylableButton)findViewById(R.id.chEnBt);
        bottomLl = (LinearLayout) findViewById(R.id.bottomLl);

        analyzeBt.setOnClickListener(this);
        chEnBt.setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        String type = getIntent().getStringExtra("type");
        // The title extra serves as both the screen title and the date line, and the type extra
        // fills titleTv.
        setTitle(title);
        dateTv.setText(title);
        titleTv.setText(type);
        loaExamdData();
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("papers_preview_show")
                .eventType(EventType.GENERAL)
                .eventParam("content", title)
                .build());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.analyzeBt:
                // Until a response arrives mJsonStr is empty, so taps made during loading are
                // ignored.
                if(!Utils.isNull2(mJsonStr)){
                    Intent intent = new Intent(this,CetBarCodeListActivity.class);
                    intent.putExtra("json",mJsonStr);
                    intent.putExtra("from","topic_activity");
                    startActivity(intent);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("papers_preview_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("btn", "answer")
                            .build());
                }
                break;
            // Same guard as the answer button; this button opens the analysis list and is logged
            // as translation.
            case R.id.chEnBt:
                if(!Utils.isNull2(mJsonStr)){
                    Intent intent = new Intent(this, CetAnalysisListActivity.class);
                    intent.putExtra("from","topic_activity");
                    intent.putExtra("json",mJsonStr);
                    startActivity(intent);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("papers_preview_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("btn", "translation")
                            .build());
                }
                break;
        }
    }

    /**
     * 加载考卷数据
     */
    private void loaExamdData(){
        showProgressDialog(false);
        String url = UrlConst.WRITE_URL + "/write/exam/analyze";
        LinkedHashMap<String, String> map = Utils.getCommonParams(KApp.getApplication());
        map.put("key","YOUR_APP_KEY");
        // A missing examId extra sends cetPageId 0.
        map.put("cetPageId",getIntent().getIntExtra("examId",0)+"");
        // Put last so the signature covers every other parameter, including key and cetPageId.
        map.put("signature", Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onDataFail();
                    }

                    @Override
                    public void onResponse(final String response) {
                        // An empty body only closes the dialog: the buttons stay hidden and no
                        // toast appears.
                        if(Utils.isNull2(response)){
                            dismissProgressDialog();
                            return;
                        }
                        try {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The buttons are shown in the same step that stores the
                                    // response, so they never appear without data behind them.
                                    bottomLl.setVisibility(View.VISIBLE);
                                    loadingTv.setVisibility(View.GONE);
                                    mJsonStr = response;
                                    dismissProgressDialog();
                                }
                            });

                        } catch (Exception e) {
                            onDataFail();
                       }
                    }
                });
    }

    /**
     * 加载失败
     */
    private void onDataFail(){
        // Also runs from onError, so a network failure shows the same message as bad data.
        KToast.show(TopicThumbnailActivity.this,"数据格式错误, 请重新尝试");
        dismissProgressDialog();
    }

}
