/*
 * Shows one reading section's questions and their options in a single list, lets the user pick at
 * most one option per question, and hands the picks back to the caller as JSON when the activity
 * finishes. onCreate reads the Intent extras into sectionC, rightAnawerMap and userChoices, and
 * initData flattens sectionC into items. The adapter draws each item by its type, and option
 * clicks change userChoices and then redraw the list. The adapter must exist before initData runs
 * so that its refresh reaches the list. Mode 2 shows answers and analysis and blocks picking; any
 * other mode grades picks against rightAnawerMap.
 */
package com.velberia.cet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.cet.CetReadingFragment.ReadingOption;
import com.velberia.cet.CetReadingFragment.ReadingQuestionB;
import com.velberia.cet.CetReadingFragment.ReadingSectionC;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.ExamOptionLayout;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CetReadingQuestionActivity extends BaseActivity {

    private static final String TAG = "ReadingQuestion";
    private ListView passageListView;
    /**
     * Flat render order: each question header is followed directly by its options, so list
     * positions map one-to-one onto these objects.
     */
    private List<Object> items = new ArrayList<>();//ReadingQuestionB and ReadingOption
    private int examId;
    private String cetTitle;
    private CetReadingFragment.ReadingSectionC sectionC;
    private PassageListViewAdapter adapter;
    /**
     * Key is the question number and the value is the chosen option's seq; a missing key means the
     * question is unanswered.
     */
    private Map<Integer, String> userChoices = new HashMap<>();//questionNumberOptionSeq
    private Context mContext;
    /**
     * Question number mapped to the trimmed correct seq, used for grading only outside mode 2.
     */
    private Map<Integer, String> rightAnawerMap = new HashMap<>();
    /**
     * Mode 2 is the answer-review mode; every other value, including this default of 1, is the
     * answering mode.
     */
    private int mMode = 1;

    /**
     * True only when the stored seq for the option's question equals this option's seq; a missing
     * or null entry gives false.
     */
    private boolean isUserChoice(ReadingOption option) {
        if (userChoices.get(option.questionNumber) != null) {
            String userChoiceSeq = userChoices.get(option.questionNumber);
            if (!Utils.isNull2(userChoiceSeq)) {
                if (userChoiceSeq.equals(option.seq)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Only checks for a key, so any stored entry counts as finished, whatever its value.
     */
    private boolean hasFinished(int questionNumber){
        if(userChoices.get(questionNumber)!=null){
            return true;
        }
        return false;
    }
    /**
     * Tapping the chosen option clears the question, and tapping any other option replaces the
     * pick. For example, with {3:"B"}, tapping B of Q3 empties the entry, while tapping C gives
     * {3:"C"}.
     */
    private void onOptionClicked(ReadingOption readingOption) {
        String rightAnwer = readingOption.rightAnswer;
        if (isUserChoice(readingOption)) {
            userChoices.remove(readingOption.questionNumber);
        } else {
            userChoices.put(readingOption.questionNumber, readingOption.seq);
        }
        refreshList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.cet_readding_passage_activity_layout);
        // Missing extras fall back to -1 for the id and to mode 1.
        examId = getIntent().getIntExtra("exam_id", -1);
        mMode = getIntent().getIntExtra("mode", 1);
        cetTitle = getIntent().getStringExtra("exam_title");
        if (Utils.isNull2(cetTitle))
            cetTitle = "Passage";
        sectionC = (ReadingSectionC) getIntent().getSerializableExtra("data");
        setTitle(cetTitle);
        String ranthWer = getIntent().getStringExtra("rightAnswer");
        try {
            // Expects an object keyed by question number, so {"3":" B "} becomes 3 mapped to "B".
            // A non-numeric key or bad JSON throws into the catch, and only the keys read before
            // that point stay in the map.
            JSONObject json = new JSONObject(ranthWer);
            rightAnawerMap.clear();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                rightAnawerMap.put(Integer.valueOf(next), json.getString(next).trim());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setTitleName("exam_passage_all");

        if (Utils.needTranslucentStatusBar()) {
            View placeHolder = findViewById(R.id.status_bar_placeholder);
            if (placeHolder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                // The placeholder is only shown when it exists and a translucent status bar is
                // needed.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeHolder.getLayoutParams();
                params.height = statusBarHeight;
                placeHolder.setVisibility(View.VISIBLE);
            }
        }
        passageListView = (ListView) findViewById(R.id.exam_passage_listview);
        // The adapter is set before the choices load and before initData, so the list can be
        // refreshed from the start.
        adapter = new PassageListViewAdapter(this);
        passageListView.setAdapter(adapter);
        String answer = getIntent().getStringExtra("answer");
        try {
            // Restores earlier picks from an array such as [{"question":3,"answer":"C"}]. A parse
            // error stops the loop, but the entries already read are kept.
            JSONArray json = new JSONArray(answer);
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);
                userChoices.put(obj.getInt("question"), obj.getString("answer"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume so the row states match userChoices.
        refreshList();
    }

    private void initData() {
        if (sectionC != null) {
            // Clearing first keeps a repeat call from adding each question twice. Headers and
            // options follow the order of the map's entry set.
            items.clear();
            Map<ReadingQuestionB, List<ReadingOption>> questions = sectionC.questions;
            for (Map.Entry<ReadingQuestionB, List<ReadingOption>> entry : questions.entrySet()) {
                ReadingQuestionB key = entry.getKey();
                List<ReadingOption> value = entry.getValue();
                items.add(key);
                for (ReadingOption onpt : value) {
                    items.add(onpt);
                }
            }
        }
        Log.d(TAG, "items.size:" + items.size());
        refreshList();
    }

    private void refreshList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        JSONArray array = new JSONArray();
        // Builds the same array format that onCreate reads from the "answer" extra, so a later
        // launch can restore these picks. A question cleared by a second tap is left out.
        for (int question : userChoices.keySet()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("question", question);
                obj.put("answer", userChoices.get(question));
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("answer", array.toString());
        setResult(Activity.RESULT_OK, intent);
        // The result is set before super.finish so the caller receives it.
        super.finish();
    }

    /**
     * Reads straight from items instead of its own storage, which is why the super constructor
     * gets only a context and a zero resource.
     */
    class PassageListViewAdapter extends ArrayAdapter {

        public PassageListViewAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // Three types let the ListView hand back only a recycled row of the same type, so
            // getView inflates only when convertView is null.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof ReadingQuestionB) {
                return 0;
            } else if (item instanceof ReadingOption) {
                return 1;
            }
            // Type 2 is for any object that is neither a header nor an option.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Object item = getItem(position);
            if (item instanceof ReadingQuestionB) {// Question Header
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cet_reading_question_b_layout, null);
                }

                final ReadingQuestionB b = (ReadingQuestionB) item;
                ((TextView) convertView.findViewById(R.id.exam_reading_question_text)).setText(b.questionText);
                ((TextView) convertView.findViewById(R.id.exam_reading_question_number)).setText("Q. " + b.number);
                final View answerTv = convertView.findViewById(R.id.exam_reading_question_answer);
                // The answer view appears only in mode 2. Its click shows an error toast if the
                // question has no answer or no analysis. Otherwise it opens a NoticeWindow with
                // the analysis at the view's position in the window.
                if (mMode == 2) {
                    answerTv.setVisibility(View.VISIBLE);
                    answerTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(Utils.isNull2(b.rightAnswer)){
                                KToast.show(mContext,"试题格式错误,没有"+b.number+"题答案,请重新打开");
                                return;
                            }
                            if(Utils.isNull2(b.analysisText)){
                                KToast.show(mContext,"试题格式错误,没有"+b.number+"题分析,请重新打开");
                                return;
                            }
                            NoticeWindow nWindow = new NoticeWindow();
                            int[] location = new int[2];
                            answerTv.getLocationInWindow(location);
                            try {
                                nWindow.initWindow(location[0], location[1],
                                         mContext, b.analysisText, answerTv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    answerTv.setVisibility(View.GONE);
                }

            } else if (item instanceof ReadingOption) {// Option
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cet_reading_option_layout, null);
                }
                final ReadingOption option = (ReadingOption) item;
                ExamOptionLayout mainLayout = (ExamOptionLayout) convertView.findViewById(R.id.exam_reading_option_layout);
                // Resets the recycled row's look before it is styled for this option.
                mainLayout.setInit(mContext);
                TextView optionText = (TextView) mainLayout.findViewById(R.id.exam_reading_option_text);
                optionText.setText(option.optionText);
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionClicked(option);
                    }
                });
                // In review mode the row's state comes from option.rightAnswer, checked in order.
                // Take Q3 with right answer "B" and the user's pick "C": row B gets
                // setNotSelectRight and row C gets setWrong. If Q3 is unanswered, row B gets
                // setNotFinish and the rest get setInit.
                if (mMode == 2) {
                    if (option.rightAnswer == null) {
                        KToast.show(mContext,"试题格式错误,没有"+option.questionNumber+"题答案,请重新打开");
                        mainLayout.setInit(mContext);
                    } else if (hasFinished(option.questionNumber) && isUserChoice(option) && option.seq.equals(option.rightAnswer)) {// 用户选中，并选对了
                        mainLayout.setRight(mContext);
                    } else if ( hasFinished(option.questionNumber) && isUserChoice(option) && !option.seq.equals(option.rightAnswer)) {// 用户选中，但选错了
                        mainLayout.setWrong(mContext);
                    } else if (hasFinished(option.questionNumber) && option.seq.equals(option.rightAnswer)) {// 用户未选中，但是正确答案
                        mainLayout.setNotSelectRight(mContext);
                    } else if ( !hasFinished(option.questionNumber) && option.seq.equals(option.rightAnswer)) {//未完成，默认显示正确答案
                        mainLayout.setNotFinish(mContext);
                    } else {
                        mainLayout.setInit(mContext);
                    }
                    // Removes the listener set above, so review rows cannot change userChoices.
                    mainLayout.setOnClickListener(null);
                } else {
                    if (isUserChoice(option)) {
                        // In answering mode the grade comes from rightAnawerMap, not from the
                        // option itself. If that map has no entry for the question, a chosen
                        // option shows as wrong.
                        String staticAnswer = rightAnawerMap.get(option.questionNumber);
                        if (!TextUtils.isEmpty(option.seq) && option.seq.equals(staticAnswer)) {
                            mainLayout.setRight(mContext);
                        } else {
                            mainLayout.setWrong(mContext);
                        }
                    } else {
                        mainLayout.setInit(mContext);
                    }
                    // The listener is set again on each bind because a recycled row may have lost
                    // it in review mode.
                    mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onOptionClicked(option);
                        }
                    });
                }
            }
            return convertView;
        }
    }
}
