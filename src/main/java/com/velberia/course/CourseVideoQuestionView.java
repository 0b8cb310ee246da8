/*
 * Shows one quiz question with its options and an analysis, built from a QuestionBean whose
 * parallel lists hold option text, letters, correct flags and current selections. setQuestionBean
 * rebuilds every option row as a CourseVideoAnswerView. A click on a row updates the bean's
 * selection list, keeps type 0 to a single choice, and tells the listener whether any option is
 * now selected. Once the bean is committed, selection changes are ignored, results are shown and
 * the analysis becomes visible.
 */
package com.velberia.course;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoQuestionView extends LinearLayout {

    private static final String TAG = "CourseVideoQuestionView";

    private Context mContext;

    /**
     * Holds one inflated child per option, in the same order as the bean's mAnswerList.
     */
    private ViewGroup mAnswerViewGroup;
    private View mView;
    private HyperLinkTextView mQuestionName;
    private TextView mAnswerAnalysis;
    private TextView mQuestionNumber;

    private QuestionBean mQuestionBean;

    private List<CourseVideoAnswerView> mAnswerList;
    private Handler mHandler = new Handler();

    private IQuestionSelectAnswerChangeListener mIQuestionSelectAnswerChangeListener;

    public void setIQuestionSelectAnswerChangeListener(IQuestionSelectAnswerChangeListener IQuestionSelectAnswerChangeListener) {
        mIQuestionSelectAnswerChangeListener = IQuestionSelectAnswerChangeListener;
    }

    public CourseVideoQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.course_video_question_view, null);
        addView(mView);
        init();
    }

    private void init() {
        if (mAnswerList == null)
            mAnswerList = new ArrayList<>();
        mAnswerList.clear();
        mQuestionName = mView.findViewById(R.id.course_question_name);
        mQuestionName.setTag(mQuestionName.getId(), "normal");
        mAnswerViewGroup = mView.findViewById(R.id.course_video_answer_part);
        mAnswerViewGroup.removeAllViews();

        mAnswerAnalysis = mView.findViewById(R.id.answer_analyses);

        mQuestionNumber = mView.findViewById(R.id.question_number);
    }

    /**
     * Each call rebuilds all option rows, so the bean holds the state and no view state survives
     * between calls.
     */
    public void setQuestionBean(QuestionBean questionBean) {
        mQuestionBean = questionBean;
        refreshCurrentView();
    }

    private void refreshCurrentView() {
        mAnswerList.clear();
        mAnswerViewGroup.removeAllViews();
        mQuestionName.setText(mQuestionBean.mQuestionName);
        mQuestionNumber.setText(mQuestionBean.mQuestionNumber);

        // Types 0 and 1 show options. Type 2 hides the options and the analysis and returns before
        // any rows are built, so checkAnswerNumber is not called for it.
        switch (mQuestionBean.mQuestionType) {
            case 0:
            case 1:
                mQuestionNumber.setVisibility(View.VISIBLE);
                break;
            case 2:
                //无选项的题型，隐藏选项和解析
                mAnswerViewGroup.setVisibility(View.GONE);
                mAnswerAnalysis.setVisibility(View.GONE);
                mQuestionNumber.setVisibility(View.VISIBLE);
                return;
        }

        if (mQuestionBean.mCommit)
            mAnswerAnalysis.setVisibility(View.VISIBLE);
        else {
            mAnswerAnalysis.setVisibility(View.GONE);
            // Reports the current selection so the owner's submit control starts in the right
            // state.
            checkAnswerNumber();
        }

        mAnswerViewGroup.setVisibility(View.VISIBLE);
        // Each row reads index i from mRightAnswers, mCurrentSelects and mAnswerIndexList, so
        // those lists must be at least as long as mAnswerList.
        for (int i = 0; i < mQuestionBean.mAnswerList.size(); i++) {
            View answerCHildView = LayoutInflater.from(mContext).inflate(R.layout.course_video_question_answer_child , null);
            CourseVideoAnswerView answerView = answerCHildView.findViewById(R.id.real_answer_view);
            final int answerIndex = i;
            answerView.setLayoutOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateSelectAnswerData(answerIndex);
                }
            });
            mAnswerList.add(answerView);
            mAnswerViewGroup.addView(answerCHildView , new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT));
            answerView.refreshAnswerView(mQuestionBean.mCommit ,
                    mQuestionBean.mRightAnswers.get(i) ,
                    mQuestionBean.mCurrentSelects.get(i),
                    mQuestionBean.mAnswerList.get(i),
                    mQuestionBean.mAnswerIndexList.get(i));
        }

        mAnswerAnalysis.setText(Html.fromHtml(mContext.getString(R.string.course_video_question_analysis) + "<br>" + mQuestionBean.mQuestionAnalyze));

        // The flag is cleared so later rebuilds of the same bean do not scroll again; the 100 ms
        // delay gives the new rows time to be laid out before scrolling to the bottom.
        if (mQuestionBean.mCommit && mQuestionBean.mScrollToEnd) {
            mQuestionBean.mScrollToEnd = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ScrollView) mView.findViewById(R.id.question_scroll_view)).fullScroll(ScrollView.FOCUS_DOWN);
                }
            } , 100);
        }
    }

    /**
     * With an int index, remove drops the element at that position, so remove then add at the same
     * index replaces one flag. The answer view toggles its own look after this callback returns,
     * which keeps the view and the data in step.
     */
    private void updateSelectAnswerData(int position) {
        if (mQuestionBean.mCommit)
            return;
        if (mQuestionBean.mCurrentSelects.get(position)) {
            mQuestionBean.mCurrentSelects.remove(position);
            mQuestionBean.mCurrentSelects.add(position , false);
        } else {
            mQuestionBean.mCurrentSelects.remove(position);
            mQuestionBean.mCurrentSelects.add(position , true);
        }
        updateOtherAnswerState(position);
        //检查选项是否有选中答案 以激活提交按钮
        checkAnswerNumber();
    }

    private void checkAnswerNumber() {
        int selectCount = 0;
        // Stops at the first true flag; an empty list reports false.
        for (Boolean data : mQuestionBean.mCurrentSelects) {
            if (data)
                selectCount++;
            if (selectCount > 0)
                break;
        }
        if (mIQuestionSelectAnswerChangeListener != null) {
            if (selectCount > 0)
                mIQuestionSelectAnswerChangeListener.onAnswerChangeResult(true);
            else
                mIQuestionSelectAnswerChangeListener.onAnswerChangeResult(false);
        }
    }

    //类型0只能选中一个选项，取消其他选项的选中
    private void updateOtherAnswerState(int position) {
        // Only a newly selected option clears the others, in both the data and their views;
        // deselecting leaves the rest alone. Example: with B selected, tapping C selects C and
        // clears B.
        if (mQuestionBean.mQuestionType == 0) {
            if (mQuestionBean.mCurrentSelects.get(position)) {
                for (int i = 0; i < mAnswerList.size(); i++) {
                    if (i == position)
                        continue;
                    if (mQuestionBean.mCurrentSelects.get(i)) {
                        mQuestionBean.mCurrentSelects.remove(i);
                        mQuestionBean.mCurrentSelects.add(i , false);
                        mAnswerList.get(i).setSelectedState(false);
                    }
                }
            }
        }
    }

    /**
     * Holder whose package-private fields are filled by code in this package; the four lists are
     * indexed together, one entry per option. mCommit switches the view to results, and
     * mScrollToEnd asks for one scroll to the analysis after commit.
     */
    public static class QuestionBean{
        String mQuestionName;//题目
        int mQuestionType = 0;//题目类型
        List<String> mAnswerList = new ArrayList<>();//选项
        List<String> mAnswerIndexList = new ArrayList<>();//选项字母集合
        List<Boolean> mRightAnswers = new ArrayList<>();//正确答案列表
        List<Boolean> mCurrentSelects = new ArrayList<>();//当前选中结果列表
        String mQuestionAnalyze;//题目解析
        boolean mCommit = false;

        String mQuestionNumber = "";
        boolean mScrollToEnd = false;
    }

    /**
     * Receives true when at least one option is selected, and false otherwise.
     */
    public interface IQuestionSelectAnswerChangeListener{
        void onAnswerChangeResult(boolean selectAnyOne);
    }
}
