/*
 * Runs one daily grammar quiz. onCreate reads grammarId, starts loadData and wires a ViewPager
 * whose MyAdatper builds one DailyGrammarTestFragment per GrammarQuestionBean in the shared list,
 * which parseData fills from a signed GET. Arrows, page selection and the fragments' onNext
 * callback move between pages, and submit is enabled only on the last one. The mCurrentSelects
 * flags in each bean drive isTesting, which guards exits with a confirm dialog, and submit, which
 * posts one chosen index per question and opens the result screen on success. A login prompt sets
 * mUpdateToLogin so onResume can resubmit after login.
 */
package com.velberia.grammar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyGrammarTestActivity extends BaseActivity implements DailyGrammarTestFragment.DailyGrammarNextInterface{
    /**
     * Questions in page order; read by the adapter, isTesting, onNext and submit.
     */
    private ArrayList<GrammarQuestionBean> list = new ArrayList<>();
    private ViewPager viewPager;
    private ImageButton btnLeft;
    private ImageButton btnRight;
    private Button btnSubmit;
    private String grammarId;
    private MyAdatper adatper;
    /**
     * Set when the user leaves for Login from the submit prompt; onResume clears it and repeats
     * the submit click.
     */
    private boolean mUpdateToLogin = false;

    /**
     * Built during activity construction, so its delayed page changes and finish run on the main
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_grammar_test_activity);
        setTitle(R.string.back);
        setTitleName("每日语法做题页");
        grammarId = getIntent().getStringExtra("grammarId");
        startLoad();
        loadData();
        btnSubmit = (Button) findViewById(R.id.submit);
        // Stays disabled until the last page is selected, or until parseData finds exactly one
        // question.
        btnSubmit.setEnabled(false);
        // A logged-out user gets a login prompt instead of a submit; in both cases one statistics
        // event is sent, with login_status 1 or 0. A repeated click from onResume after login
        // sends another event.
        btnSubmit.setOnClickListener(v->{
            boolean isLogin = true;
            if (!BaseUtils.isLogin(DailyGrammarTestActivity.this)) {
                isLogin = false;
                KCommonDialog.showDialog(DailyGrammarTestActivity.this, null, "登录后，可以查看您的测验结果。保存您的测验记录", null, () -> {
                    Intent intent = new Intent(DailyGrammarTestActivity.this, Login.class);
                    startActivity(intent);
                    mUpdateToLogin = true;
                }, "取消", "登录", true, true, false, true, true, true);
            } else {
                submit();
            }

            TreeMap<String,String> treeMap = new TreeMap<>();
            //上报登录状态
            treeMap.put("type","daily_grammar");//固定传daily_grammar
            treeMap.put("item_type","test_page_submit");//固定传test_page_submit
            treeMap.put("grammar_id",this.grammarId);
            treeMap.put("login_status",isLogin?"1":"0");
            treeMap.put("times","1"); //点击次数
            RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adatper = new MyAdatper(getSupportFragmentManager());
        viewPager.setAdapter(adatper);
        btnLeft = (ImageButton) findViewById(R.id.left);
        // Stops at page 0, so the pager is never asked for index -1.
        btnLeft.setOnClickListener(v -> {
            int current = viewPager.getCurrentItem();
            if (current == 0) {
                return;
            }
            viewPager.setCurrentItem(--current);
        });
        btnRight = (ImageButton) findViewById(R.id.right);
        btnRight.setOnClickListener(v -> {
            int current = viewPager.getCurrentItem();
            if (current == list.size() - 1) {
                return;
            }
            viewPager.setCurrentItem(++current);
        });
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            } //滚动状态改变时调用
            @Override //当前滚动的View，是否滚动到了设定的边缘值
            public void onEdgeTouch(int edgeFlag) {
                // While any answer is selected, an edge swipe is blocked and replaced by the
                // confirm dialog; the dialog's callbacks turn swipe-back on again.
                if(isTesting()){
                    setSwipeBackEnable(false);
                    showFinishConfirmDialog();
                }
            }
            @Override //拖动的View是否超过了设定的阈值
            public void onScrollOverThreshold() {}

        });
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(v -> {
            if (isTesting()) {
                showFinishConfirmDialog();
            } else {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Submit and arrow state is set on every page change. ViewPager does not call this
                // for the first page shown at start, which is why parseData handles the
                // one-question case itself.
                if (position == list.size() - 1) {
                    btnSubmit.setEnabled(true);
                    btnRight.setVisibility(View.INVISIBLE);
                } else {
                    btnSubmit.setEnabled(false);
                    btnRight.setVisibility(View.VISIBLE);
                }

                if (position == 0) {
                    btnLeft.setVisibility(View.INVISIBLE);
                } else {
                    btnLeft.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fetches the questions for grammarId; signature is added last because it is derived from the
     * map that already holds the other params.
     */
    private void loadData() {
        LinkedHashMap<String,String> params = Utils.getCommonParams(this);
        params.put("grammarId", "" + grammarId);
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, UrlConst.WRITE_URL + "/write/grammar/one", Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                   .url(UrlConst.WRITE_URL + "/write/grammar/one")
                   .params(params)
                   .build()
                   .execute(new StringCallback() {
                       @Override
                       public void onError(Call call, Exception e, int id) {
                           showError();
                           stopLoad();
                       }

                       @Override
                       public void onResponse(String response) {
                           parseData(response);
                           stopLoad();
                       }
                   });
    }

    /**
     * All beans are built into parsed before anything is appended, so a JSONException partway
     * through leaves list unchanged. Option text, question text and questionsId use opt methods: a
     * missing field becomes an empty string or 0. A missing grammarAnswerVoList or
     * grammarQuestions still throws and shows the error panel.
     */
    private void parseData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int status = json.optInt("status");
            if (status == 1) {
                JSONObject jsonObject = json.getJSONObject("message");
                JSONArray jsonArray = jsonObject.getJSONArray("grammarQuestionsList");
                ArrayList<GrammarQuestionBean> parsed = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject item = jsonArray.getJSONObject(j);
                    GrammarQuestionBean mQuestionBean = new GrammarQuestionBean();
                    mQuestionBean.mQuestionType = 0;
                    mQuestionBean.examID = 0;
                    // Correct answers stay hidden while testing; the result screen sets this true.
                    mQuestionBean.mShowAnswer = false;
                    ArrayList<String> mAnswerList = new ArrayList<>();
                    ArrayList<Boolean> mRightAnswers = new ArrayList<>();
                    ArrayList<Boolean> mCurrentSelects = new ArrayList<>();
                    JSONArray grammarAnswerVoArray = item.getJSONArray("grammarAnswerVoList");
                    for (int i = 0; i < grammarAnswerVoArray.length(); i++) {
                        JSONObject grammarAnswer = grammarAnswerVoArray.getJSONObject(i);
                        mAnswerList.add(grammarAnswer.optString("answerOption"));
                        int isRight = grammarAnswer.optInt("isRight");
                        if (isRight == 1) {
                            mRightAnswers.add(true);
                        } else {
                            mRightAnswers.add(false);
                        }
                        // One false per option, so mAnswerList, mRightAnswers and mCurrentSelects
                        // always have equal length for each bean built here.
                        mCurrentSelects.add(false);
                    }
                    mQuestionBean.mAnswerList = mAnswerList;
                    mQuestionBean.mCurrentSelects = mCurrentSelects;
                    mQuestionBean.mRightAnswers = mRightAnswers;

                    JSONObject grammarQuestions = item.getJSONObject("grammarQuestions");
                    mQuestionBean.mQuestionName = grammarQuestions.optString("questionsContent");
                    mQuestionBean.mQuestionNumber = grammarQuestions.optInt("questionsId");
                    parsed.add(mQuestionBean);
                }
                list.addAll(parsed);

            }
            adatper.notifyDataSetChanged();
            // Covers the start state that onPageSelected never reports: a single question is both
            // the first and the last page.
            if(list.size()==1){
                btnRight.setVisibility(View.INVISIBLE);
                btnSubmit.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Confirm calls finish; the other two callbacks turn swipe-back on again, undoing the disable
     * done in onEdgeTouch.
     */
    private void showFinishConfirmDialog() {
        KCommonDialog.showDialog(DailyGrammarTestActivity.this, null, "测验未完成，是否退出？<br>退出后将不会保留您的测验记录", () -> finish(), () -> setSwipeBackEnable(true), "确认退出", "继续测验", true, true, false, true, true, true, () -> {
            setSwipeBackEnable(true);
        });
    }

    /**
     * True as soon as any option of any question is selected; the inner break ends only the option
     * loop, and the outer check stops the question loop. An empty list or an untouched quiz gives
     * false, so exits need no confirmation.
     */
    private boolean isTesting(){
        boolean isTesting = false;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<Boolean> mCurrentSelect = list.get(i).mCurrentSelects;
            for (boolean select : mCurrentSelect) {
                if(select){
                    isTesting = true;
                    break;
                }
            }
            if(isTesting){
                break;
            }
        }
        return isTesting;
    }

    @Override
    public void onNext() {
        // current is captured before the 500 ms delay, so the pager moves to the page after the
        // one answered even if the user changes page during the wait; the last page never
        // advances.
        int current = viewPager.getCurrentItem();
        if (current == list.size() - 1) {
            return;
        }
        handler.postDelayed(()->viewPager.setCurrentItem(current + 1), 500);
    }

    /**
     * Sends the first selected index of each question as questionValue, or -1 when none is
     * selected: selections false, true, false send 1. A JSONException while building resultInfo is
     * only logged, and whatever was built is still posted. onError does nothing, so a failed
     * request leaves the user on this page.
     */
    private void submit() {
        JSONObject resultInfo = new JSONObject();
        try {
            resultInfo.put("grammarId", grammarId);
            JSONArray questionInfoList = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                GrammarQuestionBean item = list.get(i);
                JSONObject questionInfo = new JSONObject();
                questionInfo.put("questionId", item.mQuestionNumber);
                ArrayList<Boolean> mCurrentSelectList = item.mCurrentSelects;
                boolean isTesting = false;
                for (int j = 0; j < mCurrentSelectList.size(); j++) {
                    boolean mCurrentSelect = mCurrentSelectList.get(j);
                    if (mCurrentSelect) {
                        questionInfo.put("questionValue", j);
                        isTesting = true;
                        break;
                    }
                }
                if (!isTesting) {
                    questionInfo.put("questionValue", -1);
                }
                questionInfoList.put(questionInfo);
            }
            resultInfo.put("questionInfoList", questionInfoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String,String> params = Utils.getCommonParams(this);
        // Falls back to an empty string when no nickname is stored.
        params.put("userName", Utils.getString(this, "nickname", ""));
        params.put("grammarId", "" + grammarId);
        params.put("key", "1000001");
        params.put("resultInfo", resultInfo.toString());
        // Added after every other param because the signature is derived from the finished map.
        params.put("signature", Utils.getSignatureWithPath(params, UrlConst.WRITE_URL + "/write/grammar/post/one", Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post()
                   .url(UrlConst.WRITE_URL + "/write/grammar/post/one")
                   .params(params)
                   .build()
                   .execute(new StringCallback() {
                       @Override
                       public void onError(Call call, Exception e, int id) {

                       }

                       @Override
                       public void onResponse(String response) {
                           try {
                               JSONObject jsonObject = new JSONObject(response);
                               int status = jsonObject.optInt("status");
                               if (status == 1) {
                                   int attemptTime1 = jsonObject.optInt("attemptTime");
                                   // grammarId must parse as a decimal integer here, or
                                   // Integer.valueOf throws NumberFormatException.
                                   Utils.startGrammarResultActivity(DailyGrammarTestActivity.this, Integer.valueOf(grammarId), attemptTime1);
                                   // The result screen is started first; one second later a local
                                   // broadcast announces the submit and this page finishes.
                                   handler.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           Intent intent = new Intent("daily.grammar.test.sumbit");
                                           sendLocalBroadcast(intent);
                                           finish();
                                       }
                                   },1000);
                               }else {
                                   KToast.show(getApplicationContext(),"上传失败，请稍候再试");
                               }
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }

                       }
                   });
    }

    /**
     * A back press during the quiz goes through the same confirm dialog as the title button and
     * edge swipe.
     */
    @Override
    public void onBackPressed() {
        if (isTesting()) {
            showFinishConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.isNetConnectNoMsg(DailyGrammarTestActivity.this)) {
            View v = findViewById(R.id.yd_alert_network);
            if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
                loadData();
                startLoad();
            }
            // Checked only while the network is up, so a return from login while offline keeps the
            // flag for a later resume.
            if (mUpdateToLogin) {
                mUpdateToLogin = false;
                if (BaseUtils.isLogin(DailyGrammarTestActivity.this)) {
                    // Re-runs the submit click handler, which now takes the logged-in branch and
                    // sends its statistics event again.
                    btnSubmit.performClick();
                }
            }
        }
    }

    private void startLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
    }

    private void stopLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    /**
     * Picks text and button by connectivity at the moment of failure: when connected the button
     * reloads the questions, otherwise it opens system settings.
     */
    private void showError() {
        View view = findViewById(R.id.yd_alert_network);
        view.setClickable(true);

        TextView textView = (TextView) view.findViewById(R.id.alert_network_text);
        Button btn = (Button) view.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            textView.setText(R.string.yd_no_data_refresh);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                    startLoad();
                }
            });
            btn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            textView.setText(R.string.not_found_net);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            btn.setText(R.string.alert_network_checksetting_btn_text);
        }

        view.findViewById(R.id.main).setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * FragmentPagerAdapter keeps fragments it has created in the FragmentManager, so getItem runs
     * once per position while that fragment is held, not on every page change.
     */
    class MyAdatper extends FragmentPagerAdapter {

        public MyAdatper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DailyGrammarTestFragment fragment = new DailyGrammarTestFragment();
            fragment.setIndex(position + 1);
            // Each page gets its 1-based index, the total count at creation, this activity as the
            // next-page listener and the bean at its position; grammarId travels in the arguments
            // Bundle.
            fragment.setCount(list.size());
            fragment.setOnNextInterface(DailyGrammarTestActivity.this);
            fragment.setQuestionBean(list.get(position));
            Bundle bundle = new Bundle();
            bundle.putString("grammarId", grammarId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
