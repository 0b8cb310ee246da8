package com.velberia;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;

/**
 * Shows the web page given by the "url" extra. "other_title" sets the title text and
 * "hideTitleBar" starts with the title bar hidden; the page itself may also hide it.
 */
public class MessageDetailActivity extends BaseActivity implements BaseWebView.BackInterface {
    private BaseWebView message_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.new_message_detail_activity);
        String otherTitle = getIntent().getStringExtra("other_title");
        setTitleName(TextUtils.isEmpty(otherTitle) ? "关闭" : otherTitle);
        final View title = findViewById(R.id.common_title_bar_layout_id);
        // With a translucent status bar, the title bar is pushed down by the status bar height so
        // it is not drawn under it.
        if (Utils.needTranslucentStatusBar()) {
            // The title bar's parent must be a LinearLayout, or this cast throws.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
            params.topMargin = Utils.getStatusBarHeight(this);
            title.setLayoutParams(params);
        }
        if (getIntent().getBooleanExtra("hideTitleBar", false)) {
            title.setVisibility(View.GONE);
        }
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
        WebViewReal webReal = new WebViewReal(this);
        contentLayout.addView(webReal, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        message_detail = webReal.getBaseWebView();
        message_detail.setOnBackClickInterface(this);
        message_detail.setOnHideTitleBarListener(new BaseWebView.HideTitleBarInterface() {
            @Override
            public void hideTitleBar() {
                // Posting runs the visibility change on the UI thread, whichever thread the web
                // view calls from.
                title.post(new Runnable() {
                    @Override
                    public void run() {
                        title.setVisibility(View.GONE);
                    }
                });
            }
        });

        setStartMainState(true);

        String strurl = getIntent().getStringExtra("url");
        // A missing url loads "" instead of passing null.
        message_detail.loadUrl(strurl == null ? "" : strurl);
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The title bar's back button calls the same backPress as the back key with false.
                // An edge swipe passes true.
                message_detail.backPress(MessageDetailActivity.this, false);
            }
        });
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                message_detail.backPress(MessageDetailActivity.this, true);
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without a web view the page simply closes.
        if (message_detail == null) {
            finish();
            return;
        }
        // Web history is walked first. Once at its start, backPress decides, and closing comes
        // through onBackClick.
        if (message_detail.canGoBack()) {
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
        // The web view asks to leave, so the page closes.
        finish();
    }
}
