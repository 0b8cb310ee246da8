/*
 * Loads the page URL from the url_key extra in a JavaScript-enabled web view. It reports
 * SHARE_ACTIVITY_RESULT_CODE to the caller when the user presses back or when the page calls
 * closeActivity through the myjs bridge. A status-bar placeholder is sized when the app draws
 * under a translucent status bar, and the web view is destroyed when the activity ends.
 */
package com.velberia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.comui.BaseWebView;
import com.velberia.util.SmartBarUtils;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;

public class ShareActivity extends BaseActivity {
    /**
     * Sent as the result code, not RESULT_OK or RESULT_CANCELED, on back, on page close and in
     * onDestroy.
     */
    public static int SHARE_ACTIVITY_RESULT_CODE = 7162;
    public static String SHARE_URL_KEY = "url_key";
    private String shareBitmapUrl;
    private BaseWebView mWebView;
    private String url;
    Myjs js;
    private String TAG = "ShareActivity";
    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private RelativeLayout root;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setCurrentTheme(this);
        SmartBarUtils.showSmartBarIfNecessary(this);

        setContentView(R.layout.frgment_error_feed_webview);
        setStartMainState(true);

        if (Utils.needTranslucentStatusBar()) {
            View placeholder = findViewById(R.id.status_bar_placeholder);
            if (placeholder != null) {
                // Sizes the placeholder to the status bar height so page content starts below it.
                int height = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
                lp.height = height;
                placeholder.setVisibility(View.VISIBLE);
            }
        }

        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra leaves url null, and that null is then passed to loadUrl.
            url = intent.getStringExtra(SHARE_URL_KEY);
        }

        mWebView = (BaseWebView) findViewById(R.id.share_webview);
        //初始化WebView
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);

        mWebView.setWebChromeClient(new WebChromeClient());
        //支持JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings t = mWebView.getSettings();
        // Fixes text scaling at 100 percent so the system font-size setting does not enlarge the
        // page.
        t.setTextZoom(100);
        js = new Myjs(ShareActivity.this);
        // Page script reaches the Myjs instance under the global name myjs.
        mWebView.addJavascriptInterface(js,"myjs");
        //加载页面
        mWebView.loadUrl(url);
    }


    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity, so the caller receives it.
        setResult(SHARE_ACTIVITY_RESULT_CODE);
        super.onBackPressed();
    }

    class Myjs{
        private Context context;
        public Myjs(Context context){
            this.context = context;
        }


        /**
         * toWhere is ignored; any call sets the result and finishes.
         */
        @JavascriptInterface
        public void closeActivity(String toWhere){
            setResult(SHARE_ACTIVITY_RESULT_CODE);
            finish();
        }
    }



    private void onSetBackGroup() {

        File file = new File("");
        if (file.exists() && file.isFile()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeFile("", opts);
            double scale = Math.max(opts.outWidth * 1.0 / 1024, opts.outHeight * 1.0 / 1024);
            opts.inSampleSize = (int) Math.ceil(scale);
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile("", opts);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.icon_default_share);
        }
    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the main thread, so runOnUiThread runs this at once instead of queuing
        // it. A failure in destroy is logged and does not stop teardown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    try {
                        mWebView.destroy();
                    } catch (Exception e) {
                        System.out.println("后台no kills");
                        Log.i(TAG, e.toString());
                    }
                }
            }
        });
        setResult(SHARE_ACTIVITY_RESULT_CODE);
        super.onDestroy();
    }
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_share:
                    finish();
                    break;
                case R.id.share_friend:
                    ShareUtils.shareImageToWeixin(ShareActivity.this,true, Const.SAVE_IMAGE_PATH + MD5Calculator.calculateMD5(shareBitmapUrl));
                    break;
            }
        }
    };
}
