/*
 * Shows the web page named by the "url" extra inside a WebViewReal added at runtime, and reports a
 * finished registration task. When the page navigates to a URL equal to an entry of the
 * "final_url" array extra, a local REGISTER_MISSION_COMPLETE broadcast is sent and the navigation
 * still proceeds. The title bar's left button, system back at the first page and a swipe-back edge
 * touch all go through the web view's backPress, and its onBackClick callback finishes the
 * activity.
 */
package com.velberia;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class RegisterMissionActivity extends BaseActivity implements BaseWebView.BackInterface {
    private BaseWebView message_detail;

    /**
     * Used only to post the title-hiding runnable onto the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.new_message_detail_activity);
        setTitleName("关闭");
        final View title = findViewById(R.id.common_title_bar_layout_id);
        // With a translucent status bar the title bar would sit beneath it, so its top margin is
        // set to the status bar height.
        if (Utils.needTranslucentStatusBar()){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
            params.topMargin = Utils.getStatusBarHeight(this);
            title.setLayoutParams(params);
        }
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
        WebViewReal webReal = new WebViewReal(this);
        contentLayout.addView(webReal, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        message_detail = webReal.getBaseWebView();
        final String[] finalUrl = getIntent().getStringArrayExtra("final_url");
        message_detail.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Exact string match; break limits it to one broadcast per navigation.
                for (String item:finalUrl) {
                    if (s.equals(item)){
                        sendLocalBroadcast(new Intent("REGISTER_MISSION_COMPLETE"));
                        break;
                    }
                }
                // Returns the default result, so a matching URL still loads.
                return super.shouldOverrideUrlLoading(view, s);
            }
        });
        message_detail.setOnBackClickInterface(this);

        message_detail.setOnHideTitleBarListener(new BaseWebView.HideTitleBarInterface() {
            @Override
            public void hideTitleBar() {
                // A zero delay still queues the runnable, so the title is hidden from the main
                // thread on a later pass of its message loop.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        title.setVisibility(View.GONE);

                    }
                }, 0);

            }
        });
        message_detail.getSettings();

        setStartMainState(true);

        // A missing "url" gives an empty string.
        String strurl = getIntent().getExtras().getString("url", "");
        message_detail.loadUrl(strurl);
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                message_detail.backPress(RegisterMissionActivity.this, false);

            }
        });
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {


                // An edge touch passes true, while the title button and back key pass false.
                message_detail.backPress(RegisterMissionActivity.this, true);

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // If back arrives before onCreate has set the web view, the activity just finishes.
        if(null == message_detail) {
            this.finish();
            return;
        }
        // Steps back through page history first; only at the first page is backPress asked, which
        // can end in onBackClick.
        if (message_detail != null && message_detail.canGoBack()) {
            message_detail.goBack();
        } else {
            message_detail.backPress(this,false);
        }
    }

    @Override
    protected void onDestroy() {
        if(null != message_detail) {
            // The web view is destroyed before the activity's own teardown.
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

}
