/*
 * Shows a listening-section answer analysis screen whose data is downloaded from a URL passed in
 * the intent, decrypted, and parsed into a flat list of rows. The network callback and parsing
 * post a success or failure code to mHandler, and handleMessage switches between the error panel
 * and the content views and builds the pinned-header list adapter. readList and positionMap,
 * filled during parsing, let both the initial intent position and the question-picker dialog jump
 * to a question's row. The audio player is shown only when the response carries a voice URL, and
 * it receives the activity's resume, pause and destroy calls.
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
import com.velberia.player.CommonMusicPlayView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CetBarCodeListenAnalysisActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private PinnedHeaderListView listView;
    /**
     * Built in a field initializer with no looper argument, so it binds to the looper of the
     * thread that creates the activity; results posted from the network callback are therefore
     * handled where the views can be touched.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Message codes sent to mHandler: failure shows the error panel, success builds the list.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    private View headerView;

    private ProgressBar mProgressbar; // 进度条
    private RelativeLayout mNetwork;// 没有网络
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private String analysisUrl;
    public int cetType;
    /**
     * Maps a question number to the readList index of that question's answer row, so a list
     * selection lands on the answer rather than the analysis row.
     */
    private HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
    /**
     * Flat row list for the adapter: type 0 is a section title, type 1 an answer, type 2 the
     * analysis that follows that answer.
     */
    public ArrayList<CetBarCodeListenBean> readList = new ArrayList<>();
    private CommonMusicPlayView audioView;
    private String listenMp3Url;
    private String mVoiceSize;
    private StylableTextView questionChoose;
    /**
     * One entry per section, in response order, used only to build the question-picker dialog.
     */
    private ArrayList<SectionBean> mQuestionChooseBeanArrayList = new ArrayList<SectionBean>();
    /**
     * Analysis beans keyed by question number; a number with no entry yields a null analysis on
     * its type 2 row.
     */
    private SparseArray<CetAnalysisBean> mCetAnalysisBeanSparseArray;
    /**
     * Selects which global answer record colours the dialog buttons: 0 uses errorQuestion, any
     * other value uses resultErrorQuestion.
     */
    private int type;
    private boolean mHasFullAnalysis=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_barcode_listen_analysis_layout);
        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        headerView = findViewById(R.id.listViewTittle);
        mProgressbar = (ProgressBar) findViewById(R.id.yd_progressbar);
        mNetwork = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);

        questionChoose = (StylableTextView) findViewById(R.id.question_choose);
        audioView = (CommonMusicPlayView) findViewById(R.id.audio_view);

        mNetSettingBtn.setOnClickListener(this);
        questionChoose.setOnClickListener(this);
        analysisUrl = getIntent().getStringExtra("analysisUrl");
        // Both extras default to 0 when absent, which selects the errorQuestion branch in
        // makeDialog.
        type = getIntent().getIntExtra("type", 0);
        cetType = getIntent().getIntExtra("cetType",0);
        setTitle("听力解析");
        // Progress and content views are switched by handleMessage once loading completes.
        loadData();
    }


    private void loadData(){
        // The MD5 of the URL is passed as the cache key along with cacheFirst(true); the same call
        // is repeated by the retry button and onResume.
        OkHttpUtils
                .get()
                .url(analysisUrl)
                .build().cache(MD5Calculator.calculateMD5(analysisUrl))
                .cacheFirst(true)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mHandler.sendEmptyMessage(getDataFail);
                    }

                    @Override
                    public void onResponse(String resp) {
                        try {
                            // The body is decrypted before parsing; if decryption or anything
                            // before parseData's own catch throws, the failure message is sent
                            // from the catch below.
                            resp = BaseUtils.desEncrypt(resp, Crypto.getExamSecret());
                            parseData(resp);
                        }catch(Exception e){
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(getDataFail);
                        }
                    }
                });
    }




    /**
     * Parses the decrypted JSON into readList, positionMap and the section list, then posts
     * success; any exception, such as a missing "answer" array or a non-numeric "sernum", posts
     * failure instead.
     */
    private void parseData(String data) {
        try {
            JSONObject answerObj = new JSONObject(data);
            listenMp3Url = answerObj.optString("voice_url");
            mVoiceSize = answerObj.optString("voice_size");

            mCetAnalysisBeanSparseArray = CetDataUtils.parseCetAnalysisToSparse(answerObj.optJSONArray("exercises"));

            JSONArray mainAnswer = answerObj.optJSONArray("answer");
            int section_index = 0;
            // For each section, the title row is added, then for each question an answer row
            // followed by its analysis row. Example: section 0 with questions 1 and 2, then
            // section 1 with question 3, gives rows answer1, analysis1, answer2, analysis2,
            // title1, answer3, analysis3, and positionMap {1:0, 2:2, 3:5}.
            for (int i = 0; i < mainAnswer.length(); i++) {
                JSONObject jsonObject = mainAnswer.optJSONObject(i);
                String typeName = jsonObject.optString("title");
                SectionBean questionChooseBean= new SectionBean();
                CetBarCodeListenBean readBean=new CetBarCodeListenBean();
                readBean.type=0;
                readBean.title=typeName;
                readBean.position=section_index;
                // Only sections after the first get a title row, so the list starts directly with
                // the first section's first answer.
                if(section_index!=0) {
                    readList.add(readBean);
                }
                section_index++;

                questionChooseBean.sectionName=readBean.title;

                JSONArray mainAnswer3 = jsonObject.optJSONArray("answers");
                for (int t=0;t<mainAnswer3.length();t++) {
                    JSONObject jsonObject1 = mainAnswer3.optJSONObject(t);
                    String sernumStr3 = jsonObject1.optString("sernum");
                    CetBarCodeListenBean readBean3=new CetBarCodeListenBean();
                    readBean3.type=1;
                    // Throws on an empty or non-numeric sernum, which aborts the whole parse into
                    // the failure path.
                    readBean3.questionNum = Integer.parseInt(sernumStr3);
                    readBean3.answer = jsonObject1.optString("answer");
                    readBean3.title=readBean.title;
                    readBean3.position = readBean.position;
                    readList.add(readBean3);
                    // The index is taken right after the add, so it points at this answer row and
                    // not at the analysis row added next.
                    positionMap.put(readBean3.questionNum,readList.size()-1);

                    CetBarCodeListenBean readBean7=new CetBarCodeListenBean();
                    readBean7.type=2;
                    readBean7.title=readBean.title;
                    readBean7.position = readBean.position;
                    readBean7.mCetAnalysisBean=mCetAnalysisBeanSparseArray.get(readBean3.questionNum);
                    readList.add(readBean7);

                    AnswerBean answerBean=new AnswerBean();
                    answerBean.num=readBean3.questionNum;
                    // status is not set here; makeDialog fills it each time the dialog is built.
                    questionChooseBean.answerList.add(answerBean);
                }

                mQuestionChooseBeanArrayList.add(questionChooseBean);
            }

            mHandler.sendEmptyMessage(getDataOk);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alert_network_btn) {
            // The button text tells the two error states apart: the refresh label (set when the
            // device is online) reloads, and any other label opens system settings.
            if (mNetSettingBtn.getText().equals(getResources()
                    .getString(R.string.alert_network_refreshing_btn_text))) {
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    mProgressbar.setVisibility(View.VISIBLE);
                    loadData();
                }

            } else {

                // The anonymous Runnable is run directly, so settings are opened synchronously on
                // the current thread.
                new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(CetBarCodeListenAnalysisActivity.this);
                    }
                }.run();
            }
        } else if (id == R.id.question_choose) {
            makeDialog();

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // On failure every content view, including the divider found by id, is hidden before the
        // error panel is configured.
        if (msg.what == getDataFail) {
            mProgressbar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            audioView.setVisibility(View.GONE);
            findViewById(R.id.spitLine).setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            questionChoose.setVisibility(View.GONE);

            // Chooses between the no-network and the refresh message according to current
            // connectivity.
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk) {
            mProgressbar.setVisibility(View.GONE);
            mNetwork.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            audioView.setVisibility(View.VISIBLE);
            findViewById(R.id.spitLine).setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            questionChoose.setVisibility(View.VISIBLE);

           // The pinned header must be set before the adapter, which is also registered as the
           // scroll listener.
           listView.setPinnedHeader(headerView);
            CustomAdapter adapter = new CustomAdapter(this.readList, this, this.analysisUrl, this.type,this.cetType);
            adapter.mHasFullAnalysis=mHasFullAnalysis;
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
            // The intent's "position" is a question number, not a list index; it is translated
            // through positionMap, and an unknown number leaves the list at the top.
            int orgPosition = getIntent().getIntExtra("position", 0);
            Integer position1 = positionMap.get(orgPosition);
            if (position1 != null) {
                listView.setSelection(position1);
            }
            // With no voice URL, the player and its divider stay hidden even though the success
            // branch just made them visible.
            if (Utils.isNull2(listenMp3Url)) {
               audioView.setVisibility(View.GONE);
               findViewById(R.id.spitLine).setVisibility(View.GONE);
            } else {
               audioView.setMediaInformation(listenMp3Url);
            }
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn
                    .setText(R.string.alert_network_checksetting_btn_text);
        } else {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn
                    .setText(R.string.alert_network_refreshing_btn_text);
        }
    }

    @Override
    protected void onResume() {
        // When connectivity is back and the error panel is still showing, the load is retried
        // automatically on every resume.
        if (Utils.isNetConnectNoMsg(this)) {
            if (mNetwork.getVisibility() == View.VISIBLE) {
                mNetwork.setVisibility(View.GONE);
                mProgressbar.setVisibility(View.VISIBLE);
                loadData();
            }
        }

        // isShown is false while the player is hidden for a missing voice URL, so it is resumed
        // only when visible.
        if (audioView != null && audioView.isShown()) {
            audioView.onResume();
        }

        super.onResume();
    }

    /**
     * A section for the picker dialog: its title and the question numbers in response order.
     */
    private class SectionBean{
        String sectionName;
        ArrayList<AnswerBean> answerList=new ArrayList<AnswerBean>();
    }

    /**
     * status is 0 or 1 after makeDialog runs and selects the button's background and text colour.
     */
    private class AnswerBean{
        public int num;
        public int status;
    }

    /**
     * Builds a full-width dialog listing each section's title followed by question buttons in rows
     * of five; tapping a button scrolls the list to that question's answer row and closes the
     * dialog. Exceptions during construction are printed and otherwise ignored.
     */
    public void makeDialog() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog)
                    .create();
            // The dialog is shown before its window is sized and given content, so the width and
            // layout apply to a created window.
            dialog.show();
            final Window window = dialog.getWindow();

            DisplayMetrics screenMetrics  = Utils.getScreenMetrics(this);
            int screenWidth = screenMetrics.widthPixels;
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = screenWidth;
            window.setAttributes(params);

            window.setContentView(R.layout.analysis_dialog_layout);

            LinearLayout mRootLayout = (LinearLayout) window.findViewById(R.id.contanView);

            for(int t=0;t<mQuestionChooseBeanArrayList.size();t++) {
                SectionBean questionChooseBean= mQuestionChooseBeanArrayList.get(t);

                View answerTypeLayout= LayoutInflater.from(this).inflate(R.layout.cet_result_answer_layout,null);
                TextView answerTypeName = (TextView) answerTypeLayout.findViewById(R.id.section_name);
                answerTypeName.setText(questionChooseBean.sectionName);
                // The first section title gets 9dp top padding and later titles 19dp, separating
                // sections; each bottom padding is kept.
                if(t==0){
                    answerTypeName.setPadding(0,Utils.dip2px(this,9.0f),0,answerTypeName.getPaddingBottom());
                }else{
                    answerTypeName.setPadding(0,Utils.dip2px(this,19.0f),0,answerTypeName.getPaddingBottom());
                }
                mRootLayout.addView(answerTypeLayout);

                int mCurrentAnswerIndex = 0;
                LinearLayout currentAnswerContentLayout = null;
                for(int j=0;j<questionChooseBean.answerList.size();j++) {
                    // A new row starts whenever j reaches the next multiple of five. Example: 12
                    // answers create rows at j=0, 5 and 10, holding 5, 5 and 2 buttons, and only
                    // rows after the first get a top margin.
                    if (j >= 5 * mCurrentAnswerIndex) {
                        currentAnswerContentLayout = createAnswerContent(mCurrentAnswerIndex > 0);
                        mRootLayout.addView(currentAnswerContentLayout);
                        mCurrentAnswerIndex++;
                    }

                    final AnswerBean answerBean = questionChooseBean.answerList.get(j);
                    // Each button gets a fifth of the screen width minus the horizontal padding on
                    // both sides; for a 1080px screen with 40px padding that is (1080 - 80) / 5 =
                    // 200px.
                    int answerButtonWidth = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.cet_answer_padding_lr) * 2) / 5;
                    View singleAnswerLayout = LayoutInflater.from(this).inflate(R.layout.cet_result_single_answer_layout, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(answerButtonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    singleAnswerLayout.setLayoutParams(layoutParams);

                    Button answerButton = (Button) singleAnswerLayout.findViewById(R.id.answer_button);
                    answerButton.setText(String.valueOf(answerBean.num));
                    answerButton.setTag(Integer.valueOf(answerBean.num));
                    answerButton.setOnClickListener(this);
                    //设置答案状态
                    if(type==0) {
                        if (KApp.getApplication().errorQuestion.keySet().contains(answerBean.num)) {
                            boolean isAnswerRight = KApp.getApplication().errorQuestion.get(answerBean.num);
                            if (isAnswerRight) {
                                answerBean.status = 0;
                            } else {
                                answerBean.status = 1;
                            }
                        } else {
                            answerBean.status = 1;
                        }
                    }else{
                        if ( KApp.getApplication().resultErrorQuestion.contains(answerBean.num)) {
                            answerBean.status = 0;
                        } else {
                            answerBean.status = 1;
                        }
                    }

                    // Status 0 uses the fail background and colour; status 1 uses the
                    // analysis-right background with the no-answer colour.
                    switch (answerBean.status) {
                        case 0:
                            answerButton.setBackgroundResource(R.drawable.cet_result_fail_bg);
                            answerButton.setTextColor(getResources().getColor(R.color.answer_fail));
                            break;
                        case 1:
                            answerButton.setBackgroundResource(R.drawable.cet_analysis_right_bg);
                            answerButton.setTextColor(getResources().getColor(R.color.answer_no_answer));
                            break;
                    }

                    currentAnswerContentLayout.addView(singleAnswerLayout);
                    answerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Looks the number up at tap time; a number missing from positionMap
                            // only closes the dialog.
                            Integer position = positionMap.get(answerBean.num);
                            if (position != null) {
                                listView.setSelection(position);
                            }
                            dialog.dismiss();
                        }
                    });

                    window.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            // A tap on the dialog's root view also dismisses it.
            window.findViewById(R.id.dialog_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Creates one horizontal, full-width row of question buttons; needPadding adds the top-margin
     * dimension so rows after the first in a section are spaced apart.
     */
    private LinearLayout createAnswerContent(boolean needPadding){
        LinearLayout currentAnswerContentLayout = new LinearLayout(this);
        currentAnswerContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams contentLayoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(needPadding)
            contentLayoutLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.cet_answer_padding_top);
        currentAnswerContentLayout.setLayoutParams(contentLayoutLayoutParams);
        return currentAnswerContentLayout;
    }

    @Override
    public void onPause() {
        // The player is paused before the activity's own pause handling.
        if (audioView != null) {
            audioView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is released before the activity is destroyed.
        if (audioView != null) {
            audioView.onDestroy();
        }
        super.onDestroy();
    }

}
