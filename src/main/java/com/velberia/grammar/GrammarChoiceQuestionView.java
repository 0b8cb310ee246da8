/*
 * Builds one GrammarChoiceAnswerView per answer string of a GrammarQuestionBean and keeps the
 * bean's selection data in step with clicks. setQuestionBean stores the bean and rebuilds every
 * row from mAnswerList, mRightAnswers, mCurrentSelects, mShowAnswer and userAnswerString. A click
 * flips the option in mCurrentSelects, clears the other options for single-choice questions,
 * rebuilds userAnswerString and then notifies the registered listener.
 */
package com.velberia.grammar;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GrammarChoiceQuestionView extends LinearLayout{
    private static final String TAG = GrammarChoiceQuestionView.class.getSimpleName();
    private List<String> mAnswerArrays;
    private List<GrammarChoiceAnswerView> mAnswerList;
    private GrammarQuestionBean mExamQuestionBean;
    private Context mContext;
    private Handler mHandler = new Handler();

    private OnAnswerSelectedListener onAnswerSelectedListener;

    interface OnAnswerSelectedListener{
        void onAnswerSelectedListener();
    }

    public GrammarChoiceQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Starts with no rows; nothing shows until setQuestionBean is called.
     */
    private void init(){
        if (mAnswerList == null) {
            mAnswerList = new ArrayList<GrammarChoiceAnswerView>();
        }
        mAnswerList.clear();
        this.removeAllViews();
    }

    public void setQuestionBean(GrammarQuestionBean bean) {
        this.mExamQuestionBean = bean;
        mAnswerArrays = bean.mAnswerList;
        refreshCurrentView();
    }

    public void setOnAnswerSelectedListener(OnAnswerSelectedListener onAnswerSelectedListener) {
        this.onAnswerSelectedListener = onAnswerSelectedListener;
    }

    /**
     * mRightAnswers and mCurrentSelects are read by the same index as the answer strings, so each
     * must hold at least as many entries as mAnswerArrays.
     */
    private void refreshCurrentView() {
        mAnswerList.clear();
        this.removeAllViews();
        this.setVisibility(View.VISIBLE);
        for (int i = 0; i < mAnswerArrays.size(); i++) {
            final GrammarChoiceAnswerView view = new GrammarChoiceAnswerView(mContext);
            final int index = i;
            view.setLayoutOnClickListener(v -> {
                updateSelectAnswerData(index);
                if (onAnswerSelectedListener != null) {
                    onAnswerSelectedListener.onAnswerSelectedListener();
                }
            });
            mAnswerList.add(view);
            view.setPadding(view.getPaddingLeft(),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.exam_listen_choice_question_answer_margin_top),
                    view.getPaddingRight(), view.getPaddingBottom());
            this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            boolean isRight = mExamQuestionBean.mRightAnswers.get(i);
            boolean isSelected = mExamQuestionBean.mCurrentSelects.get(i);
            // An empty userAnswerString means no option was picked, which makes the correct option
            // show the badchoice icon when answers are revealed.
            view.refreshAnswerView(mExamQuestionBean.mShowAnswer ,isRight, isSelected,
                    mAnswerArrays.get(i),
                    Utils.getLetter(i),
                    TextUtils.isEmpty(mExamQuestionBean.userAnswerString)
            );
        }
    }

    /**
     * 切换选项的选中状态并更新用户答案
     */
    private void updateSelectAnswerData(int index) {
        // Once answers are shown, clicks no longer change the bean.
        if (mExamQuestionBean.mShowAnswer){
            return;
        }
        // The flag is replaced by remove and add at the same index so the list keeps its length
        // and order.
        if (mExamQuestionBean.mCurrentSelects.get(index)) {
            mExamQuestionBean.mCurrentSelects.remove(index);
            mExamQuestionBean.mCurrentSelects.add(index, false);
        } else {
            mExamQuestionBean.mCurrentSelects.remove(index);
            mExamQuestionBean.mCurrentSelects.add(index, true);
        }
        updateOtherAnswerState(index);
        // Records the letters of all selected options in option order, e.g. "AC"; empty when none
        // is selected.
        mExamQuestionBean.userAnswerString = "";
        for (int i = 0; i < mExamQuestionBean.mCurrentSelects.size(); i++) {
            if (mExamQuestionBean.mCurrentSelects.get(i)) {
                mExamQuestionBean.userAnswerString += Utils.getLetter(i);
            }
        }
    }

    /**
     * 单选时取消其他选项的选中
     */
    private void updateOtherAnswerState(int index) {
        // Type 0 is handled as single choice: selecting C while A is selected sets A to false in
        // the bean and clears A's row, so userAnswerString becomes "C". Deselecting an option or
        // any other type leaves the others as they are.
        if (mExamQuestionBean.mQuestionType == 0) {
            if (mExamQuestionBean.mCurrentSelects.get(index)) {
                for (int i = 0; i < mAnswerList.size(); i++) {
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
