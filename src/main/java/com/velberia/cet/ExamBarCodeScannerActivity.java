/*
 * Shows a barcode scanning screen and, at the same time, fetches one promotional button to show
 * under the scanner. onCreate sizes the status-bar spacer, starts the sweeping scan-line animation
 * and creates the CaptureManager, which begins decoding at once. The lifecycle callbacks then
 * forward resume, pause, destroy and saved state to that manager, so it must exist before any of
 * them run. loadOnlineData sends a signed GET; its callback parses the first list entry into
 * fields that the button's click listener reads later. Failures are only logged.
 */
package com.velberia.cet;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamBarCodeScannerActivity extends BaseActivity{
    private static final String TAG = "ExamBarCodeScanner";
    /**
     * Created in onCreate and then used by every lifecycle method below.
     */
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    private TextView buttonTv;
    /**
     * These fields are filled by parseOnlineData and read when the button is tapped.
     */
    private String mButtonTitle;
    private int mAdId;
    private int mJumpType;
    private String mJumpUrl;
    /**
     * Appended in response order on each parse.
     */
    private List<String> mClickUrls = new ArrayList<>();
    private List<String> mShowUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_barcode_scanner_layout);
        // On translucent status bars, the placeholder gets the status bar's height and is shown so
        // the content starts below it. The params object is changed in place.
        if (Utils.needTranslucentStatusBar()) {
            View statusBar = findViewById(R.id.status_bar_placeholder);
            if (statusBar != null) {
                int statusbarHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
                params.height = statusbarHeight;
                statusBar.setVisibility(View.VISIBLE);
            }
        }
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        ImageView line = findViewById(R.id.scan_light_iv);
        // The scan line animates only on API 14 and above; below that it stays still.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            line.startAnimation(createScanAnimation());
        }
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Initialized from the intent and any saved state before decode() starts scanning.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        // Looked up before loadOnlineData runs, because the response handler uses it.
        buttonTv = findViewById(R.id.button_tv);
        loadOnlineData();
    }

    public Animation createScanAnimation() {
        // Moves only along y, in absolute pixels, from 0 to the scan-window height minus 30. For a
        // 600 px window, the sweep is 570 px.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
                0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, getResources().getDimensionPixelSize(R.dimen.scan_window_height)-30);

        // REVERSE with an Integer.MAX_VALUE repeat count sweeps down and back for as long as the
        // screen stays open; each leg takes 4000 ms.
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setDuration(4000);
        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimation.setRepeatCount(Integer.MAX_VALUE);
        return mAnimation;
    }

    private void loadOnlineData() {
        String url = UrlConst.WRITE_URL + "/write/exam/scan";
        // The signature is computed over the common params, the fixed key and the URL. It is added
        // afterwards, so it is not part of the signed set.
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        String secret = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", secret);
        OkHttpUtils.get()
                .url(url).params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG, "loadOnlineData  onError", e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw response is logged only in testing builds.
                        if (Utils.isTesting()) {
                            Log.d(TAG, "loaExamdData  response:" + response);
                        }
                        // A null or empty response is logged and dropped, so the button is never
                        // set up.
                        if (Utils.isNull2(response)) {
                            Log.e(TAG, "loaExamdData response is null");
                        } else {
                            parseOnlineData(response);
                        }
                    }
                });

    }

    /**
     * Only the first entry of "list" is used; a missing or empty list does nothing.
     */
    private void parseOnlineData(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONArray listArr = jsonObj.optJSONArray("list");
            if (listArr != null && listArr.length() > 0) {
                JSONObject idJsonObj = (JSONObject) listArr.get(0);
                mButtonTitle = idJsonObj.optString("title");
                mAdId = idJsonObj.optInt("id");
                mJumpType = idJsonObj.optInt("jumpType");
                mJumpUrl = idJsonObj.optString("jumpUrl");
                // "showUrl" and "clickUrl" are optional. Each element is cast to String, so a
                // non-string element throws. The catch below then skips everything after it,
                // including the button setup.
                if (idJsonObj.has("showUrl")) {
                    JSONArray showArr = idJsonObj.getJSONArray("showUrl");
                    if (showArr != null) {
                        for (int i = 0; i < showArr.length(); i++) {
                            String url = (String) showArr.get(i);
                            mShowUrls.add(url);
                        }
                    }
                }

                if (idJsonObj.has("clickUrl")) {
                    JSONArray clickArr = idJsonObj.getJSONArray("clickUrl");
                    if (clickArr != null) {
                        for (int i = 0; i < clickArr.length(); i++) {
                            String url = (String) clickArr.get(i);
                            mClickUrls.add(url);
                        }
                    }
                }

                // The button appears only with a title. Show URLs are processed when it becomes
                // visible; click URLs are processed after the jump on each tap.
                if (!Utils.isNull(mButtonTitle)) {
                    buttonTv.setVisibility(View.VISIBLE);
                    Utils.processShowUrl(mShowUrls);
                    buttonTv.setText(mButtonTitle);
                    buttonTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.urlJump(ExamBarCodeScannerActivity.this,
                                    mJumpType, mJumpUrl, mJumpUrl, mAdId);
                            Utils.processClickUrl(mClickUrls);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any parse failure is only logged; fields parsed before the failure keep their
            // values.
            Log.w(TAG, "onResponse: ", e);
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        // resume the capture
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause the capture
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the scanner view first; unhandled ones fall through to the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

}
