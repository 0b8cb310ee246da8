/*
 * Builds the option rows for one listening exam choice question and writes the user's choices back
 * into the shared question bean. setQuestionBean must be called before any click: it stores the
 * bean and rebuilds one ExamChoiceAnswerView per option text, giving each row its letter, right
 * flag, current selection and whether the question was left unanswered. A click on a row flips its
 * entry in mCurrentSelects, clears the other options when mQuestionType is 0, rebuilds
 * userAnswerString and saves it through DBManage. The bean's mRightAnswers and mCurrentSelects are
 * read by option index and must be at least as long as the option list.
 */
package com.velberia.exam;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试选择题的布局
 */
public class ExamChoiceQuestionView extends LinearLayout {

    /**
     * TAG
     */
    private static final String TAG = ExamChoiceQuestionView.class.getSimpleName();

    /**
     * 选择题的答案view列表
     */
    private List<ExamChoiceAnswerView> mAnswerList;

    /**
     * 当前显示的题目数据
     */
    private ExamListenFragment.ExamQuestionBean mExamQuestionBean;

    /**
     * 当前题目的答案数据
     */
    private List<String> mAnswerArrays;

    private Context mContext;

    public ExamChoiceQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * This only leaves an empty list and no children; rows appear once setQuestionBean is called.
     */
    private void init() {
        if (mAnswerList == null) {
            mAnswerList = new ArrayList<ExamChoiceAnswerView>();
        }

        mAnswerList.clear();
        this.removeAllViews();

    }





    private Handler mHandler = new Handler();

    /**
     * 外部传入当前展示的题目数据，并且刷新展示
     * @param examQuestionBean 题目数据对象
     */
    public void setQuestionBean(ExamListenFragment.ExamQuestionBean examQuestionBean) {
        mExamQuestionBean = examQuestionBean;
        mAnswerArrays = examQuestionBean.mAnswerList;
        refreshCurrentView();
    }

    /**
     * 当前题目改变，刷新界面的展示
     */
    private void refreshCurrentView() {
        // Old rows are dropped first so that repeated calls for new questions do not stack
        // options.
        mAnswerList.clear();
        this.removeAllViews();

        this.setVisibility(VISIBLE);

        for (int answerID = 0; answerID < mAnswerArrays.size(); answerID++) {
            ExamChoiceAnswerView examChoiceAnswerView = new ExamChoiceAnswerView(
                mContext);
            // The index is copied into a final local so that each row's listener keeps its own
            // option index.
            final int j = answerID;
            examChoiceAnswerView.setLayoutOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSelectAnswerData(j);
                }
            });
            mAnswerList.add(examChoiceAnswerView);
            // Only the top padding is replaced, taken from a dimension resource, to space the rows
            // apart.
            examChoiceAnswerView.setPadding(examChoiceAnswerView.getPaddingLeft(),
                mContext.getResources().getDimensionPixelOffset(
                    R.dimen.exam_listen_choice_question_answer_margin_top),
                examChoiceAnswerView.getPaddingRight(),
                examChoiceAnswerView.getPaddingBottom());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

            this.addView(examChoiceAnswerView, lp);

            // An empty userAnswerString marks the question as unanswered, which lets a reviewed
            // right option show the missed-answer icon.
            examChoiceAnswerView.refreshAnswerView(mExamQuestionBean.mShowAnswer,
                mExamQuestionBean.mRightAnswers.get(answerID),
                mExamQuestionBean.mCurrentSelects.get(answerID),
                mAnswerArrays.get(answerID),
                Utils.getLetter(answerID),
                TextUtils.isEmpty(mExamQuestionBean.userAnswerString));
        }
    }

    /**
     * @param index 点击的答案选项的序号
     */
    private void updateSelectAnswerData(int index) {
        // Once answers are shown the selection data is frozen, and clicks change nothing here.
        if (mExamQuestionBean.mShowAnswer) {
            return;
        }
        //先更改当前选项数据
        if (mExamQuestionBean.mCurrentSelects.get(index)) {
            // Because index is an int, remove drops the element at that position, and add puts the
            // flipped value back at the same position, so the list length stays the same.
            mExamQuestionBean.mCurrentSelects.remove(index);
            mExamQuestionBean.mCurrentSelects.add(index, false);
        } else {
            mExamQuestionBean.mCurrentSelects.remove(index);
            mExamQuestionBean.mCurrentSelects.add(index, true);
        }

        // This runs before the answer string is built, so a single-choice switch is already
        // reflected in the stored string.
        updateOtherAnswerState(index);

        // The letters of all selected options are stored in option order, for example "AC" for
        // indexes 0 and 2; with none selected an empty string is stored.
        mExamQuestionBean.userAnswerString = "";
        for (int i = 0; i < mExamQuestionBean.mCurrentSelects.size(); i++) {
            if (mExamQuestionBean.mCurrentSelects.get(i)) {
                mExamQuestionBean.userAnswerString += Utils.getLetter(i);
            }
        }
        DBManage.getInstance(mContext).
            saveExamUserChoice(mExamQuestionBean.examID,
                mExamQuestionBean.mQuestionNumber,
                "LISTENING",
                mExamQuestionBean.rightAnswerString,
                mExamQuestionBean.userAnswerString);

    }

    /**
     * Example with mQuestionType 0: A is selected and C is clicked. C's entry becomes true, then
     * A's entry is set false and its row is deselected through setSelectedState, while C's row
     * selects itself after the click listener returns. Deselecting an option leaves the others
     * unchanged.
     */
    private void updateOtherAnswerState(int index) {
        if (mExamQuestionBean.mQuestionType == 0) {
            if (mExamQuestionBean.mCurrentSelects.get(index)) {
                for (int i = 0; i < mAnswerList.size(); i ++) {
                    if (i != index) {
                        if (mExamQuestionBean.mCurrentSelects.get(i)) {
                            mExamQuestionBean.mCurrentSelects.remove(i);
                            mExamQuestionBean.mCurrentSelects.add(i, false);
                            mAnswerList.get(i).setSelectedState(false);
                        }
                    }
                }
            }
        }
    }





}
