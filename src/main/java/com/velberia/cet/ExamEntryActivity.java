/*
 * Shows the entry screen for one CET exam paper, loads that paper's analysis JSON from a signed
 * GET request, and lets the user open a detail list from it. onCreate reads the intent extras and
 * finishes at once on bad input. It binds the views, shows a cached background and starts the
 * progress button spinning before calling loaExamdData. The network callback updates the titles
 * and background, keeps the raw response in mJsonStr along with the audio fields, and calls
 * onDataReady. That step completes the button no sooner than two seconds after loading began and
 * may add an audio player. goDetail hands the stored JSON to CetBarCodeListActivity and finishes
 * this screen; onDestroy releases the player differently depending on whether that hand-off
 * happened.
 */
package com.velberia.cet;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.anim.CircularProgressButton;
import com.velberia.imageloader.ImageLoader;
import com.velberia.player.CommonMusicPlayView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class ExamEntryActivity extends BaseActivity {

    private static final String TAG = "ExamEntryActivity";

    /**
     * Starts empty rather than null because setFirstTitle calls length() on it before any response
     * arrives; the title comes only from the response, never from the intent.
     */
    private String mTitle = "";
    private String mSubTitle;
    private TextView mFirstTitleTv;
    private TextView mSubTitleTv;
    private String mJsonStr;
    private String mVoiceUrl;
    private String mVoiceSize;
    private CommonMusicPlayView audioView;
    private int mExamId;
    private String mType;
    private int mPart;
    /**
     * Set just before the request is sent; onDataReady subtracts it from the current time to work
     * out how much of the two-second minimum is left.
     */
    private long mStartLoadTime = 0;
    private ImageView mainView;
    private TextView mSecondTitleTv;
    private ImageView mSplitIv;
    private LinearLayout mListeningLayout;
    private CircularProgressButton mGoDetailButton;
    /**
     * Set by goDetail once the detail screen is started; onDestroy then calls releaseCurrentView
     * on the player instead of onDestroy.
     */
    private boolean isGoToDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // examId is required: a missing extra or a non-numeric value throws here, and the
            // catch below finishes the activity with a toast.
            mExamId = Integer.parseInt(intent.getStringExtra("examId"));
            mSubTitle = intent.getStringExtra("subTitle");
            mType = intent.getStringExtra("type");
            String partStr = intent.getStringExtra("part");
            // part is optional and defaults to 0, which gives no part name and still allows the
            // listening section; a non-numeric part also ends in the catch.
            if (!Utils.isNull(partStr)) {
                mPart = Integer.parseInt(partStr);
            } else {
                mPart = 0;
            }

            Log.d(TAG, "onCreate: title:" + mTitle + ", mSubTitle:" + mSubTitle);
            Log.d(TAG, "onCreate: part:" + partStr);
        } catch (Exception e) {
            Log.w(TAG, "onCreate: Exception", e);
            finish();
            KToast.show(this, "试卷参数错误");
            // Returning skips setContentView and every view lookup below, so nothing further runs
            // for a screen that is already finishing.
            return;
        }

        setContentView(R.layout.exam_entry_activity_layout);

        mainView = (ImageView) findViewById(R.id.main_background);
        // The URL cached under "exam_entry_main_bg" by an earlier response is shown right away,
        // before the new response can replace it.
        String backImgUrl = Utils.getString(this, "exam_entry_main_bg", "");
        if (!TextUtils.isEmpty(backImgUrl)) {
            ImageLoader.getInstances().displayImageOfMainAdmob(backImgUrl, mainView, null, false);
        }

        // Sizes the placeholder to the status bar height so the content starts below a translucent
        // status bar.
        if (Utils.needTranslucentStatusBar()) {
            View placeHolder = findViewById(R.id.status_bar_placeholder);
            if (placeHolder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeHolder.getLayoutParams();
                params.height = statusBarHeight;
                placeHolder.setVisibility(View.VISIBLE);
            }
        }
        // 给标题栏左键设置事件监听器
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ExamEntryActivity.this.finish();
            }
        });
        mFirstTitleTv = (TextView) findViewById(R.id.exam_title_tv);
        mSubTitleTv = (TextView) findViewById(R.id.exam_subtitle_tv);

        mSecondTitleTv = (TextView) findViewById(R.id.exam_second_title_tv);

        setTitles();

        mSplitIv = (ImageView) findViewById(R.id.exam_entry_split);

        // Parts 1 to 4 have names; for 0 or any other value the name is empty and the divider is
        // hidden with INVISIBLE, so it keeps its space.
        String partName = getPartName(mPart);
        mSecondTitleTv.setText(partName);
        if (Utils.isNull(partName)) {
            mSplitIv.setVisibility(View.INVISIBLE);
        }

        mListeningLayout = (LinearLayout) findViewById(R.id.listening_part_layout);

        mGoDetailButton = (CircularProgressButton) findViewById(R.id.examDetailButton);
        int themeColor = ThemeUtil.getThemeColor(this, R.color.color_11);
        ColorStateList colorStateList = createColorStateList(themeColor, themeColor, themeColor, themeColor);
        mGoDetailButton.setCompleteColorStateList(colorStateList);
        // The button spins at progress 10, and clicks do nothing until isComplete. That happens
        // once progress 100 is set, either by onDataReady or by the ten-second fallback below.
        mGoDetailButton.setIndeterminateProgressMode(true);
        mGoDetailButton.setProgress(10);
        mGoDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoDetailButton.isComplete()) {
                    goDetail();
                }
            }
        });

        // The fallback lets the user tap even if the request never returns; goDetail then shows a
        // toast when mJsonStr is still unset.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGoDetailButton != null && !mGoDetailButton.isComplete()) {
                    mGoDetailButton.setProgress(100);
                }
            }
        }, 10_000);

        mStartLoadTime = System.currentTimeMillis();
        loaExamdData();

        // mTitle is still empty at this point, so with no type extra isCet4 returns false and the
        // cet6 counter is increased.
        if (isCet4()) {
            Utils.addIntegerTimes(this, "cet4_scan_show", 1);
        } else {
            Utils.addIntegerTimes(this, "cet6_scan_show", 1);
        }

        Log.d(TAG, "onCreate: ...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioView != null) {
            if (!isGoToDetail) {
                audioView.onDestroy();
            } else {
                audioView.releaseCurrentView();
            }
        }
    }

    /**
     * A non-blank type decides alone: "0" means CET-4 and any other value does not. Without a
     * type, the title is checked for either of the two level markers.
     */
    private boolean isCet4() {
        if (!Utils.isNull2(mType)) {
            return mType.equals("0");
        } else {
            return mTitle != null
                    && (mTitle.contains("四级")
                    || mTitle.contains("4级"));
        }
    }

    private void loaExamdData() {
        // The request sends the common params plus a fixed key and the page id. The signature is
        // computed over those params and the URL with the secret and added last, so it is not part
        // of its own input.
        String url = UrlConst.WRITE_URL + "/write/exam/analyze";
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        params.put("cetPageId", "" + mExamId);
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(url)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "loaExamdData  onError", e);
                onDataFail();
            }

            @Override
            public void onResponse(String response) {
                if (Utils.isTesting()) {
                    Log.d(TAG, "loaExamdData  response:" + response);
                }
                // A blank response is only logged: no failure toast is shown, and the button
                // completes only through the ten-second fallback.
                if (Utils.isNull2(response)) {
                    Log.e(TAG, "loaExamdData response is null");
                    return;
                }
                try {
                    JSONObject jsonObjectRoot = new JSONObject(response);

                    // Assigned as soon as the text parses as JSON, so it stays set even if the
                    // lookups below throw and onDataFail runs.
                    mJsonStr = response;
                    JSONObject listObject = jsonObjectRoot.optJSONObject("list");
                    JSONObject pageObject = listObject.optJSONObject("page");

                    // The page object is optional; the title, subtitle and background change only
                    // for values that are present and non-empty.
                    if (pageObject != null) {
                        String title = pageObject.optString("title");
                        if (!Utils.isNull(title)) {
                            mTitle = title;
                        }

                        String subTitle = pageObject.optString("subTitle");
                        if (!Utils.isNull(subTitle)) {
                            mSubTitle = subTitle;
                        }
                        setTitles();

                        String backImage = pageObject.optString("backImage");
                        // The cache is rewritten and the image reloaded only when the URL differs
                        // from the cached one, so the image shown in onCreate is not loaded twice.
                        if (!Utils.getString(ExamEntryActivity.this, "exam_entry_main_bg", "").equals(backImage)) {
                            if (!TextUtils.isEmpty(backImage) && mainView != null) {
                                Utils.saveString(ExamEntryActivity.this, "exam_entry_main_bg", backImage);
                                ImageLoader.getInstances().displayImageOfMainAdmob(backImage, mainView, null, false);
                            }
                        }
                    }

                    JSONObject listenObject = listObject.optJSONObject("listen");

                    // optString gives "" and optLong gives 0 for missing keys. A length of 0 still
                    // makes mVoiceSize "0", so showing the player depends on voiceUrl alone.
                    mVoiceUrl = listenObject.optString("voiceUrl");
                    long voiceLength = listenObject.optLong("voiceLength");
                    mVoiceSize = "" + voiceLength;

                    onDataReady();

                } catch (Exception e) {
                    Log.w(TAG, "onResponse: ", e);
                    onDataFail();
                }
            }
        });
    }

    private void setTitles() {
        setFirstTitle();
        setSubTitle();
    }

    /**
     * Both title views get the same size, chosen by the title's length: more than 22 characters
     * gives 12sp, 19–22 gives 14sp, 15–18 gives 20sp and anything shorter 26sp. A 20-character
     * title, for example, is shown at 14sp.
     */
    private void setFirstTitle() {
        String firstTitle = mTitle;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFirstTitleTv.setLetterSpacing(0.18F);
            mSubTitleTv.setLetterSpacing(0.18F);
        }

        if (firstTitle.length() > 22) {
            mFirstTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mSubTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (firstTitle.length() > 18) {
            mFirstTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mSubTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (firstTitle.length() > 14) {
            mFirstTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mSubTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            mFirstTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            mSubTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }
        mFirstTitleTv.setText(firstTitle);
    }

    public void setSubTitle() {
        String subTitle = mSubTitle;
        mSubTitleTv.setText(subTitle);
    }


    private void onDataFail() {
        KToast.show(this, "数据格式错误, 请重新尝试");
    }

    private void onDataReady() {
        // Keeps the loading state visible for about two seconds. If the reply comes 500 ms after
        // the start the wait is 1500 ms; if it comes after 3000 ms the value is negative and
        // becomes 200 ms.
        long wait2s = mStartLoadTime + 2000 - System.currentTimeMillis();
        if (wait2s < 0) {
            wait2s = 200;
        }

        // isDestroyed exists only from API 17. It is checked before posting and again inside the
        // runnable, because the activity can be destroyed during the delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                }

                if (!mGoDetailButton.isComplete()) {
                    mGoDetailButton.setProgress(100);
                }

                // The listening player is added only for part 0 (no part chosen) or part 1
                // (Listening).
                if (mPart == 1 || mPart == 0) {
                    showListeningPart();
                }
            }
        }, wait2s);
    }


    private void showListeningPart() {
        // The player is inflated only when both audio fields are non-empty; each call adds another
        // view to mListeningLayout, and onDataReady is its only caller.
        if (!Utils.isNull(mVoiceUrl) && !Utils.isNull(mVoiceSize)) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.exam_entry_listening_layout, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mListeningLayout.addView(view, layoutParams);

            audioView = (CommonMusicPlayView) view.findViewById(R.id.audio_view);
            audioView.setMediaInformation(mVoiceUrl);

            ImageView operaView = (ImageView) view.findViewById(R.id.iv_opera);
            if (operaView != null) {
                operaView.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_11));
            }

            // Moves the container to translationY 0 over 300 ms; any starting offset comes from
            // the layout.
            mListeningLayout.animate()
                    .translationY(0)
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * A ColorStateList uses the first state set the view matches, so the order matters: pressed
     * and enabled comes first, and the empty set at the end is the default. Here all four
     * arguments are the same theme color.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    private void goDetail() {
        if (!Utils.isNull(mJsonStr)) {
            Intent intent = new Intent(this, CetBarCodeListActivity.class);
            intent.putExtra("json", mJsonStr);
            // The tab index is part minus one, clamped at 0: part 1 gives tab 0, part 3 gives tab
            // 2, and part 0 also gives tab 0. It is passed as a string.
            int tabid = mPart - 1;
            intent.putExtra("tabid", "" + (tabid < 0 ? 0 : tabid));
            startActivity(intent);
            isGoToDetail = true;
            // This screen finishes one second after the detail screen starts; because isGoToDetail
            // is already true, onDestroy releases the player rather than destroying it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!isDestroyed()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }, 1000);
        } else {
            KToast.show(this, "格式错误, 无法解析, 请重试");
        }
    }

    /**
     * Returns an empty string for 0 and for any value outside 1–4; onCreate uses that empty result
     * to hide the divider.
     */
    private String getPartName(int part) {
        String name = "";
        switch (part) {
            case 1:
                name = "Listening";
                break;
            case 2:
                name = "Reading";
                break;
            case 3:
                name = "Translation";
                break;
            case 4:
                name = "Writing";
                break;
            case 0:
            default:
                break;
        }

        return name;
    }
}
