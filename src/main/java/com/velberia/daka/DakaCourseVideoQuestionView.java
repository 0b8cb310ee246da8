/*
 * Shows one quiz question held in a DakaCourseVideoActivity.QuestionBean: its name, its number,
 * one answer row per option and, after commit, the analysis. Tapping a row flips that option in
 * the bean's mCurrentSelects. For single-choice questions it also unselects the others. It then
 * reports to the listener whether anything is selected, so the caller can allow submitting.
 * Selections are written straight into the shared bean, and setQuestionBean is the entry point
 * that fills the view.
 */
package com.velberia.daka;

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

public class DakaCourseVideoQuestionView extends LinearLayout {
    private final static String TAG = "DakaCourseVideoQuestionView";

    private View mView;
    private DakaCourseVideoActivity.QuestionBean mQuestionBean;
    private HyperLinkTextView mQuestionName;
    private ViewGroup mAnswerViewGroup;
    private TextView mAnswerAnalysis;
    private TextView mQuestionNumber;
    /**
     * Bound to the creating thread's Looper; used only for the delayed scroll.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    /**
     * Row views in option order, so index i matches index i of the bean's per-option lists.
     */
    private List<DakaCourseVideoAnswerView> mAnswerList;
    private IQuestionSelectAnswerChangeListener mIQuestionSelectAnswerChangeListener;

