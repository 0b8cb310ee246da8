/*
 * Shows the questions and options of one reading section, passed serialized as "data" in the
 * intent, as a single flat list. A mode extra picks the behaviour: 2 is review, where each
 * question has an analysis button and options are colored right or wrong with clicks disabled; any
 * other value lets the user pick answers. Choices live in userChoices, keyed by question number.
 * Each click writes through DBManage, and onResume reloads the map from the database and refreshes
 * the list. onCreate attaches the adapter before initData builds items, so every refreshList call
 * reaches a live adapter.
 */
package com.velberia.exam;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.ExamOptionLayout;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamReadingQuestionActivity extends BaseActivity {

    private static final String TAG = "ReadingQuestion";
    private PassageListViewAdapter adapter;

    private int examId;
    /**
     * Deserialized from the intent; if the extra is absent it stays null and the list stays empty.
     */
    private ExamReadingFragment.ReadingSectionC sectionC;
    private ListView passageListView;
    private String examTitle;
    /**
     * Flattened rows: each ReadingQuestionB is followed directly by its options, in the iteration
     * order of sectionC.questions.
     */
    private List<Object> items = new ArrayList<>();
    private Context mContext;
    /**
     * Question number to the seq of the chosen option. A missing key means the question is
     * unanswered.
     */
    private Map<Integer, String> userChoices = new HashMap<>();
    /**
     * 2 means review mode; the default of 1 and any other value mean answering mode.
     */
    private int mMode = 1;

    /**
     * True only when the stored choice for this option's question equals this option's seq. For
     * example, if question 3 holds "B", option B of question 3 is true and option C is false.
     */
    private boolean isUserChoice(ExamReadingFragment.ReadingOption op) {
        if (userChoices.get(op.questionNumber) != null) {
            String choice = userChoices.get(op.questionNumber);
            return !Utils.isNull2(choice) && choice.equals(op.seq);
        }
        return false;
    }

    /**
     * Any stored value, whichever option it is, counts as answered.
     */
    private boolean hasFinished(int number) {
        return userChoices.get(number) != null;
    }

    /**
     * Clicking works as a toggle. Clicking the chosen option again clears it and saves an empty
     * choice. Clicking another option replaces the choice. For example, with question 3 on "A", a
     * click on "B" stores and saves "B"; a second click on "B" removes the key and saves "".
     */
    private void onOptionClicked(ExamReadingFragment.ReadingOption op) {
        String rightAnswer = op.rightAnswer;
        if (isUserChoice(op)) {
            userChoices.remove(op.questionNumber);
            // The database row is overwritten with an empty choice rather than deleted, and still
            // carries the right answer.
            DBManage.getInstance(mContext).saveExamUserChoice(examId, op.questionNumber, "READING", rightAnswer, "");
        } else {
            userChoices.put(op.questionNumber, op.seq);
            DBManage.getInstance(mContext).saveExamUserChoice(examId, op.questionNumber, "READING", rightAnswer, op.seq);
        }
        // Every row is rebound so highlight states follow the new choice.
        refreshList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.exam_readding_passage_activity_layout);

        // 获取的试卷id
        examId = getIntent().getIntExtra("exam_id", -1);
        // Default 1 selects answering mode when no mode extra is given.
        mMode = getIntent().getIntExtra("mode", 1);

        examTitle = getIntent().getStringExtra("exam_title");
        if (Utils.isNull2(examTitle)) {
            examTitle = "Passage";
        }

        sectionC = (ExamReadingFragment.ReadingSectionC) getIntent().getSerializableExtra("data");

        Log.d(TAG, "examId:" + examId);
        Log.d(TAG, "sectionC:" + sectionC);
        Log.d(TAG, "examTitle:" + examTitle);

        setTitle(examTitle);
        setTitleName("exam_passage_all");

        if (Utils.needTranslucentStatusBar()) {
            //填充透明状态
            View fitSystemPadding = findViewById(R.id.status_bar_placeholder);
            if(fitSystemPadding !=null){
                int statusBarHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams para=(RelativeLayout.LayoutParams)fitSystemPadding.getLayoutParams();
                para.height =statusBarHeight;
                fitSystemPadding.setVisibility(View.VISIBLE);
            }
        }

        passageListView = (ListView) findViewById(R.id.exam_passage_listview);
        adapter = new PassageListViewAdapter(this);
        // The adapter must exist before initData, whose refreshList skips notification while
        // adapter is null.
        passageListView.setAdapter(adapter);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to this screen, so choices saved elsewhere for
        // this exam show up. Each row is read as question number at index 0 and chosen seq at
        // index 2.
        List<Object[]> userChoicesList = DBManage.getInstance(mContext).getExamUserChoices(examId);
        // Cleared first so choices no longer in the database do not linger.
        userChoices.clear();
        for (Object[] item : userChoicesList) {
            userChoices.put((Integer) item[0], (String) item[2]);
        }

        refreshList();
    }

    private void initData() {
        // With no section data, items is left as it is, which is empty at this point.
        if (sectionC != null) {
            // Cleared so a repeated call does not duplicate rows.
            items.clear();
            for (Map.Entry<ExamReadingFragment.ReadingQuestionB, List<ExamReadingFragment.ReadingOption>>
                    entry : sectionC.questions.entrySet()) {

                ExamReadingFragment.ReadingQuestionB question = entry.getKey();
                items.add(question);

                List<ExamReadingFragment.ReadingOption> options = entry.getValue();
                for (ExamReadingFragment.ReadingOption option : options) {
                    items.add(option);
                }
            }

        }

        Log.d(TAG, "items.size:" + items.size());

        refreshList();
    }

    /**
     * Safe to call before the adapter exists; it simply does nothing then.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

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
        public int getItemViewType(int position) {
            // Separate types keep ListView from handing a question row's view to an option row, or
            // the reverse. This matters because getView reuses convertView without checking its
            // layout.
            Object item = getItem(position);
            if (item instanceof ExamReadingFragment.ReadingQuestionB) {
                return 0;
            } else if (item instanceof ExamReadingFragment.ReadingOption) {
                return 1;
            }
            return 2; // 未知类型
        }

        @Override
        public int getViewTypeCount() {
            // Must be larger than the highest type returned above, which is 2.
            return 3; // 总共三种不同类型的布局
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);

            if (item instanceof ExamReadingFragment.ReadingQuestionB) {

                View convertViewInner;
                if (convertView != null) {
                    convertViewInner = convertView;
                } else {
                    convertViewInner = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_question_b_layout, null);
                }
                final ExamReadingFragment.ReadingQuestionB questionB = (ExamReadingFragment.ReadingQuestionB) item;

                TextView content = (TextView) convertViewInner.findViewById(R.id.exam_reading_question_text);
                content.setText(questionB.questionText);
                TextView number = (TextView) convertViewInner.findViewById(R.id.exam_reading_question_number);
                number.setText("Q. " + questionB.number);

                final View answerTv = convertViewInner.findViewById(R.id.exam_reading_question_answer);
                // In review mode the analysis button is shown and opens a popup with the
                // question's analysis.
                if (mMode == 2) {

                    answerTv.setVisibility(View.VISIBLE);
                    answerTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Both the right answer and the analysis are needed before the popup
                            // opens; otherwise a toast names the question number.
                            if (Utils.isNull2(questionB.rightAnswer)) {
                                KToast.show(mContext, "试题格式错误,没有" + questionB.number + "题答案,请重新打开");
                                return;
                            }
                            if (Utils.isNull2(questionB.analysisText)) {
                                KToast.show(mContext, "试题格式错误,没有" + questionB.number + "题分析,请重新打开");
                                return;
                            }

                            NoticeWindow mNoticeWindow = new NoticeWindow();
                            int[] aLocation = new int[2];
                            answerTv.getLocationInWindow(aLocation);
                            try {
                                mNoticeWindow.initWindow(aLocation[0], aLocation[1], mContext, questionB.analysisText, answerTv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    // The button stays hidden while answering.
                    answerTv.setVisibility(View.GONE);
                }

                return convertViewInner;
            } else if (item instanceof ExamReadingFragment.ReadingOption) {
                View convertViewInner;
                if (convertView != null) {
                    convertViewInner = convertView;
                } else {
                    convertViewInner = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_option_layout, null);
                }

                final ExamReadingFragment.ReadingOption readingOption = (ExamReadingFragment.ReadingOption) item;
                ExamOptionLayout optionLayout = (ExamOptionLayout) convertViewInner.findViewById(R.id.exam_reading_option_layout);
                // The background is reset before text and state are applied, so a recycled row
                // drops its previous highlight.
                optionLayout.setInit(mContext);//刷新控件的背景
                TextView text = (TextView) optionLayout.findViewById(R.id.exam_reading_option_text);
                text.setText(readingOption.optionText);
                // Shows the user's current pick; in review mode the chain below sets the
                // background again.
                if (isUserChoice(readingOption)) {
                    optionLayout.setSelected(mContext);
                } else {
                    optionLayout.setInit(mContext);
                }

                optionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionClicked(readingOption);
                    }
                });

                // Review coloring, traced for right answer "C". If the user chose "B", option B is
                // wrong, option C is right but not chosen, and the rest are plain. If the user
                // chose "C", option C is right. If the question is unanswered, option C gets the
                // not-finished style.
                if (mMode == 2) {
                    if (readingOption.rightAnswer == null) {
                        // Raised on each bind of an option whose question has no right answer, so
                        // the toast can repeat as rows scroll.
                        KToast.show(mContext, "试题格式错误,没有" + readingOption.questionNumber + "题答案,请重新打开");
                        optionLayout.setInit(mContext);//刷新控件的背景
                    } else if (hasFinished(readingOption.questionNumber)
                            && isUserChoice(readingOption) && readingOption.seq.equals(readingOption.rightAnswer)) {//做了该题而且选的是正确答案
                        optionLayout.setRight(mContext);//刷新控件的背景
                    } else if (hasFinished(readingOption.questionNumber)
                            && isUserChoice(readingOption) && !(readingOption.seq.equals(readingOption.rightAnswer))) {//做了该题而且选的是错的
                        optionLayout.setWrong(mContext);//刷新控件的背景
                    } else if (hasFinished(readingOption.questionNumber) && (readingOption.seq.equals(readingOption.rightAnswer))) {//这道题自己没选但这是正确答案
                        optionLayout.setNotSelectRight(mContext);//刷新控件的背景
                    } else if (!hasFinished(readingOption.questionNumber) && (readingOption.seq.equals(readingOption.rightAnswer))) {//没做该题而且该选项是对的
                        optionLayout.setNotFinish(mContext);//刷新控件的背景
                    } else {
                        optionLayout.setInit(mContext);//刷新控件的背景
                    }
                    // Review mode removes the click handler set above, so answers cannot change.
                    optionLayout.setOnClickListener(null);
                } else {
                    // Answering mode: the row shows whether it is picked and stays clickable.
                    if (isUserChoice(readingOption)) {
                        optionLayout.setSelected(mContext);
                    } else {
                        optionLayout.setInit(mContext);
                    }
                    optionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onOptionClicked(readingOption);
                        }
                    });
                }

                return convertViewInner;
            }

            // A row of an unknown type returns the recycled view unchanged.
            return convertView;
        }

    }

}
