/*
 * Shows the last page of the exam pager, which displays one of three panels at a time: a hand-in
 * prompt, a no-network notice, or a score breakdown. On creation it reads its arguments and any
 * cached score JSON from the local database, then renders that cache. Tapping submit checks the
 * network, then payment (first locally, then through PayManager). It then sends the answered
 * questions as a signed request and passes the response to parseScoreJson, which fills the score
 * panel, saves the JSON and sets isGetScore. A connectivity receiver, registered in onAttach and
 * removed in onDestroy, switches panels as the network comes and goes.
 */
package com.velberia.exam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ExamScoreView;
import com.velberia.exam.data.ExamScoreBean;
import com.velberia.exam.data.ExamStatisticBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.KCommand;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamFinishFragment extends ExamBaseFragment implements View.OnClickListener {

    private TextView goBackCheckTv;//返回检查按钮
    private Button submitBt;//查看按钮
    private ImageView tipsImage;//提示文字的图标
    private TextView tipsText1;//提示信息1
    private TextView tipsText2;//提示信息2
    private ViewGroup noNetLayout;//无网布局
    private ViewGroup tipsLayout;//提示信息布局
    private ViewGroup scoreLayout;//分数布局
    private ExamScoreView scoreView;//柱状图分数显示

    private TextView scoreTitle;//总成绩
    private TextView listenScore;//听力成绩
    private TextView listenRigthCount;//听力正确
    private TextView listeErrorCount;//听力错误
    private TextView listeLook;//听力查看

    private TextView readScore;//阅读成绩
    private TextView readRigthCount;//阅读正确
    private TextView readErrorCount;//阅读错误
    private TextView readLook;//阅读查看
    /**
     * Read from the "examId" argument and left at 0 when there are no arguments; it is also joined
     * as text with the user id to form the database key.
     */
    public int examId;
    public float examPrice;
    String title;
    /**
     * Toggled by onShowAnswer and onHideAnswer; while false, a score fetched from the network
     * makes the activity call handleAnswer.
     */
    private boolean answerIsShow;

    public String examPayTitle;
    public String examPayName;
    public String examPayContent;

    /**
     * Rebuilt when the page becomes visible, when the network returns before a score exists, and
     * in onReHandAnswer; getScoreMethod reads the finished questions from it, so it stays null
     * until one of these runs.
     */
    private ExamStatisticBean examSatisticData;
    /**
     * Assigned only in onCreateView, so parseScoreJson chooses between adding and updating the
     * database row from the value read at creation time.
     */
    private String examScoreJson;
    // 是否获得了分数
    public boolean isGetScore;

    /**
     * Created without a Looper, so it posts to the thread that built the fragment; network
     * callbacks use it to touch views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is ignored.
        View view = View.inflate(getActivity(), R.layout.exma_finish_fragment_layot, null);
        noNetLayout = view.findViewById(R.id.noNetLayout);
        tipsLayout = view.findViewById(R.id.tipsLayout);
        scoreView = view.findViewById(R.id.scoreView);
        scoreLayout = view.findViewById(R.id.scoreLayout);
        tipsImage = view.findViewById(R.id.tipsImage);
        tipsText1 = view.findViewById(R.id.tipsText1);
        tipsText2 = view.findViewById(R.id.tipsText2);
        goBackCheckTv = view.findViewById(R.id.goBackCheckTv);
        submitBt = view.findViewById(R.id.submitBt);
        goBackCheckTv.setOnClickListener(this);
        submitBt.setOnClickListener(this);


        scoreTitle = view.findViewById(R.id.scoreTitle);
        listenScore = view.findViewById(R.id.listenScore);
        listenRigthCount = view.findViewById(R.id.listenRigthCount);
        listeErrorCount = view.findViewById(R.id.listeErrorCount);
        listeLook = view.findViewById(R.id.listeLook);

        readScore = view.findViewById(R.id.readScore);
        readRigthCount = view.findViewById(R.id.readRigthCount);
        readErrorCount = view.findViewById(R.id.readErrorCount);
        readLook = view.findViewById(R.id.readLook);
        listeLook.setOnClickListener(this);
        readLook.setOnClickListener(this);

        // Without arguments, examId stays 0, the string fields stay null and no cached score is
        // read.
        if (getArguments() != null) {
            examId = getArguments().getInt("examId");
            examPrice = getArguments().getFloat("examPrice");
            title = getArguments().getString("title");
            examPayTitle  = getArguments().getString("exam_pay_title");
            examPayName   = getArguments().getString("exam_pay_name");
            examPayContent = getArguments().getString("exam_pay_content");

            // The key joins two strings: exam 12 with user id "345" gives "12345".
            examScoreJson = DBManage.getInstance(KApp.getApplication()).getExamScore(examId + Utils.getUID(KApp.getApplication()));
        }
        // Renders only the cached score; parseScoreJson gets isNet false, so nothing is written to
        // the database and handleAnswer is not triggered.
        setData();
        return view;
    }

    private void setData() {
        if (!Utils.isNull(examScoreJson)) {
            parseScoreJson(examScoreJson, false);
        }
    }

    /**
     * Views may be null if this runs before onCreateView; the null checks skip the redraw then,
     * though the statistics are still rebuilt.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {//页面可见时候，初始化数据
            examSatisticData = ExamStatisticBean.createExamSatisticData(mContext, examId);//加载数据
            // Redraws the prompt only when neither the score panel nor the no-network panel is
            // showing, so an existing score or offline notice is not replaced.
            if (scoreLayout != null && noNetLayout != null && !scoreLayout.isShown() && !noNetLayout.isShown()) {
                updateUi(examSatisticData);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    //更新UI
    private void updateUi(ExamStatisticBean examSatisticData) {
        // Shows the prompt panel and hides the other two; the finished flag picks the picture and
        // the two lines of text.
        noNetLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.GONE);
        // Finished exams get a congratulation; unfinished ones ask the user to confirm handing in.
        if (examSatisticData.isFinished) {
            this.tipsImage.setImageResource(R.drawable.exam_finish_image);
            this.tipsText1.setText("恭喜你");
            this.tipsText2.setText("完成所有考试");
        } else {
            this.tipsImage.setImageResource(R.drawable.exam_no_finish_image);
            this.tipsText1.setText("还有未完成的题目");
            this.tipsText2.setText("确定交卷？");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Registered through the base class's local-broadcast helper and paired with the
        // unregister in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerLocalBroadcast(this.myNetReceiver, intentFilter);
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        unregisterLocalBroadcast(myNetReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is handled; other actions are ignored.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // 获取当前NetworkInfo对象
                NetworkInfo info1 = connectivityManager.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network and falls to the offline
                // branch.
                if (info1 != null && info1.isAvailable()) {
                    // Back online without a score: rebuild the statistics and show the prompt.
                    // With a score: just reveal the score panel.
                    if (!isGetScore) {
                        ExamFinishFragment.this.examSatisticData = ExamStatisticBean.createExamSatisticData(ExamFinishFragment.this.mContext, examId);
                        ExamFinishFragment.this.updateUi(ExamFinishFragment.this.examSatisticData);
                    } else {
                        noNetLayout.setVisibility(View.GONE);
                        tipsLayout.setVisibility(View.GONE);
                        scoreLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Offline with a score already shown, the panels are left unchanged.
                    if (!isGetScore) {
                        noNetLayout.setVisibility(View.VISIBLE);
                        tipsLayout.setVisibility(View.GONE);
                        scoreLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goBackCheckTv://返回检查按钮
                ((ExamActivity) getActivity()).examFragmentViewPage.setCurrentItem(0);
                break;
            case R.id.submitBt://查看分数
                // With no connection the tap does nothing and shows no message.
                if (Utils.isNetConnect(KApp.getApplication())) {
                    // Counts submit taps under the "submit-click" key.
                    Utils.addIntegerTimes(KApp.getApplication(), "submit-click", 1);

                    if (KApp.getApplication().isExamPaid(examId)) {
                        getScoreMethod();
                        // Runs right after getScoreMethod; a re-enable that showScoreButton posts
                        // after a failure runs later on the handler and makes the button clickable
                        // again.
                        submitBt.setClickable(false);
                    } else {
                        // 检查是否已经购买了考试
                        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "正在查询购买状态...");
                        progressDialog.show();

                        PayManager.getInstance().isExamPaid(getActivity(), examId, new PayManager.ExamPaidCallback() {
                            @Override
                            public void examPaid(int examId, boolean isPaid) {
                                progressDialog.dismiss();

                                // When the exam is unpaid, the purchase dialog opens with the
                                // exam's title, price and pay texts, and submit stays clickable.
                                if (!isPaid) {
                                    ExamBuyDialog dialog = new ExamBuyDialog();
                                    dialog.setInfo(examId, title, examPayTitle, examPrice, examPayName, examPayContent);
                                    dialog.show(getActivity().getFragmentManager(), "examBuyDialog");
                                } else {
                                    getScoreMethod();

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitBt.setClickable(false);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

                break;
            // The listening link opens page 0 and the reading link opens page 1.
            case R.id.listeLook:
                ((ExamActivity) getActivity()).examFragmentViewPage.setCurrentItem(0);
                break;
            case R.id.readLook:
                ((ExamActivity) getActivity()).examFragmentViewPage.setCurrentItem(1);
                break;
        }
    }

    private void getScoreMethod() {
        // Needs statistics with at least one finished question; otherwise it shows a toast and
        // re-enables submit.
        if (this.examSatisticData != null && this.examSatisticData.finishedQuestionCount > 0) {
            try {
                JSONArray array = new JSONArray();
                // Each answered question becomes one object with "number" and "answer_text"; two
                // answered questions give a two-element array.
                for (ExamStatisticBean.Question question : this.examSatisticData.finishedQuestions) {
                    JSONObject map = new JSONObject();
                    map.put("number", question.number);
                    map.put("answer_text", question.userAnswer);
                    array.put(map);
                }
                // The URL already carries c and m as query parameters.
                String url = UrlConst.EXAM_URL + "/index.php?c=cet&m=upResult";
                // A LinkedHashMap keeps insertion order, which is the order the signature helper
                // sees the entries in.
                Map<String, String> params = new LinkedHashMap<>();
                params.put("c", "cet");
                params.put("m", "upResult");
                params.put("client", "1");
                params.put("source", "2");
                params.put("sv", "android" + Build.VERSION.RELEASE);
                params.put("v", KCommand.GetVersionName(KApp.getApplication()));
                // The timestamp is in whole seconds: 1700000000123 ms gives "1700000000".
                params.put("timestamp", System.currentTimeMillis() / 1000 + "");
                params.put("uuid", Utils.getUUID(KApp.getApplication()));
                params.put("key", "YOUR_APP_KEY");
                params.put("nonce_str", Utils.getRandomString(10));
                params.put("uid", Utils.getUID(KApp.getApplication()));
                params.put("test_id", examId + "");
                params.put("result", array.toString());

                // The signature covers every entry added so far, c and m included, so it must come
                // after the last put and before those two are removed.
                params.put("signature", Utils.getSignature(params, Crypto.getCommonSecret()));
                KToast.show(KApp.getApplication(), "正在评分请稍后...");
                // c and m reach the server only through the URL query, not the form body.
                params.remove("c");
                params.remove("m");
                OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KToast.show(KApp.getApplication(), "打分失败请重新提交");
                        showScoreButton();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body is parsed as a network result, which saves it and may show the
                        // answers.
                        parseScoreJson(response, true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                KToast.show(KApp.getApplication(), "打分失败请重新提交");
                showScoreButton();
            }
        } else {
            KToast.show(KApp.getApplication(), "请至少完成一道题目");
            showScoreButton();
        }
    }

    /**
     * The re-enable is posted through the handler so that it runs on the handler's thread.
     */
    private void showScoreButton() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                submitBt.setClickable(true);
            }
        });
    }

    private void parseScoreJson(final String string, final boolean isNet) {
        // A null or empty string skips parsing with no toast, but the button is still re-enabled
        // at the end.
        if (!Utils.isNull(string)) {
            try {
                JSONObject object = new JSONObject(string);
                // The result counts as valid only when "errno" is present and equals 0; anything
                // else shows the failure toast.
                if (object.has("errno") && object.getInt("errno") == 0) {

                    final ExamScoreBean examScoreBean = new ExamScoreBean();
                    // optInt yields 0 for missing or non-numeric keys, so incomplete replies show
                    // zeros rather than failing.
                    examScoreBean.listenRightNum = object.optInt("listen_right_num");
                    examScoreBean.listenWrongNum = object.optInt("listen_wrong_num");
                    examScoreBean.listenScore = object.optInt("listen_score");
                    examScoreBean.readRightNum = object.optInt("read_right_num");
                    examScoreBean.readWrongNum = object.optInt("read_wrong_num");
                    examScoreBean.readScore = object.optInt("read_score");
                    examScoreBean.writingScore = object.optInt("writing_score");
                    examScoreBean.translationScore = object.optInt("translation_score");
                    examScoreBean.totalScore = object.optInt("user_total_score");
                    examScoreBean.examTotalScore = object.optInt("full_score");
                    examScoreBean.summary = object.optString("summary");
                    // View changes are posted because this method also runs from the network
                    // callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            noNetLayout.setVisibility(View.GONE);
                            tipsLayout.setVisibility(View.GONE);
                            scoreLayout.setVisibility(View.VISIBLE);
                            listenScore.setText(examScoreBean.listenScore + "");
                            listenRigthCount.setText("正确 " + examScoreBean.listenRightNum);
                            listeErrorCount.setText("错误 " + examScoreBean.listenWrongNum);
                            readScore.setText(examScoreBean.readScore + "");
                            readRigthCount.setText("正确 " + examScoreBean.readRightNum);
                            readErrorCount.setText("错误 " + examScoreBean.readWrongNum);
                            scoreView.setScore(examScoreBean.totalScore, title, examScoreBean.examTotalScore);
                            // Shows the answers once after a fresh network score, only while they
                            // are hidden and the fragment is attached.
                            if (!answerIsShow && isNet && getActivity() != null)
                                ((ExamActivity) getActivity()).handleAnswer();
                            scoreTitle.setText(examScoreBean.summary);
                        }
                    });
                    // A network result with an existing cache updates the row; without a cache it
                    // inserts a row and tells the activity to update its button with -1. A cached
                    // render writes nothing.
                    if (isNet && !Utils.isNull(examScoreJson)) {//更新数据
                        DBManage.getInstance(KApp.getApplication()).updateExameScore(examId + Utils.getUID(KApp.getApplication()), string);
                    } else if (isNet && Utils.isNull(examScoreJson)) {//保存数据
                        DBManage.getInstance(KApp.getApplication()).addExamScore(examId + Utils.getUID(KApp.getApplication()), string);
                        ((ExamActivity) getActivity()).upDateButton(-1);
                    }
                    isGetScore = true;
                } else {
                    KToast.show(KApp.getApplication(), "打分失败请重新提交");
                }
            } catch (Exception e) {
                KToast.show(KApp.getApplication(), "打分失败请重新提交");
                e.printStackTrace();
            }
        }
        // Runs on every path, success included, so submit always becomes clickable again.
        showScoreButton();
    }


    @Override
    public void onShowAnswer() {
        answerIsShow = true;
        super.onShowAnswer();
    }

    @Override
    public void onHideAnswer() {
        answerIsShow = false;
        super.onHideAnswer();
    }

    /**
     * After the base class handles the re-hand, it rebuilds the statistics and resubmits, but only
     * when online.
     */
    @Override
    public void onReHandAnswer() {
        super.onReHandAnswer();
        if (Utils.isNetConnect(KApp.getApplication())) {
            this.examSatisticData = ExamStatisticBean.createExamSatisticData(this.mContext, examId);
            getScoreMethod();
        }
    }
}
