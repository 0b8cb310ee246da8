/*
 * Shows a promotion page in a web view, loading the url extra with the theme color appended, and
 * closes at once when there are no extras. Back handling goes through the web view. The system
 * back key first steps back through page history. The title bar's left button and an edge swipe
 * call backPress directly. onBackClick is the BackInterface callback registered on the web view,
 * and it finishes the activity.
 */
package com.velberia.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;

public class UserPromotionActivity extends BaseActivity implements BaseWebView.BackInterface{
    private static final String TAG = "UserPromotionActivity";
    private BaseWebView contentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity);

        WebViewReal webView = (WebViewReal) findViewById(R.id.content);
        contentWebView = webView.getBaseWebView();
        contentWebView.setOnBackClickInterface(this);
        setTitle(getResources().getString(R.string.back));
        setTitleName("用户促销");
        contentWebView.getSettings();
        setStartMainState(true);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // The color joins an existing query string with & or starts one with ?. So page?a=1
            // becomes page?a=1&color=ffffff and page becomes page?color=ffffff, with ffffff passed
            // as the fallback color.
            String url = extras.getString("url", "");
            String themeColor = ThemeUtil.getThemeColorValue(this, R.color.color_11, "ffffff");
            if(url.contains("?"))
                url += "&color=" + themeColor;
            else
                url += "?color=" + themeColor;

            Log.d(TAG, "load url:" + url);
            contentWebView.loadUrl(url);

            findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    contentWebView.backPress(UserPromotionActivity.this, false);
                }
            });

            getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
                @Override
                public void onScrollStateChange(int state, float scrollPercent) {
                }

                @Override
                public void onEdgeTouch(int edgeFlag) {
                    contentWebView.backPress(UserPromotionActivity.this, true);
                }

                @Override
                public void onScrollOverThreshold() {
                }
            });

            View title = findViewById(R.id.title);
            // With a translucent status bar, the title gets a top margin equal to the status bar
            // height so it is not drawn beneath the bar.
            if (Utils.needTranslucentStatusBar()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
                layoutParams.topMargin = Utils.getStatusBarHeight(this);
                title.setLayoutParams(layoutParams);
            }

        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Page history is used up first. Only when there is none does backPress decide how the
        // screen is left.
        if(contentWebView != null && contentWebView.canGoBack()) {
            contentWebView.goBack();
        }else {
            contentWebView.backPress(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first, then the activity is removed from the application and
        // torn down.
        contentWebView.destroy();
        removeFromKApp();
        super.onDestroy();
    }

    @Override
    public void onBackClick() {
        finish();
    }
}
