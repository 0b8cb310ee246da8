/*
 * Shows one multiple-choice grammar question built from a JSON string, records which options the
 * user picks, and writes those picks and the correct answers to the database. createInstance puts
 * the JSON, position and total into fields and into the argument Bundle, and onCreate reads them
 * back. onCreateView parses the JSON, collects the answerIndex of each option with isRight == 1,
 * fills the header, question, explanation and translation views through the base class, and adds
 * one ChoiceOptionLayout per option. onResume reloads and repaints the saved answer and onPause
 * saves it, while toUserMode and toAnswerCheckMode repaint every option for answering or for
 * showing results.
 */
package com.velberia.grammar;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.comui.ChoiceOptionLayout;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GbChoiceFragment extends GbQuestionBaseFragment {
    private static final String TAG = "GbChoiceFragment";

    /**
     * Option text sizes in sp, one row per saved text size level; onChangeTextSizeRefresh reads
     * column 1 of the row, so level 2 gives 14 sp.
     */
    public int[][] chioceTextSizes = {
            {10, 10},
            {12, 12},
            {14, 14},
            {17, 17},
            {20, 20},
            {24, 24},
    };

    /**
     * Option array from the question JSON's list key; when it is null no option views are built
     * and every refresh loop below does nothing.
     */
    private JSONArray optJSONArray;
    /**
     * answerIndex values of the options whose isRight is 1, in JSON order; its size caps how many
     * options the user can keep selected.
     */
    private List<String> rightAnswerIndexs;
    /**
     * answerIndex values the user chose, newest first; joined with commas for the database and
     * rebuilt from the stored string in onResume.
     */
    private List<String> userSelection;
    private LinearLayout optionsLayout;
    /**
     * Option views in the same order as optJSONArray, so index i in both lists refers to the same
     * option.
     */
    private List<ChoiceOptionLayout> mOptionViewList;
    /**
     * True once the user has picked an option or a saved answer was loaded; it gates the
     * first-pick tip animation and is passed, negated, to refreshAnswerView in user mode.
     */
    private boolean useSelected = false;
    private String jsonStr = "";

    /**
     * Fields are set directly for immediate use, and the same values go into the argument Bundle
     * so onCreate can restore them if the system rebuilds the fragment; gbQuestionListFragment is
     * not stored in the Bundle.
     */
    public static GbChoiceFragment createInstance(String jsonStr, int size, int total, GbQuestionListFragment gbQuestionListFragment) {
        Log.d(TAG, "createInstance: ...." + jsonStr + ", position:" + size + ", gbQuestionListFragment:" + gbQuestionListFragment);
        GbChoiceFragment fragment = new GbChoiceFragment();
        fragment.jsonStr = jsonStr;
        fragment.position = size;
        fragment.total = total;
        fragment.gbQuestionListFragment = gbQuestionListFragment;
        Bundle args = new Bundle();
        args.putString("json", jsonStr);
        args.putInt("pos", size);
        args.putInt("total", total);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The lists are created here so they are non-null before onCreate, onResume or any click uses
     * them.
     */
    public GbChoiceFragment() {
        rightAnswerIndexs = new ArrayList<>();
        userSelection = new ArrayList<>();
        mOptionViewList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bundle values win over the fields, and each getter falls back to the current field value
        // when its key is absent.
        Bundle args = getArguments();
        if (args != null) {
            jsonStr = args.getString("json", jsonStr);
            position = args.getInt("pos", position);
            total = args.getInt("total", total);
        }
        Log.d(TAG, "onCreate: ...." + jsonStr + ", this:" + this);
        super.onCreate(savedInstanceState);
    }

    // 查询用户选择的标准答案索引
    private List<String> getUserSelection() {
        // Splits the stored comma-joined answer back into indices, e.g. "B,A" gives [B, A],
        // keeping the newest-first order updateDbStatus wrote; questionStatus must already be
        // loaded, which onResume does just before calling this.
        List<String> answerIndexs = new ArrayList<>();
        String ss = questionStatus.userAnswer;
        if (Utils.isNull(ss)) {
            return answerIndexs;
        }
        String[] split = ss.split(",");
        if (split != null) {
            for (String s : split) {
                answerIndexs.add(s);
            }
        }
        return answerIndexs;
    }

    @Override
    public void onPause() {
        Log.d(TAG, position + " onPause: ..." + this);
        super.onPause();
        // Saving after the base onPause stores the selection whenever the fragment leaves the
        // foreground, e.g. when paging to another question.
        updateDbStatus();
    }

    /**
     * Joins both lists with commas, e.g. userSelection [C, A] and rightAnswerIndexs [A, C] give
     * "C,A" and "A,C", and stores them with the current mode under book, section and question
     * index; the final argument is always 1.
     */
    public void updateDbStatus() {
        String sAnswer = "";
        for (String str : userSelection) {
            if (sAnswer.length() > 0) {
                sAnswer += ",";
            }
            sAnswer = sAnswer + str;
        }

        String sCorrect = "";
        for (String str : rightAnswerIndexs) {
            if (sCorrect.length() > 0) {
                sCorrect += ",";
            }
            sCorrect = sCorrect + str;
        }

        DBManage.getInstance(mContext).updateGrammarBookQuestionUserAnswer(getBookId(), getSectionNumber(), qIndex, sAnswer, sCorrect, mMode, 1);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "position:" + position + ", qIndex:" + qIndex + ", onResume: ..." + this);
        super.onResume();
        // Without a question index there is no database key, so the in-memory selection is kept
        // and only repainted.
        if (!Utils.isNull(qIndex)) {
            questionStatus = DBManage.getInstance(mContext).getGrammarBookQuestionStatus(getBookId(), getSectionNumber(), qIndex);
            userSelection = getUserSelection();
            // A non-empty saved answer counts as already selected, so the first-pick tip animation
            // is not played again.
            useSelected = userSelection.size() > 0;
        }
        Log.d(TAG, "position:" + position + ", qIndex:" + qIndex + ",onResume: userSelection:" + userSelection + ", useSelected:" + useSelected);

        // Needs mOptionViewList to hold a view per option, which onCreateView fills before
        // onResume runs.
        refreshOptionsStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: this:" + this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Parsing comes before inflation because initData fills qIndex, requirements and the
        // content lists that the header and layout setup below read.
        if (!Utils.isNull(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);

                initData(json);

                optJSONArray = json.optJSONArray("list");
                // Cleared so that another onCreateView on the same instance does not add the
                // correct answers twice.
                this.rightAnswerIndexs.clear();
                boolean hasRightAnswer = false;
                if (optJSONArray != null) {
                    //   判断每个选项的正确性
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        JSONObject object = (JSONObject) optJSONArray.get(i);
                        int isRight = 	object.optInt("isRight");
                        String answerIndex = object.optString("answerIndex");

                        if (isRight == 1) {
                            this.rightAnswerIndexs.add(answerIndex);
                            hasRightAnswer = true;
                        }
                    }

                    // 检查数据格式
                    if (!hasRightAnswer && Utils.isTesting()) {
                        throw new RuntimeException("格式错误, 选择题没有给出正确答案. questionIndex:" + qIndex);
                    }
                } else {
                    // 检查数据格式
                    if (Utils.isTesting()) {
                        throw new RuntimeException("格式错误, 选择题的选项为空. questionIndex:" + qIndex);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onCreate: ", e);
            }

        }


        mView = inflater.inflate(R.layout.gm_choice_view_layout, container, false);

        Log.d(TAG, "onCreateView: ..." + this);

        contentSv= (ScrollView) mView.findViewById(R.id.content_sv);
        // Returning false leaves the ScrollView's own scrolling in place; each finger lift also
        // toggles the top and bottom bars.
        contentSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        toggleTopBottomViewShowState();
                        break;
                    }

                }
                return false;
            }
        });
        optionsLayout = (LinearLayout) mView.findViewById(R.id.question_options_layout);


        // The header texts rely on initData having set qIndex and requirements above.
        chapterNoTv  = (TextView) mView.findViewById(R.id.chapter_no_tv);
        chapterNoTv.setText(getSectionName());
        chapterDescTv  = (TextView) mView.findViewById(R.id.chapter_desc_tv);
        chapterDescTv.setText(requirements + getSeqDesc());
        qIndexTv = (TextView) mView.findViewById(R.id.question_number_tv);
        qIndexTv.setText("Q. " + qIndex);
        questionContentLayout = (LinearLayout) mView.findViewById(R.id.question_text_ll);
        initQuestionContentLayout();

        answerLayout = (LinearLayout) mView.findViewById(R.id.question_explain_layout);
        // Explanation and translation start hidden; the answer-check mode makes them visible.
        answerLayout.setVisibility(View.GONE);
        initAnswerLayout();

        transLayout = (LinearLayout) mView.findViewById(R.id.question_translation_rl);
        transLayout.setVisibility(View.GONE);
        initTransLayout();

        Log.d(TAG, qIndex + " onCreateView: this:" + this + ", answerLayout:" + answerLayout);

        // Options are built last, so mOptionViewList is filled before onResume calls
        // refreshOptionsStatus.
        initOptions();
        return mView;
    }

    /**
     * Creates one ChoiceOptionLayout per JSON option, pads its top with the option margin
     * dimension, adds it to optionsLayout at full width and records it in mOptionViewList; each
     * click handler captures that option's answerIndex and position.
     */
    private void initOptions() {
        if (optJSONArray != null) {
            try {
                mOptionViewList.clear();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject object = (JSONObject) optJSONArray.get(i);
                    int isRight = 	object.optInt("isRight");
                    final String answerIndex = object.optString("answerIndex");
                    String answerOption = object.optString("answerOption");
                    ChoiceOptionLayout choiceOptionLayout = new ChoiceOptionLayout(mContext);
                    choiceOptionLayout.setPadding(choiceOptionLayout.getPaddingLeft(),
                            mContext.getResources().getDimensionPixelOffset(R.dimen.exam_listen_choice_question_answer_margin_top),
                            choiceOptionLayout.getPaddingRight(), choiceOptionLayout.getPaddingBottom());
                    // Copied into a final local so the anonymous click listener can capture the
                    // loop index.
                    final int optionIndex = i;
                    choiceOptionLayout.findViewById(R.id.option_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "onClick: .... v:" + v);
                            updateSelectAnswerData(choiceOptionLayout, answerIndex, optionIndex);
                        }
                    });
                    optionsLayout.addView(choiceOptionLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mOptionViewList.add(choiceOptionLayout);

                    choiceOptionLayout.setData(answerIndex, answerOption);
                }
            } catch (JSONException e) {
                Log.e(TAG, "initOptions: ", e);
            }
        }
    }

    /**
     * Marks an option selected exactly when its answerIndex is in userSelection, pairing views and
     * JSON entries by position i; correctness is not shown in this state.
     */
    private void refreshOptionsStatus() {
        Log.d(TAG, "refreshOptionsStatus: userSelection:" + userSelection.toString());
        if (optJSONArray != null) {
            try {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject object = (JSONObject) optJSONArray.get(i);
                    int isRight = 	object.optInt("isRight");
                    String answerIndex = object.optString("answerIndex");
                    String answerOption = object.optString("answerOption");
                    ChoiceOptionLayout choiceOptionLayout = mOptionViewList.get(i);
                    if (userSelection.contains(answerIndex)) {
                        choiceOptionLayout.setSelectedState(true);
                    } else {
                        choiceOptionLayout.setSelectedState(false);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "initOptions: ", e);
            }
        }
    }

    /**
     * Adds the tapped option at the front of userSelection, then trims the list to the number of
     * correct answers so the oldest picks drop off. Example with one correct answer: [A] plus a
     * tap on B gives [B, A], trimmed to [B]; with two correct answers the same tap keeps [B, A].
     * Tapping an option that is already selected changes nothing, so this method never deselects.
     */
    private void updateSelectAnswerData(ChoiceOptionLayout choiceOptionLayout, final String answerIndex, final int optionIndex) {
        Log.d(TAG, "updateSelectAnswerData: use select:" + answerIndex);
        // The tip animation plays only on the very first pick in answering mode, when no saved or
        // current selection exists.
        if (!useSelected && mMode == MODE_USER && userSelection.size() == 0) {
            gbQuestionListFragment.playCheckAnswerTipAnimation();
        }
        useSelected = true;
        // The key is getSaveTag() + "selected" + qIndex, so qIndex appears twice in it.
        Utils.saveInteger(mContext, getSaveTag() + "selected" + qIndex, 1);


        if (!userSelection.contains(answerIndex)) {
            userSelection.add(0, answerIndex);
        }

        // When no correct answer was found, rightAnswerIndexs is empty and this trim leaves an
        // empty selection.
        if (userSelection.size() > rightAnswerIndexs.size()) {
            userSelection = userSelection.subList(0, rightAnswerIndexs.size());
        }

        refreshOptionsStatus();
    }

    /**
     * Reads the same level key as the base class, lets the base resize the header and content,
     * then sets each option's answer_content text to column 1 of chioceTextSizes for that level.
     */
    @Override
    public void onChangeTextSizeRefresh() {
        int sizeLevel = Utils.getInteger(mContext, "ebook_reading_text_size_level", 2);
        Log.d(TAG, "onChangeTextSizeRefresh: sizelevel:" + sizeLevel);
        super.onChangeTextSizeRefresh();
        // Covers calls made before onCreateView has found the options layout.
        if (optionsLayout == null) {
            return;
        }
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View optionView = optionsLayout.getChildAt(i);
            TextView option = (TextView) optionView.findViewById(R.id.answer_content);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, chioceTextSizes[sizeLevel][1]);
        }

    }

    /**
     * Saves first when asked, then repaints each option for answering: the selected state comes
     * from userSelection, refreshAnswerView gets false as its first argument, and its last
     * argument is true only while nothing has been selected.
     */
    @Override
    public void toUserMode(boolean needSave) {
        super.toUserMode(needSave);

        if (needSave) {
            updateDbStatus();
        }
        Log.d(TAG, qIndex + " toAnswerCheckMode: ...useSelected:" + useSelected + ", userSelection:" + userSelection);
        if (optJSONArray != null) {
            try {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject object = (JSONObject) optJSONArray.get(i);
                    int isRight = 	object.optInt("isRight");
                    String answerIndex = object.optString("answerIndex");
                    String answerOption = object.optString("answerOption");
                    ChoiceOptionLayout choiceOptionLayout = mOptionViewList.get(i);
                    if (userSelection.contains(answerIndex)) {
                        choiceOptionLayout.setSelectedState(true);
                    } else {
                        choiceOptionLayout.setSelectedState(false);
                    }
                    choiceOptionLayout.refreshAnswerView(false,
                            isRight == 1,
                            userSelection.contains(answerIndex),
                            answerOption,
                            answerIndex,
                            !useSelected);
                }
            } catch (JSONException e) {
                Log.e(TAG, "initOptions: ", e);
            }
        }
        if (answerLayout != null) {
            answerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The base call can return early when the fragment has no activity or is detached, leaving
     * mMode unchanged, yet this override still shows the explanation, saves and repaints.
     */
    @Override
    public void toAnswerCheckMode(boolean needSave) {
        super.toAnswerCheckMode(needSave);
        if (answerLayout != null) {
            answerLayout.setVisibility(View.VISIBLE);
        }
        if (needSave) {
            updateDbStatus();
        }
        if (optJSONArray != null) {
            try {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject object = (JSONObject) optJSONArray.get(i);
                    int isRight = 	object.optInt("isRight");
                    String answerIndex = object.optString("answerIndex");
                    String answerOption = object.optString("answerOption");
                    ChoiceOptionLayout choiceOptionLayout = mOptionViewList.get(i);
                    if (userSelection.contains(answerIndex)) {
                        choiceOptionLayout.setSelectedState(true);
                    } else {
                        choiceOptionLayout.setSelectedState(false);
                    }
                    // Both the first and last arguments are true here, switching each option to
                    // the result display, with its isRight flag and the user's choice passed per
                    // option.
                    choiceOptionLayout.refreshAnswerView(true,
                    isRight == 1,
                    userSelection.contains(answerIndex),
                    answerOption,
                    answerIndex,
                    true);
                }
            } catch (JSONException e) {
                Log.e(TAG, "initOptions: ", e);
            }
        }
    }
}
