/*
 * Loads one reading by the readingId intent extra and plays its audio in a NewCommonMusicPlayView.
 * It shows a progress animation while waiting and an alert panel on failure. requestData's
 * callbacks feed mHandler, whose handleMessage either fills in the player and logo or switches to
 * the failure panel. The failure panel's button text records whether the device was online: if so
 * the button retries the request, otherwise it opens system settings, and onResume retries by
 * itself once a connection is back. The player view is told about pause, resume and destroy.
 */
package com.velberia.dailyfollow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.imageloader.ImageLoader;
import com.velberia.player.NewCommonMusicPlayView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class PlayFullAudioActivity extends BaseActivity implements Handler.Callback, View.OnClickListener{

	/**
	 * Message codes for handleMessage; requestData sends one of them for every outcome of the
	 * request.
	 */
	private final int getDataFail = 1;
    private  final int getDataOk = 2;

    //无数据
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;

    /**
     * Created along with the activity on the main thread, so its messages and posted runnables run
     * there and may touch views.
     */
    private Handler mHandler = new Handler(this);

    private String audioUrl;
    NewCommonMusicPlayView mNewCommonMusicPlayView;

    /**
     * Filled by requestData's parse step before getDataOk is sent, and read by handleMessage.
     */
    private String audioImageUrl;
    private String audioTitle;
    private String audioContent;

    private String logoUrl;
    private ImageView logoImage;
    private LottieAnimationView bookSortProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_full_audio_page_layout);
        StylableButton back = (StylableButton) findViewById(R.id.common_title_bar_left_button);
        // The back button's top margin is set to the status bar height so that it sits below the
        // bar.
        if (Utils.needTranslucentStatusBar()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) back.getLayoutParams();
            lp.topMargin = Utils.getStatusBarHeight(this);
            back.setLayoutParams(lp);

        }
        mNewCommonMusicPlayView = (NewCommonMusicPlayView) findViewById(R.id.playView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logoImage = (ImageView) findViewById(R.id.logoImage);
        bookSortProgressbar = (LottieAnimationView) findViewById(R.id.book_sort_progressbar);
        yd_alert_network = findViewById(R.id.yd_alert_network);
        mNetSettingBtn = yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNewCommonMusicPlayView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNewCommonMusicPlayView.onResume();
        // Retries only when the network is reachable and the failure panel is showing, that is,
        // after an earlier request failed; an ordinary resume does not refetch.
        if (Utils.isNetConnectNoMsg(this)) {
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                bookSortProgressbar.setVisibility(View.VISIBLE);
                requestData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNewCommonMusicPlayView != null) {
            mNewCommonMusicPlayView.onDestroy();
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail) {
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk) {
            // On success: show the player, hide the progress and alert, then pass the media
            // details on only when Utils.isNull2 rejects neither the audio URL nor the image URL.
            if (mNewCommonMusicPlayView == null) {
                return false;
            }
            mNewCommonMusicPlayView.setVisibility(View.VISIBLE);
            if (bookSortProgressbar == null || yd_alert_network == null) {
                return false;
            }
            bookSortProgressbar.setVisibility(View.GONE);
            yd_alert_network.setVisibility(View.GONE);
            if(!Utils.isNull2(audioUrl) && !Utils.isNull2(audioImageUrl)) {
                mNewCommonMusicPlayView.setMediaInformation(audioUrl, audioTitle, audioContent, audioImageUrl);
            }
            // Without a logo URL the logo image is hidden rather than left blank.
            if (!Utils.isNull2(logoUrl)) {
                ImageLoader.getInstances().displayImage(logoUrl, logoImage);
            } else {
                logoImage.setVisibility(View.GONE);
            }
        }
        // Returning false lets the Handler fall back to its own handleMessage, which does nothing
        // for a plain Handler.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alert_network_btn) {
            // The button's label shows which failure text showViewForGetConentFailed set. The
            // refresh label means the device was online, so the request is retried; any other
            // label opens system settings.
            if (mNetSettingBtn.getText().equals(this.getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (yd_alert_network.getVisibility() == View.VISIBLE) {
                    yd_alert_network.setVisibility(View.GONE);
                    bookSortProgressbar.setVisibility(View.VISIBLE);
                    requestData();
                }
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(PlayFullAudioActivity.this);
                    }
                };
                // The runnable is run directly on this thread, not posted.
                runnable.run();
            }
        }
    }

    /**
     * Builds a signed GET for one reading. The signature covers the common parameters, readingId
     * and key, so it must be added last. A missing extra sends readingId 0.
     */
    private void requestData() {
        String url = UrlConst.LISTEN_URL + "/listening/read/one";
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("readingId", getIntent().getIntExtra("readingId", 0) + "");
        params.put("key", "1000001");
        params.put("signature",Utils.getSignatureWithPath(params,url,Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                mHandler.sendEmptyMessage(getDataFail);
            }

            @Override
            public void onResponse(final String response) {
                if (! Utils.isNull2(response)) {
                    // Parsing is posted to mHandler so the fields are written on the same thread
                    // that handleMessage reads them on.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only status "1" counts as success. A missing message or reading
                                // object makes the next optJSONObject or optString call throw, and
                                // the catch below reports that as a failure, like malformed JSON.
                                if ("1".equals(jsonObject.optString("status"))) {
                                    JSONObject data = jsonObject.optJSONObject("message");
                                    JSONObject obj = data.optJSONObject("reading");

                                    audioUrl = obj.optString("starVoice");
                                    audioTitle = obj.optString("title");
                                    audioContent = obj.optString("starTip");
                                    audioImageUrl = obj.optString("image");

                                    logoUrl =obj.optString("starLogo");
                                    // Sent after all fields are assigned, so handleMessage sees
                                    // the new values.
                                    mHandler.sendEmptyMessage(getDataOk);
                                } else {
                                    mHandler.sendEmptyMessage(getDataFail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(getDataFail);
                            }
                        }
                    });
                } else {
                    mHandler.sendEmptyMessage(getDataFail);
                }
            }
        });
    }

    /**
     * Shows the alert panel in place of the player and progress, and words it by connectivity:
     * online gives the no-data text with the refresh label, offline gives the check-settings text
     * and button. onClick branches on that label.
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network !=null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        if (mNewCommonMusicPlayView != null) {
           mNewCommonMusicPlayView.setVisibility(View.GONE);
        }
        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }
        if (Utils.isNetConnectNoMsg(PlayFullAudioActivity.this)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

}
