/*
 * A WebView subclass that turns off file-URL access, enables JavaScript and storage, and decides
 * where each navigation goes. Intent links and other non-http schemes go to other apps, one
 * external host opens in its own activity, and http(s) links pass through an optional filter. It
 * exposes a "JavaScript" bridge that pages use for back, pay, share, login, signatures and device
 * information. Bridge calls that wait on another screen register one local receiver at a time in
 * webBrocast, and its result is pushed back into the page through freshStatus as
 * javascript:fresh(...). pageUrl and homeHost are kept by loadUrl and onPageFinished and decide
 * which pages get signatures and user data. Downloads the page offers run in a background task
 * that shares counSize, sum, isStop, file, manager and notification with the progress
 * notification, and KApp.webViewLoading allows only one download at a time.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.velberia.Application.KApp;
import com.velberia.K51TalkWebViewActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.activitys.LockScreenActivity;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.activitys.StartShareActivity;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.swipeback.SwipeBackActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.base.view.IWebView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.lockscreen.utils.LockScreenUtils;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebView extends WebView implements DownloadListener, IWebView {

    private static final String TAG = "BaseWebView";
    /**
     * Set just before a non-http link is handed to another app. The next onDownloadStart consumes
     * it by going back instead of downloading.
     */
    private boolean appIsOpen;
    private Context context;
    /**
     * Created lazily by noticePrompt and reused on later prompts.
     */
    private CommonDialog dialog;
    private Notification notification;
    private NotificationManager manager;
    /**
     * The last URL reloaded after an HTTP 400. A second 400 on the same URL is not retried, which
     * stops a reload loop.
     */
    private String errorUrl;
    /**
     * Content length from onDownloadStart. It is the divisor of the progress percentage and is
     * compared with sum once writing ends.
     */
    private Long counSize;//文件的大小
    /**
     * Bytes written in the current download. It is reset to 0 after the completion check.
     */
    private int sum = 0;
    /**
     * Set when the user confirms cancelling in noticePrompt. writeToSDCard then stops, and the
     * task skips its completion steps.
     */
    private boolean isStop = false;
    /**
     * Target file of the current download, chosen in doInBackground from the result of
     * CreateLocalFile.
     */
    private File file;

    /**
     * Main-looper handler. Bridge methods and the download task post page calls, history moves and
     * toasts through it; handleMessage adds nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * At most one receiver is registered. Every new registration first calls unregisterReceiver so
     * the old one is dropped.
     */
    private WebBrocast webBrocast;
    private BackInterface backInterface;
    private PayInterface payInterface;
    private HideTitleBarInterface hideTitleBarInterface;
    private WebErrorInterface webErrorInterface;
    /**
     * Time of the last progress notification, used to throttle updates to one every 2000 ms.
     */
    private long showNotifyTime = 0;
    /**
     * Reused by getInformation, which overwrites its keys on every call, and handed out by
     * getInformationJSONObject.
     */
    private JSONObject object;
    // The page the bridge answers, kept from loadUrl and onPageFinished: bridge methods run on a
    // background thread, where the view itself may not be asked.
    private volatile String pageUrl;
    // The host of the first page the app opened here, as V6WebActivity keeps its home host.
    private volatile String homeHost;
    // The domain every service host in UrlConst is under; only its pages and the home host's get
    // the user's data and signatures from the bridge.
    private static final String APP_DOMAIN = "dictservice.example";

    /**
     * context is stored before setConfigure runs, because setConfigure needs it for the storage
     * directories, cookies and intents.
     */
    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        setConfigure();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setConfigure();
    }

    /**
     * The receiver is dropped first, so a later broadcast cannot push fresh(...) into a view that
     * has been detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        unregisterReceiver();
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus gained inside either lock-screen activity is not recorded. Every other focus gain
        // calls addBuyPath.
        if (hasFocus && !(getContext() instanceof LockScreenActivity) && !(getContext() instanceof NewLockScreenActivity)) {
            KApp.getApplication().addBuyPath("19");
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Can be called repeatedly. Clearing the field stops a second unregister of the same receiver.
     */
    private void unregisterReceiver() {
        if (webBrocast != null) {
            KLocalReceiverManager.unregisterReceiver(getContext(), webBrocast);
            webBrocast = null;
        }
    }

    /**
     * Runs once from each constructor. It applies the settings, swaps the bridge names and
     * installs the navigation client, so every instance behaves the same.
     */
    private void setConfigure() {
        this.setDownloadListener(this);
        WebSettings settings = this.getSettings();
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(2);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        // getDir with mode 0 creates or reuses private directories under the app's data folder for
        // the engine's cache, databases and geolocation data.
        String appCachePath = context.getDir("appcache", 0).getPath();
        String databasePath = context.getDir("databases", 0).getPath();
        String geolocationDatabasePath = context.getDir("geolocation", 0).getPath();

        settings.setAppCachePath(appCachePath);
        settings.setDatabasePath(databasePath);
        settings.setGeolocationDatabasePath(geolocationDatabasePath);

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // These names are dropped before "JavaScript" is added, so the added bridge is the one
        // this class means pages to use.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        // createInstance must come before getInstance, or there is no sync manager to call sync
        // on.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        getX5WebViewExtension();
        this.addJavascriptInterface(new JavaScriptInterface(), "JavaScript");
        getCrashExtraMessage(context);

        object = new JSONObject();
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: url:" + url);

                // The stat is sent only when a final URL was set and the new URL begins with it.
                // Routing then carries on as usual.
                if (!TextUtils.isEmpty(getFinalUrl()) && url.startsWith(getFinalUrl())) {
                    sendFinalurlStat(getAdmobId(), getFinalUrl());
                }

                // Clearing component and selector leaves only browsable activities that match the
                // intent's data. If none is installed, the store page for the intent's package is
                // opened through the application context.
                if (url.startsWith("intent://view")) {
                    try {
                        Intent intent = Intent.parseUri(url, 0);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (intent.resolveActivity(BaseWebView.this.context.getPackageManager()) == null) {
                            Intent backIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent.getPackage()));
                            KApp.getApplication().startActivity(backIntent);
                        } else {
                            BaseWebView.this.context.startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Links to this host, matched without regard to case over http or https, open in
                // K51TalkWebViewActivity with the URL as the "url" extra.
                if (url.toLowerCase().startsWith("http://www.51talk.com") || url.toLowerCase().startsWith("https://www.51talk.com")) {
                    Log.d(TAG, "shouldOverrideUrlLoading: 51 talk url:" + url);
                    Intent intent = new Intent(context,K51TalkWebViewActivity.class);
                    intent.putExtra("url",url);
                    context.startActivity(intent);
                    return true;
                }


                // Other schemes are parsed as intent URIs. A parse failure returns false and
                // leaves the URL to the view. An intent that nothing resolves is dropped and
                // history is cleared.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = null;

                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException ex) {
                        Log.w("WebView", "Bad URI " + url + ": " + ex.getMessage());
                        return false;
                    }

                    if (intent.resolveActivity(BaseWebView.this.context.getPackageManager()) == null) {
                        view.clearHistory();
                        return true;
                    }

                    // appIsOpen is set before the launch, so a download callback raised by this
                    // same navigation is turned into goBack.
                    BaseWebView.this.appIsOpen = true;
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    BaseWebView.this.context.startActivity(intent);
                    view.clearHistory();
                    return true;
                } else {
                    // The filter can take the URL and stop routing. Otherwise loadUrl goes through
                    // the override, so keepPage records it as pageUrl.
                    if (filter(url)) {
                        return true;
                    }

                    BaseWebView.this.loadUrl(url);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Updating pageUrl here also covers redirects the engine followed itself, so
                // isAppPage judges the page actually shown.
                pageUrl = url;
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Retries a 400 once for each distinct URL after clearing both caches. Example: a
                // 400 on A with errorUrl empty reloads A and sets errorUrl to A. A second 400 on A
                // is not retried, and a later 400 on B is.
                if (errorCode == 400 && (!TextUtils.isEmpty(errorUrl) && !failingUrl.equals(errorUrl) || TextUtils.isEmpty(errorUrl))) {
                    BaseWebView.this.clearCache(true);
                    Utils.clearCache(Const.CATCH_DIRECTORY + "cache");
                    errorUrl = failingUrl;
                    BaseWebView.this.loadUrl(failingUrl);
                }

                // The listener hears every error, including ones that were just retried.
                if (webErrorInterface != null) {
                    webErrorInterface.onReceivedError(view, errorCode, description, failingUrl);
                }

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // 证书错误时由用户决定是否继续加载
                final CommonDialog dialog = new CommonDialog();
                // Nothing proceeds or cancels until the user presses a button. The continue button
                // calls proceed and the cancel button calls cancel.
                dialog.makeDialog(BaseWebView.this.context, BaseWebView.this.context, BaseWebView.this.context.getString(R.string.dialog_titile), BaseWebView.this.context.getString(R.string.ssl_error_dialog_contnet));
                dialog.setEnterButton(BaseWebView.this.context.getString(R.string.continue_enter), new CommonDialog.CommonDialogEnterListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        handler.proceed();
                    }
                });

                dialog.setCancelButton(BaseWebView.this.context.getString(R.string.cancel), v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    handler.cancel();
                });
            }
        });
        // Lets page media start without a tap. The setting exists only from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            WebSettings webSetting = this.getSettings();
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * tag is inserted unquoted, so the page gets an object literal. Example:
     * {"tag":"login","mark":"1"} becomes javascript:fresh({"tag":"login","mark":"1"}). It is
     * posted because bridge callers run off the UI thread.
     */
    private void freshStatus(final String tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:fresh(" + tag + ")";
                BaseWebView.this.loadUrl(url);
            }
        });

    }

    /**
     * 停止首页语音播放
     */
    public void closeVoice() {
        // Posted to the main thread so it can be called from any thread. It runs the page's
        // closeVoice function.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "closeVoice ....");
                BaseWebView.this.loadUrl("javascript:closeVoice()");
            }
        });
    }

    /**
     * This path skips keepPage, so pageUrl and homeHost stay as they were.
     */
    @Override
    public void tryLoadDataWithBaseURL(String baseUrl, String data,
                               String mimeType, String encoding, String historyUrl) {
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Both overloads record the URL before loading, so bridge calls made while it loads are judged
     * against the new page.
     */
    @Override
    public void loadUrl(String url) {
        keepPage(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        keepPage(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    private void keepPage(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            pageUrl = url;
            if (homeHost == null) {
                homeHost = Uri.parse(url).getHost();
            }
        }
    }

    /**
     * True when the host equals homeHost or APP_DOMAIN, or ends with "." plus APP_DOMAIN. Example:
     * a.dictservice.example matches but xdictservice.example does not. A null URL or a URL with no
     * host, such as about:blank, gives false.
     */
    private boolean isAppPage() {
        String url = pageUrl;
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(homeHost) || host.equalsIgnoreCase(APP_DOMAIN)
                || host.toLowerCase().endsWith("." + APP_DOMAIN));
    }

    /**
     * Goes through the loadUrl override, so pageUrl is updated. tryLoadData below goes through
     * loadData, which this class does not override, so pageUrl is left unchanged.
     */
    @Override
    public void tryLoadUrl(String url)
    {
        loadUrl(url);
    }

    @Override
    public void tryLoadData(String data, String mimeType, String encoding)
    {
        loadData(data, mimeType, encoding);
    }

    /**
     * Each setter holds one listener, and a later call replaces the earlier one.
     */
    public void setOnWebErrorListener(WebErrorInterface listener) {
        this.webErrorInterface = listener;
    }

    public void setOnPayListener(PayInterface listener) {
        this.payInterface = listener;
    }

    public void setOnBackClickInterface(BackInterface listener) {
        this.backInterface = listener;
    }

    public void setOnHideTitleBarListener(HideTitleBarInterface listener) {
        this.hideTitleBarInterface = listener;
    }

    /**
     * The "share_succeefull" receiver is registered before the share screen starts, so that
     * screen's broadcast reaches the page as fresh({"tag":"share_success"}). Extras are added only
     * for the keys present. Bad JSON stops the launch, but the receiver stays registered.
     */
    private void startShare(String result, String shareType) {
        unregisterReceiver();
        IntentFilter buysuccess = new IntentFilter("share_succeefull");
        webBrocast = new WebBrocast();
        KLocalReceiverManager.registerReceiver(getContext(), webBrocast, buysuccess);
        Intent intent = new Intent(context, StartShareActivity.class);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("name"))
                intent.putExtra("share_title", jsonObject.getString("name"));
            if (jsonObject.has("msg"))
                intent.putExtra("share_message", jsonObject.getString("msg"));
            if (jsonObject.has("url"))
                intent.putExtra("share_imageurl", jsonObject.getString("url"));
            if (jsonObject.has("webUrl"))
                intent.putExtra("webUrl", jsonObject.getString("webUrl"));

            intent.putExtra("share_type", shareType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge methods run on the engine's bridge thread, not the UI thread, so the ones that touch
     * the view post to handler. Only the signature, information and login methods check isAppPage.
     */
    class JavaScriptInterface {

        /**
         * The listener is called directly on the bridge thread.
         */
        @JavascriptInterface
        public void onBackClick() {
            if (backInterface != null) {
                backInterface.onBackClick();
            }
        }

        @JavascriptInterface
        public void onWebBackClick() {
            // Posted because canGoBack and goBack must run on the UI thread. Page history is used
            // first, and the listener only when there is none.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(canGoBack()){
                        goBack();
                    }else if (backInterface != null) {
                        backInterface.onBackClick();
                    }
                }
            });
        }

        /**
         * The "buy_success" receiver is registered before Utils.pay starts, so the purchased
         * book_id comes back to the page as fresh({"tag":"buy",...}).
         */
        @JavascriptInterface
        public void onPay(String params) {
            unregisterReceiver();
            IntentFilter buysuccess = new IntentFilter("buy_success");
            webBrocast = new WebBrocast();
            KLocalReceiverManager.registerReceiver(getContext(), webBrocast, buysuccess);
            Utils.pay(getContext(), params);
        }

        /**
         * Each share method only picks the share_type string that startShare passes to
         * StartShareActivity.
         */
        @JavascriptInterface
        public void shareToWeiBo(String result) {
            startShare(result, "weibo");
        }

        @JavascriptInterface
        public void shareToWeiXin(String result) {
            startShare(result, "weixin");
        }

        @JavascriptInterface
        public void shareToFriendZone(String result) {
            startShare(result, "weixinf");
        }

        @JavascriptInterface
        public void shareToQQZone(String result) {
            startShare(result, "qqzone");
        }

        /**
         * Uses the same "buy_success" receiver as onPay, then hands the JSON to
         * Utils.startTransaction.
         */
        @JavascriptInterface
        public void startActivity(String json) {
            unregisterReceiver();
            IntentFilter buysuccess = new IntentFilter("buy_success");
            webBrocast = new WebBrocast();
            KLocalReceiverManager.registerReceiver(getContext(), webBrocast, buysuccess);
            Utils.startTransaction(context, json);
        }

        @JavascriptInterface
        public String getSignatureInformation(String infoFromWeb) {
            // Pages outside the app hosts get an empty string. Otherwise the result is the MD5 of
            // the input followed by the key.
            if (!isAppPage()) {
                return "";
            }
            String key = Crypto.getJiFenMallKey();
            return MD5Calculator.calculateMD5(infoFromWeb + key);
        }

        @JavascriptInterface
        public String getSignature(String json) {
            if (!isAppPage()) {
                return "";
            }
            try {
                JSONObject obj = new JSONObject(json);
                //对key进行一下排序
                Iterator<String> it = obj.keys();
                List<String> keys = new ArrayList<String>();
                while (it.hasNext()) {
                    keys.add(it.next());
                }
                Collections.sort(keys);

                String sigString = "" + Crypto.getCommonSecret();
                Iterator<String> itCollections = keys.iterator();
                String key;
                while (itCollections.hasNext()) {
                    key = itCollections.next();
                    sigString += obj.optString(key);
                }

                return MD5Calculator.calculateMD5(sigString);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @JavascriptInterface
        public String getSignatureForJava(String json, String uri) {
            if (!isAppPage()) {
                return "";
            }
            try {
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

                JSONObject obj = new JSONObject(json);
                Iterator<String> it = obj.keys();
                String key;
                while (it.hasNext()) {
                    key = it.next();
                    params.put(key, obj.optString(key));
                }

                return Utils.getSignatureWithPath(params, uri, Crypto.getOxfordDownloadSecret(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @JavascriptInterface
        public String getInformation() {
            if (!isAppPage()) {
                return "";
            }
            String information = "";
            Long tsLong = System.currentTimeMillis() / 1000;
            try {
                String uuid = Utils.getUUID(BaseWebView.this.context);
                String uid = Utils.getUID();
                if (object == null) {
                    object = new JSONObject();
                }
                object.put("uuid", uuid);
                object.put("uid", uid);
                object.put("v", KCommand.GetVersionName(BaseWebView.this.context));
                object.put("sv", "android" + Build.VERSION.RELEASE);
                object.put("client", String.valueOf(1));
                object.put("timestamp", String.valueOf(tsLong.intValue()));
                object.put("bound", Utils.isBound(BaseWebView.this.context) ? "1" : "0");// 社交账号绑定
                object.put("isVip", Utils.isVip() ? "1" : "0");// vip
                object.put("identity", Utils.getV10Identity());// v10 身份
                String channel = BaseUtils.getChannelNumAll(getContext());
                if ("default".equalsIgnoreCase(channel) || KApp.isTesting()) {
                    channel = "debug";
                }
                object.put("p", channel);
                object.put("token", Utils.getUserToken());
                information = object.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return information;
        }

        @JavascriptInterface
        public void login() {
            if (!isAppPage()) {
                return;
            }
            if (BaseUtils.isLogin(getContext())) {
                try {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("tag", "login");
                    String mark = Utils.isVip() ? "1" : "0";
                    jsObj.put("mark", mark);
                    freshStatus(jsObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                unregisterReceiver();
                IntentFilter buysuccess = new IntentFilter("fresh");
                webBrocast = new WebBrocast();
                KLocalReceiverManager.registerReceiver(getContext(), webBrocast, buysuccess);
                Intent intent = new Intent(context, Login.class);
                getContext().startActivity(intent);
            }
        }


        @JavascriptInterface
        public void hideTitleBar() {
            if (hideTitleBarInterface != null) {
                hideTitleBarInterface.hideTitleBar();
            }
        }


        /**设置课程计划提醒时间
         */
        @JavascriptInterface
        public void setCoursePlanRemindTime(String date) {
            Intent intent=new Intent("REMIND_DATE");
            intent.putExtra("date",date);
            KLocalReceiverManager.sendBroadcast(getContext(),intent);
        }

        @JavascriptInterface
        public String getTodayWordCount() {
            return String.valueOf(LockScreenUtils.getViewWordCountByCurrentDay());
        }

        @JavascriptInterface
        public void jumpWxMiniProgram(String path) {
            try {
                Utils.urlJump(getContext(), 9, path, "", 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public boolean launchApkForPackageName(String packageName) {
            try {
                return Utils.launchApkForPackageName(getContext(), packageName);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @JavascriptInterface
        public boolean launchApkForScheme(String scheme) {
            try {
                return Utils.launchApkForScheme(getContext(), scheme);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @JavascriptInterface
        public void refreshHomepage() {
            //刷新H5页面
            try {
                KLocalReceiverManager.sendBroadcast(getContext(), new Intent("action.web.refresh.main"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }


    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        if (appIsOpen) {
            appIsOpen = false;
            if (BaseWebView.this.canGoBack()) {
                BaseWebView.this.goBack();
            }
            return;
        }
        //WebView下载文件时，加入内存检查
        long remainningMen = Utils.getmem_UNUSED(this.context);
        long apkSize = contentLength / (1024 * 1024);
        remainningMen = remainningMen - 200;
        if (remainningMen < apkSize) {
            KToast.show(this.context, this.context.getResources().getString(R.string.insufficient_memory));
            return;
        }
        // The application-wide flag refuses a second download until the task, the cancel prompt or
        // an error clears it.
        if (KApp.webViewLoading) {
            KToast.show(this.context, this.context.getResources().getString(R.string.already_loading));
            return;
        }
        KApp.webViewLoading = true;
        DownloaderTask task = new DownloaderTask();
        this.counSize = contentLength;
        task.execute(new String[]{url});
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * From API 24 a FileProvider content URI with read and write grants is used; older versions
     * get a file URI. The MIME type comes from Utils.getMIMEType.
     */
    public Intent getFileIntent(File file) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getContext(),"com.velberia.fileprovider",file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        String type = Utils.getMIMEType(file);
        Log.i("tag", "type=" + type);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * Copies in 2 KB chunks and reports progress as sum*100L/counSize, using long math. Example:
     * 3,000,000 of 12,000,000 bytes gives 25. A stop returns at once, leaving a partly written
     * file. IO errors are printed, so only the sum check shows they happened.
     */
    public void writeToSDCard(File file,String pathName, InputStream is) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[2048];
            int y;
            while ((y = is.read(buffer)) != -1) {
                if (isStop) {
                    return;
                }
                fos.write(buffer, 0, y);
                sum += y;
                showDownloadProcess((int) (sum * 100L / counSize),pathName);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground returns the file name on a finished 200 response and null otherwise.
     * onPreExecute shows the start toast, and the other callbacks only delegate.
     */
    private class DownloaderTask extends AsyncTask<String, Void, String> {

        public DownloaderTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];

            // The name is the last path segment, URL-decoded and cut to its final component.
            // Example: a%2Fb.apk becomes a/b.apk, then b.apk. A query after that segment stays in
            // the name, and ".." is refused.
            String pathName = url.substring(url.lastIndexOf("/") + 1);
            String decode = new File(URLDecoder.decode(pathName)).getName();
            if ("..".equals(decode)) {
                KApp.webViewLoading = false;
                return null;
            }

            // 1 or 2 means the file was preallocated in the download directory. -1 falls back to
            // the app cache directory.
            int result = CreateLocalFile(counSize, Const.DOWNLOAD_WEBVIEW + "/" + decode);

            if (result == 1 || result == 2) {
                file = new File(Const.DOWNLOAD_WEBVIEW + "/" + decode);
            } else {
                file = new File(context.getCacheDir(), decode);
            }
            try {
                HttpClient client = new DefaultHttpClient();
                client.getParams().setIntParameter("http.socket.timeout", 1000 * 10);
                // A synchronous OkHttp GET with the user token in the cbAuthorization header. It
                // runs on the task's background thread.
                Response response = OkHttpUtils
                        .get()
                        .url(url)
                        .addHeader("cbAuthorization", Utils.getUserToken())
                        .build()
                        .execute();
                if (200 == response.code()) {
                    ResponseBody body = response.body();
                    InputStream inputStream = body.byteStream();
                    writeToSDCard(file, decode, inputStream);
                    response.close();

                    // Unless stopped, the notification with id 71 is cancelled and the flag
                    // cleared. A byte count that differs from counSize shows a toast and returns
                    // null; otherwise the file is opened.
                    if (!isStop) {
                        inputStream.close();
                        if (manager != null) {
                            manager.cancel(71);
                        }
                        KApp.webViewLoading = false;
                        notification = null;
                        if (sum != counSize) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    KToast.show(context, context.getResources().getString(R.string.abnormal_connection));
                                    sum = 0;
                                }
                            });
                            return null;
                        }
                        sum = 0;
                        if (file != null && file.exists()) {
                            Intent fileIntent = getFileIntent(file);
                            context.startActivity(fileIntent);
                        }
                    }
                } else {
                    response.close();
                    KApp.webViewLoading = false;
                    return null;
                }
                return decode;
            } catch (Exception e) {
                e.printStackTrace();
                KApp.webViewLoading = false;
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            KToast.show(context, context.getResources().getString(R.string.start_load));
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Creates the parent directories, deletes any existing file and preallocates filesize bytes.
     * It returns 1 for a new file, 2 for a replaced one and -1 on any exception. Example:
     * dir/x.apk takes dir/ as its parent.
     */
    private int CreateLocalFile(long filesize, String pathName) {
        try {
            File file = new File(pathName);
            String Fullpath = pathName.substring(0, pathName.lastIndexOf("/") + 1);
            File fullpathfile = new File(Fullpath);
            fullpathfile.mkdirs();
            if (!file.exists()) {
                file.createNewFile();
                RandomAccessFile FileStream = new RandomAccessFile(file, "rwd");
                FileStream.setLength(filesize);
                FileStream.close();
                return 1;
            }

            file.delete();
            file.createNewFile();
            RandomAccessFile FileStream = new RandomAccessFile(file, "rwd");
            FileStream.setLength(filesize);
            FileStream.close();
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * Finishes the activity only when no download is marked in progress.
     */
    public void backPress(Activity activity,Boolean isDownload) {
        if (!isDownload)
            activity.finish();
    }

    /**
     * Confirming stops the copy loop, cancels the notification with id 71, clears the download
     * flag and finishes the activity. Dismissing turns swipe-back on again only when sliding is
     * set and the activity is a SwipeBackActivity.
     */
    private void noticePrompt(final Activity activity, final boolean sliding) {
        if (dialog == null) {
            dialog = new CommonDialog();
        }
        dialog.makeDialog(context, activity, context.getResources().getString(R.string.dialog_titile), context.getResources().getString(R.string.cancle_download_dialog));
        dialog.setEnterButton(context.getResources().getString(R.string.dialog_sure_bt), new CommonDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                isStop = true;
                if (manager != null) {
                    manager.cancel(71);
                }
                KApp.getApplication();
                KApp.webViewLoading = false;
                if (dialog != null) {
                    dialog.dismiss();
                }
                activity.finish();
            }
        });
        dialog.setCancelButton(context.getResources().getString(R.string.dialog_cancle_bt), null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (sliding) {
                    if (activity instanceof SwipeBackActivity) {
                        ((SwipeBackActivity) activity).setSwipeBackEnable(true);
                    }
                }
            }
        });
    }

    /**
     * Turns each awaited action into a fresh payload: "fresh" gives login with the VIP mark,
     * "buy_success" gives buy with book_id, and "share_succeefull" gives share_success.
     */
    class WebBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fresh")) {
                //login 登陆成功
                try {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("tag", "login");
                    String mark = Utils.isVip() ? "1" : "0";
                    jsObj.put("mark", mark);
                    freshStatus(jsObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (intent.getAction().equals("buy_success")) {
                try {
                    // A missing book_id reads as 0. Null extras throw, which is caught, and
                    // nothing is sent.
                    int bookId = intent.getExtras().getInt("book_id");
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("tag", "buy");
                    jsObj.put("mark", "" + bookId);
                    //pay 支付成功
                    freshStatus(jsObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("share_succeefull")) {
                try {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("tag", "share_success");
                    freshStatus(jsObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the same object that getInformation fills, so it holds the last values sent to a
     * page, and changes made here appear in the next call.
     */
    public JSONObject getInformationJSONObject() {
        if (object == null) {
            object = new JSONObject();
        }
        return object;
    }

    public interface BackInterface {
        void onBackClick();
    }

    public interface PayInterface {
        void showPayDialog(String params);
    }

    public interface HideTitleBarInterface {
        void hideTitleBar();
    }

    public interface WebErrorInterface {
        void onReceivedError(WebView view, int errorCode,
                             String description, String failingUrl);
    }


    /**
     * Set by the host. Together with finalUrl it decides when shouldOverrideUrlLoading posts the
     * final-URL stat.
     */
    private long admobId;
    private String finalUrl;

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public long getAdmobId() {
        return admobId;
    }

    public void setAdmobId(long admobId) {
        this.admobId = admobId;
    }

    /**
     * Asynchronous POST. Errors are ignored, and the parsed response is not used further.
     */
    private void sendFinalurlStat(long id, String finalurl) {
        OkHttpUtils
                .post()
                .url(getFinalurlUrl(id))
                .params(getFinalurlParams(finalurl))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("status") == 1) {
                                jsonObject.optInt("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The sign is the MD5 of key, platform and timestamp run together, and substring(5, 21) keeps
     * the 16 hex characters from index 5 through 20.
     */
    private String getFinalurlUrl(long id) {
        String key = Crypto.getOldKey();
        int platform = 1;

        StringBuffer url = new StringBuffer(UrlConst.SERVICE_URL + "/popo/open/getUrl?");
        url.append("client=" + platform);
        url.append("&v=" + Utils.getVersionName(getContext()));
        url.append("&sv=android" + Build.VERSION.RELEASE);
        url.append("&uuid=" + Utils.getUUID(getContext()));
        url.append("&uid=" + Utils.getUID(getContext()));

        String timestamp = (String.valueOf(System.currentTimeMillis() / 1000));
        url.append("&timestamp=" + timestamp);

        url.append("&key=" + "YOUR_APP_KEY_ID");

        String sign = key + platform + timestamp;
        sign = MD5Calculator.calculateMD5(sign);
        sign = sign.substring(5, 21);
        url.append("&sign=" + sign);

        url.append("&id=" + id);
        return url.toString();
    }

    private Map<String, String> getFinalurlParams(String finalurl) {
        // The final URL is sent as the single "remark" form field.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("remark", finalurl);
        return params;
    }


    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
            Log.e(TAG, "stopLoading exception", e);
        }
    }

    /**
     * Optional hook. A true result stops shouldOverrideUrlLoading from loading that http(s) URL.
     */
    private WebUrlFilter mWebUrlFilter;

    public WebUrlFilter getWebUrlFilter() {
        return mWebUrlFilter;
    }

    public void setWebUrlFilter(WebUrlFilter webUrlFilter) {
        this.mWebUrlFilter = webUrlFilter;
    }

    public interface WebUrlFilter {
        boolean filter(String url);
    }

    /**
     * With no filter set, every URL passes.
     */
    private boolean filter(String url) {
        if (mWebUrlFilter != null) {
            return mWebUrlFilter.filter(url);
        }
        return false;
    }

    @Override
    public View getWebView()
    {
        return this;
    }

    private void showDownloadProcess(int showProgress, String fileName) {
        // Progress of 0 and 100 is skipped, and updates come at most every 2000 ms. Example: 37%
        // at time t shows, and 38% at t+500 ms does not.
        if (showProgress != 100 && showProgress != 0 && System.currentTimeMillis() - showNotifyTime >= 2000) {
            showNotifyTime = System.currentTimeMillis();
            NotificationCompat.Builder builder;
            // The notification is built once per download, since the task sets it back to null
            // when done, with a channel from API 26. Reusing id 71 makes each update replace the
            // last.
            if (notification == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("com.powerword.notification_other", "下载进度", NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(channel);
                    builder = new NotificationCompat.Builder(getContext(), "com.powerword.notification_other");
                } else {
                    builder = new NotificationCompat.Builder(getContext());
                }
                //标记为重要通知
                builder.setPriority(Notification.PRIORITY_MAX);
                notification = builder.build();
                notification.when = System.currentTimeMillis();
                notification.flags |= Notification.FLAG_INSISTENT;
                notification.icon = R.drawable.icon_default_share;
                //设置加载布局
                notification.contentView = new RemoteViews(context.getPackageName(), R.layout.web_view_down_layout);
                notification.contentView.setTextViewText(R.id.np_app_name, fileName);
            }
            notification.contentView.setProgressBar(R.id.progressBar2, 100, showProgress, false);
            if (manager != null) {
                manager.notify(71, notification);
            }
        }
    }
}
