/*
 * Shows a prize page in a web view after a share, but only when the server grants a token for it.
 * onCreate closes at once if no prize page is wanted; otherwise it starts a background request for
 * the prize status and arms a timeout. A granted token is posted back to the UI thread, which
 * builds the page URL and loads it. Any bad or refused reply removes the timeout and finishes the
 * activity. When page progress reaches 100 the dialogs close, the view is shown and the timeout is
 * cleared; if the timeout fires first, a dialog offers reload or cancel.
 */
package com.velberia.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.BaseWebView;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSucceefullActivity extends BaseActivity implements BaseWebView.BackInterface {
    public static final String TAG = ShareSucceefullActivity.class.getSimpleName();
    private static final int MSG_TIMEOUT = 1;
    private static final String TARGET_INTERFACE = UrlConst.MY_URL + "/index.php";
    /**
     * In milliseconds, so 30000 is 30 seconds; used both for the first arm in onCreate and for the
     * re-arm after a reload.
     */
    private static int LOAD_TIMEOUT = 30000;
    /**
     * Static, so every instance shares it; it is sent as the sharetype parameter in both the
     * status request and the page URL.
     */
    public static int sShareType = 0;


    private BaseWebView mWebMessageView;
    /**
     * Written on the background thread just before it posts loadTargetPage, so the posted runnable
     * reads the newly stored token.
     */
    private String mToken;

    /**
     * Created on the main thread when the activity is built, so the timeout and every runnable the
     * worker thread posts run on the UI thread.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMEOUT:
                    onTimeout();
                    break;
            }
        }
    };

    private void onTimeout() {
        // Choosing reload loads the page again and re-arms the timer, so a second slow load brings
        // this dialog back; cancel only closes the activity.
        MyDailog.makeDialog(this, getString(R.string.load_prize_net_slow_prompt), new Runnable() {
                    @Override
                    public void run() {
                        loadTargetPage();
                        uiHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, LOAD_TIMEOUT);
                    }
                }, getString(R.string.load_prize_reload),
                new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, getString(R.string.load_prize_cancelload));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utils.needStartPrizeActivity()) {
            finish();
            return;
        }

        String shareType = getIntent().getStringExtra("sharetype");
        setContentView(R.layout.share_succeefull_message);
        setTitleName("\u7f51\u9875\u5206\u4eab\u6210\u529f");
        Utils.isNull(shareType);

        // The HTTP call below is synchronous, so it runs off the main thread and reports back only
        // through uiHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkGetPrizeStatus();
            }
        }).start();

        mWebMessageView = (BaseWebView) findViewById(R.id.message_content);
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait));
        mLoadingDialog.show();
        // The loading dialog stays up until page progress reaches 100 or the activity is
        // destroyed.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        mWebMessageView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG, "onProgressChanged  newProgress:" + newProgress);
                // Progress can reach 100 again for later loads such as goBack or a reload;
                // onLoadFinished only dismisses and clears, so repeating it does no harm.
                if (100 == newProgress) {
                    onLoadFinished();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebMessageView.setOnBackClickInterface(this);
        KApp.getApplication().setShareFromActivity("ShareSucceefullActivity");
        // One timer covers both the status request and the page load, because it is only cleared
        // in onLoadFinished or on a failure path.
        uiHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, LOAD_TIMEOUT);
    }

    private void onLoadFinished() {
        MyDailog.dismiss();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        mWebMessageView.setVisibility(View.VISIBLE);
        uiHandler.removeMessages(MSG_TIMEOUT);
    }


    private void checkGetPrizeStatus() {
        String category = "prize";
        String method = "getprize";
        // Example: with sShareType 0 and a channel of "ab 12", spaces are stripped and the tail
        // becomes "sharetype=0&channel=ab12"; an empty channel adds nothing.
        String tail = "sharetype=" + sShareType;
        String channel = BaseUtils.getChannelNumAll(this).replaceAll(" ", "");
        if (!Utils.isNull(channel)) {
            tail += "&channel=" + channel;
        }

        final String url = Utils.createCommonCategeryMethodRequestUrl(this, TARGET_INTERFACE, category, method, tail);
        try {
            Response response = OkHttpUtils
                    .get()
                    .url(url)
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build()
                    .execute();

            JSONObject jsonObject = null;
            try {
                InputStream in = response.body().byteStream();
                // The body is read as UTF-8 and its lines are joined without newlines, which JSON
                // parsing does not need.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                jsonObject = new JSONObject(builder.toString());
                response.close();
            } catch (Exception exception) {//ignorable
                exception.printStackTrace();
            }

            // A reply needs both status and token; without either the activity closes rather than
            // waiting for the timeout.
            if (jsonObject == null || jsonObject.isNull("status") || jsonObject.isNull("token")) {
                Log.d(TAG, "response invalid!");
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.removeMessages(MSG_TIMEOUT);
                        finish();
                    }
                });
            } else if ("1".equals(jsonObject.getString("status"))) {
                mToken = jsonObject.getString("token");
                uiHandler.post(new Runnable() {
                    public void run() {
                        loadTargetPage();
                    }
                });
            } else {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.removeMessages(MSG_TIMEOUT);
                        finish();
                    }
                });
            }

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            Log.w(TAG, "response parse failed!");
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    uiHandler.removeMessages(MSG_TIMEOUT);
                    finish();
                }
            });
        }
    }

    private void loadTargetPage() {
        String category = "prize";
        String method = "showprizepage";
        // Falls back to "ffffff" when the theme gives no value, so the page always gets a color
        // parameter.
        final String bgColor = ThemeUtil.getThemeColorValue(this, R.color.color_11, "ffffff");
        Log.d(TAG, "bgColor:" + bgColor);
        // Example: token "t1", color "ffffff" and type 0 give "token=t1&color=ffffff&sharetype=0"
        // before any channel is added.
        String tail = "token=" + mToken + "&color=" + bgColor + "&sharetype=" + sShareType;
        String channel = BaseUtils.getChannelNumAll(this).replaceAll(" ", "");
        if (!Utils.isNull(channel)) {
            tail += "&channel=" + channel;
        }

        final String url = Utils.createCommonCategeryMethodRequestUrl(this, TARGET_INTERFACE, category, method, tail);
        if (mWebMessageView != null) {
            mWebMessageView.loadUrl(url);
        } else {
            uiHandler.removeMessages(MSG_TIMEOUT);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and leaves the activity only when there
        // is no page to go back to.
        if (null != mWebMessageView && mWebMessageView.canGoBack()) {
            mWebMessageView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout and any runnable the worker thread still posts, so none of
        // them touch views after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }

            if (null != mWebMessageView) {
                mWebMessageView.destroy();
                mWebMessageView = null;
            }
        }catch (Exception e){}
        removeFromKApp();
        super.onDestroy();
    }


    @Override
    public void onBackClick() {
        Log.d(TAG, "onBackClick  ...");
        finish();
    }
}
