/*
 * Base for the exam tab fragments. On attach it captures the host ExamActivity and registers a
 * local receiver for look_answer, hide_answer and re_hand_answer, routing each action to a hook
 * that subclasses override. The getters read exam content through the host's examDataUtils, so
 * they work only while attached to an ExamActivity.
 */
package com.velberia.exam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.exam.data.ExamAnswerBean;
import com.velberia.exam.data.ExamListenBean;
import com.velberia.exam.data.ExamListenSource;
import com.velberia.exam.data.ExamReadBean;
import com.velberia.exam.data.ExamTranslationBean;
import com.velberia.exam.data.ExamWriteBean;

import java.util.ArrayList;

public class ExamBaseFragment extends BaseFragment {

	private AnswerBroadcast answerBroadcast;
	private ExamActivity examActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast throws ClassCastException if the host is not an ExamActivity.
		examActivity = (ExamActivity) getActivity();
		answerBroadcast = new AnswerBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("look_answer");
		intentFilter.addAction("hide_answer");
		intentFilter.addAction("re_hand_answer");
		registerLocalBroadcast(answerBroadcast, intentFilter);
	}

	/**
	 * Each getter delegates directly to the host, so it requires onAttach to have run.
	 */
	public ExamListenBean getExamListening(){
		return examActivity.examDataUtils.getExamListening();
	}

	public ExamWriteBean getExamWriting(){
		return examActivity.examDataUtils.getExamWriting();
	}

	public ExamReadBean getReading() {
		return examActivity.examDataUtils.getReading();
	}

	public ExamTranslationBean getTranslation(){
		return examActivity.examDataUtils.getTranslation();
	}

	public ExamAnswerBean getAnswer(int number){
		return examActivity.examDataUtils.getAnswer(number);
	}

	public ArrayList<ExamListenSource> getListenSource(){
		return examActivity.examDataUtils.getListenSources();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Unregisters the receiver, mirroring the registration made in onAttach.
		if (answerBroadcast != null) {
			unregisterLocalBroadcast(answerBroadcast);
		}
	}

	/**
	 * These are empty default hooks, so subclasses override only the actions they care about.
	 */
	public void onShowAnswer() {

	}

	public void onHideAnswer() {

	}

	public void onReHandAnswer(){

	}

	/**
	 * Compares the action against the three registered names and ignores any other action.
	 */
	class AnswerBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("look_answer")) {
				onShowAnswer();
			} else if (intent.getAction().equals("hide_answer")) {
				onHideAnswer();
			}else if (intent.getAction().equals("re_hand_answer")){
				onReHandAnswer();
			}
		}
	}

}
