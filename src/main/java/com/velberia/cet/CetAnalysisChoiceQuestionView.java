/*
 * Builds one answer row per option of the bound question bean and keeps the bean's selection flags
 * and answer string in step with taps on those rows. setQuestionBean stores the bean and rebuilds
 * the rows through refreshCurrentView. Each row's click listener captures its index and calls
 * updateSelectAnswerData, which flips that flag, lets updateOtherAnswerState clear the others for
 * question type 0, and then rebuilds userAnswerString. The bean is shared state changed in place,
 * so setQuestionBean must run before any row can be tapped.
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

public class CetAnalysisChoiceQuestionView extends LinearLayout {

	private static final String TAG = CetAnalysisChoiceQuestionView.class.getSimpleName();
	/**
	 * Row views in option order; index i here matches index i in the bean's lists.
	 */
	private List<CetChoiceAnswerView> mAnswerList;
	private Handler mHandler = new Handler();
	private List<String> mAnswerArrays;
	private CetListenAnalysisActivity.ExamQuestionBean mExamQuestionBean;
	private Context mContext;

	public CetAnalysisChoiceQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		// Called from the constructor, so the list is always created before setQuestionBean runs.
		if(mAnswerList == null) {
			mAnswerList = new ArrayList<>();
		}
		mAnswerList.clear();
		removeAllViews();
	}

	public void setQuestionBean(CetListenAnalysisActivity.ExamQuestionBean mBean) {
		mExamQuestionBean = mBean;
		mAnswerArrays = mBean.mAnswerList;
		refreshCurrentView();
	}

	/**
	 * Rebuilds every row, so calling it again after a data change leaves no stale children.
	 */
	private void refreshCurrentView() {
		mAnswerList.clear();
		removeAllViews();
		setVisibility(VISIBLE);
		for(int i = 0; i < mAnswerArrays.size(); i++) {
			CetChoiceAnswerView answer = new CetChoiceAnswerView(mContext);
			// A final copy is captured by the listener so each row reports its own index.
			final int answerIndex = i;
			answer.setLayoutOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					updateSelectAnswerData(answerIndex);
				}
			});
			mAnswerList.add(answer);
			answer.setPadding(answer.getPaddingLeft(), mContext.getResources().getDimensionPixelOffset(R.dimen.exam_listen_choice_question_answer_margin_top), answer.getPaddingRight(), answer.getPaddingBottom());
			addView(answer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// mRightAnswers and mCurrentSelects are read at i, so both must be at least as long as
			// mAnswerArrays; the last argument is true while no answer string has been built yet.
			answer.refreshAnswerView(mExamQuestionBean.mShowAnswer, mExamQuestionBean.mRightAnswers.get(i),
					mExamQuestionBean.mCurrentSelects.get(i), mAnswerArrays.get(i), Utils.getLetter(i), TextUtils.isEmpty(mExamQuestionBean.userAnswerString));
		}
	}

	private void updateSelectAnswerData(int index) {
		// Once answers are shown, taps no longer change the selection.
		if(mExamQuestionBean.mShowAnswer) {
			return;
		}
		// Remove plus add at the same index replaces the flag in place, flipping true to false and
		// false to true.
		if(mExamQuestionBean.mCurrentSelects.get(index)) {
			mExamQuestionBean.mCurrentSelects.remove(index);
			mExamQuestionBean.mCurrentSelects.add(index, false);
		} else {
			mExamQuestionBean.mCurrentSelects.remove(index);
			mExamQuestionBean.mCurrentSelects.add(index, true);
		}
		// Other flags are cleared before the string is rebuilt, so the string reflects the final
		// selection.
		updateOtherAnswerState(index);
		// The answer string holds the letters of all selected options in option order, e.g. "AC",
		// and is empty when none is selected.
		mExamQuestionBean.userAnswerString = "";
		for(int i = 0; i < mExamQuestionBean.mCurrentSelects.size(); i++) {
			if(mExamQuestionBean.mCurrentSelects.get(i)) {
				mExamQuestionBean.userAnswerString += Utils.getLetter(i);
			}
		}

	}

	private void updateOtherAnswerState(int index) {
		// Only runs when the tapped option has just become selected; deselecting leaves the others
		// alone, so for type 0 at most one flag stays true.
		if(mExamQuestionBean.mQuestionType == 0 && mExamQuestionBean.mCurrentSelects.get(index)) {
			for(int i = 0; i < mAnswerList.size(); i++) {
				if(i != index && mExamQuestionBean.mCurrentSelects.get(i)) {
					mExamQuestionBean.mCurrentSelects.remove(i);
					mExamQuestionBean.mCurrentSelects.add(i, false);
					// The data flag and the row's look are cleared together so they cannot drift
					// apart.
					mAnswerList.get(i).setSelectedState(false);
				}
			}
		}
	}

}
