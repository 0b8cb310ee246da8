/*
 * Shows a full-screen course plan calendar page in a WebViewReal container, set up from intent
 * extras: an optional user agent, the page URL, a final URL and an ad id. A JavaScript bridge lets
 * the page report a cancelled plan, which broadcasts a cancel action and closes the screen. Back
 * presses first walk the web history. When no history is left, or the swipe-back layout reports an
 * edge touch, control passes to the web view's backPress. The view's back-click callback,
 * registered on this activity, finishes it.
 */
package com.velberia.millionplan;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.Const;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebSettings;

public class CoursePlanCalendarWebViewActivity extends BaseActivity implements BaseWebView.BackInterface {
    private BaseWebView message_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so these calls come
        // ahead of super.onCreate and setContentView.
        this.requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_center_web_layout);
        LinearLayout webViewHolder = findViewById(R.id.content);
        WebViewReal webViewReal = new WebViewReal(this);
        // The web container fills the holder both ways, and every later call goes to the
        // BaseWebView taken from it.
        webViewHolder.addView(webViewReal, -1, -1);
        message_detail = webViewReal.getBaseWebView();
        message_detail.setOnBackClickInterface(this);
        WebSettings webSettings = message_detail.getSettings();
        String ua = getIntent().getStringExtra("ciba_ua");
        // The custom user agent is applied only when the ciba_ua extra is present; otherwise the
        // default stays.
        if (!Utils.isNull2(ua)) {
            webSettings.setUserAgentString(ua);
        }
        setStartMainState(true);
        // Despite its name, this holds the page address from the url extra, empty when absent; the
        // final URL and ad id (0 if missing) are given to the view before loading.
        String title = getIntent().getExtras().getString("url", "");
        String final_url = getIntent().getStringExtra("final_url");
        long admob_id = getIntent().getLongExtra("admob_id", 0);
        message_detail.setFinalUrl(final_url);
        message_detail.setAdmobId(admob_id);
        message_detail.loadUrl(title);
        // Page script reaches onPlanCanceled through this exposed name.
        message_detail.addJavascriptInterface(new CoursePlanInterface(), "CoursePlanInterface");
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                message_detail.backPress(CoursePlanCalendarWebViewActivity.this, true);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no web view there is nothing to navigate, so the screen just closes.
        if (message_detail == null) {
            finish();
            return;
        }
        if (message_detail != null && message_detail.canGoBack()) {
            message_detail.goBack();
        } else {
            message_detail.backPress(this, false);
        }
    }

    @Override
    protected void onDestroy() {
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

    class CoursePlanInterface {
        @JavascriptInterface
        public void onPlanCanceled() {
            // Receivers of this action learn that the plan was cancelled, and then the screen
            // closes itself.
            Intent intent = new Intent(Const.ACTION_COURSE_PLAN_CANCEL_SUCCESS);
            sendBroadcast(intent);

            finish();
        }
    }
}
