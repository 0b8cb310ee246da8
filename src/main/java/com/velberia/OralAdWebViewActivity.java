/*
 * Shows an ad web page in a swipe-back activity. onCreate puts a WebViewReal into the content
 * layout and sets up its BaseWebView: an optional user-agent suffix, the final URL, the admob id
 * and, unless turned off, a theme color query parameter, all before the URL is loaded. The page
 * calls back through Myjs, registered as "myjs", to close the screen, show the close button, set
 * the title or get a signed ad request URL. Back presses and edge swipes go to the page history
 * first and then to BaseWebView.backPress, which may call onBackClick to finish.
 */
package com.velberia;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebSettings;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class OralAdWebViewActivity extends BaseActivity implements BaseWebView.BackInterface {

    private BaseWebView message_detail;
    /**
     * Its handleMessage only delegates, so this handler is used just to run the title-bar hide on
     * the main looper it was created on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private TextView tvAdTitle;
    private View ivClose;
    private Myjs js;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_oral_ad_web_view);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            finish();
        });

        tvAdTitle = (TextView) findViewById(R.id.tv_title);

        final View titleView = findViewById(R.id.title_bar);
        LinearLayout contentBox = (LinearLayout) findViewById(R.id.content);

        WebViewReal webView = new WebViewReal(this);

        contentBox.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        message_detail = webView.getBaseWebView();
        message_detail.setOnBackClickInterface(this);

        message_detail.setOnHideTitleBarListener(new BaseWebView.HideTitleBarInterface() {
            @Override
            public void hideTitleBar() {
                // A zero delay still queues the hide on the main thread instead of changing the
                // view inside the web view's callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setVisibility(View.GONE);
                    }
                }, 0);
            }

        });

        WebSettings settings = message_detail.getSettings();
        // The extra is appended to the current user agent, so the default string is kept. Nothing
        // is appended when Utils.isNull2 reports the extra as null.
        if (!Utils.isNull2(getIntent().getStringExtra("ciba_ua")))
            settings.setUserAgentString(settings.getUserAgentString() + getIntent().getStringExtra("ciba_ua"));

        setStartMainState(true);
        // getExtras() must not return null here. A missing "url" loads the empty string.
        String url = getIntent().getExtras().getString("url", "");
        final String finalUrl = getIntent().getStringExtra("final_url");
        final long admobId = getIntent().getLongExtra("admob_id", 0L);
        boolean colorfull = getIntent().getBooleanExtra("colorful", true);//默认是true，只有在为false的时，才不需要颜色参数
        message_detail.setFinalUrl(finalUrl);
        message_detail.setAdmobId(admobId);
        if (colorfull) {
            String color = ThemeUtil.getThemeColorValue(this, R.color.color_11, "ffffff");
            if (url.contains("?")) {
                url += "&color=" + color;
            } else {
                url += "?color=" + color;
            }
        }
        message_detail.loadUrl(url);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onEdgeTouch(int state) {
                // Touching the swipe edge passes true to backPress, while the back key passes
                // false.
                message_detail.backPress(OralAdWebViewActivity.this, true);
            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

        js = new Myjs(this);
        // Page scripts reach the methods of Myjs through the global name "myjs".
        message_detail.addJavascriptInterface(js, "myjs");
        String other_title = getIntent().getStringExtra("other_title");
        if (!TextUtils.isEmpty(other_title)) {
            setTitle(other_title);
        } else {
            setTitle("");
        }

    }

    @Override
    public void onBackPressed() {
        if (message_detail == null) {
            this.finish();
            return;
        } else if (message_detail != null && message_detail.canGoBack()) {
            message_detail.goBack();
            return;
        }
        // With no history left, BaseWebView decides what happens next, for example by calling
        // onBackClick.
        message_detail.backPress(this, false);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the activity still holds it.
        if (message_detail != null) {
            message_detail.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class Myjs {
        private Context context;

        public Myjs(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closeActivity(String params) {
            OralAdWebViewActivity.this.finish();
        }

        /**
         * js调用原生方法，显示关闭按钮
         */
        @JavascriptInterface
        public void showClose() {
            // JavaScript bridge calls arrive on a WebView background thread, so view changes are
            // posted to the UI thread.
            ivClose.post(new Runnable() {
                @Override
                public void run() {
                    ivClose.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void setAdTitle(final String title) {
            tvAdTitle.post(new Runnable() {
                @Override
                public void run() {
                    tvAdTitle.setText(title);
                }
            });

        }

        /**
         * 返回广告请求的url
         */
        @JavascriptInterface
        public String getAdUrl() {
            // Builds the ad request URL for the page rather than loading it: common params plus
            // third-party ad params, then a signature.
            String url = UrlConst.SPOKEN_URL + "/spoken/ad/ad";
            LinkedHashMap<String, String> params = Utils.getCommonParams(OralAdWebViewActivity.this);
            params.putAll(Utils.getAllThirdAdParams());
            // The signature covers the path and every param gathered so far. "signature" is added
            // only afterwards, so it is not part of its own input.
            String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);
            OkHttpRequest okHttpRequest = OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .build().getOkHttpRequest();
            // Reads the private "url" field of the built request to get the full URL with its
            // encoded query string. If the field is missing or not accessible, the page receives
            // "".
            try {
                Field field = OkHttpRequest.class.getDeclaredField("url");
                field.setAccessible(true);
                return (String) field.get(okHttpRequest);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
