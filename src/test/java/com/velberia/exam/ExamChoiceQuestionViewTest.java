package com.velberia.exam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velberia.R;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamChoiceQuestionViewTest {

    @Test
    public void deselectingOneOfTwoOptionsKeepsTheOtherInTheSavedAnswer() {
        DBManage db = DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExamListenFragment.ExamQuestionBean bean = new ExamListenFragment().new ExamQuestionBean();
        bean.examID = 5601;
        bean.mQuestionNumber = 3;
        bean.mQuestionType = 1;
        bean.rightAnswerString = "A";
        for (int i = 0; i < 3; i++) {
            bean.mAnswerList.add("option " + i);
            bean.mRightAnswers.add(i == 0);
            bean.mCurrentSelects.add(false);
        }
        ExamChoiceQuestionView view = new ExamChoiceQuestionView(activity, null);
        view.setQuestionBean(bean);

        view.getChildAt(2).findViewById(R.id.course_video_answer).performClick();
        view.getChildAt(0).findViewById(R.id.course_video_answer).performClick();
        view.getChildAt(2).findViewById(R.id.course_video_answer).performClick();

        assertEquals("A", bean.userAnswerString);
        assertEquals("A", db.getExamUserChoice(5601, 3));
    }
}
