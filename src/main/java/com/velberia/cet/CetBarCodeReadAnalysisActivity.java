/*
 * Loads an encrypted reading-answers document from analysisUrl, decrypts it, parses it into list
 * rows and picker sections, and shows it in a list with a pinned header. The network callbacks and
 * parseData only send Handler messages, 1 for failure and 2 for success, and handleMessage
 * switches the views. The failure path shows a panel that either reloads or opens settings, and
 * onResume reloads on its own once a connection is available. parseData fills readList,
 * positionMap and mQuestionChooseBeanArrayList in one pass; the initial jump to the intent's
 * position and the question picker dialog both look up list indexes in positionMap.
 */
package com.velberia.cet;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetBarCodeListenBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 阅读解析详情页
 */
public class CetBarCodeReadAnalysisActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Created on the main thread, so it uses the main looper and handleMessage always runs there,
     * whichever thread the HTTP callback uses.
     */
    private Handler mHandler = new Handler(this);
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    private PinnedHeaderListView listView;
    private String analysisUrl;
    private RelativeLayout mNetwork;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private ProgressBar mProgressbar;
    public int cetType;
    private int type;
    /**
     * Maps a question number to the readList index of its answer row (type 1); a number with no
     * entry returns null, and callers then leave the scroll position alone.
     */
    private HashMap<Integer, Integer> positionMap = new HashMap<>();
    private StylableTextView questionChoose;
    /**
     * Rows for the adapter: titles (type 0), answers (type 1) and analyses (type 2). Each answer
     * row is followed directly by its analysis row.
     */
    public ArrayList<CetBarCodeListenBean> readList = new ArrayList<>();
    private ArrayList<SectionBean> mQuestionChooseBeanArrayList = new ArrayList<>();
    /**
     * Analyses keyed by question number; a number missing here leaves that row's mCetAnalysisBean
     * null.
     */
    private SparseArray<CetAnalysisBean> mCetAnalysisBeanSparseArray;
    private View headerView;
    /**
     * Copied onto the adapter only when the adapter is created, so a later change does not reach
     * the list that is already showing.
     */
    public boolean mHasFullAnalysis = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_barcode_read_analysis_layout);

        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        headerView = findViewById(R.id.listViewTittle);
        mProgressbar = (ProgressBar) findViewById(R.id.yd_progressbar);

        mNetwork = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);

        questionChoose = (StylableTextView) findViewById(R.id.question_choose);

        mNetSettingBtn.setOnClickListener(this);
        questionChoose.setOnClickListener(this);

        analysisUrl = getIntent().getStringExtra("analysisUrl");
        // A type of 0, the default, makes the picker read errorQuestion; any other value makes it
        // read resultErrorQuestion.
        type = getIntent().getIntExtra("type", 0);
        cetType = getIntent().getIntExtra("cetType", 0);

        setTitle("阅读解析");
        // The only automatic first load; later loads come from the retry button or from onResume.
        loadData();

    }


    private void loadData() {
        // The response is cached under the MD5 of the URL, with cacheFirst set to true; both
        // outcomes end in a Handler message rather than a direct view change.
        OkHttpUtils.get().url(analysisUrl).build().cache(MD5Calculator.calculateMD5(analysisUrl)).cacheFirst(true).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(getDataFail);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The body is encrypted and is decrypted with the exam secret before parsing.
                    // A failure here sends the failure message from the catch below.
                    String resultStr = BaseUtils.desEncrypt(response, Crypto.getExamSecret());
                    parseData(resultStr);

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(getDataFail);
                }

            }
        });
    }

    /**
     * Any failure in parsing, such as a missing answer array or a non-numeric sernum, is caught
     * and reported as a failure. Example: sections A with sernum 26 and 27, and B with 36, give
     * readList [ans26, ana26, ans27, ana27, titleB, ans36, ana36] and positionMap {26:0, 27:2,
     * 36:5}. A repeated sernum keeps its later index.
     */
    private void parseData(String resultStr) {
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            JSONArray exercisesArray = jsonObject.optJSONArray("exercises");
            mCetAnalysisBeanSparseArray = CetDataUtils.parseCetAnalysisToSparse(exercisesArray);

            JSONArray answerArray = jsonObject.optJSONArray("answer");

            int currentType = 0;
            for (int i = 0; i < answerArray.length(); i++) {
                JSONObject tempObject = answerArray.optJSONObject(i);
                String title = tempObject.optString("title");
                SectionBean sectionBean = new SectionBean();
                JSONArray answers = tempObject.optJSONArray("answers");
                CetBarCodeListenBean beanTitle = new CetBarCodeListenBean();
                beanTitle.type = 0;
                beanTitle.title = title;
                // position holds the section index, which is copied to every row of that section.
                beanTitle.position = currentType;
                // The first section's title row is built but not added, so the list opens on its
                // first answer row; every later title is added ahead of its answers.
                if (currentType != 0) {
                    readList.add(beanTitle);
                }
                currentType++;
                sectionBean.sectionName = title;

                for (int j = 0; j < answers.length(); j++) {
                    JSONObject answerNum = answers.optJSONObject(j);
                    String sernum = answerNum.optString("sernum");

                    CetBarCodeListenBean bean1 = new CetBarCodeListenBean();
                    bean1.type = 1;
                    bean1.questionNum = Integer.parseInt(sernum);
                    bean1.answer = answerNum.optString("answer");
                    bean1.title = title;
                    bean1.position = beanTitle.position;

                    readList.add(bean1);
                    // Stored after the add, so size()-1 is the index of this answer row, not of
                    // the analysis row that follows it.
                    positionMap.put(bean1.questionNum, readList.size() - 1);

                    CetBarCodeListenBean bean2 = new CetBarCodeListenBean();
                    bean2.type = 2;
                    bean2.title = title;
                    bean2.position = beanTitle.position;
                    bean2.mCetAnalysisBean = mCetAnalysisBeanSparseArray.get(bean1.questionNum);
                    readList.add(bean2);


                    AnswerBean answerBean = new AnswerBean();
                    answerBean.num = bean1.questionNum;

                    sectionBean.answerList.add(answerBean);


                }

                mQuestionChooseBeanArrayList.add(sectionBean);


            }

            // Sent only after every section has parsed; an exception part-way through sends a
            // failure message instead.
            mHandler.sendEmptyMessage(getDataOk);


        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn:
                // The action depends on the button's current label, set by
                // showViewForGetConentFailed: the refresh label reloads, and any other label opens
                // the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mNetwork.getVisibility() == View.VISIBLE) {
                        mNetwork.setVisibility(View.GONE);
                        mProgressbar.setVisibility(View.VISIBLE);
                        loadData();
                    }
                } else {
                    // The Runnable is run directly on the current thread; it is not posted.
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(CetBarCodeReadAnalysisActivity.this);
                        }
                    }.run();
                }
                break;
            case R.id.question_choose:
                makeDialog();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Failure hides the list, header and picker so that only the panel is left.
        if (msg.what == getDataFail) {
            mProgressbar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            questionChoose.setVisibility(View.GONE);
            showViewForGetConentFailed();

        } else if (msg.what == getDataOk) {
            mProgressbar.setVisibility(View.GONE);
            mNetwork.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            questionChoose.setVisibility(View.VISIBLE);

            // The header view is handed to the list before the adapter is set. The adapter also
            // serves as the scroll listener.
            listView.setPinnedHeader(headerView);

            CustomAdapter customAdapter = new CustomAdapter(readList, this, analysisUrl, type, cetType);
            listView.setAdapter(customAdapter);
            customAdapter.mHasFullAnalysis = mHasFullAnalysis;

            listView.setOnScrollListener(customAdapter);

            // The intent's position, 0 by default, is the question number to jump to; with the
            // trace above, 27 selects index 2, and an unknown number leaves the list at the top.
            Integer integer = positionMap.get(getIntent().getIntExtra("position", 0));
            if (integer != null) {
                listView.setSelection(integer);
            }
        }
        // Returning false lets the Handler run its own handleMessage, which does nothing on a
        // plain Handler.
        return false;
    }

    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        // The panel text decides what the button does next: when connected it offers a reload, and
        // otherwise it points to the settings screen.
        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    protected void onResume() {
        // Reloads only when connected and the failure panel is showing, so coming back from the
        // settings screen retries by itself. A load already in progress is not repeated.
        if (Utils.isNetConnectNoMsg(this)) {
            if (mNetwork.getVisibility() == View.VISIBLE) {
                mNetwork.setVisibility(View.GONE);
                mProgressbar.setVisibility(View.VISIBLE);
                loadData();
            }
        }
        super.onResume();
    }

    public void makeDialog() {
        try {
            // show() comes first because an AlertDialog installs its own content when first shown,
            // which would replace a layout set earlier; the width is then widened to the full
            // screen width.
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();
            dialog.show();
            Window window = dialog.getWindow();
            DisplayMetrics screenMetrics = Utils.getScreenMetrics(this);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = screenMetrics.widthPixels;
            window.setAttributes(layoutParams);
            window.setContentView(R.layout.analysis_dialog_layout);
            LinearLayout contanView = (LinearLayout) window.findViewById(R.id.contanView);
            for (int i = 0; i < mQuestionChooseBeanArrayList.size(); i++) {
                SectionBean sectionBean = mQuestionChooseBeanArrayList.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.cet_result_answer_layout, null);
                LinearLayout view1 = null;
                TextView section_name = (TextView) view.findViewById(R.id.section_name);
                section_name.setText(sectionBean.sectionName);
                // The first section heading gets 9 dp of top padding and later headings get 19 dp,
                // which separates the sections.
                if (i == 0)
                    section_name.setPadding(0, Utils.dip2px(this, 9f), 0, section_name.getPaddingBottom());
                else
                    section_name.setPadding(0, Utils.dip2px(this, 19f), 0, section_name.getPaddingBottom());
                contanView.addView(view);

                // 每行放 5 个题号按钮
                int flag = 0;
                // A new row is opened when j reaches 0, 5, 10 and so on; for example, 12 questions
                // give rows of 5, 5 and 2 buttons. Rows after the first in a section get a top
                // margin.
                for (int j = 0; j < sectionBean.answerList.size(); j++) {
                    if (j >= flag * 5) {
                        view1 = createAnswerContent(flag > 0);
                        contanView.addView(view1);
                        flag++;
                    }

                    AnswerBean answerBean = sectionBean.answerList.get(j);
                    // Five buttons share the width left after the side padding, using integer
                    // division. For example, a 1080 px screen with 30 px padding on each side
                    // gives (1080 - 60) / 5 = 204 px.
                    int answerWidth = (screenMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.cet_answer_padding_lr) * 2) / 5;

                    View view2 = LayoutInflater.from(this).inflate(R.layout.cet_result_single_answer_layout, null);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(answerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.gravity = Gravity.CENTER;
                    view2.setLayoutParams(layoutParams1);


                    Button answer_button = (Button) view2.findViewById(R.id.answer_button);
                    answer_button.setText(String.valueOf(answerBean.num));
                    answer_button.setTag(answerBean.num);

                    answer_button.setOnClickListener(this);
                    // status 0 draws a question as wrong and status 1 draws it as right or
                    // unmarked; it is recomputed each time the dialog is built.
                    if (type == 0) {
                        if (KApp.getApplication().errorQuestion.keySet().contains(answerBean.num) && KApp.getApplication().errorQuestion.get(answerBean.num)) {//标记为错题
                            answerBean.status = 0;
                        } else {
                            answerBean.status = 1;
                        }
                    } else {
                        if (KApp.getApplication().resultErrorQuestion.contains(answerBean.num)) {
                            answerBean.status = 0;
                        } else {
                            answerBean.status = 1;
                        }

                    }

                    switch (answerBean.status) {
                        case 0:
                            answer_button.setBackgroundResource(R.drawable.cet_result_fail_bg);
                            answer_button.setTextColor(getResources().getColor(R.color.answer_fail));
                            break;
                        case 1:
                            answer_button.setBackgroundResource(R.drawable.cet_analysis_right_bg);
                            answer_button.setTextColor(getResources().getColor(R.color.answer_no_answer));
                            break;

                    }

                    view1.addView(view2);

                    // This listener replaces the one set just above, so a tap scrolls the list to
                    // the question's answer row and closes the dialog.
                    answer_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer integer = positionMap.get(answerBean.num);
                            if (integer != null) {
                                listView.setSelection(integer);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Both the close icon and a tap on the dialog's root view dismiss it.
                    window.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    window.findViewById(R.id.dialog_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one horizontal, full-width row for up to five buttons; len adds the top margin and is
     * true for each row after the first in a section.
     */
    private LinearLayout createAnswerContent(boolean len) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (len)
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.cet_answer_padding_top);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;

    }

    /**
     * One picker section: its title and its question numbers in the order they appear in the
     * document.
     */
    private class SectionBean {
        String sectionName;
        ArrayList<AnswerBean> answerList = new ArrayList<>();
    }

    private class AnswerBean {
        public int num;
        public int status;
    }
}