    public DakaCourseVideoQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.daka_course_video_question_view, null);
        addView(mView);
        init();
    }

    public void setIQuestionSelectAnswerChangeListener(IQuestionSelectAnswerChangeListener listener) {
        this.mIQuestionSelectAnswerChangeListener = listener;
    }

    private void init() {
        if (mAnswerList == null) {
            mAnswerList = new ArrayList<>();
        }
        mAnswerList.clear();

        mQuestionName = mView.findViewById(R.id.course_question_name);
        mQuestionName.setTag(mQuestionName.getId(), "normal");
        mAnswerViewGroup = mView.findViewById(R.id.course_video_answer_part);
        mAnswerViewGroup.removeAllViews();
        mAnswerAnalysis = mView.findViewById(R.id.answer_analyses);
        mQuestionNumber = mView.findViewById(R.id.question_number);
    }


    public void setQuestionBean(DakaCourseVideoActivity.QuestionBean bean) {
        mQuestionBean = bean;
        refreshCurrentView();
    }

    /**
     * Clears the old rows first, so calling it again for a new or changed bean never duplicates
     * them.
     */
    private void refreshCurrentView() {
        mAnswerList.clear();
        mAnswerViewGroup.removeAllViews();

        mQuestionName.setText(mQuestionBean.mQuestionName);
        mQuestionNumber.setText(mQuestionBean.mQuestionNumber);
        // Types 0 and 1 build answer rows; type 2 shows just the name and number and returns
        // before any rows or analysis text are set. Other types leave the number's visibility as
        // it was and go on like 0 and 1.
        switch (mQuestionBean.mQuestionType) {
            case 0:
            case 1:
                mQuestionNumber.setVisibility(VISIBLE);
                break;
            case 2:
                //不显示选项和解析
                mAnswerViewGroup.setVisibility(GONE);
                mAnswerAnalysis.setVisibility(GONE);
                mQuestionNumber.setVisibility(VISIBLE);
                return;
        }

        if (mQuestionBean.mCommit) {
            //已经提交之后才显示的效果
            mAnswerAnalysis.setVisibility(VISIBLE);
        } else {
            mAnswerAnalysis.setVisibility(GONE);
            // Before commit, the listener learns at once whether the restored selections allow a
            // submit.
            checkAnswerNumber();
        }
        mAnswerViewGroup.setVisibility(VISIBLE);
        // mRightAnswers, mCurrentSelects and mAnswerIndexList must each be at least as long as
        // mAnswerList, or get(index) throws.
        for (int index = 0; index < mQuestionBean.mAnswerList.size(); index++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.daka_course_video_question_answer_child, null);
            DakaCourseVideoAnswerView answerView = view.findViewById(R.id.real_answer_view);
            // Per-row copy of the index for the click listener.
            int i = index;
            answerView.setLayoutOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新整个很多数据
                    updateSelectAnswerData(i);
                }
            });
            mAnswerList.add(answerView);
            mAnswerViewGroup.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            answerView.refreshAnswerView(mQuestionBean.mCommit,
                    mQuestionBean.mRightAnswers.get(index),
                    mQuestionBean.mCurrentSelects.get(index),
                    mQuestionBean.mAnswerList.get(index),
                    mQuestionBean.mAnswerIndexList.get(index));
        }
        mAnswerAnalysis.setText(Html.fromHtml(mContext.getString(R.string.course_video_question_analysis) + "<br>" + mQuestionBean.mQuestionAnalyze));

        // Scrolls to the bottom only once per commit, since the flag is reset on the bean; the
        // scroll is posted 100 ms later, so it runs after the rows added above.
        if (mQuestionBean.mCommit && mQuestionBean.mScrollToEnd) {
            mQuestionBean.mScrollToEnd = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScrollView scrollView = mView.findViewById(R.id.question_scroll_view);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, 100);

        }
    }


    /**
     * Ignored after commit. Otherwise the entry is replaced by its opposite at the same index,
     * e.g. index 0 of [false,true,false] gives [true,true,false], then the single-choice cleanup
     * and submit check run.
     */
    private void updateSelectAnswerData(int index) {
        if (mQuestionBean.mCommit) {
            return;
        }
        if (mQuestionBean.mCurrentSelects.get(index) == true) {
            mQuestionBean.mCurrentSelects.remove(index);
            mQuestionBean.mCurrentSelects.add(index, false);
        } else {
            mQuestionBean.mCurrentSelects.remove(index);
            mQuestionBean.mCurrentSelects.add(index, true);
        }
        updateOtherAnswerState(index);
        checkAnswerNumber();
    }

    /**
     * Stops at the first selected option, so the count is only 0 or 1; with an empty list the
     * listener gets false.
     */
    private void checkAnswerNumber() {
        //判断是否有选项已经被选择了
        int checkConunt = 0;
        for (Boolean b : mQuestionBean.mCurrentSelects) {
            checkConunt += b ? 1 : 0;
            if (checkConunt > 0) {
                break;
            }
        }

        if (mIQuestionSelectAnswerChangeListener != null) {
            if (checkConunt > 0) {
                //可以提交
                mIQuestionSelectAnswerChangeListener.onAnswerChangeResult(true);
            } else {
                //还不能提交状态
                mIQuestionSelectAnswerChangeListener.onAnswerChangeResult(false);
            }
        }
    }

    /**
     * 单选时取消其他已选中的选项
     *
     * @param index
     */
    private void updateOtherAnswerState(int index) {
        // Acts only on type 0 after index was just selected: selecting option 2 of
        // [true,false,false] gives [true,false,true] after the toggle and [false,false,true] here,
        // with row 0 redrawn unselected.
        if (mQuestionBean.mQuestionType == 0) {
            //单选的情况下
            if (mQuestionBean.mCurrentSelects.get(index) == true) {
                int conunt = 0;
                for (conunt = 0; conunt < mAnswerList.size(); conunt++) {
                    if (conunt != index) {
                        if (mQuestionBean.mCurrentSelects.get(conunt) == true) {
                            mQuestionBean.mCurrentSelects.remove(conunt);
                            mQuestionBean.mCurrentSelects.add(conunt, false);
                            mAnswerList.get(conunt).setSelectedState(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets true when at least one option is selected, false otherwise.
     */
    public interface IQuestionSelectAnswerChangeListener {
        void onAnswerChangeResult(boolean isCommitResult);
    }
}
