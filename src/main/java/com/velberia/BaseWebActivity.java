/*
 * Shows one web page in a BaseWebView wrapped by WebViewReal, set up from intent extras: an
 * optional user agent, the WebBean holding the URL and share data, a final URL, an ad id, a colour
 * flag and an optional title. When the bean's type is 1, a share button downloads the share image
 * on a worker thread into a fixed cache file, then posts back through the main-thread handler to
 * build a ShareBean and open the share dialog. Back presses go through the page history first and
 * then to the web view's own backPress. Pausing and resuming call the page's JavaScript pause and
 * play hooks.
 */
package com.velberia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.bean.WebBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.ShareDailog;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebSettings;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Response;

/**
 * 只是用来展示网页的Activity
 */
public class BaseWebActivity extends BaseActivity implements BaseWebView.BackInterface {

    /**
     * Fixed path, so each share overwrites the same file and doShare always decodes the image from
     * this one location.
     */
    private static final String SHARE_PIC_PATH = Const.CATCH_DIRECTORY + "web_share.png";
    private BaseWebView message_detail;
    /**
     * Created with the activity on the main thread, so every Runnable posted here runs on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.base_web_layout);
        setTitleName("\u6d88\u606f\u8be6\u7ec6");
        final View title = findViewById(R.id.common_title_bar_layout_id);
        LinearLayout content = (LinearLayout) findViewById(R.id.content);
        WebViewReal webViewReal = new WebViewReal(BaseWebActivity.this);
        content.addView(webViewReal,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        message_detail = webViewReal.getBaseWebView();
        message_detail.setOnBackClickInterface(this);
        message_detail.setOnHideTitleBarListener(new BaseWebView.HideTitleBarInterface() {
            @Override
            public void hideTitleBar() {
                // Posting through the handler puts the view change on the main thread, whichever
                // thread the web view calls back from.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        title.setVisibility(View.GONE);
                    }
                }, 0);

            }
        });
        WebSettings settings = message_detail.getSettings();
        if (!Utils.isNull2(getIntent().getStringExtra("ciba_ua"))) {
            settings.setUserAgentString(getIntent().getStringExtra("ciba_ua"));
        }
        setStartMainState(true);

        // With no web_bean extra the URL stays empty and the share button is never shown.
        final WebBean webBean = (WebBean) getIntent().getExtras().getSerializable("web_bean");
        String url = "";
        if (webBean != null) url = webBean.url;
        String finalUrl = getIntent().getStringExtra("final_url");
        long admobId = getIntent().getLongExtra("admob_id", 0);
        boolean colorful=getIntent().getBooleanExtra("colorful",true);
        // The ad id defaults to 0 when the extra is absent.
        message_detail.setFinalUrl(finalUrl);
        message_detail.setAdmobId(admobId);
        // Colour defaults to on. The theme colour is appended as a query parameter, with the
        // separator chosen by whether a query already exists: with colour ffffff, "page" becomes
        // "page?color=ffffff" and "page?a=1" becomes "page?a=1&color=ffffff".
        if(colorful) {

            String color = ThemeUtil.getThemeColorValue(this, R.color.color_11, "ffffff");
            if (url.contains("?")) {
                url = url + "&color=" + color;
            } else {
                url = url + "?color=" + color;
            }
        }
        message_detail.loadUrl(url);
        setTitle("\u5173\u95ed");
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // A swipe from the edge goes straight to the web view's back handling, passing
                // true where the back-key path passes false.
                message_detail.backPress(BaseWebActivity.this, true);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
        if (webBean != null && webBean.type == 1) {
            final StylableButton button = (StylableButton) findViewById(R.id.common_title_bar_right_button);
            button.setVisibility(View.VISIBLE);
            button.setText("\u5206\u4eab");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog cannot be dismissed by an outside tap, so it stays up until the
                    // download fails or doShare runs.
                    mLoadingDialog = LoadingDialog.createLoadingDialog(BaseWebActivity.this, getString(R.string.bl_wait));
                    mLoadingDialog.show();
                    mLoadingDialog.setCanceledOnTouchOutside(false);
                    // The download in downloadImg is a blocking call, so it runs on its own
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadImg(webBean);
                        }
                    }).start();
                }
            });
        }

        // A non-empty other_title replaces the title set earlier in onCreate.
        String otherTitle = getIntent().getStringExtra("other_title");
        if (!TextUtils.isEmpty(otherTitle)) {
            setTitle(otherTitle);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a web view the activity just closes; otherwise the page history is walked back
        // before the web view's own back handling is used.
        if (message_detail == null) {
            finish();
            return;
        }
        if (message_detail != null && message_detail.canGoBack()) {
            message_detail.goBack();
            return;
        }
        message_detail.backPress(this, false);

    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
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
        // Posted rather than run at once, so the page's play hook is called on a later pass of the
        // main loop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                message_detail.loadUrl("javascript:toAndroid.play()");
            }
        });
    }

    @Override
    protected void onPause() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                message_detail.loadUrl("javascript:toAndroid.pause()");
            }
        });
        super.onPause();
    }

    private void downloadImg(WebBean webBean) {
        try {
            File file = new File(SHARE_PIC_PATH);

            // The old image is removed first, so the existence check after the download cannot
            // pass on a file left by an earlier share.
            file.delete();

            // A synchronous request sent with the user token in the cbAuthorization header; the
            // response body is streamed straight into the cache file.
            Response response = OkHttpUtils
                    .get()
                    .url(webBean.shareImage)
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build().execute();
                StreamUtils.copyStream(response.body().byteStream(),new FileOutputStream(file));
            response.close();
        } catch (Exception e) {
            // Any failure while requesting or writing is reported on the main thread, with the
            // loading dialog dismissed there as well.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    KToast.show(BaseWebActivity.this, "\u5206\u4eab\u5931\u8d25,\u65e0\u6cd5\u4e0b\u8f7d\u8981\u5206\u4eab\u7684\u56fe\u7247");
                    dismissProgressDialog();
                }
            });
            return;
        }
        boolean exists = Utils.isFileExist(SHARE_PIC_PATH);
        if (exists) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    doShare(webBean);
                }
            });
        } else {
            KToast.show(BaseWebActivity.this, "\u5206\u4eab\u5931\u8d25, \u56fe\u7247\u4e0b\u8f7d\u5931\u8d25, \u8bf7\u7a0d\u540e\u91cd\u8bd5");
            dismissProgressDialog();
        }
    }

    private void doShare(WebBean webBean) {

        // The loading dialog is dismissed before the network check, so it closes even when no
        // share dialog opens.
        dismissProgressDialog();
        boolean netConnect = Utils.isNetConnect(BaseWebActivity.this);
        // Without a network connection nothing is shown.
        if (netConnect) {

            ShareDailog customShareDailog = new ShareDailog(BaseWebActivity.this, ConstantS.SHARE_TYPE.WEB);

            String shareURL = webBean.shareURL;
            Bitmap bitmap = BitmapFactory.decodeFile(SHARE_PIC_PATH);
            // The share title and URL are joined with no separator: title "T" and URL "u" give
            // "Tu".
            String weiboText = webBean.shareTitle + shareURL;
            String qqspaceContent = webBean.shareTitle;

            ShareBean shareBean = new ShareBean(KApp.getApplication().getApplicationContext());
            shareBean.setShareBitmap(bitmap);
            shareBean.setShareBitmapUrl(webBean.shareImage);
            shareBean.setShareQZoneContent(webBean.shareContent);
            shareBean.setShareQZoneTitle(webBean.shareTitle);
            shareBean.setShareUrl(shareURL);
            shareBean.setShareWeiboText(weiboText);
            // The WeChat content reuses the share title, and the WeChat title is a fixed string
            // resource.
            shareBean.setShareWeixinContent(qqspaceContent);
            shareBean.setShareWeixinTitle(getResources().getString(R.string.from_powerword1));

            customShareDailog.show(shareBean);
        }
    }

}
