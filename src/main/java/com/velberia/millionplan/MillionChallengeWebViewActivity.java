/*
 * Full-screen activity that hosts a web page in a BaseWebView and asks the page to refresh itself
 * through JavaScript. onCreate registers a local broadcast receiver, builds the address from the
 * url extra plus a theme color parameter and loads it; onDestroy destroys the web view and
 * unregisters the same receiver. The page's fresh function is called with one code on every resume
 * and with another when ACTION_CHALLENGE_FINISH arrives. Back handling uses web history first,
 * then the view's backPress; onBackClick, registered as the view's back interface, finishes the
 * activity.
 */
package com.velberia.millionplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebSettings;

public class MillionChallengeWebViewActivity extends BaseActivity implements BaseWebView.BackInterface {

    private BaseWebView message_detail;
    private ChallengeFinishReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, since they
        // must precede content creation.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mReceiver = new ChallengeFinishReceiver();
        registerLocalBroadcast(mReceiver,new IntentFilter("ACTION_CHALLENGE_FINISH"));
        setContentView(R.layout.vip_center_web_layout);

        LinearLayout mContent = (LinearLayout) findViewById(R.id.content);
        // On notched screens the content is pushed down by the second value returned from
        // getNotchSize.
        if (Utils.hasNotchInScreen(KApp.getApplication())){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mContent.getLayoutParams();
            layoutParams.setMargins(0,Utils.getNotchSize(KApp.getApplication())[1],0,0);
            mContent.setLayoutParams(layoutParams);
        }
        WebViewReal reWebView = new WebViewReal(this);
        mContent.addView(reWebView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        message_detail = reWebView.getBaseWebView();
        message_detail.setOnBackClickInterface(this);
        WebSettings settings = message_detail.getSettings();
        // An optional ciba_ua extra replaces the web view's user agent.
        if (!Utils.isNull2(getIntent().getStringExtra("ciba_ua"))) {
            settings.setUserAgentString(getIntent().getStringExtra("ciba_ua"));
        }
        setStartMainState(true);
        // The color is appended with &, so the url extra is expected to carry a query string
        // already. The color is masked to its low 24 bits and printed as six hex digits, e.g.
        // 0xFF3A7BD5 becomes 3A7BD5, giving color=3A7BD5-3A7BD5.
        final String url = getIntent().getExtras().getString("url","") + "&color="
                + String.format("%06X", (0xFFFFFF & ThemeUtil.getThemeColor(this, R.color.color_11)))
                + "-"
                + String.format("%06X", (0xFFFFFF & ThemeUtil.getThemeColor(this, R.color.color_11)));

        // final_url and admob_id (default 0) are handed to the web view before the page loads.
        final String finalUrl = getIntent().getStringExtra("final_url");
        final long admobId = getIntent().getLongExtra("admob_id", 0);

        message_detail.setFinalUrl(finalUrl);
        message_detail.setAdmobId(admobId);
        message_detail.loadUrl(url);
        // Touching the swipe edge runs the view's back handling with true, whereas the back key
        // passes false.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                message_detail.backPress(MillionChallengeWebViewActivity.this, true);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Guards the case where onCreate never got as far as creating the web view.
        if (message_detail == null) {
            finish();
        } else {
            if (null != message_detail && message_detail.canGoBack()) {
                message_detail.goBack();
            } else {
                message_detail.backPress(this, false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (message_detail != null) {
            message_detail.destroy();
        }
        // Pairs with the registration in onCreate.
        unregisterLocalBroadcast(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate; it only has an
        // effect if the loaded page defines fresh.
        message_detail.loadUrl("javascript:fresh(12315)");
    }

    class ChallengeFinishReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_CHALLENGE_FINISH")){
                Log.e("wwww","ACTION_CHALLENGE_FINISH");
                // A different code from the one sent on resume, so the page can tell a finished
                // challenge from a plain return.
                message_detail.loadUrl("javascript:fresh(12306)");
            }
        }
    }
}
