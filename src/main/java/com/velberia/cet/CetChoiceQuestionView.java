/*
 * Builds one CetChoiceAnswerView per option of a question bean and keeps the bean's per-option
 * flags and answer letter in step with taps. setQuestionBean must come first: it supplies the
 * option texts and then rebuilds every row from the bean's right-answer and current-select lists.
 * Those lists are read by option index, so they must be at least as long as the option list. A tap
 * updates the bean, recolors the tapped row as right, wrong or unselected, and reports the first
 * selected index to the listener. For single-choice questions, the other selected rows are
 * cleared.
 */
package com.velberia.cet;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 * 选择题选项View，里面包含各个选项
 * */
public class CetChoiceQuestionView extends LinearLayout {
    private Context mContext;
    private CetListenFragment.CetQuestionBean mExamQuestionBean;
    private final static String TAG = CetChoiceQuestionView.class.getSimpleName();
    private Handler mHandler = new Handler();
    private List<CetChoiceAnswerView> mAnswerList;
    private OnAnswerCheckChangeListener onAnswerCheckChangeListener;//监听选中的监听器
    private List<String> mAnswerArrays;//选项内容

    public CetChoiceQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        if (mAnswerList == null) {
            mAnswerList = new ArrayList<>();
        }
        mAnswerList.clear();
        this.removeAllViews();
    }

    public void setQuestionBean(CetListenFragment.CetQuestionBean questionBean) {
        mExamQuestionBean = questionBean;
        mAnswerArrays = mExamQuestionBean.mAnswerList;
        refreshCurrentView();
    }

    //刷新当前view
    private void refreshCurrentView() {
        // Rows are discarded and recreated for every bean, so row i always matches option i and
        // flag index i.
        mAnswerList.clear();
        this.removeAllViews();
        setVisibility(View.VISIBLE);
        for (int i = 0; i < mAnswerArrays.size(); i++) {
            final int ii = i;
            final CetChoiceAnswerView realAnswerView = new CetChoiceAnswerView(mContext);
            //设置每个选项答案的点击事件
            realAnswerView.setLayoutOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新当前选中的答案
                    updateSelectAnswerData(ii);
                    //根据选中结果和当前答案正确与否，设置当前答案View的背景色
                    if (mExamQuestionBean.mCurrentSelects.get(ii)) {
                        if (mExamQuestionBean.mRightAnswers.get(ii)) {
                            realAnswerView.setSelectedAnswerRight();
                        } else {
                            realAnswerView.setSelectedAnswerWrong();
                        }
                    } else {
                        realAnswerView.setUnSelected();
                    }
                    //通知监听器当前的选中状态和选中的选项
                    if (onAnswerCheckChangeListener != null) {
                        // Reports the lowest selected index, or false and -1 when nothing is
                        // selected; with flags false, true, false the listener gets (true, 1).
                        boolean isCurrentSelect = false;
                        int currentIndex = -1;
                        for (int i = 0; i < mExamQuestionBean.mCurrentSelects.size(); i++) {
                            if (mExamQuestionBean.mCurrentSelects.get(i)) {
                                isCurrentSelect = true;
                                currentIndex = i;
                                break;
                            }
                        }
                        onAnswerCheckChangeListener.OnAnswerCheckChangeListener(isCurrentSelect, currentIndex);
                    }
                }
            });
            mAnswerList.add(realAnswerView);
            // Only the top padding changes, to the dimension resource; the row's other padding is
            // kept.
            realAnswerView.setPadding(realAnswerView.getPaddingLeft(), mContext.getResources().getDimensionPixelOffset(R.dimen.exam_listen_choice_question_answer_margin_top), realAnswerView.getPaddingRight(), realAnswerView.getPaddingBottom());
            addView(realAnswerView, new LinearLayout.LayoutParams(-1, -2));
            realAnswerView.refreshAnswerViewDoing(
                    false,//是否提交了答案，如果是做题，则为false
                    mExamQuestionBean.mRightAnswers.get(i),
                    mExamQuestionBean.mCurrentSelects.get(i),
                    mAnswerArrays.get(i), Utils.getLetter(i),//答案字母，A\B\C\D
                    TextUtils.isEmpty(mExamQuestionBean.userAnswerString)//用户是否未作答
            );
            // Set after the first paint, so press-driven recoloring is off for these rows and only
            // the explicit marking calls change their colors.
            realAnswerView.mIsShowAnswer = true;
        }
    }

    //更新答案的点选状态，同时更新选择题数据，选中结果，选项字母等
    private void updateSelectAnswerData(int index) {
        if (mExamQuestionBean.mShowAnswer) {
            return;
        }
        // Removing and then adding at the same index overwrites one flag in place, keeping the
        // list length and the other indices unchanged; here it flips the tapped option's flag.
        if (mExamQuestionBean.mCurrentSelects.get(index)) {
            mExamQuestionBean.mCurrentSelects.remove(index);
            mExamQuestionBean.mCurrentSelects.add(index, false);
        } else {
            mExamQuestionBean.mCurrentSelects.remove(index);
            mExamQuestionBean.mCurrentSelects.add(index, true);
        }
        if (mExamQuestionBean.mCurrentSelects.get(index)) {
            // Holds a single letter, for example index 2 gives Utils.getLetter(2); deselecting
            // keeps the letter of another selected option, or clears it to an empty string when
            // none remains, which later marks the question as unanswered.
            mExamQuestionBean.userAnswerString = Utils.getLetter(index);
        } else {
            mExamQuestionBean.userAnswerString = "";
            for (int i = 0; i < mExamQuestionBean.mCurrentSelects.size(); i++) {
                if (mExamQuestionBean.mCurrentSelects.get(i)) {
                    mExamQuestionBean.userAnswerString = Utils.getLetter(i);
                    break;
                }
            }
        }

        updateOtherAnswerState(index);
    }

    //更新其余选项的状态
    private void updateOtherAnswerState(int index) {
        // Type 0 is handled as single choice: once the tapped option becomes selected, every other
        // selected flag is cleared and its row is reset. For example, if B is selected and D is
        // tapped, D becomes true, B becomes false, and B's row returns to normal colors, while
        // userAnswerString already holds D's letter.
        if (mExamQuestionBean.mQuestionType == 0) {//判断是否是单选题,如果是单选，取消其余选项
            if (mExamQuestionBean.mCurrentSelects.get(index)) {
                for (int i = 0; i < mAnswerList.size(); i++) {
                    if (i == index) {
                        continue;
                    }
                    if (mExamQuestionBean.mCurrentSelects.get(i)) {
                        mExamQuestionBean.mCurrentSelects.remove(i);
                        mExamQuestionBean.mCurrentSelects.add(i, false);
                        mAnswerList.get(i).setSelectedState(false);
                    }
                }
            }
        }
    }

    /**
     * on answer check change listener.
     *
     * @param onAnswerCheckChangeListener the on answer check change listener
     */
    public void setOnAnswerCheckChangeListener(OnAnswerCheckChangeListener onAnswerCheckChangeListener) {
        this.onAnswerCheckChangeListener = onAnswerCheckChangeListener;
    }

    /**
     * the interface On answer check change listener.
     */
    public interface OnAnswerCheckChangeListener {

        void OnAnswerCheckChangeListener(boolean result, int currentAnswerIndex);
    }
}
