/*
 * Hosts a web page of e-book offers and turns a page script's startMyNovel(bookId) call into an
 * opened book detail screen. On the first tap for a book it sends a signed GET request, parses the
 * status-1 reply into a MyNovelBean, caches it by bookId and starts BookDetailActivity. Later taps
 * for that book reuse the cached bean. A main-thread Handler carries every view change and the
 * load-failure toast, and the progress bar's visibility doubles as the busy flag that blocks
 * overlapping requests.
 */
package com.velberia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.velberia.Application.KApp;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.EbookHeadBean;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.WebViewReal;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class EbookThreeOperationModeActivity extends BaseActivity implements Handler.Callback {
    private EbookHeadBean ebookHeadBean;
    private String url;
    private WebViewReal webViewReal;
    private ProgressBar mProgressBar;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here and
     * LOADFAIL messages run on the UI thread; the JavaScript and network callbacks rely on this to
     * touch views.
     */
    private Handler mHandler = new Handler(this);
    private final int LOADFAIL = 2;
    /**
     * Filled only after a status-1 reply, keyed by the bookId string the page passed in, so a
     * repeated tap on the same book skips the network request.
     */
    private HashMap<String,MyNovelBean> myNovelBeans = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ebook_three_operation_mode_layout);
        // The launching intent must carry an EbookHeadBean under "bean"; its webUrl is loaded only
        // when Utils.isNull accepts it, and its jumpTitle becomes the screen title.
        ebookHeadBean = (EbookHeadBean) getIntent().getSerializableExtra("bean");
        webViewReal = (WebViewReal) findViewById(R.id.content);
        mProgressBar = (ProgressBar) findViewById(R.id.book_sort_progressbar);
        url = ebookHeadBean.webUrl;
        if (!Utils.isNull(url)) {
            webViewReal.getBaseWebView().loadUrl(url);
        }
        setTitle(ebookHeadBean.jumpTitle);
        // Page scripts reach the bridge under the name ebookOperationJavaScriptInterface, for
        // example ebookOperationJavaScriptInterface.startMyNovel(id).
        webViewReal.getBaseWebView().addJavascriptInterface(new EbookOperationJavaScriptInterface(), "ebookOperationJavaScriptInterface");
    }


    class EbookOperationJavaScriptInterface{
        /********************电子书******************/
        @JavascriptInterface
        public void startMyNovel(String bookId){
            // A VISIBLE bar means a lookup is still running, so taps that arrive before it is
            // hidden again are dropped rather than queued.
            if(mProgressBar.getVisibility()==View.GONE) {
                if (myNovelBeans != null && myNovelBeans.size() > 0 && myNovelBeans.containsKey(bookId)) {
                    startActivyty(myNovelBeans.get(bookId));
                } else {
                    getBookIfo(bookId);
                }
            }
        }
    }

    /**
     * Shows the progress bar, then fetches the book with the signed URL and the user token in the
     * cbAuthorization header; on a transport error it shows the failure toast and hides the bar.
     */
    private void getBookIfo(final String bookId){
        String url = getBookStatusUrl(bookId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
        OkHttpUtils.get().url(url).addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(LOADFAIL);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(final String response2) {
                try{
                // Parsing runs on the UI thread. The hide runnable in finally is posted after it,
                // and the handler runs posts in order, so the bar stays visible until parsing and
                // any screen start have finished.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!Utils.isNull(response2)) {
                                JSONObject jsonObtain = new JSONObject(response2);
                                JSONObject data = jsonObtain.optJSONObject("data");
                                // Only status 1 opens the detail screen; any other status ends
                                // with the bar hidden and no toast. A missing "data" or "message"
                                // object throws NullPointerException here, which the catch below
                                // turns into the failure toast.
                                int status = data.optInt("status");
                                if (status == 1) {
                                    JSONObject message = data.optJSONObject("message");
                                    MyNovelBean bean = new MyNovelBean();
                                    bean = parseBean(bean, message);
                                    myNovelBeans.put(bookId,bean);
                                    startActivyty(bean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(LOADFAIL);
                        }
                    }
                });
               } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOADFAIL);
            } finally {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
            }
            }
        });
    }
    /**
     * The query carries client=1, the timestamp, uid, uuid, app version, OS release, key, bookId
     * and a signature; the secret is used only inside the signature and is never appended.
     */
    public static String getBookStatusUrl(String bookId) {
        String version = Utils.getVersionName(KApp.getApplication());
        String systemVersionRelease = Build.VERSION.RELEASE;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(UrlConst.GOODS_URL + "/api/book/one?");
        stringBuffer.append("client=" + 1);
        String secret = Const.AUTH_SECRET;
        // Converts milliseconds to whole seconds by integer division, for example 12345678 ms
        // gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        stringBuffer.append("&timestamp=" + timestamp);
        String uid = Utils.getUID();
        stringBuffer.append("&uid=" + uid);
        String uuid = Utils.getUUID(KApp.getApplication());
        stringBuffer.append("&uuid=" + uuid);
        stringBuffer.append("&v=" + version);
        stringBuffer.append("&sv=" + systemVersionRelease);
        String cibaKey = "CIBA_APP_KEY";
        stringBuffer.append("&key=" + cibaKey);
        stringBuffer.append("&bookId=" + bookId);
        // The digest input is key, timestamp, secret, uid and bookId joined in this order with no
        // separators, so changing any of them or their order changes the signature.
        String md5str = cibaKey + timestamp + secret + uid + bookId;
        String md5 = MD5Calculator.calculateMD5(md5str);
        stringBuffer.append("&signature=" + md5);
        return stringBuffer.toString();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only LOADFAIL is handled. Returning false lets the Handler go on to its own
        // handleMessage, which does nothing for this plain Handler.
        switch (msg.what) {
            case LOADFAIL:
                KToast.show(EbookThreeOperationModeActivity.this, R.string.load_novel_info_fail);
                break;
        }
        return false;
    }

    /**
     * Copies tbBookBasic, tbReadInfo and the optional tbBookLabels into the bean. A missing
     * tbBookBasic or tbReadInfo throws NullPointerException, which the caller catches and reports
     * with the failure toast.
     */
    private MyNovelBean parseBean(MyNovelBean bean,JSONObject object){
        JSONObject tbBookBasic = object.optJSONObject("tbBookBasic");
        // Values arrive in hundredths, for example 1999 becomes 19.99 and then "19.99"; a missing
        // key gives NaN from optDouble, so the string is "NaN". JSON salePrice fills bean.price
        // here, while JSON price fills bean.salePrice below.
        bean.price = tbBookBasic.optDouble("salePrice")/100+"";
        bean.ageAppropriate = tbBookBasic.optString("ageAppropriate");
        bean.authorId = tbBookBasic.optString("authorId");
        bean.authorName = tbBookBasic.optString("authorName");
        bean.bookId = tbBookBasic.optInt("bookId");
        bean.copyright = tbBookBasic.optString("copyright");
        bean.cover = tbBookBasic.optString("cover");
        bean.salePrice =tbBookBasic.optDouble("price")/100+"";
        bean.description = tbBookBasic.optString("description");
        bean.words = tbBookBasic.optString("words");
        bean.titleCh = tbBookBasic.optString("titleCh");
        bean.title = tbBookBasic.optString("title");
        bean.authorName = tbBookBasic.optString("authorName");
        bean.seriesUrl = tbBookBasic.optString("seriesUrl");
        bean.mBenefitUrl = tbBookBasic.optString("benefitUrl");
        bean.buyAddr = tbBookBasic.optString("buyAddr");
        bean.buyTitle = tbBookBasic.optString("buyTitle");
        bean.audioSize = tbBookBasic.optString("audioSize");
        bean.audioUrl = tbBookBasic.optString("audioUrl");
        bean.tryAudioSize = tbBookBasic.optString("tryAudioSize");
        bean.tryAudioUrl = tbBookBasic.optString("tryAudioUrl");
        bean.activityUrl = tbBookBasic.optString("activityUrl");
        // Runs before tbReadInfo is read, so the book is saved to the recent list even when the
        // read-info step then fails.
        RecentWatchingManager.saveBookInfos(""+bean.bookId,bean.cover,bean.title);
        JSONObject tbReadInfo = object.optJSONObject("tbReadInfo");
        bean.score = tbReadInfo.optInt("score");
        bean.readers = tbReadInfo.optString("readers");
        JSONArray tbBookLabels = object.optJSONArray("tbBookLabels");
        // When the label array is absent, labelBeans keeps the value MyNovelBean gives it. A null
        // element inside the array throws and is caught by the caller.
        if(tbBookLabels!=null){
            ArrayList<EbookLabelBean> ebookLabelBeans = new ArrayList<>();
            for (int i = 0;i<tbBookLabels.length(); i++) {
                JSONObject json_data = tbBookLabels.optJSONObject(i);
                EbookLabelBean investigationBean = new EbookLabelBean();
                investigationBean.text = json_data.optString("label");
                ebookLabelBeans.add(investigationBean);
            }
            bean.labelBeans = ebookLabelBeans;
        }
        return bean;
    }

    /**
     * Passes the bean to the detail screen under "bean" and records a statistic keyed by the
     * numeric bookId followed by "novel_click", for example 42 gives "42novel_click".
     */
    private void startActivyty(MyNovelBean book) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bean", book);
        startActivity(intent);
        Statistic.addHotWordTime(this,book.bookId+"novel_click");
    }
}
