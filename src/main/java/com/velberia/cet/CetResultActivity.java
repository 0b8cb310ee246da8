/*
 * Shows the result of one CET exam attempt for a reading or listening part. onCreate reads the
 * exam id, attempt, title, part and level from the Intent and calls getData, which sends a signed
 * GET request. On a status of 1, initData parses the reply into DataBean, SectionBean, AnswerBean
 * and AdBean objects. initView then fills the score ring, the counts, a grid of numbered answer
 * buttons and a list of news or ad views. Tapping an answer button opens the reading or listening
 * analysis screen at that question, while startLoad, stopLoad and showError switch between the
 * loading overlay and a network error panel that can retry or open settings.
 */
package com.velberia.cet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.operational.OperationalController;
import com.velberia.operational.OperationalReadingController;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CetResultActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private DataBean dataBean = new DataBean();
    /**
     * Exam id and attempt number from the Intent; both are sent in the request, and the id also
     * keys the response cache and is passed on to the analysis screen.
     */
    private int cetInfoId;
    private int attemptTime;
    private String title;
    /**
     * Filled from tbCetInfo.downUrl by initData and passed to the analysis screen; it stays null
     * until a reply has been parsed.
     */
    private String downUrl;
    /**
     * "read" or "listen" selects the counters and the analysis screen; onCreate replaces this
     * default with the Intent's "part" extra.
     */
    private String mPart = "";
    private ArrayList<AdBean> adList = new ArrayList<AdBean>();
    /**
     * Level code from the Intent: 1 picks the cet4 counter names and 2 the cet6 ones; any other
     * value records no counters.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.cet_result_activity);
        cetInfoId = getIntent().getIntExtra("id", 0);
        attemptTime = getIntent().getIntExtra("attemptTime", 0);
        title = getIntent().getStringExtra("title");
        mPart = getIntent().getStringExtra("part");
        type = getIntent().getIntExtra("type", 0);
        setTitle(title);
        // The request runs asynchronously, so the counters below are recorded before any result
        // arrives, and the views are built later from initData.
        getData();

        // Adds one to a display counter named for level and part, e.g. type 2 with part "listen"
        // uses cet6_listeningscore_show.
        if ("read".equals(mPart)) {
            if (type == 1) {
                Utils.addIntegerTimes(CetResultActivity.this, "cet4_readingscore_show", 1);
            }
            if (type == 2) {
                Utils.addIntegerTimes(CetResultActivity.this, "cet6_readingscore_show", 1);
            }

        }
        if ("listen".equals(mPart)) {
            if (type == 1) {
                Utils.addIntegerTimes(CetResultActivity.this, "cet4_listeningscore_show", 1);
            }
            if (type == 2) {
                Utils.addIntegerTimes(CetResultActivity.this, "cet6_listeningscore_show", 1);
            }
        }


    }

    /**
     * Must run only after initData has filled dataBean and adList, because every value shown here
     * comes from those fields.
     */
    private void initView() {
        CetScoreView scoreView = findViewById(R.id.score_view);
        // The ring is drawn against a total of 100, so the score is treated as a percentage;
        // setScore clamps it to 1..100.
        scoreView.setScore(dataBean.score, 100);
        final TextView tvPercent = findViewById(R.id.percent);
        // Counts the percent label from 0 up to the score over one second at a constant rate, so a
        // score of 80 shows 40 halfway through.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, dataBean.score).setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> tvPercent.setText(String.valueOf(animation.getAnimatedValue())));
        valueAnimator.start();

        ((TextView) findViewById(R.id.count_user)).setText(String.valueOf(dataBean.countUser));
        ((TextView) findViewById(R.id.defeat)).setText(String.valueOf(dataBean.rank));

        ((TextView) findViewById(R.id.right_num)).setText(getString(R.string.cet_right_num, dataBean.rightAnswer));
        ((TextView) findViewById(R.id.fail_num)).setText(getString(R.string.cet_fail_num, dataBean.wrongAnswer));
        ((TextView) findViewById(R.id.no_answer_num))
                .setText(getString(R.string.cet_no_answer_num, dataBean.unAnswer));

        final LinearLayout llContent = findViewById(R.id.content);
        // The answer grid needs llContent's measured width, which is known only after layout, so
        // building it is deferred to a global layout pass.
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first keeps later layout passes from adding the
                        // whole grid again.
                        llContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        for (int sectionpos = 0; sectionpos < dataBean.sectionList.size();
                             sectionpos++) {
                            SectionBean sectionBean = dataBean.sectionList.get(sectionpos);

                            View sectionLayout = LayoutInflater.from(CetResultActivity.this)
                                    .inflate(R.layout.cet_result_answer_layout, null);
                            TextView tvSectionName =
                                    sectionLayout.findViewById(R.id.section_name);
                            tvSectionName.setText(sectionBean.sectionName);

                            // The first section gets 9dp of top padding and each later one 19dp to
                            // separate it from the grid above; the bottom padding is kept.
                            if (sectionpos == 0) {
                                tvSectionName.setPadding(0,
                                        Utils.dip2px(mContext, 9), 0,
                                        tvSectionName.getPaddingBottom());
                            } else {
                                tvSectionName.setPadding(0,
                                        Utils.dip2px(mContext, 19), 0,
                                        tvSectionName.getPaddingBottom());
                            }

                            LinearLayout answerContentLayout = sectionLayout.findViewById(R.id.answer_content);
                            llContent.addView(answerContentLayout);

                            int line = 0;
                            LinearLayout content = null;
                            for (int i = 0; i < sectionBean.answerList.size(); i++) {
                                // A new row starts whenever the index reaches line*5, giving five
                                // buttons per row: i=0 opens row one, i=5 row two (with a top
                                // margin), i=10 row three.
                                if (i >= line * 5) {
                                    content = createAnswerContent(line > 0);
                                    answerContentLayout.addView(content);
                                    line++;
                                }
                                AnswerBean answerBean = sectionBean.answerList.get(i);
                                // Each button cell takes a fifth of the width left after the left
                                // and right padding, e.g. (1080 - 2*40) / 5 = 200 px.
                                int width = (llContent.getWidth() - getResources()
                                        .getDimensionPixelOffset(R.dimen.cet_answer_padding_lr) * 2) / 5;
                                View view = LayoutInflater.from(CetResultActivity.this)
                                        .inflate(R.layout.cet_result_single_answer_layout, null);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.gravity = Gravity.CENTER;
                                view.setLayoutParams(layoutParams);
                                Button and_button = view.findViewById(R.id.answer_button);
                                and_button.setText(String.valueOf(answerBean.num));
                                // The question number is kept as the tag so onClick can pass it on
                                // as the analysis screen's position.
                                and_button.setTag(answerBean.num);
                                and_button.setOnClickListener(CetResultActivity.this);
                                // Status 1 is styled as right, 2 as unanswered and 0 as wrong; any
                                // other value keeps the layout's default look.
                                switch (answerBean.status) {
                                    case 1:
                                        and_button.setBackgroundResource(R.drawable.cet_result_right_bg);
                                        and_button.setTextColor(getResources().getColor(R.color.answer_right));
                                        break;
                                    case 2:
                                        and_button.setBackgroundResource(R.drawable.cet_result_no_answer_bg);
                                        and_button.setTextColor(getResources().getColor(R.color.answer_no_answer));
                                        break;
                                    case 0:
                                        and_button.setBackgroundResource(R.drawable.cet_result_fail_bg);
                                        and_button.setTextColor(getResources().getColor(R.color.answer_fail));
                                        break;
                                    default:
                                        break;
                                }
                                content.addView(view);
                            }

                        }
                    }
                });
        LinearLayout mAdMobContent = (LinearLayout) findViewById(R.id.admob_content);
        // The ad area and its split line are shown only when the reply listed at least one entry,
        // and entries that were neither news nor ad still count.
        if (adList.size() == 0) {
            mAdMobContent.setVisibility(View.GONE);
            findViewById(R.id.admob_split_line).setVisibility(View.GONE);
        } else {
            mAdMobContent.setVisibility(View.VISIBLE);
            findViewById(R.id.admob_split_line).setVisibility(View.VISIBLE);
        }
        for (int indexAd = 0; indexAd < adList.size(); indexAd++) {
            AdBean adBean = adList.get(indexAd);
            // Type 1 renders news through OperationalReadingController and type 2 an ad through
            // OperationalController, each into a fresh item_cet_empty_list container; type 0 adds
            // no view.
            switch (adBean.type) {
                case 1:
                    View rectangleView = LayoutInflater.from(mContext).inflate(R.layout.item_cet_empty_list, null);
                    OperationalReadingController.newInstance(adBean.json).getView(mContext, (ViewGroup) rectangleView);
                    mAdMobContent.addView(rectangleView);
                    break;
                case 2:
                    View frameView = LayoutInflater.from(mContext).inflate(R.layout.item_cet_empty_list, null);
                    OperationalController.newInstance(adBean.json).getView(mContext, (ViewGroup) frameView);
                    mAdMobContent.addView(frameView);
                    break;
                default:
                    break;
            }

            // A 0.3dp divider with side margins follows every entry except the last, so three
            // entries get two dividers.
            if (indexAd < adList.size() - 1) {
                View divider = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this,
                        0.3f));
                params.setMargins((int) getResources().getDimension(R.dimen.yd_content_padding_right),
                        0, (int) getResources().getDimension(R.dimen.yd_content_padding_right),
                        0);
                divider.setBackgroundColor(ThemeUtil.getThemeColor(this, R.color.color_7));
                mAdMobContent.addView(divider, params);
            }
        }
    }

    /**
     * Builds one full-width horizontal row for up to five answer buttons; isSecond is true for
     * every row after the first and adds cet_answer_padding_top as its top margin.
     */
    private LinearLayout createAnswerContent(boolean isSecond) {
        LinearLayout llAnswerContent = new LinearLayout(CetResultActivity.this);
        llAnswerContent.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isSecond) {
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.cet_answer_padding_top);
        }
        llAnswerContent.setLayoutParams(params);
        return llAnswerContent;
    }

    /**
     * Shows the loading overlay, requests the result for this exam id and attempt, and on success
     * hands the JSON to initData. A network error, a status other than 1 or a parse error hides
     * the overlay and shows the error panel instead.
     */
    private void getData() {
        startLoad();
        // LinkedHashMap keeps the parameters in the order they are put, on top of the common ones.
        LinkedHashMap params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("cetInfoId", cetInfoId + "");
        params.put("attemptTime", attemptTime + "");
        params.put("advanceType", "1");
        String restPath = "/write/exam/result";
        // The signature covers the full URL and the parameters put so far, and is then added
        // itself, so any new parameter must be put before this line to be covered.
        String signature = Utils.getSignatureWithPath(params, UrlConst.WRITE_URL + restPath, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        // The cache() key is an MD5 of "cet_result_" plus the exam id, so every attempt of one
        // exam shares that key.
        OkHttpUtils.get()
                .url(UrlConst.WRITE_URL + restPath)
                .params(params)
                .build()
                .cache(MD5Calculator.calculateMD5("cet_result_" + cetInfoId))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoad();
                        showError();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing status counts as 0 and is treated as failure. stopLoad
                            // runs after initData so that the overlay stays up until the views are
                            // built.
                            if (json.optInt("status", 0) == 1) {
                                initData(json);
                                stopLoad();
                            } else {
                                stopLoad();
                                showError();
                            }
                        } catch (JSONException e) {
                            // A missing required field in initData also lands here, since its get
                            // calls throw JSONException before initView runs.
                            e.printStackTrace();
                            stopLoad();
                            showError();
                        }
                    }
                });
    }

    /**
     * Parses the reply's list object into dataBean and adList, then builds the views. Totals,
     * answers and tbCetAdvanceInfoList are required, while downUrl and each entry's news or ad
     * object are optional.
     */
    private void initData(JSONObject json) throws JSONException {
        JSONObject list = json.getJSONObject("list");
        JSONObject cetInfo = list.getJSONObject("tbCetInfo");
        downUrl = cetInfo.optString("downUrl");
        dataBean.rightAnswer = list.getInt("rightAnswer");
        dataBean.wrongAnswer = list.getInt("wrongAnswer");
        dataBean.unAnswer = list.getInt("unAnswer");
        dataBean.countUser = list.getInt("countUser");
        dataBean.rank = list.getInt("rank");
        dataBean.score = list.getInt("score");

        JSONArray answers = list.getJSONArray("answers");
        // Each answers entry becomes one SectionBean holding its questions in reply order;
        // "number" is the question number and "answer" the status code used by initView.
        for (int indexPart = 0; indexPart < answers.length(); indexPart++) {
            JSONObject partObj = answers.getJSONObject(indexPart);
            SectionBean sectionBean = new SectionBean();
            sectionBean.sectionName = partObj.getString("sectionName");
            JSONArray section = partObj.getJSONArray("section");
            for (int indexSection = 0; indexSection < section.length(); indexSection++) {
                JSONObject sectionObj = section.getJSONObject(indexSection);
                AnswerBean answerBean = new AnswerBean();
                answerBean.num = sectionObj.getInt("number");
                answerBean.status = sectionObj.getInt("answer");
                sectionBean.answerList.add(answerBean);
            }
            dataBean.sectionList.add(sectionBean);
        }

        JSONArray tbCetAdvanceInfoList = list.getJSONArray("tbCetAdvanceInfoList");
        for (int indexAd = 0; indexAd < tbCetAdvanceInfoList.length(); indexAd++) {
            JSONObject jsonObject = tbCetAdvanceInfoList.getJSONObject(indexAd);
            JSONObject newJson = jsonObject.optJSONObject("news");
            AdBean adBean = new AdBean();
            if (newJson != null) {
                adBean.type = 1;
                adBean.json = newJson;
            }

            // When an entry has both news and ad, ad is checked last and wins; with neither, type
            // stays 0 and json stays null.
            JSONObject adJson = jsonObject.optJSONObject("ad");
            if (adJson != null) {
                adBean.type = 2;
                adBean.json = adJson;
            }

            // Entries are kept even with type 0, so they still count toward the ad area's
            // visibility and its dividers.
            adList.add(adBean);
        }
        initView();
    }

    @Override
    public void onClick(View v) {

        // The part from the Intent chooses reading or listening analysis, which gets the title,
        // download URL, exam id and tapped question number; the tap is then counted by level.
        if (mPart.equals("read")) {
            Intent intent = new Intent(mContext, CetQuestionAnalysisActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("down_url", downUrl);
            intent.putExtra("id", cetInfoId);
            // Unboxes the Integer tag that initView set to the question number.
            intent.putExtra("position", (int) v.getTag());
            startActivity(intent);

            if (type == 1) {
                Utils.addIntegerTimes(CetResultActivity.this, "cet4_readinganswer_show", 1);
            }
            if (type == 2) {
                Utils.addIntegerTimes(CetResultActivity.this, "cet6_readinganswer_show", 1);
            }
        } else if (mPart.equals("listen")) {
            Intent intent = new Intent(mContext, CetListenAnalysisActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("down_url", downUrl);
            intent.putExtra("id", cetInfoId);
            intent.putExtra("position", (int) v.getTag());
            startActivity(intent);

            if (type == 1) {
                Utils.addIntegerTimes(CetResultActivity.this, "cet4_listeninganswer_show", 1);
            }
            if (type == 2) {
                Utils.addIntegerTimes(CetResultActivity.this, "cet6_listeninganswer_show", 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns, e.g. from the settings screen opened by showError, a visible
        // error panel combined with a working network triggers a refetch.
        if (Utils.isNetConnectNoMsg(this)) {
            View errorLayout = findViewById(R.id.yd_alert_network);
            if (errorLayout.getVisibility() == View.VISIBLE) {
                // 之前出错过，现在网络恢复了，刷新数据
                errorLayout.setVisibility(View.GONE);
                getData();
                startLoad();
            }
        }
    }

    /**
     * Shows the loading overlay and hides the error panel; it is called before each request.
     */
    private void startLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
    }

    /**
     * Only hides the overlay; failures call showError separately.
     */
    private void stopLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    /**
     * Fills the error panel according to connectivity at the time of failure. With a network, the
     * button retries the request; without one, it opens settings through Utils.startSettings with
     * the application context.
     */
    private void showError() {
        View error = findViewById(R.id.yd_alert_network);
        // A clickable panel takes touches itself, so the views beneath it do not react.
        error.setClickable(true);
        TextView errorText = error.findViewById(R.id.alert_network_text);
        Button errorBtn = error.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            errorText.setText(R.string.yd_no_data_refresh);
            errorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                    startLoad();
                }
            });
            errorBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            errorText.setText(R.string.not_found_net);
            errorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            errorBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        error.findViewById(R.id.main).setVisibility(View.VISIBLE);
        error.setVisibility(View.VISIBLE);
    }

    /**
     * Parsed totals and sections: rank fills the defeat field, and score drives both the ring and
     * the percent label.
     */
    private class DataBean {
        int countUser;
        public int rank;
        public int rightAnswer;
        int wrongAnswer;
        int unAnswer;
        public int score;
        ArrayList<SectionBean> sectionList = new ArrayList<SectionBean>();
    }

    private class SectionBean {
        String sectionName;
        ArrayList<AnswerBean> answerList = new ArrayList<AnswerBean>();
    }

    /**
     * num is the question number shown on the button, and status is the code from the reply's
     * "answer" field.
     */
    private class AnswerBean {

        public int num;
        public int status;
    }

    /**
     * type is 1 for news, 2 for ad and 0 for neither; json is the matching reply object, handed to
     * the controller that builds its view.
     */
    class AdBean {
        int type;
        JSONObject json;
    }
}
