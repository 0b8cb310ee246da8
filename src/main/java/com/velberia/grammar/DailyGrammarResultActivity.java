/*
 * Shows a read-only review of one finished daily grammar attempt. onCreate reads grammarId and
 * attemptTime from the intent, builds the list and a footer view, and starts loadData, which sends
 * a signed GET and hands the reply to parseData. parseData fills the shared list with each
 * question's options, correct flags, analysis and translation, then marks the option the user
 * picked, and MyAdapter renders that list. The footer is attached only when the reply has a
 * recommend object, whose jumpType and jumpUrl the footer button opens; on failure showError
 * overlays a retry or settings panel, and onResume reloads once the network returns.
 */
package com.velberia.grammar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyGrammarResultActivity extends BaseActivity {
    private ListView listView;
    /**
     * Rows for MyAdapter; parseData appends to it and nothing here clears it.
     */
    private ArrayList<GrammarQuestionBean> list = new ArrayList<>();
    private MyAdapter adapter;
    private String grammarId;
    /**
     * grammarId and attemptTime arrive as string extras and are sent as text, so a missing extra
     * is sent as the text null.
     */
    private String attemptTime;
    /**
     * jumpType and jumpUrl stay 0 and null until a recommend object is parsed; the footer is
     * attached only at that point, so its button always sees parsed values.
     */
    private int jumpType;
    private String jumpUrl;
    private Button gotoBookStore;
    private View footerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_grammar_result_activity);
        grammarId = getIntent().getStringExtra("grammarId");
        attemptTime = getIntent().getStringExtra("attemptTime");
        setTitle(R.string.back);
        setTitleName("查看语法解析页");
        listView = (ListView) findViewById(R.id.list);
        // Inflated once and kept so parseData can add or remove this same instance as the list
        // footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.daily_grammar_result_footer_view,null);
        gotoBookStore = footerView.findViewById(R.id.goto_book_store);
        gotoBookStore.setOnClickListener(v->{
            Utils.urlJump(DailyGrammarResultActivity.this,jumpType,jumpUrl,"",-1);
        });
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // The loading overlay is shown before the request; both callbacks in loadData hide it
        // again.
        startLoad();
        loadData();
    }

    /**
     * Requests the stored attempt; signature is put last because it is derived from the map that
     * already holds every other param.
     */
    private void loadData() {
        LinkedHashMap<String,String> params = Utils.getCommonParams(this);
        params.put("grammarId", "" + grammarId);
        params.put("attemptTime", "" + attemptTime);
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, UrlConst.WRITE_URL + "/write/grammar/get/detail", Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                   .url(UrlConst.WRITE_URL + "/write/grammar/get/detail")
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
     * Only status 1 is read; any other status leaves list as it was, still refreshes the adapter
     * and shows no error. Fields are read with get methods, so a missing question field throws,
     * shows the error panel, and leaves any questions parsed before it in list.
     */
    private void parseData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int status = json.optInt("status");
            if (status == 1) {
                JSONObject messageObject = json.getJSONObject("message");
                JSONArray questionArray = messageObject.getJSONArray("question");
                for (int j = 0; j < questionArray.length(); j++) {
                    JSONObject item = questionArray.getJSONObject(j);
                    GrammarQuestionBean mQuestionBean = new GrammarQuestionBean();
                    mQuestionBean.mQuestionType = 0;
                    mQuestionBean.examID = 0;
                    mQuestionBean.mShowAnswer = true; //解析只会显示正确答案
                    JSONArray grammarAnswerVoArray = item.getJSONArray("grammarAnswerVoList");
                    ArrayList<String> answerList = new ArrayList<>();
                    ArrayList<Boolean> isSelectList = new ArrayList<>();
                    ArrayList<Boolean> isRightList = new ArrayList<>();
                    for (int i = 0; i < grammarAnswerVoArray.length(); i++) {
                        JSONObject grammarAnswer = grammarAnswerVoArray.getJSONObject(i);
                        answerList.add(grammarAnswer.getString("answerOption"));
                        isSelectList.add(false);
                        // optInt gives 0 when isRight is absent, so only an explicit 1 marks an
                        // option correct.
                        if (grammarAnswer.optInt("isRight") == 1) {
                            isRightList.add(true);
                        } else {
                            isRightList.add(false);
                        }
                    }
                    mQuestionBean.mAnswerList = answerList;
                    mQuestionBean.mCurrentSelects = isSelectList;
                    mQuestionBean.mRightAnswers = isRightList;
                    JSONObject grammarQuestions = item.getJSONObject("grammarQuestions");
                    mQuestionBean.mQuestionName = grammarQuestions.getString("questionsContent");
                    mQuestionBean.mQuestionNumber = grammarQuestions.getInt("questionsId");
                    mQuestionBean.questionsAnalyze = grammarQuestions.getString("questionsAnalyze");
                    mQuestionBean.questionsChinese = grammarQuestions.getString("questionsChinese");
                    list.add(mQuestionBean);
                }
                JSONObject userAnswerVo = messageObject.getJSONObject("userAnswer");
                JSONArray questionInfoList = userAnswerVo.getJSONArray("questionInfoList");
                // Entry j of questionInfoList is applied to list element j by position, not
                // matched by questionsId.
                for (int j = 0; j < questionInfoList.length(); j++) {
                    JSONObject questionInfo = questionInfoList.getJSONObject(j);
                    int questionValue = questionInfo.getInt("questionValue");
                    // Swaps the false at the chosen index for true. Example: questionValue 2 on
                    // four options gives false, false, true, false; the -1 that the test page
                    // sends for an unanswered question matches no index, so every option stays
                    // unselected.
                    for (int i = 0; i < list.get(j).mCurrentSelects.size(); i++) {
                        if (i == questionValue) {
                            list.get(j).mCurrentSelects.remove(i);
                            list.get(j).mCurrentSelects.add(i,true);
                        }
                    }
                }
                // isNull is true both for a missing key and for a JSON null, so either case leaves
                // no footer.
                if(!messageObject.isNull("recommend")){
                    JSONObject recommend = messageObject.optJSONObject("recommend");
                    gotoBookStore.setText(recommend.getString("title"));
                    jumpType = recommend.optInt("jumpType");
                    jumpUrl = recommend.getString("jumpUrl");
                    listView.addFooterView(footerView);
                }else {
                    listView.removeFooterView(footerView);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the error panel is showing and the network is back; hiding the panel
        // first stops the next resume from reloading again.
        if (Utils.isNetConnectNoMsg(DailyGrammarResultActivity.this)) {
            View v = findViewById(R.id.yd_alert_network);
            if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
                loadData();
                startLoad();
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
     * reloads, otherwise it opens system settings. Making the panel clickable lets it take taps
     * that would otherwise reach the views beneath it.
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
     * One row per question in list; recycled rows keep their earlier state, so each optional text
     * below sets its visibility in both branches.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DailyGrammarResultActivity.this).inflate(R.layout.daily_grammar_result_item, null);
            }
            GrammarQuestionBean item = list.get(position);

            // 题目选项
            GrammarChoiceQuestionView questionView = convertView.findViewById(R.id.question_view);
            questionView.setQuestionBean(item);

            // 题目
            TextView quesionTextView = convertView.findViewById(R.id.question_name);
            quesionTextView.setText(item.mQuestionName);

            // 题号
            TextView title = convertView.findViewById(R.id.question_title);
            // The number comes from the row position, not mQuestionNumber: position 0 shows Q.1.
            title.setText("Q." + (position + 1));

            // 语法解析
            TextView analyzeTextView = convertView.findViewById(R.id.question_message);
            if (!TextUtils.isEmpty(item.questionsAnalyze)) {
                analyzeTextView.setText(item.questionsAnalyze);
                analyzeTextView.setVisibility(View.VISIBLE);
            } else {
                analyzeTextView.setVisibility(View.GONE);
            }

            // 汉语翻译
            TextView translationTextView = convertView.findViewById(R.id.question_translation);
            if (!TextUtils.isEmpty(item.questionsChinese)) {
                translationTextView.setText(item.questionsChinese);
                translationTextView.setVisibility(View.VISIBLE);
            } else {
                translationTextView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
